/*
 * Lazily builds one wrapper over a named preference file from the host storage service and keeps a
 * single int under a fixed key; both accessors go straight to that preference service.
 */
package meri.profile.service.pluginprofile;

import com.meri.service.ServiceCenter;

import meri.service.IPreferenceService;
import meri.service.StorageService;

/**
 * The plug-in profile's preferences, from storage service 9: how many items the server held after
 * the last full upload.
 */
class PluginprofileSharePref {
	public static final String PluginprofileSharePrefName = "profile_plugin_sp_name";

	/**
	 * The key ends in an underscore but nothing is appended to it, so the stored key is this
	 * string as it stands.
	 */
	private static final String PLUGIN_PROFILE_FULL_QUANTITY = "plugin_profile_full_quantity_";

	private IPreferenceService mIPreferenceService;

	/**
	 * Guards only the first creation; once mInstance is set, getSingleton returns it without
	 * locking.
	 */
	private static Object lock = new Object();

	private static PluginprofileSharePref mInstance = null;

	public static PluginprofileSharePref getSingleton() {
		if (mInstance == null) {
			synchronized (lock) {
				if (mInstance == null) {
					mInstance = new PluginprofileSharePref();
				}
			}
		}
		return mInstance;
	}

	private PluginprofileSharePref() {
		StorageService storageService = (StorageService) ServiceCenter.getHostUseService(9);
		mIPreferenceService = storageService.getPreferenceService(PluginprofileSharePrefName);
	}

	public void updateFullUploadQuantity(int quantity) {
		mIPreferenceService.putInt(PLUGIN_PROFILE_FULL_QUANTITY, quantity);
	}

	/** 0 when never set. */
	public int getFullUploadQuantity() {
		return mIPreferenceService.getInt(PLUGIN_PROFILE_FULL_QUANTITY, 0);
	}
}
