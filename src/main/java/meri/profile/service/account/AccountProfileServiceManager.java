/*
 * Runs account profile sync in a single process. It tracks the logged-in account, keeps the set of
 * profile ids whose sync is opened, and feeds a queue of those ids to AccountProfileUpload one at
 * a time on one handler thread. Sync services register by service id, and a profile id maps to its
 * service by integer division by 10000. getCurrentCurAccountId and changeAccount schedule MSG_INIT
 * on an account change; that message transfers each service's data and runs fullCheck, which fills
 * the queue and posts MSG_CHECK_DIFF. mSync guards the queue, the opened set and the retry counts,
 * since handler code and callers on other threads both touch them.
 */
package meri.profile.service.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.meri.service.ServiceCenter;
import com.tencent.qqpimsecure.account.MainAccountInfo;
import com.tencent.server.back.BackIpcCenter;
import com.tencent.server.base.BasePiApplication;
import com.tencent.server.base.BasePiManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import meri.profile.service.account.kv.AccountKVProfileDB;
import meri.profile.service.account.kv.AccountKVProfileService;
import meri.service.DBService;
import meri.service.StorageService;

import pelmelix.common.utils.Log;
import pelmelix.common.utils.NetworkUtil;

public class AccountProfileServiceManager {

    private static class Holder{
        public static AccountProfileServiceManager instance = new AccountProfileServiceManager();
    }

    public static AccountProfileServiceManager getSingleton(){
        return Holder.instance;
    }

    public static final  String TAG = "AccountProfileServiceManager";

    /**
     * Version string stored per account in the anchor DB. changeAccount rebuilds the account's KV
     * DB and default sync states whenever the stored value differs from this.
     */
    public static final  String ACCOUNT_NEW_DB_VERSION = "1";

    /**
     * 最大重试次数
     */
    public static final int MAX_RETRY_TIMES    = 3;
    /**
     * 重试间隔
     */
    public static final long RETRY_INTERVAL    = 1000 * 5;


    /**
     * 相隔30s后重新检测登录态
     */
    public static final long  DELAY_CHECK_ACCOUNT = 1000 * 30;

    /**
     * 当前帐号id
     */
    private long mCurAccountId = -1;

    /**
     * 帐号token
     */
    private String mAccountToken;

    /**
     * 是否进行过login check
     */
    private boolean hasCheckAccount = false;

    /**
     * login check error
     */
    public static int getAccountErrorCode = 0;

    /**
     * 普通任务
     */
    public static final int MSG_INIT = 1;
    /**
     * MSG_INIT leads to MSG_FULL_CHECK, which queues ids and posts MSG_CHECK_DIFF. Each
     * MSG_CHECK_DIFF handles at most one queued id.
     */
    public static final int MSG_FULL_CHECK = 2;
    public static final int MSG_CHECK_DIFF = 3;
    public static final int MSG_CHECK_LOGIN = 4;
    public static final int MSG_INIT_SERVICE = 5;  // 初始化后新加入的模块,手动处理一次
    /**
     * Sent only from the constructor, 30000 ms later, when the first account query failed; it
     * forces one fresh query.
     */
    public static final int MSG_CHECK_ACCOUNT = 6;


    /**
     * 测试任务
     */
    public static final int MSG_TEST = 10000;


    /**
     * 是否初始化完成
     */
    private boolean hasInit = false;


    /**
     * Sync services keyed by getProfileServiceID(); a later service with the same id replaces the
     * earlier one. init adds the KV service here.
     */
    private ConcurrentHashMap<Integer,IAccountProfileSyncService> mServices
            = new ConcurrentHashMap<>();

    /**
     * 失败重试次数
     */
    private SparseIntArray mTaskRetryTimes = new SparseIntArray();

    /**
     * 任务队列
     */
    private LinkedList<Integer> mCheckQueues = new LinkedList<>();

    /**
     * 开通同步的id
     */
    private Set<Integer> mSyncOpenedProfileIds = new LinkedHashSet<Integer>();
    /**
     * Lock for mCheckQueues, mSyncOpenedProfileIds and mTaskRetryTimes, which the handler thread,
     * the upload callback and public callers all reach.
     */
    private Object mSync = new Object();

    /**
     * Field initializers, mHandler included, run before this body, so the account query below can
     * already post messages. Construction throws outside the process whose run type is 1, so
     * getSingleton may only be called there.
     */
    private AccountProfileServiceManager(){
        if(BasePiApplication.getCurrentProcessRuntype() != 1){
            throw new RuntimeException("AccountProfileServiceManager can't use on fore");
        }
        AcProfilePushHelper.getSingleton().registerPush();
        getCurrentCurAccountId();
        // A nonzero code means the first plugin query failed and the id stayed -1, so a single
        // forced recheck is scheduled after DELAY_CHECK_ACCOUNT.
        if(getAccountErrorCode != 0){
            mHandler.sendEmptyMessageDelayed(MSG_CHECK_ACCOUNT,DELAY_CHECK_ACCOUNT);
        }
    }


    /**
     * Before MSG_INIT has run, the MSG_INIT loop picks up a newly added service. Afterwards the
     * service gets its own MSG_INIT_SERVICE, with the service id in arg1, so its data transfer and
     * check still happen.
     */
    public void addSyncService(IAccountProfileSyncService service){
        if(service != null){
            mServices.put(service.getProfileServiceID(), service);
            Log.i(TAG,"addSyncService "+service);
            if(hasInit){
                mHandler.obtainMessage(MSG_INIT_SERVICE,service.getProfileServiceID(),0).sendToTarget();
            }
        }
    }


    /**
     * Every message runs on the looper of AcProfileUtil's handler thread, so init, fullCheck,
     * initService and queue steps never run at the same time as one another.
     */
    private Handler mHandler = new Handler(AcProfileUtil.getHanderTHread().getLooper()){
        @Override
        public void handleMessage(Message msg) {
            Log.i(TAG,"msg.what "+msg.what);
            switch (msg.what){
                case MSG_INIT:
                    // MSG_INIT is sent on every switch to a positive account. So init runs once
                    // per manager, while data transfer and fullCheck run again for each account.
                    if(!hasInit){  // 只初始化一次
                        hasInit = true;
                        init();
                    }
                    for(IAccountProfileSyncService service:mServices.values()){
                        service.checkAndTransferProfileData();
                    }
                    mHandler.sendEmptyMessage(MSG_FULL_CHECK);
                    break;
                case MSG_FULL_CHECK:
                    fullCheck();
                    break;
                case MSG_CHECK_DIFF:
                    // If the uploader is busy or there is no network, the message does nothing.
                    // Queued ids stay until a later MSG_CHECK_DIFF, for example from retryTask or
                    // addCheckDiffTask.
                    if(AccountProfileUpload.getSingleton().isFree() && NetworkUtil.isNetworkConnected()){
                        Integer profileId = null;
                        boolean needCheck = false;
                        synchronized (mSync){
                            // One id is taken per message. The next one is handled when the upload
                            // callback posts MSG_CHECK_DIFF after a result, or right away when
                            // this id is skipped.
                            profileId = mCheckQueues.poll();
                            if(profileId != null && mSyncOpenedProfileIds.contains(profileId)){
                                needCheck = true;
                            }
                        }
                        if(profileId != null){
                            if(needCheck){
                                Log.i(TAG," CHECK_DIFF serviceId profileId "+profileId);
                                IAccountProfileSyncService service = getProfileService(profileId);
                                Log.i(TAG," CHECK_DIFF service "+service);
                                if(service != null){
                                    // When sync returns false, the id goes back to the tail of the
                                    // queue but no message is posted, so it waits for the next
                                    // trigger.
                                    if(!AccountProfileUpload.getSingleton().sync(profileId)) {
                                        synchronized (mSync) {
                                            mCheckQueues.add(profileId);
                                        }
                                    }
                                }else{
                                    // 取到了，但是还没有初始化
                                    mHandler.sendEmptyMessage(MSG_CHECK_DIFF);
                                }

                            }else {  //没有开通
                                // 继续检查
                                mHandler.sendEmptyMessage(MSG_CHECK_DIFF);
                            }
                        }
                    }

                    break;
                case MSG_CHECK_LOGIN:
                    checkLoginChange();
                    break;
                case MSG_INIT_SERVICE:
                    // arg1 carries the service id set in addSyncService.
                    initService(msg.arg1);
                    break;
                case MSG_CHECK_ACCOUNT:
                    // Forced query; it may call changeAccount and so schedule MSG_INIT.
                    getCurrentCurAccountId(true);
                    break;
            }
        }
    };

    /**
     * Registers the KV service, loads the opened ids from the status rows AcProfileStatusDB
     * returns for argument 1, and installs the upload callback. Because this runs only once, the
     * opened set later changes only through changeProfileState.
     */
    private void init() {  // 这个时候才会添加kv
        int kvServiceId = AccountKVProfileService.getSingleton().getProfileServiceID();
        mServices.put(kvServiceId,AccountKVProfileService.getSingleton());

        List<AcProfileStatusDB.SyncStatus> opened = new AcProfileStatusDB().getProfileIds(1);
        synchronized (mSync){
            mSyncOpenedProfileIds.clear();
            for(AcProfileStatusDB.SyncStatus item:opened){
                mSyncOpenedProfileIds.add(item.mProfileId);
                Log.i(TAG,"opened profile "+item.mProfileId);
            }
        }
        // 注册上传结果回调
        AccountProfileUpload.getSingleton().registerProfileUploadCallback(new AccountProfileUpload.ProfileUpladCallback() {
            @Override
            public void onUpdateResult(int retCode, int id) {

                // A retCode of 1 is success and moves straight on to the next queued id. On
                // failure, the per-id count grows. The first failure turns 0 into 1, so the id
                // moves to the tail and MSG_CHECK_DIFF is posted after RETRY_INTERVAL (5000 ms).
                // At the third failure the count reaches MAX_RETRY_TIMES: the id is only kept in
                // the queue, and no retry is scheduled.
                if (retCode != 1){  // 失败，继续再试。次数过多，则只放回队列
                    synchronized (mSync) {
                        // SparseIntArray.get returns 0 for an id with no entry, so counting starts
                        // from zero.
                        int retryNum = mTaskRetryTimes.get(id);
                        mTaskRetryTimes.put(id, ++retryNum);
                        if (retryNum >= MAX_RETRY_TIMES) {  //超过最大次数
                            if (!mCheckQueues.contains(id)) {
                                mCheckQueues.offer(id);
                            }
                        } else {
                            mCheckQueues.remove(Integer.valueOf(id));
                            mCheckQueues.add(id);
                            mHandler.sendEmptyMessageDelayed(MSG_CHECK_DIFF, RETRY_INTERVAL);
                        }
                    }
                }else {
                    mHandler.sendEmptyMessage(MSG_CHECK_DIFF);
                }
                // The owning service hears the result of every callback, success or failure, after
                // the queue has been updated.
                IAccountProfileSyncService service = getProfileService(id);
                if(service != null ){
                    service.notifySyncRet(id,retCode == 1);
                }
            }
        });
    }

    /**
     * 全量检查
     */
    public  void fullCheck(){
        // Works on a copy of the opened ids, so the lock is not held during DB and service calls.
        // An opened id is dropped only when its anchor row has a non-empty anchor and pushSyncTime
        // 0, and its service is missing or reports no changes. Example: with opened ids {10001,
        // 20001}, 10001's row has an anchor, pushSyncTime 0 and zero changes, while 20001 has no
        // row. Only 20001 is queued.
        Log.i(TAG,"fullCheck");
        // 1.开放id
        // 2.anchor无数据，异常状态
        Set<Integer> tasks;
        synchronized (mSync) {
            tasks = new LinkedHashSet<>(mSyncOpenedProfileIds); // 拷贝一份
        }
        List<AcProfileAnchorDB.ProfileAnchorInfo> infos = AcProfileAnchorDB.getSingleton().getMainAccountInfos();
        if(infos != null && infos.size() > 0){
            for (AcProfileAnchorDB.ProfileAnchorInfo info : infos) {
                if(tasks.contains(info.profileId)){
                    if(!TextUtils.isEmpty(info.anchor) && info.pushSyncTime == 0 ){
                        IAccountProfileSyncService service = getProfileService(info.profileId);
                        if(service != null  && service.getChangeNum(mCurAccountId,info.profileId) > 0){   // 有变化，一定要处理并上传.没有变化的跳过
                        }else {
                            tasks.remove(info.profileId);
                        }
                    }
                }
            }
        }
        // Ids already in the queue are not offered again, so this path adds each id at most once.
        if(tasks.size() >0){
            synchronized (mSync) {
                for(Integer task:tasks){
                    if (!mCheckQueues.contains(task)) {
                        mCheckQueues.offer(task);
                    }
                }
                if(mCheckQueues.size() > 0){
                    mHandler.sendEmptyMessage(MSG_CHECK_DIFF);
                }
            }
        }
    }

    /**
     * 针对某个service去check
     */
    private void initService(int serviceId) {
        // Same selection as fullCheck, limited to opened profiles whose id divided by 10000 equals
        // serviceId; for example, 20001 belongs to service 2. An unregistered service id returns
        // without doing anything.
        IAccountProfileSyncService  service = mServices.get(serviceId);
        if(service == null){
            return;
        }
        service.checkAndTransferProfileData();
        Set<Integer> tasks = new LinkedHashSet<>();
        synchronized (mSync){
            for(int id:mSyncOpenedProfileIds){
                if(getServiceIdByProfileId(id) == serviceId){
                    tasks.add(id);
                }
            }
        }

        List<AcProfileAnchorDB.ProfileAnchorInfo> infos = AcProfileAnchorDB.getSingleton().getMainAccountInfos();
        if(infos != null && infos.size() > 0){
            for (AcProfileAnchorDB.ProfileAnchorInfo info : infos) {
                if(getServiceIdByProfileId(info.profileId) == serviceId && tasks.contains(info.profileId)){
                    if(!TextUtils.isEmpty(info.anchor) && info.pushSyncTime == 0 ){
                        if(service != null && service.getChangeNum(mCurAccountId,info.profileId) > 0){
                        }else {
                            tasks.remove(info.profileId);
                        }
                    }
                }
            }
        }
        if(tasks.size() >0){
            synchronized (mSync) {
                for(Integer task:tasks){
                    if (!mCheckQueues.contains(task)) {
                        mCheckQueues.offer(task);
                    }
                }
                if(mCheckQueues.size() > 0){
                    mHandler.sendEmptyMessage(MSG_CHECK_DIFF);
                }
            }
        }
    }

    /**
     * 添加一个要check的profile
     */
    public void addCheckDiffTask(int profileId) {
        // Only opened ids are queued, but MSG_CHECK_DIFF is posted either way, so a pending queue
        // keeps draining.
        synchronized (mSync){
            if(mSyncOpenedProfileIds.contains(profileId)
                    &&  !mCheckQueues.contains(profileId)
                    ){
                mCheckQueues.offer(profileId);
            }
            mHandler.sendEmptyMessage(MSG_CHECK_DIFF);
        }
    }

    public void retryTask(){
        // Restarts draining after the queue stalled, such as after three failures or a busy
        // uploader.
        if(mCheckQueues.size() > 0){
            mHandler.sendEmptyMessage(MSG_CHECK_DIFF);
        }
    }

    public boolean isLogin(){
        // True only for a positive id. -1 means logged out or never successfully queried.
        return getCurrentCurAccountId(false) > 0;
    }

    public long getCurrentCurAccountId(){
        return getCurrentCurAccountId(false);
    }

    public String getLoginToken(){
       // Token from the last successful plugin query; null when that query returned no account
       // info.
       return mAccountToken;
    }

    public long getCurrentCurAccountId(boolean nowAccount) {
        // Without nowAccount, the plugin is queried only while the id is -1 and no query has
        // succeeded; after one success the cached id is returned. A failed query leaves
        // hasCheckAccount false, so the next call asks again.
        if((mCurAccountId == -1 && !hasCheckAccount) || nowAccount){   //没有进行过check.或需要重新check
            Bundle inBundle = new Bundle();
            Bundle outBundle = new Bundle();
            inBundle.putInt("todo", 17498418);
            int errCode = BasePiManager.getPiManager().sendRequestToPlugin(1, 267, 0, inBundle, outBundle);
            // Kept in the static field, which the constructor reads to decide on the delayed
            // recheck.
            getAccountErrorCode = errCode;
            if (errCode == 0) {
                outBundle.setClassLoader(MainAccountInfo.class.getClassLoader());
                MainAccountInfo mainAccountInfo = outBundle.getParcelable("main_account_info");
                long accountId = 0;
                if(mainAccountInfo != null){
                    accountId = mainAccountInfo.account_id;
                    mAccountToken = mainAccountInfo.token;
                }else {
                    mAccountToken = null;
                }
                // Zero or negative ids collapse to -1, so after a successful query the stored id
                // is either positive or -1.
                if (accountId > 0) {
                    changeAccount(accountId);
                } else {
                    changeAccount(-1);
                }
                hasCheckAccount = true;
            }else {
                Log.e(TAG,"getAccount Error "+errCode);
            }
        }

        return mCurAccountId;
    }

    /**
     * 切换当前帐号
     */
    public void changeAccount(long accountId) {
        Log.i(TAG," changeAccount "+ mCurAccountId+"  "+accountId);
        // A call with the current id does nothing, so there is no duplicate broadcast or MSG_INIT.
        if (mCurAccountId != accountId) {
            if (accountId > 0) {
                // check db version
                if(! ACCOUNT_NEW_DB_VERSION.equals(AcProfileAnchorDB.getSingleton().checkAccountDBVersion(accountId))){
                    //1.进行kv建db
                    StorageService storageService = (StorageService) ServiceCenter.getHostUseService(9);
                    // For an account whose stored DB version is not ACCOUNT_NEW_DB_VERSION, this
                    // creates the KV DB in the EncryptQQSecureProvider DB service, registers the
                    // account with that version, and opens the default profiles.
                    DBService mDBService = storageService.getDBService("EncryptQQSecureProvider");
                    AccountKVProfileDB.createDB(mDBService,accountId);

                    AcProfileAnchorDB.getSingleton().registerNewAccount(accountId, ACCOUNT_NEW_DB_VERSION);

                    // 默认打开这些profile的同步
                    AcProfileStatusDB db = new AcProfileStatusDB();
                    // Opens profiles 10001 to 10004, 20001 and 30001. By the division in
                    // getServiceIdByProfileId, these belong to services 1, 2 and 3.
                    db.updateProfileSyncStatus(10001, true);
                    db.updateProfileSyncStatus(10002, true);
                    db.updateProfileSyncStatus(10003, true);
                    db.updateProfileSyncStatus(20001, true);
                    db.updateProfileSyncStatus(30001, true);
                    db.updateProfileSyncStatus(10004, true);
                }

                Log.i(TAG, "change account");
            } else if(accountId <= 0){
                Log.i(TAG, "login out");
            }

            // The id is stored before the broadcast and before MSG_INIT, so code that runs
            // afterwards sees the new account.
            mCurAccountId = accountId;
            Log.i(TAG, "changeFGAccountId"+accountId);

            Bundle inBundle =  new Bundle();  // 通知其他进程帐号变化
            // Key 1001 is what AccountProfileServiceProxy.handleIpcBg reads to update its cached
            // account id.
            inBundle.putInt("ac_profile_request_key",1001);
            inBundle.putLong("account_id", accountId);
            BackIpcCenter.getInstance().ipcCall(4121, inBundle, new Bundle());

            if(mCurAccountId > 0){  // 帐号切换
                // MSG_INIT is posted 1000 ms after this call. A logout posts nothing.
                mHandler.sendEmptyMessageDelayed(MSG_INIT,1000);
            }
        }
    }

    public void notifyCheckLoginChange(boolean isLoginIn){
        // The argument is not used; the handler re-reads the login state itself.
        mHandler.sendEmptyMessage(MSG_CHECK_LOGIN);
    }

    private void checkLoginChange(){
        // Forced, so the branch below uses the plugin's current state rather than a cached id.
        getCurrentCurAccountId(true);  // 进行一次修改.确保走的是新的值
        if(mCurAccountId > 0){   // 登录
                // Passes a null list with true. changeProfileState makes the same call with a
                // one-id list and false.
                AcProfileAnchorDB.getSingleton().updateDirtyStatus(null, mCurAccountId, true);

            Log.i(TAG, "SSO_MSG_ACCOUNT_LOGIN");
        }else{

            synchronized (mSync){
                // Logout empties the pending queue. The opened ids and retry counts stay.
                mCheckQueues.clear();   //待检查的队列，清空
            }
            Log.i(TAG, "SSO_MSG_ACCOUNT_LOGOUT");
        }
    }

    public IAccountProfileSyncService getProfileService(int profileId){
        int serviceId = getServiceIdByProfileId(profileId);
        return mServices.get(serviceId);
    }

    /**
     * 获取服务id
     */
    private int getServiceIdByProfileId(int profileId){
        // Integer division: 30001 gives 3, and ids below 10000 give 0.
        return profileId / 10000;
    }

    public void changeProfileState(int profileId,boolean opened){
        // Opening an id adds it, marks its dirty status false for the current account when logged
        // in, and queues a check. Closing only removes it; a copy still in the queue is discarded
        // when MSG_CHECK_DIFF polls it, because it is no longer opened. A call that matches the
        // current state does nothing.
        if(opened && !mSyncOpenedProfileIds.contains(profileId)){
            synchronized (mSync) {
                mSyncOpenedProfileIds.add(profileId);
            }
            List<Integer> profileids = new ArrayList<>();
            profileids.add(profileId);

            if(mCurAccountId > 0){  // 打开时初始化下:当前帐号dirty异常.
                AcProfileAnchorDB.getSingleton().updateDirtyStatus(profileids,mCurAccountId,false);
            }
            addCheckDiffTask(profileId);

        }else if(!opened  && mSyncOpenedProfileIds.contains(profileId)){
            synchronized (mSync) {
                mSyncOpenedProfileIds.remove(profileId);
            }
        }
    }

}
