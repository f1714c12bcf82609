/*
 * Keeps three values per profile in one preference file, each under its prefix followed by the
 * decimal profile id; profile 12's switch, for example, is "upload_opened_12". One shared
 * instance, made on first use, holds the preference service.
 */
package com.tencent.qqpimsecure.sharknet;

import com.meri.service.ServiceCenter;

import meri.service.IPreferenceService;
import meri.service.StorageService;

/**
 * The device profiles' preferences, from storage service 9, by profile (service) id: whether its
 * uploads are on (on unless switched off), whether the server found its list out of step (set by
 * ProfileUpload, cleared by the profile's next full check), and how many items the server held after
 * its last full upload.
 */
public class ProfileSharePref {
	public static final String ProfileSharePrefName = "profile_share_pref";

	/**
	 * The prefixes keep a profile's three values apart within the same file.
	 */
	private static final String UPLOAD_OPENED = "upload_opened_";
	private static final String EXCEPTION = "exception_";
	private static final String FULL_QUANTITY = "full_quantity_";

	private static final Object lock = new Object();
	private static ProfileSharePref mInstance = null;

	private final IPreferenceService mIPreferenceService;

	public static ProfileSharePref getSingleton() {
		if (mInstance == null) {
			synchronized (lock) {
				if (mInstance == null) {
					mInstance = new ProfileSharePref();
				}
			}
		}
		return mInstance;
	}

	private ProfileSharePref() {
		StorageService storageService = (StorageService) ServiceCenter.getHostUseService(9);
		mIPreferenceService = storageService.getPreferenceService(ProfileSharePrefName);
	}

	public boolean isProfileUploadOpened(int profileId) {
		return mIPreferenceService.getBoolean(UPLOAD_OPENED + profileId, true);
	}

	public boolean isProfileException(int profileId) {
		return mIPreferenceService.getBoolean(EXCEPTION + profileId, false);
	}

	/**
	 * Set true by ProfileUpload when the server answers RET_NEED_FULL.
	 */
	public void setProfileException(int profileId, boolean exception) {
		mIPreferenceService.putBoolean(EXCEPTION + profileId, exception);
	}

	/** 0 when never set. */
	public int getFullUploadQuantity(int profileId) {
		// 0 covers both a count never stored and a full list that was empty; the two can't be told
		// apart.
		return mIPreferenceService.getInt(FULL_QUANTITY + profileId, 0);
	}

	public void updateFullUploadQuantity(int profileId, int quantity) {
		// Overwrites the stored count without any check on its value.
		mIPreferenceService.putInt(FULL_QUANTITY + profileId, quantity);
	}
}
