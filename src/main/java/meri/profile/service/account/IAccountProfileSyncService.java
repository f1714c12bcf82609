/*
 * Contract each profile sync module implements for AccountProfileServiceManager. The manager
 * stores a module under getProfileServiceID and routes a profile id to it when profileId / 10000
 * equals that id. It calls checkAndTransferProfileData during init, getChangeNum to decide whether
 * to queue a profile, and notifySyncRet with each upload result.
 */
package meri.profile.service.account;

import Protocol.MSyncProfileServer.OperateRet;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public interface IAccountProfileSyncService {
    /**
     * check 和搬迁数据
     */
    void checkAndTransferProfileData();

    /**
     * 获取服务id
     */
    int getProfileServiceID();

    /**
     * 获取变化的数量
     */
    int getChangeNum(long accountId,int profileId);

    /**
     * 获取全量数据并修改状态
     */
    ArrayList<JceStruct> getFullProfileAndChangeState(long accountId,int profileId);

    /**
     * 获取差异的数据并修改状态
     */
    ArrayList<JceStruct> getDiffAndChangeState(long accountId,int profileId);

    /**
     * 上传结果
     *
     * @param successOpers 成功数
     * @param failOpers  失败数
     * @param profileId  sync_type
     */
    boolean onUploadSuccess(long accountId,ArrayList<JceStruct> list, ArrayList<OperateRet> failList,
                                 int profileId,AtomicInteger successOpers,AtomicInteger failOpers,AtomicInteger notPulled);

    /**
     * 上传图片专门用的接口
     */
    ArrayList<OperateRet> pushUpdateImage(long account,ArrayList<byte[]> imgList, int profileId,AtomicInteger successOpers,AtomicInteger failOpers,AtomicInteger notPulled);

    /**
     * 最终结果通知
     */
    void notifySyncRet(int profileId,boolean isSyncSuccess);
}
