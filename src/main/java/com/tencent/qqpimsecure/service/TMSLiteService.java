/*
 * Runs a bound Android service that hands each client one of several binder objects, chosen from
 * the bind intent, and through them serves virus and junk scans, process and autostart control,
 * file encryption, passwords, payment and account checks, app moving, traffic queries and a
 * generic command channel. Every entry point first asks the shared PermissionChecker whether the
 * caller's uid or package is on a downloaded permit list. It then makes sure the needed plugin is
 * installed, blocking in installPiSync if it is not, and forwards a Bundle request to that plugin
 * through BasePiManager. Asynchronous variants read the caller's uid on the binder thread, post
 * the work to the single mMsgHandler thread, and call the synchronous method with the checker's
 * thread-local flag set so the nested check passes. Each access decision is also reported as a
 * usage event by upLoadCallInfo, and onCreate must have created mChecker and mMsgHandler before
 * any binder call arrives.
 */
package com.tencent.qqpimsecure.service;

import BELNONOR.CommElementInfo;
import BELNONOR.CommList;
import BELNONOR.SoftElementInfo;
import BELNONOR.SoftList;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import com.meri.common.FakePi;
import com.meri.service.ServiceCenter;
import com.meri.service.busipermission.SDKManager;
import com.meri.service.daemon.MeriDaemon;
import com.meri.service.permission.SuRootHelper;
import com.meri.service.viruskiller.QScannerManagerV2;
import com.tencent.qqpimsecure.model.FileCryptInfo;
import com.tencent.qqpimsecure.model.FilePartialDecryptInfo;
import com.tencent.qqpimsecure.model.RubbishModel;
import com.tencent.qqpimsecure.model.RunningProcessEntity;
import com.tencent.server.back.BackEngine;
import com.tencent.server.back.BackPiManager;
import com.tencent.server.base.BasePiApplication;
import com.tencent.server.base.BasePiManager;
import com.tencent.server.fore.OuterJumpHandler;
import com.tencent.tmsecurelite.accountsc.AccountSecureStub;
import com.tencent.tmsecurelite.base.ITmsCallbackEx;
import com.tencent.tmsecurelite.base.ITmsProvider;
import com.tencent.tmsecurelite.base.TmsConnectionStub;
import com.tencent.tmsecurelite.commom.DataEntity;
import com.tencent.tmsecurelite.commom.ITmsCallback;
import com.tencent.tmsecurelite.filesafe.FileSafeEncryptStub;
import com.tencent.tmsecurelite.filesafe.IDecryptListener;
import com.tencent.tmsecurelite.filesafe.IDeleteListener;
import com.tencent.tmsecurelite.filesafe.IEncryptDataChangeListener;
import com.tencent.tmsecurelite.filesafe.IEncryptListener;
import com.tencent.tmsecurelite.filesafe.IGetEncryptFileSetListener;
import com.tencent.tmsecurelite.intercept.DisturbInterceptStub;
import com.tencent.tmsecurelite.model.WifiInfoPublic;
import com.tencent.tmsecurelite.networkmgr.NetworkMgrServiceStub;
import com.tencent.tmsecurelite.optimize.IMemoryListener;
import com.tencent.tmsecurelite.optimize.IRubbishCleanObserver;
import com.tencent.tmsecurelite.optimize.IRubbishScanListener;
import com.tencent.tmsecurelite.optimize.IRubbishScanListenerEx;
import com.tencent.tmsecurelite.optimize.RubbishScanListenerExStub;
import com.tencent.tmsecurelite.optimize.SystemOptimizeStub;
import com.tencent.tmsecurelite.password.PassWordSystemStub;
import com.tencent.tmsecurelite.paysecure.PaySecureStub;
import com.tencent.tmsecurelite.root.RootServiceStub;
import com.tencent.tmsecurelite.softwaremove.SoftMoveServiceStub;
import com.tencent.tmsecurelite.virusscan.IScanListener;
import com.tencent.tmsecurelite.virusscan.VirusScanStub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import meri.pluginsdk.CommonConst;
import meri.pluginsdk.PiInstallUtil;
import meri.pluginsdk.PluginCallback;
import meri.service.ThreadPoolManager;
import meri.service.intelligentstrategy.IntelligentStrategyService;
import meri.service.optimize.IAutoBootHelper;
import meri.service.optimize.IMemoryHelper;
import meri.service.optimize.OptimizeManager;
import meri.service.permission.RootService;
import meri.service.phoneinfo.SystemInfoService;
import meri.service.viruskiller.QScanListenerV2;
import meri.service.viruskiller.entity.QScanResultEntity;
import meri.util.BaseHandler;
import meri.util.FLog;
import meri.util.FeatureUtil;
import meri.util.QDebugToast;
import org.json.JSONArray;
import org.json.JSONException;

import pelmelix.common.BaseSafeIntentService;
import pelmelix.common.PELMELIXContext;
import pelmelix.common.creator.ManagerCreatorC;
import pelmelix.common.internal.utils.PMCrashReportUtil;
import pelmelix.common.internal.utils.WupUtil;
import pelmelix.common.module.software.AppEntity;
import pelmelix.common.module.update.CheckResult;
import pelmelix.common.module.update.ICheckListener;
import pelmelix.common.module.update.IUpdateListener;
import pelmelix.common.module.update.IUpdateObserver;
import pelmelix.common.module.update.UpdateConfig;
import pelmelix.common.module.update.UpdateInfo;
import pelmelix.common.module.update.UpdateManager;
import pelmelix.common.utils.Log;
import pelmelix.common.utils.SDKUtil;
import pelmelix.fg.creator.ManagerCreatorF;

/**
 * Service holding the virus scan binder and the disturb intercept binder, which
 * serve scan and intercept requests after permission checks.
 *
 * Service exposing several AIDL binders. Each asynchronous method captures the caller's uid, posts
 * work to mMsgHandler, checks access, ensures the needed plugin is installed, and then forwards a
 * Bundle request to it.
 *
 * Binder-facing service that routes caller commands to plugins. The upper 16 bits of a command
 * pick the module and the whole value picks the action. Return codes used here: 0 means the
 * command was accepted or dispatched, -1 means the caller lacks permission, -2 means the needed
 * plugin is missing, -5 means the input is bad, and -99 means the command is unknown.
 */
public final class TMSLiteService extends BaseSafeIntentService {
    
    /**
     * Assigned in the constructor rather than in onCreate, so it refers to the most recently
     * constructed service object and stays null until one exists; nothing in this class ever
     * clears it, not even onDestroy.
     */
    private static TMSLiteService mInstance;

    public TMSLiteService() {
        mInstance = this;
    }

    /**
     * Can return null when it is called before the service has been constructed in this process.
     */
    public static TMSLiteService getInstance() {
        return mInstance;
    }

    /**
     * Prefix and suffix dashes make this service's lines easy to filter in the log.
     */
    private static String TAG = "--TMSLiteService--";

    /**
     * Starts as null and is dereferenced by every binder method and used as a lock, so it must be
     * assigned before any call arrives.
     *
     * Starts as null but is dereferenced by every permission check, so it must be assigned
     * before any binder call arrives.
     */
    PermissionChecker mChecker = null;
    /**
     * Each binder field below is filled lazily by getBinder on the first bind of its type and
     * reused for every later bind, so all clients that bind the same type share one binder object
     * and its state.
     */
    SystemOptimizeStub mSysOptimizeBinder = null;
    VirusScanStub mVirusScanBinder = null;
    DisturbInterceptStub mDisturbIntercept = null;
    /**
     * Built for type 3, and getBinder calls its bind method once right after construction.
     */
    FileSafeEncryptBinder mFileSafeEncryptBinder = null;
    PassWordSystemBinder mPassWordSystemBinder = null;
    RootServiceBinder mRootServicemBinder = null;
    PaySecureBinder mPaySecureBinder = null;
    SoftMoveBinder mSoftMoveBinder = null;
    AccountSecureBinder mAccountSecureBinder = null;
    NetworkMgrBinder mNetworkMgrBinder = null;
    /**
     * Handed out for every bind that asks for the common interface, whatever service type the
     * intent names.
     */
    TmsConnectionBinder mTmsConnection = null;
    /**
     * Task id of the running junk scan, taken from arg1 of the scan-started message, reset to 0 on
     * finish or cancel, and sent by cancelScanRubbish so the plugin knows which scan to stop.
     */
    int mDeepCleanTaskID = 0;
    
    // Wait objects keyed by fore-service start id.
    private Map<Integer, Object> mForeIdMap = new HashMap<Integer, Object>();

    /**
     * Static, so the boot-reason check in onCreate runs once per process even when the service is
     * destroyed and created again.
     */
    private static boolean sHasCheckBootReason = false;
    /**
     * Set by that check when the service was created within 3 s of process start, and cleared on
     * every unbind; upLoadCallInfo uses it to pick the ;1 or ;0 suffix of the module report.
     */
    private static boolean sIsBootByTmslite = false;
    long mLastUpdateTime;
    long mDayCount;
    /**
     * 24 * 60 * 60 * 1000 = 86400000 milliseconds.
     */
    static long ONE_DAY = 86400000L;
    static int LIMIT_PER_DAY = 5;
    /**
     * Taken from the host thread pool in onCreate; its looper drives mMsgHandler, so all posted
     * work from every binder runs one task at a time on this one thread, in posting order.
     */
    HandlerThread mHandlerThread;
    /**
     * Every binder method posts to this handler without a null check, so it must be assigned
     * before the binder is reachable.
     *
     * Must be set before updateTmsConfigAsync is called, because postUpdate posts to it
     * without a null check.
     */
    Handler mMsgHandler;
    /**
     * Set on every bind and unbind and cleared by the next report in upLoadCallInfo, so the
     * second, per-module report goes out at most once after each bind or unbind.
     */
    boolean mIsModuleReportNeeded = false;
    
    /**
     * Binder for type 5. Its single call runs a shell command through the host root service after
     * an access check with id 5, and returns nothing to the caller.
     */
    final class RootServiceBinder extends RootServiceStub{

        public void shareRootRunCmd(String cmd) throws RemoteException {
            // Checked against the live calling uid, which is correct here because the method runs
            // on the binder thread of the incoming call.
            if (!mChecker.canAccessable(Binder.getCallingUid(), 5)){
                return ;
            }
            
            // TextUtils.isEmpty covers both null and the empty string, so neither ever reaches the
            // root service.
            if (TextUtils.isEmpty(cmd)) {
                return;
            }
            // Host service 11 is cast to RootService here and in the other root calls; the command
            // is forwarded as given, and any result stays inside the root service.
            RootService rs = (RootService) ServiceCenter.getHostUseService(11);
            rs.requestShareRootRunCmd(cmd);
        }
        
    }

    /**
     * The order in this method matters: the checker and the handler must both exist before the
     * first binder call, because every binder method uses them without a null check.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Building the checker also registers its observer with the update manager, so every later
        // update of the permit list file reloads the list.
        mChecker = new PermissionChecker();
        // Host service 4 supplies both the dedicated handler thread made here and the pool that
        // runs the list update at the end.
        ThreadPoolManager threadPool = (ThreadPoolManager) ServiceCenter.getHostUseService(4);
        mHandlerThread = threadPool.newFreeHandlerThread("TMSLite_Thread", 5);
        // The thread must be started before getLooper is called, because HandlerThread.getLooper
        // returns null for a thread that was never started and otherwise waits until the looper is
        // ready.
        mHandlerThread.start();
        // Every async binder method and PermissionListUpdater.postUpdate post to this handler, so
        // they all share this one thread.
        mMsgHandler = new BaseHandler(mHandlerThread.getLooper());
        // The test and the set both happen on the calling thread before the check is posted, so a
        // second create in the same process skips the check entirely.
        if (!sHasCheckBootReason) {
            sHasCheckBootReason = true;
            // Started within 3s of the process boot means this service woke the process.
            mMsgHandler.post(new Runnable() {
                @Override
                public void run() {
                    long currentTime = System.currentTimeMillis();
                    long backBootTime = BasePiApplication.getCurrentProcessBootTime();
                    Log.i(TAG, "boot from tmslite? " + currentTime + " | " + backBootTime);
                    // Example: with a process boot time of 1000 ms and a current time of 2500 ms
                    // the difference is 1500, below 3000, so the boot counts as caused by this
                    // service; a current time equal to or before the boot time never counts.
                    if (currentTime > backBootTime && currentTime - backBootTime < 3000L) {
                        // Sends the event to the feature statistics once per process; the numeric
                        // arguments are passed through unchanged.
                        FeatureUtil.reportAction(BasePiApplication.getFateContext(), 27446, 4);
                        sIsBootByTmslite = true;
                        QDebugToast.ShowShortToast(TMSLiteService.this, "boot from tmslite");
                        Log.i(TAG, "boot from tmslite");
                    }
                }
            });
        }
        // The permit list is refreshed once per create on a pool thread, off the main thread; the
        // null callback means the outcome is only logged.
        threadPool.addTask(new Runnable() {
            @Override
            public void run() {
                new PermissionListUpdater().update(null);
            }
        }, null);
    }

    @Override
    public void doOnStart(Intent intent, int startId) {
        // Only a start intent that carries a non-empty activating package triggers extra
        // reporting; every other start goes straight to the base class.
        if (intent != null) {
            // The extra key is matched exactly as it is spelled here, so a client must use the
            // same spelling.
            final String activePkg = intent.getStringExtra("avtive_by_tmssdk_cloud_switch");
            if (!TextUtils.isEmpty(activePkg)) {
                // Both reports run later on mMsgHandler's thread, so the start itself is not
                // delayed by them.
                mMsgHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        long currentTime = System.currentTimeMillis();
                        long backBootTime = BasePiApplication.getCurrentProcessBootTime();
                        // Uses the same 3-second window as the boot check in onCreate: a start
                        // 2000 ms after process boot sends both reports, while one 5000 ms after
                        // sends only the second.
                        if (currentTime > backBootTime && currentTime - backBootTime < 3000L) {
                            Log.i(TAG, "active by sdk and boot from tmslite");
                            FeatureUtil.reportString(BasePiApplication.getFateContext(), 261709, activePkg, 4);
                        }
                        FeatureUtil.reportString(BasePiApplication.getFateContext(), 262022, activePkg, 4);
                    }
                });
            }
        }
        // The base class runs for every start, null intents included, after any reporting has been
        // posted.
        super.doOnStart(intent, startId);
    }

    @Override
    public void onDestroy() {
        // Only delegates to the base class; the binders, the handler thread and the checker
        // created earlier are left in place.
        super.onDestroy();
    }

    @Override
    public IBinder doOnBind(Intent intent) {
        // A missing extra gives type 0, so an intent without it receives the system optimize
        // binder unless its data says otherwise.
        int type = intent.getIntExtra("service_type", 0);
        boolean useCommonInterface = intent.getBooleanExtra("use_common_interface", false);
        // Each binder has an intent of its own, data "tmslite:<service type>" or "tmslite:common", since
        // the system keeps one binder per intent and leaves the extras out; without such data the extras choose.
        Uri data = intent.getData();
        // Only the tmslite scheme overrides the extras; an intent with data of any other scheme
        // keeps the values read from its extras.
        if (data != null && "tmslite".equals(data.getScheme())) {
            // Example: data tmslite:3 gives type 3 and the file safe binder, and tmslite:common
            // gives the common interface; a part that is neither "common" nor a decimal integer
            // makes parseInt throw NumberFormatException.
            useCommonInterface = "common".equals(data.getSchemeSpecificPart());
            if (!useCommonInterface) {
                type = Integer.parseInt(data.getSchemeSpecificPart());
            }
        }
        // The bind reason is recorded with the resolved type before the binder is looked up, so
        // even a bind for an unknown type is recorded.
        markOnBind(type, intent);
        mIsModuleReportNeeded = true;
        // Returns null for a type getBinder does not know, which gives the client a null binder.
        return getBinder(type, useCommonInterface);
    }

    @Override
    public boolean doOnUnbind(Intent intent) {
        // Clearing the flag means module reports sent after the first unbind carry ;0, even in a
        // process this service woke up.
        sIsBootByTmslite = false;
        mIsModuleReportNeeded = true;
        if (intent != null) {
            // Only logs for common-interface clients; no binder is released or reset on unbind, so
            // rebinding clients get the same cached objects.
            boolean useCommonInterface = intent.getBooleanExtra("use_common_interface", false);
            if (useCommonInterface) {
                Log.i(TAG, "tmssdk@doOnUnbind, some TmsConnection do unbind");
            }
        }
        return true;
    }

    /**
     * Common-interface binds ignore the type entirely. Otherwise types 0 to 9 each map to one
     * cached binder, and any other type leaves o null, which is returned as a null IBinder.
     */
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
                        // bind() runs only once, right after construction, because later binds
                        // find the field already set; for this class its body is empty.
                        mFileSafeEncryptBinder.bind();
                    }
                    o = mFileSafeEncryptBinder;
                    break;
                case 4:
                    if (mPassWordSystemBinder == null) {
                        mPassWordSystemBinder = new PassWordSystemBinder();
                        // As above, bind() runs once at creation and has an empty body in this
                        // class.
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
        // Logs the chosen binder, which reads null for an unknown type.
        Log.i(TAG, "-------" + o + "-------");
        return (IBinder) o;
    }

    /**
     * 申请安装插件
     */
    private boolean installPiSync(int PiId){
        // Blocks the calling thread for as long as the install takes; on the main thread
        // waitAllPiLoadedSync refuses with -23 and this method returns false at once.
        long startTime = System.currentTimeMillis();
        Log.d("hwc", "installPiSync, pi: " + PiId + ", start @ " + startTime);

        // First waits up to 6 s for the host to report that all plugins are loaded; a timeout also
        // makes the install count as failed.
        int err = waitAllPiLoadedSync();
        if(err != 0){
            Log.d("hwc", "installPiSync, waitAllPiLoadedSync(), err: " + err + ", used time: " + (System.currentTimeMillis() - startTime));
            return false;
        }else{
            Log.d("hwc", "installPiSync, waitAllPiLoadedSync(), used time: " + (System.currentTimeMillis() - startTime));
        }
        // Plugin 135 is not installed in the background like the others but through
        // installPrivacy, which needs the foreground process to be running.
        if(135 == PiId){
            return installPrivacy();
        }
        // An already installed plugin returns true at once, without sending any install request.
        if(BasePiManager.getPiManager().isPiInstalled(PiId)){
            Log.i("hwc", "installPiSync, is already loaded");
            return true;
        }


        // A fresh callback per call carries the result flag and also serves as the wait monitor.
        PiInstallCallback callback = new PiInstallCallback();
        // Holding the callback's monitor while sending the install request means a handleMessage
        // running on another thread, which synchronizes on the same object, cannot deliver its
        // notifyAll until wait() has released the monitor.
        synchronized (callback) {
            PiInstallUtil.installNonCorePiAtBg(
                    PiId, callback );

            try {
                Log.i("hwc", "PiInstallCallback wait");
                // Waits without a timeout, so this thread stays blocked until the callback handles
                // a message.
                callback.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // A false result is overridden when the plugin shows as installed after all, for example
        // when the waking message had a what other than 1 and so never set ret.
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
        /**
         * When true, any message sets ret from arg1 and the callback is not sent back with action
         * 65538 afterwards; installPrivacy sets it for the plugin 135 path.
         */
        public boolean mIsCommonToolPlugin = false;
        /**
         * Read by the waiter after it wakes: true only when a counted message carried arg1 equal
         * to 0.
         */
        public boolean ret = false;
        boolean mDone = false; // set with the answer, so that a waiter that comes late does not wait for ever
        @Override
        public boolean handleMessage(Message msg){
            Log.i("hwc", "PiInstallCallback handleMessage, msg.what: " + msg.what + ", err: " + msg.arg1);
            if(msg.what == 1 || mIsCommonToolPlugin){
                Log.i("hwc", "PiInstallCallback INSTALL");
                // arg1 0 means success; any other value, for example 3, leaves ret false.
                if (msg.arg1 == 0){
                    ret = true;
                } else {
                    ret = false;
                }
            }
            // Every message, counted or not, marks the callback done and wakes all threads waiting
            // on it.
            synchronized (this){
                Log.i("hwc", "PiInstallCallback notifyAll");
                mDone = true;
                this.notifyAll();
            }
            if(!mIsCommonToolPlugin)
                BackPiManager.getPiManager().sendHostCallbackToHandle(1, 0, 65538, this);
            // Returns false for every message.
            return false;
        }
    }
    
    /**
     *加载私密空间
     */
    boolean installPrivacy(){
        Log.d("testInstallPrivacySpace", "call installPrivacy");
        // No work at all when plugin 135 is already installed.
        if(BasePiManager.getPiManager().isPiInstalled(135)){
            Log.w("testInstallPrivacySpace", "135 already installed");
            return true;
        }

        // The install request needs the foreground process up, so it waits for that first; -23,
        // -24 or -999 from the wait abort with false.
        int err = waitForForeProgressSync();
        if(err != 0){
            Log.e("testInstallPrivacySpace", "waitForForeProgressSync err|" + err);
            return false;
        }
        // The common-tool flag makes every reply count toward ret and keeps the callback attached.
        PiInstallCallback callback = new PiInstallCallback();
        callback.mIsCommonToolPlugin = true;
        Bundle bundle =new Bundle();
        // The request code and the target plugin id 135 travel in the bundle, while the request
        // itself is sent to plugin 161.
        bundle.putInt("todo", 10551304);
        bundle.putInt("SrT10A", 135);
        callback.setBundle(bundle);
        // Attaches the callback with action 65537; the answer comes back through its handleMessage
        // on another thread, and the loop below waits for it.
        BasePiManager.getPiManager().sendHostCallbackToHandle(161,
                0,
                65537,
                callback);
        synchronized (callback) {
            try {
                Log.d("testInstallPrivacySpace", "start wait");
                while (!callback.mDone) callback.wait(); // the answer may have come before the wait
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        Log.d("testInstallPrivacySpace", "end wait result|" + callback.ret);
        // As in installPiSync, a false result is overridden when plugin 135 shows as installed by
        // now.
        if(!callback.ret && BasePiManager.getPiManager().isPiInstalled(135)){
            Log.i("hwc", "installPiSync, is already loaded @ 2");
            return true;
        }

        return callback.ret;
    }    
    
    private int waitForForeProgressSync(){
        // Refuses to block the main thread and returns -23 at once.
        if(Looper.getMainLooper() == Looper.myLooper())
            return -23;

        // Return codes: 0 when notifyThread answered in time, -999 when startService threw, -24
        // when 3 s passed without an answer.
        int ret = 0;
        // Each call gets its own id, so concurrent waiters are woken separately and never take
        // each other's answer.
        Integer startForeId = BasePiApplication.getAllocatedId();
        Object obj = new Object();
        // The entry is registered before the service is started so that an early notifyThread call
        // already finds it.
        synchronized (mForeIdMap){
            mForeIdMap.put(startForeId, obj);
        }
        Service bks = BackEngine.getBackEngine();
        // The intent carries the waiter's id so the foreground side can name it in notifyThread;
        // the second extra is passed through unchanged.
        Intent intent = new Intent("com.tencent.server.fore.ForeService");
        intent.putExtra("start.fore.id", startForeId);
        intent.putExtra("msg_id_494", 12296);
        // startService is called while holding obj, and notifyThread must take the same monitor to
        // notify, so the notify cannot slip in before wait() releases it.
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
            // notifyThread removes the entry after notifying, so an entry still present here means
            // no answer arrived and the wait ran out.
            if(mForeIdMap.containsKey(startForeId)){
                mForeIdMap.remove(startForeId);
                ret = -24;
            }
        }
        return ret;
    }

    /**
     * Called with the id a waiter put into the start intent; it notifies that waiter's object and
     * removes its entry, and an unknown id does nothing.
     */
    public void notifyThread(int startForeId){
        synchronized (mForeIdMap) {
            Iterator<Map.Entry<Integer, Object>> it = mForeIdMap.entrySet().iterator();
            // Walks the whole map although ids are unique, so at most one entry can match.
            while (it.hasNext()) {
                Map.Entry<Integer, Object> entry = it.next();
                if (entry == null)
                    continue;
                int id = entry.getKey();
                Object obj = entry.getValue();
                if (id == startForeId) {
                    synchronized (obj){
                        // The waiter holds obj only around startService and until its wait begins,
                        // so this blocks briefly at most.
                        obj.notify();
                    }
                }
            }
            // Removal happens after the loop rather than through the iterator, so the iteration
            // never meets a modified map.
            mForeIdMap.remove(startForeId);
        }
    }

    /**
     * Waits synchronously on the calling thread for plugin 147 to finish initialising; only id 0
     * is handled, and any other id returns at once.
     */
    private void waitForPlugin(int pluginId) {

        switch (pluginId) {
            case 0:
                // waits only while plug-in 147 is installed, and 10 s at most
                for (int i = 0; i < 10 && BasePiManager.getPiManager().isPiInstalled(147); i++) {
                    // Breaks as soon as initialisation is done; if it finishes after three polls,
                    // the whole wait lasts about 3 s.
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

    /**
     * Wait objects of threads blocked in waitAllPiLoadedSync, keyed by allocated id;
     * notifyAllPiLoaded wakes them all and empties the map.
     */
    private Map<Integer, Object> mLoadEventWaiting = new HashMap<Integer, Object>();

    private int waitAllPiLoadedSync(){
        // Returns -23 on the main thread, 0 at once when the host is already ready, -24 when 6 s
        // pass without notifyAllPiLoaded, and 0 when it answers in time.
        if (Looper.getMainLooper() == Looper.myLooper())
            return -23;

        int ret = 0;
        // Fast path: once the host reports ready, no entry is registered and no waiting happens.
        if (BackEngine.sIsMeriReady) {
            return ret;
        }

        Integer waitingId = BasePiApplication.getAllocatedId();
        Object obj = new Object();
        synchronized (mLoadEventWaiting) {
            mLoadEventWaiting.put(waitingId, obj);
        }

        // Waits at most 6000 ms for notifyAllPiLoaded to notify this object.
        synchronized (obj) {
            try {
                obj.wait(6000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        synchronized (mLoadEventWaiting) {
            // An entry still present means notifyAllPiLoaded did not run during the wait, which is
            // reported as -24.
            if (mLoadEventWaiting.containsKey(waitingId)) {
                mLoadEventWaiting.remove(waitingId);
                ret = -24;
            }
        }

        return ret;

    }

    /**
     * Wakes every registered waiter and clears the map in one step, so each waitAllPiLoadedSync
     * sees its entry gone and returns 0.
     */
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
        /**
         * Captured once, when the checker is built in onCreate.
         */
        private PackageManager mPackageManager = getPackageManager();
        /**
         * Per-uid cache that only ever holds granted uids; a uid never granted gets no entry and
         * is evaluated again on every call.
         */
        private HashMap<Long, Boolean> mRecoreds = new HashMap<Long, Boolean>();
        /**
         * Every package ever admitted, by uid or by name. It only grows, and getAllRuningTask uses
         * it to leave these packages out of the running list.
         */
        private ArrayList<String> mPkgs = new ArrayList<String>();
        /**
         * Parsed permit list, loaded lazily on the first lookup and replaced whenever the update
         * observer fires for its flag.
         */
        private CommList mPermitList = null;
        // the flag holds for the thread that set it only, so that a nested call cannot admit
        // the callers of other threads (a scan sets it for its whole run)
        private ThreadLocal<Boolean> isChecked = new ThreadLocal<Boolean>();
        
        public PermissionChecker() {
            // Registers for updates of the permit list file, so a finished download replaces
            // mPermitList without restarting the service.
            ManagerCreatorC.getManager(UpdateManager.class).addObserver(8796093022208L, new IUpdateObserver() {
                @Override
                public void onChanged(UpdateInfo updateInfo) {
                    Log.i(TAG, "uuu onChanged " + updateInfo.fileName + " " + updateInfo.flag);
                    // Only updates carrying this exact flag reload the list; updates of other
                    // files are ignored.
                    if (updateInfo.flag == 8796093022208L){
                        loadList();
                    }
                }
            });
        }

        /**
         * Synchronized on the checker like the two lookups, so a reload never replaces the list
         * while a lookup is scanning it; whatever the loader returns, null included, becomes the
         * new list.
         */
        private synchronized void loadList(){
            mPermitList = WupUtil.loadWupObjectFromFileWithHeader(TMSLiteService.this, 
                    UpdateConfig.TMSLITE_COMMISION_LIST_NAME, 
                    UpdateConfig.intToString(40007), new CommList(), "UTF-8");
        }
        
        /**
         * Returns the matching permit entry for a package, or null when the package is not
         * admitted; any non-null result grants access.
         */
        private CommElementInfo getDataInSettings(String pkg){            
            CommElementInfo info = null;

            // 1. 通用名单("normal/super", pkg|md5)通过匹配，可以立即返回了
            // 2. 超级名单(只有md5)通过匹配，也可以立即返回了
            String md5 = getPkgMd5(pkg);
            // Example: an entry with data1 com.a and empty data2 admits com.a with any signature,
            // while an entry with data2 set admits it only when the app's signature MD5 equals
            // data2.
            info = getElementInfoByPkg(pkg);
            if (info != null && (TextUtils.isEmpty(info.data2) || info.data2.equals(md5))){
                Log.i("tms_new_list", "app: " + pkg + " access because in normal list(pkg + md5)");
                return info;
            }
            
            // A package that fails the name match can still pass through a super-list entry naming
            // only its signature MD5. A null md5, from an app whose info cannot be read, matches
            // nothing here.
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
            // Such entries are matched only by MD5 and never by package name.
            return "1".equals(info.data8) && (!TextUtils.isEmpty(info.data2));
        }
        
        private synchronized CommElementInfo getElementInfoByPkg(String pkg){
            // Empty or null names never match anything.
            if (TextUtils.isEmpty(pkg)){
                return null;
            }
            
            // Loads the list on first use, or again when an earlier load left it empty.
            if (mPermitList == null || mPermitList.vctCommList == null){
                loadList();
            }

            if (mPermitList != null && mPermitList.vctCommList != null) {
                for (CommElementInfo info : mPermitList.vctCommList) {
                    
                    // 如果元素是超级名单，data2存放md5则跳过
                    if (isElementInSuperList(info)){
                        continue;
                    }
                    
                    // Entries without a package name are skipped.
                    if (TextUtils.isEmpty(info.data1)){
                        continue;
                    }
                    
                    // The first matching entry wins, so a later entry for the same package is
                    // never consulted.
                    if (info.data1.equals(pkg)){
                        return info;
                    }
                }
            }

            return null;
        }

        private synchronized CommElementInfo getElementInfoByMd5(String md5){
            // An empty or null MD5 never matches.
            if (TextUtils.isEmpty(md5)){
                return null;
            }
            
            if (mPermitList == null || mPermitList.vctCommList == null){
                loadList();
            }
            
            if (mPermitList != null && mPermitList.vctCommList != null) {
                for (CommElementInfo info : mPermitList.vctCommList) {
                    // Only super-list entries are compared, and their data2 holds the MD5.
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
                // Host service 12 supplies app info; flag 16 is passed through unchanged.
                SystemInfoService sis = (SystemInfoService) ServiceCenter.getHostUseService(12);
                AppEntity appEntity = sis.getAppInfo(pkg, 16);
                if (appEntity != null) {
                    // The signature MD5 is read from the app entity under this key; an app the
                    // service does not know yields null.
                    return (String) appEntity.get("signatureCermMD5");
                }

            }
            return null;
        }
        
        public synchronized ArrayList<String> getPkgs(){
            // Returns the list itself rather than a copy, so callers see packages admitted later.
            return mPkgs;
        }

        public void setChecked(boolean isChecked){
            // Affects only the current thread; callers pair true with false in a finally block so
            // the flag never outlives the nested call.
            this.isChecked.set(isChecked);
        }
        
        final String[] NO_NEED_ENCRYPT_LIST = {"com.tencent.tmslite.demo",
                "com.tencent.android.qqdownloader"};
        /**
         * Returns false when any package of the uid has a permit entry with data7 equal to "1",
         * and true otherwise, including when the uid has no packages or the package lookup threw.
         */
        public boolean isNeedEncrypt(int uid) {
            String[] pkgs = null;
            try {
                // getPackagesForUid can throw at runtime; the exception is reported and the uid is
                // treated as having no packages.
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
            // A null package name is refused without being reported.
            if (pkg == null){
                return false;
            }
            // A package admitted earlier is accepted from the cache without consulting the list
            // again, even after a reload.
            boolean canAccess = mPkgs.contains(pkg);
            if (!canAccess && (getDataInSettings(pkg) != null)) {
                mPkgs.add(pkg);
                canAccess = true;
            }
            // Every decision, grant or denial, is reported with the single package name.
            upLoadCallInfo(canAccess, type, new String[]{pkg});
            return canAccess;
        }
        
        public synchronized boolean canAccessable(int uid, int type) {
            // The thread-local flag set by an async wrapper on this thread skips both the check
            // and the usage report.
            if (Boolean.TRUE.equals(isChecked.get())) {
                return true;
            }
            
            // The uid is widened to long only to key the cache map.
            Long key = (long) uid;
            String[] pkgs = null;
            try {
                pkgs = mPackageManager.getPackagesForUid(key.intValue());
            } catch (RuntimeException e) {
                PMCrashReportUtil.reportPmCrash(e);
            }

            // Evaluated only for a uid not yet cached. Every matching package of a shared uid is
            // added to mPkgs, and one match suffices to grant.
            if (!mRecoreds.containsKey(key) && pkgs != null) {
                for (String pkg : pkgs) {
                    if (getDataInSettings(pkg) != null) {
                        mRecoreds.put(key, true);
                        mPkgs.add(pkg);
                    }
                }
            }

            // null means the uid has never matched; it is reported as a denial and refused.
            Boolean result = mRecoreds.get(key);
            Log.i(TAG, "result = " + result);
            if (result == null) {
                // With pkgs null, for a uid that has no packages, upLoadCallInfo returns without
                // reporting anything.
                upLoadCallInfo(false, type, pkgs);
                return false;
            }else{
                upLoadCallInfo(result, type, pkgs);
                return result;
            }
        }
    }
	
	/**
	 * Runs later on mMsgHandler's thread, not the caller's. A null pkgs returns before anything is
	 * posted.
	 */
	void upLoadCallInfo(final boolean success, final int type, final String[] pkgs) {
		if (pkgs == null) {
			return;
		}
		mMsgHandler.post(new Runnable() {

			@Override
			public void run() {
				// modelId is the success or failure event for the access id, and modelId2 the
				// per-module event; both stay -1 for ids without a case.
				int modelId = -1;
				int modelId2 = -1;
				// The access ids follow the binders: 0 optimize, 1 virus scan, 2 intercept, 3 file
				// safe, 4 password, 6 pay, 7 move, 8 network, 9 account, 10 Wi-Fi and 12 SDK. Ids
				// 5 and 11 have no case, so root and module 11 checks are never reported.
				switch (type) {
				case 2:
					if (success) {
						modelId = 29569;
					} else {
						modelId = 29570;
					}
					modelId2 = 28544;
					break;
				case 1:
					if (success) {
						modelId = 29573;
					} else {
						modelId = 29574;
					}
					modelId2 = 28547;
					break;
				case 6:
					if (success) {
						modelId = 29554;
					} else {
						modelId = 29553;
					}
					modelId2 = 29552;
					break;
				case 9:
					if (success) {
						modelId = 29831;
					} else {
						modelId = 29832;
					}
					modelId2 = 29830;
					break;
				case 8:
					if (success) {
						modelId = 29834;
					} else {
						modelId = 29835;
					}
					modelId2 = 29833;
					break;
				case 7:
					if (success) {
						modelId = 29837;
					} else {
						modelId = 29838;
					}
					modelId2 = 29836;
					break;
				case 0:
					if (success) {
						modelId = 29571;
					} else {
						modelId = 29572;
					}
					modelId2 = 28548;
					break;
				// Types 3 and 4 share the same pair of ids.
				case 4:
				case 3:
					if (success) {
						modelId = 29575;
					} else {
						modelId = 29576;
					}
					modelId2 = 28546;
					break;
				case 10:
					if (success) {
						modelId = 261200;
					} else {
						modelId = 261201;
					}
					modelId2 = 261199;
					break;
				case 12:
					if (success) {
						modelId = 263250;
					} else {
						modelId = 263251;
					}
					modelId2 = 263265;
					break;
				default:
					break;
				}
				// Any type not listed above leaves both ids at -1, so nothing is reported for it.
				if (modelId == -1 || modelId2 == -1) {
					return;
				}
				StringBuilder sb1 = new StringBuilder();
				// Package names are joined with no separator, so {"a", "b"} is sent as "ab". An
				// empty array reports an empty string.
				for (String s : pkgs) {
					sb1.append(s);
				}
				Log.i(TAG, "report call info : " + modelId + "pkg: " + sb1.toString());
				// The first report goes out for every decision, success or not; the event numbers
				// are passed through unchanged.
				FeatureUtil.reportString(BasePiApplication.getFateContext(), modelId, sb1.toString(), 4);
				// The flag is cleared before the second report is sent, so it goes out at most
				// once each time the flag is set. The suffix is ";1" when sIsBootByTmslite is set
				// and ";0" otherwise, giving "ab;1" or "ab;0".
				if (mIsModuleReportNeeded) {
					mIsModuleReportNeeded = false;
					StringBuilder sb = new StringBuilder();
					for (String s : pkgs) {
						sb.append(s);
					}
					if (sIsBootByTmslite) {
						sb.append(";").append(1);
					} else {
						sb.append(";").append(0);
					}
					Log.i(TAG, "report module info : " + modelId2 + " msg: " + sb.toString());
					FeatureUtil.reportString(BasePiApplication.getFateContext(), modelId2, sb.toString(), 4);
				}
			}

		});
	}

	/**
	 * Binder for type 0: cache, autostart, process, root and junk operations, all checked with
	 * access id 0. Synchronous methods run on the binder thread, and each async twin posts to
	 * mMsgHandler and then calls the synchronous one under the checker's flag.
	 */
	final class SystemOptimizeBinder extends SystemOptimizeStub {
		/**
		 * Host services 33 and 12 are looked up once, when the binder is created.
		 */
		private OptimizeManager mOptimizeManager = (OptimizeManager) ServiceCenter.getHostUseService(33);
		private SystemInfoService mSystemInfoService = (SystemInfoService) ServiceCenter.getHostUseService(12);

		public SystemOptimizeBinder() {
		}
		
		public ArrayList<DataEntity> findAppsWithCache() throws RemoteException {
			ArrayList<DataEntity> cacheList = new ArrayList<DataEntity>();
			// A refused caller gets an empty list, which looks the same as "no apps with cache".
			if (!mChecker.canAccessable(Binder.getCallingUid(), 0)) {
				return cacheList;
			}
			IMemoryHelper memoryHelper = mOptimizeManager.getMemoryHelper();
			// The host service lists installed apps; the two arguments are passed through
			// unchanged.
			ArrayList<AppEntity> appList = mSystemInfoService.getInstalledApp(1, 2);
			ArrayList<String> pkgList = new ArrayList<String>();
			// Package names are gathered so that stats for all apps come from one helper call.
			for (AppEntity app  : appList) {
				pkgList.add(app.getPackageName());
			}
			ArrayList<PackageStats> pkgStates = memoryHelper.getAllAppPackageStats(pkgList);
			// Example: a cache of 20000 bytes is listed on SDK 16 but left out on SDK 23, where it
			// is below 24576.
			for (PackageStats pkgState : pkgStates) {
			    // On SDK below 17 any positive cache counts. From 17 on, only caches above 1024 *
			    // 24 = 24576 bytes are listed. Null stats are skipped.
			    if(pkgState != null && pkgState.cacheSize > 0  && (SDKUtil.getSDKVersion() < 17 || (pkgState.cacheSize > 1024 * 24))) {
			        // Matches by package name. A JSONException drops only that one entry.
			        for (AppEntity app : appList) {
			            //record its name
			            if (app.getPackageName().equals(pkgState.packageName)) {
			                try {
			                    DataEntity entity = new DataEntity();
			                    entity.put("PackageName", app.getPackageName());
			                    entity.put("AppName", app.getAppName());
			                    entity.put("CacheSize", pkgState.cacheSize);
			                    cacheList.add(entity);
			                } catch (JSONException e) {
			                    e.printStackTrace();
			                }
			            }
			        }
			    }
			}
			return cacheList;
		}

		public boolean clearAppsCache() throws RemoteException {
			if (!mChecker.canAccessable(Binder.getCallingUid(), 0)) {
				return false;
			}
			IMemoryHelper memoryHelper = mOptimizeManager.getMemoryHelper();
			// Clears every app's cache at once; true is returned whatever the helper did.
			memoryHelper.clearAllCacheData();
			return true;
		}

		/**
		 * System apps are always left out. When filtered is true, whitelisted apps and this app's
		 * own package are also left out. Apps that getAppInfo cannot resolve are skipped.
		 */
		public ArrayList<DataEntity> findAppsWithAutoboot(boolean filtered) throws RemoteException {
			ArrayList<DataEntity> autoList = new ArrayList<DataEntity>();
			if (!mChecker.canAccessable(Binder.getCallingUid(), 0)) {
				return autoList;
			}
			IAutoBootHelper autoBootHelper = mOptimizeManager.getAutoBootHelper();
			// Each pair holds a package name and its current autostart flag.
			ArrayList<IAutoBootHelper.Pair<String, Boolean>> appList = autoBootHelper.getAllAutoBootApps();
			for (IAutoBootHelper.Pair<String, Boolean> pair : appList) {
				// Apps the info service cannot resolve come back null and are skipped.
				AppEntity app = mSystemInfoService.getAppInfo(pair.first, 1);
				if (app != null) {
					try {
						if (!app.isSystemApp()) {
                            if (!filtered || (! (isWhiteListApp(app.getPackageName()) || PELMELIXContext.getApplicaionContext().getPackageName().equals(app.getPackageName())))) {
                                DataEntity entity = new DataEntity();
                                entity.put("PackageName", app.getPackageName());
                                entity.put("AppName", app.getAppName());
                                // The flag is copied from the pair, so it reflects the state when
                                // the list was read.
                                entity.put("AutoBoot", pair.second);
                                autoList.add(entity);
                            }
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			return autoList;
		}
		/**
		 * Loads the whitelist file again on every call, so findAppsWithAutoboot reads it once per
		 * autoboot app. A list with null vctSofts counts as "not whitelisted".
		 */
		boolean isWhiteListApp(String pkg) {
	        SoftList localSoftList = (SoftList)WupUtil.loadWupObjectFromFileWithHeader(TMSLiteService.this,
	                UpdateConfig.WHITELIST_COMMON_NAME, UpdateConfig.intToString(10001),
	                new SoftList());		    
	        if (null == localSoftList || null == localSoftList.vctSofts) { // without the whitelist file there is no list
	            return false;
	        }
	        for(final SoftElementInfo tempAppInfo : localSoftList.vctSofts) {
	            if(tempAppInfo.pkgname.equals(pkg)) {
	                return true;
	            }
	        }
	        return false;
		}
		public boolean setAutobootState(String pkg, boolean state) throws RemoteException {
			if (!mChecker.canAccessable(Binder.getCallingUid(), 0)) {
				return false;
			}
			IAutoBootHelper autoBootHelper = mOptimizeManager.getAutoBootHelper();
			// Returns the helper's own result for the one package.
			return autoBootHelper.setAutoBootEnable(pkg, state);
		}
		
		public boolean setAutobootStates(List<String> pkgs, boolean state) throws RemoteException {
			if (!mChecker.canAccessable(Binder.getCallingUid(), 0)) {
				return false;
			}
			boolean bRet = true;
			IAutoBootHelper autoBootHelper = mOptimizeManager.getAutoBootHelper();
			for (String pkg : pkgs) {
				// The non-short-circuit & makes every package get attempted even after a failure.
				// The result is true only if all of them succeeded, and it is true for an empty
				// list.
				bRet = bRet & (autoBootHelper.setAutoBootEnable(pkg, state));
			}
			return bRet;
		}

		public ArrayList<DataEntity> getAllRuningTask(boolean filtered) throws RemoteException {
			// This runs before the access check, so it also happens for callers that are then
			// refused.
			waitForPlugin(0);
			ArrayList<DataEntity> runList = new ArrayList<DataEntity>();
			if (!mChecker.canAccessable(Binder.getCallingUid(), 0)) {
				return runList;
			}
			// Plugin 147 is installed synchronously on demand. If the install fails, the result is
			// an empty list.
			if (!BasePiManager.getPiManager().isPiInstalled(147)) {
				if (! installPiSync(147)) {
					return runList;
				}
			}
			//update
			ArrayList<String> pkgList = mChecker.getPkgs();
			Bundle sendBundle_update = new Bundle();
			sendBundle_update.putInt("todo", 9633795);
			// This request is sent before the listing request, and its return bundle is discarded.
			BasePiManager.getPiManager().sendRequestToPlugin(1, 147, 1, sendBundle_update, new Bundle());
			
			Bundle sendBundle = new Bundle();
			Bundle rtnBundle = new Bundle();
			// The two flags and the request code are fixed values for plugin 147; killTasks sends
			// the same three to get the same list.
			sendBundle.putBoolean("CEQyLQ", true);
			sendBundle.putBoolean("EHU/5Q", true);
			sendBundle.putInt("todo", 9633798);
			BasePiManager.getPiManager().sendRequestToPlugin(1, 147, 1, sendBundle, rtnBundle);
			// The class loader must be set before the list is read. Otherwise unparcelling
			// RunningProcessEntity fails to find the class.
			rtnBundle.setClassLoader(RunningProcessEntity.class.getClassLoader());
		    // A missing list leaves the result empty.
		    List<RunningProcessEntity> appList = rtnBundle.getParcelableArrayList("HLalAA");
			if (appList != null) {
				for (RunningProcessEntity app : appList) {
					// When filtered is true, each process costs up to two more plugin requests.
					// isAppShouldShow is only asked when isAppShouldKill returned true.
					if (!filtered || (isAppShouldKill(app) && isAppShouldShow(app))) {
						// Processes of admitted packages, such as a caller's own, are never
						// listed.
						if (!isPkgInList(pkgList, app.mProcessEntity.mPackageName)) {
							try {
								DataEntity entity = new DataEntity();
								AppEntity appEntity = mSystemInfoService.getAppInfo(app.mProcessEntity.mPackageName, 1);
								// A process whose package getAppInfo cannot resolve is left out.
								if (entity != null && appEntity != null) {
									entity.put("PackageName", app.mProcessEntity.mPackageName);
									entity.put("AppName", appEntity.getAppName());
									// RamSize is the process's mPss value exactly as the plugin
									// reported it.
									entity.put("RamSize", app.mPss);
									runList.add(entity);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} 
					}
				}
			}
			return runList;
		}
		
		private boolean isPkgInList(ArrayList<String> list, String pkg) {
			// Linear scan; pkg.equals tolerates null items in the list.
			for (String item : list) {
				if (pkg.equals(item)) {
					return true;
				}
			}
			return false;
		}
		
		private boolean isAppShouldKill(RunningProcessEntity appInfo) {
			boolean bRet = false;
			
			Bundle sendBundle = new Bundle();
			Bundle rtnBundle = new Bundle();
			sendBundle.putParcelable("iqiMLw", appInfo);
			sendBundle.putInt("todo", 9633796);
			// One synchronous request to plugin 147 for every process that is checked.
			BasePiManager.getPiManager().sendRequestToPlugin(1, 147, 1, sendBundle, rtnBundle);
			// Bundle.getBoolean yields false when the plugin did not set the key.
			bRet = rtnBundle.getBoolean("wwfOFw");
			
			return bRet;
		}
		
		private boolean isAppShouldShow(RunningProcessEntity appInfo) {
			boolean bRet = false;
			
			Bundle sendBundle = new Bundle();
			Bundle rtnBundle = new Bundle();
			sendBundle.putParcelable("iqiMLw", appInfo);
			sendBundle.putInt("todo", 9633797);
			BasePiManager.getPiManager().sendRequestToPlugin(1, 147, 1, sendBundle, rtnBundle);
			// A missing key reads as false, which leaves the process out when filtered is true.
			bRet = rtnBundle.getBoolean("wwtttg");
			
			return bRet;
		}

		public boolean killTask(String pkg) throws RemoteException {
			if (!mChecker.canAccessable(Binder.getCallingUid(), 0)) {
				return false;
			}
			// Plugin 147 is installed synchronously if needed, on the binder thread; a failed
			// install returns false.
			if(!BasePiManager.getPiManager().isPiInstalled(147)) {
				if (! installPiSync(147)) {
					return false;
				}
			}
			
			Bundle sendBundle = new Bundle();
			Bundle rtnBundle = new Bundle();
			// The package name is the only payload of the kill request.
			sendBundle.putString("myEMNw", pkg);
			sendBundle.putInt("todo", 9633810);
			BasePiManager.getPiManager().sendRequestToPlugin(1, 147, 1, sendBundle, rtnBundle);
			// Returns true once the request is sent. The plugin's reply in rtnBundle is not read.
			return true;
		}
		
		public boolean killTasks(List<String> pkgs) throws RemoteException {
			if (!mChecker.canAccessable(Binder.getCallingUid(), 0)) {
				return false;
			}
			if(!BasePiManager.getPiManager().isPiInstalled(147)) {
				if (! installPiSync(147)) {
					return false;
				}
			}
					
			// Uses the same listing request as getAllRuningTask, then keeps only processes whose
			// package is in pkgs.
			Bundle sendBundle = new Bundle();
			Bundle rtnBundle = new Bundle();
			sendBundle.putBoolean("CEQyLQ", true);
			sendBundle.putBoolean("EHU/5Q", true);
			sendBundle.putInt("todo", 9633798);
			BasePiManager.getPiManager().sendRequestToPlugin(1, 147, 1, sendBundle, rtnBundle);
			rtnBundle.setClassLoader(RunningProcessEntity.class.getClassLoader());
		    List<RunningProcessEntity> appList = rtnBundle.getParcelableArrayList("HLalAA");
		    ArrayList<RunningProcessEntity> killList = new ArrayList<RunningProcessEntity>();
			if (appList != null) {
			    // Example: appList [A, B, C] and pkgs [C, A] give killList [C, A].
			    for(int i = appList.size() -1; i >= 0; i--) {
			        // The break adds each process at most once, even if pkgs repeats a name. Names
			        // that are not running are ignored. Walking backwards leaves killList in the
			        // reverse of appList's order.
			        for (int j = pkgs.size() -1; j >= 0; j--) {
						if (appList.get(i).mProcessEntity.mPackageName.equals(pkgs.get(j))) {
						    killList.add(appList.get(i));
						    break;
						}
			        }
			    }
			}
			
			// Sent even when killList is empty.
			Bundle sendBundle_kill = new Bundle();
			sendBundle_kill.putInt("todo", 9633813);
			// The whole list goes to plugin 147 in a single kill request.
			sendBundle_kill.putParcelableArrayList("PFUjNg", killList);
			BasePiManager.getPiManager().sendRequestToPlugin(1, 147, 1, sendBundle_kill, new Bundle());
			// true only means the request was sent.
			return true;
		}

		public int getMemoryUsage() throws RemoteException {
			if (!mChecker.canAccessable(Binder.getCallingUid(), 0)) {
				return 0;
			}
			if(!BasePiManager.getPiManager().isPiInstalled(147)) {
				if (! installPiSync(147)) {
					return 0;
				}
			}
					
			Bundle sendBundle = new Bundle();
			Bundle rtnBundle = new Bundle();
			sendBundle.putInt("todo", 9633794);
			BasePiManager.getPiManager().sendRequestToPlugin(1, 147, 1, sendBundle, rtnBundle);
			// Bundle.getInt yields 0 when the key is absent. That is the same value returned for a
			// refused caller or a failed install.
			return rtnBundle.getInt("VP46ww");
		}

		public boolean isMemoryReachWarning() throws RemoteException {
			if (!mChecker.canAccessable(Binder.getCallingUid(), 0)) {
				return false;
			}
			if(!BasePiManager.getPiManager().isPiInstalled(147)) {
                if (! installPiSync(147)) {
                    return false;
                }
			}
					
			Bundle sendBundle = new Bundle();
			Bundle rtnBundle = new Bundle();
			// Same request code as getMemoryUsage. Only the key read from the reply differs.
			sendBundle.putInt("todo", 9633794);
			BasePiManager.getPiManager().sendRequestToPlugin(1, 147, 1, sendBundle, rtnBundle);
			return rtnBundle.getBoolean("oavLWw");
		}

		public boolean hasRoot() throws RemoteException {
			if (!mChecker.canAccessable(Binder.getCallingUid(), 0)) {
				return false;
			}
			RootService rs = (RootService) ServiceCenter.getHostUseService(11);	
			// Reports the root service's current state without requesting root.
			return rs.isRootGot();
		}

		public boolean askForRoot() throws RemoteException {
			if (!mChecker.canAccessable(Binder.getCallingUid(), 0)) {
				return false;
			}
			RootService rs = (RootService) ServiceCenter.getHostUseService(11);	
			// Counts as success only when acquireRootSync returns 0.
			return (rs.acquireRootSync() == 0);
		}

        public void cleanSysRubbish() throws RemoteException {
            if (!mChecker.canAccessable(Binder.getCallingUid(), 0)) {
                return;
            }
            if (!BasePiManager.getPiManager().isPiInstalled(171)) {
                if (!installPiSync(171)) {
                    return;
                }
            }
            Bundle bundle = new Bundle();
            bundle.putInt("todo", 11206661);
            // The callback only carries the bundle to plugin 171. Its handleMessage does nothing,
            // and this method returns no result.
            PluginCallback callback = new PluginCallback() {
                @Override
                public boolean handleMessage(Message msg) {
                    return false;
                }
            };
            callback.setBundle(bundle);
            // Plugin 171 receives the callback with action 65537, and the request code travels in
            // the bundle it carries.
            BasePiManager.getPiManager().sendHostCallbackToHandle(171,
                    1, 65537, callback);
        }

        public void getSysRubbishSize(IMemoryListener memoryListener) throws RemoteException {
            if (!mChecker.canAccessable(Binder.getCallingUid(), 0)) {
                return;
            }
            if (!BasePiManager.getPiManager().isPiInstalled(171)) {
                if (!installPiSync(171)) {
                    return;
                }
            }
            Bundle inBundle = new Bundle();
            Bundle outBundle = new Bundle();
            inBundle.putInt("todo", 11206660);
            // A synchronous request; the size is read from the reply bundle right after it
            // returns.
            BasePiManager.getPiManager().sendRequestToPlugin(1,
                    171, 1, inBundle, outBundle);
            // Bundle.getLong yields 0 when the key is absent. The listener is called synchronously
            // on the binder thread.
            long result = outBundle.getLong("efARAg");
            memoryListener.onSysRubbishGot(result);
        }

		/**
		 * The caller uid must be read here, on the binder thread. Inside the posted runnable,
		 * Binder.getCallingUid() would return the handler thread's own process uid.
		 */
		public void findAppsWithCacheAsync(final ITmsCallback callback) throws RemoteException {
			// A null callback returns before anything is posted, so no result is delivered at all.
			if (null == callback) return;
			final int uid = Binder.getCallingUid();
			mMsgHandler.post(new Runnable() {

				public void run() {
					ArrayList<DataEntity> cacheList = new ArrayList<DataEntity>();
					try {
						if (!mChecker.canAccessable(uid, 0)) {
							// Result codes: -1 when access is refused, 0 on success, -99 when an
							// exception was thrown.
							callback.onArrayResultGot(-1, cacheList);
							return;
						}
						// Locking on mChecker keeps the setChecked(true)/setChecked(false) pairs
						// of different runnables from interleaving. The synchronous method it
						// wraps calls canAccessable again, this time from the handler thread.
						synchronized (mChecker) {
							mChecker.setChecked(true);
							try {
								// findAppsWithCache checks access again with
								// Binder.getCallingUid(), and the thread-local flag set just above
								// lets that nested check pass.
								cacheList = findAppsWithCache();
							} finally {
								mChecker.setChecked(false);
							}
						}
						callback.onArrayResultGot(0, cacheList);

					} catch (Throwable e) {
						e.printStackTrace();
						try {
							callback.onArrayResultGot(-99, cacheList);
						} catch (Throwable e1) {
							e1.printStackTrace();
						}
					}
				}
				
			});
		}

		/**
		 * Unlike the list variants, a failure here is only logged, and the callback gets no error
		 * code.
		 */
		public void clearAppsCacheAsync(final ITmsCallback callback) throws RemoteException {
			final int uid = Binder.getCallingUid();
			mMsgHandler.post(new Runnable() {

				public void run() {
					try {
						if (!mChecker.canAccessable(uid, 0)) {
							callback.onResultGot(-1, new DataEntity());
							return;
						}
						// Same lock-and-flag pattern as findAppsWithCacheAsync; the boolean from
						// clearAppsCache is not passed on, so the callback gets 0 whenever nothing
						// threw.
						synchronized (mChecker) {
							mChecker.setChecked(true);
							try {
								clearAppsCache();
							} finally {
								mChecker.setChecked(false);
							}
						}
						callback.onResultGot(0, new DataEntity());
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
				
			});
		}

		public void findAppsWithAutobootAsync(final boolean filtered, final ITmsCallback callback) throws RemoteException {
			// Failures report -99 with a fresh empty list.
			if (null == callback) return;
			final int uid = Binder.getCallingUid();
			mMsgHandler.post(new Runnable() {

				public void run() {
					try {
						ArrayList<DataEntity> datas = new ArrayList<DataEntity>();
						if (!mChecker.canAccessable(uid, 0)) {
							callback.onArrayResultGot(-1, datas);
							return;
						}
						synchronized (mChecker) {
							mChecker.setChecked(true);
							try {
								// The filtered argument is passed through unchanged to the
								// synchronous method.
								datas = SystemOptimizeBinder.this.findAppsWithAutoboot(filtered);
							} finally {
								mChecker.setChecked(false);
							}
						}
						callback.onArrayResultGot(0, datas);
					} catch (Throwable e) {
						e.printStackTrace();
						try {
							callback.onArrayResultGot(-99, new ArrayList<DataEntity>());
						} catch (Throwable e1) {
							e1.printStackTrace();
						}
					}
				}

			});
		}

		public void setAutobootStateAsync(final String pkg, final boolean state, final ITmsCallback callback) throws RemoteException {
			final int uid = Binder.getCallingUid();
			mMsgHandler.post(new Runnable() {

				public void run() {
					try {
						if (!mChecker.canAccessable(uid, 0)) {
							callback.onResultGot(-1, new DataEntity());
							return;
						}
						synchronized (mChecker) {
							mChecker.setChecked(true);
							try {
								// The returned boolean is ignored. The callback gets 0 whenever no
								// exception was thrown.
								setAutobootState(pkg, state);
							} finally {
								mChecker.setChecked(false);
							}
						}
						callback.onResultGot(0, new DataEntity());
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
				
			});
		}
		
		public void setAutobootStatesAsync(final List<String> pkgs, final boolean state, final ITmsCallback callback) throws RemoteException {
			final int uid = Binder.getCallingUid();
			mMsgHandler.post(new Runnable() {

				public void run() {
					try {
						if (!mChecker.canAccessable(uid, 0)) {
							callback.onResultGot(-1, new DataEntity());
							return;
						}
						synchronized (mChecker) {
							mChecker.setChecked(true);
							try {
								// The combined result of setAutobootStates is ignored in the same way.
								setAutobootStates(pkgs, state);
							} finally {
								mChecker.setChecked(false);
							}
						}
						callback.onResultGot(0, new DataEntity());
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
				
			});
		}

        @Override
        public void getAllRuningTaskAsync(final boolean filtered, final ITmsCallback paramITmsCallback) throws RemoteException {
            // Null callbacks are dropped before posting, so such a call has no effect.
            if (paramITmsCallback == null) {
                return;
            }
            // Captured on the binder thread and used inside the runnable, where the live calling
            // uid would be this process's own.
            int uid = Binder.getCallingUid();
            mMsgHandler.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        ArrayList<com.tencent.tmsecurelite.commom.DataEntity> reArray = new ArrayList<com.tencent.tmsecurelite.commom.DataEntity>();
                        if (!mChecker.canAccessable(uid, 0)) {
                            paramITmsCallback.onArrayResultGot(-1, reArray);
                            return;
                        }
                        // The install is tried here, before the nested call, so a failure reaches
                        // the caller as -2 instead of an empty list with 0.
                        if (!BasePiManager.getPiManager().isPiInstalled(147)) {
                            // 进行插件安装
                            if (false == installPiSync(147)) {
                                paramITmsCallback.onArrayResultGot(-2, reArray);
                                return;
                            }
                        }
                        synchronized (mChecker) {
                            mChecker.setChecked(true);
                            try {
                                // getAllRuningTask calls waitForPlugin(0) first, so this can sleep
                                // for up to about 10 s on the handler thread, and every later task
                                // on mMsgHandler waits behind it.
                                reArray = getAllRuningTask(filtered);
                            } finally {
                                mChecker.setChecked(false);
                            }
                        }
                        paramITmsCallback.onArrayResultGot(0, reArray);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        try {
                            // Unlike most array methods here, this failure path passes null
                            // instead of an empty list.
                            paramITmsCallback.onArrayResultGot(-99, null);
                        } catch (Throwable e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            });

        }

        public void killTaskAsync(final String paramString, final ITmsCallback paramITmsCallback)
                throws RemoteException {
            int uid = Binder.getCallingUid();
            mMsgHandler.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        if (!mChecker.canAccessable(uid, 0)) {
                            paramITmsCallback.onResultGot(-1,
                                    new DataEntity());
                            return;
                        }
                        if (!BasePiManager.getPiManager().isPiInstalled(147)) {
                            // 进行插件安装
                            if (false == installPiSync(147)) {
                                paramITmsCallback.onResultGot(-2, new DataEntity());
                                return;
                            }
                        }
                        synchronized (mChecker) {

                            mChecker.setChecked(true);
                            try {
                                // killTask's own return value is ignored; the callback gets 0 once
                                // it has run.
                                killTask(paramString);
                            } finally {
                                mChecker.setChecked(false);
                            }
                        }
                        paramITmsCallback.onResultGot(0, new DataEntity());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });

        }

        public void killTasksAsync(final List<String> paramList,
                final ITmsCallback paramITmsCallback) throws RemoteException {
            int uid = Binder.getCallingUid();
            mMsgHandler.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        if (!mChecker.canAccessable(uid, 0)) {
                            paramITmsCallback.onResultGot(-1,
                                    new DataEntity());
                            return;
                        }
                        if (!BasePiManager.getPiManager().isPiInstalled(147)) {
                            // 进行插件安装
                            if (false == installPiSync(147)) {
                                paramITmsCallback.onResultGot(-2, new DataEntity());
                                return;
                            }
                        }
                        synchronized (mChecker) {

                            mChecker.setChecked(true);
                            try {
                                // As in killTaskAsync, 0 is reported whether or not any process
                                // matched.
                                killTasks(paramList);
                            } finally {
                                mChecker.setChecked(false);
                            }
                        }
                        paramITmsCallback.onResultGot(0, new DataEntity());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        public void getMemoryUsageAsync(final ITmsCallback paramITmsCallback)
                throws RemoteException {
            if (paramITmsCallback == null) {
                return;
            }
            int uid = Binder.getCallingUid();
            mMsgHandler.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        DataEntity reData = new DataEntity();
                        if (!mChecker.canAccessable(uid, 0)) {
                            paramITmsCallback.onResultGot(-1, reData);
                            return;
                        }
                        if (!BasePiManager.getPiManager().isPiInstalled(147)) {
                            // 进行插件安装
                            if (false == installPiSync(147)) {

                                paramITmsCallback.onResultGot(-2, reData);
                                return;
                            }
                        }
                        int result = 0;
                        synchronized (mChecker) {

                            mChecker.setChecked(true);
                            try {
                                result = getMemoryUsage();
                            } finally {
                                mChecker.setChecked(false);
                            }
                        }
                        // The usage value, which is 0 when the plugin left the key out, is
                        // returned under IntValue.
                        reData.put("IntValue", result);
                        paramITmsCallback.onResultGot(0, reData);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        try {
                            paramITmsCallback.onResultGot(-99, new DataEntity());
                        } catch (Throwable e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            });
        }

        public void isMemoryReachWarningAsync(final ITmsCallback paramITmsCallback)
                throws RemoteException {
            if (paramITmsCallback == null) {
                return;
            }
            int uid = Binder.getCallingUid();
            mMsgHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        DataEntity reData = new DataEntity();
                        if (!mChecker.canAccessable(uid, 0)) {
                            paramITmsCallback.onResultGot(-1, reData);
                            return;
                        }
                        if (!BasePiManager.getPiManager().isPiInstalled(147)) {
                            // 进行插件安装
                            if (false == installPiSync(147)) {

                                paramITmsCallback.onResultGot(-2, reData);
                                return;
                            }
                        }
                        boolean result = false;
                        synchronized (mChecker) {

                            mChecker.setChecked(true);
                            try {
                                result = isMemoryReachWarning();
                            } finally {
                                mChecker.setChecked(false);
                            }
                        }
                        // BooleanValue carries the warning flag.
                        reData.put("BooleanValue", result);
                        paramITmsCallback.onResultGot(0, reData);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        try {
                            paramITmsCallback.onResultGot(-99, new DataEntity());
                        } catch (Throwable e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            });

        }

        public int getSysRubbishSizeAsync(final IMemoryListener paramIMemoryListener)
                throws RemoteException {
            if (paramIMemoryListener == null) {
                return -5;
            }
            int uid = Binder.getCallingUid();
            // Here the check runs on the binder thread before posting, so a denial is returned
            // directly as -1 and the listener is never called.
            if (!mChecker.canAccessable(uid, 0)) {
                return (-1);
            }
            mMsgHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!BasePiManager.getPiManager().isPiInstalled(171)) {
                            // 进行插件安装
                            if (false == installPiSync(171)) {
                                // A failed install ends the task silently: the listener receives
                                // nothing.
                                return;
                            }
                        }
                        synchronized (mChecker) {
                            mChecker.setChecked(true);
                            try {
                                // getSysRubbishSize calls the listener synchronously, here on the
                                // handler thread.
                                getSysRubbishSize(paramIMemoryListener);
                            } finally {
                                mChecker.setChecked(false);
                            }
                        }

                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
            // 0 only means the task was queued.
            return 0;
        }

        public void cleanSysRubbishAsync(final ITmsCallback paramITmsCallback)
                throws RemoteException {
            if (paramITmsCallback == null) {
                return;
            }
            int uid = Binder.getCallingUid();

            mMsgHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!mChecker.canAccessable(uid, 0)) {
                            paramITmsCallback.onResultGot(-1,
                                    new DataEntity());
                            return;
                        }
                        if (!BasePiManager.getPiManager().isPiInstalled(171)) {
                            // 进行插件安装
                            if (false == installPiSync(171)) {

                                paramITmsCallback.onResultGot(-2, new DataEntity());
                                return;
                            }
                        }
                        synchronized (mChecker) {
                            mChecker.setChecked(true);
                            try {
                                // cleanSysRubbish returns nothing, so 0 means only that the
                                // request reached plugin 171.
                                cleanSysRubbish();
                            } finally {
                                mChecker.setChecked(false);
                            }
                        }
                        paramITmsCallback.onResultGot(0, new DataEntity());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });

        }

        public void hasRootAsync(final ITmsCallback paramITmsCallback) throws RemoteException {
            if (paramITmsCallback == null) {
                return;
            }
            int uid = Binder.getCallingUid();
            mMsgHandler.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        DataEntity reData = new DataEntity();
                        if (!mChecker.canAccessable(uid, 0)) {
                            paramITmsCallback.onResultGot(-1, reData);
                            return;
                        }
                        boolean result = false;
                        synchronized (mChecker) {
                            mChecker.setChecked(true);
                            try {
                                // hasRoot reads the root service state; the flag lets its repeated
                                // check pass.
                                result = hasRoot();
                            } finally {
                                mChecker.setChecked(false);
                            }
                        }
                        reData.put("BooleanValue", result);
                        paramITmsCallback.onResultGot(0, reData);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        try {
                            paramITmsCallback.onResultGot(-99, new DataEntity());
                        } catch (Throwable e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            });
        }

        public void askForRootAsync(final ITmsCallback paramITmsCallback) throws RemoteException {
            int uid = Binder.getCallingUid();
            mMsgHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        DataEntity reData = new DataEntity();
                        if (!mChecker.canAccessable(uid, 0)) {
                            paramITmsCallback.onResultGot(-1, reData);
                            return;
                        }
                        boolean result = false;
                        synchronized (mChecker) {
                            mChecker.setChecked(true);
                            try {
                                result = askForRoot();
                            } finally {
                                mChecker.setChecked(false);
                            }
                        }
                        reData.put("BooleanValue", result);
                        paramITmsCallback.onResultGot(0, reData);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        try {
                            // This failure path sends -99 with a null entity, while hasRootAsync
                            // sends an empty one.
                            paramITmsCallback.onResultGot(-99, null);
                        } catch (Throwable e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            });

        }

        public void updateTmsConfigAsync(final ITmsCallback paramITmsCallback)
                throws RemoteException {
            // No access check is made, so any caller can start a permit list refresh.
            new PermissionListUpdater().postUpdate(paramITmsCallback);
        }

        public int cancelScanRubbish() throws RemoteException {

            if (!mChecker.canAccessable(Binder.getCallingUid(),
                    0)) {
                return -1;
            }
            if (!BasePiManager.getPiManager().isPiInstalled(145)) {
                // 进行插件安装
                if (false == installPiSync(145)) {
                    return -2;
                }
            }
            // The wait result is ignored, so the cancel request is sent even after a timeout.
            waitForForeProgressSync();
            Bundle inBundle = new Bundle();
            inBundle.putInt("todo", 9502727);
            // The task id recorded from the last scan-start message is sent; it is 0 when no scan
            // is running.
            inBundle.putInt("XlGwFQ",
                    mDeepCleanTaskID);
            BasePiManager.getPiManager().sendRequestToPlugin(1,
                    145, 0, inBundle,
                    new Bundle());

            return 0;

        }

        public int startScanRubbish(final IRubbishScanListener paramIRubbishScanListener)
                throws RemoteException {
            if (paramIRubbishScanListener == null) {
                return -5;
            }
            // Adapts the older listener to the extended one; path-change events have no
            // counterpart there and are dropped.
            RubbishScanListenerExStub listenerEx = new RubbishScanListenerExStub() {
                @Override
                public void onScanStarted() throws RemoteException {
                    paramIRubbishScanListener.onScanStarted();
                }

                @Override
                public void onScanProgressChanged(int percent) throws RemoteException {
                    paramIRubbishScanListener.onScanProgressChanged(percent);

                }

                @Override
                public void onScanFinished() throws RemoteException {
                    paramIRubbishScanListener.onScanFinished();

                }

                @Override
                public void onScanCanceled() throws RemoteException {
                    paramIRubbishScanListener.onScanCanceled();
                }

                @Override
                public void onRubbishFound(int category,
                        com.tencent.tmsecurelite.commom.DataEntity info)
                        throws RemoteException {
                    paramIRubbishScanListener.onRubbishFound(category, info);
                }

                @Override
                public void onScanPathChanged(String packagePath) throws RemoteException {
                }

            };
            // Still on the binder thread, so the access check inside sees the real caller; its
            // return code is passed through.
            return startScanRubbishWithPath(listenerEx);

        }

        @Override
        public void cleanRubbishAsync(final ITmsCallback paramITmsCallback,
                final ArrayList<String> paramArrayList) throws RemoteException {
            if (paramITmsCallback == null) {
                return;
            }
            int uid = Binder.getCallingUid();
            // Evaluated on the binder thread before posting, because it depends on the calling
            // uid.
            final boolean encryptNeed = mChecker.isNeedEncrypt(uid);
            mMsgHandler.post(new Runnable() {
                @Override
                public void run() {

                    // The captured uid is checked later, on the handler thread.
                    if (!mChecker.canAccessable(uid, 0)) {
                        try {
                            paramITmsCallback.onResultGot(-1,
                                    new DataEntity());
                        } catch (Exception localRemoteException1) {
                            localRemoteException1.printStackTrace();
                        }
                        return;
                    }
                    if (!BasePiManager.getPiManager().isPiInstalled(145)) {
                        // 进行插件安装
                        if (false == installPiSync(145)) {
                            try {
                                paramITmsCallback.onResultGot(-2, new DataEntity());
                            } catch (Exception localRemoteException1) {
                                localRemoteException1.printStackTrace();
                            }
                            return;
                        }
                    }
                    // Waits for the foreground process; the outcome is ignored.
                    waitForForeProgressSync();
                    Bundle inBundle = new Bundle();
                    inBundle.putInt("todo", 9502729);
                    inBundle.putBoolean(
                            "YeYVnA",
                            encryptNeed);
                    inBundle.putStringArrayList(
                            "vGQ6/g",
                            paramArrayList);

                    // The plugin's reply bundle is discarded; the callback gets 0 once the request
                    // has been sent.
                    BasePiManager
                            .getPiManager()
                            .sendRequestToPlugin(
                                    1,
                                    145, 0,
                                    inBundle, new Bundle());

                    try {
                        paramITmsCallback.onResultGot(0, new DataEntity());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }

        public boolean checkPermission(String paramString) throws RemoteException {

            // Checks a named package, not the caller, with access id 0.
            return mChecker.canAccessable(paramString, 0);
        }

        /**
         * Synchronous clean: returns the long the plugin writes to its reply, and 0 on denial, on
         * a failed install or when the value is missing.
         */
        public long cleanRubbishSync(ArrayList<String> paramArrayList) throws RemoteException {
            if (!mChecker.canAccessable(Binder.getCallingUid(),
                    0)) {
                return 0;
            }
            if (!BasePiManager.getPiManager().isPiInstalled(145)) {
                // 进行插件安装
                if (false == installPiSync(145)) {
                    return 0;
                }
            }
            waitForForeProgressSync();
            Bundle inBundle = new Bundle();
            Bundle outBundle = new Bundle();
            inBundle.putInt("todo", 9502729);
            // Computed here on the binder thread for the live caller.
            inBundle.putBoolean("YeYVnA",
                    mChecker.isNeedEncrypt(Binder.getCallingUid()));
            inBundle.putStringArrayList(
                    "vGQ6/g",
                    paramArrayList);

            BasePiManager.getPiManager().sendRequestToPlugin(1,
                    145, 0, inBundle,
                    outBundle);
            return outBundle
                    .getLong("6RbCGw");

        }

        @Override
        public void cleanRubbishWithProgressSafely(IRubbishCleanObserver paramIRubbishCleanObserver,
                ArrayList<String> paramArrayList, int paramInt) throws RemoteException {

        }

        public int startScanRubbishWithPath(final IRubbishScanListenerEx paramIRubbishScanListener)
                throws RemoteException {
            // Return codes: -5 null listener, -1 denied, -2 plugin 145 unavailable, and 0 once the
            // callback is attached.
            if (paramIRubbishScanListener == null) {
                return -5;
            }
            if (!mChecker.canAccessable(Binder.getCallingUid(),
                    0)) {
                return -1;
            }
            if (!BasePiManager.getPiManager().isPiInstalled(145)) {
                // 进行插件安装
                if (false == installPiSync(145)) {
                    return -2;
                }
            }
            // The wait result is ignored.
            waitForForeProgressSync();
            // Turns plugin 145's scan messages into listener calls; each listener call has its own
            // catch so one failing call does not stop dispatch.
            PluginCallback callback = new PluginCallback() {
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {
                        case 9502721:
                            Bundle mbundle = msg.getData();
                            if (mbundle != null) {
                                RubbishModel rm = (RubbishModel) mbundle
                                        .getParcelable("YX8esg");
                                if (rm != null) {

                                    try {
                                        DataEntity dataEntity = new DataEntity();
                                        dataEntity.put("rubbish.suggest", rm.suggest);
                                        dataEntity.put("rubbish.size", rm.size);
                                        // Null strings become empty strings so every key of the
                                        // entity gets a value.
                                        dataEntity.put("app.name",
                                                rm.appName != null ? rm.appName : "");
                                        dataEntity.put("app.pkg",
                                                rm.packageName != null ? rm.packageName : "");
                                        dataEntity.put("rubbish.desc",
                                                rm.description != null ? rm.description : "");
                                        // The path list is wrapped as a JSON array.
                                        dataEntity.put("rubbish.path.array",
                                                new JSONArray(rm.paths));
                                        // Type 5 is reported to callers as type 3
                                        if (rm.type == 5) {
                                            rm.type = 3;
                                        }

                                        Log.v(
                                                "TMSLite",
                                                "onFoundRubbish " + rm.type + " = "
                                                        + rm.description + " " + rm.packageName
                                                        + " " + rm.appName);

                                        paramIRubbishScanListener.onRubbishFound(rm.type,
                                                dataEntity);

                                    } catch (Throwable e) {
                                    }
                                }
                            }
                            break;
                        case 9502722:

                            try {
                                paramIRubbishScanListener.onScanStarted();
                            } catch (Throwable localThrowable3) {
                            }

                            // The task id from arg1 is kept so cancelScanRubbish can name the
                            // running scan.
                            mDeepCleanTaskID = msg.arg1;
                            break;
                        case 9502724:

                            int percent = msg.arg1;
                            try {
                                paramIRubbishScanListener.onScanProgressChanged(percent);
                            } catch (Throwable localThrowable5) {

                            }

                            break;
                        case 9502723:

                            try {
                                paramIRubbishScanListener.onScanFinished();
                            } catch (Throwable localThrowable6) {

                            }
                            // A finished scan resets the id to 0, and so does a cancel below.
                            mDeepCleanTaskID = 0;
                            break;
                        case 9502725:

                            try {
                                paramIRubbishScanListener.onScanCanceled();
                            } catch (Throwable localThrowable7) {

                            }
                            mDeepCleanTaskID = 0;
                            break;
                        case 9502726:

                            Bundle pathBundle = msg.getData();
                            // The current path is read from the message bundle under curPath.
                            String path = pathBundle.getString("curPath");
                            try {
                                paramIRubbishScanListener.onScanPathChanged(path);
                            } catch (Throwable localThrowable8) {
                            }

                            break;
                    }
                    // Every message, known or not, returns false.
                    return false;
                }
            };

            Bundle bundle = new Bundle();
            bundle.putInt("todo", 9502726);
            // The encryption flag is computed for the live calling uid.
            bundle.putBoolean("YeYVnA",
                    mChecker.isNeedEncrypt(Binder.getCallingUid()));
            callback.setBundle(bundle);

            // Attaches the callback to plugin 145 with action 65537; scan events then arrive on it
            // asynchronously while this method has already returned 0.
            BasePiManager.getPiManager().sendHostCallbackToHandle(
                    145, 0, 65537,
                    callback);
            return 0;

        }
	}

	/**
	 * Binder for type 1: installed, SD card, selected package and APK scans through the scanner
	 * manager, checked with access id 1. Scans run synchronously and are serialised on mLock, and
	 * each uses a fresh QScanListenerProxy that turns scanner callbacks into remote listener
	 * calls.
	 */
	final class VirusScanBinder extends VirusScanStub {

		/**
		 * Obtained once per binder from the manager creator.
		 */
		private QScannerManagerV2 mQScannerManager = ManagerCreatorF.getManager(QScannerManagerV2.class);
		/**
		 * Proxy of the latest scan; cancelScan reads it to report a cancel itself during the cloud
		 * phase.
		 */
		QScanListenerProxy mListenerProxy;
		/**
		 * A zero-length array serves only as the monitor for mLock.
		 */
		private byte[] mLock = new byte[0];

		/**
		 * Adapts scanner callbacks to one remote IScanListener for a single scan request. After a
		 * cancel, every callback except onScanFinished's flag reset is dropped.
		 */
		private class QScanListenerProxy extends QScanListenerV2 {

			/**
			 * Remote listener that receives every translated callback of this one scan.
			 */
			private IScanListener mRemote;
			/**
			 * When true, the local phase's finish is held back until the cloud phase ends.
			 */
			private boolean mDoCloudScan = false;
			/**
			 * Guards the single onScanStarted call.
			 */
			private boolean mIsStarted = false;
			/**
			 * Set by the first cancel callback, after which callbacks are dropped; the scan
			 * methods read it to skip the cloud phase.
			 */
			public boolean mIsCanceled = false;
			/**
			 * True from the cloud phase's start until any finish; cancelScan reads it.
			 */
			public boolean mIsOnCloudScan = false;
			/**
			 * Local results parked while the cloud phase runs.
			 */
			List<QScanResultEntity> mLocalResults = new ArrayList<QScanResultEntity>();

			public QScanListenerProxy(IScanListener listener, boolean doCloutdScan) {
				this.mRemote = listener;
				this.mDoCloudScan = doCloutdScan;
			}

			@Override
			public void onScanStarted(int scanType) {
				Log.i(TAG, "onScanStarted scanType:" + scanType);
				// Once canceled, nothing more reaches the remote listener, even if the scanner
				// keeps calling back.
				if (mIsCanceled) {
					return;
				}
				// scan type 2 is the cloud scan
				if (scanType == 2) {
					mIsOnCloudScan = true;
					try {
						Log.i(TAG, "mRemote.onCloudScan");
						mRemote.onCloudScan();
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				} else {
					mIsOnCloudScan = false;
					try {
						// Local and cloud phases each report a start, but the remote listener must
						// see onScanStarted only once per proxy.
						if (!mIsStarted) {
							mIsStarted = true;
							Log.i(TAG, "mRemote.onScanStarted");
							mRemote.onScanStarted();
						} else {
							Log.i(TAG, "already callback onStarted()");
						}
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onScanProgress(int scanType, int progress, int curr, int total, QScanResultEntity result) {
				// Null results are dropped. Progress from the cloud phase (type 2) is not
				// forwarded at all.
				if (mIsCanceled || result == null) {
					return;
				}
				// scan type 1 is the sdcard scan, 0 the installed package scan
				if (scanType == 1) {
					try {
						Log.i(TAG, "onSdcardScanProgress scanType:" + scanType + " path:" + result.path);
						// Each progress event carries the converted entry of the current item,
						// with its progress value.
						mRemote.onSdcardScanProgress(progress, scanResult2DataEntity(result));
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				} else if (scanType == 0) {
					try {
						Log.i(TAG, "onPackageScanProgress scanType:" + scanType + " pkg:" + result.packageName);
						mRemote.onPackageScanProgress(progress, scanResult2DataEntity(result));
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onScanError(int scanType, int errorCode) {
				
				// A local-phase error ends the scan with an empty finish, while a cloud error ends
				// it with the parked local results.
				Log.i(TAG, "onScanError scanType:" + scanType + " errCode:" + errorCode);

				if (mIsCanceled) {
					return;
				}
				if (scanType == 2) {
					try {
						Log.i(TAG, "mRemote.onCloudScanError, errCode:" + errorCode);
						mRemote.onCloudScanError(errorCode);
						// cloud scan error, then call local result
						try {
							Log.i(TAG, "cloud scan error, return local results");

							ArrayList<DataEntity> entitys = new ArrayList<DataEntity>(mLocalResults.size());
							for (QScanResultEntity result : mLocalResults) {
								// Example: parked entries with safe levels 1, 0 and 2 give two
								// entities.
								if (isAcceptScanResultEntity(result)) {
									entitys.add(scanResult2DataEntity(result));
									Log.i(TAG, "add: " + result.softName + " " + result.packageName + " " + "type = "
											+ result.type + " malwareid = " + result.malwareid);
								}
							}
							mRemote.onScanFinished(entitys);

							// Emptied after delivery so a later finish on this proxy cannot send
							// them again.
							mLocalResults.clear();
						} catch (RemoteException e) {
							e.printStackTrace();
						}

					} catch (RemoteException e) {
						e.printStackTrace();
					}
				} else {
					try {
						mRemote.onScanFinished(new ArrayList<DataEntity>());
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onScanPaused(int scanType) {
				Log.i(TAG, "onScanPaused scanType:" + scanType);
				if (mIsCanceled) {
					return;
				}
				try {
					// Pauses are forwarded for any scan type.
					mRemote.onScanPaused();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onScanContinue(int scanType) {
				if (mIsCanceled) {
					return;
				}
				Log.i(TAG, "onScanContinue scanType:" + scanType);
				try {
					// Continue events are forwarded for any scan type, like pauses.
					mRemote.onScanContinue();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onScanCanceled(int scanType) {
				if (mIsCanceled) {
					return;
				}
				Log.i(TAG, "onScanCanceled scanType:" + scanType);
				// Set before the remote call, so a cancel arriving again during that call returns
				// at once.
				mIsCanceled = true;
				try {
					mRemote.onScanCanceled();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onScanFinished(int scanType, List<QScanResultEntity> softEntityList) {
				Log.i(TAG, "onScanFinished scanType：" + scanType);
				// This is cleared before the cancel check so that a cancelScan arriving after the
				// finish does not force a second cancel callback.
				mIsOnCloudScan = false;
				if (mIsCanceled) {
					return;
				}
				// With a cloud scan requested, the local phase's finish is not forwarded. Its
				// results are parked in mLocalResults and the listener gets a single
				// onScanFinished, from the cloud phase or from the cloud error path.
				if (mDoCloudScan && scanType != 2) {
					// we need cloud results!
					Log.i(TAG, "onScanFinished, save local result temply");
					// Cleared first so results from an earlier phase of this proxy never mix with
					// this one.
					mLocalResults.clear();
					if (softEntityList != null && softEntityList.size() > 0) {
						mLocalResults.addAll(softEntityList);
					}
					return;
				}

				Log.i(TAG, "onScanFinished, using results");

				// return the results
				try {

					ArrayList<DataEntity> entitys = new ArrayList<DataEntity>();
					if (softEntityList != null && softEntityList.size() > 0) {
						for (QScanResultEntity result : softEntityList) {
							if (isAcceptScanResultEntity(result)) {
								entitys.add(scanResult2DataEntity(result));

								Log.i(TAG, "add: " + result.softName + " " + result.packageName + " " + "type = "
										+ result.type + " malwareid = " + result.malwareid);
							}
						}
					}
					// An empty list is still delivered when nothing was found, so the listener
					// always sees a finish.
					mRemote.onScanFinished(entitys);

					mLocalResults.clear();

				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}

		public void scanInstalledPackages(IScanListener listener, boolean doCloudScan) throws RemoteException {

			// A denied caller still gets a complete start-then-empty-finish sequence instead of
			// silence. A null listener is simply ignored.
			if (!mChecker.canAccessable(Binder.getCallingUid(), 1)) {
				if (listener != null) {
					listener.onScanStarted();
					listener.onScanFinished(new ArrayList<DataEntity>());
				}
				return;
			}

			Log.i(TAG, "scanInstalledPackages");

			// Scans are serialized on mLock. mListenerProxy always points at the proxy of the most
			// recent scan, which cancelScan relies on.
			synchronized (mLock) {

				QScanListenerProxy listenerProxy = new QScanListenerProxy(listener, doCloudScan);
				mListenerProxy = listenerProxy;

				// Blocks the binder thread for the whole local scan; the second argument is passed
				// through unchanged.
				List<QScanResultEntity> localResults = mQScannerManager.nativeScanInstalledPackages(listenerProxy,
						false);

				// The cloud phase runs only for a non-null local result, a cloud request and a
				// scan not canceled during the local phase.
				if (localResults == null || !doCloudScan || listenerProxy.mIsCanceled) {
					return;
				}

				// All scan entry points pass the same 9 and 180000L arguments to cloudScanV2.
				mQScannerManager.cloudScanV2(localResults, listenerProxy, 9, 180000L,
						null, isWlEnableOut());
			}
		}

		@Override
		public void scanSdcardApks(IScanListener listener, boolean doCloudScan) throws RemoteException {
			// Same denial handling and locking as scanInstalledPackages, with the SD card scan in
			// place of the installed one.
			if (!mChecker.canAccessable(Binder.getCallingUid(), 1)) {
				if (listener != null) {
					listener.onScanStarted();
					listener.onScanFinished(new ArrayList<DataEntity>());
				}
				return;
			}

			Log.i(TAG, "scanSdcardApks");

			synchronized (mLock) {

				QScanListenerProxy listenerProxy = new QScanListenerProxy(listener, doCloudScan);
				mListenerProxy = listenerProxy;

				// Scans APK files that are not installed.
				List<QScanResultEntity> localResults = mQScannerManager.nativeScanUninstalledApks(listenerProxy);

				if (localResults == null || !doCloudScan || listenerProxy.mIsCanceled) {
					return;
				}

				mQScannerManager.cloudScanV2(localResults, listenerProxy, 9, 180000L,
						null, isWlEnableOut());
			}
		}

		@Override
		public void scanGlobal(IScanListener listener, boolean doCloudScan) throws RemoteException {

			Log.i(TAG, "scanGlobal");

			// Unlike the other scans, the log line comes before the permission check.
			if (!mChecker.canAccessable(Binder.getCallingUid(), 1)) {
				if (listener != null) {
					listener.onScanStarted();
					listener.onScanFinished(new ArrayList<DataEntity>());
				}
				return;
			}

			synchronized (mLock) {

				QScanListenerProxy listenerProxy = new QScanListenerProxy(listener, doCloudScan);
				mListenerProxy = listenerProxy;

				// * 1. 首先扫描本地安装的包

				List<QScanResultEntity> localPkgResults = mQScannerManager.nativeScanInstalledPackages(listenerProxy,
						false);

				// * 2. 云端扫描
				if (localPkgResults == null || !doCloudScan || listenerProxy.mIsCanceled) {
					Log.i(TAG, "scanGlobal, canceled or no need pkgs cloud scan");
				} else {
					mQScannerManager.cloudScanV2(localPkgResults, listenerProxy, 9,
							180000L, null, isWlEnableOut());
				}
			}
		}

		@Override
		public void scanPackages(List<String> pkgNames, IScanListener listener, boolean doCloudScan)
				throws RemoteException {
			if (!mChecker.canAccessable(Binder.getCallingUid(), 1)) {
				if (listener != null) {
					listener.onScanStarted();
					listener.onScanFinished(new ArrayList<DataEntity>());
				}
				return;
			}

			Log.i(TAG, "scanPackages pkgNames：" + pkgNames + "mDoCloudScan:" + doCloudScan);

			synchronized (mLock) {

				Log.i(TAG, "scanPackages local scan");
				QScanListenerProxy listenerProxy = new QScanListenerProxy(listener, doCloudScan);
				mListenerProxy = listenerProxy;
				// Only the named packages are scanned locally.
				List<QScanResultEntity> localResults = mQScannerManager.nativeScanSelectedPackages(pkgNames,
						listenerProxy);

				if (localResults == null || !doCloudScan || listenerProxy.mIsCanceled) {
					return;
				}

				Log.i(TAG, "scanPackages cloudScan");
				mQScannerManager.cloudScanV2(localResults, listenerProxy, 9, 180000L,
						null, isWlEnableOut());

				Log.i(TAG, "scanPackages cloudScan finished");
			}
		}

		@Override
		public void scanApks(List<String> apkPathes, IScanListener listener, boolean doCloudscan) throws RemoteException {
			if (!mChecker.canAccessable(Binder.getCallingUid(), 1)) {
				if (listener != null) {
					listener.onScanStarted();
					listener.onScanFinished(new ArrayList<DataEntity>());
				}
				return;
			}

			synchronized (mLock) {

				QScanListenerProxy listenerProxy = new QScanListenerProxy(listener, doCloudscan);
				mListenerProxy = listenerProxy;
				// Only the listed APK paths are scanned locally.
				List<QScanResultEntity> localResults = mQScannerManager.nativeScanSelectedApks(apkPathes, listenerProxy);

				if (localResults == null || !doCloudscan || listenerProxy.mIsCanceled) {
					return;
				}

				mQScannerManager.cloudScanV2(localResults, listenerProxy, 9, 180000L,
						null, isWlEnableOut());
			}
		}

		@Override
		public void pauseScan() throws RemoteException {
			if (!mChecker.canAccessable(Binder.getCallingUid(), 1)) {
				return;
			}
			// Acts on whatever scan the manager is running; it is not tied to the caller's own
			// scan.
			mQScannerManager.pauseScan();
		}

		@Override
		public void continueScan() throws RemoteException {
			if (!mChecker.canAccessable(Binder.getCallingUid(), 1)) {
				return;
			}
			mQScannerManager.continueScan();
		}

		@Override
		public void cancelScan() throws RemoteException {
			if (!mChecker.canAccessable(Binder.getCallingUid(), 1)) {
				return;
			}

			// Asks the scanner to stop first; the listener then hears of it through the proxy.
			mQScannerManager.cancelScan();

			// callback in QScanListProxy
			// cancel moment may listen failed
			if (mListenerProxy != null) {
				// During the cloud phase the cancel is reported here rather than waiting for the
				// scanner. The mIsCanceled guard in onScanCanceled turns any later cancel callback
				// into a no-op, so the listener hears it once.
				if (mListenerProxy.mIsOnCloudScan) {
					Log.i(TAG, "onCloudScan, force cancel");
					mListenerProxy.onScanCanceled(2);
				} else {
					Log.i(TAG, "not onCloudScan, let scanner to callback");
				}
			}
		}

		@Override
		public void freeScanner() throws RemoteException {
			if (!mChecker.canAccessable(Binder.getCallingUid(), 1)) {
				return;
			}
			// Releases the scanner held by the manager.
			mQScannerManager.freeScanner();
		}

		@Override
		public boolean checkVersion(int version) {
			// Only delegates to the stub.
			return super.checkVersion(version);
		}

		@Override
		public int scanInstalledPackagesAsync(final IScanListener scanListener, final boolean doCloudScan) throws RemoteException {
			// The check runs here on the binder thread. Binder.getCallingUid() inside the posted
			// runnable would no longer report the remote caller.
			if (!mChecker.canAccessable(Binder.getCallingUid(), 1)) {
				return -1;
			}
			
			// The scan itself runs later on mMsgHandler's thread. The return value 0 only means
			// the request was queued, and -1 means it was denied.
			mMsgHandler.post(new Runnable() {
				@Override
				public void run() {
					try {
						// The nested call repeats the canAccessable check, so it is wrapped in
						// setChecked(true) and setChecked(false).
						mChecker.setChecked(true);
						try {
							scanInstalledPackages(scanListener, doCloudScan);
						} finally {
							mChecker.setChecked(false);
						}
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			});
			return 0;
		}

		@Override
		public int scanSdcardApksAsync(final IScanListener scanListener, final boolean doCloudScan) throws RemoteException {
			if (!mChecker.canAccessable(Binder.getCallingUid(), 1)) {
				return -1;
			}
			// Same pattern as scanInstalledPackagesAsync. The flag is thread-local and all these
			// runnables run on the single handler thread, so set and clear pairs cannot overlap
			// without a lock on mChecker.
			mMsgHandler.post(new Runnable() {
				@Override
				public void run() {
					try {
						mChecker.setChecked(true);
						try {
							scanSdcardApks(scanListener, doCloudScan);
						} finally {
							mChecker.setChecked(false);
						}
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			});
			return 0;
		}

		@Override
		public int scanGlobalAsync(final IScanListener scanListener, final boolean doCloudScan) throws RemoteException {
			if (!mChecker.canAccessable(Binder.getCallingUid(), 1)) {
				return -1;
			}
			mMsgHandler.post(new Runnable() {
				@Override
				public void run() {
					try {
						mChecker.setChecked(true);
						try {
							scanGlobal(scanListener, doCloudScan);
						} finally {
							mChecker.setChecked(false);
						}
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			});
			return 0;
		}

		@Override
		public int scanPackagesAsync(final List<String> packageNames, final IScanListener scanListener, final boolean doCloudScan) throws RemoteException {
			if (!mChecker.canAccessable(Binder.getCallingUid(), 1)) {
				return -1;
			}
			mMsgHandler.post(new Runnable() {
				@Override
				public void run() {
					try {
						mChecker.setChecked(true);
						try {
							scanPackages(packageNames, scanListener, doCloudScan);
						} finally {
							mChecker.setChecked(false);
						}
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			});
			return 0;
		}

		@Override
		public int scanApksAsync(final List<String> apkPathes, final IScanListener scanListener, final boolean doCloudScan) throws RemoteException {
			if (!mChecker.canAccessable(Binder.getCallingUid(), 1)) {
				return -1;
			}
			mMsgHandler.post(new Runnable() {
				@Override
				public void run() {
					try {
						mChecker.setChecked(true);
						try {
							scanApks(apkPathes, scanListener, doCloudScan);
						} finally {
							mChecker.setChecked(false);
						}
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			});
			return 0;
		}

		@Override
		public int pauseScanAsync() throws RemoteException {
			if (!mChecker.canAccessable(Binder.getCallingUid(), 1)) {
				return -1;
			}
			// Runs on the binder thread at once rather than being posted; the flag only skips the
			// repeated check inside pauseScan.
			mChecker.setChecked(true);
			try {
				pauseScan();
			} finally {
				mChecker.setChecked(false);
			}
			return 0;
		}

		@Override
		public int continueScanAsync() throws RemoteException {
			if (!mChecker.canAccessable(Binder.getCallingUid(), 1)) {
				return -1;
			}
			// As in pauseScanAsync, the call runs at once on the binder thread.
			mChecker.setChecked(true);
			try {
				continueScan();
			} finally {
				mChecker.setChecked(false);
			}
			return 0;
		}

		@Override
		public int cancelScanAsync() throws RemoteException {
			if (!mChecker.canAccessable(Binder.getCallingUid(), 1)) {
				return -1;
			}
			// As in pauseScanAsync, the cancel runs at once on the binder thread, so the proxy may
			// report the cancel before this returns.
			mChecker.setChecked(true);
			try {
				cancelScan();
			} finally {
				mChecker.setChecked(false);
			}
			return 0;
		}

		@Override
		public int freeScannerAsync() throws RemoteException {
			if (!mChecker.canAccessable(Binder.getCallingUid(), 1)) {
				return -1;
			}
			// As in pauseScanAsync, the release runs at once on the binder thread.
			mChecker.setChecked(true);
			try {
				freeScanner();
			} finally {
				mChecker.setChecked(false);
			}
			return 0;
		}

		@Override
		public void updateTmsConfigAsync(ITmsCallback callBack) throws RemoteException {
			// No permission check guards the config update.
			new PermissionListUpdater().postUpdate(callBack);
		}

		@Override
		public boolean checkPermission(String packageName) throws RemoteException {
			// Checks by package name rather than by the calling uid, so any caller can ask about
			// any package.
			return mChecker.canAccessable(packageName, 1);
		}
	}

	/**
	 * 拦截和骚扰相关绑定
	 * Result codes passed to callbacks: 0 ok, -1 no permission, -2 plugin 131 could not be
	 * installed, -99 exception.
	 */
	final class DisturbIntercetBinder extends DisturbInterceptStub {

		@Override
		public ArrayList<DataEntity> get(int id) throws RemoteException {

			// Every intercept call is checked with code 2, the scan calls with code 1.
			if (!mChecker.canAccessable(Binder.getCallingUid(), 2)) {
				// A denied caller gets an empty list, not null.
				return new ArrayList<DataEntity>();
			}

			// plugin 131 is the disturb intercept plugin
			if (!BasePiManager.getPiManager().isPiInstalled(131)) {
				// Plugin 131 is installed synchronously on the binder thread when it is missing.
				if (!installPiSync(131)) {
					return new ArrayList<DataEntity>();
				}
			}

			return null;
		}

		@Override
		public boolean report(int type, int readId) throws RemoteException {

			if (!mChecker.canAccessable(Binder.getCallingUid(), 2)) {
				return false;
			}

			if (!BasePiManager.getPiManager().isPiInstalled(131)) {
				if (!installPiSync(131)) {
					return false;
				}
			}

			return true;
		}

		@Override
		public void delete(int id, int date, boolean b) throws RemoteException {
			if (!mChecker.canAccessable(Binder.getCallingUid(), 2)) {
				return;
			}

			if (!BasePiManager.getPiManager().isPiInstalled(131)) {
				if (!installPiSync(131)) {
					return;
				}
			}

		}

		@Override
		public void restore(int id, int date, boolean b) throws RemoteException {
			if (!mChecker.canAccessable(Binder.getCallingUid(), 2)) {
				return;
			}

			if (!BasePiManager.getPiManager().isPiInstalled(131)) {
				if (!installPiSync(131)) {
					return;
				}
			}

		}

		@Override
		public void setSmsRead(int readId) throws RemoteException {
			if (!mChecker.canAccessable(Binder.getCallingUid(), 2)) {
				return;
			}

			if (!BasePiManager.getPiManager().isPiInstalled(131)) {
				if (!installPiSync(131)) {
					return;
				}
			}

		}

		@Override
		public ArrayList<DataEntity> getNamelist(int namelistCode) {

			if (!mChecker.canAccessable(Binder.getCallingUid(), 2)) {
				return new ArrayList<DataEntity>();
			}

			if (!BasePiManager.getPiManager().isPiInstalled(131)) {
				if (!installPiSync(131)) {
					return new ArrayList<DataEntity>();
				}
			}

			return null;
		}

		@Override
		public void removeNamelist(int id, int namelistCode) {
			if (!mChecker.canAccessable(Binder.getCallingUid(), 2)) {
				return;
			}

			if (!BasePiManager.getPiManager().isPiInstalled(131)) {
				if (!installPiSync(131)) {
					return;
				}
			}

		}

		@Override
		public boolean addToNamelist(String nameOrNums, String strPhones, int nametypeCode) throws RemoteException {
			if (!mChecker.canAccessable(Binder.getCallingUid(), 2)) {
				return false;
			}

			if (!BasePiManager.getPiManager().isPiInstalled(131)) {
				if (!installPiSync(131)) {
					return false;
				}
			}

			return true;
		}

		@Override
		public int getInterceptMode() {
			if (!mChecker.canAccessable(Binder.getCallingUid(), 2)) {
				// A denial, a failed install and a normal return all give 0.
				return 0;
			}

			if (!BasePiManager.getPiManager().isPiInstalled(131)) {
				if (!installPiSync(131)) {
					return 0;
				}
			}

			return 0;
		}

		@Override
		public int getCustomModeConfs() {
			if (!mChecker.canAccessable(Binder.getCallingUid(), 2)) {
				return 0;
			}

			if (!BasePiManager.getPiManager().isPiInstalled(131)) {
				if (!installPiSync(131)) {
					return 0;
				}
			}

			return 0;
		}

		@Override
		public void setInterceptMode(int interceptMode, int satisfyWhichTypes) {
			if (!mChecker.canAccessable(Binder.getCallingUid(), 2)) {
				return;
			}

			if (!BasePiManager.getPiManager().isPiInstalled(131)) {
				if (!installPiSync(131)) {
					return;
				}
			}
		}

        @Override
        public int getHoldoffMode()
        {
            if(!mChecker.canAccessable(Binder.getCallingUid(), 2))
                return 0;

            // installPiSync(131) runs only when plugin 131 is not already installed, because &&
            // short-circuits; a denied permission and a failed install both return 0.
            if(!BasePiManager.getPiManager().isPiInstalled(131) && !installPiSync(131))
                return 0;

            return 0;
        }

        @Override
        public void setHoldoffMode(int holdoffMode)
        {
            // Returns silently on a denied permission or a failed plugin install, so a synchronous
            // caller learns of neither.
            if(!mChecker.canAccessable(Binder.getCallingUid(), 2))
                return;

            if (!BasePiManager.getPiManager().isPiInstalled(131) && !installPiSync(131))
            {
                return;
            }


        }

        /**
         * Each async method follows one order: null callback check, caller uid capture, then on
         * the handler thread the permission check, the plugin 131 check, the call under the lock,
         * and finally the callback with a code from the class comment.
         */
        public void getAsync(final int type, final ITmsCallback callback) throws RemoteException
        {
            // A null callback makes the call return without posting anything, so the caller gets
            // no result at all, not even an error code.
            if(callback == null)
                return;

            // The caller's uid is read here, on the binder thread, because inside the posted
            // runnable Binder.getCallingUid() would return this process's own uid instead of the
            // remote caller's.
            final int uid = Binder.getCallingUid();

            // All work is posted to mMsgHandler, so results arrive asynchronously and in the order
            // requests were posted to that handler.
            mMsgHandler.post(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        ArrayList<DataEntity> datas = new ArrayList<DataEntity>();
                        // Permission is checked against the uid captured before posting, so it
                        // reflects the remote caller even though the check runs later on the
                        // handler thread.
                        if(!mChecker.canAccessable(uid, 2))
                        {
                            // The empty list built above is returned with -1 on denial and with -2
                            // on a missing plugin, never null.
                            callback.onArrayResultGot(-1, datas);
                            return;
                        }

                        if(!BasePiManager.getPiManager().isPiInstalled(131) && !installPiSync(131))
                        {
                            callback.onArrayResultGot(-2, datas);
                            return;
                        }

                        // The checked flag is set only around the inner call and under the lock on
                        // mChecker, so two holders of the lock cannot overlap between setting and
                        // clearing it.
                        synchronized (mChecker)
                        {
                            mChecker.setChecked(true);
                            try {
                                // datas is replaced by whatever get(type) returns, null included, and
                                // that value is passed to the callback with code 0.
                                datas = get(type);
                            } finally {
                                mChecker.setChecked(false);
                            }
                        }

                        callback.onArrayResultGot(0, datas);
                    }
                    catch(Throwable t)
                    {
                        t.printStackTrace();
                        try
                        {
                            // A new empty list goes out with -99, so the caller never sees a
                            // partial result after an exception; a failure of this second callback
                            // is only logged.
                            callback.onArrayResultGot(-99, new ArrayList<DataEntity>());
                        }
                        catch(Throwable e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        /**
         * The callback gets 0 after report has run; its boolean result is not passed on.
         */
        public void reportAsync(final int type, final int id, final ITmsCallback callback) throws RemoteException
        {
            if(callback == null)
                return;

            final int uid = Binder.getCallingUid();

            mMsgHandler.post(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        // The entity is sent empty on every path.
                        DataEntity data = new DataEntity();

                        if(!mChecker.canAccessable(uid, 2))
                        {
                            callback.onResultGot(-1, data);
                            return;
                        }

                        if(!BasePiManager.getPiManager().isPiInstalled(131) && !installPiSync(131))
                        {
                            callback.onResultGot(-2, data);
                            return;
                        }

                        synchronized (mChecker)
                        {
                            mChecker.setChecked(true);
                            try {
                                report(type, id);
                            } finally {
                                mChecker.setChecked(false);
                            }
                        }
                        callback.onResultGot(0, data);
                    }
                    catch(Throwable t)
                    {
                        t.printStackTrace();
                        try
                        {
                            // A fresh DataEntity is sent with -99 instead of the one built above;
                            // a failure of this callback is only logged.
                            callback.onResultGot(-99, new DataEntity());
                        }
                        catch(Throwable e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            });

        }

        /**
         * Runs delete under the flag and reports 0, -1, -2 or -99 with an empty entity.
         */
        public void deleteAsync(final int type, final int id, final boolean allSameNumber, final ITmsCallback callback) throws RemoteException
        {
            if(callback == null)
                return;

            final int uid = Binder.getCallingUid();

            mMsgHandler.post(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        DataEntity data = new DataEntity();

                        if(!mChecker.canAccessable(uid, 2))
                        {
                            callback.onResultGot(-1, data);
                            return;
                        }

                        if (!BasePiManager.getPiManager().isPiInstalled(131)
                                && !installPiSync(131))
                        {
                            callback.onResultGot(-2, data);
                            return;
                        }

                        synchronized (mChecker)
                        {
                            mChecker.setChecked(true);
                            try {
                                delete(type, id, allSameNumber);
                            } finally {
                                mChecker.setChecked(false);
                            }
                        }
                        callback.onResultGot(0, data);
                    }
                    catch(Throwable t)
                    {
                        t.printStackTrace();
                        try
                        {
                            callback.onResultGot(-99, new DataEntity());
                        }
                        catch(Throwable e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        /**
         * Same flow as deleteAsync, calling restore.
         */
        public void restoreAsync(final int type, final int id, final boolean allSameNumber, final ITmsCallback callback) throws RemoteException
        {
            if(callback == null)
                return;

            final int uid = Binder.getCallingUid();

            mMsgHandler.post(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        DataEntity data = new DataEntity();

                        if(!mChecker.canAccessable(uid, 2))
                        {
                            callback.onResultGot(-1, data);
                            return;
                        }

                        if (!BasePiManager.getPiManager().isPiInstalled(131)
                                && !installPiSync(131))
                        {
                            callback.onResultGot(-2, data);
                            return;
                        }

                        synchronized (mChecker)
                        {
                            mChecker.setChecked(true);
                            try {
                                restore(type, id, allSameNumber);
                            } finally {
                                mChecker.setChecked(false);
                            }
                        }
                        callback.onResultGot(0, data);
                    }
                    catch(Throwable t)
                    {
                        t.printStackTrace();
                        try
                        {
                            callback.onResultGot(-99, new DataEntity());
                        }
                        catch(Throwable e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        /**
         * Same flow for marking an SMS as read by its id.
         */
        public void setSmsReadAsync(final int id, final ITmsCallback callback) throws RemoteException
        {
            if(callback == null)
                return;

            final int uid = Binder.getCallingUid();

            mMsgHandler.post(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        DataEntity data = new DataEntity();

                        if(!mChecker.canAccessable(uid, 2))
                        {
                            callback.onResultGot(-1, data);
                            return;
                        }

                        if (!BasePiManager.getPiManager().isPiInstalled(131)
                                && !installPiSync(131))
                        {
                            callback.onResultGot(-2, data);
                            return;
                        }

                        synchronized (mChecker)
                        {
                            mChecker.setChecked(true);
                            try {
                                setSmsRead(id);
                            } finally {
                                mChecker.setChecked(false);
                            }
                        }
                        callback.onResultGot(0, data);
                    }
                    catch(Throwable t)
                    {
                        t.printStackTrace();
                        try
                        {
                            callback.onResultGot(-99, new DataEntity());
                        }
                        catch(Throwable e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        /**
         * Array flow like getAsync; the list from getNamelist, null included, is passed on with 0.
         */
        public void getNamelistAsync(final int listType, final ITmsCallback callback) throws RemoteException
        {
            if(callback == null)
                return;

            final int uid = Binder.getCallingUid();

            mMsgHandler.post(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        ArrayList<DataEntity> datas = new ArrayList<DataEntity>();

                        if(!mChecker.canAccessable(uid, 2))
                        {
                            callback.onArrayResultGot(-1, datas);
                            return;
                        }

                        if (!BasePiManager.getPiManager().isPiInstalled(131)
                                && !installPiSync(131))
                        {
                            callback.onArrayResultGot(-2, datas);
                            return;
                        }

                        synchronized (mChecker)
                        {
                            mChecker.setChecked(true);
                            try {
                                datas = getNamelist(listType);
                            } finally {
                                mChecker.setChecked(false);
                            }
                        }
                        callback.onArrayResultGot(0, datas);
                    }
                    catch(Throwable t)
                    {
                        t.printStackTrace();
                        try
                        {
                            callback.onArrayResultGot(-99, new ArrayList<DataEntity>());
                        }
                        catch(Throwable e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        /**
         * The name and number strings are forwarded as given; the boolean from addToNamelist is
         * not passed on.
         */
        public void addToNamelistAsync(final String name, final String number, final int listType, final ITmsCallback callback) throws RemoteException
        {
            if(callback == null)
                return;

            final int uid = Binder.getCallingUid();
            mMsgHandler.post(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        DataEntity data = new DataEntity();

                        if(!mChecker.canAccessable(uid, 2))
                        {
                            callback.onResultGot(-1, data);
                            return;
                        }

                        if (!BasePiManager.getPiManager().isPiInstalled(131)
                                && !installPiSync(131))
                        {
                            callback.onResultGot(-2, data);
                            return;
                        }

                        synchronized (mChecker)
                        {
                            mChecker.setChecked(true);
                            try {
                                addToNamelist(name, number, listType);
                            } finally {
                                mChecker.setChecked(false);
                            }
                        }
                        callback.onResultGot(0, data);
                    }
                    catch(Throwable t)
                    {
                        t.printStackTrace();
                        try
                        {
                            callback.onResultGot(-99, new DataEntity());
                        }
                        catch(Throwable e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        /**
         * Same flow for removing an entry from a name list.
         */
        public void removeNamelistAsync(final int id, final int listType, final ITmsCallback callback) throws RemoteException
        {
            if(callback == null)
                return;

            final int uid = Binder.getCallingUid();
            mMsgHandler.post(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        DataEntity data = new DataEntity();

                        if(!mChecker.canAccessable(uid, 2))
                        {
                            callback.onResultGot(-1, data);
                            return;
                        }

                        if (!BasePiManager.getPiManager().isPiInstalled(131)
                                && !installPiSync(131))
                        {
                            callback.onResultGot(-2, data);
                            return;
                        }

                        synchronized (mChecker)
                        {
                            mChecker.setChecked(true);
                            try {
                                removeNamelist(id, listType);
                            } finally {
                                mChecker.setChecked(false);
                            }
                        }
                        callback.onResultGot(0, data);
                    }
                    catch(Throwable t)
                    {
                        t.printStackTrace();
                        try
                        {
                            callback.onResultGot(-99, new DataEntity());
                        }
                        catch(Throwable e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        /**
         * The mode is returned inside the entity, while the code only says whether the call got
         * that far.
         */
        public void getInterceptModeAsync(final ITmsCallback callback) throws RemoteException
        {
            if(callback == null)
                return;

            final int uid = Binder.getCallingUid();
            mMsgHandler.post(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        DataEntity data = new DataEntity();

                        if(!mChecker.canAccessable(uid, 2))
                        {
                            callback.onResultGot(-1, data);
                            return;
                        }

                        if (!BasePiManager.getPiManager().isPiInstalled(131)
                                && !installPiSync(131))
                        {
                            callback.onResultGot(-2, data);
                            return;
                        }

                        int result = 0;

                        synchronized (mChecker)
                        {
                            mChecker.setChecked(true);
                            try {
                                result = DisturbIntercetBinder.this.getInterceptMode();
                            } finally {
                                mChecker.setChecked(false);
                            }
                        }
                        // The value goes back under the key "IntValue"; getCustomModeConfsAsync
                        // and getHoldoffModeAsync use the same key, so callers read all three the
                        // same way.
                        data.put("IntValue", result);
                        callback.onResultGot(0, data);
                    }
                    catch(Throwable t)
                    {
                        t.printStackTrace();
                        try
                        {
                            callback.onResultGot(-99, new DataEntity());
                        }
                        catch(Throwable e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        /**
         * Same flow as getInterceptModeAsync, for the custom mode settings.
         */
        public void getCustomModeConfsAsync(final ITmsCallback callback) throws RemoteException
        {
            if(callback == null)
                return;

            final int uid = Binder.getCallingUid();
            mMsgHandler.post(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        DataEntity data = new DataEntity();

                        if(!mChecker.canAccessable(uid, 2))
                        {
                            callback.onResultGot(-1, data);
                            return;
                        }

                        if (!BasePiManager.getPiManager().isPiInstalled(131)
                                && !installPiSync(131))
                        {
                            callback.onResultGot(-2, data);
                            return;
                        }

                        int result = 0;
                        synchronized (mChecker)
                        {
                            mChecker.setChecked(true);
                            try {
                                result = DisturbIntercetBinder.this.getCustomModeConfs();
                            } finally {
                                mChecker.setChecked(false);
                            }
                        }
                        data.put("IntValue", result);
                        callback.onResultGot(0, data);
                    }
                    catch(Throwable t)
                    {
                        t.printStackTrace();
                        try
                        {
                            callback.onResultGot(-99, new DataEntity());
                        }
                        catch(Throwable e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        public void setInterceptModeAsync(final int mode,final int customModeConfs, final ITmsCallback callback) throws RemoteException
        {
            if(callback == null)
                return;

            final int uid = Binder.getCallingUid();
            mMsgHandler.post(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        DataEntity data = new DataEntity();

                        if(!mChecker.canAccessable(uid, 2))
                        {
                            callback.onResultGot(-1, data);
                            return;
                        }

                        // Unlike most async calls here, this one goes straight from the permission
                        // check to the call without requiring plugin 131, so its callback never
                        // receives -2.
                        synchronized (mChecker)
                        {
                            mChecker.setChecked(true);
                            try {
                                DisturbIntercetBinder.this.setInterceptMode(mode, customModeConfs);
                            } finally {
                                mChecker.setChecked(false);
                            }
                        }
                        callback.onResultGot(0, data);
                    }
                    catch (Exception e)
                    {
                        // Only Exception is caught here, so an Error thrown during the call is not
                        // turned into a -99 result as it is in the other async methods.
                        e.printStackTrace();
                        try
                        {
                            callback.onResultGot(-99, new DataEntity());
                        }
                        catch(Throwable t)
                        {
                            t.printStackTrace();
                        }
                    }
                }
            });
        }

        public void getHoldoffModeAsync(final ITmsCallback callback) throws RemoteException
        {
            if(callback == null)
                return;

            final int uid = Binder.getCallingUid();
            mMsgHandler.post(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        DataEntity data = new DataEntity();

                        if(!mChecker.canAccessable(uid, 2))
                        {
                            callback.onResultGot(-1, data);
                            return;
                        }

                        if(!BasePiManager.getPiManager().isPiInstalled(131) && !installPiSync(131))
                        {
                            callback.onResultGot(-2, data);
                            return;
                        }

                        int result = 0;

                        synchronized (mChecker)
                        {
                            mChecker.setChecked(true);
                            try {
                                // getHoldoffMode repeats its own permission and plugin checks using
                                // Binder.getCallingUid(); on this handler thread that returns this
                                // process's uid, not the captured caller uid.
                                result = DisturbIntercetBinder.this.getHoldoffMode();
                            } finally {
                                mChecker.setChecked(false);
                            }
                        }

                        data.put("IntValue", result);
                        callback.onResultGot(0, data);
                    }
                    catch(Throwable t)
                    {
                        t.printStackTrace();
                        try
                        {
                            callback.onResultGot(-99, new DataEntity());
                        }
                        catch(Throwable e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        public void setHoldoffModeAsync(final int holdoffMode, final ITmsCallback callback) throws RemoteException
        {
            if(callback == null)
                return;

            final int uid = Binder.getCallingUid();
            mMsgHandler.post(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        DataEntity data = new DataEntity();

                        if(!mChecker.canAccessable(uid, 2))
                        {
                            callback.onResultGot(-1, data);
                            return;
                        }

                        // Like setInterceptModeAsync, this skips the plugin 131 check, so the
                        // callback only ever sees 0, -1 or -99.
                        synchronized (mChecker)
                        {
                            mChecker.setChecked(true);
                            try {
                                DisturbIntercetBinder.this.setHoldoffMode(holdoffMode);
                            } finally {
                                mChecker.setChecked(false);
                            }
                        }

                        callback.onResultGot(0, data);
                    }
                    catch(Throwable t)
                    {
                        t.printStackTrace();
                        try
                        {
                            callback.onResultGot(-99, new DataEntity());
                        }
                        catch(Throwable e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        public void updateTmsConfigAsync(ITmsCallback callback) throws RemoteException
        {
            // A new PermissionListUpdater is made on every call; the callback is handed over as
            // given, without the null check the other async calls make, and no caller uid is
            // captured.
            PermissionListUpdater pul =  new PermissionListUpdater();
            pul.postUpdate(callback);
        }

        public boolean checkPermission(String pkg) throws RemoteException
        {
            // Checks by package name, synchronously on the binder thread, with the same level 2
            // used by every other method here.
            return mChecker.canAccessable(pkg, 2);
        }
	}



    /**
     * Forwards the plugin's encryption messages to a remote IEncryptListener; each listener call
     * is wrapped so a RemoteException is only logged and handling goes on.
     */
    final class EncryptPluginCallbackOuter extends PluginCallback
    {
        /**
         * Remote listener for one encryption request.
         */
        private IEncryptListener mEncryptListener;

        public EncryptPluginCallbackOuter(IEncryptListener encryptListener)
        {
            // The listener is not checked here but every message dereferences it, so it must be
            // non-null.
            mEncryptListener = encryptListener;
        }

        @Override
        public boolean handleMessage(Message msg)
        {
            // Codes 32 to 37 cover encryption; case 32 is listed last but the order of cases has
            // no effect on dispatch.
            switch(msg.what)
            {
                // encryption could not be started
                case 33:
                {
                    Bundle whatData = msg.getData();
                    // Bundle.getInt returns 0 when the key is absent, so a message without
                    // "ErrorCode" is reported to the listener as error code 0.
                    int errorCode = whatData.getInt("ErrorCode");
                    try
                    {
                        mEncryptListener.onEncryptStartedError(errorCode);
                    }
                    catch (RemoteException e)
                    {
                        e.printStackTrace();
                    }

                    // Sent only for the start error and the finished message, after the listener
                    // has been told; progress messages never send it. Listener failures are caught
                    // above, so this still runs when the remote side is gone.
                    BasePiManager.getPiManager().sendHostCallbackToHandle(135, 1, 65538, this);
                    break;
                }
                // progress position
                case 34:
                {
                    Bundle whatData = msg.getData();
                    // A missing position reads as 0.
                    int position = whatData.getInt("ProgressPosition");
                    try
                    {
                        mEncryptListener.onEncryptProgress(position);
                    }
                    catch (RemoteException e)
                    {
                        e.printStackTrace();
                    }
                    break;
                }
                // one file encrypted
                case 35:
                {
                    Bundle whatData = msg.getData();
                    int position = whatData.getInt("ProgressPosition");
                    // Bundle.getString returns null for a missing key, so fullPath may reach the
                    // listener as null.
                    String fullPath = whatData.getString("ProgressSuccessPath");
                    try
                    {
                        mEncryptListener.onEncryptProgressOk(position, fullPath);
                    }
                    catch (RemoteException e)
                    {
                        e.printStackTrace();
                    }
                    break;
                }
                // one file failed
                case 36:
                {
                    Bundle whatData = msg.getData();
                    int position = whatData.getInt("ProgressPosition");
                    // The failed file's path is read from the same key as a successful one.
                    int errorCode = whatData.getInt("ErrorCode");
                    String fullPath = whatData.getString("ProgressSuccessPath");
                    try
                    {
                        mEncryptListener.onEncryptProgressError(position, errorCode, fullPath);
                    }
                    catch (RemoteException e)
                    {
                        e.printStackTrace();
                    }
                    break;
                }

                // encryption finished
                case 37:
                {
                    Bundle whatData = msg.getData();
                    int failCount = whatData.getInt("FailCount");
                    int successCount = whatData.getInt("SuccessCount");
                    int totalCount = whatData.getInt("TotalCount");
                    // FinishStatus, like the three counts, reads as 0 when the plugin leaves it
                    // out of the bundle.
                    int finishStatus = whatData.getInt("FinishStatus");

                    try {
                        // Both overloads of onEncryptFinished are called, the three-argument one
                        // first; since both sit in one try, a RemoteException from the first skips
                        // the second.
                        mEncryptListener.onEncryptFinished(failCount, successCount, totalCount);
                        mEncryptListener.onEncryptFinished(failCount, successCount, totalCount,finishStatus);
                    } catch (RemoteException localRemoteException) {
                        localRemoteException.printStackTrace();
                    }

                    BasePiManager.getPiManager().sendHostCallbackToHandle(135, 1, 65538, this);


                    break;
                }
                // encryption started
                case 32:
                {
                    Bundle whatData = msg.getData();
                    // Number of files the plugin will process, 0 when absent.
                    int totalCount = whatData.getInt("TotalCount");
                    try
                    {
                        mEncryptListener.onEncryptStartedOk(totalCount);
                    }
                    catch (RemoteException e)
                    {
                        e.printStackTrace();
                    }
                    break;
                }
            }

            // Every message is reported as handled, including what values not listed in the
            // switch.
            return true;
        }
    }

    /**
     * Forwards the plugin's decryption messages to a remote IDecryptListener, with the same
     * per-call RemoteException handling as the encrypt callback.
     */
    final class DecryptPluginCallbackOuter extends PluginCallback
    {
        /**
         * Remote listener for one decryption request.
         */
        private IDecryptListener mDecryptListener;

        public DecryptPluginCallbackOuter(IDecryptListener decryptListener)
        {
            // The listener is not checked here but every message dereferences it, so it must be
            // non-null.
            mDecryptListener = decryptListener;
        }

        @Override
        public boolean handleMessage(Message msg)
        {
            // Codes 48 to 53 cover decryption, each matching the encrypt code plus 16; for example
            // 33 and 49 are both the start error.
            switch(msg.what)
            {
                // decryption could not be started
                case 49:
                {
                    Bundle whatData = msg.getData();
                    int errorCode = whatData.getInt("ErrorCode");
                    try
                    {
                        mDecryptListener.onDecryptStartedError(errorCode);
                    }
                    catch (RemoteException e)
                    {
                        e.printStackTrace();
                    }
                    // As on the encrypt side, this is sent only for the start error and the
                    // finished message, after the listener call.
                    BasePiManager.getPiManager().sendHostCallbackToHandle(135, 1, 65538, this);
                    break;
                }
                // progress position
                case 50:
                {
                    Bundle whatData = msg.getData();
                    // A missing position reads as 0, as on the encrypt side.
                    int position = whatData.getInt("ProgressPosition");
                    try
                    {
                        mDecryptListener.onDecryptProgress(position);
                    }
                    catch (RemoteException e)
                    {
                        e.printStackTrace();
                    }
                    break;
                }

                // one file decrypted
                case 51:
                {
                    Bundle whatData = msg.getData();
                    int position = whatData.getInt("ProgressPosition");
                    String fullPath = whatData.getString("ProgressSuccessPath");

                    try
                    {
                        mDecryptListener.onDecryptProgressOk(position, fullPath);
                    }
                    catch (RemoteException e)
                    {
                        e.printStackTrace();
                    }
                    break;
                }
                // one file failed
                case 52:
                {
                    Bundle whatData = msg.getData();
                    int position = whatData.getInt("ProgressPosition");
                    int errorCode = whatData.getInt("ErrorCode");
                    String fullPath = whatData.getString("ProgressSuccessPath");
                    try
                    {
                        mDecryptListener.onDecryptProgressError(position, errorCode, fullPath);
                    }
                    catch (RemoteException e)
                    {
                        e.printStackTrace();
                    }
                    break;
                }

                // decryption finished
                case 53:
                {
                    Bundle whatData = msg.getData();
                    // Missing counts read as 0.
                    int failCount = whatData.getInt("FailCount");
                    int successCount = whatData.getInt("SuccessCount");
                    int totalCount = whatData.getInt("TotalCount");
                    int finishStatus = whatData.getInt("FinishStatus");

                    try {
                        // Only the four-argument onDecryptFinished is called here, while the
                        // encrypt side calls both overloads.
                        mDecryptListener.onDecryptFinished(failCount, successCount, totalCount,finishStatus);
                    } catch (RemoteException localRemoteException) {
                        localRemoteException.printStackTrace();
                    }

                    BasePiManager.getPiManager().sendHostCallbackToHandle(135, 1, 65538, this);
                    break;
                }
                // decryption started
                case 48:
                {
                    Bundle whatData = msg.getData();
                    // Number of files the plugin will process, 0 when absent.
                    int totalCount = whatData.getInt("TotalCount");
                    try
                    {
                        mDecryptListener.onDecryptStartedOk(totalCount);
                    }
                    catch (RemoteException e)
                    {
                        e.printStackTrace();
                    }
                    break;
                }
            }

            return true;
        }
    }

    /**
     * Turns plugin done notifications into onEncryptDataChanged calls on one client listener.
     */
    public static final class ActionDoneBroadcastPluginCallbackOuter extends PluginCallback
    {
        /**
         * Read by unregisterEncryptDataChangeListener to find a registration by binder identity.
         */
        IEncryptDataChangeListener mDataChangeListener;
        public ActionDoneBroadcastPluginCallbackOuter(IEncryptDataChangeListener l)
        {
            mDataChangeListener = l;
        }

        public boolean handleMessage(Message msg)
        {
            // Messages with what 65537, the value also used as the attach action, are consumed
            // without calling the listener.
            if (msg.what == 65537)
                return true;

            // Becomes false only when the remote listener call throws, for example after the
            // client process has died. Unknown codes still return true.
            boolean brst = true;
            switch (msg.what)
            {
                // Codes 47, 63 and 79 are reported to the client as change kinds 0, 1 and 2.
                case 47:
                    try
                    {
                        Log.e(TAG, "onEncryptDataChanged encrypt");
                        mDataChangeListener.onEncryptDataChanged(0);
                    }
                    catch (RemoteException e)
                    {
                        e.printStackTrace();
                        brst = false;
                    }
                    break;

                case 63:
                    try
                    {
                        Log.e(TAG, "onEncryptDataChanged decrypt");
                        mDataChangeListener.onEncryptDataChanged(1);
                    }
                    catch (RemoteException e)
                    {
                        e.printStackTrace();
                        brst = false;
                    }
                    break;

                case 79:
                    try
                    {
                        Log.e(TAG, "onEncryptDataChanged delete");
                        mDataChangeListener.onEncryptDataChanged(2);
                    }
                    catch (RemoteException e)
                    {
                        e.printStackTrace();
                        brst = false;
                    }
                    break;

                default:
                    break;
            }
            return brst;
        }
    }

    /**
     * Binder exposed to clients for encrypting, decrypting, deleting and listing files; every call
     * is passed on to plugin 135.
     */
    // File-safe binder exposed to clients: sync and async wrappers that check the
    // caller and the file-safe plugin (135) before delegating.
    final class FileSafeEncryptBinder extends FileSafeEncryptStub
    {
        /**
         * One wrapper per registration, in registration order; unregister removes the first one
         * whose listener has the same binder.
         */
        private ArrayList<ActionDoneBroadcastPluginCallbackOuter> mActionDoneCallbacks = new ArrayList<ActionDoneBroadcastPluginCallbackOuter>();

        public FileSafeEncryptBinder()
        {
        }

        /**
         * Every binder method first checks the caller's uid at level 3, then makes sure plugin 135
         * is installed, installing it synchronously if needed. If either step fails it returns a
         * default without contacting the plugin.
         */
        @Override
        public void encryptFiles(IEncryptListener encryptListener, ArrayList<String> filePaths) throws RemoteException
        {
            // 检查权限
            if (!mChecker.canAccessable(Binder.getCallingUid(), 3))
                return;
            if (!BasePiManager.getPiManager().isPiInstalled(135))
                if(!installPiSync(135))
                    return;
            
            // The callback is attached to plugin 135 with action 65537; the type selects the
            // operation, and the paths travel in the bundle.
            EncryptPluginCallbackOuter callback = new EncryptPluginCallbackOuter(encryptListener);
            // Each file operation uses its own callback type; decrypt and delete below use
            // neighbouring values.
            callback.setType(8847383);
            Bundle bundle = new Bundle();
            // The paths go under a request-specific key; a null list is put as given.
            bundle.putStringArrayList("uNadRA", filePaths);
            callback.setBundle(bundle);
            BasePiManager.getPiManager().sendHostCallbackToHandle(135, 1, 65537, callback);
        }

        @Override
        public void decryptFiles(IDecryptListener decryptListener, ArrayList<String> filePaths) throws RemoteException
        {
            // 检查权限
            if (!mChecker.canAccessable(Binder.getCallingUid(), 3))
                return;
            if (!BasePiManager.getPiManager().isPiInstalled(135))
                if(!installPiSync(135))
                    return;
            
            // Same shape as encryptFiles, with the decrypt callback, type and key.
            DecryptPluginCallbackOuter callback = new DecryptPluginCallbackOuter(decryptListener);
            callback.setType(8847393);
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("WJhKbA", filePaths);
            callback.setBundle(bundle);
            BasePiManager.getPiManager().sendHostCallbackToHandle(135, 1, 65537, callback);
        }

        @Override
        public void deleteFiles(IDeleteListener deleteListener, ArrayList<String> filePaths) throws RemoteException
        {
            // 检查权限
            if (!mChecker.canAccessable(Binder.getCallingUid(), 3))
                return;
            if (!BasePiManager.getPiManager().isPiInstalled(135))
                if(!installPiSync(135))
                    return;
            
            // Same shape again for deletion; the delete callback detaches itself on its terminal
            // codes.
            DeletePluginCallbackOuter callback = new DeletePluginCallbackOuter(deleteListener);
            callback.setType(8847394);
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("QpuLKg", filePaths);
            callback.setBundle(bundle);
            BasePiManager.getPiManager().sendHostCallbackToHandle(135, 1, 65537, callback);
        }

        @Override
        public int getPrivacySpaceStatus() throws RemoteException
        {
            // 检查权限
            if (!mChecker.canAccessable(Binder.getCallingUid(), 3))
                return -1;
            if (!BasePiManager.getPiManager().isPiInstalled(135))
                if(!installPiSync(135))
                    return -1;
            
            Bundle inBundle = new Bundle();
            Bundle outBundle = new Bundle();
            inBundle.putInt("todo", 8847384);
            // Synchronous request; a non-zero return means the plugin did not answer properly.
            int ret = BasePiManager.getPiManager().sendRequestToPlugin(1, 135, 1, inBundle, outBundle);
            // Permission denial, an unavailable plugin, a failed request and a missing result all
            // come back as -1.
            if (ret != 0)
            {
                Log.e(TAG, "ret = " + ret);
                return -1;
            }
            int result = outBundle.getInt("EvCVgQ", -1);
            return result;
        }

        @Override
        public void enterPrivacySpace(int type) throws RemoteException
        {
            // 检查权限
            if (!mChecker.canAccessable(Binder.getCallingUid(), 3))
                return;
            if (!BasePiManager.getPiManager().isPiInstalled(135))
                if(!installPiSync(135))
                    return;
            
            Bundle inBundle = new Bundle();
            Bundle outBundle = new Bundle();
            inBundle.putInt("todo", 8847385);
            // The password type is forwarded unchanged.
            inBundle.putInt("LbYXrQ", type);
            // The plugin's result code is ignored; the caller gets no feedback.
            BasePiManager.getPiManager().sendRequestToPlugin(1, 135, 1, inBundle, outBundle);
        }

        @Override
        public boolean registerEncryptDataChangeListener(IEncryptDataChangeListener listener) throws RemoteException
        {
            // 检查权限
            if (!mChecker.canAccessable(Binder.getCallingUid(), 3))
                return false;
            if (!BasePiManager.getPiManager().isPiInstalled(135))
                if(!installPiSync(135))
                    return false;
            
            Log.e(TAG, "registerEncryptDataChangeListener");
            // One wrapper is created per registration and kept in mActionDoneCallbacks so that
            // unregister can find it again.
            ActionDoneBroadcastPluginCallbackOuter callback = new ActionDoneBroadcastPluginCallbackOuter(listener);
            callback.setType(8847376);
            // Attaches the wrapper with action 65537, after which plugin 135 sends its data-change
            // messages to it.
            BasePiManager.getPiManager().sendHostCallbackToHandle(135, 1, 65537, callback);
            // Kept so that unregister can send the same object back with action 65538.
            mActionDoneCallbacks.add(callback);
            Log.e(TAG, "registerEncryptDataChangeListener true");
            return true;
        }

        @Override
        public boolean unregisterEncryptDataChangeListener(IEncryptDataChangeListener listener) throws RemoteException
        {
            // 检查权限
            if (!mChecker.canAccessable(Binder.getCallingUid(), 3))
                return false;
            if (!BasePiManager.getPiManager().isPiInstalled(135))
                if(!installPiSync(135))
                    return false;
            
            Log.e(TAG, "unregisterEncryptDataChangeListener");
            IBinder ibinder = listener.asBinder();
            ActionDoneBroadcastPluginCallbackOuter callbackObj = null;
            // Only the first match is removed, so a listener registered twice needs two unregister
            // calls.
            for (ActionDoneBroadcastPluginCallbackOuter callback : mActionDoneCallbacks)
            {
                // Listeners are matched by binder identity rather than by the proxy object,
                // because each incoming call can hand over a different proxy for the same remote
                // listener.
                if (callback.mDataChangeListener.asBinder() == ibinder)
                {
                    callbackObj = callback;
                    break;
                }
            }
            boolean result = false;
            if (callbackObj != null)
            {
                Log.e(TAG, "unregisterEncryptDataChangeListener true");
                // The entry leaves the local list before the plugin is told to drop it, so a later
                // unregister of the same listener returns false.
                mActionDoneCallbacks.remove(callbackObj);
                callbackObj.setType(8847377);
                // 65538 is the action that detaches the callback; it is the same object that was
                // attached with 65537 at registration.
                BasePiManager.getPiManager().sendHostCallbackToHandle(135, 1, 65538, callbackObj);
                result = true;
            }
            return result;
        }

        /**
         * Called once by getBinder when the binder is created; it does nothing here, and neither
         * does unBind.
         */
        @Override
        public void bind()
        {
        }

        @Override
        public void unBind()
        {
        }
        
        @Override
        public boolean getCameraAssistantSwitchStatus() throws RemoteException
        {
            // 检查权限
            if (!mChecker.canAccessable(Binder.getCallingUid(), 3))
                return false;
            if (!BasePiManager.getPiManager().isPiInstalled(135))
                if(!installPiSync(135))
                    return false;
            
			Bundle inBundle = new Bundle();
			Bundle outBundle = new Bundle();
			// Request code for reading the switch state.
			inBundle.putInt("todo", 8847374);
			// The third argument is 0 here and in the setter, while the other requests pass 1.
			BasePiManager.getPiManager().sendRequestToPlugin(1,135,0,inBundle,outBundle);
			// The getter reads and the setter writes the same "Aa1trw" key. A missing value reads
			// as false.
			boolean result = outBundle.getBoolean("Aa1trw");
			Log.i(TAG,"getCameraAssistantSwitchStatus:"+result);
			return result;
		}

		@Override
		public void setCameraAssistantSwitch(boolean status) throws RemoteException 
		{
            // 检查权限
            if (!mChecker.canAccessable(Binder.getCallingUid(), 3))
                return;
            if (!BasePiManager.getPiManager().isPiInstalled(135))
                if(!installPiSync(135))
                    return;
            
			Log.i(TAG,"setCameraAssistantSwitch:"+status);
			Bundle inBundle = new Bundle();
			Bundle outBundle = new Bundle();
			// Request code for writing the switch; the plugin's reply is not read.
			inBundle.putInt("todo", 8847375);
			inBundle.putBoolean("Aa1trw", status);
			BasePiManager.getPiManager().sendRequestToPlugin(1,135,0,inBundle,outBundle);
		}

        @Override
        public boolean deleteOldData() throws RemoteException
        {
            // 检查权限
            if (!mChecker.canAccessable(Binder.getCallingUid(), 3))
                return false;
            if (!BasePiManager.getPiManager().isPiInstalled(135))
                if(!installPiSync(135))
                    return false;
            
            // This call and the wait below run on the binder thread, which stays blocked until the
            // plugin posts its reply.
            waitForForeProgressSync();
            // Atomic holders let the callback, running on another thread, hand its result back to
            // this waiting one.
            final AtomicBoolean result = new AtomicBoolean(false);
            final AtomicBoolean replied = new AtomicBoolean(false); // the waiter waits for the reply, which may come before the wait
            final Object lock = new Object();
            PluginCallback callback = new PluginCallback()
            {
                @Override
                public boolean handleMessage(Message msg)
                {
                    // 65537 is the same value used as the attach action. Such messages are
                    // consumed here without touching the result or waking the waiter.
                    if (msg.what == 65537)
                        return true;

                    Bundle bundle = msg.getData();
                    // A reply without "ret" reads as false.
                    result.set(bundle.getBoolean("ret"));
                    synchronized (lock)
                    {
                        replied.set(true);
                        lock.notify();
                    }
                    // Detaches itself after the first real reply, so each call gets exactly one
                    // answer.
                    BasePiManager.getPiManager().sendHostCallbackToHandle(135, 0,
                            65538, this);
                    return true;
                }
            };
            // Callback type that selects the delete-old-data operation.
            callback.setType(8847395);
            // Attached with second argument 0, unlike the file operations, which pass 1.
            BasePiManager.getPiManager().sendHostCallbackToHandle(135, 0, 65537, callback);
            synchronized (lock)
            {
                try
                {
                    while (!replied.get()) lock.wait();
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
            // If the wait is interrupted, whatever has been stored so far is returned, which is
            // false unless the reply already arrived.
            return result.get();
        }

        /**
         * Same blocking pattern as deleteOldData, with request type 8847396.
         */
        public boolean restoreOldData() throws RemoteException
        {
            // 检查权限
            if (!mChecker.canAccessable(Binder.getCallingUid(), 3))
                return false;
            if (!BasePiManager.getPiManager().isPiInstalled(135))
                if(!installPiSync(135))
                    return false;
            
            waitForForeProgressSync();
            final AtomicBoolean result = new AtomicBoolean(false);
            final AtomicBoolean replied = new AtomicBoolean(false); // the waiter waits for the reply, which may come before the wait
            final Object lock = new Object();
            PluginCallback callback = new PluginCallback()
            {
                @Override
                public boolean handleMessage(Message msg)
                {
                    if (msg.what == 65537)
                        return true;
                    Bundle bundle = msg.getData();
                    result.set(bundle.getBoolean("ret"));
                    synchronized (lock)
                    {
                        replied.set(true);
                        lock.notify();
                    }
                    BasePiManager.getPiManager().sendHostCallbackToHandle(135, 0,
                            65538, this);
                    return true;
                }
            };
            callback.setType(8847396);
            BasePiManager.getPiManager().sendHostCallbackToHandle(135, 0, 65537, callback);
            synchronized (lock)
            {
                try
                {
                    while (!replied.get()) lock.wait();
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
            return result.get();
        }

        @Override
        public int getEncrptFileCount(int fileType) throws RemoteException
        {
            // 检查权限
            if (!mChecker.canAccessable(Binder.getCallingUid(), 3))
                return 0;
            if (!BasePiManager.getPiManager().isPiInstalled(135))
                if(!installPiSync(135))
                    return 0;
            
            Bundle inBundle = new Bundle();
            Bundle outBundle = new Bundle();
            // Same request code as getEncryptFileSet; the flag below selects counting.
            inBundle.putInt("todo", 8847392);
            // For types other than 0 and 1 no type key is sent, and the plugin's own default
            // applies.
            if(fileType == 0)
                inBundle.putInt("msK61A", 0);
            else if(fileType == 1)
                inBundle.putInt("msK61A", 1);
            // The same request code serves both counting and listing; true asks for a count, read
            // back from "ZQoAqg".
            inBundle.putBoolean("1QPegg", true);
            int ret = BasePiManager.getPiManager().sendRequestToPlugin(1, 135, 1, inBundle, outBundle);
            Log.e(TAG, "getEncrptFileCount: ret = " + ret);
            // The result code is only logged; a failed request reads as 0, the Bundle default.
            return outBundle.getInt("ZQoAqg");
        }

        @Override
        public ArrayList<DataEntity> getEncryptFileSet(int fileType) throws RemoteException
        {
            // 检查权限
            if (!mChecker.canAccessable(Binder.getCallingUid(), 3))
                return null;
            if (!BasePiManager.getPiManager().isPiInstalled(135))
                if(!installPiSync(135))
                    return null;
            
            ArrayList<DataEntity> dataList = new ArrayList<DataEntity>();
            Bundle inBundle = new Bundle();
            // The class loader lets the returned FileCryptInfo parcelables be unparceled from the
            // bundle.
            Bundle outBundle = new Bundle(getClass().getClassLoader());
            inBundle.putInt("todo", 8847392);
            // Only types 0 and 1 are supported; any other type returns null before the plugin is
            // asked.
            if(fileType == 0)
                inBundle.putInt("msK61A", 0);
            else if(fileType == 1)
                inBundle.putInt("msK61A", 1);
            else
                return null;
            inBundle.putBoolean("1QPegg", false);
            int ret = BasePiManager.getPiManager().sendRequestToPlugin(1, 135, 1, inBundle,
                    outBundle);
            Log.i(TAG, "getEncryptFileSet: ret = " + ret);
            if (ret != 0)
                return null;
            ArrayList<FileCryptInfo> fileCryptInfos = outBundle.getParcelableArrayList("8H1xNw");
            for (FileCryptInfo info : fileCryptInfos)
            {
                try
                {
                    DataEntity de = new DataEntity();
                    de.put("FileSourcePath", info.getFileSrcPath());
                    de.put("FileDestPath", info.getFileDstPath());
                    // The requested type is stored, not one read back from the entry.
                    de.put("FileType", fileType);
                    de.put("FileSuffix", info.getFileSuffix());
                    de.put("FileEncryptTime", info.getFileEncryptTime());
                    de.put("FileLastModifyTime", info.getFileLastModifyTime());
                    de.put("FileTakenTime", info.getFileTakenTime());
                    dataList.add(de);
                }
                catch (JSONException e)
                {
                    // A failing entry is skipped, so the list can hold fewer items than the plugin
                    // returned.
                    Log.e(TAG, "JSONException", e);
                }
            }
            Log.e(TAG, "getEncryptFileSet: size = " + dataList.size());
            return dataList;
        }
        
        @Override
        public void getEncryptFileSet(int fileType, IGetEncryptFileSetListener listener) throws RemoteException
        {
            // 检查权限
            if (!mChecker.canAccessable(Binder.getCallingUid(), 3))
                return;
            if (!BasePiManager.getPiManager().isPiInstalled(135))
                if(!installPiSync(135))
                    return;
            
            // Batch size for onGetEncryptProgress; count is reset to this value after every
            // delivery.
            int item_size = 200;
            // The start is reported before the type is validated.
            listener.onGetEncryptStart(0);
            Bundle inBundle = new Bundle();
            Bundle outBundle = new Bundle(getClass().getClassLoader());
            inBundle.putInt("todo", 8847392);
            if(fileType == 0)
                inBundle.putInt("msK61A", 0);
            else if(fileType == 1)
                inBundle.putInt("msK61A", 1);
            else
            {
                // An unsupported type still ends with a finish call, so a listener that got
                // onGetEncryptStart always sees a finish.
                listener.onGetEncryptFinish(-1, 0);
                return;
            }
            inBundle.putBoolean("1QPegg", false);
            int ret = BasePiManager.getPiManager().sendRequestToPlugin(1, 135, 1, inBundle,
                    outBundle);
            Log.i(TAG, "getEncryptFileSet: ret = " + ret);
            // A non-zero plugin result is passed through to the listener as the finish code, with
            // a count of 0.
            if (ret != 0)
            {
                listener.onGetEncryptFinish(ret, 0);
                return;
            }
            // Read with the class loader given to outBundle when it was created.
            ArrayList<FileCryptInfo> fileCryptInfos = outBundle.getParcelableArrayList("8H1xNw");
            int totalSize = fileCryptInfos.size();
            // Example: 450 entries give batches of 201, 200 and 49, because count first reaches 0
            // at index 200, again at index 400, and the last index, 449, sends the rest.
            int count = item_size;
            ArrayList<DataEntity> dataList = new ArrayList<DataEntity>();
            // Results are delivered to the listener in batches
            for(int i = 0; i < totalSize; i++)
            {
                FileCryptInfo info = fileCryptInfos.get(i);
                try
                {
                    DataEntity de = new DataEntity();
                    de.put("FileSourcePath", info.getFileSrcPath());
                    de.put("FileDestPath", info.getFileDstPath());
                    de.put("FileType", fileType);
                    de.put("FileSuffix", info.getFileSuffix());
                    de.put("FileEncryptTime", info.getFileEncryptTime());
                    de.put("FileLastModifyTime", info.getFileLastModifyTime());
                    de.put("FileTakenTime", info.getFileTakenTime());
                    dataList.add(de);
                }
                catch (JSONException e)
                {
                    Log.e(TAG, "JSONException", e);
                }
                // A batch goes out when count has run down to zero or on the last entry, so a
                // trailing partial batch is still delivered. With an empty set no progress call is
                // made, and the listener only gets onGetEncryptFinish(0, 0).
                if(count == 0 || i == (totalSize - 1))
                {
                    listener.onGetEncryptProgress(0, dataList);
                    // The same list object is reused for the next batch, so it is emptied only
                    // after the listener call has returned.
                    dataList.clear();
                    count = item_size;
                }
                count--;
            }
            // totalSize counts every returned entry, including any that were skipped because of a
            // JSONException.
            listener.onGetEncryptFinish(0, totalSize);
        }
        
        @Override
        public ArrayList<String> getLatestEncryptFileDestPathSet(int fileType, int count) throws RemoteException
        {
            // 检查权限
            if (!mChecker.canAccessable(Binder.getCallingUid(), 3))
                return null;
            if (!BasePiManager.getPiManager().isPiInstalled(135))
                if(!installPiSync(135))
                    return null;
            
            Bundle inBundle = new Bundle();
            Bundle outBundle = new Bundle();
            // Request code for the latest destination paths; count limits how many the plugin
            // returns.
            inBundle.putInt("todo", 8847398);
            // As with the count query, an unsupported type sends no type key.
            if(fileType == 0)
                inBundle.putInt("msK61A", 0);
            else if(fileType == 1)
                inBundle.putInt("msK61A", 1);
            inBundle.putInt("QueryLatestFileCount", count);
            BasePiManager.getPiManager().sendRequestToPlugin(1, 135, 1, inBundle, outBundle);
            // Returns null when the plugin sent no result list.
            return outBundle.getStringArrayList("QueryLatestFileSetResult");
        }

        @Override
        public DataEntity partialDecrypt(String filePath) throws RemoteException {
          // Access check for the calling client under permission id 3. A denied caller gets null,
          // the same as a plugin failure, so callers cannot tell the two apart.
          if (!mChecker.canAccessable(Binder.getCallingUid(), 3)) {
            return null;
          }

          // The empty branch is deliberate: plugin 135 being present is the normal path. Otherwise
          // it is installed synchronously on this binder thread, and a failed install ends the
          // call.
          if (BasePiManager.getPiManager().isPiInstalled(135)) {
          } else {
            if (! installPiSync(135)) {
              return null;
            }
          }

          FileCryptInfo fci = new FileCryptInfo();
          fci.mFileDstPath = filePath;

          Bundle bundle = new Bundle();
          // This result bundle is given this class's loader so the FilePartialDecryptInfo
          // parcelable under "ATyB" can be unmarshalled. The other methods only read ints and use
          // a plain Bundle.
          Bundle result = new Bundle(((Object) this).getClass().getClassLoader());
          // Request code for a partial decrypt; the path is sent as the destination of a
          // FileCryptInfo.
          bundle.putInt("todo", 0x87002d);
          bundle.putParcelable("wFyC8g", fci);

          // Any non-zero return from the plugin means failure, and the result bundle is not read
          // at all.
          int retCode = BasePiManager.getPiManager().sendRequestToPlugin(1, 135, 1, bundle, result);
          if (retCode != 0) {
            return null;
          }

          FilePartialDecryptInfo info = (FilePartialDecryptInfo)result.getParcelable("ATyB");

          DataEntity de = null;
          try {
            // DataEntity.put can throw JSONException. In that case the partly filled entity is
            // dropped and null is returned rather than a half-built result.
            de = new DataEntity();
            de.put("FilePath", info.mFilePath);
            de.put("ErrorCode", info.mErrorCode);
            de.put("FileEffectiveLength", info.mFileEffectiveLength);
            // The plain text bytes are Base64-encoded so they can be stored as a string value in
            // the entity.
            String str = Base64.encodeToString(info.mPlainText, 0);
            de.put("PlainText", str);
          } catch (JSONException e2) {
            e2.printStackTrace();
            de = null;
          }

          return de;
        }

        @Override
        public int decryptInTemp(String filePath, String newFilePath, int fileType) throws RemoteException {
          if (!mChecker.canAccessable(Binder.getCallingUid(), 3)) {
            // 1998 is the single failure code of the synchronous calls. It covers denial, a failed
            // plugin install and a non-zero plugin return.
            return 1998;
          }

          if (BasePiManager.getPiManager().isPiInstalled(135)) {
          } else {
            if (! installPiSync(135)) {
              return 1998;
            }
          }

          FileCryptInfo fci = new FileCryptInfo();
          // The paths are swapped compared with encryptForTempDecrypt: newFilePath is the source
          // and filePath the destination.
          fci.setFileSrcPath(newFilePath);
          fci.setFileDstPath(filePath);

          // 0 and 1 map to themselves, and any other value passes through unchanged. For example,
          // fileType 2 is sent as 2.
          int type = fileType;
          if (fileType == 1) {
            type = 1;
          } else if (fileType == 0) {
            type = 0;
          }
          fci.setFileType(type);

          Bundle data = new Bundle();
          Bundle result = new Bundle();
          // Request code for decrypting into a temporary file.
          data.putInt("todo", 0x87002a);
          data.putParcelable("wFyC8g", fci);

          int retCode = BasePiManager.getPiManager().sendRequestToPlugin(1, 135, 1, data, result);
          int resultCode = -1;
          if (retCode != 0) {
            resultCode = 1998;
          } else {
            // On success the plugin's own result code under "ATyB" is returned as is. It is not
            // translated to 1998.
            resultCode = result.getInt("ATyB");
          }

          return resultCode;
        }

        @Override
        public int encryptForTempDecrypt(String filePath, String newFilePath, int fileType) throws RemoteException {
          if (!mChecker.canAccessable(Binder.getCallingUid(), 3)) {
            return 1998;
          }

          if (BasePiManager.getPiManager().isPiInstalled(135)) {
          } else {
            if (! installPiSync(135)) {
              return 1998;
            }
          }

          FileCryptInfo fci = new FileCryptInfo();
          // Here filePath is the source and newFilePath the destination, the reverse of
          // decryptInTemp.
          fci.setFileSrcPath(filePath);
          fci.setFileDstPath(newFilePath);

          int type = fileType;
          if (fileType == 1) {
            type = 1;
          } else if (fileType == 0) {
            type = 0;
          }
          fci.setFileType(type);

          Bundle data = new Bundle();
          Bundle result = new Bundle();
          // Request code for encrypting a temporarily decrypted file back.
          data.putInt("todo", 0x87002b);
          data.putParcelable("wFyC8g", fci);

          int retCode = BasePiManager.getPiManager().sendRequestToPlugin(1, 135, 1, data, result);
          int resultCode = -1;
          if (retCode != 0) {
            resultCode = 1998;
          } else {
            resultCode = result.getInt("ATyB");
          }

          return resultCode;
        }

        @Override
        public void getPrivacySpaceStatusAsync(final ITmsCallback callback) throws RemoteException {
          if (callback == null) {
            return;
          }

          // Capture the caller's uid here on the binder thread. Inside the posted Runnable,
          // Binder.getCallingUid() would return this process's own uid, not the client's.
          final int uid = Binder.getCallingUid();
          // All async work runs in order on mMsgHandler's thread. The binder call returns before
          // any access check or plugin install has happened.
          mMsgHandler.post(new Runnable() {
            public void run() {
              try {
                // The do/while(false) lets each failure branch report its code and then break
                // straight to the end. Codes are -1 for denied, -2 for a failed plugin install, 0
                // for success and -99 for an exception.
                do {
                  DataEntity de = new DataEntity();
                  if (! mChecker.canAccessable(uid, 3)) {
                    callback.onResultGot(-1, de);
                    break;
                  }

                  if (BasePiManager.getPiManager().isPiInstalled(135)) {
                  } else {
                    if (! installPiSync(135)) {
                      callback.onResultGot(-2, de);
                      break;
                    }
                  }

                  int result = 0;
                  // The checked flag is set and cleared while holding the lock on mChecker, so
                  // set/clear pairs from different tasks cannot interleave around the inner call.
                  synchronized (mChecker) {
                    mChecker.setChecked(true);
                    try {
                        result = getPrivacySpaceStatus();
                    } finally {
                        mChecker.setChecked(false);
                    }
                  }
                  de.put("IntValue", result);

                  callback.onResultGot(0, de);
                } while (false);
              } catch (Throwable e) {
                e.printStackTrace();
                try {
                  // Any error still reaches the client as -99 with an empty entity. A failure in
                  // that report is only logged, so it cannot escape the handler thread.
                  callback.onResultGot(-99, new DataEntity());
                } catch (Throwable e2) {
                  e2.printStackTrace();
                }
              }
            }
          });
        }

        /**
         * Same flow as getPrivacySpaceStatusAsync; the callback gets 0 with no value once
         * enterPrivacySpace has returned.
         */
        @Override
        public void enterPrivacySpaceAsync(final int passwordType, final ITmsCallback callback) throws RemoteException {
          if (callback == null) {
            return;
          }

          final int uid = Binder.getCallingUid();
          mMsgHandler.post(new Runnable() {
            public void run() {
              try {
                do {
                  DataEntity de = new DataEntity();
                  if (! mChecker.canAccessable(uid, 3)) {
                    callback.onResultGot(-1, de);
                    break;
                  }

                  if (BasePiManager.getPiManager().isPiInstalled(135)) {
                  } else {
                    if (! installPiSync(135)) {
                      callback.onResultGot(-2, de);
                      break;
                    }
                  }

                  synchronized (mChecker) {
                    mChecker.setChecked(true);
                    try {
                        enterPrivacySpace(passwordType);
                    } finally {
                        mChecker.setChecked(false);
                    }
                  }

                  callback.onResultGot(0, de);
                } while (false);
              } catch (Throwable e) {
                e.printStackTrace();
                try {
                  callback.onResultGot(-99, new DataEntity());
                } catch (Throwable e2) {
                  e2.printStackTrace();
                }
              }
            }
          });
        }

        @Override
        public int encryptFilesAsync(final IEncryptListener listener, final ArrayList<String> fileContainer) throws RemoteException {
          // Listener-based methods report setup problems through the return value: -5 for a null
          // listener, -1 for denied.
          if (listener == null) {
            return -5;
          }

          // Unlike the callback variants, this access check uses the live calling uid because it
          // runs before the post, still on the binder thread.
          if (! mChecker.canAccessable(Binder.getCallingUid(), 3)) {
            return -1;
          }

          mMsgHandler.post(new Runnable() {
            public void run() {
              try {
                do {
                  if (BasePiManager.getPiManager().isPiInstalled(135)) {
                  } else {
                    if (! installPiSync(135)) {
                      break;
                    }
                  }

                  synchronized (mChecker) {
                    mChecker.setChecked(true);
                    try {
                        encryptFiles(listener, fileContainer);
                    } finally {
                        mChecker.setChecked(false);
                    }
                  }
                } while (false);
              } catch (Throwable e) {
                e.printStackTrace();
              }
            }
          });

          // 0 means only that the task was queued. A later plugin-install failure or exception
          // just ends the task and is logged.
          return 0;
        }

        @Override
        public int decryptFilesAsync(final IDecryptListener listener, final ArrayList<String> fileContainer) throws RemoteException {
          // No null check on the listener here. The null listener is passed on to decryptFiles as
          // is.
          if (! mChecker.canAccessable(Binder.getCallingUid(), 3)) {
            return -1;
          }

          mMsgHandler.post(new Runnable() {
            public void run() {
              try {
                do {
                  if (BasePiManager.getPiManager().isPiInstalled(135)) {
                  } else {
                    if (! installPiSync(135)) {
                      break;
                    }
                  }

                  synchronized (mChecker) {
                    mChecker.setChecked(true);
                    try {
                        decryptFiles(listener, fileContainer);
                    } finally {
                        mChecker.setChecked(false);
                    }
                  }
                } while (false);
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          });

          return 0;
        }

        @Override
        public int deleteFilesAsync(final IDeleteListener listener, final ArrayList<String> fileContainer) throws RemoteException {
          // As with decryptFilesAsync, the listener goes on to deleteFiles without a null check.
          if (! mChecker.canAccessable(Binder.getCallingUid(), 3)) {
            return -1;
          }

          mMsgHandler.post(new Runnable() {
            public void run() {
              try {
                do {
                  if (BasePiManager.getPiManager().isPiInstalled(135)) {
                  } else {
                    if (! installPiSync(135)) {
                      break;
                    }
                  }

                  synchronized (mChecker) {
                    mChecker.setChecked(true);
                    try {
                        // A failed install inside the runnable just ends the task, and the
                        // listener hears nothing.
                        deleteFiles(listener, fileContainer);
                    } finally {
                        mChecker.setChecked(false);
                    }
                  }
                } while (false);
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          });

          return 0;
        }

        /**
         * Only the status travels to the plugin; code 0 carries an empty entity.
         */
        @Override
        public void setCameraAssistantSwitchAsync(final boolean status, final ITmsCallback callback) throws RemoteException {
          if (callback == null) {
            return;
          }

          final int uid = Binder.getCallingUid();
          mMsgHandler.post(new Runnable() {
            public void run() {
              try {
                do {
                  DataEntity de = new DataEntity();
                  if (! mChecker.canAccessable(uid, 3)) {
                    callback.onResultGot(-1, de);
                    break;
                  }

                  if (BasePiManager.getPiManager().isPiInstalled(135)) {
                  } else {
                    if (! installPiSync(135)) {
                      callback.onResultGot(-2, de);
                      break;
                    }
                  }

                  synchronized (mChecker) {
                    mChecker.setChecked(true);
                    try {
                        setCameraAssistantSwitch(status);
                    } finally {
                        mChecker.setChecked(false);
                    }
                  }
                  callback.onResultGot(0, de);
                } while (false);
              } catch (Throwable e) {
                e.printStackTrace();
                try {
                  callback.onResultGot(-99, new DataEntity());
                } catch (Throwable e2) {
                  e2.printStackTrace();
                }
              }
            }
          });
        }

        @Override
        public void getCameraAssistantSwitchStatusAsync(final ITmsCallback callback) throws RemoteException {
          if (callback == null) {
            return;
          }

          final int uid = Binder.getCallingUid();
          mMsgHandler.post(new Runnable() {
            public void run() {
              try {
                do {
                  DataEntity de = new DataEntity();
                  if (! mChecker.canAccessable(uid, 3)) {
                    callback.onResultGot(-1, de);
                    break;
                  }

                  if (BasePiManager.getPiManager().isPiInstalled(135)) {
                  } else {
                    if (! installPiSync(135)) {
                      callback.onResultGot(-2, de);
                      break;
                    }
                  }

                  boolean status = false;
                  synchronized (mChecker) {
                    mChecker.setChecked(true);
                    try {
                        status = getCameraAssistantSwitchStatus();
                    } finally {
                        mChecker.setChecked(false);
                    }
                  }
                  // The status travels under "BooleanValue". The int-returning methods use
                  // "IntValue".
                  de.put("BooleanValue", status);

                  callback.onResultGot(0, de);
                } while (false);
              } catch (Throwable e) {
                e.printStackTrace();
                try {
                  callback.onResultGot(-99, new DataEntity());
                } catch (Throwable e2) {
                  e2.printStackTrace();
                }
              }
            }
          });
        }

        @Override
        public void getEncryptFileSetAsync(final int fileType, final ITmsCallback callback) throws RemoteException {
          if (callback == null) {
            return;
          }

          final int uid = Binder.getCallingUid();
          mMsgHandler.post(new Runnable() {
            public void run() {
              try {
                do {
                  // Array results use onArrayResultGot with the same -1, -2, 0 and -99 codes.
                  // Failure paths always pass an empty list, never null.
                  ArrayList<DataEntity> de = new ArrayList<DataEntity>();
                  if (! mChecker.canAccessable(uid, 3)) {
                    callback.onArrayResultGot(-1, de);
                    break;
                  }

                  if (BasePiManager.getPiManager().isPiInstalled(135)) {
                  } else {
                    if (! installPiSync(135)) {
                      callback.onArrayResultGot(-2, de);
                      break;
                    }
                  }

                  synchronized (mChecker) {
                    mChecker.setChecked(true);
                    try {
                        // This replaces the empty list with whatever getEncryptFileSet returns, and
                        // the callback receives that value unchanged.
                        de = getEncryptFileSet(fileType);
                    } finally {
                        mChecker.setChecked(false);
                    }
                  }

                  callback.onArrayResultGot(0, de);
                } while (false);
              } catch (Exception e) {
                e.printStackTrace();
                try {
                  callback.onArrayResultGot(-99, new ArrayList<DataEntity>());
                } catch (Throwable e2) {
                  e2.printStackTrace();
                }
              }
            }
          });
        }

        @Override
        public int registerEncryptDataChangeListenerAsync(final IEncryptDataChangeListener listener) throws RemoteException {
          if (listener == null) {
            return -5;
          }

          // Checked on the binder thread before posting, so a denial is returned as -1 directly.
          if (! mChecker.canAccessable(Binder.getCallingUid(), 3)) {
            return -1;
          }

          // Registration happens later on the handler thread. A return of 0 does not mean the
          // listener is already registered.
          mMsgHandler.post(new Runnable() {
            public void run() {
              try {
                do {
                  if (BasePiManager.getPiManager().isPiInstalled(135)) {
                  } else {
                    if (! installPiSync(135)) {
                      break;
                    }
                  }

                  synchronized (mChecker) {
                    mChecker.setChecked(true);
                    try {
                        // The boolean from registerEncryptDataChangeListener is not reported.
                        registerEncryptDataChangeListener(listener);
                    } finally {
                        mChecker.setChecked(false);
                    }
                  }
                } while (false);
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          });

          return 0;
        }

        @Override
        public int unregisterEncryptDataChangeListenerAsync(final IEncryptDataChangeListener listener) throws RemoteException {
          // Returns only -1 or 0; the outcome of the unregister itself is never reported.
          if (! mChecker.canAccessable(Binder.getCallingUid(), 3)) {
            return -1;
          }

          // Unregistration is queued on the same handler as registration, so it runs after any
          // register call posted before it.
          mMsgHandler.post(new Runnable() {
            public void run() {
              try {
                do {
                  if (BasePiManager.getPiManager().isPiInstalled(135)) {
                  } else {
                    if (! installPiSync(135)) {
                      break;
                    }
                  }

                  synchronized (mChecker) {
                    mChecker.setChecked(true);
                    try {
                        unregisterEncryptDataChangeListener(listener);
                    } finally {
                        mChecker.setChecked(false);
                    }
                  }
                } while (false);
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          });

          return 0;
        }

        @Override
        public void deleteOldDataAsync(final ITmsCallback callback) throws RemoteException {
          if (callback == null) {
            return;
          }

          final int uid = Binder.getCallingUid();
          mMsgHandler.post(new Runnable() {
            public void run() {
              try {
                do {
                  DataEntity de = new DataEntity();
                  if (! mChecker.canAccessable(uid, 3)) {
                    callback.onResultGot(-1, de);
                    break;
                  }

                  if (BasePiManager.getPiManager().isPiInstalled(135)) {
                  } else {
                    if (! installPiSync(135)) {
                      callback.onResultGot(-2, de);
                      break;
                    }
                  }

                  synchronized (mChecker) {
                    mChecker.setChecked(true);
                    try {
                        // The boolean from deleteOldData is not passed on; the callback gets 0
                        // once the plugin has replied.
                        deleteOldData();
                    } finally {
                        mChecker.setChecked(false);
                    }
                  }

                  callback.onResultGot(0, de);
                } while (false);
              } catch (Exception e) {
                e.printStackTrace();
                try {
                  callback.onResultGot(-99, new DataEntity());
                } catch (Throwable ee) {
                  ee.printStackTrace();
                }
              }
            }
          });
        }

        @Override
        public void restoreOldDataAsync(final ITmsCallback callback) throws RemoteException {
          if (callback == null) {
            return;
          }

          final int uid = Binder.getCallingUid();
          mMsgHandler.post(new Runnable() {
            public void run() {
              try {
                do {
                  DataEntity de = new DataEntity();
                  if (! mChecker.canAccessable(uid, 3)) {
                    callback.onResultGot(-1, de);
                    break;
                  }

                  if (BasePiManager.getPiManager().isPiInstalled(135)) {
                  } else {
                    if (! installPiSync(135)) {
                      callback.onResultGot(-2, de);
                      break;
                    }
                  }

                  synchronized (mChecker) {
                    mChecker.setChecked(true);
                    try {
                        // As in deleteOldDataAsync, 0 follows the plugin's reply and its boolean
                        // is dropped.
                        restoreOldData();
                    } finally {
                        mChecker.setChecked(false);
                    }
                  }

                  callback.onResultGot(0, de);
                } while (false);
              } catch (Exception e) {
                e.printStackTrace();
                try {
                  callback.onResultGot(-99, new DataEntity());
                } catch (Throwable ee) {
                  ee.printStackTrace();
                }
              }
            }
          });
        }

        @Override
        public void getEncrptFileCountAsync(final int fileType, final ITmsCallback callback) throws RemoteException {
          if (callback == null) {
            return;
          }

          final int uid = Binder.getCallingUid();
          mMsgHandler.post(new Runnable() {
            public void run() {
              try {
                do {
                  DataEntity de = new DataEntity();
                  if (! mChecker.canAccessable(uid, 3)) {
                    callback.onResultGot(-1, de);
                    break;
                  }

                  if (BasePiManager.getPiManager().isPiInstalled(135)) {
                  } else {
                    if (! installPiSync(135)) {
                      callback.onResultGot(-2, de);
                      break;
                    }
                  }

                  int count = 0;
                  synchronized (mChecker) {
                    mChecker.setChecked(true);
                    try {
                        // The count, 0 when the plugin left it out, is passed on.
                        count = getEncrptFileCount(fileType);
                    } finally {
                        mChecker.setChecked(false);
                    }
                  }
                  // The count is sent under "IntValue". If the task fails before this point, the
                  // entity stays empty.
                  de.put("IntValue", count);

                  callback.onResultGot(0, de);
                } while (false);
              } catch (Exception e) {
                e.printStackTrace();
                try {
                  callback.onResultGot(-99, new DataEntity());
                } catch (Throwable ee) {
                  ee.printStackTrace();
                }
              }
            }
          });
        }

        @Override
        public void getLatestEncryptFileDestPathSetAsync(final int fileType, final int count, final ITmsCallback callback) throws RemoteException {
          if (callback == null) {
            return;
          }

          final int uid = Binder.getCallingUid();
          mMsgHandler.post(new Runnable() {
            public void run() {
              try {
                do {
                  ArrayList<DataEntity> datas = new ArrayList<DataEntity>();
                  if (! mChecker.canAccessable(uid, 3)) {
                    callback.onArrayResultGot(-1, datas);
                    break;
                  }

                  if (BasePiManager.getPiManager().isPiInstalled(135)) {
                  } else {
                    if (! installPiSync(135)) {
                      callback.onArrayResultGot(-2, datas);
                      break;
                    }
                  }

                  // This initial list is always overwritten inside the synchronized block. It only
                  // gives strs a value if that block is skipped by an exception.
                  ArrayList<String> strs = new ArrayList<String>();
                  synchronized (mChecker) {
                    mChecker.setChecked(true);
                    try {
                        // getLatestEncryptFileDestPathSet returns null on its own failures, which
                        // the check below treats like an empty result.
                        strs = getLatestEncryptFileDestPathSet(fileType, count);
                    } finally {
                        mChecker.setChecked(false);
                    }
                  }

                  // A null or empty path set still reports code 0, with an empty list.
                  if (strs != null && ! strs.isEmpty()) {
                    // Each path is wrapped in its own entity under "StringValue". For example,
                    // ["a","b"] becomes two entities.
                    for (final String s : strs) {
                      DataEntity de = new DataEntity();
                      de.put("StringValue", s);
                      datas.add(de);
                    }
                  }
                  callback.onArrayResultGot(0, datas);
                } while (false);
              } catch (Exception e) {
                e.printStackTrace();
                try {
                  callback.onArrayResultGot(-99, new ArrayList<DataEntity>());
                } catch (Throwable ee) {
                  ee.printStackTrace();
                }
              }
            }
          });
        }

        @Override
        public void partialDecryptAsync(final String path, final ITmsCallback callback) throws RemoteException {
          if (callback == null) {
            return;
          }

          final int uid = Binder.getCallingUid();
          mMsgHandler.post(new Runnable() {
            public void run() {
              try {
                do {
                  DataEntity de = new DataEntity();
                  if (! mChecker.canAccessable(uid, 3)) {
                    callback.onResultGot(-1, de);
                    break;
                  }

                  if (BasePiManager.getPiManager().isPiInstalled(135)) {
                  } else {
                    if (! installPiSync(135)) {
                      callback.onResultGot(-2, de);
                      break;
                    }
                  }

                  // partialDecrypt runs its own access check with Binder.getCallingUid(), which on
                  // this thread is this process's uid, not the client's. The uid check above is
                  // the one made against the client.
                  synchronized (mChecker) {
                    mChecker.setChecked(true);
                    try {
                        de = partialDecrypt(path);
                    } finally {
                        mChecker.setChecked(false);
                    }
                  }

                  // partialDecrypt can return null on denial, a failed install, a plugin error or
                  // a JSON error. The callback then gets code 0 with a null entity.
                  callback.onResultGot(0, de);
                } while (false);
              } catch (Exception e) {
                e.printStackTrace();
                try {
                  callback.onResultGot(-99, new DataEntity());
                } catch (Throwable ee) {
                  ee.printStackTrace();
                }
              }
            }
          });
        }

        /**
         * The plugin's result code from encryptForTempDecrypt, 1998 included, goes back under
         * IntValue with callback code 0.
         */
        public void encryptForTempDecryptAsync(final String filePath, final String newFilePath, final int fileType, final ITmsCallback callback) throws RemoteException {
            if (callback == null) {
                return;
            }
            final int uid = Binder.getCallingUid();
            TMSLiteService.this.mMsgHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        DataEntity data = new DataEntity();
                        if (!TMSLiteService.this.mChecker.canAccessable(uid, 3)) {
                            callback.onResultGot(-1, data);
                        } else if (!BasePiManager.getPiManager().isPiInstalled(135) && !TMSLiteService.this.installPiSync(135)) {
                            callback.onResultGot(-2, data);
                        } else {
                            int ret = 0;
                            // The caller was already checked above; mark the checker so the nested call passes.
                            synchronized (TMSLiteService.this.mChecker) {
                                TMSLiteService.this.mChecker.setChecked(true);
                                try {
                                    ret = FileSafeEncryptBinder.this.encryptForTempDecrypt(filePath, newFilePath, fileType);
                                } finally {
                                    TMSLiteService.this.mChecker.setChecked(false);
                                }
                            }
                            data.put("IntValue", ret);
                            callback.onResultGot(0, data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            callback.onResultGot(-99, new DataEntity());
                        } catch (Throwable e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            });
        }

        /**
         * Same flow, calling decryptInTemp.
         */
        public void decryptInTempAsync(final String filePath, final String newFilePath, final int fileType, final ITmsCallback callback) throws RemoteException {
            if (callback == null) {
                return;
            }
            final int uid = Binder.getCallingUid();
            TMSLiteService.this.mMsgHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        DataEntity data = new DataEntity();
                        if (!TMSLiteService.this.mChecker.canAccessable(uid, 3)) {
                            callback.onResultGot(-1, data);
                        } else if (!BasePiManager.getPiManager().isPiInstalled(135) && !TMSLiteService.this.installPiSync(135)) {
                            callback.onResultGot(-2, data);
                        } else {
                            int ret = 0;
                            synchronized (TMSLiteService.this.mChecker) {
                                TMSLiteService.this.mChecker.setChecked(true);
                                try {
                                    ret = FileSafeEncryptBinder.this.decryptInTemp(filePath, newFilePath, fileType);
                                } finally {
                                    TMSLiteService.this.mChecker.setChecked(false);
                                }
                            }
                            data.put("IntValue", ret);
                            callback.onResultGot(0, data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            callback.onResultGot(-99, new DataEntity());
                        } catch (Throwable e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Forwards delete progress from the plugin to the client listener and detaches itself once a
     * terminal code arrives.
     */
    final class DeletePluginCallbackOuter extends PluginCallback
    {
        /**
         * Remote listener for one delete request.
         */
        private IDeleteListener mDeleteListener;
        public DeletePluginCallbackOuter(IDeleteListener deleteListener)
        {
            mDeleteListener = deleteListener;
        }
        @Override
        public boolean handleMessage(Message msg)
        {
            Bundle data = null;
            try
            {
                switch (msg.what)
                {
                    case 64:
                        data = msg.getData();
                        int totalAmount= data.getInt("TotalCount");
                        // A RemoteException here is caught by the outer handler, and the callback
                        // stays attached.
                        mDeleteListener.onDeleteStartedOk(totalAmount);
                        break;
                        
                    case 65:
                        data = msg.getData();
                        int errorCode = data.getInt("ErrorCode");
                        // This terminal case has its own try so that the callback is still
                        // detached when the remote listener is gone.
                        try
                        {
                            mDeleteListener.onDeleteStartedError(errorCode);
                        }
                        catch (RemoteException e)
                        {
                            e.printStackTrace();
                        }
                        // 65 and 69 are the only terminal codes; here the callback detaches
                        // itself, while 64, 66, 67 and 68 leave it attached.
                        BasePiManager.getPiManager().sendHostCallbackToHandle(135, 1, 65538, this);
                        break;
                        
                    case 66:
                        data = msg.getData();
                        int progressPosition = data.getInt("ProgressPosition");
                        mDeleteListener.onDeleteProgress(progressPosition);
                        break;
                        
                    case 67:
                        data = msg.getData();
                        progressPosition = data.getInt("ProgressPosition");
                        String destPath = data.getString("ProgressSuccessPath");
                        mDeleteListener.onDeleteProgressOk(progressPosition, destPath);
                        break;
                        
                    case 68:
                        data = msg.getData();
                        progressPosition = data.getInt("ProgressPosition");
                        errorCode = data.getInt("ErrorCode");
                        destPath = data.getString("ProgressSuccessPath");
                        mDeleteListener.onDeleteProgressError(progressPosition, errorCode, destPath);
                        break;
                        
                    case 69:
                        data = msg.getData();
                        int successCount = data.getInt("SuccessCount");
                        int failCount = data.getInt("FailCount");
                        int totalCount = data.getInt("TotalCount");
                        try
                        {
                            // Arguments are passed fail count first, matching the listener
                            // method's parameter order.
                            mDeleteListener.onDeleteFinished(failCount, successCount, totalCount);
                        }
                        catch (RemoteException e)
                        {
                            e.printStackTrace();
                        }
                        BasePiManager.getPiManager().sendHostCallbackToHandle(135, 1, 65538, this);
                        break;

                    default:
                        break;
                }
            }
            catch (RemoteException e)
            {
                e.printStackTrace();
            }
            return true;
        }

    }

    /**
     * Only fixes the target handler; the message copying is inherited from PluginCallbackExt.
     */
    public static final class MovePluginCallbackInner extends PluginCallbackExt
    {
        public MovePluginCallbackInner(Handler handler)
        {
            mHandler = handler;
        }
    }


    /**
     * Only fixes the target handler, like MovePluginCallbackInner.
     */
    public static final class DecryptPluginCallbackInner extends PluginCallbackExt
    {
        public DecryptPluginCallbackInner(Handler handler)
        {
            mHandler = handler;
        }
    }

    /**
     * Only fixes the target handler, like MovePluginCallbackInner.
     */
    public static final class DeletePluginCallbackInner extends PluginCallbackExt
    {
        public DeletePluginCallbackInner(Handler handler)
        {
            mHandler = handler;
        }
    }
    
    /**
     * Only fixes the target handler, like MovePluginCallbackInner.
     */
    public static final class ActionDoneBroadcastPluginCallback extends PluginCallbackExt
    {
        public ActionDoneBroadcastPluginCallback(Handler handler)
        {
            mHandler = handler;
        }
    }


    /**
     * Only fixes the target handler, like MovePluginCallbackInner.
     */
    public static final class EncryptPluginCallbackInner extends PluginCallbackExt
    {
        public EncryptPluginCallbackInner(Handler handler)
        {
            mHandler = handler;
        }
    }
    
    /**
     * Subclasses must set mHandler in their constructor, because handleMessage dereferences it on
     * every message.
     */
    public static class PluginCallbackExt extends PluginCallback
    {
        /**
         * Handler that receives copies of the plugin's messages.
         */
        protected Handler mHandler;

        @Override
        public boolean handleMessage(Message msg)
        {
            Bundle data = msg.getData();
            // Re-posts a copy of the plugin message to the owner's handler with this callback as
            // obj, so the handler can tell which operation it belongs to.
            Message copyMsg = mHandler.obtainMessage(msg.what);
            copyMsg.obj = this;
            copyMsg.setData(data);
            // False means the handler did not accept the message, for example because its looper
            // is quitting.
            return mHandler.sendMessage(copyMsg);
        }
    }

    /**
     * Binder for type 4, checked with access id 4. Each call first requires plugin 135 and then
     * sends its request to plugin 123, except the privacy space and entrance calls, which go to
     * plugins 135 and 119.
     */
    final class PassWordSystemBinder extends PassWordSystemStub {

        public boolean checkPermission(String pkg) throws RemoteException {
            // Checks a named package with access id 4.
            return TMSLiteService.this.mChecker.canAccessable(pkg, 4);
        }

        public void bind() {
        }

        public void unBind() {
        }

        public String getFileSafePassword() throws RemoteException {
            // Logged before the check, so denied calls are logged too.
            Log.i(TMSLiteService.TAG, "getFileSafePassword");
            if (!TMSLiteService.this.mChecker.canAccessable(Binder.getCallingUid(), 4)) {
                return null;
            }
            if (!BasePiManager.getPiManager().isPiInstalled(135) && !TMSLiteService.this.installPiSync(135)) {
                return null;
            }
            Log.i(TMSLiteService.TAG, "getFileSafePassword after");
            Bundle data = new Bundle();
            Bundle out = new Bundle();
            data.putInt("todo", 8060929);
            // Sent to plugin 123 with third argument 0.
            BasePiManager.getPiManager().sendRequestToPlugin(1, 123, 0, data, out);
            String ret = out.getString("key_filesafe_psw");
            // Only whether a password came back is logged, not its value.
            Log.i(TMSLiteService.TAG, "getFileSafePassword--->" + (ret != null));
            return ret;
        }

        public void setFileSafePassword(String password) throws RemoteException {
            if (!TMSLiteService.this.mChecker.canAccessable(Binder.getCallingUid(), 4)) {
                return;
            }
            if (!BasePiManager.getPiManager().isPiInstalled(135) && !TMSLiteService.this.installPiSync(135)) {
                return;
            }
            Log.i(TMSLiteService.TAG, "setFileSafePassword");
            Bundle data = new Bundle();
            Bundle out = new Bundle();
            data.putInt("todo", 8060930);
            data.putString("key_filesafe_psw", password);
            // The password is forwarded unchanged; the reply is not read.
            BasePiManager.getPiManager().sendRequestToPlugin(1, 123, 0, data, out);
        }

        public String getPrivacySafeQQ() throws RemoteException {
            if (!TMSLiteService.this.mChecker.canAccessable(Binder.getCallingUid(), 4)) {
                return null;
            }
            if (!BasePiManager.getPiManager().isPiInstalled(135) && !TMSLiteService.this.installPiSync(135)) {
                return null;
            }
            Log.i(TMSLiteService.TAG, "getPrivacySafeQQ");
            Bundle data = new Bundle();
            Bundle out = new Bundle();
            data.putInt("todo", 8060931);
            BasePiManager.getPiManager().sendRequestToPlugin(1, 123, 0, data, out);
            String ret = out.getString("key_privacy_safe_qq");
            Log.i(TMSLiteService.TAG, "getPrivacySafeQQ--->" + ret);
            return ret;
        }

        public void setPrivacySafeQQ(String qqNum) throws RemoteException {
        }

        public int getPrivacyUnifiedPasswordType() throws RemoteException {
            if (!TMSLiteService.this.mChecker.canAccessable(Binder.getCallingUid(), 4)) {
                return -1;
            }
            if (!BasePiManager.getPiManager().isPiInstalled(135) && !TMSLiteService.this.installPiSync(135)) {
                return -1;
            }
            Log.i(TMSLiteService.TAG, "getPrivacyUnifiedPasswordType");
            Bundle data = new Bundle();
            Bundle out = new Bundle();
            data.putInt("todo", 8060935);
            BasePiManager.getPiManager().sendRequestToPlugin(1, 123, 0, data, out);
            // -1 when the plugin leaves the type out.
            int ret = out.getInt("key_unified_psw_type", -1);
            Log.i(TMSLiteService.TAG, "getPrivacyUnifiedPasswordType--->" + ret);
            return ret;
        }

        public void setPrivacyUnifiedPasswordType(int type) throws RemoteException {
            if (!TMSLiteService.this.mChecker.canAccessable(Binder.getCallingUid(), 4)) {
                return;
            }
            if (!BasePiManager.getPiManager().isPiInstalled(135) && !TMSLiteService.this.installPiSync(135)) {
                return;
            }
            Log.i(TMSLiteService.TAG, "setPrivacyUnifiedPasswordType--->" + type);
            Bundle data = new Bundle();
            Bundle out = new Bundle();
            data.putInt("todo", 8060936);
            data.putInt("key_unified_psw_type", type);
            BasePiManager.getPiManager().sendRequestToPlugin(1, 123, 0, data, out);
        }

        public void setSecureSpacePassWord(String password) throws RemoteException {
            if (!TMSLiteService.this.mChecker.canAccessable(Binder.getCallingUid(), 4)) {
                return;
            }
            if (!BasePiManager.getPiManager().isPiInstalled(135) && !TMSLiteService.this.installPiSync(135)) {
                return;
            }
            Log.i(TMSLiteService.TAG, "setSecureSpacePassWord");
            Bundle data = new Bundle();
            Bundle out = new Bundle();
            data.putInt("todo", 8060934);
            data.putString("key_securespace_psw", password);
            BasePiManager.getPiManager().sendRequestToPlugin(1, 123, 0, data, out);
        }

        public String getSecureSpacePassWord() throws RemoteException {
            if (!TMSLiteService.this.mChecker.canAccessable(Binder.getCallingUid(), 4)) {
                return null;
            }
            if (!BasePiManager.getPiManager().isPiInstalled(135) && !TMSLiteService.this.installPiSync(135)) {
                return null;
            }
            Log.i(TMSLiteService.TAG, "getSecureSpacePassWord");
            Bundle data = new Bundle();
            Bundle out = new Bundle();
            data.putInt("todo", 8060933);
            BasePiManager.getPiManager().sendRequestToPlugin(1, 123, 0, data, out);
            // Secure space password read from plugin 123's reply.
            String ret = out.getString("key_securespace_psw");
            Log.i(TMSLiteService.TAG, "getSecureSpacePassWord--->" + (ret != null));
            return ret;
        }

        public int getPrivacySpaceStatus() throws RemoteException {
            if (!TMSLiteService.this.mChecker.canAccessable(Binder.getCallingUid(), 4)) {
                return -1;
            }
            if (!BasePiManager.getPiManager().isPiInstalled(135) && !TMSLiteService.this.installPiSync(135)) {
                return -1;
            }
            Log.i(TMSLiteService.TAG, "getPrivacySpaceStatus");
            Bundle data = new Bundle();
            Bundle out = new Bundle();
            data.putInt("todo", 8847384);
            // Same request as FileSafeEncryptBinder.getPrivacySpaceStatus, reached here under
            // access id 4; a missing status reads as -1.
            BasePiManager.getPiManager().sendRequestToPlugin(1, 135, 1, data, out);
            int ret = out.getInt("EvCVgQ", -1);
            Log.i(TMSLiteService.TAG, "getPrivacySpaceStatus--->" + ret);
            return ret;
        }

        public boolean getPrivacyEntranceStatus() throws RemoteException {
            if (!TMSLiteService.this.mChecker.canAccessable(Binder.getCallingUid(), 4)) {
                return false;
            }
            if (!BasePiManager.getPiManager().isPiInstalled(135) && !TMSLiteService.this.installPiSync(135)) {
                return false;
            }
            Log.i(TMSLiteService.TAG, "getPrivacySpaceStatus");
            Bundle data = new Bundle();
            Bundle out = new Bundle();
            data.putInt("todo", 7799042);
            // The entrance status comes from plugin 119; its log lines reuse the privacy space
            // label.
            BasePiManager.getPiManager().sendRequestToPlugin(1, 119, 0, data, out);
            boolean ret = out.getBoolean("0kRPLA", false);
            Log.i(TMSLiteService.TAG, "getPrivacySpaceStatus--->" + ret);
            return ret;
        }

        public void setPrivacyEntranceStatus(boolean isHiden) throws RemoteException {
            if (!TMSLiteService.this.mChecker.canAccessable(Binder.getCallingUid(), 4)) {
                return;
            }
            if (!BasePiManager.getPiManager().isPiInstalled(135) && !TMSLiteService.this.installPiSync(135)) {
                return;
            }
            Bundle data = new Bundle();
            data.putInt("todo", 7799043);
            data.putBoolean("0kRPLA", isHiden);
            // Sent asynchronously to the foreground plugin 119 with no callback, so the outcome is
            // never seen.
            FakePi.getInstance().sendAsynRequestToForePlugin(119, data, null);
        }

        public void getPrivacySpaceStatusAsync(ITmsCallback callback) throws RemoteException {
        }

        public void getFileSafePasswordAsync(final ITmsCallback callback) throws RemoteException {
            if (callback == null) {
                return;
            }
            final int uid = Binder.getCallingUid();
            TMSLiteService.this.mMsgHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        DataEntity data = new DataEntity();
                        if (!TMSLiteService.this.mChecker.canAccessable(uid, 4)) {
                            callback.onResultGot(-1, data);
                            return;
                        }
                        if (!BasePiManager.getPiManager().isPiInstalled(135) && !TMSLiteService.this.installPiSync(135)) {
                            callback.onResultGot(-2, data);
                        } else {
                            // Replaced by the password, which may be null.
                            String ret = "";
                            synchronized (TMSLiteService.this.mChecker) {
                                TMSLiteService.this.mChecker.setChecked(true);
                                try {
                                    ret = PassWordSystemBinder.this.getFileSafePassword();
                                } finally {
                                    TMSLiteService.this.mChecker.setChecked(false);
                                }
                            }
                            data.put("StringValue", ret);
                            callback.onResultGot(0, data);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        try {
                            callback.onResultGot(-99, new DataEntity());
                        } catch (Throwable e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            });
        }

        public int setFileSafePasswordAsync(final String md5_pw) throws RemoteException {
            int uid = Binder.getCallingUid();
            // A denial is returned at once as -1; a later install failure ends the task silently,
            // and the caller sees only 0.
            if (!TMSLiteService.this.mChecker.canAccessable(uid, 4)) {
                return -1;
            }
            TMSLiteService.this.mMsgHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (BasePiManager.getPiManager().isPiInstalled(135) || TMSLiteService.this.installPiSync(135)) {
                            synchronized (TMSLiteService.this.mChecker) {
                                TMSLiteService.this.mChecker.setChecked(true);
                                try {
                                    PassWordSystemBinder.this.setFileSafePassword(md5_pw);
                                } finally {
                                    TMSLiteService.this.mChecker.setChecked(false);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
            return 0;
        }

        public int setPrivacyUnifiedPasswordTypeAsync(final int type) throws RemoteException {
            if (!TMSLiteService.this.mChecker.canAccessable(Binder.getCallingUid(), 4)) {
                // Same flow as setFileSafePasswordAsync, for the unified password type.
                return -1;
            }
            TMSLiteService.this.mMsgHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (BasePiManager.getPiManager().isPiInstalled(135) || TMSLiteService.this.installPiSync(135)) {
                            synchronized (TMSLiteService.this.mChecker) {
                                TMSLiteService.this.mChecker.setChecked(true);
                                try {
                                    PassWordSystemBinder.this.setPrivacyUnifiedPasswordType(type);
                                } finally {
                                    TMSLiteService.this.mChecker.setChecked(false);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
            return 0;
        }

        public void getPrivacyUnifiedPasswordTypeAsync(final ITmsCallback callback) throws RemoteException {
            if (callback == null) {
                return;
            }
            final int uid = Binder.getCallingUid();
            TMSLiteService.this.mMsgHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        DataEntity data = new DataEntity();
                        if (!TMSLiteService.this.mChecker.canAccessable(uid, 4)) {
                            callback.onResultGot(-1, data);
                            return;
                        }
                        if (!BasePiManager.getPiManager().isPiInstalled(135) && !TMSLiteService.this.installPiSync(135)) {
                            callback.onResultGot(-2, data);
                        } else {
                            int ret = 0;
                            synchronized (TMSLiteService.this.mChecker) {
                                TMSLiteService.this.mChecker.setChecked(true);
                                try {
                                    ret = PassWordSystemBinder.this.getPrivacyUnifiedPasswordType();
                                } finally {
                                    TMSLiteService.this.mChecker.setChecked(false);
                                }
                            }
                            // The type, -1 when the plugin left it out, is returned under
                            // IntValue.
                            data.put("IntValue", ret);
                            callback.onResultGot(0, data);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        try {
                            callback.onResultGot(-99, new DataEntity());
                        } catch (Throwable tr) {
                            tr.printStackTrace();
                        }
                    }
                }
            });
        }

        public int setPrivacySafeQQAsync(final String qq) throws RemoteException {
            if (!TMSLiteService.this.mChecker.canAccessable(Binder.getCallingUid(), 4)) {
                // Same flow as setFileSafePasswordAsync, for the safe QQ value.
                return -1;
            }
            TMSLiteService.this.mMsgHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (BasePiManager.getPiManager().isPiInstalled(135) || TMSLiteService.this.installPiSync(135)) {
                            synchronized (TMSLiteService.this.mChecker) {
                                TMSLiteService.this.mChecker.setChecked(true);
                                try {
                                    PassWordSystemBinder.this.setPrivacySafeQQ(qq);
                                } finally {
                                    TMSLiteService.this.mChecker.setChecked(false);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
            return 0;
        }

        public void getPrivacySafeQQAsync(final ITmsCallback callback) throws RemoteException {
            if (callback == null) {
                return;
            }
            final int uid = Binder.getCallingUid();
            TMSLiteService.this.mMsgHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        DataEntity data = new DataEntity();
                        if (!TMSLiteService.this.mChecker.canAccessable(uid, 4)) {
                            callback.onResultGot(-1, data);
                            return;
                        }
                        if (!BasePiManager.getPiManager().isPiInstalled(135) && !TMSLiteService.this.installPiSync(135)) {
                            callback.onResultGot(-2, data);
                        } else {
                            String ret = "";
                            synchronized (TMSLiteService.this.mChecker) {
                                TMSLiteService.this.mChecker.setChecked(true);
                                try {
                                    ret = PassWordSystemBinder.this.getPrivacySafeQQ();
                                } finally {
                                    TMSLiteService.this.mChecker.setChecked(false);
                                }
                            }
                            // The value read from plugin 123, possibly null, is returned under
                            // StringValue.
                            data.put("StringValue", ret);
                            callback.onResultGot(0, data);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        try {
                            callback.onResultGot(-99, new DataEntity());
                        } catch (Throwable tr) {
                            tr.printStackTrace();
                        }
                    }
                }
            });
        }

        public int setSecureSpacePassWordAsync(final String md5_pd) throws RemoteException {
            if (!TMSLiteService.this.mChecker.canAccessable(Binder.getCallingUid(), 4)) {
                // Same flow as setFileSafePasswordAsync, for the secure space password.
                return -1;
            }
            TMSLiteService.this.mMsgHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (BasePiManager.getPiManager().isPiInstalled(135) || TMSLiteService.this.installPiSync(135)) {
                            synchronized (TMSLiteService.this.mChecker) {
                                TMSLiteService.this.mChecker.setChecked(true);
                                try {
                                    PassWordSystemBinder.this.setSecureSpacePassWord(md5_pd);
                                } finally {
                                    TMSLiteService.this.mChecker.setChecked(false);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
            return 0;
        }

        public void getSecureSpacePassWordAsync(final ITmsCallback callback) throws RemoteException {
            if (callback == null) {
                return;
            }
            final int uid = Binder.getCallingUid();
            TMSLiteService.this.mMsgHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        DataEntity data = new DataEntity();
                        if (!TMSLiteService.this.mChecker.canAccessable(uid, 4)) {
                            callback.onResultGot(-1, data);
                            return;
                        }
                        if (!BasePiManager.getPiManager().isPiInstalled(135) && !TMSLiteService.this.installPiSync(135)) {
                            callback.onResultGot(-2, data);
                        } else {
                            String ret = "";
                            synchronized (TMSLiteService.this.mChecker) {
                                TMSLiteService.this.mChecker.setChecked(true);
                                try {
                                    ret = PassWordSystemBinder.this.getSecureSpacePassWord();
                                } finally {
                                    TMSLiteService.this.mChecker.setChecked(false);
                                }
                            }
                            // The secure space password, possibly null, is returned under
                            // StringValue.
                            data.put("StringValue", ret);
                            callback.onResultGot(0, data);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        try {
                            callback.onResultGot(-99, new DataEntity());
                        } catch (Throwable tr) {
                            tr.printStackTrace();
                        }
                    }
                }
            });
        }

        public int setPrivacyEntranceStatusAsync(final boolean isHiden) throws RemoteException {
            int uid = Binder.getCallingUid();
            // Same flow as setFileSafePasswordAsync, for the entrance status.
            if (!TMSLiteService.this.mChecker.canAccessable(uid, 4)) {
                return -1;
            }
            TMSLiteService.this.mMsgHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (BasePiManager.getPiManager().isPiInstalled(135) || TMSLiteService.this.installPiSync(135)) {
                            synchronized (TMSLiteService.this.mChecker) {
                                TMSLiteService.this.mChecker.setChecked(true);
                                try {
                                    PassWordSystemBinder.this.setPrivacyEntranceStatus(isHiden);
                                } finally {
                                    TMSLiteService.this.mChecker.setChecked(false);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
            return 0;
        }

        public void getPrivacyEntranceStatusAsync(final ITmsCallback callback) throws RemoteException {
            if (callback == null) {
                return;
            }
            final int uid = Binder.getCallingUid();
            TMSLiteService.this.mMsgHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        DataEntity data = new DataEntity();
                        if (!TMSLiteService.this.mChecker.canAccessable(uid, 4)) {
                            callback.onResultGot(-1, data);
                            return;
                        }
                        if (!BasePiManager.getPiManager().isPiInstalled(135) && !TMSLiteService.this.installPiSync(135)) {
                            callback.onResultGot(-2, data);
                        } else {
                            boolean ret = false;
                            synchronized (TMSLiteService.this.mChecker) {
                                TMSLiteService.this.mChecker.setChecked(true);
                                try {
                                    ret = PassWordSystemBinder.this.getPrivacyEntranceStatus();
                                } finally {
                                    TMSLiteService.this.mChecker.setChecked(false);
                                }
                            }
                            // The entrance status is returned under BooleanValue.
                            data.put("BooleanValue", ret);
                            callback.onResultGot(0, data);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        try {
                            callback.onResultGot(-99, new DataEntity());
                        } catch (Throwable tr) {
                            tr.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    
	/**
	 * Binder for type 6: one payment environment check through plugin 181, checked with access id
	 * 6.
	 */
	final class PaySecureBinder extends PaySecureStub {

		public void checkPaySecure(final boolean activeScan, final ITmsCallback callback) throws RemoteException {
			if(callback == null) {
				return;
			}
			
			// Binder.getCallingUid only reports the client while this binder call is running. It
			// must be read here, because inside the posted Runnable it would report this process's
			// own uid.
			final int uid = Binder.getCallingUid();					
			mMsgHandler.post(new Runnable() {

				public void run() {
					try {
						// Result codes used across these binders: -1 means the caller lacks
						// access, -2 means the plugin is neither installed nor could be installed,
						// 0 means success, and -99 means a generic failure.
						if(!mChecker.canAccessable(uid, 6)) {
							callback.onResultGot(-1, new DataEntity());
							return;
						}
						
						// The install attempt runs only when the plugin is not already installed,
						// because the || short-circuits.
						if(!(BasePiManager.getPiManager().isPiInstalled(181) || installPiSync(181))) {
							callback.onResultGot(-2, new DataEntity());
							return;
						}
						
						Bundle inputBundle = new Bundle();
						Bundle outBundle = new Bundle();
						// Request code for the check; activeScan is forwarded under its key.
						inputBundle.putInt("todo", 11862019);
						inputBundle.putBoolean("PfUSFg", activeScan);
						// Synchronous request on the handler thread.
						BasePiManager.getPiManager().sendRequestToPlugin(1, 181, 1, inputBundle, outBundle);							
						
						// The class loader must be set before reading the parcelable list;
						// otherwise QScanResultEntity cannot be unmarshalled from the plugin's
						// reply.
						outBundle.setClassLoader(TMSLiteService.class.getClassLoader());
						boolean scanAlready = outBundle.getBoolean("CIgIOw", false);
						ArrayList<QScanResultEntity> result = outBundle.getParcelableArrayList("6UDphA");
						ArrayList<DataEntity> virnusList = new ArrayList<DataEntity>();
						// The array callback fires only for a non-empty result. The status
						// callback below always follows, so a client may receive one or two
						// callbacks.
						if(result != null && !result.isEmpty()) {
							for(QScanResultEntity q : result) {
								virnusList.add(scanResult2DataEntity(q));
							}
							callback.onArrayResultGot(0, virnusList);
						} 
						
						// 0: not scanned yet, 1: nothing found, 2: risks found
						int payStatus = 0;
						// A non-empty list still reports status 0 when the scan has not yet run.
						if(scanAlready) {
							if(virnusList.isEmpty()) {
								payStatus = 1;
							} else {
								payStatus = 2;
							}
						}
						
						
						DataEntity payResultData = new DataEntity();
						payResultData.put("paysecure.status", payStatus);
						// The status report is always the last callback on the success path.
						callback.onResultGot(0, payResultData);
					} catch(Throwable t) {
						// Failures are only logged here, so the callback gets no -99.
						t.printStackTrace();
					}
				}
				
			});			
		}		
		
		public void updateTmsConfigAsync(ITmsCallback callback) throws RemoteException {
			// No access check; a new updater is made per call.
			PermissionListUpdater updater = new PermissionListUpdater();
			updater.postUpdate(callback);
		}	
		
		public boolean checkPermission(String pkg) throws RemoteException {
			// Checks a named package with access id 6.
			return mChecker.canAccessable(pkg, 6);
		}		
	}
	
	/**
	 * Safe levels 1, 2 and 3 are accepted, and anything else, including a null entity, is not.
	 * Entries that are not accepted still go into the result, but with neutral virus fields.
	 */
	private static boolean isAcceptScanResultEntity(QScanResultEntity entity) {
		if(entity == null) {
			return false;
		}
		
		switch (entity.safeLevel) {
		case 1:
			return true;
		case 2:
		case 3:
			return true;
		default:
			return false;
		}
	}
	
	/**
	 * Converts a plugin scan entry into the DataEntity sent to clients. Returns null if
	 * DataEntity.put throws JSONException.
	 */
	private static DataEntity scanResult2DataEntity(QScanResultEntity entity) {
		try {
			boolean isVirus = isAcceptScanResultEntity(entity);
			DataEntity result = new DataEntity();
			result.put("PackageName", entity.packageName);
			result.put("AppName", entity.softName);
			result.put("Version", entity.version);
			result.put("ApkType", entity.apkType);
			result.put("AppPath", entity.path);
			// Entries that are not accepted report VirusType 1 and VirusId 0 instead of the
			// entity's own values.
			if(!isVirus) {
				result.put("VirusType", 1);
			} else {
				result.put("VirusType", entity.type);
			}
			result.put("VirusAdvise", entity.advice);
			
			if(!isVirus) {
				result.put("VirusId", 0);
			} else {
				result.put("VirusId", entity.malwareid);
			}
			result.put("VirusName", entity.name);
			result.put("VirusLabel", entity.label);
			result.put("VirusDescribe", entity.discription);

			// Details are logged only for accepted entries, and only when logging is enabled.
			if(isVirus && Log.isEnable()) {
				StringBuilder stringBuilder = new StringBuilder();
				stringBuilder.append("PackageName: " + entity.packageName + "|");
				stringBuilder.append("AppName: " + entity.softName + "|");
				stringBuilder.append("Version: " + entity.version + "|");
				stringBuilder.append("ApkType: " + entity.apkType + "|");
				stringBuilder.append("AppPath: " + entity.path + "|");
				
				stringBuilder.append("VirusType: " + entity.type + "|");
				stringBuilder.append("VirusAdvise: " + entity.advice + "|");
				stringBuilder.append("VirusId: " + entity.malwareid + "|");
				stringBuilder.append("VirusName: " + entity.name + "|");
				stringBuilder.append("VirusLabel: " + entity.label + "|");
				stringBuilder.append("VirusDescribe: " + entity.discription);
				FLog.vk(TAG, "" + stringBuilder.toString());
			}
			return result;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Same flow as PaySecureBinder, but it is checked against access id 9 and sends one extra flag
	 * to the plugin.
	 */
	final class AccountSecureBinder extends AccountSecureStub {

		public void checkAccountSecure(final boolean activeScan, final ITmsCallback callback) throws RemoteException {
			if(callback == null) {
				return;
			}	
			final int uid = Binder.getCallingUid();
			mMsgHandler.post(new Runnable() {
				public void run() {
					try {
						if(!mChecker.canAccessable(uid, 9)) {
							callback.onResultGot(-1, new DataEntity());
							return;
						}
						
						if(!(BasePiManager.getPiManager().isPiInstalled(181) || installPiSync(181))) {
							callback.onResultGot(-2, new DataEntity());
							return;
						}
						
						Bundle inputBundle = new Bundle();
						Bundle outBundle = new Bundle();
						inputBundle.putInt("todo", 11862019);
						inputBundle.putBoolean("PfUSFg", activeScan);
						// Extra flag sent only by the account check, always false.
						inputBundle.putBoolean("9xfHkw", false);
						BasePiManager.getPiManager().sendRequestToPlugin(1, 181, 1, inputBundle, outBundle);							
						
						outBundle.setClassLoader(TMSLiteService.class.getClassLoader());
						boolean scanAlready = outBundle.getBoolean("CIgIOw", false);
						ArrayList<QScanResultEntity> result = outBundle.getParcelableArrayList("6UDphA");
						ArrayList<DataEntity> virnusList = new ArrayList<DataEntity>();
						if(result != null && !result.isEmpty()) {
							for(QScanResultEntity q : result) {
								virnusList.add(scanResult2DataEntity(q));
							}
							callback.onArrayResultGot(0, virnusList);
						} 
						
						// Same encoding as the pay check: 0 means not scanned, 1 means nothing
						// found, 2 means risks found. It is reported under the same
						// "paysecure.status" key.
						int payStatus = 0;
						if(scanAlready) {
							if(virnusList.isEmpty()) {
								payStatus = 1;
							} else {
								payStatus = 2;
							}
						}
						
						
						DataEntity payResultData = new DataEntity();
						payResultData.put("paysecure.status", payStatus);
						// Reported under the same key and with the same codes as the pay check.
						callback.onResultGot(0, payResultData);
					} catch(Throwable t) {
						t.printStackTrace();
					}
				}
				
			});
		}
		
		public void updateTmsConfigAsync(ITmsCallback callback) throws RemoteException {
			PermissionListUpdater updater = new PermissionListUpdater();
			updater.postUpdate(callback);							
		}

		public boolean checkPermission(String pkg) throws RemoteException {
			return mChecker.canAccessable(pkg, 9);
		}			
	}	
	
	
	/**
	 * Binder for type 7: root, root status, app moving and movable-app queries, checked with
	 * access id 7.
	 */
	final class SoftMoveBinder extends SoftMoveServiceStub {

		public void acquireRootAsync(final ITmsCallback callback) throws RemoteException {
			final int uid = Binder.getCallingUid();
			mMsgHandler.post(new Runnable() {

				public void run() {
					try {
						DataEntity resultData = new DataEntity();
						// The denial path reports -1 with an empty entity.
						if(!mChecker.canAccessable(uid, 7)) {
															
							callback.onResultGot(-1, resultData);
							return;
						}
													
						RootService rootService = (RootService) ServiceCenter.getHostUseService(11);
						// Anything other than a 0 return from acquireRootSync is reported to the
						// client as -99.
						int state = -99;
						// acquireRootSync returning 0 counts as success.
						if(rootService.acquireRootSync() == 0) {
							state = 0;
						}

						callback.onResultGot(state, new DataEntity());
					} catch (Throwable t) {
						// Unlike the scan methods, a failure here still answers the caller with
						// -99.
						t.printStackTrace();
						try {
							callback.onResultGot(-99, new DataEntity());
						} catch (Throwable t1) {
							t1.printStackTrace();
						}
					}
				}
				
			});			
		}

		
		// 0: no su file, 1: su file present but root not granted, 2: root granted
		public int getRootStatus() throws RemoteException {
			// No access check is made; the value depends only on the su file and the root state.
			int state = 0;
			if(SuRootHelper.hasSuFile()) {
				RootService rootService = (RootService) ServiceCenter.getHostUseService(11);
				if(rootService.isRootGot()) {
					state = 2;
				} else {
					state = 1;
				}
			}
			return state;
		}
		
		
		public void moveAppToExternalAsync(final String appPkg, final boolean needRoot, final ITmsCallback callback) throws RemoteException {
			if(callback == null) {
				return;
			}			
			final int uid = Binder.getCallingUid();
			
			// The reply arrives later through meriCallback, not when this Runnable returns.
			mMsgHandler.post(new Runnable() {

				public void run() {
					try {
						if(!mChecker.canAccessable(uid, 7)) {
							callback.onResultGot(-1, new DataEntity());
							return;
						}
												
						if(!(BasePiManager.getPiManager().isPiInstalled(171) || installPiSync(171))) {
							callback.onResultGot(-2, new DataEntity());
							return;
						}
						
						Bundle inputBundle = new Bundle();
						inputBundle.putInt("todo", 11206663);
						inputBundle.putString("myEMNw", appPkg);
						inputBundle.putBoolean("dSXWug", needRoot);
						// Receives the plugin's asynchronous reply; each of its two methods
						// answers the client once.
						CommonConst.MeriCallback meriCallback = new CommonConst.MeriCallback() {
							// The host could not deliver the request, which is reported as the
							// generic -99.
							public void onHostFail(int errCode, String errMsg, Bundle meriBundle) {
								try {
									callback.onResultGot(-99, new DataEntity());
								} catch (Throwable t) {}
							}
							
							public void onCallback(Bundle meriBundle, final Bundle outBundle) {
								try {
									// A missing success flag reads as false, so the client sees
									// -99.
									boolean moveSuccess = outBundle.getBoolean("JfviSw");
									int state = -99;
									if(moveSuccess) {
										state  = 0;
									}
									callback.onResultGot(state, new DataEntity());
								} catch (Throwable t) {
								}
							}			
						};						
						// Sent asynchronously to back plugin 171, so the runnable returns before
						// the move completes.
						FakePi.getInstance().sendAsynRequestToBackPlugin(171, inputBundle, meriCallback);
					} catch (Throwable t) {
						try {
							callback.onResultGot(-99, new DataEntity());
						} catch (Throwable t1) {}
					}		
				}
				
			});	
		}

		
		/**
		 * Answers with one entry per package. Movable packages come first with isSuggestMove true,
		 * followed by the rest with isSuggestMove false.
		 */
		public void queryAppsCanMoveToSdAsync(final ITmsCallback callback) throws RemoteException {
			if(callback == null) {
				return;
			}	
			final int uid = Binder.getCallingUid();
			mMsgHandler.post(new Runnable() {

				public void run() {
					try {
						if(!mChecker.canAccessable(uid, 7)) {
							callback.onArrayResultGot(-1, new ArrayList<DataEntity>());
							return;
						}
												
						if(!(BasePiManager.getPiManager().isPiInstalled(171) || installPiSync(171))) {
							callback.onArrayResultGot(-2, new ArrayList<DataEntity>());
							return;
						}
						
						Bundle inputBundle = new Bundle();
						CommonConst.MeriCallback meriCallback = new CommonConst.MeriCallback() {
							public void onHostFail(int errCode, String errMsg, Bundle meriBundle) {
								try {
									callback.onArrayResultGot(-99, new ArrayList<DataEntity>());
								} catch (Throwable t) {}
							}
							
							public void onCallback(Bundle meriBundle, final Bundle outBundle) {
								try {
									ArrayList<DataEntity> array = new ArrayList<DataEntity>();
									// Movable and non-movable package lists are read from two
									// keys.
									ArrayList<String> canPkgs = outBundle.getStringArrayList("YGiLMQ");
									ArrayList<String> cannotPkgs = outBundle.getStringArrayList("66J8pQ");
									// A missing list in the reply is skipped, so an empty reply
									// yields an empty array with code 0.
									if(canPkgs != null) {
										for(String canPkg : canPkgs) {
											DataEntity data = new DataEntity();
											data.put("PackageName", canPkg);
											data.put("isSuggestMove", true);
											array.add(data);											
										}
									} 									
									if(cannotPkgs != null) {
										for(String cannotPkg : cannotPkgs) {
											DataEntity data = new DataEntity();
											data.put("PackageName", cannotPkg);
											data.put("isSuggestMove", false);
											array.add(data);											
										}
									}
									callback.onArrayResultGot(0, array);		
								} catch (Throwable t) {}
							}			
						};	
						// Request code for the movable-app query, set after the callback is built.
						inputBundle.putInt("todo", 11206662);
						FakePi.getInstance().sendAsynRequestToBackPlugin(171, inputBundle, meriCallback);
					} catch (Throwable t) {
						try {
							callback.onArrayResultGot(-99, new ArrayList<DataEntity>());
						} catch (Throwable t1) {}
					}						
				}	
				
			});					
		}
		
		public void updateTmsConfigAsync(ITmsCallback callback) throws RemoteException {
			PermissionListUpdater updater = new PermissionListUpdater();
			updater.postUpdate(callback);									
		}

		public boolean checkPermission(String pkg) throws RemoteException {
			return mChecker.canAccessable(pkg, 7);
		}			
	}	
	
	
    /**
     * Binder for network traffic queries, all routed to plugin 141 and checked against access id
     * 8.
     */
    final class NetworkMgrBinder extends NetworkMgrServiceStub {

    	/**
    	 * This runs synchronously on the binder thread, so the calling uid can be read directly.
    	 * Returns false when access is denied, when the plugin is unavailable, or when the
    	 * plugin's answer is false or missing.
    	 */
    	public boolean isSupportNetwokDual() throws RemoteException {
        	int uid = Binder.getCallingUid();
			if(!mChecker.canAccessable(uid, 8)) {
				return false;
			}    		
    		
			if(!(BasePiManager.getPiManager().isPiInstalled(141) || installPiSync(141))) {
				return false;
			}
			
			Bundle inputBundle = new Bundle();
			Bundle outBundle = new Bundle();
			// Request code for the dual network support query.
			inputBundle.putInt("todo", 9240588);							
			BasePiManager.getPiManager().sendRequestToPlugin(1, 141, 1, inputBundle, outBundle);							
			return outBundle.getBoolean("Blz+kg");
    	}

    	
        public void queryAllFlow(final ITmsCallback callback) throws RemoteException {
			if(callback == null) {
				return;
			}

			final int uid = Binder.getCallingUid();
			mMsgHandler.post(new Runnable() {

				public void run() {
					try {
						if(!mChecker.canAccessable(uid, 8)) {
							callback.onResultGot(-1, new DataEntity());
							return;
						}
						
						if(!(BasePiManager.getPiManager().isPiInstalled(141) || installPiSync(141))) {
							callback.onResultGot(-2, new DataEntity());
							return;
						}
						
						Bundle inputBundle = new Bundle();
						Bundle outBundle = new Bundle();
						// Request code for the overall traffic query.
						inputBundle.putInt("todo", 9240590);							
						BasePiManager.getPiManager().sendRequestToPlugin(1, 141, 1, inputBundle, outBundle);	
						DataEntity resultData = new DataEntity();
						String indexResultJson = outBundle.getString("AZb8Gw");
						// "StringValue" is omitted when the plugin returns no string, and the call
						// still reports 0.
						if(indexResultJson != null) {
							resultData.put("StringValue", indexResultJson);
						}
						callback.onResultGot(0, resultData);						
					} catch (Throwable t) {
						t.printStackTrace();
						try {
							callback.onResultGot(-99, new DataEntity());
						} catch (Throwable t1) {
							t1.printStackTrace();
						}
					}
				}
				
			});
        }
        
        
        public void queryAppFlow(final String pkgName, final ITmsCallback callback) throws RemoteException {
	        if(callback == null) {
				return;
			}


			final int uid = Binder.getCallingUid();
			mMsgHandler.post(new Runnable() {

				public void run() {
					try {
						if(!mChecker.canAccessable(uid, 8)) {
							callback.onResultGot(-1, new DataEntity());
							return;
						}
						
						if(!(BasePiManager.getPiManager().isPiInstalled(141) || installPiSync(141))) {
							callback.onResultGot(-2, new DataEntity());
							return;
						}
						
						Bundle inputBundle = new Bundle();
						Bundle outBundle = new Bundle();
						// Request code for per-app traffic; the package name is the only input.
						inputBundle.putInt("todo", 9240589);
						inputBundle.putString("dFihPg", pkgName);							
						BasePiManager.getPiManager().sendRequestToPlugin(1, 141, 1, inputBundle, outBundle);	
						DataEntity resultData = new DataEntity();
						// Values missing from the plugin's reply are reported as 0.
						resultData.put("dul", outBundle.getLong("o4bioA", 0));
						resultData.put("mul", outBundle.getLong("vZvuPA", 0));
						resultData.put("msl", outBundle.getLong("9cYRow", 0));
						resultData.put("mel", outBundle.getLong("WLI2XA", 0));
						callback.onResultGot(0, resultData);						
					} catch (Throwable t) {
						t.printStackTrace();
						try {
							callback.onResultGot(-99, new DataEntity());
						} catch (Throwable t1) {
							t1.printStackTrace();
						}
					}
				}
				
			});
        }    	
        
        
        public void queryFlowBookUrl(final ITmsCallback callback) throws RemoteException {
			if(callback == null) {
				return;
			}

			final int uid = Binder.getCallingUid();
			mMsgHandler.post(new Runnable() {

				public void run() {
					try {
						if(!mChecker.canAccessable(uid, 8)) {
							callback.onResultGot(-1, new DataEntity());
							return;
						}
						
						if(!(BasePiManager.getPiManager().isPiInstalled(141) || installPiSync(141))) {
							callback.onResultGot(-2, new DataEntity());
							return;
						}
						
						Bundle inputBundle = new Bundle();
						Bundle outBundle = new Bundle();
						// Request code for the traffic booking URL query.
						inputBundle.putInt("todo", 9240591);	
						BasePiManager.getPiManager().sendRequestToPlugin(1, 141, 1, inputBundle, outBundle);	
						DataEntity resultData = new DataEntity();
						String indexResultUrl = outBundle.getString("K+BGDw");
						// As in queryAllFlow, a missing URL leaves the entity empty but still
						// reports 0.
						if(indexResultUrl != null) {
							resultData.put("StringValue", indexResultUrl);
						}
						callback.onResultGot(0, resultData);						
					} catch (Throwable t) {
						t.printStackTrace();
						try {
							callback.onResultGot(-99, new DataEntity());
						} catch (Throwable t1) {
							t1.printStackTrace();
						}
					}
				}
				
			});
        	        	
        }
        

		
		public void updateTmsConfigAsync(ITmsCallback callback) throws RemoteException {
			// No access check; a new updater is made per call.
			PermissionListUpdater updater = new PermissionListUpdater();
			updater.postUpdate(callback);									
		}


		public boolean checkPermission(String pkg) throws RemoteException {
			return mChecker.canAccessable(pkg, 8);
		}					
    }	    
	
	/**
	 * Returns -5 for null bundles or an unreadable Wi-Fi parcel, -1 when access is denied, -2 when
	 * the plugin is unavailable, and -99 for unknown action ids. A return of 0 only means the
	 * request was forwarded; the plugin's own code is placed in output under "key_result_code".
	 */
	int handleWifiRequest(int actionId, Bundle input, Bundle output) {
		if(input != null && output != null) {
			// This is read on the calling thread, so it reflects the binder client only when the
			// method is invoked directly from a binder call.
			int uid = Binder.getCallingUid();
			if(!mChecker.canAccessable(uid, 10)) {
				return -1;
			}			

			if(!(BasePiManager.getPiManager().isPiInstalled(183) || installPiSync(183))) {
				return -2;
			}
			
			switch (actionId) {
			case 655363:
				// Needed before getParcelable so that WifiInfoPublic can be unmarshalled from a
				// client-supplied Bundle.
				input.setClassLoader(WifiInfoPublic.class.getClassLoader());
				WifiInfoPublic wifiInfo = null;
				try {
					// A malformed parcel can throw here, and that is mapped to -5 rather than
					// letting it propagate.
					wifiInfo = (WifiInfoPublic) input.getParcelable("key_wifi_info");					
				} catch (Throwable t) {
					return -5;
				}
				
				if(wifiInfo == null) {
					return -5;
				}
				
				Bundle inputBundle = new Bundle();
				// The parcel is copied into a new bundle together with the plugin's request code.
				inputBundle.putInt("todo", 11993112);
				inputBundle.putParcelable("key_wifi_info", wifiInfo);
				
				Bundle outBundle = new Bundle();
				// Synchronous request to plugin 183.
				BasePiManager.getPiManager().sendRequestToPlugin(1, 183, 1, inputBundle, outBundle);
				// The plugin's start result, 0 when absent.
				int result = outBundle.getInt("key_start_result");
				output.putInt("key_result_code", result);
				return 0;
			default:
				break;
			}				
		} else {
			return -5;
		}
		return -99;
	}

        /**
         * Handles module 10 requests that answer asynchronously. A return of 0 only means the
         * request was handed to plugin 183; the result arrives later through callback.onCallback.
         */
        int handleWifiCallback(int cmd, Bundle params, final ITmsCallbackEx callback)
	    {
	        // Inputs are checked before the permission check, so a null argument yields -5 even
	        // for a caller without access.
	        if((params == null) || (callback == null))
	        {
	            return -5;
	        }
	        
	        if(!mChecker.canAccessable(Binder.getCallingUid(), 10))
	        {
	            return -1;
	        }
	        // Plugin 183 is installed synchronously on first use, so this call can block until
	        // installation finishes.
	        if(!BasePiManager.getPiManager().isPiInstalled(183))
	        {
	            if(!(installPiSync(183)))
	            {
	                return -2;
	            }
	        }
	        switch(cmd)
	        {
	        
	         //WiFi安全异步检查
	        case(655361):
	        {
	            // The class loader has to be set before any parcelable is read, or WifiInfoPublic
	            // objects in the bundle cannot be unmarshalled.
	            params.setClassLoader(WifiInfoPublic.class.getClassLoader());
	                        
	            // A missing channel id is forwarded as null.
	            String channelId = params.getString("key_channel_id");
	            
	            ArrayList<WifiInfoPublic> wifiInfoPublics = null;
	            
	            try
	            {
	                // A read failure is swallowed and leaves the list null, which the check below
	                // turns into -5.
	                wifiInfoPublics = params.getParcelableArrayList("key_wifi_infos");
	            }
	            catch(Throwable th)
	            {
	            }
	            
	            if(wifiInfoPublics == null)
	            {
	                return -5;
	            }
	            
	            //回调给调用者
	            PluginCallback tmsCallback = new PluginCallback(){
	            
	                    // Only message 1 carries a result; other codes are ignored. The method
	                    // always returns true.
	                    public boolean handleMessage(Message msg) 
	                    {
	                        //获取回调参数
	                        switch(msg.what)
	                        {
     
	                        case(1):
	                            {
	                                Bundle paramsWifiCheck = msg.getData();
    	                            if(paramsWifiCheck != null)
    	                            {
    	                                // getInt yields 0 if the plugin omitted result_code.
    	                                int resultCode = paramsWifiCheck.getInt("result_code");
    	                                // The result list is forwarded as the plugin returned it,
    	                                // null included.
    	                                ArrayList<WifiInfoPublic> checkResults = paramsWifiCheck.getParcelableArrayList("wifi_infos");
    	                                
    	                                
    	        	                   //通知回调者
    	        	                  try
    	        	                  {
    	        	                        Message msgCallback = Message.obtain();
    	        	                        
    	        	                        Bundle callbackRet = new Bundle();
    	        	                        callbackRet.putInt("key_result_code", resultCode);
    	        	                        callbackRet.putParcelableArrayList("key_wifi_infos", checkResults);
    	        	                        
    	        	                        msgCallback.setData(callbackRet);
    	        	        	            // Failures from the remote callback, such as a dead
    	        	        	            // caller, are caught here so they never propagate into
    	        	        	            // the plugin's handler.
    	        	        	            callback.onCallback(msgCallback);
    	        		                            }
    	        	                  catch(Throwable th)
    	        	                  {
    	        	                      th.printStackTrace();
    	        	                  }
    	                            
    	                              
    	                            }
	                            }
                                break;  	                               
	                             default:
	                                 break;
	                        }
	                       	
	                        return true;
	                    }             
	            };
	    
	            //给插件提供的参数
	            Bundle params2Plugin = new Bundle();
	    	    // Request code for the asynchronous Wi-Fi check.
	    	    params2Plugin.putInt("todo", 11993109);
	    	    params2Plugin.putString("key_channel_id",channelId);
	    	    
	    	    // The plugin receives a fresh list rather than the list object read from the
	    	    // caller's bundle.
	    	    params2Plugin.putParcelableArrayList("key_wifi_infos", new ArrayList<>(wifiInfoPublics));
	    	    
	    	    tmsCallback.setBundle(params2Plugin);//内容回调给插件
	    	  
	    	   // Attaches the callback to plugin 183 with action 65537; the result arrives later
	    	   // in handleMessage.
	    	   BasePiManager.getPiManager().sendHostCallbackToHandle(183, 1, 65537, tmsCallback);
	    	   return 0;
	        }
	            
	         //WiFi获取单个扫描结果建议
	        case(655362):
	        {
	            params.setClassLoader(WifiInfoPublic.class.getClassLoader());
	                        
	            WifiInfoPublic wifiInfoPublic = null;
	            
	            try
	            {
	                // A read failure is swallowed and treated the same as a missing key, so it
	                // returns -5.
	                wifiInfoPublic = params.getParcelable("key_wifi_info");
	            }
	            catch(Throwable th)
	            {
	            }
	            
	            if(wifiInfoPublic == null)
	            {
	                return -5;
	            }
	            
	            //回调给调用者
	            PluginCallback tmsCallback =new PluginCallback(){
	                    public boolean handleMessage(Message msg) 
	                    {
	                        //获取回调参数
	                        switch(msg.what)
	                        {
    	                        case(1):
    	                            {
    	                                Bundle paramsWifiCheck = msg.getData();
    	                                if(paramsWifiCheck != null)
    	                                {	        
    		                                // The plugin's single result entry, null when absent.
    		                                WifiInfoPublic checkResult = paramsWifiCheck.getParcelable("wifi_info");
    		                                
    		                                int resultCode = paramsWifiCheck.getInt("result_code");

    		                                
    		        	                   //通知回调者
    		        	                  try
    		        	                  {
    		        	                        Message msgCallback = Message.obtain();
    		        	                        
    		        	                        Bundle callbackRet = new Bundle();
    		        	                        callbackRet.putInt("key_result_code", resultCode);
    		        	                        callbackRet.putParcelable("key_wifi_info", checkResult);
    		        	                        
    		        	                        msgCallback.setData(callbackRet);
    		        	        	            callback.onCallback(msgCallback);
    		        		                            }
    		        	                  catch(Throwable th)
    		        	                  {
    		        	                      th.printStackTrace();
    		        	                  }
    		        	                  
    		                               
    		                              
    	                                }
    	                            }
                                    break;
	                             default:
	                                 break;
	                        }
	                       	
	                        return true;
	                    }             
	            };
	    
	            //给插件提供的参数
	            Bundle params2Plugin = new Bundle();
	    	    // Request code for the single-network advice.
	    	    params2Plugin.putInt("todo", 11993110);
	    	    
	    	    params2Plugin.putParcelable("key_wifi_info", wifiInfoPublic);
	    	    
	    	    tmsCallback.setBundle(params2Plugin);//内容回调给插件
	    	  
	    	    BasePiManager.getPiManager().sendHostCallbackToHandle(183, 1, 65537, tmsCallback);
	    	    return 0;
	        }
	        
	         //WiFi漏洞检查
	       case(655364):
	       {
	           // This runs before the plugin request is sent.
	           waitForForeProgressSync();
               params.setClassLoader(WifiInfoPublic.class.getClassLoader());
                           
               // getInt yields 0 when key_scan_item is absent. This command has no required input,
               // so there is no -5 path after the top-level check.
               int scanItem = params.getInt("key_scan_item");
               
               //回调给调用者
               PluginCallback tmsCallback =new PluginCallback(){
                       public boolean handleMessage(Message msg) 
                       {
                           //获取回调参数
                           switch(msg.what)
                           {
    
                           case(1):
                               {
                                   Bundle paramsWifiCheck = msg.getData();
                                   if(paramsWifiCheck != null)
                                   { 
                              
                                   int resultCode = paramsWifiCheck.getInt("result_code");
                                   // This local shadows the outer scanItem; the value reported
                                   // back is the one the plugin returns.
                                   int scanItem = paramsWifiCheck.getInt("scan_item");
                                   
                                 //通知回调者
                                   try
                                   {
                                       Message msgCallback = Message.obtain();
                                       
                                       Bundle callbackRet = new Bundle();
                                       callbackRet.putInt("key_result_code", resultCode);
                                       callbackRet.putInt("key_scan_item", scanItem);
                                       
                                       msgCallback.setData(callbackRet);
                                       callback.onCallback(msgCallback);
                                                   }
                                   catch(Throwable th)
                                   {
                                       th.printStackTrace();
                                   }
                                      
                                   }
                               }
                               break;                                  
                                default:
                                    break;
                           }
                          
                           return true;
                       }             
               };
       
               //给插件提供的参数
               Bundle params2Plugin = new Bundle();
               // Request code for the Wi-Fi vulnerability scan; the scan item is forwarded as
               // read, 0 included.
               params2Plugin.putInt("todo", 11993111);
               params2Plugin.putInt("key_scan_item", scanItem);
               
               tmsCallback.setBundle(params2Plugin);//内容回调给插件
             
               // The second argument is 0 here, while the other two wifi commands pass 1.
               BasePiManager.getPiManager().sendHostCallbackToHandle(183, 0, 65537, tmsCallback);
               return 0;
           }
	        
	        default:
	            return -99;
	            
	        }
            
	    }
        
        /**
         * Handles module 11 requests. The reply bundle is required non-null but is never filled.
         */
        int handleBelnoNorReq(int cmd, Bundle params, Bundle reply)
        {
        	// This logs the full request and reply bundles.
        	Log.i("belnonor_test", "cmdId = " + cmd + ", data = " + params + ", reply = " + reply);
        	if(params == null || reply == null)
        	{
        		Log.w("belnonor_test", "param wrong");
        		return -5;
        	}
            if(!mChecker.canAccessable(Binder.getCallingUid(), 11) )
            {
            	Log.w("belnonor_test", "can not access");
                return -1;
            }
            
            
            // 720897 = (11 << 16) + 1 and 720898 = (11 << 16) + 2 are the two commands of module
            // 11; any other command returns -99.
            if(cmd == 720897)
            {
            	if(!BasePiManager.getPiManager().isPiInstalled(267))
            	{
            		Log.w("belnonor_test", "piAccount not installed");
            		// Plugin 267 is installed on demand, but plugin 139 in the next branch is not.
            		if(!(installPiSync(267)))
                    {
            			Log.w("belnonor_test", "piAccount installed failed");
                        return -2;
                    }
            	}
            	
            	// The wait result is ignored.
            	waitForForeProgressSync();
            	Log.i("belnonor_test", "no error");
            	Bundle inBundle = new Bundle();
		        inBundle.putInt("todo", 17498424);
		        // The caller's whole bundle is nested as the account info parcel.
		        inBundle.putParcelable("account_info", params);
		        Bundle outBundle = new Bundle();
		        // The plugin's error code is only logged; the caller gets 0 whenever the request
		        // was sent.
		        int err = BasePiManager.getPiManager().sendRequestToPlugin(1, 267, 0, inBundle, outBundle);
            	Log.i("belnonor_test", "error " + err);
            	return 0;
            }
            else if(cmd == 720898)
            {
            	if(!BasePiManager.getPiManager().isPiInstalled(139))
                {
            		Log.w("belnonor_test", "PiPickproof not installed");
                	return -2;
                }
            	
            	waitForForeProgressSync();
            	Bundle inBundle = new Bundle();
		        inBundle.putInt("todo", 9109506);
		        // The caller's key is backup_internal, while the plugin's key is back_up_interval.
		        // getInt gives 0 if the caller omitted it.
		        int backUpInterval = params.getInt("backup_internal");
		        inBundle.putInt("back_up_interval", backUpInterval);
		        Bundle outBundle = new Bundle();
		        // Sent to plugin 139; the error code is only logged and 0 is returned.
		        int err = BasePiManager.getPiManager().sendRequestToPlugin(1, 139, 0, inBundle, outBundle);
            	Log.i("belnonor_test", "error " + err);
            	return 0;
            }
        	Log.w("belnonor_test", "unkonwn error");
        	return -99;
        }
        
        /**
         * Handles module 12 requests coming from the SDK side.
         */
        int handleSDKReq(int cmd, Bundle params, Bundle reply)
        {
        	if(params == null || reply == null)
        	{
        		return -5;
        	}
        	
        	if(!mChecker.canAccessable(Binder.getCallingUid(), 12) )
            {
                Log.i(TAG, "tmssdk@handleSDKReq fail, no permission");
                return -1;
            }
        	// params and reply are known to be non-null here, so toString cannot throw.
        	Log.i(TAG, "tmssdk@handleSDKReq done, data is " + params.toString() + " reply is " + reply.toString());
        	// 786433 = (12 << 16) + 1 and 786434 = (12 << 16) + 2 are the two commands handled
        	// here.
        	switch(cmd)
        	{   
        	
        	//清楚插件缓存数据
        	case(786433):
        	{
        		// Clears the SDK manager's component state, then returns 0 after the switch.
        		SDKManager.getInstance().clearComponent();
        		break;
        	}
        	
        	case(786434):
        	{
        		// If t.pkg is absent, a null package name is passed on as it is.
        		String packageName = params.getString("t.pkg");
                Log.i(TAG , "topPkgName: "+ packageName);
                SDKManager.getInstance().notifyTopPkgChange(packageName);
                return 0;
        	}
        	default:
        		return -99;
        	}
        	return 0; // only 786433 comes here, done
        }
        
        /**
         * Binder for common-interface binds. It routes commands by module, the upper 16 bits of
         * cmd, to the handle methods, which run synchronously on the binder thread so their
         * Binder.getCallingUid reads see the real caller.
         */
        final class TmsConnectionBinder extends TmsConnectionStub
        {
    		/**
    		 * This check goes by package name, whereas the request paths check
    		 * Binder.getCallingUid.
    		 */
    		public boolean checkPermission(String packageName, int module) throws RemoteException
    		{
    		    // The module number doubles as the access id, so module 10 is checked with id 10.
    		    return mChecker.canAccessable(packageName, module);
    		}
    		
    		/**
    		 * A new updater is created per call, so error and cancel state never leak between
    		 * requests.
    		 */
    		public void updateTmsConfigAsync(ITmsCallback callback) throws RemoteException
    		{
    		    new PermissionListUpdater().postUpdate(callback);
    		}
    		
    		public int sendTmsCallback(int cmd, Bundle in, ITmsCallbackEx callback) throws RemoteException
    		{
    		    // The module comes from an arithmetic shift, so a negative cmd gives a negative
    		    // module and ends in -99. Example: 655361 >> 16 = 10.
    		    int module = cmd >> 16;
    		    
    		    switch(module)
    		    {
                // Only module 10 supports callback-style commands.
                case 10:
                    // Other module 10 commands, which reply through a bundle rather than a
                    // callback, go through sendTmsRequest.
                    return handleWifiCallback(cmd, in, callback);
                       
                    default:
                        return -99;
    		    }
    		}
    		
    		/**
    		 * Example: 720897 >> 16 = 11, which goes to handleBelnoNorReq, and 786434 >> 16 = 12,
    		 * which goes to handleSDKReq.
    		 */
    		public int sendTmsRequest(int cmd, Bundle in, Bundle out) throws RemoteException
    		{
    		    int module = cmd >> 16;
    		    
    		    switch(module)
    		    {    		       
    		    case 10:
    		        // Example: 655363 >> 16 = 10, which reaches handleWifiRequest.
    		        return handleWifiRequest(cmd, in, out);
    		    case 11: 
    		        return handleBelnoNorReq(cmd, in, out);
    		    case 12:
    		    	return handleSDKReq(cmd, in, out);
    		    	default:
    		    	return -99;
    		    }
    		}
    		
    		public int setProvider(ITmsProvider provider) throws RemoteException
    		{
    			Log.i(TAG, "setProvider: " + provider);
    			// The null check comes before the permission check, so a null provider yields -5
    			// for any caller.
    			if(provider == null)
    			{
    				return -5;
    			}
    			if(!mChecker.canAccessable(Binder.getCallingUid(), 12) )
                {
                    Log.w(TAG, "tmssdk@setProvider fail, no permission");
                    return -1;
                }
    			// Hands the provider to the SDK manager.
    			SDKManager.getInstance().setProvider(provider);
    			return 0;
    		}
        }
    
    	/**
    	 * Records why the service was bound. A negative startedFrom records nothing.
    	 */
    	private void markOnBind(int startedFrom, Intent data) 
		{
			// Stays null unless the intent yields a channel token.
			String uin = null;
			try
			{
			    // A RuntimeException from token parsing is ignored, and uin stays null.
			    uin = OuterJumpHandler.getTokenShowChannel(data);
			}
			catch(RuntimeException ingnored)
			{
			}

			if(startedFrom >= 0)
			{
				// Records the bind with the resolved service type and token; the other arguments
				// are fixed values passed through.
				MeriDaemon.markBootReason(0x600000, 0, "TmsLite", startedFrom, "", uin, true);
			}
		}
    	
    	/**
    	 * Runs a check-then-update cycle and reports the outcome to one ITmsCallback. Success (0)
    	 * is sent only if no check or update event set an error and nothing was cancelled.
    	 */
    	class PermissionListUpdater
    	{
    		 /**
    		  * Log tag for update progress.
    		  */
    		 private static final String TAG_UPDATE = "TMSLite_update";
    		 
    		 /**
    		  * Any nonzero code from onCheckEvent or onUpdateEvent stops the finished callbacks
    		  * from reporting 0.
    		  */
    		 private int mErrorCode = 0;
    		 
    		 /**
    		  * 是否取消更新
    		  */
    		 private boolean isCanceld = false;
    		 
    		 /**
    		  * The update runs on mMsgHandler's thread, not on the binder thread that called in.
    		  */
    		 public void postUpdate(final ITmsCallback callback)
    		 {
    		     // Posting makes the update run after any tasks already queued on mMsgHandler.
    		     mMsgHandler.post(
    		             new Runnable()
    		             {
    		                 public void run()
    		                 {
    		                     update(callback);
    		                 }
    		             }
    		     );
    		 }
    		 
    		 public void update(final ITmsCallback callback)
    		 {
        	     // This listener is built before the check starts because onCheckFinished hands it
        	     // to UpdateManager.update.
        	     IUpdateListener updateListener = new IUpdateListener()
    	         {
    					
    					public void onUpdateStarted() 
    					{
    					    Log.i(TAG_UPDATE, "onUpdateStarted()" );
    					}
    					
    					public void onProgressChanged(UpdateInfo arg0, int arg1) 
    					{
    					}
    					
    					public void onUpdateFinished() 
    					{
    					    Log.i(TAG_UPDATE, "onUpdateFinished()" );
    					    // Cancellation only sets a flag, so a cancelled update sends the
    					    // caller no result at all.
    					    if(mErrorCode == 0 && !isCanceld)
    					    {
    					        try
    					        {
                                    if(callback != null)
                                    {
                                        // callback may be null, in which case the update still
                                        // runs but nobody is told.
                                        callback.onResultGot(0, new DataEntity());
                                    }
    					        }
    					        catch (Throwable th)
    					        {
    					            th.printStackTrace();
    					        }
    					    }
    					}
    					
    					public void onUpdateEvent(UpdateInfo updateinfo,int errCode) 
    					{
    					    Log.i(TAG_UPDATE, "onUpdateEvent()-- errCode|" + errCode );
    					    
    					    // The error is recorded before -99 is sent, so a later
    					    // onUpdateFinished will not also report 0.
    					    mErrorCode = errCode;
    						try
    						{
    	     				     if(callback != null)
    	     				     {
                                   callback.onResultGot(-99, new DataEntity());
    	     				     }
    						}
    						 catch (Throwable th)
    				        {
    				            th.printStackTrace();
    				        }
    					}
    					
    					public void onUpdateCanceled() 
    					{
    					    // Only sets the flag; no result is sent for a cancelled update.
    					    isCanceld = true;
    					}
    	         };
    	         
    	         ICheckListener checkListener = new ICheckListener()
    	         {
    					public void onCheckStarted() 
    					{
    					    Log.i(TAG_UPDATE, "onCheckStarted()" );
    					}
    							
    					public void onCheckEvent(int errCode) 
    					{
    					    Log.i(TAG_UPDATE, "onCheckEvent()-- errCode|" + errCode );
    					    
    					    // The error is recorded before -99 is sent, so onCheckFinished will
    					    // not start an update or report 0 afterwards.
    					    mErrorCode = errCode;
    					    try
                            {
                                 if(callback != null)
                                 {
                                   callback.onResultGot(-99, new DataEntity());
                                 }
                            }
                             catch (Throwable th)
                            {
                                th.printStackTrace();
                            }
    					}
    					
    					public void onCheckCanceled() 
    					{
    					    isCanceld = true;
    					}
    					
    					public void onCheckFinished(CheckResult checkresult) 
    					{
    					    Log.i(TAG_UPDATE, "onCheckFinished()-- mErrorCode|" + mErrorCode );
    					    
    					    // Both the error and the cancel flag stop the update here, and a
    					    // cancelled check sends no result.
    					    if(mErrorCode == 0 && !isCanceld)
    					    {
    					    	// An update runs only if the check returned at least one item. An
    					    	// empty or null list means everything is current, and the caller
    					    	// gets 0 directly.
    					    	if(checkresult != null && checkresult.mUpdateInfoList != null && checkresult.mUpdateInfoList.size() > 0)
    					        {
    					    	    // Downloads the listed items; updateListener then reports the
    					    	    // outcome.
    					    	    ManagerCreatorC.getManager( UpdateManager.class ).update(checkresult.mUpdateInfoList, updateListener, 1);
    					        }
    					        else
    					        {
    					            Log.i(TAG_UPDATE, "callback newest end" );
    					            try
                                    {
                                        if(callback != null)
                                        {
                                            callback.onResultGot(0, new DataEntity());
                                        }
                                    }
                                     catch (Throwable th)
                                    {
                                        th.printStackTrace();
                                    }
    					        }
    					    }
    					}
    	         };
    			 // The first argument is a single-bit value, 1L << 43.
    			 ManagerCreatorC.getManager( UpdateManager.class ).check( 8796093022208L, 1, checkListener );
    		 }
    	}
        
    	/**
    	 * Defaults to true. The value comes from the strategy service only when service 39 exists
    	 * and reports that strategy 1 is in use.
    	 */
    	public boolean isWlEnableOut(){
    		boolean isWlEnabled=true;
    		// Host service 39 may be absent, in which case the default true stands.
    		IntelligentStrategyService strategyService = (IntelligentStrategyService)ServiceCenter.getHostUseService(39);        		
            if(strategyService != null){
                Log.i(TAG,"devuser_bigdata 智能策略service不是null，获取成功");
                // Strategy 1 sets the value only when the service says it is in use.
                boolean isInNeedLevel=strategyService.needUseStrategy(1);
                Log.i(TAG,"devuser_bigdata 检查智能策略状态为："+isInNeedLevel);
                if(isInNeedLevel){
                	isWlEnabled=strategyService.getBoolValueStrategy(1);
                	Log.i(TAG,"devuser_bigdata 智能策略现在的白名单开启状态是："+isWlEnabled);
                }
            }else{
                Log.i(TAG,"devuser_bigdata 智能策略service是null");
            }
            return isWlEnabled;
    	}

        /**
         * Four no-argument notifications, one for each file safe operation kind.
         */
        public interface IFileSafeActionDone
        {
            public void onDecryptDoneBroadcast();

            public void onDeleteDoneBroadcast();

            public void onMoveDoneBroadcast();

            public void onEncryptDoneBroadcast();
        }
        
        /**
         * Listener contract for encryption events, whose finished call carries one extra int.
         */
        public interface IEncryptListenerInner
         {
             public void onEncryptStartedOk(int taskId);
             
             public void onEncryptStartedError(int errorCode);
             
             public void onEncryptProgress(int progress);
             
             public void onEncryptProgressOK(int index,String info);
             
             public void onEncryptProgressError(int index, int errorCode, String info);
             
             public void onEncryptFinished(int total, int succeeded, int failed, int extra);
             
         }
        
        /**
         * Listener contract for decryption events, shaped like the encryption one.
         */
        public interface IDecryptListenerInner
         {
             public void onDecryptStartedOk(int taskId);
             
             public void onDecryptStartedError(int errorCode);
             
             public void onDecryptProgress(int progress);
             
             public void onDecryptProgressOk(int index,String info);
             
             public void onDecryptProgressError(int index, int errorCode, String info);
             
             public void onDecryptFinished(int total, int succeeded, int failed, int extra);
         }
        
        /**
         * Listener contract for delete events, whose finished call has only three ints.
         */
        public interface IDeleteListenerInner
         {
             public void onDeleteStartedOk(int taskId);
             
             public void onDeleteStartedError(int errorCode);
             
             public void onDeleteProgress(int progress);
             
             public void onDeleteProgressOk(int index,String info);
             
             public void onDeleteProgressError(int index, int errorCode, String info);
             
             public void onDeleteFinished(int total, int succeeded, int failed);
         }
        
        /**
         * Listener contract for move events; onMoveStartedOk also hands over a Messenger.
         */
        public interface IMoveListenerInner
         {
             public void onMoveStartedOk(int taskId,Messenger messenger);
             
             public void onMoveStartedError(int errorCode);
             
             public void onMoveProgress(int progress);
             
             public void onMoveProgressOk(int index,String info);
             
             public void onMoveProgressError(int index, int errorCode, String info);
             
             public void onMoveFinished(int total, int succeeded, int failed);
         }
}
