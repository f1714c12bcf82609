/*
 * Both jump methods build an Intent, either for the page activity of this app or from another
 * app's launch intent. They hand it to start, which adds the extras and the view id under
 * CommonConst.ViewIdKey and starts it. callerId appears only in the log.
 */
package meri.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.server.fore.QuickLoadActivity;

import meri.pluginsdk.CommonConst;

import pelmelix.common.utils.Log;

/**
 * Opens a screen of this app, or of another app built on the same page host, by its view id.
 */
public final class JumpBelnoNorSecureUtil {
	private static final String TAG = "JumpBelnoNorSecureUtil";

	private JumpBelnoNorSecureUtil() {
	}

	/** The package of the app that serves the pages. */
	public static String getPkgName(Context context) {
		return context.getPackageName();
	}

	/** Opens the view viewId of this app in its page host, with the extras (may be null). */
	public static void jumpToQqSecureView(Context context, String callerId, int viewId, Bundle extras) {
		Intent intent = new Intent(context, QuickLoadActivity.class);
		start(context, intent, callerId, viewId, extras);
	}

	/** Opens the view viewId of the app pkg: its launcher (the page host) with the view id. */
	public static void jumpToAPPView(Context context, String callerId, String pkg, int viewId, Bundle extras) {
		// Null when the package is not installed or has no launcher activity; then nothing is
		// opened.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
		if (intent == null) {
			Log.w(TAG, "jumpToAPPView: no launcher in " + pkg);
			return;
		}
		start(context, intent, callerId, viewId, extras);
	}

	private static void start(Context context, Intent intent, String callerId, int viewId, Bundle extras) {
		if (extras != null) {
			// The extras go in first, so a view id they carry under the same key is replaced by
			// viewId.
			intent.putExtras(extras);
		}
		intent.putExtra(CommonConst.ViewIdKey, viewId);
		// Starting an activity from a context that is not an Activity needs NEW_TASK, or the
		// platform refuses it.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		Log.i(TAG, callerId + " opens view " + viewId + " of " + intent.getComponent());
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			Log.e(TAG, "start: " + e);
		}
	}
}
