/*
 * Checks whether the fore process holds visible or background importance because of the back
 * process. If no content-provider operation is reported running, it kills the fore process. It
 * reads CPChecker.mContext and CPChecker.mHandler, so CPChecker.setBack must run first.
 */
package com.tencent.qqpimsecure.storage;

import android.app.ActivityManager;
import android.content.Context;

import com.tencent.server.base.BasePiApplication;

import java.util.List;

import pelmelix.common.utils.Log;
import pelmelix.common.utils.SDKUtil;

import uilib.components.QToast;

final class ProcessChecker implements Runnable {

    @Override
    public void run() {

        ActivityManager.RunningAppProcessInfo foreProcess = null;
        ActivityManager.RunningAppProcessInfo backProcess = null;
        ActivityManager am = (ActivityManager) CPChecker.mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> running = am.getRunningAppProcesses();
        if (null == running) return;
        for (ActivityManager.RunningAppProcessInfo processInfo : running) {
            if (processInfo == null) continue;
            if (CPChecker.foreProcessName.equals(processInfo.processName)) {
                foreProcess = processInfo;
            } else if (CPChecker.backProcessName.equals(processInfo.processName)) {
                backProcess = processInfo;
            }
        }

        // Both processes are needed, because their pids are compared below.
        if (null == foreProcess || null == backProcess) return;

        Log.i(CPChecker.TAG, "foreProcess.importance=" + foreProcess.importance);

        // Any other importance calls CPChecker.trigger instead of checking the reason pid.
        if (foreProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
                && foreProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
            CPChecker.trigger();
        } else {
            // importanceReasonPid is the process causing this importance; a match means the back
            // process is what keeps the fore process at that level.
            if (foreProcess.importanceReasonPid == backProcess.pid) {
                if (BasePiApplication.isDebuggable()) {
                    QToast.ShowShortToast(BasePiApplication.getAppContext(), "发现问题");
                    try {
                        // In debuggable builds this blocks the running thread for 3 seconds before
                        // any kill.
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                
                if (CPChecker.checkHasCpOperationRuning()) {
                    CPChecker.trigger();
                } else {
                    CPChecker.mHandler.removeMessages(CPChecker.MSG_CHECK);
                    
                    if (BasePiApplication.isDebuggable()) {
                        QToast.ShowShortToast(BasePiApplication.getAppContext(), "发现CP双进程问题，主动kill掉前台进程");
                    }
                    
                    // The kill runs only on SDK 14 or later, but the log line below is written
                    // either way.
                    if (SDKUtil.getSDKVersion() >= 14) {
                        android.os.Process.killProcess(foreProcess.pid);
                    }
                    Log.i(CPChecker.TAG, "killProcess foreProcess");
                }
            }
        }
    }

}
