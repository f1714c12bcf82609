/*
 * Ids and argument keys for the quick panel. The setting view uses the largest 16-bit offset,
 * 0xFFFF, giving 15138816 + 65535 = 15204351, while the function ids use small offsets from the
 * same base, 0xE70000.
 */
package meri.pluginconst;

public class QuickPanelConst {
    private static final int BASE_FUNCTION_ID = 0xE70000; //15138816;

    public static interface ViewId {
        public static final int SETTING_VIEW = BASE_FUNCTION_ID + 0xFFFF;
    }

    public static interface FunctionId {
        public static final int PAUSE_QUICK_PANEL = BASE_FUNCTION_ID + 0x01; // 暂停快捷面板
        public static final int SET_QUICK_PANEL_ENABLE = BASE_FUNCTION_ID + 0x01; // 设置快捷面板开关
        public static final int IS_ENABLE = BASE_FUNCTION_ID + 0x02; // 快捷面板是否开启
        /**
         * 请求改变quickpanel的状态
         */
        public static final int REQUEST_CHANGE_QUICKPANEL_STATE = BASE_FUNCTION_ID + 7;
    }

    public static interface ArgKey {
        /**
         * Same literal as PrivacySpaceConst.ArgKey.RET, so the two constants name one key string.
         */
        public static final String RET = "ATyB";   // 返回结果
        public static final String PAUSE = "BIYt1g"; // 是否暂停快捷面板
        public static final String ENABLE_VAR_BOOL = "iz+IXg"; // 快捷面板开启关闭
        public static final String NOW_QUICKPANEL_STATE = "J+4c0g";// 当前状态（是在快捷界面还是设置界面）
        public static final String NEED_CHANGE_QUICKPANEL_STATE = "T0y6bw";

    }
}
