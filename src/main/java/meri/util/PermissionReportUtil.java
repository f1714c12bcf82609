/*
 * Detects how this app's auto-start permission stands on a few phone ROMs and logs the result,
 * through a lazily created singleton. checkAutoStartupPermission tries MIUI V5, MIUI V6 and a
 * Huawei check in that order and records a status code for the first branch that matches. On any
 * other ROM nothing is recorded or logged.
 */
package meri.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.tencent.server.base.QQSecureApplication;

import java.util.ArrayList;

import pelmelix.common.utils.Log;

public class PermissionReportUtil {
	private static final String TAG = "PermissionReportUtil";
	private static final int AUTO_START_OPEN = 1; // 检测到有权限 1
	private static final int AUTO_START_CLOSE = 2; // 检测到无权限 2
	private static final int AUTO_START_NOT_SURPORT = 3; // 未检测到权限 3
	/**
	 * volatile makes the double-checked locking in getInstance work, so other threads never see a
	 * half-built instance.
	 */
	private static volatile PermissionReportUtil sInstance = null;

	public static PermissionReportUtil getInstance() {
		if (sInstance == null) {
			synchronized (PermissionReportUtil.class) {
				if (sInstance == null) {
					sInstance = new PermissionReportUtil();
				}
			}
		}
		return sInstance;
	}

	/**
	 * The codes collect in a local list that is neither returned nor stored. A missing package is
	 * logged, and any other exception is dropped without a log.
	 */
	public void checkAutoStartupPermission() {
		ArrayList<Integer> intValues = new ArrayList<>();
		String pkg = QQSecureApplication.getContext().getPackageName();
		try {
			if (SoftwareUtil.isXiaomiMiuiV5()) {
				PackageInfo pInfo = null;

				pInfo = QQSecureApplication.getContext().getPackageManager().getPackageInfo(pkg, PackageManager.GET_PERMISSIONS);
				// on MIUI V5 this application flag is set when auto start is forbidden
				if ((pInfo.applicationInfo.flags & 0x4000000) == 0) {
					intValues.add(AUTO_START_OPEN);
					Log.i(TAG, pkg + ":auto start permission is open!");
				} else {
					intValues.add(AUTO_START_CLOSE);
					Log.i(TAG, pkg + ":auto start permission is forbid!");
				}
			} else if (SoftwareUtil.isXiaomiMiuiV6()) {
				intValues.add(AUTO_START_NOT_SURPORT);
				Log.i(TAG, pkg + ":V6 not surport!");
			} else if (isHwRom()) {
				intValues.add(AUTO_START_NOT_SURPORT);
				Log.i(TAG, pkg+":HW not surport!");
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.i(TAG, pkg + "not found");
		} catch (Exception e) {
		}
				
	}

	/**
	 * Both the model and the build fingerprint must contain "huawei", ignoring case. A model
	 * "HUAWEI P9" whose fingerprint lacks the word returns false.
	 */
	public boolean isHwRom() {
		String model = Build.MODEL;
		if (model != null) {
			if (model.toLowerCase().contains("HUAWEI".toLowerCase())) {
				String rom = Build.FINGERPRINT;
				if (rom != null && rom.toLowerCase().contains("Huawei".toLowerCase())) {
					return true;
				}
			}
		}
		return false;
	}
}
