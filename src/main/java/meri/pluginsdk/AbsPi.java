/*
 * Base class for plugins: it keeps the context handed over by the lifecycle callbacks and the id
 * and run type set through setProperty, and sends requests and callbacks to the host, other
 * plugins or other products through the MDozeController singleton. Asynchronous and cross-product
 * requests follow one pattern: a uid from BasePiApplication.getAllocatedId keys a pair of
 * SparseArrays holding the caller's callback and input bundle, the request leaves with that uid,
 * and onRequestCallback or onAppRequestCallback later looks up the pair, removes it and invokes
 * the callback. Callback registration uses a separate lock-guarded map that onDestroy clears.
 * Handler methods that subclasses may override default to doing nothing and returning 0, null or
 * false.
 */
package meri.pluginsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;

import com.meri.common.FakePi;
import com.tencent.server.back.MDozeController;
import com.tencent.server.base.BasePiApplication;
import com.tencent.server.base.BasePiManager;
import com.tencent.server.base.PiCallbackShell;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import meri.service.IPreferenceService;
import meri.util.FeatureUtil;
import meri.util.ProcessUtil;
import meri.util.ProductAdapter;

import pelmelix.common.messageloop.AsyncTask;
import pelmelix.common.utils.Log;

/**
 * 插件实现者可以继承此类编写插件业务
 */
public abstract class AbsPi implements IPi {
    /**
     * Tag for every log line of this class; it is static, so all plugin instances share it.
     */
    static String TAG = "AbsPi";
    /**
     * When true, onDestroy drops mPiContext; when false the context stays set after destroy.
     */
    public boolean mRecycle = true;
    protected PluginContext mPiContext;
    /**
     * Stays -1 until setProperty("p.id", ...) assigns it; every outgoing request and every log
     * line uses it as the source id, so anything sent earlier carries -1.
     */
    public int mPiId = -1;
    /**
     * Default run type until setProperty("p.rt", ...) replaces it.
     */
    public int mRunType = 4;
    public int mRunTag = 0;        //运行的生命周期标志 1:onInstall  2:onCreate  onInall->onCreate 3

    @Override
    public void onInstall(PluginContext context, boolean virgin) {
        mPiContext = context;
        mRunTag |= 0x00000001;
    }

    @Override
    public void onCreate(PluginContext context) {
        mPiContext = context;
        mRunTag |= 0x00000002;
    }

    /**
     * Default unload answer is PiUnloadState(1); subclasses override it to report another state.
     */
    @Override
    public PiUnloadState onPrepareUnload() {
        Log.i(TAG, "plugin(" + mPiId + ") onPrepareUnload");
        return new PiUnloadState(1);
    }

    @Override
    public void onDestroy() throws Exception {
        Log.i(TAG, "plugin(" + mPiId + ") onDestroy");
        mCallbackMapLock.writeLock().lock();
        try {
            if (mCallbackMap != null && mCallbackMap.size() > 0)
                Log.e(TAG, "PluginCallback doesn't total removed when destroy");
            if (mCallbackMap != null) {
                mCallbackMap.clear();
                mCallbackMap = null;
            }
        } finally {
            mCallbackMapLock.writeLock().unlock();
        }
        // The context is released only when mRecycle is set; otherwise getPluginContext keeps
        // returning it after destroy.
        if (mRecycle) {
            mPiContext = null;
            Log.d(TAG, "plugin(" + mPiId + ") onDestroy, recycle mPiContext");
        } else {
            Log.d(TAG, "plugin(" + mPiId + ") onDestroy, not recycle mPiContext");
        }
    }

    @Override
    public void onUninstall() {
        Log.i(TAG, "plugin(" + mPiId + ") onUninstall");
    }

    /**
     * Default answer to a synchronous request from another plugin: returns 0 and leaves outBundle
     * untouched. Plugins override it to reply.
     */
    public int handleOuterRequest(int srcPluginId, Bundle inBundle, Bundle outBundle) {
        return 0;
    }

    /**
     * Default answer to a callback registration from another plugin; returns 0 and stores nothing.
     */
    public int handleOuterCallback(int srcPluginId, int callbackId, PluginCallback callback) {
        return 0;
    }

    @Override
    public final void setProperty(String propName, Object propObj) {
        if ("p.id".equals(propName)) {
            mPiId = (Integer) propObj;
        } else if ("p.rt".equals(propName)) {
            mRunType = (Integer) propObj;
        }
    }

    public PluginContext getPluginContext() {
        return mPiContext;
    }

    @Deprecated
    public final int sendRequestToHandleByHost(Bundle inBundle, Bundle outBundle) {
        int ret = MDozeController.getInstance().sendRequestToHost(inBundle, outBundle);
        return ret;
    }

    /**
     * Synchronous request to a foreground plugin (run type 0). A null outBundle is replaced by a
     * local Bundle, so the caller then sees only the return code. "plugin.request.tp" defaults to
     * 0 unless the caller set it, and any "source.request.process" entry is removed before
     * sending. inBundle must be non-null, since its class loader is set unconditionally.
     */
    @Deprecated
    public final int sendRequestToHandleByForePlugin(final int destId,
                                                     Bundle inBundle, Bundle outBundle) {
        if (outBundle == null) {
            outBundle = new Bundle();
        }
        if (!outBundle.containsKey("plugin.request.tp")){
            outBundle.putInt("plugin.request.tp", 0);
        }
        ClassLoader oldLoader = this.getClass().getClassLoader();
        // Sets inBundle's loader to the plugin's own class loader, so Parcelable classes defined
        // by this plugin can be unmarshalled from it.
        inBundle.setClassLoader(oldLoader);
        outBundle.remove("source.request.process");
        int ret = MDozeController.getInstance().sendRequestToPlugin(mPiId,
                        destId, 0, inBundle, outBundle);
        // Resets outBundle's loader after the call so that the caller can read reply values whose
        // classes belong to this plugin.
        outBundle.setClassLoader(oldLoader);
        return ret;
    }

    /**
     * Same preparation as sendRequestToHandleByForePlugin, but it targets the background plugin
     * with run type 1.
     */
    @Deprecated
    public final int sendRequestToHandleByBackPlugin(final int destId,
                                                     Bundle inBundle, Bundle outBundle) {
        if (outBundle == null) {
            outBundle = new Bundle();
        }
        if (!outBundle.containsKey("plugin.request.tp")){
            outBundle.putInt("plugin.request.tp", 0);
        }
        ClassLoader oldLoader = this.getClass().getClassLoader();
        inBundle.setClassLoader(oldLoader);
        outBundle.remove("source.request.process");
        int ret = MDozeController.getInstance().sendRequestToPlugin(mPiId,
                        destId, 1, inBundle, outBundle);
        outBundle.setClassLoader(oldLoader);
        return ret;
    }

    @Deprecated
    void ensureCallbackMap() {
        if (mCallbackMap == null) {
            mCallbackMap = new HashMap<Integer, PluginCallback>();
        }
    }

    /**
     * Maps PluginCallback.getId() to the registered callback. It is null until the first
     * registration and is set back to null by onDestroy.
     */
    @Deprecated
    HashMap<Integer, PluginCallback> mCallbackMap;
    /**
     * The read lock guards lookups in receiveCallback; the write lock guards put, remove and
     * clear.
     */
    @Deprecated
    ReentrantReadWriteLock mCallbackMapLock = new ReentrantReadWriteLock();

    /**
     * Result codes: 0 when the callback's handleMessage returns true, -999 when it returns false,
     * -1 when the map is absent or the id is not registered. handleMessage runs after the read
     * lock is released, so a slow handler does not block registration tasks.
     */
    @Deprecated
    public final int receiveCallback(int callbackId, Message msg) {
        int ret = -1;
        if (mCallbackMap != null) {
            PluginCallback cb = null;
            mCallbackMapLock.readLock().lock();
            try {
                cb = mCallbackMap.get(callbackId);
            } finally {
                mCallbackMapLock.readLock().unlock();
            }
            if (cb != null) {
                ret = (cb.handleMessage(msg) ? 0 : -999);
            } else {
                ret = -1;
            }
        } else {
            ret = -1;
        }
        return ret;
    }

    /**
     * A null callback returns -9 at once; otherwise the method returns 0 before any work happens.
     * The posted task wraps the callback in a PiCallbackShell carrying mPiId, updates the map and
     * then notifies the host with runtype. Because of the post, receiveCallback can still return
     * -1 for a just-registered id until the task runs.
     */
    @Deprecated
    public final int sendCallbackToHandleByHost(final int runtype,
                                                final int callbackAction, final PluginCallback callback) {
        if (callback == null) {
            return -9;
        }
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                final int callbackId = callback.getId();
                PiCallbackShell cs = new PiCallbackShell(mPiId, callback, 0);
                ensureCallbackMap();
                mCallbackMapLock.writeLock().lock();

                try {
                    // Action 65537 stores the callback under its id and 65538 removes it; any
                    // other action leaves the map unchanged but is still forwarded. Example:
                    // registering id 7 with 65537 and later sending 65538 for id 7 makes
                    // receiveCallback(7, msg) return -1 again.
                    if (callbackAction == 65537) {
                        mCallbackMap.put(callbackId, callback);
                    } else if (callbackAction == 65538) {
                        mCallbackMap.remove(callbackId);
                    }
                } finally {
                    mCallbackMapLock.writeLock().unlock();
                }
                MDozeController.getInstance().sendCallbackToHost(runtype, callbackAction, cs);
            }
        };
        BasePiApplication.getThreadHandler().post(task);

        return 0;
    }

    /**
     * Builds the shell eagerly and delegates with run type 0. It returns 0 in every case,
     * including a null callback, which doSendCallbackToHandle drops without any message.
     */
    @Deprecated
    public final int sendCallbackToHandleByForePlugin(final int destId,
                                                      final int callbackAction, final PluginCallback callback) {
        PiCallbackShell cs = new PiCallbackShell(mPiId, callback, 0);
        doSendCallbackToHandle(destId, callbackAction, callback, cs, 0);

        return 0;
    }

    /**
     * Shared by the fore and back callback senders. A null callback is ignored. Otherwise the
     * posted task applies the same 65537 put / 65538 remove rule as the host variant, discards any
     * exception from the map update, and then sends the action and shell to destId with mPiId as
     * source.
     */
    @Deprecated
    protected final void doSendCallbackToHandle(final int destId,
                                                final int callbackAction, final PluginCallback callback, final PiCallbackShell cs,
                                                final int runtype) {
        if (callback == null) {
            return;
        }
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                final int callbackId = callback.getId();
                ensureCallbackMap();
                try {
                    mCallbackMapLock.writeLock().lock();
                    if (callbackAction == 65537) {
                        mCallbackMap.put(callbackId, callback);
                    } else if (callbackAction == 65538) {
                        mCallbackMap.remove(callbackId);
                    }
                } catch (Exception e) {
                } finally {
                    mCallbackMapLock.writeLock().unlock();
                }

                MDozeController.getInstance().sendCallbackToPlugin(mPiId,
                        destId, runtype, callbackAction, cs);
            }
        };
        BasePiApplication.getThreadHandler().post(task);
    }

    /**
     * Background-plugin counterpart of sendCallbackToHandleByForePlugin, passing run type 1.
     */
    @Deprecated
    public final int sendCallbackToHandleByBackPlugin(final int destId,
                                                      final int callbackAction, final PluginCallback callback) {
        PiCallbackShell cs = new PiCallbackShell(mPiId, callback, 0);
        doSendCallbackToHandle(destId, callbackAction, callback, cs, 1);

        return 0;
    }

    /**
     * Parallel maps keyed by the request uid: the callback awaiting the reply and the original
     * input bundle handed back with it. They are not synchronized; the shown code writes and
     * removes entries only in tasks posted to the plugin manager's async handler.
     */
    SparseArray<CommonConst.MeriCallback> mAsynCallbackMap = new SparseArray();
    SparseArray<Bundle> mAsynBundleMap = new SparseArray();

    /**
     * Asynchronous request to a foreground plugin: destination process 0, request type 0.
     */
    public final void sendAsynRequestToForePlugin(int destId, Bundle inBundle, CommonConst.MeriCallback callback) {
        sendAsynRequestToPlugin(destId, 0, 0, inBundle, callback);
    }

    /**
     * Asynchronous request to a background plugin: destination process 1, request type 0.
     */
    public final void sendAsynRequestToBackPlugin(int destId, Bundle inBundle, CommonConst.MeriCallback callback) {
        sendAsynRequestToPlugin(destId, 1, 0, inBundle, callback);
    }

    /**
     * Sends to destination id 1 and uses the current process run type as destination process, so
     * the request targets the same kind of process the caller runs in.
     */
    public final void sendAsynRequestToToHost(Bundle inBundle, CommonConst.MeriCallback callback) {
        int destId = 1;
        int srcProc = BasePiApplication.getCurrentProcessRuntype();

        sendAsynRequestToPlugin(destId, srcProc, 0, inBundle, callback);
    }

    /**
     * Wraps the caller's callback to add a 30-second watchdog around a plugin-start request. Both
     * forwarding methods tolerate a missing real callback.
     */
    private class AsynRequestProxyCallback implements CommonConst.MeriCallback {
        public CommonConst.MeriCallback mTrueCallback = null;

        public void onCallback(Bundle inBundle, Bundle outBundle) {
            if (mTrueCallback != null)
                mTrueCallback.onCallback(inBundle, outBundle);
        }

        public void onHostFail(int errCode, String errMsg, Bundle inBundle) {
            if (mTrueCallback != null)
                mTrueCallback.onHostFail(errCode, errMsg, inBundle);
        }

        /**
         * One timer per proxy; onRequestPost creates it at most once.
         */
        private Timer mTimer = null;

        /**
         * Schedules a single task 30000 ms after the request is queued. beforeRequestHandle
         * cancels it, so it fires only if the destination never starts handling. When it fires, it
         * logs the plugin class, source and destination ids and every inBundle key:value pair. If
         * "plugin_open_key" is 1, it also reports feature 262832 with "<id>;-126" (for id 5,
         * "5;-126") and passes a RuntimeException to handleCatchException. Exceptions while
         * building the message are caught, so the timer thread does not die.
         */
        public void onRequestPost(final int destId, final Bundle inBundle) {
            if (mTimer == null) {
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            String errmsg = "AsynRequestNotHandleException\n" + mPiContext.getPiInstance().getClass().getName()
                                    + ", srcId: " + mPiId + ", dsetId: " + destId;
                            StringBuilder sb = new StringBuilder();
                            sb.append(", inBundle[");
                            for (Iterator it = inBundle.keySet().iterator(); it.hasNext(); ) {
                                String key = (String) it.next();
                                sb.append("" + key + ":" + inBundle.get(key));
                                if (it.hasNext()) {
                                    sb.append(",");
                                }
                            }
                            sb.append("]");
                            errmsg += ", " + sb.toString();
                            int opentag = inBundle != null ? inBundle.getInt("plugin_open_key") : -1;
                            if (opentag == 1) {
                                int pluginid = inBundle.getInt("SrT10A");
                                Log.i("plugin_open_tag", "Meri-->public async request to start plugin " + pluginid + ", overtime");
                                ArrayList<String> params = new ArrayList();
                                params.add("" + pluginid + ";" + -126);
                                FeatureUtil.reportString(FakePi.getInstance().getPluginContext(), 262832, params, 4);
                                BasePiApplication.handleCatchException(new RuntimeException(errmsg));
                            }
                            Log.e(TAG, errmsg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                mTimer = new Timer("[AsynRequestTimer]");
                mTimer.schedule(task, 30000L);
                Log.i("AsynCall", "start timer");
            }
        }

        /**
         * Stops the watchdog as soon as handling begins; Timer.cancel discards the pending task,
         * and any Throwable from it is swallowed. mTimer is not cleared, so a repeated call only
         * cancels again.
         */
        public void beforeRequestHandle() {
            if (mTimer != null) {
                try {
                    mTimer.cancel();
                } catch (Throwable e) {
                }
                Log.i("AsynCall", "cancel timer");
            }
        }
    }

    /**
     * Called with the request uid when the destination starts handling. Only proxy callbacks have
     * a timer to stop; plain callbacks and unknown uids are left alone.
     */
    public final void beforeAsynRequestHandle(final int uid) {
        CommonConst.MeriCallback callback = mAsynCallbackMap.get(uid);
        if (callback != null && callback instanceof AsynRequestProxyCallback) {
            ((AsynRequestProxyCallback) callback).beforeRequestHandle();
        }
    }

    /**
     * The proxy is installed only when the current process run type and destProc are both 0 and
     * the bundle has "plugin_open_key" equal to 1. In that case feature 262831 is reported with
     * "<id>;0" and the watchdog starts before the task is even queued, so time spent waiting in
     * the queue counts toward the 30 seconds. All other requests keep the caller's callback
     * unchanged.
     */
    protected void sendAsynRequestToPlugin(final int destId, final int destProc, final int reqType, final Bundle inBundle,
                                           CommonConst.MeriCallback callback) {
        int srcProc = BasePiApplication.getCurrentProcessRuntype();
        AsynRequestProxyCallback proxy = null;
        CommonConst.MeriCallback proxyCallback = callback;
        if (srcProc == 0 && srcProc == destProc) {
            // A null bundle yields tag -1 here, so no proxy is created for it.
            int opentag = inBundle != null ? inBundle.getInt("plugin_open_key") : -1;
            if (opentag == 1) {
                int pluginid = inBundle.getInt("SrT10A");
                Log.i("plugin_open_tag", "Meri-->receive async request to start plugin " + pluginid);
                ArrayList<String> params = new ArrayList();
                params.add("" + pluginid + ";" + 0);
                FeatureUtil.reportString(FakePi.getInstance().getPluginContext(), 262831, params, 4);
                proxy = new AsynRequestProxyCallback();
                proxy.mTrueCallback = callback;
                proxy.onRequestPost(destId, inBundle);
                proxyCallback = proxy;
            }
        }
        final int srcProc2 = srcProc;
        final CommonConst.MeriCallback callback2 = proxyCallback;

        final Runnable task = new Runnable() {
            @Override
            public void run() {
                int srcId = mPiId;
                // The uid is allocated per request inside the task; the same value later keys
                // beforeAsynRequestHandle and onRequestCallback.
                int uid = BasePiApplication.getAllocatedId();
                // Entries are recorded only when a callback exists, so replies to fire-and-forget
                // requests find nothing in the maps.
                if (callback2 != null) {
                    mAsynCallbackMap.put(uid, callback2);
                    mAsynBundleMap.put(uid, inBundle);
                }
                inBundle.setClassLoader(this.getClass().getClassLoader());
                // The final flag uses the caller's original callback, so wrapping it in a proxy
                // never changes whether a reply is requested.
                MDozeController.getInstance().sendAsynRequestToPlugin(srcId, srcProc2, destId, destProc, inBundle, reqType, uid,
                        callback != null);
            }
        };
        BasePiManager.getPiManager().getAsynHandler().post(task);
    }

    /**
     * Default receiver of asynchronous requests ignores them and never calls the callback; plugins
     * override it to answer.
     */
    public void handleOuterAsynRequest(int srcId, Bundle inBundle, CommonConst.MeriRecvCallback callback) {
    }

    /**
     * Sets the reply bundle's loader on the calling thread, then looks up the callback on the
     * async handler, which is where the maps are written, and runs the callback itself on the
     * manager's async loop. On success, exceptions from onCallback go to handleCatchException. On
     * failure, onHostFail receives "err.code" and "err.msg", or -1 and "" when there is no reply
     * bundle; exceptions there are not caught here.
     */
    public final void onRequestCallback(final int uid, boolean isFail, Bundle outBundle) {
        final boolean tempIsFail = isFail;
        final Bundle tempBundle = outBundle;
        if (outBundle != null) {
            ClassLoader loader = this.getClass().getClassLoader();
            if (loader != null) {
                outBundle.setClassLoader(loader);
            }
        }
        final String clazzName = this.getClass().getName();
        BasePiManager.getPiManager().getAsynHandler().post(new Runnable() {
            public void run() {
                int errCode = -1;
                if (tempBundle != null) {
                    errCode = tempBundle.getInt("err.code");
                }
                CommonConst.MeriCallback callback = mAsynCallbackMap.get(uid);
                Bundle inBundle = mAsynBundleMap.get(uid);
                // Error code -134 keeps the entry, so a later reply with the same uid still finds
                // the callback. Example: a reply with -134 notifies the callback and keeps the
                // pair; a following reply with code 0 notifies it again and removes both entries.
                if (errCode != -134) {
                    mAsynCallbackMap.remove(uid);
                    mAsynBundleMap.remove(uid);
                }
                final StringBuilder msgSb = new StringBuilder();
                msgSb.append("[AsynRequest][onCallback]src: " + mPiId +
                        ", uid: " + uid + ", isFail: " + tempIsFail);
                if (callback != null) {
                    BasePiManager.getPiManager().getAsynLoop().postTask(new AsyncTask() {
                        @Override
                        public void run() {
                            Log.i(TAG, msgSb.toString() + ", callback, call_pi run");
                            long sTime = System.currentTimeMillis();
                            if (!tempIsFail) {
                                try {
                                    callback.onCallback(inBundle, tempBundle);
                                } catch (Exception e) {
                                    BasePiApplication.handleCatchException(e);
                                }
                            } else {
                                int errCode = -1;
                                String errMsg = "";
                                if (tempBundle != null) {
                                    errCode = tempBundle.getInt("err.code");
                                    errMsg = tempBundle.getString("err.msg");
                                }
                                callback.onHostFail(errCode, errMsg, inBundle);
                            }
                            Log.i(TAG, msgSb.toString() + ", callback, call_pi end, use: "
                                    + (System.currentTimeMillis() - sTime) + "ms");
                        }
                    });
                } else {
                    Log.i(TAG, msgSb.toString() + ", callback, call_pi end, callback is null");
                }
            }
        });
    }

    /**
     * Uid-keyed callback and input-bundle maps for cross-product requests. doProductCommunication
     * fills them and the timeout runnable or onAppRequestCallback empties them, all on
     * BasePiApplication's thread handler.
     */
    SparseArray<CommonConst.AppCallback> mAppCallbackMap = new SparseArray();
    SparseArray<Bundle> mAppBundleMap = new SparseArray();

    /**
     * 产品间套件开始
     */
    public void send_P2Q_Request(final int destId, final int destProcess,
                                 final Bundle inBundle, final CommonConst.AppCallback callback,
                                 final int waitTime) {
        // All checks run on the thread handler, and each failure calls onHostFail with product 1.
        // Current product type 1 is rejected with -53, and a destProcess outside 0, 1, 100 and 101
        // with -9. A nonzero isAllowCommunicate(1) result is reported only for -1, -54 and -38;
        // other nonzero codes return silently. Process 1 must be alive under the package name and
        // process 0 under package plus ":fore"; 100 and 101 skip the liveness check. Finally 0 and
        // 100 map to inner process 0, and 1 and 101 to inner process 1.
        Log.i(TAG, "send_P2Q_Request destId=" + destId + " destProcess=" + destProcess);

        BasePiApplication.getThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "send_P2Q_Request inhandler destId=" + destId + " destProcess=" + destProcess);

                int srcProduct = ProductAdapter.getInstance().getProductType();
                if (1 == srcProduct) {
                    int errCode = -53;
                    String errMsg = "QQSecure cannot use this interface!";
                    if (callback != null) {
                        callback.onHostFail(1,
                                inBundle, errCode, errMsg);
                    }
                    Log.e(TAG, errMsg);
                    return;
                }

                if (destProcess != 100
                        && destProcess != 0
                        && destProcess != 101
                        && destProcess != 1) {
                    int errCode = -9;
                    String errMsg = "error param destProcess";
                    if (callback != null) {
                        callback.onHostFail(1,
                                inBundle, errCode, errMsg);
                    }
                    Log.e(TAG, errMsg);
                    return;
                }

                int errCode = ProductAdapter.getInstance().isAllowCommunicate(1);
                String pkgName = ProductAdapter.getInstance().productType2Pkg(1);

                if (errCode != 0) {
                    if (callback != null) {
                        switch (errCode) {
                            case -1: {
                                String errMsg = "cannot find the dest product " + pkgName;
                                callback.onHostFail(1,
                                        inBundle, errCode, errMsg);
                                break;
                            }
                            case -54: {
                                String errMsg = "the dest product doesn't support communication";
                                callback.onHostFail(1,
                                        inBundle, errCode, errMsg);
                                break;
                            }
                            case -38: {
                                String errMsg = "the signature of product is invalid";
                                callback.onHostFail(1,
                                        inBundle, errCode, errMsg);
                                break;
                            }
                        }
                    }
                    return;
                }

                boolean needCheckProc = true;
                if (destProcess == 101
                        || destProcess == 100) {
                    needCheckProc = false;
                }

                if (needCheckProc) {
                    String processName = "";
                    if (destProcess == 1) {
                        processName = pkgName;
                    } else {
                        processName = pkgName + ":fore";
                    }
                    if (!ProcessUtil.isProcessAlive(processName)) {
                        int proErrCode = -55;
                        String errMsg = "p2q: the destProcess isnot exist: " + processName;
                        if (callback != null) {
                            callback.onHostFail(1,
                                    inBundle, proErrCode, errMsg);
                        }
                        Log.e(TAG, errMsg);
                        return;
                    }
                }

                int innerDestProcess = -1;
                if (destProcess == 0
                        || destProcess == 100) {
                    innerDestProcess = 0;
                } else {
                    innerDestProcess = 1;
                }

                //parma check end
                doProductCommunication(1, destId,
                        innerDestProcess, inBundle, callback, waitTime);
            }
        });
    }

    /**
     * Mirror of send_P2Q_Request with the roles reversed: it is allowed only when the current
     * product type is 1, it checks and targets destProduct, and it reports that product in every
     * failure callback. Example: destProcess 100 skips the liveness check and becomes inner
     * process 0.
     */
    public void send_Q2P_Request(final int destProduct,
                                 final int destId, final int destProcess,
                                 final Bundle inBundle,
                                 final CommonConst.AppCallback callback,
                                 final int waitTime) {
        Log.i(TAG, "send_Q2P_Request destProduct=" + destProduct
                + " destId=" + destId + " destProcess=" + destProcess);

        BasePiApplication.getThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "send_Q2P_Request inhandler destProduct=" + destProduct
                        + " destId=" + destId + " destProcess=" + destProcess);

                int srcProduct = ProductAdapter.getInstance().getProductType();
                if (1 != srcProduct) {
                    int errCode = -53;
                    String errMsg = "Only QQSecure can use this interface!";
                    if (callback != null) {
                        callback.onHostFail(destProduct,
                                inBundle, errCode, errMsg);
                    }
                    Log.e(TAG, errMsg);
                    return;
                }

                // Only these four destination values are accepted; the plain ones (0, 1) get a
                // liveness check below and the 100-range ones do not.
                if (destProcess != 100
                        && destProcess != 0
                        && destProcess != 101
                        && destProcess != 1) {
                    int errCode = -9;
                    String errMsg = "error param destProcess";
                    if (callback != null) {
                        callback.onHostFail(destProduct,
                                inBundle, errCode, errMsg);
                    }
                    Log.e(TAG, errMsg);
                    return;
                }

                int errCode = ProductAdapter.getInstance().isAllowCommunicate(destProduct);
                String pkgName = ProductAdapter.getInstance().productType2Pkg(destProduct);
                // Other nonzero codes return here without notifying the callback.
                if (errCode != 0) {
                    if (callback != null) {
                        switch (errCode) {
                            case -1: {
                                String errMsg = "cannot find the dest product " + pkgName;
                                callback.onHostFail(destProduct, inBundle, errCode, errMsg);
                                break;
                            }
                            case -54: {
                                String errMsg = "the dest product doesn't support communication";
                                callback.onHostFail(destProduct, inBundle, errCode, errMsg);
                                break;
                            }
                            case -38: {
                                String errMsg = "the signature of product is invalid";
                                callback.onHostFail(destProduct, inBundle, errCode, errMsg);
                                break;
                            }
                        }
                    }
                    return;
                }

                boolean needCheckProc = true;
                if (destProcess == 101
                        || destProcess == 100) {
                    needCheckProc = false;
                }

                // Requires the target process to be running before sending; a missing process
                // fails with -55 instead of waiting for the timeout.
                if (needCheckProc) {
                    String processName = "";
                    if (destProcess == 1) {
                        processName = pkgName;
                    } else {
                        processName = pkgName + ":fore";
                    }
                    if (!ProcessUtil.isProcessAlive(processName)) {
                        int proErrCode = -55;
                        String errMsg = "q2p: the destProcess isnot exist: " + processName;
                        if (callback != null) {
                            callback.onHostFail(destProduct, inBundle, proErrCode, errMsg);
                        }
                        Log.e(TAG, errMsg);
                        return;
                    }
                }

                int innerDestProcess = -1;
                if (destProcess == 0
                        || destProcess == 100) {
                    innerDestProcess = 0;
                } else {
                    innerDestProcess = 1;
                }

                //parma check end
                doProductCommunication(destProduct, destId, innerDestProcess,
                        inBundle, callback, waitTime);
            }
        });
    }

    /**
     * Sends one cross-product request. waitTime is in seconds, and a negative value means 10
     * seconds: waitTime 3 gives 3000 ms, -1 gives 10000 ms, 0 gives a timeout that runs on the
     * next handler pass. inBundle must be non-null because its loader is set unconditionally.
     */
    private void doProductCommunication(final int destProduct,
                                        final int destId, final int destProc,
                                        final Bundle inBundle,
                                        CommonConst.AppCallback callback, int waitTime) {

        final int srcProduct = ProductAdapter.getInstance().getProductType();
        final int srcId = mPiId;
        final int srcProc = BasePiApplication.getCurrentProcessRuntype();
        int uid = BasePiApplication.getAllocatedId();
        boolean needCallback = false;
        if (callback != null) {
            needCallback = true;
        }
        int rWaitTime = 10;
        if (waitTime >= 0) {
            rWaitTime = waitTime;
        }
        rWaitTime *= 1000;

        inBundle.setClassLoader(this.getClass().getClassLoader());
        //record inbundle and callback
        if (callback != null) {
            mAppBundleMap.put(uid, inBundle);
            mAppCallbackMap.put(uid, callback);

            final int uidInt = uid;
            // If the entry is still present when the delay expires, the caller gets -24 and the
            // entry is removed. A reply arriving first removes it in onAppRequestCallback, so this
            // runnable then does nothing. Both run on the same handler, so only one of them ever
            // delivers a result.
            BasePiApplication.getThreadHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    CommonConst.AppCallback cbInMap = mAppCallbackMap
                            .get(uidInt);
                    if (cbInMap != null) {
                        int errCode = -24;
                        String errMsg = "waiting callback but timeout";

                        Bundle inBundle = mAppBundleMap.get(uidInt);
                        cbInMap.onHostFail(1,
                                inBundle, errCode, errMsg);
                        mAppBundleMap.remove(uidInt);
                        mAppCallbackMap.remove(uidInt);
                        Log.i(TAG, errMsg);
                    }
                }
            }, rWaitTime);
        }

        // Carries source product, id and process plus the uid, so the reply can be routed back to
        // onAppRequestCallback on this instance.
        MDozeController.getInstance().sendAppRequestToApp(srcProduct, srcId, srcProc,
                destProduct, destId, destProc, inBundle, uid, needCallback);

    }

    /**
     * Default receiver of requests from product type 1; it ignores them and never calls the
     * callback.
     */
    public void handle_Q2P_Request(int srcPiId, Bundle inBundle,
                                   CommonConst.AppRecvCallback callback) {

    }

    /**
     * Default receiver of requests from another product; it ignores them and never calls the
     * callback.
     */
    public void handle_P2Q_Request(int srcProduct, int srcPiId, Bundle inBundle,
                                   CommonConst.AppRecvCallback callback) {

    }

    /**
     * Entries are removed unconditionally, unlike the -134 rule for plugin async replies, so each
     * uid is answered at most once. A uid already consumed by the timeout only logs. The callback
     * runs directly on the thread handler, and its exceptions are not caught here. Failures use
     * "err.code" and "err.msg", or -1 and "" when there is no reply bundle.
     */
    public final void onAppRequestCallback(final int destProduct, final int uid,
                                           boolean isFail, Bundle outBundle) {
        final boolean tempIsFail = isFail;
        final Bundle tempBundle = outBundle;
        if (outBundle != null) {
            ClassLoader loader = this.getClass().getClassLoader();
            outBundle.setClassLoader(loader);
        }

        BasePiApplication.getThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                CommonConst.AppCallback callback = mAppCallbackMap.get(uid);
                Bundle inBundle = mAppBundleMap.get(uid);
                mAppCallbackMap.remove(uid);
                mAppBundleMap.remove(uid);

                if (callback != null) {
                    if (!tempIsFail) {
                        callback.onCallback(destProduct, inBundle, tempBundle);
                    } else {
                        int errCode = tempBundle != null ? tempBundle
                                .getInt("err.code") : -1;
                        String errMsg = tempBundle != null ? tempBundle
                                .getString("err.msg") : "";
                        callback.onHostFail(destProduct, inBundle, errCode,
                                errMsg);
                    }
                } else {
                    Log.v(TAG, "cannot find callbcak for " + uid);
                }
            }
        });

    }

    /**
     * Returning null means the plugin declares no database creators; subclasses override it to
     * supply them.
     */
    @Override
    public List<IDBCreator> getDBCreators() {
        return null;
    }

    /**
     * Asks the plugin manager whether the plugin with that id is installed.
     */
    public final boolean isPiInstalled(int piId) {
        return BasePiManager.getPiManager().isPiInstalled(piId);
    }

    /**
     * Default readiness answer is false; subclasses override it.
     */
    public boolean isMeriReady() {
        return false;
    }

    /**
     * Default state is 0; subclasses override it.
     */
    public int getMeriState() {
        return 0;
    }

    /**
     * A non-null bundle gets this plugin's class loader before forwarding; a null bundle is passed
     * on unchanged.
     */
    public final void showForePiDesktopView(int pluginId, Bundle inBundle) {
        if (inBundle != null) {
            ClassLoader loader = this.getClass().getClassLoader();
            inBundle.setClassLoader(loader);
        }
        MDozeController.getInstance().showForePiDesktopView(pluginId, inBundle);
    }

    /**
     * Built on first use by getPiApplicationContext and then cached.
     */
    PiApplicationContext mPiApplicationContext;

    /**
     * Static, so it returns the process-wide application context rather than anything tied to this
     * plugin.
     */
    @Deprecated
    public final static Context getApplicationContext() {
        return BasePiApplication.getAppContext();
    }

    /**
     * The first call captures the current mPiContext; later calls return the cached object even
     * after onDestroy clears mPiContext. Calling it before onInstall or onCreate caches a null
     * plugin context. There is no locking around the lazy creation.
     */
    public final PiApplicationContext getPiApplicationContext() {
        if (mPiApplicationContext == null) {
            mPiApplicationContext = new PiApplicationContext(BasePiApplication.getAppContext(), mPiContext);
        }
        return mPiApplicationContext;
    }


    /**
     * Preferences, file names, files dir and clearing are all scoped by mPiId, so they assume
     * setProperty("p.id") has already run; before that they use id -1.
     */
    public final IPreferenceService getPiSharedPreferences() {
        return BasePiManager.getPiManager().getPiPreferenceManager(mPiId);
    }

    /**
     * Lets the plugin manager build the file name from mPiId and the given name.
     */
    public final String makePiFileName(String name) {
        return BasePiManager.getPiManager().makePiFileName(mPiId, name);
    }

    /**
     * Returns the files directory the plugin manager assigns to mPiId.
     */
    public final String getPiFilesDir() {
        return BasePiManager.getPiManager().getPiFilesDir(mPiId);
    }

    /**
     * Passes mPiId and type to the plugin manager's clearPiFiles.
     */
    public final void clearPiFiles(int type) {
        BasePiManager.getPiManager().clearPiFiles(mPiId, type);
    }

    /**
     * Static pass-through to BasePiApplication.isDebuggable.
     */
    static final public boolean isDebuggable() {
        return BasePiApplication.isDebuggable();
    }
}
