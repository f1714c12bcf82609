package com.tencent.qqpimsecure.service;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import com.tencent.qqpimsecure.model.RubbishModel;
import com.tencent.server.base.BasePiManager;
import com.tencent.tmsecurelite.commom.DataEntity;
import com.tencent.tmsecurelite.commom.ITmsCallback;
import com.tencent.tmsecurelite.optimize.IMemoryListener;
import com.tencent.tmsecurelite.optimize.IRubbishCleanObserver;
import com.tencent.tmsecurelite.optimize.IRubbishScanListener;
import com.tencent.tmsecurelite.optimize.IRubbishScanListenerEx;
import com.tencent.tmsecurelite.optimize.RubbishScanListenerExStub;
import com.tencent.tmsecurelite.optimize.SystemOptimizeStub;

import java.util.ArrayList;
import java.util.List;
import meri.pluginsdk.PluginCallback;

import org.json.JSONArray;

import pelmelix.common.BaseSafeIntentService;
import pelmelix.common.utils.Log;

public final class TMSLiteService extends BaseSafeIntentService {
    Handler mMsgHandler;
    PermissionChecker mChecker = null;
    int mDeepCleanTaskID = 0;

    final class SystemOptimizeBinder extends SystemOptimizeStub {

        @Override
        public void getAllRuningTaskAsync(final boolean filtered, final ITmsCallback paramITmsCallback) throws RemoteException {
            if (paramITmsCallback == null) {
                return;
            }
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
                        if (!BasePiManager.getPiManager().isPiInstalled(147)) {
                            // 进行插件安装
                            if (false == installPiSync(147)) {
                                paramITmsCallback.onArrayResultGot(-2, reArray);
                                return;
                            }
                        }
                        synchronized (mChecker) {
                            mChecker.setChecked(true);
                            reArray = getAllRuningTask(filtered);
                            mChecker.setChecked(false);
                        }
                        paramITmsCallback.onArrayResultGot(0, reArray);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        try {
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
                            killTask(paramString);
                            mChecker.setChecked(false);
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
                            killTasks(paramList);
                            mChecker.setChecked(false);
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
                            result = getMemoryUsage();
                            mChecker.setChecked(false);
                        }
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
                            result = isMemoryReachWarning();
                            mChecker.setChecked(false);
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

        public int getSysRubbishSizeAsync(final IMemoryListener paramIMemoryListener)
                throws RemoteException {
            if (paramIMemoryListener == null) {
                return -5;
            }
            int uid = Binder.getCallingUid();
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
                                return;
                            }
                        }
                        synchronized (mChecker) {
                            mChecker.setChecked(true);
                            getSysRubbishSize(paramIMemoryListener);
                            mChecker.setChecked(false);
                        }

                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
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
                            cleanSysRubbish();
                            mChecker.setChecked(false);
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
                            result = hasRoot();
                            mChecker.setChecked(false);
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
                            result = askForRoot();
                            mChecker.setChecked(false);
                        }
                        reData.put("BooleanValue", result);
                        paramITmsCallback.onResultGot(0, reData);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        try {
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
            waitForForeProgressSync();
            Bundle inBundle = new Bundle();
            inBundle.putInt("todo", 9502727);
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
            return startScanRubbishWithPath(listenerEx);

        }

        @Override
        public void cleanRubbishAsync(final ITmsCallback paramITmsCallback,
                final ArrayList<String> paramArrayList) throws RemoteException {
            if (paramITmsCallback == null) {
                return;
            }
            int uid = Binder.getCallingUid();
            final boolean encryptNeed = mChecker.isNeedEncrypt(uid);
            mMsgHandler.post(new Runnable() {
                @Override
                public void run() {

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
                    waitForForeProgressSync();
                    Bundle inBundle = new Bundle();
                    inBundle.putInt("todo", 9502729);
                    inBundle.putBoolean(
                            "YeYVnA",
                            encryptNeed);
                    inBundle.putStringArrayList(
                            "vGQ6/g",
                            paramArrayList);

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

            return mChecker.canAccessable(paramString, 0);
        }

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
            waitForForeProgressSync();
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
                                        dataEntity.put("app.name",
                                                rm.appName != null ? rm.appName : "");
                                        dataEntity.put("app.pkg",
                                                rm.packageName != null ? rm.packageName : "");
                                        dataEntity.put("rubbish.desc",
                                                rm.description != null ? rm.description : "");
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
                            String path = pathBundle.getString("curPath");
                            try {
                                paramIRubbishScanListener.onScanPathChanged(path);
                            } catch (Throwable localThrowable8) {
                            }

                            break;
                    }
                    return false;
                }
            };

            Bundle bundle = new Bundle();
            bundle.putInt("todo", 9502726);
            bundle.putBoolean("YeYVnA",
                    mChecker.isNeedEncrypt(Binder.getCallingUid()));
            callback.setBundle(bundle);

            BasePiManager.getPiManager().sendHostCallbackToHandle(
                    145, 0, 65537,
                    callback);
            return 0;

        }
    }

}
