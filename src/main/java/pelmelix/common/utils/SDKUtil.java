/*
 * Wraps Build.VERSION.SDK_INT, the API level, so callers such as KitkatUtil compare against one
 * number.
 */
package pelmelix.common.utils;

import android.os.Build;

/**
 * The Android version the app runs on.
 */
public final class SDKUtil {

	private SDKUtil() {
	}

	public static int getSDKVersion() {
		return Build.VERSION.SDK_INT;
	}
}
