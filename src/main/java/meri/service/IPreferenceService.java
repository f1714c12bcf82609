/*
 * Typed key-value reads and writes on one preference file; each getter has a form that takes a
 * default for a missing key, and each put reports with a boolean whether it was stored.
 */
package meri.service;

import java.util.Map;

/**
 * A preference file. Between beginTransaction and endTransaction the writes are kept and then stored
 * together; outside a transaction each write is stored at once.
 */
public interface IPreferenceService {

	String getString(String key);

	String getString(String key, String defValue);

	boolean putString(String key, String value);

	int getInt(String key);

	int getInt(String key, int defValue);

	boolean putInt(String key, int value);

	long getLong(String key);

	long getLong(String key, long defValue);

	boolean putLong(String key, long value);

	boolean getBoolean(String key);

	boolean getBoolean(String key, boolean defValue);

	boolean putBoolean(String key, boolean value);

	Map<String, ?> getAll();

	boolean clear();

	void beginTransaction();

	/**
	 * Stores together the writes kept since beginTransaction; the boolean tells whether they were
	 * stored.
	 */
	boolean endTransaction();
}
