package com.tencent.server.fore;

/**
 * The page host that the game box shortcut opens (ShortcutUtil.ACTIVITY_MODE_GAMEBOX).
 */
public class GameBoxActivity extends QuickLoadActivity {
}
