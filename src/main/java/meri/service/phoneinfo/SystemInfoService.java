/*
 * Declares the package, app and install queries of host service 12; the meaning of each flags and
 * type value is left to the implementation.
 */
package meri.service.phoneinfo;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

import pelmelix.common.module.software.AppEntity;

/**
 * Phone and package information (host service id 12). The flags of getAppInfo name the parts of the
 * AppEntity to fill, as the callers pass them (1, 8, 16, 64, 73, 77, 512).
 */
public interface SystemInfoService {

	AppEntity getAppInfo(String packageName, int flags);

	ArrayList<AppEntity> getInstalledApp(int flags, int type);

	PackageInfo getPackageInfo(String packageName, int flags);

	boolean isPackageInstalled(String packageName);

	List<ResolveInfo> queryIntentActivities(Intent intent, int flags);

	/** Installs the apk, silently when silent is set; a description of the result, null when none. */
	String installApp(boolean silent, String apkPath, String installerPackage, int flags);
}
