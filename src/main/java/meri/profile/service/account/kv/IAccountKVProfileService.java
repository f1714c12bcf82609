/*
 * Declares the typed key-value operations kept per profile id: setters and getters for int,
 * String, long, boolean, byte array and short, plus deletion, clear-state checks, key listing and
 * change-listener registration. Every getter except the byte-array one takes a default value.
 * AccountKvProfileServiceProcessProxy implements it and forwards each call either in-process or
 * over IPC, depending on the run type.
 */
package meri.profile.service.account.kv;

import java.util.List;

public interface IAccountKVProfileService {

    public void registerKVChangeListener(int profileId, KVChangeListener listener);

    public void unregisterKVChangeListener(int profileId, KVChangeListener listener);



    public void setKVProfileInt(int profileId, String keyID, int value);

    public int getKVProfileInt(int profileId, String keyID, int defaultValue);

    public void setKVProfileString(int profileId, String keyID, String value);

    public String getKVProfileString(int profileId, String keyID, String defaultValue);

    public void setKVProfileLong(int profileId, String keyID, long value);

    public long getKVProfileLong(int profileId, String keyID, long defaultValue);

    public void setKVProfileBool(int profileId, String keyID, boolean value);

    public boolean getKVProfileBool(int profileId, String keyID, boolean defaultValue);

    public void setKVProfileByte(int profileId, String keyID, byte[] value);

    public byte[] getKVProfileByte(int profileId, String keyID);

    public void setKVProfileShort(int profileId, String keyID, short value);

    public short getKVProfileShort(int profileId, String keyID, short defaultValue);

    /**
     * The integer-key variants are deprecated. The proxy implements them by converting the key
     * with String.valueOf and calling the String-key method.
     */
    @Deprecated
    public void setKVProfileInt(int profileId, int keyID, int value);

    @Deprecated
    public int getKVProfileInt(int profileId, int keyID, int defaultValue);

    @Deprecated
    public void setKVProfileString(int profileId, int keyID, String value);

    @Deprecated
    public String getKVProfileString(int profileId, int keyID, String defaultValue);

    @Deprecated
    public void setKVProfileLong(int profileId, int keyID, long value);

    @Deprecated
    public long getKVProfileLong(int profileId, int keyID, long defaultValue);

    @Deprecated
    public void setKVProfileBool(int profileId, int keyID, boolean value);

    @Deprecated
    public boolean getKVProfileBool(int profileId, int keyID, boolean defaultValue);

    @Deprecated
    public void setKVProfileByte(int profileId, int keyID, byte[] value);

    @Deprecated
    public byte[] getKVProfileByte(int profileId, int keyID);

    @Deprecated
    public void setKVProfileShort(int profileId, int keyID, short value);

    @Deprecated
    public short getKVProfileShort(int profileId, int keyID, short defaultValue);

    @Deprecated
    public void delKVProfileValue(int profileId, int keyID);

    public void delKVProfileValue(int profileId, String keyID);

    /**
     * In the proxy both clear checks return their answer under the same reply key, sync_state.
     * They differ only in request code: 7 checks one key, 8 checks the whole profile.
     */
    public boolean isProfileClear(int profileId, String keyID);

    public boolean isProfileClear(int profileId);







    /**
     * 获取所有的key
     * @param profileId profileid
     * @return key
     */
    public List<String> getKeys(int profileId);
}
