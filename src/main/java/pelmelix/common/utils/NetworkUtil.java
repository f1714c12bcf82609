/*
 * Reads the active network through the application context from PELMELIXContext and reduces it
 * either to connected or not, or to a coarse class. getNetworkClass sorts first by type (wifi,
 * other non-mobile, mobile) and then maps a mobile subtype to a generation. getNetworkTypeName
 * turns a class into a label through NETWORK_NAMES, whose order must match the class numbers. Both
 * readers give their "nothing" answer when the context is missing or any exception is thrown.
 */
package pelmelix.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import pelmelix.common.PELMELIXContext;

/**
 * The device's network state.
 */
public final class NetworkUtil {
	private static final String TAG = "NetworkUtil";

	/** The classes of getNetworkClass. */
	public static final int NETWORK_NONE = 0;
	public static final int NETWORK_WIFI = 1;
	public static final int NETWORK_2G = 2;
	public static final int NETWORK_3G = 3;
	public static final int NETWORK_4G = 4;
	public static final int NETWORK_5G = 5;
	public static final int NETWORK_OTHER = 6;
	/**
	 * Indexed by class: NETWORK_5G (5) gives "5g" and NETWORK_OTHER (6) gives "unknown". A new
	 * class needs its name at the same index.
	 */
	private static final String[] NETWORK_NAMES = { "none", "wifi", "2g", "3g", "4g", "5g", "unknown" };

	private NetworkUtil() {
	}

	/** True when the active network is connected; false without one or when it cannot be read. */
	public static boolean isNetworkConnected() {
		// Without an application context there is nothing to ask, so the answer is false rather
		// than an exception.
		Context context = PELMELIXContext.getApplicaionContext();
		if (context == null) {
			return false;
		}
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
			return info != null && info.isConnected();
		} catch (Exception e) {
			Log.w(TAG, "isNetworkConnected: " + e);
			return false;
		}
	}

	/** The class of the active network (NETWORK_NONE when there is none connected or it cannot be read). */
	public static int getNetworkClass() {
		Context context = PELMELIXContext.getApplicaionContext();
		if (context == null) {
			return NETWORK_NONE;
		}
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
			if (info == null || !info.isConnected()) {
				return NETWORK_NONE;
			}
			// Only TYPE_WIFI counts as wifi here; ethernet and other types become NETWORK_OTHER,
			// unlike in UserLogNetReceiver.
			if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				return NETWORK_WIFI;
			}
			if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
				return NETWORK_OTHER;
			}
			// The subtype is the radio technology of the mobile connection. Unlisted values,
			// including NETWORK_TYPE_UNKNOWN, fall to NETWORK_OTHER.
			switch (info.getSubtype()) {
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_IDEN:
			case TelephonyManager.NETWORK_TYPE_GSM:
				return NETWORK_2G;
			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_HSPAP:
			case TelephonyManager.NETWORK_TYPE_EHRPD:
			case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
				return NETWORK_3G;
			case TelephonyManager.NETWORK_TYPE_LTE:
			// IWLAN is counted with LTE as 4G.
			case TelephonyManager.NETWORK_TYPE_IWLAN:
				return NETWORK_4G;
			case TelephonyManager.NETWORK_TYPE_NR:
				return NETWORK_5G;
			default:
				return NETWORK_OTHER;
			}
		} catch (Exception e) {
			Log.w(TAG, "getNetworkClass: " + e);
			return NETWORK_NONE;
		}
	}

	/** The name of a class of getNetworkClass: "none", "wifi", "2g" .. "5g", or "unknown". */
	public static String getNetworkTypeName(int networkClass) {
		// A class outside the table gives "unknown" instead of an index error: -1 and 7 both map
		// to it.
		return networkClass >= 0 && networkClass < NETWORK_NAMES.length ? NETWORK_NAMES[networkClass] : "unknown";
	}
}
