/*
 * Reads and writes the hosts monitor's two settings in the host's "hosts" preference store,
 * fetched anew from the storage service on each call. One shared instance serves every caller and
 * keeps no copy of the values, so each read sees the last write.
 */
package com.meri.service.hosts;

import com.meri.service.ServiceCenter;

import meri.service.IPreferenceService;
import meri.service.StorageService;

/**
 * The hosts monitor's settings: whether the user switched the check off, and the version run time
 * (NewConfigDao.getCurrentVersionRunTime) for which the timed check already ran (-1: none yet).
 */
public class HostsDao {
	private static final String KEY_CHECK_CLOSED = "check_closed";
	private static final String KEY_TIMER_ALARMED = "timer_alarmed";
	private static final HostsDao sInstance = new HostsDao();

	public static HostsDao getInstance() {
		return sInstance;
	}

	private IPreferenceService pref() {
		return ((StorageService) ServiceCenter.getHostUseService(9)).getPreferenceService("hosts");
	}

	public boolean isCheckClosed() {
		return pref().getBoolean(KEY_CHECK_CLOSED, false);
	}

	public void setCheckClosed(boolean closed) {
		pref().putBoolean(KEY_CHECK_CLOSED, closed);
	}

	public long getTimerAlarmed() {
		// Stays -1 until setTimerAlarmed first stores a run time.
		return pref().getLong(KEY_TIMER_ALARMED, -1);
	}

	public void setTimerAlarmed(long versionRunTime) {
		pref().putLong(KEY_TIMER_ALARMED, versionRunTime);
	}
}
