/*
 * Gives every process one entry point to typed key-value storage kept per profile id. Each
 * accessor checks the run type read once in the constructor. In run type 1 it calls
 * AccountKVProfileService directly; otherwise it packs a request code, a value-type code, the key,
 * the profile id and any value or default into a Bundle, and sends it through ForeIpcCenter with
 * command 49. handleForeIpc unpacks those Bundles on the receiving side, replays them on
 * AccountKVProfileService and writes results into the reply Bundle. Outside run type 1, change
 * listeners live in mFGKvListeners and are fired by handleIpcBg when notification Bundles arrive.
 */
package meri.profile.service.account.kv;

import android.os.Bundle;

import com.tencent.server.base.BasePiApplication;
import com.tencent.server.fore.ForeIpcCenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import pelmelix.common.utils.Log;

public class AccountKvProfileServiceProcessProxy implements IAccountKVProfileService{
    public static final String TAG = "AccountKvProfileServiceProcessProxy";
    /**
     * Overwritten by the constructor. Every method that branches on it treats 1 as the case for
     * direct calls to AccountKVProfileService, and any other value as the case for IPC.
     */
    private int runType = 4;

    private AccountKvProfileServiceProcessProxy ()
    {
        runType = BasePiApplication.getCurrentProcessRuntype();
    }

    /**
     * Class holder idiom: the JVM initializes Holder, and so runs the private constructor, only on
     * the first getSingleton call. This gives one instance without explicit locking.
     */
    private static class Holder{
        public static AccountKvProfileServiceProcessProxy instance = new AccountKvProfileServiceProcessProxy();
    }

    public static AccountKvProfileServiceProcessProxy getSingleton()
    {
        return Holder.instance;
    }
    /**
     * Lock shared by register, unregister and the callback loops in handleIpcBg, so a listener
     * list is not modified while it is being iterated.
     */
    private Object mSyncObj = new Object();
    /**
     * Listeners per profile id, used only outside run type 1; in run type 1 registration goes to
     * AccountKVProfileService instead. The map is concurrent but each list is a plain ArrayList,
     * which is why mSyncObj guards list access.
     */
    public Map<Integer, List<KVChangeListener>> mFGKvListeners = new ConcurrentHashMap<>();

    /**
     * Outside run type 1 this only records the listener locally. It is called back only when
     * handleIpcBg receives request 4, 5 or 6 carrying the same profile id.
     */
    public void registerKVChangeListener(int profileId, KVChangeListener listener)
    {
        if(runType == 1) {
            AccountKVProfileService.getSingleton().registerKVChangeListener(profileId, listener);
        }else{
            List<KVChangeListener> listeners = mFGKvListeners.get(profileId);
            if(listeners != null) {
                synchronized (mSyncObj) {
                    // Duplicates are skipped, so a listener registered twice is still called once
                    // per event.
                    if (!listeners.contains(listener)) {
                        listeners.add(listener);
                    }
                }
            }else{
                // The first listener for a profile creates its list; a new list holds nothing, so
                // it needs no duplicate check.
                listeners = new ArrayList<KVChangeListener>();
                listeners.add(listener);
                mFGKvListeners.put(profileId,listeners);
            }
        }
    }

    /**
     * Unregistering from an unknown profile does nothing. An emptied list stays in the map, and
     * later registrations reuse it.
     */
    public void unregisterKVChangeListener(int profileId, KVChangeListener listener)
    {
        if(runType == 1) {
            AccountKVProfileService.getSingleton().unregisterKVChangeListener(profileId, listener);
        }else{
            List<KVChangeListener> listeners = mFGKvListeners.get(profileId);
            if(listeners != null) {
                synchronized (mSyncObj) {
                    if (listeners.contains(listener)) {
                        listeners.remove(listener);
                    }
                }
            }
        }
    }

    public void setKVProfileInt(int profileId, String keyID,
                                int value)
    {
        if(runType == 1) {
            AccountKVProfileService.getSingleton().setKVProfileInt(profileId, keyID, value);
        }else{
            // Request code 1 marks a write and kv_type 1 an int. handleForeIpc routes code 1 to
            // setKV, which picks the value key from kv_type. The reply Bundle is created and
            // dropped because writes return nothing.
            Bundle inBundle = new Bundle();
            inBundle.putInt("ac_profile_request_key", 1);
            inBundle.putInt("profile.kv_type", 1);
            inBundle.putInt("profile.int", value);
            inBundle.putString("profile.kv_id", keyID);
            inBundle.putInt("profileid", profileId);

            ForeIpcCenter.getInstance().ipcCall(49, inBundle, new Bundle());
        }
    }

    public int getKVProfileInt(int profileId, String keyID,
                               int defaultValue)
    {
        if(runType == 1) {
            return AccountKVProfileService.getSingleton().getKVProfileInt(profileId, keyID, defaultValue);
        }
        else{
            Bundle inBundle = new Bundle();
            inBundle.putInt("ac_profile_request_key", 2);
            inBundle.putInt("profile.kv_type", 1);
            inBundle.putString("profile.kv_id", keyID);
            inBundle.putInt("profileid", profileId);
            // The default travels with the request so the receiver can pass it to the service. For
            // getKVProfileInt(7, "k", 5) the receiver reads 5, asks the service with default 5 and
            // writes the result back under profile.int.
            inBundle.putInt("profile.int", defaultValue);

            Bundle outBundle = new Bundle();

            ForeIpcCenter.getInstance().ipcCall(49, inBundle, outBundle);

            // The default is applied again here for when the reply has no profile.int, for example
            // when the receiver did not handle the request.
            return outBundle.getInt("profile.int", defaultValue);
        }
    }

    public void setKVProfileString(int profileId, String keyID,
                                   String value)
    {
        if(runType == 1) {
            AccountKVProfileService.getSingleton().setKVProfileString(profileId, keyID, value);
        }
        else{
            Bundle inBundle = new Bundle();
            inBundle.putInt("ac_profile_request_key", 1);
            inBundle.putInt("profile.kv_type", 3);
            inBundle.putString("profile.str", value);
            inBundle.putString("profile.kv_id", keyID);
            inBundle.putInt("profileid", profileId);

            ForeIpcCenter.getInstance().ipcCall(49, inBundle, new Bundle());
        }
    }

    public String getKVProfileString(int profileId, String keyID,
                                     String defaultValue)
    {
        if(runType == 1) {
            return AccountKVProfileService.getSingleton().getKVProfileString(profileId, keyID, defaultValue);
        }
        else{
            Bundle inBundle = new Bundle();
            inBundle.putInt("ac_profile_request_key", 2);
            inBundle.putInt("profile.kv_type", 3);
            inBundle.putString("profile.kv_id", keyID);
            inBundle.putInt("profileid", profileId);
            inBundle.putString("profile.str", defaultValue);

            Bundle outBundle = new Bundle();

            ForeIpcCenter.getInstance().ipcCall(49, inBundle, outBundle);

            // Unlike the other remote getters, this one gives no fallback, so a reply without
            // profile.str returns null instead of defaultValue.
            return outBundle.getString("profile.str");
        }
    }

    public void setKVProfileLong(int profileId, String keyID,
                                 long value)
    {
        if(runType == 1) {
            AccountKVProfileService.getSingleton().setKVProfileLong(profileId, keyID, value);
        }
        else{
            Bundle inBundle = new Bundle();
            inBundle.putInt("ac_profile_request_key", 1);
            inBundle.putInt("profile.kv_type", 2);
            inBundle.putString("profile.kv_id", keyID);
            inBundle.putInt("profileid", profileId);
            inBundle.putLong("profile.lng", value);

            ForeIpcCenter.getInstance().ipcCall(49, inBundle, new Bundle());
        }
    }

    public long getKVProfileLong(int profileId, String keyID,
                                 long defaultValue)
    {
        if(runType == 1) {
            return AccountKVProfileService.getSingleton().getKVProfileLong(profileId, keyID, defaultValue);
        }else{
            Bundle inBundle = new Bundle();
            inBundle.putInt("ac_profile_request_key", 2);
            inBundle.putInt("profile.kv_type", 2);
            inBundle.putString("profile.kv_id", keyID);
            inBundle.putInt("profileid", profileId);
            inBundle.putLong("profile.lng", defaultValue);

            Bundle outBundle = new Bundle();

            ForeIpcCenter.getInstance().ipcCall(49, inBundle, outBundle);

            // Same fallback rule as the int getter: a reply without profile.lng yields the
            // caller's default.
            return outBundle.getLong("profile.lng", defaultValue);
        }

    }

    public void setKVProfileBool(int profileId, String keyID,
                                 boolean value)
    {
        if(runType == 1) {
            AccountKVProfileService.getSingleton().setKVProfileBool(profileId, keyID, value);
        }else{
            Bundle inBundle = new Bundle();
            inBundle.putInt("ac_profile_request_key", 1);
            inBundle.putInt("profile.kv_type", 5);
            inBundle.putBoolean("profile.bool", value);
            inBundle.putString("profile.kv_id", keyID);
            inBundle.putInt("profileid", profileId);

            ForeIpcCenter.getInstance().ipcCall(49, inBundle, new Bundle());
        }
    }

    public boolean getKVProfileBool(int profileId, String keyID,
                                    boolean defaultValue)
    {
        if(runType == 1) {
            return AccountKVProfileService.getSingleton().getKVProfileBool(profileId, keyID, defaultValue);
        }else{
            Bundle inBundle = new Bundle();
            inBundle.putInt("ac_profile_request_key", 2);
            inBundle.putInt("profile.kv_type", 5);
            inBundle.putString("profile.kv_id", keyID);
            inBundle.putInt("profileid", profileId);
            inBundle.putBoolean("profile.bool", defaultValue);

            Bundle outBundle = new Bundle();

            ForeIpcCenter.getInstance().ipcCall(49, inBundle, outBundle);

            return outBundle.getBoolean("profile.bool", defaultValue);
        }
    }

    public void setKVProfileByte(int profileId, String keyID, byte[] value)
    {
        if(runType == 1) {
            AccountKVProfileService.getSingleton().setKVProfileByte(profileId, keyID, value);
        } else{
            Bundle inBundle = new Bundle();
            inBundle.putInt("ac_profile_request_key", 1);
            inBundle.putInt("profile.kv_type", 4);
            inBundle.putByteArray("profile.byte", value);
            inBundle.putString("profile.kv_id", keyID);
            inBundle.putInt("profileid", profileId);

            ForeIpcCenter.getInstance().ipcCall(49, inBundle, new Bundle());
        }
    }


    public byte[] getKVProfileByte(int profileId, String keyID)
    {
        if(runType == 1) {
            return AccountKVProfileService.getSingleton().getKVProfileByte(profileId, keyID);
        }else{
            // Byte arrays carry no default in either direction, so a missing entry or a missing
            // reply value gives null.
            Bundle inBundle = new Bundle();
            inBundle.putInt("ac_profile_request_key", 2);
            inBundle.putInt("profile.kv_type", 4);
            inBundle.putString("profile.kv_id", keyID);
            inBundle.putInt("profileid", profileId);

            Bundle outBundle = new Bundle();

            ForeIpcCenter.getInstance().ipcCall(49, inBundle, outBundle);

            return outBundle.getByteArray("profile.byte");
        }
    }

    public void setKVProfileShort(int profileId, String keyID, short value)
    {
        if(runType == 1) {
            AccountKVProfileService.getSingleton().setKVProfileShort(profileId,keyID,value);
        }else{
            Bundle inBundle = new Bundle();
            inBundle.putInt("ac_profile_request_key", 1);
            inBundle.putInt("profile.kv_type", 6);
            inBundle.putShort("profile.short", value);
            inBundle.putString("profile.kv_id", keyID);
            inBundle.putInt("profileid", profileId);

            ForeIpcCenter.getInstance().ipcCall(49, inBundle, new Bundle());
        }
    }

    public short getKVProfileShort(int profileId, String keyID, short defaultValue)
    {
        if(runType == 1) {
            return AccountKVProfileService.getSingleton().getKVProfileShort(profileId, keyID, defaultValue);
        }else{
            Bundle inBundle = new Bundle();
            inBundle.putInt("ac_profile_request_key", 2);
            inBundle.putInt("profile.kv_type", 6);
            inBundle.putString("profile.kv_id", keyID);
            inBundle.putInt("profileid", profileId);
            inBundle.putShort("profile.short", defaultValue);

            Bundle outBundle = new Bundle();

            ForeIpcCenter.getInstance().ipcCall(49, inBundle, outBundle);

            return outBundle.getShort("profile.short", defaultValue);
        }
    }

    public void delKVProfileValue(int profileId, String keyID)
    {
        if(runType == 1) {
            AccountKVProfileService.getSingleton().delKVProfileValue(profileId, keyID);
        }
        else{
            Bundle inBundle = new Bundle();
            // Request code 3 sends no kv_type; the receiver deletes whatever is stored under the
            // key through delKVProfileValue.
            inBundle.putInt("ac_profile_request_key", 3);
            inBundle.putString("profile.kv_id", keyID);
            inBundle.putInt("profileid", profileId);

            ForeIpcCenter.getInstance().ipcCall(49, inBundle, new Bundle());
        }
    }

    /**
     * Receives notifications for listeners kept in this process. Code 4 carries a change list, 5 a
     * write result and 6 a sync result, each routed by profileid to the listeners registered for
     * it. Any other code, including the -1 used when the key is absent, is ignored, and outBundle
     * is never written.
     */
    public void handleIpcBg(Bundle inBundle, Bundle outBundle)
    {
        if(inBundle == null){
            return;
        }

        int request = inBundle.getInt("ac_profile_request_key", -1);
        Log.i(TAG, "handleIpcBg " + request);
        switch(request)
        {
            case 4:
                ArrayList<String> keyids = inBundle.getStringArrayList("key_ids");
                // A missing profileid falls back to 0, so such events reach listeners registered
                // under profile 0.
                int profileId = inBundle.getInt("profileid", 0);

                List<KVChangeListener> listeners = mFGKvListeners.get(profileId);
                if(listeners != null) {
                    // Callbacks run while mSyncObj is held, so registration from other threads
                    // waits until every listener for this event has returned.
                    synchronized (mSyncObj) {
                        for (KVChangeListener listener : listeners) {
                            listener.onChange(profileId, keyids);
                        }
                    }
                }
                break;
            case 5:
                String keyID = inBundle.getString("profile.kv_id");
                profileId = inBundle.getInt("profileid", 0);
                // A missing value_set_ret reads as 0.
                int ret = inBundle.getInt("value_set_ret");

                listeners = mFGKvListeners.get(profileId);
                if(listeners != null) {
                    synchronized (mSyncObj) {
                        for (KVChangeListener listener : listeners) {
                            listener.onDataSetRet(profileId, keyID, ret);
                        }
                    }
                }
            break;

            case 6:
                profileId = inBundle.getInt("profileid", 0);
                // A missing sync_ret reads as false.
                boolean bret = inBundle.getBoolean("sync_ret");

                listeners = mFGKvListeners.get(profileId);
                if(listeners != null) {
                    synchronized (mSyncObj) {
                        for (KVChangeListener listener : listeners) {
                            listener.notifySyncRet(profileId, bret);
                        }
                    }
                }
            break;
        }
    }

    /**
     * Executes the requests built by the IPC branches above: 1 write, 2 read, 3 delete, 7 clear
     * check for one key, 8 clear check for a whole profile. Codes that must return data stop early
     * when there is no reply Bundle, and unknown codes do nothing.
     */
    public void handleForeIpc(Bundle inBundle, Bundle outBundle)
    {
        if(inBundle == null){
            return;
        }
        int request = inBundle.getInt("ac_profile_request_key", -1);

        switch(request)
        {
            case 1:
                setKV(inBundle);
                break;

            case 2:
                if(outBundle == null){
                    return;
                }

                String keyID = inBundle.getString("profile.kv_id");
                int profileId = inBundle.getInt("profileid", 0);
                int valueType = inBundle.getInt("profile.kv_type", 0);

                // kv_type selects both the service getter and the Bundle key, matching the
                // encoding the requesting getter used. An unknown type leaves outBundle empty, so
                // the caller falls back to its own default, or to null for strings and bytes.
                switch (valueType){
                    case 5:
                        boolean b = inBundle.getBoolean("profile.bool");
                        b = AccountKVProfileService.getSingleton().getKVProfileBool(profileId,keyID, b);
                        outBundle.putBoolean("profile.bool", b);
                        break;
                    case 6:
                        short sht = inBundle.getShort("profile.short");
                        sht = AccountKVProfileService.getSingleton().getKVProfileShort(profileId,keyID, sht);
                        outBundle.putShort("profile.short", sht);
                        break;
                    case 4:
                        // No default is read for bytes, because getKVProfileByte sends none.
                        byte[] byt = AccountKVProfileService.getSingleton().getKVProfileByte(profileId,keyID);
                        outBundle.putByteArray("profile.byte", byt);
                        break;
                    case 1:
                        int i = inBundle.getInt("profile.int", 0);
                        int ret = AccountKVProfileService.getSingleton().getKVProfileInt(profileId,keyID, i);
                        outBundle.putInt("profile.int", ret);
                        break;
                    case 2:
                        long lng = inBundle.getLong("profile.lng", 0);
                        long lret = AccountKVProfileService.getSingleton().getKVProfileLong(profileId,keyID, lng);
                        outBundle.putLong("profile.lng", lret);
                        break;
                    case 3:
                        String str = inBundle.getString("profile.str");
                        String sret = AccountKVProfileService.getSingleton().getKVProfileString(profileId,keyID, str);
                        outBundle.putString("profile.str", sret);
                }
                break;

            case 3:
                keyID = inBundle.getString("profile.kv_id");
                profileId = inBundle.getInt("profileid", 0);
                AccountKVProfileService.getSingleton().delKVProfileValue(profileId, keyID);
                break;

            case 7:
                if(outBundle == null){
                    return;
                }

                keyID = inBundle.getString("profile.kv_id");
                profileId = inBundle.getInt("profileid", 0);
                // Both clear checks answer under sync_state; the caller reads it with getBoolean,
                // so an empty reply means false.
                boolean syr = AccountKVProfileService.getSingleton().isProfileClear(profileId, keyID);

                outBundle.putBoolean("sync_state", syr);
                break;
            case 8:
                if(outBundle == null){
                    return;
                }

                profileId = inBundle.getInt("profileid", 0);
                syr = AccountKVProfileService.getSingleton().isProfileClear(profileId);

                outBundle.putBoolean("sync_state", syr);
                break;
        }
    }

    /**
     * Write side of request code 1. It reads the value from the Bundle key that belongs to its
     * kv_type and stores it. A missing value falls back to 0, false or null, and an unknown
     * kv_type stores nothing.
     */
    private void setKV(Bundle inBundle)
    {
        if(inBundle == null){
            return;
        }
        int valueType = inBundle.getInt("profile.kv_type", 0);

        String keyID = inBundle.getString("profile.kv_id");
        int profileId = inBundle.getInt("profileid", 0);

        switch (valueType){
            case 5:
                boolean b = inBundle.getBoolean("profile.bool");
                AccountKVProfileService.getSingleton().setKVProfileBool(profileId,keyID, b);
                break;
            case 6:
                short sht = inBundle.getShort("profile.short");
                AccountKVProfileService.getSingleton().setKVProfileShort(profileId,keyID, sht);
                break;
            case 4:
                byte[] byt = inBundle.getByteArray("profile.byte");
                AccountKVProfileService.getSingleton().setKVProfileByte(profileId, keyID, byt);
                break;
            case 1:
                int i = inBundle.getInt("profile.int", 0);
                AccountKVProfileService.getSingleton().setKVProfileInt(profileId, keyID, i);
                break;
            case 2:
                long lng = inBundle.getLong("profile.lng", 0);
                AccountKVProfileService.getSingleton().setKVProfileLong(profileId, keyID, lng);
                break;
            case 3:
                String str = inBundle.getString("profile.str");
                AccountKVProfileService.getSingleton().setKVProfileString(profileId, keyID, str);
        }
    }

    public boolean isProfileClear(int profileId, String keyID)
    {
        if(runType == 1) {
            return AccountKVProfileService.getSingleton().isProfileClear(profileId, keyID);
        }
        else{
            Bundle inBundle = new Bundle();
            inBundle.putInt("ac_profile_request_key", 7);
            inBundle.putInt("profileid", profileId);
            inBundle.putString("profile.kv_id", keyID);

            Bundle outBundle = new Bundle();

            ForeIpcCenter.getInstance().ipcCall(49, inBundle, outBundle);

            // Bundle.getBoolean returns false when the reply lacks sync_state, so an unanswered
            // request reports the profile as not clear.
            return outBundle.getBoolean("sync_state");
        }
    }

    public boolean isProfileClear(int profileId)
    {
        if(runType == 1) {
            return AccountKVProfileService.getSingleton().isProfileClear(profileId);
        }
        else{
            Bundle inBundle = new Bundle();
            inBundle.putInt("ac_profile_request_key", 8);
            inBundle.putInt("profileid", profileId);

            Bundle outBundle = new Bundle();

            ForeIpcCenter.getInstance().ipcCall(49, inBundle, outBundle);

            return outBundle.getBoolean("sync_state");
        }
    }

    /**
     * Integer keys become decimal strings, so key 1001 and key "1001" address the same entry. Each
     * overload then takes the same direct or IPC path as its String version.
     */
    public void setKVProfileInt(int profileId, int keyID, int value){
        setKVProfileInt(profileId, String.valueOf(keyID), value);
    }
    public int getKVProfileInt(int profileId, int keyID, int defaultValue){
        return getKVProfileInt(profileId, String.valueOf(keyID), defaultValue);
    }
    public void setKVProfileString(int profileId, int keyID, String value){
        setKVProfileString(profileId, String.valueOf(keyID), value);
    }
    public String getKVProfileString(int profileId, int keyID, String defaultValue){
        return getKVProfileString(profileId, String.valueOf(keyID), defaultValue);
    }
    public void setKVProfileLong(int profileId, int keyID, long value){
        setKVProfileLong(profileId, String.valueOf(keyID), value);
    }
    public long getKVProfileLong(int profileId, int keyID, long defaultValue){
        return getKVProfileLong(profileId, String.valueOf(keyID), defaultValue);
    }
    public void setKVProfileBool(int profileId, int keyID, boolean value){
        setKVProfileBool(profileId, String.valueOf(keyID), value);
    }
    public boolean getKVProfileBool(int profileId, int keyID, boolean defaultValue){
        return getKVProfileBool(profileId, String.valueOf(keyID), defaultValue);
    }
    public void setKVProfileByte(int profileId, int keyID, byte[] value){
        setKVProfileByte(profileId, String.valueOf(keyID), value);
    }
    public byte[] getKVProfileByte(int profileId, int keyID){
        return getKVProfileByte(profileId, String.valueOf(keyID));
    }
    public void setKVProfileShort(int profileId, int keyID, short value){
        setKVProfileShort(profileId, String.valueOf(keyID), value);
    }
    public short getKVProfileShort(int profileId, int keyID, short defaultValue){
        return getKVProfileShort(profileId, String.valueOf(keyID), defaultValue);
    }
    @Deprecated
    public void delKVProfileValue(int profileId, int keyID){
        delKVProfileValue(profileId, String.valueOf(keyID));
    }


    /**
     * Does not check the run type. It always opens AccountKVProfileDB in the calling process and
     * reads the keys there.
     */
    public List<String> getKeys(int profileId) {
        return AccountKVProfileDB.newDb().getKeys(profileId);
    }
}
