/*
 * Wraps NtMonitorService for notification monitoring: each call first checks isEnabled() and
 * forwards to the service only when it returns 0; otherwise startMonitor reports -52 through
 * onAdded and the other calls do nothing. openSetting with a callback, cancelNotification and
 * getAllNotification must run in the process whose runtype is 1, or they throw RuntimeException.
 * NtInfo entries say which package and notification id to watch and for which events, and a list
 * of them is passed to startMonitor.
 */
package meri.service.bg.ntmonitor;

import android.annotation.TargetApi;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import com.meri.service.monitor.NtMonitorService;
import com.tencent.server.base.BasePiApplication;

import java.util.ArrayList;

import meri.service.ntmonitor.util.NtMonitorUtil;

public class NtMonitorHelper extends NtMonitorUtil {

    public static final int RET_CODE_SERVICE_NOT_READY = -1;
    public static final int RET_CODE_GET_ALL_ERROR = -3;
    public static final int RET_CODE_CANCEL_FAILD = -4;
    public static final int RET_CODE_CANCEL_SUCCESS = -5;

    public static void openSetting(INtServiceCreateCallback callback) {
        // A null callback passes in any process and also clears any callback stored earlier, since
        // the field is assigned unconditionally.
        if (null != callback
                && BasePiApplication.getCurrentProcessRuntype() != 1) {
            throw new RuntimeException(
                    "if you want the callback be called you must call this method in background, or just call openSetting()");
        }
        NtMonitorService.sCreateCallback = callback;
        openSetting();
    }

    //注册Notification类型，需要将该信息告知service
    public static class NtInfo {
        /**
         * mMonitorType is a bit mask: POSTED is 1, REMOVED is 2, and 5 sets bit 1 together with
         * bit 4.
         */
        public static final int E_MONITOR_POSTED = 0x1;
        public static final int E_MONITOR_REMOVED = E_MONITOR_POSTED << 1;
        public static final int E_MONITOR_CANCEL_AFTER_POSTED = 5;
        public String mNtPkg = null;
        public int mNtId = -1;
        public int mMonitorType = 0;
    }

    public interface INtServiceCreateCallback {
        void onCreate();
    }


    public interface INtOperateCallback {
        void onGetAll(StatusBarNotification[] ntlist);

        void onCancel(int nCancelResult);

        void onError(int nErrorType);
    }

    public interface INtEventCallback {

        //该方法代表是否注册成功
        void onAdded(int nAddResult);

        void onNtPosted(StatusBarNotification sbNotification);

        void onNtRemoved(StatusBarNotification sbNotification);
    }

    public static void startMonitor(ArrayList<NtInfo> ntList, INtEventCallback callback) {
        // Same as the three-argument form with isDispatchExistsNt set to false.
        startMonitor(ntList, callback, false);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static void startMonitor(final ArrayList<NtInfo> ntList, final INtEventCallback callback, boolean isDispatchExistsNt) {
        if (isEnabled() == 0) {
            NtMonitorService.startMonitor(ntList, callback, isDispatchExistsNt);
        } else if (null != callback) {
            // The failure is posted to the thread handler, so onAdded(-52) arrives later rather
            // than before startMonitor returns.
            BasePiApplication.getThreadHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (null != callback) {
                        callback.onAdded(-52);
                    }
                }
            });
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static void stopMonitor(int nId) {
        // When isEnabled() is nonzero this returns without any signal.
        if (isEnabled() == 0) {
            NtMonitorService.stopMonitor(nId);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static void cancelNotification(StatusBarNotification ntToCancel, INtOperateCallback callback) {
        if (BasePiApplication.getCurrentProcessRuntype() != 1) {
            throw new RuntimeException("you must call cancelNotification in background");
        }

        // When isEnabled() is nonzero the callback is never invoked, so callers cannot rely on
        // onCancel or onError always arriving.
        if (isEnabled() == 0) {
            NtMonitorService.cancelNotification(ntToCancel, callback);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static void getAllNotification(INtOperateCallback callback) {
        if (BasePiApplication.getCurrentProcessRuntype() != 1) {
            throw new RuntimeException("you must call getAllNotification in background");
        }

        if (isEnabled() == 0) {
            NtMonitorService.getAllNotification(callback);
        }
    }

}
