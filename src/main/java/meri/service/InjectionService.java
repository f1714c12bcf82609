/*
 * Declares a service that starts a permission component, reports its setup state and its
 * permission state as InitResult objects, and loads native or dex code tasks into a target process
 * or a daemon. Load results come back through InjectCallback as either success or an error code
 * with a message. The startup outcome comes through InitPermissionCallback, which has a reboot
 * case besides success and error. A pending native load can be cancelled by its task name.
 */
package meri.service;

import com.tencent.permissionfw.permission.adapter.system.ActivityManagerEntity;
import com.tencent.qqpimsecure.model.InjectTask;

public interface InjectionService {
    void startPermissionService(InitPermissionCallback initPermissionCallback);

    InitResult getInitState();

    InitResult getPermissionState();

    void loadSoInTargetPro(InjectTask injectTask, InjectCallback loadSoListener);

    void cancelLoadSoTask(String taskName);

    void loadDexOnTargetProcess(InjectTask injectTask, InjectCallback loadDexListener);

    void loadDexOnDaemon(InjectTask injectTask);

    void setActivityIntentFilterMatcher(ActivityManagerEntity.FuncStartActivity.IActivityIntentFilterMatcher filterMatcher);

    interface InjectCallback {
        public void onSuccess();

        public void onError(int errCode, String msg);
    }

    interface InitPermissionCallback {
        public void onSuccess(String startSource);

        public void onReboot();

        public void onError(int errCode);
    }

    /**
     * Plain holder of a state value and an error code; both fields are public and mutable.
     */
    public class InitResult {
        public int mInitState;
        public int mErrCode;
    }

    /**
     * These codes are strings rather than ints and run from 1000 to 1010 with no gaps.
     */
    public interface ReportState{
        public static final String ALIVED = "1000";  //保活状态
        public static final String REQUEST = "1001"; //服务初始化拉起请求
        public static final String NOT_ENABLE = "1002"; //注入没有开启
        public static final String NOT_INIT = "1003";  //系统没有初始化
        public static final String FILE_NOT_FOUND = "1004"; //权限插件没找到文件
        public static final String MAX_REBOOT = "1005";
        public static final String REBOOT = "1006";
        public static final String GUESS_REBOOT = "1007"; //当前进程猜测像死亡后处理
        public static final String IS_64BIT = "1008";
        public static final String IS_BlackList = "1009";
        public static final String IS_CM7 = "1010";
    }

    /**
     * Values start at 1, so an InitResult whose mInitState still has the int default of 0 matches
     * none of them.
     */
    public interface InitState {
        public static final int UNINIT = 1;
        public static final int INITING = 2;
        public static final int SUCCESS = 3;
        public static final int FAIL = 4;
    }
}
