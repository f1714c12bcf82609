package pelmelix.common.internal.utils;

import pelmelix.common.utils.Log;

/**
 * Reports a PackageManager call that failed inside the system (a RuntimeException, such as a dead
 * package service) instead of letting it take the caller down.
 */
public final class PMCrashReportUtil {
	private static final String TAG = "PMCrashReportUtil";

	private PMCrashReportUtil() {
	}

	public static void reportPmCrash(RuntimeException e) {
		Log.e(TAG, "package manager failed", e);
	}
}
