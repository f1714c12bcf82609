/*
 * Typed get and set contract for one int-keyed store. In the implementation shown, each key holds
 * one value of one type, so a value set with one type is not seen by another type's get.
 */
package meri.profile.service.kvprofile;

/**
 * The device's key-value profile (profile 4): typed values by an int key, reported to the server
 * with the other device profiles. A get gives defaultValue when the key has no value of that type.
 */
public interface IKeyValueProfileService {

	void setKVProfileInt(int keyID, int value);

	int getKVProfileInt(int keyID, int defaultValue);

	void setKVProfileString(int keyID, String value);

	String getKVProfileString(int keyID, String defaultValue);

	void setKVProfileLong(int keyID, long value);

	long getKVProfileLong(int keyID, long defaultValue);

	void setKVProfileBool(int keyID, boolean value);

	boolean getKVProfileBool(int keyID, boolean defaultValue);
}
