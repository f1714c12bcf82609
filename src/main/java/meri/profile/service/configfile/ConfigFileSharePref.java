/*
 * Persists two integers for the config-file profile service in a named preference store obtained
 * from the storage service: the full-upload quantity and a last full-check version code. Either
 * value reads as 0 until it has been written.
 */
package meri.profile.service.configfile;

import com.meri.service.ServiceCenter;

import meri.service.IPreferenceService;
import meri.service.StorageService;

class ConfigFileSharePref {
	//---------------------------------------------------------
	// Data
	public static final String ConfigFileSharePrefName = "profile_config_file_sp_name";

	private static final String CONFIG_FILE_PROFILE_FULL_QUANTITY = "config_file_profile_full_quantity_";
	private static final String LAST_FULLCHECK_VERCODE = "last_check_vc";

	//---------------------------------------------------------
	// Constructor

	private IPreferenceService mIPreferenceService;

	private static Object lock = new Object();

	private static ConfigFileSharePref mInstance = null;

	/**
	 * Lazy singleton created under a private lock, so the preference store is opened once, in the
	 * constructor.
	 */
	public static ConfigFileSharePref getSingleton()
	{
		if (mInstance == null)
		{
			synchronized (lock)
			{
				if (mInstance == null)
				{
					mInstance = new ConfigFileSharePref();
				}
			}
		}

		return mInstance;
	}

	private ConfigFileSharePref()
	{
		StorageService storageService = (StorageService) ServiceCenter
				.getHostUseService(9);
		mIPreferenceService = storageService.getPreferenceService(ConfigFileSharePrefName);
	}

	public void updateFullUploadQuantity(int quantity) {
		mIPreferenceService.putInt(CONFIG_FILE_PROFILE_FULL_QUANTITY, quantity);
	}

	public int getFullUploadQuantity() {
		// A result of 0 means unset. ConfigFileProfileService treats 0 or less as 100 per flag
		// when registering, and exactly 0 as a reason to hash files eagerly.
		return mIPreferenceService.getInt(CONFIG_FILE_PROFILE_FULL_QUANTITY, 0);
	}

	public int getLastFullCheckVerCode() {
		return mIPreferenceService.getInt(LAST_FULLCHECK_VERCODE, 0);
	}

	public void setLastFullCheckVerCode(int verCode) {
		mIPreferenceService.putInt(LAST_FULLCHECK_VERCODE, verCode);
	}

}
