/*
 * Stores values in the plugin's IPreferenceService under keys prefixed with this instance's name
 * and a dot, so instances with different names do not clash. Put calls with isCommit false begin a
 * transaction before writing, and commit() ends it through endTransaction.
 */
package meri.util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import meri.pluginsdk.AbsPi;
import meri.service.IPreferenceService;

public final class SharedPreferencesEX {
	private String mName;
	private IPreferenceService mSetting;

	public SharedPreferencesEX(String name, AbsPi plugiImpl) {
		mName = name;
		mSetting = plugiImpl.getPiSharedPreferences();
	}

	private String makeKey(String key) {
		// For name "cfg" and key "flag" the stored key is "cfg.flag"; two instances with the same
		// name read and write the same keys.
		return mName + '.' + key;
	}

	public void putString(String key, String value) {
		mSetting.putString(makeKey(key), value);
	}

	public String getString(String key, String defValue) {
		return mSetting.getString(makeKey(key), defValue);
	}

	/**
	 * Returns values keyed by the unprefixed key; a null list gives an empty map, null keys are
	 * skipped, and keys with no stored value are left out.
	 */
	public Map<String, String> getAll(List<String> keyList) {
		Map<String, String> ret = new HashMap<String, String>();
		Map<String, String> data = null;
		if(keyList == null) {
			return ret;
		}
		data = (Map<String, String>) mSetting.getAll();
		for(String key : keyList){
			if (key == null){
				continue;
			}
			String value = data.get(makeKey(key));
			if(value != null){
				ret.put(key, value);
			}
		}
		return ret;
	}

	/**
	 * Ends the transaction opened by a put with isCommit false and returns the service's result.
	 */
	public boolean commit() {
		return mSetting.endTransaction();
	}

	/**
	 * With isCommit false a transaction is begun before the write, so the write waits for
	 * commit(); with true the value is written directly.
	 */
	public void putString(String key, String value, boolean isCommit) {
		if(isCommit == false) {
			mSetting.beginTransaction();
		}
		mSetting.putString(makeKey(key), value);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return mSetting.getBoolean(makeKey(key), defValue);
	}

	public void putBoolean(String key, boolean value, boolean isCommit) {
		if(isCommit == false) {
			mSetting.beginTransaction();
		}
		mSetting.putBoolean(makeKey(key), value);
	}

	public int getInt(String key, int defValue) {
		return mSetting.getInt(makeKey(key), defValue);
	}

	public void putInt(String key, int value, boolean isCommit) {
		if(isCommit == false) {
			mSetting.beginTransaction();
		}
		mSetting.putInt(makeKey(key), value);
	}

	public long getLong(String key, long defValue) {
		return mSetting.getLong(makeKey(key), defValue);
	}

	public void putLong(String key, long value, boolean isCommit) {
		if(isCommit == false) {
			mSetting.beginTransaction();
		}
		mSetting.putLong(makeKey(key), value);
	}
}
