/*
 * Tells whether this app holds the default SMS role. needCheckDefaultSms gates on the API level
 * through SDKUtil, getDefaultSmsApp asks Telephony for the package, and isDefaultSmsApp compares
 * that package with this app's own.
 */
package pelmelix.common.utils;

import android.content.Context;
import android.provider.Telephony;

/**
 * The default SMS app, which since Android 4.4 (KitKat) is the only app that may write to the SMS
 * provider.
 */
public final class KitkatUtil {

	private static final int KITKAT = 19;

	private KitkatUtil() {
	}

	/** Whether writing SMS needs this app to be the default SMS app: on Android 4.4 and later. */
	public static boolean needCheckDefaultSms() {
		return SDKUtil.getSDKVersion() >= KITKAT;
	}

	/** The package of the default SMS app, or null when there is none or it cannot be read. */
	public static String getDefaultSmsApp(Context context) {
		// Below API 19 there is no default SMS app to ask, so null is returned without calling
		// Telephony.
		if (context == null || !needCheckDefaultSms()) {
			return null;
		}
		try {
			return Telephony.Sms.getDefaultSmsPackage(context);
		} catch (Exception e) {
			Log.e("KitkatUtil", "getDefaultSmsApp", e);
			return null;
		}
	}

	/** Whether this app is the default SMS app. */
	public static boolean isDefaultSmsApp(Context context) {
		// Calling equals on our own package keeps a null default from throwing; null simply gives
		// false.
		return context != null && context.getPackageName().equals(getDefaultSmsApp(context));
	}
}
