package com.tencent.server.fore;

/**
 * The page host that the messaging shortcut opens (ShortcutUtil.ACTIVITY_MODE_MMS).
 */
public class MmsQuickLoadActivity extends QuickLoadActivity {
}
