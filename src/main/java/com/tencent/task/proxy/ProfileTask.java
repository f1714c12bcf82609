/*
 * Runs one collection job on the host thread pool and makes exactly one callback call per request,
 * always from that pool thread.
 */
package com.tencent.task.proxy;

import com.meri.service.ServiceCenter;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

import meri.profile.service.configfile.ConfigFileProfileService;
import meri.service.ThreadPoolManager;

import pelmelix.common.utils.Log;

/**
 * Collects the full list of a device profile off the caller's thread (the MD5s of every config file
 * take a while) and hands it to the callback on a pool thread. Profile 5, the config files, is the
 * one collected this way; another id, or a failure, ends in onErr.
 */
public class ProfileTask {
	private static final String TAG = "ProfileTask";

	public interface IProfileTaskCallback {
		void onGot(int profileId, ArrayList<JceStruct> profiles);

		void onErr(int profileId);
	}

	/**
	 * isFullCheck true lists the files as a full check wants them (MD5s left to the check); false
	 * as a full upload does, MD5s filled in.
	 */
	public void getAllProfiles(final int profileId, final IProfileTaskCallback callback, final boolean isFullCheck) {
		// The service fetched under 4 is used as the thread pool. The task name carries the
		// profile id.
		ThreadPoolManager pool = (ThreadPoolManager) ServiceCenter.getHostUseService(4);
		pool.addTask(new Runnable() {
			@Override
			public void run() {
				ArrayList<JceStruct> profiles = null;
				try {
					// Any id other than the config file service's own leaves profiles null, which
					// ends in onErr just like a thrown error.
					if (profileId == ConfigFileProfileService.getInstance().getProfileServiceID()) {
						profiles = ConfigFileProfileService.getInstance().getAllConfigProfile(isFullCheck);
					}
				} catch (Throwable t) {
					// Throwable is caught so that any failure, errors included, still produces
					// onErr.
					Log.e(TAG, "getAllProfiles " + profileId, t);
					profiles = null;
				}
				if (profiles == null) {
					callback.onErr(profileId);
				} else {
					callback.onGot(profileId, profiles);
				}
			}
		}, "ProfileTask_" + profileId);
	}
}
