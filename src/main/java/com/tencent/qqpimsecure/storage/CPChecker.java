/*
 * Holds static state shared with ProcessChecker: the two process names, the check interval and
 * message code, plus the context and main-looper handler that setBack installs, which routes
 * MSG_CHECK to check().
 */
package com.tencent.qqpimsecure.storage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.reflect.Field;
import java.util.HashMap;

import meri.util.BaseHandler;

import pelmelix.common.utils.Log;

public class CPChecker {
    public static final String TAG = "CPChecker";

    public static final int MSG_CHECK = 101;

    public static final long Check_Interval = 15000;

    public static final String foreProcessName = "com.tencent.qqpimsecure:fore";
    public static final String backProcessName = "com.tencent.qqpimsecure";

    static Handler mHandler;
    static Context mContext;
    private static HashMap mProviderRefCountMap;
    private static boolean isBack = false;
    private static Field mCountFiled;
    private static boolean isRocketShow = false;

    public static void setRocketShow(boolean b) {
        isRocketShow = b;
    }

    /**
     * Must run before ProcessChecker, which uses mContext and mHandler without null checks.
     * Calling it again replaces the handler, so messages queued on the old one are not reached by
     * later removeMessages calls.
     */
    public static void setBack(Context context) {
        Log.i(TAG, "setBack");
        mHandler = new BaseHandler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case MSG_CHECK:
                    check();
                    break;
                }
            }
        };
        isBack = true;
        mContext = context;
    }

    public static void trigger() {
    }

    private static void check() {
    }

    public static boolean checkHasCpOperationRuning() {

        Log.i(TAG, "checkHasCpOperationRuning");

        return false;
    }
}
