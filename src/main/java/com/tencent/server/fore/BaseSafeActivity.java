package com.tencent.server.fore;

import android.app.Activity;

/**
 * The base of the app's own activities; they use the Activity API as it is.
 */
public abstract class BaseSafeActivity extends Activity {
}
