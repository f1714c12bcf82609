/*
 * Wraps Settings.System reads and writes. Every put method first asks
 * PermissionsUtil.isNeedCheckPermission. When that is true, it returns false without writing
 * unless Settings.System.canWrite grants this app write access; otherwise it returns the
 * platform's own result. Get methods pass straight through with no check.
 */
package meri.service.usespermission.securityguard;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.res.Configuration;
import android.net.Uri;
import android.provider.Settings;

import com.tencent.server.base.QQSecureApplication;

import meri.service.usespermission.PermissionsUtil;

public final class SecureSystemSettings {
	private static final String	TAG = "SecureSystemSettings";
	@TargetApi(23)
	public static boolean putString(ContentResolver resolver, String name,
									String value) {
		if (PermissionsUtil.isNeedCheckPermission()) {
			if (!Settings.System.canWrite(QQSecureApplication.getContext())) {
				return false;
			}
		}
		return Settings.System.putString(resolver, name, value);
	}

	public static String getString(ContentResolver resolver, String name) {
		return Settings.System.getString(resolver, name);
	}

	public static Uri getUriFor(String name) {
		return Settings.System.getUriFor(name);
	}

	@TargetApi(23)
	public static boolean putInt(ContentResolver cr, String name,
								 int value) {

		if (PermissionsUtil.isNeedCheckPermission()) {
			if (!Settings.System.canWrite(QQSecureApplication.getContext())) {
				return false;
			}
		}
		return Settings.System.putInt(cr, name, value);

	}

	public static int getInt(ContentResolver cr, String name, int def) {
		return Settings.System.getInt(cr, name, def);
	}
	
	/**
	 * Without a default, a missing or non-integer setting throws SettingNotFoundException to the
	 * caller; the getLong and getFloat overloads below behave the same way.
	 */
	public static int getInt(ContentResolver cr, String name)
			throws Settings.SettingNotFoundException {
		return Settings.System.getInt(cr, name);
	}
	
	@TargetApi(23)
	public static boolean putLong(ContentResolver cr, String name,
								  long value) {
		if (PermissionsUtil.isNeedCheckPermission()) {
			if (!Settings.System.canWrite(QQSecureApplication.getContext())) {
				return false;
			}
		}
		return Settings.System.putLong(cr, name, value);
	}

	public static long getLong(ContentResolver cr, String name, long def) {
		return Settings.System.getLong(cr, name, def);
	}
	
	public static long getLong(ContentResolver cr, String name)
			throws Settings.SettingNotFoundException {
		return Settings.System.getLong(cr, name);
	}
	
	@TargetApi(23)
	public static boolean putFloat(ContentResolver cr, String name,
								   float value) {

		if (PermissionsUtil.isNeedCheckPermission()) {
			if (!Settings.System.canWrite(QQSecureApplication.getContext())) {
				return false;
			}
		}
		return Settings.System.putFloat(cr, name, value);
	}

	public static float getFloat(ContentResolver cr, String name, float def) {
		return Settings.System.getFloat(cr, name, def);
	}
	
	public static float getFloat(ContentResolver cr, String name)
			throws Settings.SettingNotFoundException {
		return Settings.System.getFloat(cr, name);
	}


	
	/**
	 * Same write gate as the other setters; a false return means nothing was stored.
	 */
	@TargetApi(23)
	public static boolean putConfiguration(ContentResolver cr,
										   Configuration config) {
		if (PermissionsUtil.isNeedCheckPermission()) {
			if (!Settings.System.canWrite(QQSecureApplication.getContext())) {
				return false;
			}
		}
		return Settings.System.putConfiguration(cr, config);
	}

	/**
	 * The caller's Configuration is filled in place by Settings.System.getConfiguration, and the
	 * method itself returns nothing.
	 */
	public static void getConfiguration(ContentResolver resolver,
										Configuration name) {
		Settings.System.getConfiguration(resolver, name);
	}
}
