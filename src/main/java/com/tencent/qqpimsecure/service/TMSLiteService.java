package com.tencent.qqpimsecure.service;

import BELNONOR.CommElementInfo;
import BELNONOR.CommList;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import com.meri.service.ServiceCenter;
import com.tencent.server.back.BackEngine;
import com.tencent.server.back.BackPiManager;
import com.tencent.server.base.BasePiApplication;
import com.tencent.server.base.BasePiManager;
import com.tencent.tmsecurelite.intercept.DisturbInterceptStub;
import com.tencent.tmsecurelite.optimize.SystemOptimizeStub;
import com.tencent.tmsecurelite.root.RootServiceStub;
import com.tencent.tmsecurelite.virusscan.VirusScanStub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import meri.pluginsdk.PiInstallUtil;
import meri.pluginsdk.PluginCallback;
import meri.service.ThreadPoolManager;
import meri.service.permission.RootService;
import meri.service.phoneinfo.SystemInfoService;
import meri.util.BaseHandler;
import meri.util.FeatureUtil;
import meri.util.QDebugToast;

import pelmelix.common.BaseSafeIntentService;
import pelmelix.common.creator.ManagerCreatorC;
import pelmelix.common.internal.utils.PMCrashReportUtil;
import pelmelix.common.internal.utils.WupUtil;
import pelmelix.common.module.software.AppEntity;
import pelmelix.common.module.update.IUpdateObserver;
import pelmelix.common.module.update.UpdateConfig;
import pelmelix.common.module.update.UpdateInfo;
import pelmelix.common.module.update.UpdateManager;
import pelmelix.common.utils.Log;

public final class TMSLiteService extends BaseSafeIntentService {
    
    private static TMSLiteService mInstance;

    public TMSLiteService() {
        mInstance = this;
    }

    public static TMSLiteService getInstance() {
        return mInstance;
    }

    private static String TAG = "--TMSLiteService--";

    PermissionChecker mChecker = null;
    SystemOptimizeStub mSysOptimizeBinder = null;
    VirusScanStub mVirusScanBinder = null;
    DisturbInterceptStub mDisturbIntercept = null;
    FileSafeEncryptBinder mFileSafeEncryptBinder = null;
    PassWordSystemBinder mPassWordSystemBinder = null;
    RootServiceBinder mRootServicemBinder = null;
    PaySecureBinder mPaySecureBinder = null;
    SoftMoveBinder mSoftMoveBinder = null;
    AccountSecureBinder mAccountSecureBinder = null;
    NetworkMgrBinder mNetworkMgrBinder = null;
    TmsConnectionBinder mTmsConnection = null;
    int mDeepCleanTaskID = 0;
    
    // Wait objects keyed by fore-service start id.
    private Map<Integer, Object> mForeIdMap = new HashMap<Integer, Object>();

    private static boolean sHasCheckBootReason = false;
    private static boolean sIsBootByTmslite = false;
    long mLastUpdateTime;
    long mDayCount;
    static long ONE_DAY = 86400000L;
    static int LIMIT_PER_DAY = 5;
    HandlerThread mHandlerThread;
    Handler mMsgHandler;
    boolean mIsModuleReportNeeded = false;
    
    final class RootServiceBinder extends RootServiceStub{

        public void shareRootRunCmd(String cmd) throws RemoteException {
            if (!mChecker.canAccessable(Binder.getCallingUid(), 5)){
                return ;
            }
            
            if (TextUtils.isEmpty(cmd)) {
                return;
            }
            RootService rs = (RootService) ServiceCenter.getHostUseService(11);
            rs.requestShareRootRunCmd(cmd);
        }
        
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mChecker = new PermissionChecker();
        ThreadPoolManager threadPool = (ThreadPoolManager) ServiceCenter.getHostUseService(4);
        mHandlerThread = threadPool.newFreeHandlerThread("TMSLite_Thread", 5);
        mHandlerThread.start();
        mMsgHandler = new BaseHandler(mHandlerThread.getLooper());
        if (!sHasCheckBootReason) {
            sHasCheckBootReason = true;
            // Started within 3s of the process boot means this service woke the process.
            mMsgHandler.post(new Runnable() {
                @Override
                public void run() {
                    long currentTime = System.currentTimeMillis();
                    long backBootTime = BasePiApplication.getCurrentProcessBootTime();
                    Log.i(TAG, "boot from tmslite? " + currentTime + " | " + backBootTime);
                    if (currentTime > backBootTime && currentTime - backBootTime < 3000L) {
                        FeatureUtil.reportAction(BasePiApplication.getFateContext(), 27446, 4);
                        sIsBootByTmslite = true;
                        QDebugToast.ShowShortToast(TMSLiteService.this, "boot from tmslite");
                        Log.i(TAG, "boot from tmslite");
                    }
                }
            });
        }
        threadPool.addTask(new Runnable() {
            @Override
            public void run() {
                new PermissionListUpdater().update(null);
            }
        }, null);
    }

    @Override
    public void doOnStart(Intent intent, int startId) {
        if (intent != null) {
            final String activePkg = intent.getStringExtra("avtive_by_tmssdk_cloud_switch");
            if (!TextUtils.isEmpty(activePkg)) {
                mMsgHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        long currentTime = System.currentTimeMillis();
                        long backBootTime = BasePiApplication.getCurrentProcessBootTime();
                        if (currentTime > backBootTime && currentTime - backBootTime < 3000L) {
                            Log.i(TAG, "active by sdk and boot from tmslite");
                            FeatureUtil.reportString(BasePiApplication.getFateContext(), 261709, activePkg, 4);
                        }
                        FeatureUtil.reportString(BasePiApplication.getFateContext(), 262022, activePkg, 4);
                    }
                });
            }
        }
        super.doOnStart(intent, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder doOnBind(Intent intent) {
        int type = intent.getIntExtra("service_type", 0);
        boolean useCommonInterface = intent.getBooleanExtra("use_common_interface", false);
        markOnBind(type, intent);
        mIsModuleReportNeeded = true;
        return getBinder(type, useCommonInterface);
    }

    @Override
    public boolean doOnUnbind(Intent intent) {
        sIsBootByTmslite = false;
        mIsModuleReportNeeded = true;
        if (intent != null) {
            boolean useCommonInterface = intent.getBooleanExtra("use_common_interface", false);
            if (useCommonInterface) {
                Log.i(TAG, "tmssdk@doOnUnbind, some TmsConnection do unbind");
            }
        }
        return true;
    }

    private IBinder getBinder(int type, boolean useCommonInterface) {
        Object o = null;
        if (useCommonInterface) {
            if (mTmsConnection == null) {
                mTmsConnection = new TmsConnectionBinder();
            }
            o = mTmsConnection;
        } else {
            switch (type) {
                case 0:
                    if (mSysOptimizeBinder == null) {
                        mSysOptimizeBinder = new SystemOptimizeBinder();
                    }
                    o = mSysOptimizeBinder;
                    break;
                case 1:
                    if (mVirusScanBinder == null) {
                        mVirusScanBinder = new VirusScanBinder();
                    }
                    o = mVirusScanBinder;
                    break;
                case 2:
                    if (mDisturbIntercept == null) {
                        mDisturbIntercept = new DisturbIntercetBinder();
                    }
                    o = mDisturbIntercept;
                    break;
                case 3:
                    if (mFileSafeEncryptBinder == null) {
                        mFileSafeEncryptBinder = new FileSafeEncryptBinder();
                        mFileSafeEncryptBinder.bind();
                    }
                    o = mFileSafeEncryptBinder;
                    break;
                case 4:
                    if (mPassWordSystemBinder == null) {
                        mPassWordSystemBinder = new PassWordSystemBinder();
                        mPassWordSystemBinder.bind();
                    }
                    o = mPassWordSystemBinder;
                    break;
                case 5:
                    if (mRootServicemBinder == null) {
                        mRootServicemBinder = new RootServiceBinder();
                    }
                    o = mRootServicemBinder;
                    break;
                case 6:
                    if (mPaySecureBinder == null) {
                        mPaySecureBinder = new PaySecureBinder();
                    }
                    o = mPaySecureBinder;
                    break;
                case 7:
                    if (mSoftMoveBinder == null) {
                        mSoftMoveBinder = new SoftMoveBinder();
                    }
                    o = mSoftMoveBinder;
                    break;
                case 8:
                    if (mNetworkMgrBinder == null) {
                        mNetworkMgrBinder = new NetworkMgrBinder();
                    }
                    o = mNetworkMgrBinder;
                    break;
                case 9:
                    if (mAccountSecureBinder == null) {
                        mAccountSecureBinder = new AccountSecureBinder();
                    }
                    o = mAccountSecureBinder;
                    break;
                default:
                    break;
            }
        }
        Log.i(TAG, "-------" + o + "-------");
        return (IBinder) o;
    }

    /**
     * 申请安装插件
     */
    private boolean installPiSync(int PiId){
        long startTime = System.currentTimeMillis();
        Log.d("hwc", "installPiSync, pi: " + PiId + ", start @ " + startTime);

        int err = waitAllPiLoadedSync();
        if(err != 0){
            Log.d("hwc", "installPiSync, waitAllPiLoadedSync(), err: " + err + ", used time: " + (System.currentTimeMillis() - startTime));
            return false;
        }else{
            Log.d("hwc", "installPiSync, waitAllPiLoadedSync(), used time: " + (System.currentTimeMillis() - startTime));
        }
        if(135 == PiId){
            return installPrivacy();
        }
        if(BasePiManager.getPiManager().isPiInstalled(PiId)){
            Log.i("hwc", "installPiSync, is already loaded");
            return true;
        }


        PiInstallCallback callback = new PiInstallCallback();
        synchronized (callback) {
            PiInstallUtil.installNonCorePiAtBg(
                    PiId, callback );

            try {
                Log.i("hwc", "PiInstallCallback wait");
                callback.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        if(!callback.ret && BasePiManager.getPiManager().isPiInstalled(PiId)){
            Log.i("hwc", "installPiSync, is already loaded @ 2");
            return true;
        }

        return callback.ret;
    }

    /**
     * 安装插件回调
     */
    class PiInstallCallback extends PluginCallback {
        public boolean mIsCommonToolPlugin = false;
        public boolean ret = false;
        @Override
        public boolean handleMessage(Message msg){
            Log.i("hwc", "PiInstallCallback handleMessage, msg.what: " + msg.what + ", err: " + msg.arg1);
            if(msg.what == 1 || mIsCommonToolPlugin){
                Log.i("hwc", "PiInstallCallback INSTALL");
                if (msg.arg1 == 0){
                    ret = true;
                } else {
                    ret = false;
                }
            }
            synchronized (this){
                Log.i("hwc", "PiInstallCallback notifyAll");
                this.notifyAll();
            }
            if(!mIsCommonToolPlugin)
                BackPiManager.getPiManager().sendHostCallbackToHandle(1, 0, 65538, this);
            return false;
        }
    }
    
    /**
     *加载私密空间
     */
    boolean installPrivacy(){
        Log.d("testInstallPrivacySpace", "call installPrivacy");
        if(BasePiManager.getPiManager().isPiInstalled(135)){
            Log.w("testInstallPrivacySpace", "135 already installed");
            return true;
        }

        int err = waitForForeProgressSync();
        if(err != 0){
            Log.e("testInstallPrivacySpace", "waitForForeProgressSync err|" + err);
            return false;
        }
        PiInstallCallback callback = new PiInstallCallback();
        callback.mIsCommonToolPlugin = true;
        Bundle bundle =new Bundle();
        bundle.putInt("todo", 10551304);
        bundle.putInt("SrT10A", 135);
        callback.setBundle(bundle);
        BasePiManager.getPiManager().sendHostCallbackToHandle(161,
                0,
                65537,
                callback);
        synchronized (callback) {
            try {
                Log.d("testInstallPrivacySpace", "start wait");
                callback.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        Log.d("testInstallPrivacySpace", "end wait result|" + callback.ret);
        if(!callback.ret && BasePiManager.getPiManager().isPiInstalled(135)){
            Log.i("hwc", "installPiSync, is already loaded @ 2");
            return true;
        }

        return callback.ret;
    }    
    
    private int waitForForeProgressSync(){
        if(Looper.getMainLooper() == Looper.myLooper())
            return -23;

        int ret = 0;
        Integer startForeId = BasePiApplication.getAllocatedId();
        Object obj = new Object();
        synchronized (mForeIdMap){
            mForeIdMap.put(startForeId, obj);
        }
        Service bks = BackEngine.getBackEngine();
        Intent intent = new Intent("com.tencent.server.fore.ForeService");
        intent.putExtra("start.fore.id", startForeId);
        intent.putExtra("msg_id_494", 12296);
        synchronized (obj) {
            try {
                bks.startService(intent);
            } catch (Exception e) {
                ret = -999;
            }
            if (ret != 0)
                return ret;
            try {
                obj.wait(3000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        synchronized (mForeIdMap){
            if(mForeIdMap.containsKey(startForeId)){
                mForeIdMap.remove(startForeId);
                ret = -24;
            }
        }
        return ret;
    }

    public void notifyThread(int startForeId){
        synchronized (mForeIdMap) {
            Iterator<Map.Entry<Integer, Object>> it = mForeIdMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Integer, Object> entry = it.next();
                if (entry == null)
                    continue;
                int id = entry.getKey();
                Object obj = entry.getValue();
                if (id == startForeId) {
                    synchronized (obj){
                        obj.notify();
                    }
                }
            }
            mForeIdMap.remove(startForeId);
        }
    }

    private void waitForPlugin(int pluginId) {

        switch (pluginId) {
            case 0:
                while (true) {
                    if ( BackPiManager.isPiInitFinish(147) ) {
                        break;
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                return;
        }

    }

    private Map<Integer, Object> mLoadEventWaiting = new HashMap<Integer, Object>();

    private int waitAllPiLoadedSync(){
        if (Looper.getMainLooper() == Looper.myLooper())
            return -23;

        int ret = 0;
        if (BackEngine.sIsMeriReady) {
            return ret;
        }

        Integer waitingId = BasePiApplication.getAllocatedId();
        Object obj = new Object();
        synchronized (mLoadEventWaiting) {
            mLoadEventWaiting.put(waitingId, obj);
        }

        synchronized (obj) {
            try {
                obj.wait(6000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        synchronized (mLoadEventWaiting) {
            if (mLoadEventWaiting.containsKey(waitingId)) {
                mLoadEventWaiting.remove(waitingId);
                ret = -24;
            }
        }

        return ret;

    }

    public void notifyAllPiLoaded(){
        Log.d("hwc", "notifyAllPiLoaded()");
        synchronized (mLoadEventWaiting) {
            Iterator<Map.Entry<Integer, Object>> it = mLoadEventWaiting.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Integer, Object> entry = it.next();
                if (entry == null)
                    continue;
                Object obj = entry.getValue();
                synchronized (obj){
                    obj.notify();
                }
            }
            mLoadEventWaiting.clear();
        }
    }

    /**
     * 管家权限检查
     */
    final class PermissionChecker {
        private PackageManager mPackageManager = getPackageManager();
        private HashMap<Long, Boolean> mRecoreds = new HashMap<Long, Boolean>();
        private ArrayList<String> mPkgs = new ArrayList<String>();
        private CommList mPermitList = null;
        private boolean isChecked = false;
        
        public PermissionChecker() {
            ManagerCreatorC.getManager(UpdateManager.class).addObserver(8796093022208L, new IUpdateObserver() {
                @Override
                public void onChanged(UpdateInfo updateInfo) {
                    Log.i(TAG, "uuu onChanged " + updateInfo.fileName + " " + updateInfo.flag);
                    if (updateInfo.flag == 8796093022208L){
                        loadList();
                    }
                }
            });
        }

        private synchronized void loadList(){
            mPermitList = WupUtil.loadWupObjectFromFileWithHeader(TMSLiteService.this, 
                    UpdateConfig.TMSLITE_COMMISION_LIST_NAME, 
                    UpdateConfig.intToString(40007), new CommList(), "UTF-8");
        }
        
        private CommElementInfo getDataInSettings(String pkg){            
            CommElementInfo info = null;

            // 1. 通用名单("normal/super", pkg|md5)通过匹配，可以立即返回了
            // 2. 超级名单(只有md5)通过匹配，也可以立即返回了
            String md5 = getPkgMd5(pkg);
            info = getElementInfoByPkg(pkg);
            if (info != null && (TextUtils.isEmpty(info.data2) || info.data2.equals(md5))){
                Log.i("tms_new_list", "app: " + pkg + " access because in normal list(pkg + md5)");
                return info;
            }
            
            info = getElementInfoByMd5(md5);
            if (info != null){
                Log.i("tms_new_list", "app: " + pkg + " access because in md5 super list(only md5)");
                return info;
            }else{
                Log.i("tms_new_list", "app: " + pkg + " not access");
                return null;
            }
        }
        
        private boolean isElementInSuperList(CommElementInfo info){
            return "1".equals(info.data8) && (!TextUtils.isEmpty(info.data2));
        }
        
        private synchronized CommElementInfo getElementInfoByPkg(String pkg){
            if (TextUtils.isEmpty(pkg)){
                return null;
            }
            
            if (mPermitList == null || mPermitList.vctCommList == null){
                loadList();
            }

            if (mPermitList != null && mPermitList.vctCommList != null) {
                for (CommElementInfo info : mPermitList.vctCommList) {
                    
                    // 如果元素是超级名单，data2存放md5则跳过
                    if (isElementInSuperList(info)){
                        continue;
                    }
                    
                    if (TextUtils.isEmpty(info.data1)){
                        continue;
                    }
                    
                    if (info.data1.equals(pkg)){
                        return info;
                    }
                }
            }

            return null;
        }

        private synchronized CommElementInfo getElementInfoByMd5(String md5){
            if (TextUtils.isEmpty(md5)){
                return null;
            }
            
            if (mPermitList == null || mPermitList.vctCommList == null){
                loadList();
            }
            
            if (mPermitList != null && mPermitList.vctCommList != null) {
                for (CommElementInfo info : mPermitList.vctCommList) {
                    if (isElementInSuperList(info)){
                        if (info.data2.equals(md5)){
                            return info;
                        }
                    }
                }
            }
            
            return null;
        }
        
        private String getPkgMd5(String pkg){            
            if (pkg != null) {
                SystemInfoService sis = (SystemInfoService) ServiceCenter.getHostUseService(12);
                AppEntity appEntity = sis.getAppInfo(pkg, 16);
                if (appEntity != null) {
                    return (String) appEntity.get("signatureCermMD5");
                }

            }
            return null;
        }
        
        public synchronized ArrayList<String> getPkgs(){
            return mPkgs;
        }

        public void setChecked(boolean isChecked){
            this.isChecked = isChecked;
        }
        
        final String[] NO_NEED_ENCRYPT_LIST = {"com.tencent.tmslite.demo",
                "com.tencent.android.qqdownloader"};
        public boolean isNeedEncrypt(int uid) {
            String[] pkgs = null;
            try {
                pkgs = mPackageManager.getPackagesForUid(uid);
            } catch (RuntimeException e) {
                PMCrashReportUtil.reportPmCrash(e);
            }
            if (pkgs != null) {
                for (String pkg : pkgs) {
                    CommElementInfo info = getDataInSettings(pkg);
                    if (info != null && "1".equals(info.data7)){
                        return false;
                    }
                }
            }
            return true;
        }

        public synchronized boolean canAccessable(String pkg, int type){
            if (pkg == null){
                return false;
            }
            boolean canAccess = mPkgs.contains(pkg);
            if (!canAccess && (getDataInSettings(pkg) != null)) {
                mPkgs.add(pkg);
                canAccess = true;
            }
            upLoadCallInfo(canAccess, type, new String[]{pkg});
            return canAccess;
        }
        
        public synchronized boolean canAccessable(int uid, int type) {
            if (isChecked) {
                return true;
            }
            
            Long key = (long) uid;
            String[] pkgs = null;
            try {
                pkgs = mPackageManager.getPackagesForUid(key.intValue());
            } catch (RuntimeException e) {
                PMCrashReportUtil.reportPmCrash(e);
            }

            if (!mRecoreds.containsKey(key) && pkgs != null) {
                for (String pkg : pkgs) {
                    if (getDataInSettings(pkg) != null) {
                        mRecoreds.put(key, true);
                        mPkgs.add(pkg);
                    }
                }
            }

            Boolean result = mRecoreds.get(key);
            Log.i(TAG, "result = " + result);
            if (result == null) {
                upLoadCallInfo(false, type, pkgs);
                return false;
            }else{
                upLoadCallInfo(result, type, pkgs);
                return result;
            }
        }
    }
}
