package pelmelix.common;

import com.meri.service.ServiceCenter;

import meri.service.IPreferenceService;
import meri.service.StorageService;
import meri.service.phoneinfo.SystemInfoService;

/**
 * The host services that the SDK layer uses, taken from ServiceCenter.
 */
public final class TMServiceFactory {

	private TMServiceFactory() {
	}

	/** The preference file of this name that all the app's processes share (storage service, id 9). */
	public static IPreferenceService getPreferenceService(String prefFileName) {
		return ((StorageService) ServiceCenter.getHostUseService(9)).getPreferenceService(prefFileName);
	}

	/** The phone and package information service (id 12). */
	public static SystemInfoService getSystemInfoService() {
		return (SystemInfoService) ServiceCenter.getHostUseService(12);
	}
}
