/*
 * Reads apk files through the Android package manager of the context given in onCreate, which must
 * run before getApkInfo.
 */
package pelmelix.common.module.software;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.meri.service.phoneinfo.SystemInfoServiceImpl;

import pelmelix.common.creator.BaseManagerC;

/**
 * The apps and apk files of the phone.
 */
public class SoftwareManager extends BaseManagerC {
	private Context mContext;

	@Override
	public void onCreate(Context context) {
		mContext = context;
	}

	/** What the apk file holds (package, name, version, size; with flag 16 its certificate), or null when it is no apk. */
	public AppEntity getApkInfo(String apkPath, int flags) {
		PackageManager pm = mContext.getPackageManager();
		PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
		if (info == null) {
			return null;
		}
		if (info.applicationInfo != null) {
			// Points both source paths at the archive so that resources read through this
			// application info, such as label and icon, come from the file itself.
			info.applicationInfo.sourceDir = apkPath;
			info.applicationInfo.publicSourceDir = apkPath;
		}
		AppEntity entity = SystemInfoServiceImpl.entityOf(pm, info, flags);
		entity.setApkFlag(true);
		return entity;
	}
}
