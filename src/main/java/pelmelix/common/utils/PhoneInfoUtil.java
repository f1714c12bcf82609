/*
 * Static reads of device facts, each made to give null or zero instead of throwing where the
 * platform refuses. Telephony ids and the phone number come from TelephonyManager, model fields
 * from Build, system properties through reflection, the full display size from the window manager,
 * and storage sizes through StatFs. The two storage methods fill a SizeInfo that the caller
 * supplies rather than returning one.
 */
package pelmelix.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import java.io.File;
import java.lang.reflect.Method;

/**
 * Facts about the phone: identity, model, system properties, screen and storage.
 */
public final class PhoneInfoUtil {

	/** Sizes of a storage, in bytes. */
	public static class SizeInfo {
		/**
		 * Bytes this app may still use, as StatFs counts them. Both fields are zero when the path
		 * could not be read.
		 */
		public long availdSize;
		public long totalSize;
	}

	private PhoneInfoUtil() {
	}

	/** The device id, or null where the app may not read it. */
	public static String getIMEI(Context context) {
		// Only the device-id read itself is guarded, in getDeviceId; the service lookup happens
		// here.
		return getDeviceId((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
	}

	@SuppressLint({ "MissingPermission", "HardwareIds" })
	public static String getDeviceId(TelephonyManager telephonyManager) {
		try {
			// A SecurityException for a missing permission, or a null manager, ends in null.
			return telephonyManager.getDeviceId();
		} catch (Exception e) {
			return null;
		}
	}

	/** The subscriber id of the SIM (the only SIM here, whatever the slot), or null. */
	@SuppressLint({ "MissingPermission", "HardwareIds" })
	public static String getIMSI(Context context, int simSlot) {
		try {
			// simSlot is not used; the id comes from the manager's default subscription.
			return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
		} catch (Exception e) {
			return null;
		}
	}

	/** The phone number of the SIM, or null where the app may not read it. */
	@SuppressLint({ "MissingPermission", "HardwareIds" })
	public static String getLine1Number(Context context) {
		try {
			return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
		} catch (Exception e) {
			return null;
		}
	}

	public static String getManufaturer() {
		return Build.MANUFACTURER;
	}

	public static String getModelName() {
		return Build.MODEL;
	}

	/** The version of the maker's system, from its build property, or "". */
	public static String getManufacturerRomVersion() {
		String version = getBuildPropFiel("ro.miui.ui.version.name");
		return version == null ? "" : version;
	}

	/** A system property, or null where it is not set. */
	public static String getBuildPropFiel(String name) {
		try {
			// SystemProperties is not in the public SDK, so it is reached by reflection, and any
			// failure to find or call it gives null.
			Class<?> properties = Class.forName("android.os.SystemProperties");
			Method get = properties.getMethod("get", String.class);
			String value = (String) get.invoke(null, name);
			// An empty value is treated like a missing one and gives null.
			return value == null || value.length() == 0 ? null : value;
		} catch (Exception e) {
			return null;
		}
	}

	/** The whole screen, bars included. */
	public static Rect getRawScreenRect(Context context) {
		Point size = new Point();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(size);
		return new Rect(0, 0, size.x, size.y);
	}

	public static void getPhoneStorageSize(SizeInfo info) {
		// Internal storage is measured at the data directory.
		sizeOf(Environment.getDataDirectory(), info);
	}

	public static void getStorageCardSize(SizeInfo info) {
		sizeOf(Environment.getExternalStorageDirectory(), info);
	}

	private static void sizeOf(File path, SizeInfo info) {
		try {
			// getAvailableBytes counts the bytes free to apps, which can be fewer than the
			// volume's free bytes.
			StatFs stat = new StatFs(path.getPath());
			info.availdSize = stat.getAvailableBytes();
			info.totalSize = stat.getTotalBytes();
		} catch (Exception e) {
			// When StatFs rejects the path, both sizes are set to 0, so an unreadable storage
			// looks the same as an empty one.
			info.availdSize = 0;
			info.totalSize = 0;
		}
	}
}
