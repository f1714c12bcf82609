/*
 * Ids, keys and small int codes for to-do tips. Views are base 0x1590000 plus 1 and 3, and one
 * function id is base plus 1. COME_FROM names the source entry, whose values run from 1 to 3, and
 * the icon types also run from 1 to 3.
 */
package meri.pluginconst;

public class SceneSmsConst {
    private static final int BASE_FUNCTION_ID = 0x1590000;

    public static interface ViewId {
        public static final int TODO_LIST_VIEW = BASE_FUNCTION_ID + 0x01;

        /**
         * Offset 3; offset 2 is not taken by any view here.
         */
        public static final int TODO_DETAIL_VIEW = BASE_FUNCTION_ID + 0x03;
    }

    public static interface FunctionId {
        public static final int GET_TO_DO_TIPS_MODEL = BASE_FUNCTION_ID + 0x01;
    }

    public static final String COME_FROM = "come_from";

    public static interface ArgKey {
        public static final String KEY_ICON_TYPE = "key_icon_type";
        public static final String KEY_TIPS = "key_tips";
        public static final String KEY_TODO_VIEW_ID = "key_todo_viewid";

        public static final String ALARM_ID = "alarm_id";
        public static final String TODO_ID = "todo_id";
    }

    public static interface COME_FROM_VIEW {
        public static final int FROM_MINI_WINDOW_TIPS = 1; // 从待办悬浮提示框跳转
        public static final int FROM_BIG_WINDOW = 2; // 从浮窗跳转
        public static final int FROM_TODO_DIALOG = 3; // 从推送提示对话框跳转
    }

    public static interface TIPS_ICON_TYPE {
        public static final int ICON_TYPE_TO_DO_NORMAL = 0x01; // 一般待办
        public static final int ICON_TYPE_TO_DO_EXPRESS = 0x02; // 快递待办
        public static final int ICON_TYPE_TO_DO_FLIGHT = 0x03; // 航班待办
    }
}
