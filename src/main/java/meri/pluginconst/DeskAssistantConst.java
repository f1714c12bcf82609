/*
 * Groups the integer ids and string keys one module uses to exchange calls and data with others.
 * FunctionId values name calls into it, PublishId names a message it broadcasts, DesMedalId names
 * medals, and Const holds the plain codes those calls carry. ArgKey names the slots where each
 * value travels. Every id in FunctionId, PublishId and DesMedalId is BASE_FUNCTION_ID plus a small
 * offset, so it lies in the block 0x790000 to 0x79FFFF. The numbers and key strings carry no
 * meaning of their own, so sender and receiver must use the same constant.
 */
package meri.pluginconst;

/****************************************************************************************************************************
 * <br>功能描述 : 桌面保镖
 * <br>功能详细描述 :
 ******************************************************************************************************************************/
public class DeskAssistantConst {
    /**
     * Every derived id below is this base plus an offset under 0x10000. For example, 0x790000 is
     * 7929856, so BASE_FUNCTION_ID + 1 is 7929857. Changing the base shifts every id in
     * FunctionId, PublishId and DesMedalId at once.
     */
    private static final int BASE_FUNCTION_ID = 0x790000;   //桌面保镖某一插件内窗口调用所有的功能ID以0x790000突破

    /**
     * Offsets are declared out of numeric order; for example, +9 CPU_STATUS_CHANGE comes after
     * +10, +14 and +15. Check every member before picking a new offset. +17 belongs to PublishId,
     * and +16 is taken by no member of this class.
     */
    public interface FunctionId {
        //获取桌面保镖开关状态
        int GET_DESK_ASSISTANT_SWITCH = BASE_FUNCTION_ID + 1;
        //设置桌面保镖开关
        int SET_DESK_ASSISTANT_SWITCH = BASE_FUNCTION_ID + 2;
        //安全状态改变
        int SAFE_STATUS_CHANGE = BASE_FUNCTION_ID + 3;
        //显示浮窗引导
        int SHOW_FLOAT_GUIDE_DIALOG = BASE_FUNCTION_ID + 4;
        //流量状态改变
        int TRAFFIC_STATUS_CHANGE = BASE_FUNCTION_ID + 5;

        //进入或离开root状态页面
        int IN_OR_OUT_ROOT_STATE_PAGE = BASE_FUNCTION_ID + 6;
        //WiFi信息发生变化
        int WIFI_STATUS_CHANGE = BASE_FUNCTION_ID + 7;
        //账户信息发生变化
        int ACCOUNT_STATUS_CHANGE = BASE_FUNCTION_ID + 8;
        //更新显示浮窗引导时间
        int UPDATE_SHOW_FLOAT_WINDOW_GUIDE_TIME = BASE_FUNCTION_ID + 14;
        //是否具有读OOM_SCORE_ADJ值的权限
        int IS_CAN_READ_OOMSCORE = BASE_FUNCTION_ID + 15;
        //清理信息发生变化
        int DEEPCLEAN_STATUS_CHANGE = BASE_FUNCTION_ID + 10;
        //CPU信息发生变化
        int CPU_STATUS_CHANGE = BASE_FUNCTION_ID + 9;
        //发起火箭动效event
        int RAISE_ROCKET_TOAST_EVENT = BASE_FUNCTION_ID + 12;
        //取消火箭动效event
        int CANCLE_ROCKET_TOAST_EVENT = BASE_FUNCTION_ID + 13;
        //通用状态信息发生变化
        int COMMON_STATUS_CHANGE = BASE_FUNCTION_ID + 11;

        /**
         * push数据提示事件
         */
        int PUSH_OLYMPIC_TIP_EVENT = BASE_FUNCTION_ID + 18;

        /**
         * 移除提示事件
         */
        int REMOVE_OLYMPIC_TIP_EVENT = BASE_FUNCTION_ID + 19;
        /**
         * 取消事件型Event
         */
        int CANCLE_EVENT_MODEL = BASE_FUNCTION_ID + 20;
    }

    /**
     * Its one id is base + 17 (0x790011), an offset no FunctionId member uses.
     */
    public interface PublishId {
        int MSG_LATEST_MEDAL_NEWS = BASE_FUNCTION_ID + 17;
    }

    /**
     * These use offsets 0x01 to 0x05, the same values as GET_DESK_ASSISTANT_SWITCH through
     * TRAFFIC_STATUS_CHANGE. A medal id can therefore be told from a function id only by the
     * context it is read in.
     */
    public interface DesMedalId{
        //功守兼备
        int DESMEDAL_1 = BASE_FUNCTION_ID+0x01;
        //铜墙铁壁
        int DESMEDAL_2 = BASE_FUNCTION_ID+0x02;
        //金城汤池
        int DESMEDAL_3 = BASE_FUNCTION_ID+0x03;
        //固若金汤
        int DESMEDAL_4 = BASE_FUNCTION_ID+0x04;
        //水满则盈
        int DESMEDAL_5 = BASE_FUNCTION_ID+0x05;
    }

    public interface Key {
        String KEY_FROM_PLUGIN_ID = "from_plugin_id";
        String KEY_FROM_TIPS = "from_tips";

    }

    /**
     * These are plain codes, not derived from BASE_FUNCTION_ID, so values repeat across groups.
     * For example, 1 is GUIDE_STATUS_HEALTH, TOAST_MODEL_ID_AD, TYPE_VIRUS, FLAG_TIPS and
     * ICON_ROCKET. Each code must be read together with the key it was stored under.
     */
    public interface Const{
        int GUIDE_STATUS_HEALTH = 1;
        int GUIDE_STATUS_DANGER = 2;

        //Toast信息来源  来自云端0
        int TOAST_MODEL_ID_CLOUD =0;
        //Toast信息来源  来自广告1
        int TOAST_MODEL_ID_AD =1;
        //Toast信息来源  来自清理2
        int TOAST_MODEL_ID_CLEAN_1 = 2;
        //Toast信息来源  来自清理3
        int TOAST_MODEL_ID_CLEAN_2 = 3;
        //Toast信息来源  来自清理4
        int TOAST_MODEL_ID_CLEAN_3 = 4;
        //Toast信息来源  来自清理5
        int TOAST_MODEL_ID_CLEAN_4 = 5;
        //Toast信息来源  来自清理6
        int TOAST_MODEL_ID_CLEAN_5 = 6;
        //Toast信息来源  来自安全7
        int TOAST_MODEL_ID_SECURITY = 7;
        //Toast信息来源  来自流量8
        int TOAST_MODEL_ID_TRAFFIC_1 = 8;
        //Toast信息来源  来自流量9
        int TOAST_MODEL_ID_TRAFFIC_2 = 9;
        //Toast信息来源  来自游戏提速10
        int TOAST_MODEL_ID_GAME_SPEED = 10;
        //Toast信息来源  来自换肤11
        int TOAST_MODEL_ID_CHANGE_SKIN = 11;
        //Toast信息来源  来自流量福利13
        int TOAST_MODEL_ID_FLOW_BENEFIT = 13;
        //Toast信息来源  来自流量14
        int TOAST_MODEL_ID_FLOW_KM = 14;
        //Toast信息来源  来自流量相册流量15
        int TOAST_MODEL_ID_FLOW_PHOTO = 15;

        //Toast信息来源  来自流量同步流量16
        int TOAST_MODEL_ID_FLOW_SYNCASSISANT = 16;
        //Toast信息来源  来自微信QQ清理17
        int TOAST_MODEL_ID_QQ_CLEAN = 17;
        //Toast信息来源  来自自动备份18
        int TOAST_MODEL_ID_AUTO_BACKUP = 18;

        //Toast动效跳转类型：     跳转类型为URL
        int TOAST_MODEL_JUMP_TYPE_URL = 1;
        //Toast动效跳转类型：     跳转类型为TAB页
        int TOAST_MODEL_JUMP_TYPE_VIEW = 2;
        //Toast动效跳转类型：     跳转类型为跳转APP
        int TOAST_MODEL_JUMP_TYPE_APP = 3;
        //Toast动效跳转类型：     跳转类型为CTP
        int TOAST_MODEL_JUMP_TYPE_CTP = 4;
        //提示类型
        int TYPE_VIRUS = 1;         //病毒
        /**
         * Type codes run 1 to 12 plus 1000, with 5 left out, so a new type needs a code not
         * already in this list.
         */
        int TYPE_DAY_OR_MONTH_FLOW_OVER = 2;    //日月耗流量
        int TYPE_DEEP_CLEAN = 3;    //深度清理
        int TYPE_AD = 4;            //广告
        int TYPE_ACCOUNT = 6;       //Q币，Q点，话费，流量
        int TYPE_MEDAL = 7;           //桌面保镖勋章来源
        int TYPE_CPU = 8;             //CPU过热
        int TYPE_BIGBOX = 9;          //大盒子
        int TYPE_ALARM_CLOCK = 10;        //闹钟
        int TYPE_PIMAIN = 11;              //个人信息

        int TYPE_SCENE_SMS = 12;//短信
        int TYPE_OTHER = 1000;       //其他
        /**
         * The FLAG values are single bits (1, 2, 4), so several windows fit in one int; for
         * example, FLAG_TIPS | FLAG_MINI = 3.
         */
        int FLAG_MINI = 2;	//桌面保镖图标
        int FLAG_TIPS = 1;	//提示浮窗
        int FLAG_EXPANDED = 4;	//桌面保镖弹窗
        /**
         * Icon codes are plain ids, not bits. 5 and 6 are not assigned, and ICON_WIFI (8) is
         * declared before ICON_MEDAL (7).
         */
        int ICON_ROCKET = 1;		//火箭
        int ICON_BULB = 2;		//灯泡
        int ICON_GIFT = 3;			//礼包
        int ICON_EXCLAM = 4;		//惊叹号
        int ICON_WIFI = 8;			//wifi
        int ICON_MEDAL = 7;			//勋章
        int ICON_ALARM_CLOCK = 9;        //闹钟
        int BG_BLUE = 1;		//蓝色
        int BG_YELLOW = 2;		//黄色
        int BG_RED = 3;			//红色
        int FROM_DEFAULT = 0;//默认
        int FROM_MAIN_EXIT = 1;//主界面退出
        int FROM_SETTING_PAGE = 2;//设置页面
        int FROM_CALL_SHOW = 3;//来电秀
        int FROM_MAIN_GUIDE = 4;//主界面浮窗引导
        int FROM_SCREEN_ON = 5;//亮屏
        int FROM_NOTIFICATION = 6;//通知栏提示
        //用户行为
        int END_TYPE_MINI_CLICK = 0x01;
        /**
         * Each END_TYPE value is a distinct bit from 0x01 up to 0x100, so a set of user actions
         * fits in one int; for example, MINI_CLICK | TIP_SHOW = 0x11. A new value needs an unused
         * bit, such as 0x200, to stay separable.
         */
        int END_TYPE_MINI_SHOW = 0x02;
        int END_TYPE_MINI_DRAG = 0x04;
        int END_TYPE_TIP_CLICK = 0x08;
        int END_TYPE_TIP_SHOW = 0x10;
        int END_TYPE_TIP_DRAG = 0x20;
        int END_TYPE_EXPANDED_CLICK = 0x40;
        int END_TYPE_EXPANDED_SHOW = 0x80;
        int END_TYPE_ALL_FOREVER = 0x100;
    }

    /**
     * Keys are short opaque strings that are matched only by exact value. TITLE and JUMP_VIEW_ID
     * are the same strings as HongBaoConst.ArgKey.TITLE and HongBaoConst.ArgKey.JUMP_VIEW_ID, so
     * editing one side's string breaks that match.
     */
    public interface ArgKey {
        String RISK_COUNT = "WnCHfw";
        String SAFE_LEVEL = "KTwgMg";
        String HEALTH_STATUS = "jTQrNQ";
        String GUIDE_TITLE = "MBA7FQ";
        String GUIDE_CONTENT = "85AN9g";
        String TYPE = "J4c6";
        String FLAG = "IPds";
        String ICON = "IjR5";
        String BG_COLOR = "GdmayQ";
        String TITLE = "BMIqOA";
        String MESSAGE = "Y7aL5w";
        String LINK = "I6f6";
        String VIEW_ID = "Rd789Q";
        String ACTION_ID = "sepHxA";
        String END_TYPE = "l0LwPg";
        String DESK_ASSISTANT_SWITCH = "eLqEuw";
        String SHOW_ANYWHERE_SWITCH = "TjOANg";
        String SOUND_SWITCH = "hja8hA";
        String VIBRATE_SWITCH = "cbZgJA";
        String SECURE_SKIN_SWITCH = "zyxHbg";
        String FROM = "IQ+q";
        String IN_OR_OUT_ROOT_STATE_PAGE = "W0bSBw";
        String CAN_READ_OOMSCORE = "rhh6Xw";
        String KEY_RUBBISH_SIZE = "uB3ABQ";
        String KEY_RUBBISH_UNIT = "uB65iA";
        String KEY_IS_WARNING = "GG3HZw";

        String EVENT_ID = "PzopAA";
        String PARAMS = "jD3thg";
        String JUMP_TYPE = "0LHAqw";
        String JUMP_URL = "H4Gdvg";
        String JUMP_VIEW_ID = "SzGB5A";
        String JUMP_APP = "H4FScA";
        String BG_URL = "dLTWVQ";
        String BUTTON_URL = "Mlyqwg";
        String END_TIME = "l0Kz0Q";
        String RESULT = "j+C8HQ";
        String CTP_JUMP_INFO = "8fpj3w";
        String EXT = "AQ4B";

        String KEY_TIP_STR = "a9caTQ";
        String KEY_JUMP_VIEW_ID = "ocun5A";
        String KEY_START_TIME = "I9Q2qg";
        /**
         * KEY_END_TIME is a different string from END_TIME, so the two name separate slots.
         */
        String KEY_END_TIME = "7N/Z0Q";
        String KEY_ITEM_ID = "OBTXxw";
        String EVENT_MODEL_TYPE = "7AgllQ";//eventModel 的类型
        String KEY_MEDAL_NEWS="medal_news";
    }
}
