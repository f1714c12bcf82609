package meri.util;

import com.tencent.server.base.BasePiApplication;

/**
 * Package checks.
 */
public final class PackageUtils {

	private PackageUtils() {
	}

	/** Whether an app of this package is installed. */
	public static boolean exist(String packageName) {
		try {
			BasePiApplication.getAppContext().getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
