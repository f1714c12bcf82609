/*
 * Gathers the constants of the call show feature: a skin switch name and version, view and
 * function ids, argument keys, entry source codes, fast-open and holiday activity keys,
 * collapse-ad keys, call direction codes and show type codes. Ids are offsets from a private base;
 * for example, the template shop view is 16842752 + 8195 = 16850947. Members of the nested
 * interfaces are implicitly public static final, while the class-level constants declare this
 * explicitly. The entry sources PEOPLE_CENTER, START_GUIDE and END_CALL_RECOMMEND take 1, 2 and 3.
 * The class-wide @SuppressWarnings("unused") silences unused warnings for every member.
 */
package meri.pluginconst;

/**
 * @description 来电秀功能常量
 */
@SuppressWarnings("unused")
public class CallShowConst {
    //插件ID
    private static final int BASE_FUNCTION_ID = 16842752;

    /**
     * Pairs the skin switch name with its version value, -11, by keeping both in one interface.
     */
    public interface CALLSHOW_SET_SKIN {
        // 来电秀换肤开关
        String CALLSHOW_SET_SKIN_SWITCH = "callshow_set_skin";
        // 来电秀换肤开关版本号
        int CALLSHOW_SET_SKIN_VERSION = -11;
    }

    /**
     * View offsets 1, 8195 and 8204 resolve to 16842753, 16850947 and 16850956.
     */
    public interface ViewId {
        // 来电秀外部入口
        int CALLSHOW_MAIN_VIEW = BASE_FUNCTION_ID + 1;
        // 模板商店类型
        int CALLSHOW_TEMPLATE_SHOP = BASE_FUNCTION_ID + 8195;
        // 一键开启类型
        int CALLSHOW_FAST_OPEN = BASE_FUNCTION_ID + 8204;
    }

    /**
     * Offsets 2 through 15 are each used once and then 17 through 19. No function takes offset 1
     * or 16, and offset 1 here would equal CALLSHOW_MAIN_VIEW's number.
     * CALLSHOW_TEMPLATE_IS_EXIST, for instance, is 16842754.
     */
    public interface FunctionId {
        // 判断当前是否使用秀功能
        int IS_COME_IN_CALLSHOW = BASE_FUNCTION_ID + 9;
        // 获取来电脸
        int GET_CALLSHOW_FACE = BASE_FUNCTION_ID + 13;
        // 模板是否下载
        int CALLSHOW_TEMPLATE_IS_EXIST = BASE_FUNCTION_ID + 2;
        // 播放来电秀
        int PLAY_CALLSHOW = BASE_FUNCTION_ID + 3;
        // 更新来电秀
        int PLAY_SAVE_CALLSHOW = BASE_FUNCTION_ID + 4;
        // 暂停播放来电秀
        int STOP_PLAY_CALLSHOW = BASE_FUNCTION_ID + 5;
        // 判断来电秀总开关是否打开
        int IS_CALL_SHOW_OPEN = BASE_FUNCTION_ID + 6;
        // 判断当前是否安装来电秀
        int HAS_CALL_SHOW = BASE_FUNCTION_ID + 7;
        // 判断是否黑名单，是否弹来电秀
        int IS_BLACKLIST_SHOWCALL = BASE_FUNCTION_ID + 8;

        // 接打电话时，调此方法
        int CALL_STATE = BASE_FUNCTION_ID + 10;

        // 通过电话号码拿来电秀模版id
        int GET_CALL_SHOW_URL = BASE_FUNCTION_ID + 11;

        // 上报来电秀非法图片（后台将重新下载来电秀）
        int SET_ILLEGAL_PHOTO_URL = BASE_FUNCTION_ID + 12;
        // 是否距离过近
        int CALL_PROXIMITY_TYPE = BASE_FUNCTION_ID + 14;
        // 显示出我得来电秀
        int SHOW_MY_CALLSHOW = BASE_FUNCTION_ID + 15;

        // 删除用户来电秀模板
        int REMOVE_USER_CALLSHOW = BASE_FUNCTION_ID + 17;
        // 播放小助手自动开启指导
        int PLAY_ASSITANT_GUIDE = BASE_FUNCTION_ID + 18;
        // 关闭小助手自动开启指导
        int DISMISS_ASSITANT_GUIDE = BASE_FUNCTION_ID + 19;
    }

    /**
     * Most keys are readable lowercase literals, but REASON is upper case and CALL_TYPE is a short
     * opaque literal. Each must be used exactly as declared.
     */
    public interface ArgKey {
        String IS_IN_SHOWCALL = "is_in_showcall";
        String KEY_RESULT = "result";
        // 来电脸
        String KEY_FACE = "face";
        // 电话号码
        String PHONE_NUM = "phone_num";
        // 模板是否被下载
        String TEMPLATE_EXIST = "template_exist";
        // 来电脸是否被打开
        String CALLSHOW_OPEN = "callshow_open";
        // 来电秀版本
        String CALLSHOW_VERSION = "callshow_version";
        // 错误码
        String ERR_CODE = "err_code";
        // 是否好友
        String ISFAVOR = "is_favor";
        // 图片链接
        String PHOTO_URL = "photo_url";
        // 模板id
        String TEMPLATE_ID = "template_id";
        String CALLSHOW_TYPE = "callshow_type";
        //  该开关如果没开启或者打开，说明非联系人不弹秀，0,接口不返回数据（默认关闭），1，接口返回数据
        String CALLSHOW_CLOSE_NOT_CONTACTS = "callshow_close_not_contacts";
        String IS_PLAY = "is_play";
        String REASON = "REASON";
        // 是否有秀缓存
        String HAS_SHOW_CACHE = "has_show_cache";
        // 秀开关
        String IS_OPEN = "is_open";
        // 有没有来电秀
        String HAS_CALL_SHOW = "has_call_show";
        String IS_SHOWCALL = "is_showcall";
        /**
         * 接打电话类型
         */
        String CALL_TYPE = "aYGYew";
        /**
         * 是否进行扩展收起,用来在插件中通知宿主来电秀模板收框
         */
        String NEED_DO_COLLAPSE = "need_do_collapse";
        /**
         * 来电秀图片伪URL
         */
        String CALL_SHOW_URL = "call_show_url";
        /**
         * 来电秀非法图片的伪URL
         */
        String ILLEGAL_PHOTO_URL = "illegal_photo_url";

        String KEY_TYPE = "key_type";
        String RES_FOLDER_PATH = "res_folder_path";
        String ASSITANT_GUIDE_TITLE = "assitant_guide_title";
        String ASSITANT_GUIDE_FAIL_TIPS = "assitant_guide_fail_tips";
        String ASSITANT_GUIDE_FEEDBACK_SWITCH = "assitant_guide_feedback_switch";
    }

    //启动来电秀时传入此参来判断进入来电秀的入口
    public static final String CALL_SHOW_SOURCE = "call_show_source";
    //来电秀中心启动入口
    public static final int PEOPLE_CENTER = 1;
    //启动引导入口
    public static final int START_GUIDE = 2;
    //挂断推荐入口
    public static final int END_CALL_RECOMMEND = 3;

    /**
     * This interface shares its name with ViewId.CALLSHOW_FAST_OPEN, an int view id at offset
     * 8204. Which one a reference means depends on the qualifying name, and this one holds only
     * String keys.
     */
    public interface CALLSHOW_FAST_OPEN {
        String CALLSHOW_FAST_OPEN_ID = "callshow_fast_open_id";
        String CALLSHOW_FAST_OPEN_RES = "callshow_fast_open_res";
        String CALLSHOW_FAST_OPEN_TIMEOUT = "callshow_fast_open_timeout";
        String CALLSHOW_FAST_OPEN_WORDING = "callshow_fast_open_wording";
        String CALLSHOW_FAST_OPEN_LOGO = "callshow_fast_open_logo";
    }

    /**
     * Like CALLSHOW_SET_SKIN_VERSION, its version value is a negative int, here -9999999, held
     * alongside String keys.
     */
    public interface CALLSHOW_HOLIDAY_ACTIVITY {
        String CALLSHOW_HOLIDAY_ACTIVITY_ID = "callshow_holiday_activity_id";
        String CALLSHOW_HOLIDAY_ACTIVITY_DELAY = "callshow_holiday_activity_delay";
        String CALLSHOW_HOLIDAY_ACTIVITY_TIMEOUT = "callshow_holiday_activity_timeout";
        String CALLSHOW_HOLIDAY_ACTIVITY_TIME = "callshow_holiday_activity_time";
        int CALLSHOW_HOLIDAY_ACTIVITY_VERSION = -9999999;
    }

    // 收起广告相关key
    public static final String OPEN_CALLSHOW_COLLAPSE_AD_URL = "open_callshow_collapse_ad_url";
    /**
     * These collapse-ad keys sit at class level outside any interface, so they are referenced
     * directly as CallShowConst members.
     */
    public static final String OPEN_CALLSHOW_COLLAPSE_AD_TIP = "open_callshow_collapse_ad_tip";
    public static final String OPEN_CALLSHOW_COLLAPSE_AD_TIME = "open_callshow_collapse_ad_time";
    public static final String OPEN_CALLSHOW_COLLAPSE_AD_INTERVAL = "open_callshow_collapse_ad_interval";
    public static final String CALLSHOW_HAS_COLLAPSE = "callshow_has_collapse";
    public static final String CALLSHOW_HAS_COLLAPSE_SKIP_URL = "callshow_has_collapse_skip_url";

    /**
     * 来电秀中心的来电脸切换，上报时使用
     */
    public static final String TEMPLATE_ID_FROM_MAIN = "template_id_from_main";

    // 来电方向
    public static final int CALL_PROXIMITY_TYPE_IN = 0;
    /**
     * Only two direction values exist: 0 for IN and 1 for OUT.
     */
    public static final int CALL_PROXIMITY_TYPE_OUT = 1;

    /**
     * Show type codes are 0 for PERSON, 1 for ENTERP and 2 for YELLOW. Values 0 and 1 also appear
     * among the direction codes, so the number alone does not say which set it belongs to.
     */
    public static final int CALLSHOW_TYPE_PERSON = 0;
    public static final int CALLSHOW_TYPE_ENTERP = 1;
    public static final int CALLSHOW_TYPE_YELLOW = 2;

}
