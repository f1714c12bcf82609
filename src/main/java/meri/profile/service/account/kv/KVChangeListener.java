package meri.profile.service.account.kv;

import java.util.ArrayList;

/**
 * Callbacks for one profile. A listener hears only about the profileId it was registered under.
 */
public interface  KVChangeListener{
    /**
     * 有数据变化后回调
     * @param profileId 发生变化的账户profileID
     * @param keys 变化的keyId
     */
    void onChange(int profileId, ArrayList<String> keys);

    /**
     * key-value设置结果回调
     * @param profileId 修改数据项的profileid
     * @param keyid  修改数据项的key id
     * @param ret    设置结果
     */
    void onDataSetRet(int profileId, String keyid, int ret);

    /**
     * 通知数据同步状态
     * @param profileId 数据同步状态修改的账户id
     * @param ret 同步状态
     */
    void notifySyncRet(int profileId, boolean ret);
}
