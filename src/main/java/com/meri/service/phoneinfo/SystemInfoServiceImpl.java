/*
 * Wraps the app context's PackageManager so callers get AppEntity records instead of PackageInfo.
 * getAppInfo and getInstalledApp both turn the caller's flags into a PackageManager query flag,
 * then build each record through entityOf. Single lookups go through getPackageInfo, which turns
 * any failure into null, so getAppInfo answers an absent package with null and isPackageInstalled
 * with false. installApp hands the apk to the system installer activity.
 */
package com.meri.service.phoneinfo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;

import com.tencent.server.base.BasePiApplication;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import meri.service.phoneinfo.SystemInfoService;

import pelmelix.common.module.software.AppEntity;
import pelmelix.common.utils.Log;

/**
 * The phone's packages (service id 12), from the PackageManager. An app entry holds its name, package,
 * version, apk path and size, system flag and times; with flag 16 also its certificate's MD5.
 */
public class SystemInfoServiceImpl implements SystemInfoService {
	private static final String TAG = "SystemInfoService";
	/**
	 * A bit in the caller's flags. When it is set, queries ask for GET_SIGNATURES and entityOf
	 * fills in the certificate MD5, so flags 17 has it and flags 1 does not.
	 */
	private static final int FLAG_CERT = 16;
	/** getInstalledApp types: system apps only, and the user's apps only; any other type lists all. */
	private static final int TYPE_SYSTEM = 1;
	private static final int TYPE_USER = 2;

	/**
	 * Fetched again on each call, so this object never caches a manager.
	 */
	private PackageManager pm() {
		return BasePiApplication.getAppContext().getPackageManager();
	}

	@Override
	public AppEntity getAppInfo(String packageName, int flags) {
		PackageInfo info = getPackageInfo(packageName, (flags & FLAG_CERT) != 0 ? PackageManager.GET_SIGNATURES : 0);
		return info == null ? null : entityOf(pm(), info, flags);
	}

	/** The app entry of the package (installed, or read from an apk file). */
	public static AppEntity entityOf(PackageManager pm, PackageInfo info, int flags) {
		AppEntity entity = new AppEntity();
		ApplicationInfo app = info.applicationInfo;
		entity.setPackageName(info.packageName);
		entity.setVersion(info.versionName);
		entity.setVersionCode(info.versionCode);
		entity.setLastModifiedTime(info.lastUpdateTime);
		// When applicationInfo is null, the name, system flag, apk path and size stay at the
		// AppEntity defaults.
		if (app != null) {
			entity.setAppName(String.valueOf(app.loadLabel(pm)));
			entity.setSystemFlag((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
			entity.setApkPath(app.sourceDir);
			if (app.sourceDir != null) {
				// File.length gives 0 when the apk cannot be read, so a size of 0 does not prove
				// an empty file.
				entity.setSize(new File(app.sourceDir).length());
			}
		}
		// Only the first signature is hashed. The flag alone is not enough: the PackageInfo must
		// also have been fetched with GET_SIGNATURES, or signatures is empty and no MD5 is set.
		if ((flags & FLAG_CERT) != 0 && info.signatures != null && info.signatures.length > 0) {
			entity.setCertMD5(md5Of(info.signatures[0]));
		}
		return entity;
	}

	/**
	 * Hex-encodes the MD5 of the certificate bytes in upper case, two digits per byte, so the
	 * result has 32 characters; for example, a byte 0x0a becomes "0A".
	 */
	private static String md5Of(Signature signature) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(signature.toByteArray());
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02X", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// Any failure yields null, and entityOf then stores a null certMD5.
			return null;
		}
	}

	@Override
	public ArrayList<AppEntity> getInstalledApp(int flags, int type) {
		ArrayList<AppEntity> apps = new ArrayList<AppEntity>();
		// The query flag is worked out once for the whole list, but each entry still goes through
		// entityOf with the caller's full flags.
		for (PackageInfo info : pm().getInstalledPackages((flags & FLAG_CERT) != 0 ? PackageManager.GET_SIGNATURES : 0)) {
			boolean system = info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
			// Type 1 keeps only system apps and type 2 only user apps; 0 or any other value keeps
			// all. An entry with no applicationInfo counts as a user app.
			if ((type == TYPE_SYSTEM && !system) || (type == TYPE_USER && system)) {
				continue;
			}
			apps.add(entityOf(pm(), info, flags));
		}
		return apps;
	}

	@Override
	public PackageInfo getPackageInfo(String packageName, int flags) {
		try {
			// Every exception is caught, not only NameNotFoundException, so null means missing or
			// not readable.
			return pm().getPackageInfo(packageName, flags);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public boolean isPackageInstalled(String packageName) {
		return getPackageInfo(packageName, 0) != null;
	}

	@Override
	public List<ResolveInfo> queryIntentActivities(Intent intent, int flags) {
		return pm().queryIntentActivities(intent, flags);
	}

	/**
	 * A silent install needs root, which this device does not give: it answers with a failure. Otherwise
	 * the system's installer opens on the apk.
	 */
	@Override
	public String installApp(boolean silent, String apkPath, String installerPackage, int flags) {
		if (silent) {
			// Returned before the apk path is used, so a silent call never opens a screen.
			return "Failure [no root]";
		}
		Context context = BasePiApplication.getAppContext();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
		// NEW_TASK is needed because the application context, not an Activity, starts the
		// installer.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			Log.w(TAG, "no installer", e);
		}
		// Null comes back both when the installer opened and when no activity took the intent; the
		// second case shows only in the log.
		return null;
	}
}
