/*
 * Gives any process one entry point to account profile sync. In the process with run type 1, calls
 * go straight to AccountProfileServiceManager. Elsewhere they are packed into Bundles keyed by
 * ac_profile_request_key and sent through ForeIpcCenter on channel 48, and handleIpc turns codes
 * 1002 to 1004 back into manager calls. handleIpcBg takes the 1001 account broadcast from
 * changeAccount and caches the id, which getCurrentCurAccountId returns outside run type 1.
 */
package meri.profile.service.account;

import android.os.Bundle;

import com.tencent.qqpimsecure.account.MainAccountInfo;
import com.tencent.server.base.BasePiApplication;
import com.tencent.server.base.BasePiManager;
import com.tencent.server.fore.ForeIpcCenter;

import pelmelix.common.utils.Log;

public class AccountProfileServiceProxy {

    public static final String TAG = "AccountProfileServiceProxy";
    private static class Holder{
        public static AccountProfileServiceProxy instance = new AccountProfileServiceProxy();
    }

    public static AccountProfileServiceProxy getSingleton(){
        return Holder.instance;
    }

    /**
     * Marks mFgAccountId as never set. handleIpcBg or a successful query replaces it.
     */
    public static long mFgNoInitAccount = -2;
    private long mFgAccountId = mFgNoInitAccount;

    /**
     * Overwritten in the constructor with the current process run type.
     */
    private int runType = 4;
    private AccountProfileServiceProxy(){
        runType = BasePiApplication.getCurrentProcessRuntype();
    }

    /**
     * 跨进程收到的消息
     */
    public void handleIpc(Bundle in,Bundle out){
        if(in == null){
            return;
        }
        // A missing key reads as -1 and matches no case, so the request is ignored.
        int requestType = in.getInt("ac_profile_request_key",-1);
        switch (requestType){
            case 1002:
                int profileId = in.getInt("profileid",0);
                // Ids of 0 or less, including a missing key, are dropped.
                if(profileId > 0){
                    AccountProfileServiceManager.getSingleton().addCheckDiffTask(profileId);
                }
                break;
            case 1003:
                // 开关
                int profId = in.getInt("profileid",0);
                // A missing key reads as false, which closes sync.
                boolean isOpen = in.getBoolean("sync_state_open");
                if(profId > 0){
                    AccountProfileServiceManager.getSingleton().changeProfileState(profId,isOpen);
                }
                break;
            case 1004:
                boolean isLoginIn = in.getBoolean("isLoginIn");
                AccountProfileServiceManager.getSingleton().notifyCheckLoginChange(isLoginIn);
                break;
        }
    }

    /**
     * plugin  交互
     */
    public void handleIpcBg(Bundle in,Bundle out){
        if(in == null){
            return;
        }
        int requestType = in.getInt("ac_profile_request_key",-1);
        Log.i(TAG,"handleIpcBg "+requestType);
        switch (requestType){
            case 1001:
                // A missing account_id is stored as -1, the logged-out value.
                mFgAccountId = in.getLong("account_id",-1);
                Log.i(TAG,"change account "+mFgAccountId);
                break;
        }

    }

    public long getCurrentCurAccountId(){
        if(runType == 1){
            return AccountProfileServiceManager.getSingleton().getCurrentCurAccountId();
        }else {
            // Queries the plugin only while nothing is cached. A failed query keeps -2, so the
            // next call tries again; a success stores the positive id or -1. After that, only
            // handleIpcBg changes the value.
            if(mFgAccountId == mFgNoInitAccount){ // 没有初始化，尝试获取一次
                Bundle inBundle = new Bundle();
                Bundle outBundle = new Bundle();
                inBundle.putInt("todo", 17498418);
                int errCode = BasePiManager.getPiManager().sendRequestToPlugin(1, 267, 0, inBundle, outBundle);
                if(errCode == 0){
                    outBundle.setClassLoader(MainAccountInfo.class.getClassLoader());
                    MainAccountInfo mainAccountInfo = outBundle.getParcelable("main_account_info");
                    long accountId = 0;
                    if(mainAccountInfo != null){
                        accountId = mainAccountInfo.account_id;
                    }
                    if(accountId <=0 ){
                        mFgAccountId = -1;
                    }else {
                        mFgAccountId = accountId;
                    }

                }
            }
            Log.i(TAG," mFgAccountId"+mFgAccountId);
            return mFgAccountId;
        }
    };

    public void changeProflieSyncStatus(int profileDataType,boolean isOpen){
        AcProfileStatusDB db = new AcProfileStatusDB();
        // The manager or the remote process is told only when the DB write reports success.
        boolean ret = db.updateProfileSyncStatus(profileDataType,isOpen);
        if(ret){
            // 通知插件进程
            if(runType == 1){
                AccountProfileServiceManager.getSingleton().changeProfileState(profileDataType,isOpen);
            }else {
                Bundle inBundle =  new Bundle();
                inBundle.putInt("ac_profile_request_key",1003);
                inBundle.putInt("profileid",profileDataType);
                inBundle.putBoolean("sync_state_open", isOpen);
                ForeIpcCenter.getInstance().ipcCall(48, inBundle, new Bundle());
            }
        }

    };


    public boolean isProfileSyncOpen(int profileDataType){

        AcProfileStatusDB db = new AcProfileStatusDB();
        // Read straight from the status DB, so it does not go through the manager.
        return db.isSyncStatusOpen(profileDataType);
    }

    /**
     * 请求某个模块进行同步
     */
    public void requestSync(int profileDataType){
        if(runType == 1){
            AccountProfileServiceManager.getSingleton().addCheckDiffTask(profileDataType);
        }else {
            Bundle inBundle =  new Bundle();
            inBundle.putInt("ac_profile_request_key",1002);
            inBundle.putInt("profileid",profileDataType);
            ForeIpcCenter.getInstance().ipcCall(48, inBundle, new Bundle());
        }
    }

    public void notifyLoginStateChange(boolean isLogin){
        if(runType == 1){
            AccountProfileServiceManager.getSingleton().notifyCheckLoginChange(isLogin);
        }else {
            Bundle inBundle =  new Bundle();
            inBundle.putInt("ac_profile_request_key",1004);
            inBundle.putBoolean("isLoginIn",isLogin);
            ForeIpcCenter.getInstance().ipcCall(48, inBundle, new Bundle());
        }
    }

    public void addSyncService(IAccountProfileSyncService service){
        // Outside run type 1, the service is not registered at all.
        if(runType == 1){
            AccountProfileServiceManager.getSingleton().addSyncService(service);
        }
    }

}
