/*
 * Collects the integer codes, ids and string keys used with the account protection plugin:
 * callback codes, caller entry codes, function ids, view ids and launch argument keys. The
 * callback codes are the distinct powers of two 1, 2, 4, 8 and 16. Function and view ids are small
 * offsets added to one private base, so each is a compile-time constant; for example,
 * SYN_GET_ACCOUNT_CONDITION is 15532032 + 2 = 15532034. Every member of the nested interfaces is
 * implicitly public, static and final.
 */
package meri.pluginconst;

/**
 * @description 账号保护常量
 */
public class AccountSecureConst {
    // 插件ID
    private static final int BASE_FUNCTION_ID = 15532032;

    /**
     * 回调码
     */
    public interface ACCallbackCode {
        // 关闭
        int AC_CODE_CALLBACK_CLOSE = 1;
        // 开启
        int AC_CODE_CALLBACK_OPEN = 2;
        // 正常
        int AC_CODE_CALLBACK_NORMAL = 4;
        // 有风险
        int AC_CODE_CALLBACK_RISK = 8;
        // 弹框
        int AC_CODE_CALLBACK_ACTIVITY = 16;
    }

    /**
     * 支持从哪个入口调入插件重构登录防护
     */
    public interface OUTER_CALLER {
        /**
         * Entry codes run from 0 through 6 with no gaps and no repeats, so each entry point is
         * told apart by its number alone.
         */
        int PC_CALLER = 0;
        int TIJIAN_CALLER = 1;
        int FLOW_WINDOW_CALLER = 2;
        int NT_CALLER = 3;
        int DESTOP_WINDOW_CALLER = 4;
        int NEWFEATURE_CALLER = 5;
        int QQ_SECURITY_FLOAT_CALLER = 6;
    }

    /**
     * 功能Id
     */
    public interface FunctionId {
        // 获取登陆防护状态
        int ASYN_GET_ACCOUNT_CONDITION = BASE_FUNCTION_ID + 1;
        // 获取登陆防护状态同步方法
        int SYN_GET_ACCOUNT_CONDITION = BASE_FUNCTION_ID + 2;
        // 获取是否需要强化防护引导
        int SYN_GET_NEED_GUIDE_STRONG_PROTECT = BASE_FUNCTION_ID + 3;
    }

    /**
     * 视图id
     */
    public interface ViewId {
        // 账号保护页面(用于插件调用)
        int MAIN_PAGE = BASE_FUNCTION_ID + 1;
        // 开启强化防护引导页面(用于插件调用)
        int GUIDE_PAGE = BASE_FUNCTION_ID + 1;
        // 强化防护开启页面
        int STRONG_PROTECT_OPEN_PAGE = BASE_FUNCTION_ID + 2;
    }

    /**
     * 启动插件的传入参数key
     */
    public interface ArgKey {
        /**
         * These two keys are readable literals, while DEFAULT_TAB, DEFAULT_EXPAND_TAB and
         * AC_OUTER_CALLER use short opaque literals. Sender and receiver should both refer to the
         * constant rather than retype the string.
         */
        String KEY_ACCOUNT_DES = "key_account_des";
        String KEY_ACCOUNT_DES_DETAIL = "key_account_des_detail";
        // 呼起，初始的activity tab，String类型
        String DEFAULT_TAB = "ZlvcVw";
        // 呼起，需要自动展开的tab,String类型
        String DEFAULT_EXPAND_TAB = "RP1tLg";
        // 期望上层使用方告诉插件严保护是否开启
        String STRONG_PROTECT_IS_OPEN = "key_strong_protect_is_open";
        // 入口码
        String AC_OUTER_CALLER = "vEpM7A";
    }
}
