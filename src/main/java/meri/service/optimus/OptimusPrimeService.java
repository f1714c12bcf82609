/*
 * installPi stores the reason under 'reason_' plus the plug-in id, in a preference file of the
 * storage service (host service 9), then hands the install to PiInstallUtil.
 * getPluginOperationReason reads the same key back. Both reach the preferences through pref().
 * When the storage service is missing, nothing is stored and the read gives 0.
 */
package meri.service.optimus;

import com.meri.service.ServiceCenter;

import meri.pluginsdk.PiInstallUtil;
import meri.pluginsdk.PluginCallback;
import meri.service.IPreferenceService;
import meri.service.StorageService;

import pelmelix.common.utils.Log;

/**
 * Service 24: installs plug-ins on the host's behalf and keeps, for each plug-in, the reason of the
 * last such operation (read into the plug-in profile). Reasons are small numbers chosen by the callers
 * (9: the permission guide's animation); 0 means none.
 */
public class OptimusPrimeService {

	private static final String TAG = "OptimusPrimeService";

	private static final String PREF_NAME = "optimus_prime";
	private static final String KEY_REASON = "reason_";

	/**
	 * Installs the plug-in as PiInstallUtil.installPi does (the callback hears the result) and records
	 * the reason.
	 *
	 * @param piPath the plug-in's jar, or null for the one the host carries
	 */
	public void installPi(int piId, String piPath, byte reason, PluginCallback callback) {
		Log.i(TAG, "installPi " + piId + " reason " + reason);
		IPreferenceService pref = pref();
		// The reason is stored before the install starts, so it is kept even if the install fails.
		// Example: piId 7 with reason 9 writes 9 under 'reason_7'.
		if (pref != null) {
			pref.putInt(KEY_REASON + piId, reason);
		}
		PiInstallUtil.installPi(piId, piPath, callback);
	}

	/** The reason of the last operation on the plug-in, 0 if none. */
	public byte getPluginOperationReason(int piId) {
		IPreferenceService pref = pref();
		// The int stored from a byte is cast back, so negative reasons survive the round trip.
		return pref == null ? 0 : (byte) pref.getInt(KEY_REASON + piId, 0);
	}

	private static IPreferenceService pref() {
		StorageService storage = (StorageService) ServiceCenter.getHostUseService(9);
		return storage == null ? null : storage.getPreferenceService(PREF_NAME);
	}
}
