/*
 * Handles device-admin broadcasts for uninstall protection, routing each action from doOnRecv to
 * its own method. Enabling records the protect state and opens UninstallProtectActivity. A disable
 * request made while protection is on returns a warning text, and when a bound number exists it
 * also posts to the main-thread handler. That handler puts an UninstallProtectLockedView into
 * LockLayer, then polls its window focus every UNINSTALL_LOCK_INJUDE_DELAY ms and unlocks after
 * repeated misses. Disabling clears the state and the reported switch, while password actions and
 * unknown actions end the process through exitProcess.
 */
package com.tencent.qqpimsecure.uninstallprotect;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.meri.common.FakePi;
import com.tencent.server.base.QQSecureApplication;

import java.util.ArrayList;

import meri.util.BaseHandler;
import meri.util.BaseReceiver;
import meri.util.FeatureUtil;

import pelmelix.common.PELMELIXContext;
import pelmelix.common.utils.Log;

public class UninstallProtectReceiver extends BaseReceiver {
    public static String TAG = "UninstallProtectReceiver";

    /**
     * Service name that can be used with (@link
     * android.content.Context#getSystemService} to retrieve a (@link
     * android.app.admin.DevicePolicyManager) to manage device admins.
     */
    public static final String DEVICE_POLICY_SERVICE = "device_policy";
    /**
     * Action sent to a device administrator when the user has requested to
     * enable it, so it has now been enabled.
     */
    public static final String ACTION_DEVICE_ADMIN_ENABLED = "android.app.action.DEVICE_ADMIN_ENABLED";
    /**
     * Action sent to a device administrator when the user has requested to
     * disable it, but before this has actually been done.
     */
    public static final String ACTION_DEVICE_ADMIN_DISABLE_REQUESTED = "android.app.action.DEVICE_ADMIN_DISABLE_REQUESTED";
    /**
     * An optional CharSequence that can be returned by a device administrator
     * in response to (@link #ACTION_DEVICE_ADMIN_DISABLE_REQUESTED}. If
     * returned, this will be shown to the user instead of the default string.
     */
    public static final String EXTRA_DISABLE_WARNING = "android.app.extra.DISABLE_WARNING";
    /**
     * Action sent to a device administrator when the user has requested to
     * disable it, just prior to deactivating it.
     */
    public static final String ACTION_DEVICE_ADMIN_DISABLED = "android.app.action.DEVICE_ADMIN_DISABLED";
    public static final String ACTION_PASSWORD_CHANGED = "android.app.action.ACTION_PASSWORD_CHANGED";
    public static final String ACTION_PASSWORD_FAILED = "android.app.action.ACTION_PASSWORD_FAILED";
    public static final String ACTION_PASSWORD_SUCCEEDED = "android.app.action.ACTION_PASSWORD_SUCCEEDED";
    public static final String ACTION_PASSWORD_EXPIRING = "android.app.action.ACTION_PASSWORD_EXPIRING";
    /**
     * Name under which a device admin receiver component publishes information
     * about itself.
     */
    public static final String DEVICE_ADMIN_META_DATA = "android.app.device_admin";

    private View lockView = null;

    /**
     * Cached by getManager on first use; holds whatever getSystemService returns for
     * DEVICE_POLICY_SERVICE, untyped.
     */
    private Object mManager;
    private ComponentName mWho;

    /**
     * Returns the cached value once it is non-null; a null result is not cached, so the lookup is
     * retried on the next call.
     */
    public Object getManager(Context context) {
        if (mManager != null) {
            return mManager;
        }

        mManager = context
                .getSystemService(DEVICE_POLICY_SERVICE);
        return mManager;
    }

    public ComponentName getWho(Context context) {
        if (mWho != null) {
            return mWho;
        }
        // Names this receiver's own runtime class, so a subclass yields its own component.
        mWho = new ComponentName(context, this.getClass());
        return mWho;
    }

    /**
     * consume ACTION_DEVICE_ADMIN_ENABLED Action sent to a device administrator
     * when the user has requested to enable it.
     */
    public void onEnabled(Context context, Intent intent) {
        // Type 1 is sent when pickproof is off; type 2 means protection was turned on here as
        // well, and it is passed to UninstallProtectActivity under "protect_type_key".
        int type = 1;
        if (PiPickProofDao.getInstance().getPickproofStatus()) {
            ArrayList<Integer> swSet = new ArrayList<Integer>();
            swSet.add(Integer.valueOf(28106));
            FeatureUtil.reportOldSwitch(FakePi.getInstance()
                    .getPluginContext(), 28106, swSet);
            // Marked true only when pickproof is already on; onDisabled resets it to false without
            // that check.
            PiPickProofDao.getInstance().setUninstallProtectState(true);
            type = 2;
        }
        Intent selfIntent = new Intent(context, UninstallProtectActivity.class);
        selfIntent.putExtra("protect_type_key", type);
        // A receiver's context is not an Activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        selfIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(selfIntent);
    }

    /**
     * Bound to the main looper so the lock view is built and shown on the UI thread, whatever
     * thread posts the message.
     */
    private Handler mHandler = new BaseHandler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOCK_UNINSTALL_SCREEN:
                    Log.v(TAG, "add a lock");
                    // Built from the application context, not the receiver's context; each lock
                    // message replaces lockView with a new view.
                    lockView = new UninstallProtectLockedView(
                            QQSecureApplication.getContext());
                    LockLayer lockLayer = LockLayer.getInstance(QQSecureApplication.getContext());
                    lockLayer.setLockView(lockView);
                    lockLayer.lock();
                    // Starts the focus-poll loop. The loop runs until it reaches the unlock
                    // branch, which is the only branch that does not schedule another check.
                    mHandler.sendEmptyMessageDelayed(MSG_LOCK_SCREEN_FOCUSE_INJUDGE, UNINSTALL_LOCK_INJUDE_DELAY);
                    break;
                case MSG_LOCK_SCREEN_FOCUSE_INJUDGE:
                    // Depends on MSG_LOCK_UNINSTALL_SCREEN having set lockView first; this message
                    // is only scheduled from that case or from itself.
                    lockView.requestFocus();
                    boolean hasFocus = lockView.hasWindowFocus();
                    Log.i(TAG, "has focus = " + hasFocus);
                    if (hasFocus) {
                        Log.v(TAG, "has focus");
                        mHandler.sendEmptyMessageDelayed(MSG_LOCK_SCREEN_FOCUSE_INJUDGE, UNINSTALL_LOCK_INJUDE_DELAY);
                    } else {
                        Log.v(TAG, "find no focus" + "---" + judgeSum);
                        // judgeSum counts misses and is not reset when focus returns: misses 1 to
                        // 10 each reschedule, and the 11th miss unlocks, which is at least about
                        // 5.5 s of checks at 500 ms apart.
                        if (judgeSum < 10) {
                            judgeSum++;
                            mHandler.sendEmptyMessageDelayed(MSG_LOCK_SCREEN_FOCUSE_INJUDGE, UNINSTALL_LOCK_INJUDE_DELAY);
                        } else {
                            Log.v(TAG, "unlock");
                            // Reset before unlocking so that a later lock starts counting misses
                            // from zero.
                            judgeSum = 0;
                            LockLayer lockLayer2 = LockLayer.getInstance(QQSecureApplication.getContext());
                            lockLayer2.unlock();
                        }
                    }
                    break;
            }
        }
    };
    private static final int MSG_LOCK_UNINSTALL_SCREEN = 1;
    private static final int MSG_LOCK_SCREEN_FOCUSE_INJUDGE = 2;

    /**
     * consume ACTION_DEVICE_ADMIN_DISABLE_REQUESTED Action sent to a device
     * administrator when the user has requested to disable it, but before this
     * has actually been done.
     */
    public CharSequence onDisableRequested(Context context, Intent intent) {
        Log.i(TAG, "------onDisableRequested------");
        if (PiPickProofDao.getInstance().getPickproofStatus()) {
            // The receiving context is handed to PELMELIXContext before the DAO is read again
            // below.
            PELMELIXContext.setApplicaionContext(context);

            String qqNum = PiPickProofDao.getInstance().getBindQQNum();
            Log.i(TAG, "onDisableRequested");
            // The lock is posted only when a bound number exists; the warning text is returned
            // either way while pickproof is on.
            if (qqNum != null && qqNum.length() != 0) {

                Log.v(TAG, "add a lock");
                mHandler.sendEmptyMessageDelayed(MSG_LOCK_UNINSTALL_SCREEN, 0);
            }
            // Returned as the disable warning; doOnRecv puts it into the result extras under
            // EXTRA_DISABLE_WARNING.
            return "确定要关闭防盗保护吗？";
        }
        // Null means no custom warning, and doOnRecv then leaves the result extras untouched.
        return null;
    }

    /**
     * consume ACTION_DEVICE_ADMIN_DISABLED Action sent to a device
     * administrator when the user has requested to disable it, just prior to
     * deactivating it.
     */
    public void onDisabled(Context context, Intent intent) {
        Log.i(TAG, "------onDisabled------");
        PiPickProofDao.getInstance().setUninstallProtectState(false);
        ArrayList<Integer> swSet = new ArrayList<Integer>();
        swSet.add(Integer.valueOf(28106));
        // Switch 28106 is the same one reported in onEnabled; here it is cleared without checking
        // the pickproof status.
        FeatureUtil.clearOldSwitch(FakePi.getInstance().getPluginContext(), swSet);
    }

    /**
     * consume ACTION_PASSWORD_CHANGED
     */
    public void onPasswordChanged(Context context, Intent intent) {
        exitProcess();
    }

    /**
     * consume ACTION_PASSWORD_FAILED
     */
    public void onPasswordFailed(Context context, Intent intent) {
        exitProcess();
    }

    /**
     * consume ACTION_PASSWORD_SUCCEEDED
     */
    public void onPasswordSucceeded(Context context, Intent intent) {
        exitProcess();
    }

    /**
     * consume ACTION_PASSWORD_EXPIRING
     */
    public void onPasswordExpiring(Context context, Intent intent) {
        exitProcess();
    }

    @Override
    public void doOnRecv(Context context, Intent intent) {
        // When the feature is off, every action is ignored, including the exitProcess fallback.
        if (!NeedUninstallProtectFunc.isNeedUninstallProtectFunc()) return;
        String action = intent.getAction();
        Log.i(TAG, "UninstallProtectReceiver : " + action);
        if (ACTION_PASSWORD_CHANGED.equals(action)) {
            onPasswordChanged(context, intent);
        } else if (ACTION_PASSWORD_FAILED.equals(action)) {
            onPasswordFailed(context, intent);
        } else if (ACTION_PASSWORD_SUCCEEDED.equals(action)) {
            onPasswordSucceeded(context, intent);
        } else if (ACTION_DEVICE_ADMIN_ENABLED.equals(action)) {
            onEnabled(context, intent);
        } else if (ACTION_DEVICE_ADMIN_DISABLE_REQUESTED.equals(action)) {
            CharSequence res = onDisableRequested(context, intent);
            if (res != null) {
                // getResultExtras(true) creates the bundle if none exists, so the warning can
                // always be attached to the ordered broadcast's result.
                Bundle extras = getResultExtras(true);
                extras.putCharSequence(EXTRA_DISABLE_WARNING, res);
            }
        } else if (ACTION_DEVICE_ADMIN_DISABLED.equals(action)) {
            onDisabled(context, intent);
        } else if (ACTION_PASSWORD_EXPIRING.equals(action)) {
            onPasswordExpiring(context, intent);
        } else
            exitProcess();
    }

    /**
     * Schedules System.exit(0) on the main looper one second later and returns at once; callers
     * keep running until then.
     */
    public static void exitProcess() {
        Log.i(TAG, "exitProcess");
        BaseHandler handler = new BaseHandler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "System.exit(0)");
                System.exit(0);
            }
        }, 1000);
    }

    /**
     * Interval, in milliseconds, between focus checks of the lock view.
     */
    public static final int UNINSTALL_LOCK_INJUDE_DELAY = 500;

    /**
     * Missed-focus counter for the handler loop; only the main-thread handler changes it.
     */
    private int judgeSum = 0;
}
