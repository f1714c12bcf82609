/*
 * Hands out the app's storage services: a DBService per provider authority, shared or
 * single-process preference files by file name, and the one SysDBService.
 */
package meri.service;

/**
 * The app's storage (service id 9): its databases by author, its preference files and the system's providers.
 */
public interface StorageService {

	DBService getDBService(String authority);

	/** A preference file that all the app's processes share. */
	IPreferenceService getPreferenceService(String prefFileName);

	/** A preference file used by one process only. */
	IPreferenceService getSingleProcessPrefService(String prefFileName);

	SysDBService getSysDBService();
}
