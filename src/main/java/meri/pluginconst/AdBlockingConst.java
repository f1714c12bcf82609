/*
 * Defines the ids and the result key for the cloud ad-stripping plugin.
 */
package meri.pluginconst;

/**
 * @description 云广告剥离插件常量
 */
public class AdBlockingConst {
    // 插件ID
    private static final int BASE_FUNCTION_ID = 14876672;

    /**
     * Offsets start at 4, giving 14876676 and 14876677.
     */
    public interface FunctionId {
        // 上报广告事件
        int REPORT_AD = BASE_FUNCTION_ID + 4;
        // 获得广告剥离数量
        int GET_AD_COUNT = BASE_FUNCTION_ID + 5;
    }

    public interface ViewId {
        // 云广告剥离外部入口
        int MAIN_PAGE = BASE_FUNCTION_ID + 1;
    }

    public interface ArgKey {
        /**
         * Same literal as RET in AppMonitorConst and CloudConst.
         */
        String RET = "ATyB";
    }
}
