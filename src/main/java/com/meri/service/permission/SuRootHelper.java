/*
 * Reports whether any of the fixed su locations exists, checking them in order and stopping at the
 * first hit; nothing is opened or run.
 */
package com.meri.service.permission;

import java.io.File;

/**
 * Whether the phone has an "su" program where root tools install it.
 */
public final class SuRootHelper {
	private static final String[] SU_PATHS = { "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su",
			"/vendor/bin/su", "/su/bin/su" };

	private SuRootHelper() {
	}

	public static boolean hasSuFile() {
		for (String path : SU_PATHS) {
			if (new File(path).exists()) {
				return true;
			}
		}
		return false;
	}
}
