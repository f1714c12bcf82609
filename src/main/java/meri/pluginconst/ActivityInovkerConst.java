/*
 * Holds the function and view ids for the full-screen notification plugin, each one being 1 or 2
 * added to a private base.
 */
package meri.pluginconst;

/**
 * @description 全屏通知栏插件常量
 */
public class ActivityInovkerConst {
    //插件ID
    private static final int BASE_FUNCTION_ID = 18677760;

    /**
     * NOTIFY_SHOW_ADVERTISE is 18677761 and NOTIFY_CANCEL_SHOW_ADVERTISE is 18677762.
     */
    public interface FunctionId {
        // 通知
        int NOTIFY_SHOW_ADVERTISE = BASE_FUNCTION_ID + 1;
        // 隐藏全屏通知栏
        int NOTIFY_CANCEL_SHOW_ADVERTISE = BASE_FUNCTION_ID + 2;
    }

    /**
     * View ids reuse offsets 1 and 2, so these numbers equal the function ids above.
     */
    public interface ViewId {
        // 全屏通知栏主界面
        int ACTIVITY_INVOKER_MIAN_VIEW = BASE_FUNCTION_ID + 1;
        // 全屏页面
        int ACTIVITY_INVOKER_FULL_SCREEN_VIEW = BASE_FUNCTION_ID + 2;
    }

}
