/*
 * Collects constants for the anti-theft plugin: source codes, view and function ids on
 * BASE_FUNCTION_ID, readable keys in Key and short argument keys in ArgKey.
 */
package meri.pluginconst;

public class PickproofConst {
    /**
     * 9109504 is 139 × 65536, matching PluginIdConst.PiPickproof.
     */
    private static final int BASE_FUNCTION_ID = 9109504;

    /**
     * Source codes run 1 to 3; no source is 0.
     */
    public static final int SOURCE_PEOPLE_CENTER = 1;
    public static final int SOURCE_ROCKET_TOAST = 2;
    public static final int SOURCE_MAIN_CARD = 3;

    /**
     * REMOTE_CONTROL_VIEW uses offset 0x20 = 32, leaving 2 to 31 free; MAIN_VIEW and
     * FunctionId.CHECK_FUN_STAT share base + 1 = 9109505.
     */
    public interface ViewId {

        /**
         * 首页
         */
        int MAIN_VIEW = BASE_FUNCTION_ID + 1;

        /**
         * 遥控器界面
         */
        int REMOTE_CONTROL_VIEW = BASE_FUNCTION_ID + 0x20;
    }

    public interface FunctionId {

        /**
         * 查询防盗状态
         */
        int CHECK_FUN_STAT = BASE_FUNCTION_ID + 1;
        /**
         * 自动备份完成, 参数为按钮类型 或者 errorcode
         */
        int ON_AUTO_BACK_UP_COMPLETE = BASE_FUNCTION_ID + 0x02;
    }

    public interface Key {

        String PICKPROOF_STATUS = "pickproof_new";
        String PICKPROOF_MOBILE = "pickproof_mobile_new";
        String PICKPROOF_NAME = "pickproof_name_new";
        String PICKPROOF_BIND_QQ = "pickproof_bind_qq";
        String PICKPROOF_HELPER_NUM = "pickproof_helper_num";
        String PICKPROOF_PASS_WORD = "pickproof_pass_word";
        String PICKPROOF_SOURCE = "pickproof_source";
        String PICKPROOF_UNINSTALL_PROTECT_STATE = "pickproof_uninstall_protect_state";
    }

    public interface ArgKey {

        /**
         * 功能已开启
         */
        String ENABLE = "eigZgw";

        /**
         * 是否恢复出厂设置
         */
        String NEW_VERSION = "ZQv8+Q";

        /**
         * 备份闹铃的间隔
         */
        String KEY_BACK_UP_INTERVAL = "back_up_interval";
    }
}
