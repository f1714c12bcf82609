/*
 * Keeps every property in one string-keyed map, so the typed getters and setters are thin views
 * over it and get(key) reaches the same values by name. Unset values read back with defaults: 0
 * for a number, false for a flag, null for a string or array. Only the map goes through Java
 * serialization, since the icon field is transient.
 */
package pelmelix.common.module.software;

import android.graphics.drawable.Drawable;

import java.io.Serializable;
import java.util.HashMap;

/**
 * An installed app or an apk file: its properties by name (get), with typed getters and setters for the
 * common ones. The icon is not serialized.
 */
public class AppEntity implements Serializable {
	/**
	 * Kept fixed so that an entity serialized earlier still reads back after compatible changes to
	 * the class.
	 */
	private static final long serialVersionUID = 1L;

	private static final String KEY_PKG_NAME = "pkgName";
	private static final String KEY_APP_NAME = "appName";
	private static final String KEY_VERSION = "version";
	private static final String KEY_VERSION_CODE = "versionCode";
	private static final String KEY_SIZE = "size";
	private static final String KEY_APK_PATH = "apkPath";
	private static final String KEY_COMPANY = "company";
	private static final String KEY_CERT_MD5 = "signatureCermMD5";
	private static final String KEY_PERMISSIONS = "permissions";
	private static final String KEY_LAST_MODIFIED = "lastModified";
	private static final String KEY_IS_SYSTEM = "isSystem";
	private static final String KEY_IS_APK = "isApk";

	/**
	 * Holds Strings, boxed numbers, Booleans and String arrays under the KEY_ constants; each
	 * typed getter casts to the type its setter puts.
	 */
	private final HashMap<String, Object> mProperties = new HashMap<String, Object>();
	/**
	 * Transient, so an entity read back from its serialized form has a null icon until setIcon is
	 * called again.
	 */
	private transient Drawable mIcon;

	/** The property of this name, null when it is not set. */
	public Object get(String key) {
		return mProperties.get(key);
	}

	private String getString(String key) {
		return (String) mProperties.get(key);
	}

	private long getLong(String key) {
		Object v = mProperties.get(key);
		// Goes through Number because setVersionCode stores an Integer and the other numeric
		// setters a Long; both read as long, and a missing value as 0.
		return v == null ? 0 : ((Number) v).longValue();
	}

	private boolean getBoolean(String key) {
		// False both when the flag was never set and when it was set to false.
		return Boolean.TRUE.equals(mProperties.get(key));
	}

	public String getPackageName() {
		return getString(KEY_PKG_NAME);
	}

	public void setPackageName(String packageName) {
		mProperties.put(KEY_PKG_NAME, packageName);
	}

	public String getAppName() {
		return getString(KEY_APP_NAME);
	}

	public void setAppName(String appName) {
		mProperties.put(KEY_APP_NAME, appName);
	}

	public String getVersion() {
		return getString(KEY_VERSION);
	}

	public void setVersion(String version) {
		mProperties.put(KEY_VERSION, version);
	}

	public int getVersionCode() {
		// Stored as an Integer, read through getLong and narrowed back; an unset code gives 0.
		return (int) getLong(KEY_VERSION_CODE);
	}

	public void setVersionCode(int versionCode) {
		mProperties.put(KEY_VERSION_CODE, versionCode);
	}

	public long getSize() {
		return getLong(KEY_SIZE);
	}

	public void setSize(long size) {
		mProperties.put(KEY_SIZE, size);
	}

	public String getApkPath() {
		return getString(KEY_APK_PATH);
	}

	public void setApkPath(String apkPath) {
		mProperties.put(KEY_APK_PATH, apkPath);
	}

	public String getCompany() {
		return getString(KEY_COMPANY);
	}

	public void setCompany(String company) {
		mProperties.put(KEY_COMPANY, company);
	}

	/** The MD5 of the signing certificate. */
	public String getCertMD5() {
		return getString(KEY_CERT_MD5);
	}

	public void setCertMD5(String certMD5) {
		mProperties.put(KEY_CERT_MD5, certMD5);
	}

	public String[] getPermissions() {
		return (String[]) mProperties.get(KEY_PERMISSIONS);
	}

	public void setPermissions(String[] permissions) {
		mProperties.put(KEY_PERMISSIONS, permissions);
	}

	public long getLastModifiedTime() {
		return getLong(KEY_LAST_MODIFIED);
	}

	public void setLastModifiedTime(long time) {
		mProperties.put(KEY_LAST_MODIFIED, time);
	}

	public boolean isSystemApp() {
		return getBoolean(KEY_IS_SYSTEM);
	}

	public void setSystemFlag(boolean isSystem) {
		mProperties.put(KEY_IS_SYSTEM, isSystem);
	}

	/** True for an apk file, false for an installed app. */
	public boolean isApk() {
		return getBoolean(KEY_IS_APK);
	}

	public void setApkFlag(boolean isApk) {
		mProperties.put(KEY_IS_APK, isApk);
	}

	public Drawable getIcon() {
		return mIcon;
	}

	public void setIcon(Drawable icon) {
		mIcon = icon;
	}
}
