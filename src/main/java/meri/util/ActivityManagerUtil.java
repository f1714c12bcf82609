/*
 * getCurrentApp asks ActivityManager for the top running task and returns it only when that task
 * names an activity. On any error it logs and gives null.
 */
package meri.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

import pelmelix.common.utils.Log;

/**
 * The task in front. Since Android 5 the system tells an app only about its own tasks, so this is
 * the app's own task when it is in front, and may be null or stale otherwise.
 */
public final class ActivityManagerUtil {

	private static final String TAG = "ActivityManagerUtil";

	private ActivityManagerUtil() {
	}

	/** The task in front, or null when the system tells none. */
	@SuppressWarnings("deprecation")
	public static ActivityManager.RunningTaskInfo getCurrentApp(Context context) {
		try {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			// Asking for one task gives at most the top one.
			List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
			// A task without a topActivity is treated as none.
			if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
				return null;
			}
			return tasks.get(0);
		} catch (Throwable t) {
			Log.e(TAG, "getCurrentApp", t);
			return null;
		}
	}
}
