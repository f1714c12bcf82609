/*
 * Defines the ids and argument keys for the app permission monitor plugin. Function, publish and
 * view ids are all offsets from one private base.
 */
package meri.pluginconst;

/**
 * @description 应用权限监控插件常量
 */
public class AppMonitorConst {
    // 插件ID
    private static final int BASE_FUNCTION_ID = 8978432;

    /**
     * Offsets 4, 8 and 9 give 8978436, 8978440 and 8978441.
     */
    public interface FunctionId {
        // 获得初始化结果
        int GET_INIT_RESULT = BASE_FUNCTION_ID + 4;
        // 通知应用通知栏中可疑权限数
        int NOTIFICATION_NOTIFY_COUNT = BASE_FUNCTION_ID + 8;
        // 获得可疑权限数及禁止权限数
        int GET_FORBID_AND_DOUBT_PERMISSION_COUNT = BASE_FUNCTION_ID + 9;
    }

    /**
     * START_MONITOR_RESULT is 8978432 + 3 = 8978435, an offset that no function or view here
     * takes.
     */
    public interface PublishId {
        // 启动监控结果
        int START_MONITOR_RESULT = BASE_FUNCTION_ID + 3;
    }

    public interface ViewId {
        // 可疑权限模块总入口
        int MAIN_PAGE = BASE_FUNCTION_ID + 1;
    }

    public interface ArgKey {
        // 查询是否完成初始化，boolean类型
        String HAS_INIT = "OMj7tQ";
        // 错误码
        String ERR_CODE = "grfUpw";
        // 禁止权限数
        String FORBID_COUNT = "2KCAhA";
        // 可疑权限数
        String DOUBT_COUNT = "86z97A";
        /**
         * Shares its literal with AdBlockingConst.ArgKey.RET, so the two constants are
         * interchangeable as keys.
         */
        String RET = "ATyB";
    }
}
