/*
 * Defines the ids and keys for a module that keeps alarms. FunctionId names calls to add or
 * update, delete and click alarms, and ViewId names its main page. ALARM_REPEAT_MODE and
 * JUMP_TO_OTHER_PLUGIN give the codes carried with an alarm and with a jump out of the module.
 * ArgKey names the slots for an alarm's fields.
 */
package meri.pluginconst;

/****************************************************************************************************************************
 * <br>功能描述 : 红包
 * <br>功能详细描述 :
 ******************************************************************************************************************************/
public class HongBaoConst {

    //红包插件提供所有的功能ID以0xFF0000突破
    private static final int BASE_FUNCTION_ID = 0xFF0000;

    public interface ArgKey {

        /**
         * TITLE, JUMP_VIEW_ID and COME_FROM reuse the exact strings of
         * DeskAssistantConst.ArgKey.TITLE, DeskAssistantConst.ArgKey.JUMP_VIEW_ID and
         * GameBoxConst.ArgKey.COME_FROM, so one map entry answers to both names. By contrast,
         * ALARM_ID here is a different string from JUMP_TO_OTHER_PLUGIN.ALARM_ID.
         */
        public static final String TITLE = "BMIqOA";
        public static final String ICON_URL = "Ar3IiQ";
        public static final String SUB_TITLE = "2i23WQ";
        public static final String THIRD_TITLE = "0VzJQA";
        public static final String REPEAT_MODE = "4UuRxw";
        public static final String RING_TIME = "udF/fA";
        //是否响铃；
        public static final String SOUND_OPEN = "CkFDmg";
        //是否震动；
        public static final String VIBRATE_OPEN = "upVPOg";
        //跳转页面	Tab id
        public static final String JUMP_VIEW_ID = "SzGB5A";
        //水印
        public static final String WATER_MARK = "k5JtFQ";
        public static final String SELF_DEFINED_JUMP_PARAMS = "4o737g";
        public static final String CLOUD_DEFINED_PARAMS = "ZNu0Bg";
        public static final String SELF_DEFINED_PARAMS = "pKFd7w";

        public static final String JUMP_FROM = "0KtJGw";
        public static final String SUCCESS = "u4DL4w";
        public static final String ALARM_IDS = "ewVLig";
        public static final String ALARM_ID = "iBjx6Q";
        public static final String ITEM_ID = "qO69xw";

        public static final String COME_FROM = "QL/kBQ";

    }

    public interface MAIN_PAGE_COME_FROM {
        public static final int MAIN_PAGE_COME_FROM_DEFAULT = 0;
        public static final int MAIN_PAGE_COME_FROM_ROCKET_GUIDE = 1;//红包浮窗引导
        public static final int MAIN_PAGE_COME_FROM_OPEN_GUIDE = 2;//开启红包引导
    }

    /**
     * ADD_OR_UPDATE_ALARM is 0xFF0001 (16711681), the same value as ViewId.HONGBAO_MAIN_PAGE.
     */
    public interface FunctionId {
        int ADD_OR_UPDATE_ALARM = BASE_FUNCTION_ID + 1;//添加或者更新闹钟
        int DELETE_ALARMS = BASE_FUNCTION_ID + 2;       //删除闹钟的功能；
        int ON_CUSTOM_ALARM_CLICKED = BASE_FUNCTION_ID + 3;       //点击用户设置的闹钟
        int ON_CLOUD_ALARM_CLICKED = BASE_FUNCTION_ID + 4;       //点击云端闹钟
    }


    public interface ViewId {
        int HONGBAO_MAIN_PAGE = BASE_FUNCTION_ID + 1;
    }

    public interface ALARM_REPEAT_MODE{
        // 0 无规律 1每日 2每周 3每月
        int NEVER = 0;
        int EVERY_DAY = 1;
        int EVERY_WEEK = 2;
        int EVERY_MONTH = 3;
    }

    public interface JUMP_TO_OTHER_PLUGIN{
        public static final String JUMP_FROM_KEY = "jump_to_other_plugin_from_key";
        public static final String ALARM_ID = "alarm_id";
        public static final int    JUMP_FROM_ALARM_DIALOG     = 1;
        /**
         * Each jump source is one more than the one before, giving 1, 2, 3, 4 and 5. Inserting a
         * line in the middle renumbers every later source.
         */
        public static final int    JUMP_FROM_NOTIFICATION     = 1 + JUMP_FROM_ALARM_DIALOG;
        public static final int    JUMP_FROM_TODAY_REMIND     = 1 + JUMP_FROM_NOTIFICATION;
        public static final int    JUMP_FROM_TIMELINE         = 1 + JUMP_FROM_TODAY_REMIND;
        public static final int    JUMP_FROM_ALARM_MANAGER    = 1 + JUMP_FROM_TIMELINE;

    }
}
