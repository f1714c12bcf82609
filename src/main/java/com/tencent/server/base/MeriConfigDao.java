/*
 * Reads the host's recorded ids and version from the meri_config preferences of the storage
 * service; each getter gives -1, or null for the version name, when unset. It also decides once
 * per process whether the current version code runs for the first time. The first call compares
 * with the last code stored and overwrites it, so later calls in this process reuse the cached
 * answer.
 */
package com.tencent.server.base;

import com.meri.service.ServiceCenter;

import meri.service.IPreferenceService;
import meri.service.StorageService;

/**
 * The host's own configuration: its ids and version as the install recorded them (unset: -1 or null,
 * and the callers fall back to the descriptor), and the first run of each version in the fore process.
 */
public final class MeriConfigDao {
	private static final String FILE = "meri_config";
	private static final String APP_ID = "appid";
	private static final String HOST_ID = "hostid";
	private static final String HOST_VER = "hostver";
	private static final String HOST_VER_NAME = "hostvername";
	private static final String LAST_RUN_VER_F = "lastrunverf";
	private static final String LAST_VER_MINI = "lastvermini";

	private static final MeriConfigDao sInstance = new MeriConfigDao();
	private Boolean mCurrentVerFirstRunF;

	public static MeriConfigDao getInstance() {
		return sInstance;
	}

	private IPreferenceService prefs() {
		// The storage service is looked up again on every call.
		return ((StorageService) ServiceCenter.getHostUseService(9)).getPreferenceService(FILE);
	}

	public int getAppId() {
		return prefs().getInt(APP_ID, -1);
	}

	public int getHostId() {
		return prefs().getInt(HOST_ID, -1);
	}

	public int getHostVer() {
		return prefs().getInt(HOST_VER, -1);
	}

	public String getHostVerName() {
		return prefs().getString(HOST_VER_NAME);
	}

	/** Whether this run of the fore process is the first of the current version; the answer holds for the process. */
	public synchronized boolean isCurrentVerFirstRunF() {
		if (mCurrentVerFirstRunF == null) {
			int version = BasePiApplication.getVersionCode();
			// An unset key reads -1, so a fresh install counts as a first run. For example, stored
			// 10 and code 11 gives true, and 11 is written at once.
			mCurrentVerFirstRunF = prefs().getInt(LAST_RUN_VER_F, -1) != version;
			prefs().putInt(LAST_RUN_VER_F, version);
		}
		return mCurrentVerFirstRunF;
	}

	public boolean isLastVerMiniPackage() {
		return prefs().getBoolean(LAST_VER_MINI, false);
	}
}
