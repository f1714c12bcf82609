/*
 * Gathers the ints and strings that callers and the network-manager plugin share: status and
 * filter codes, argument keys, entry-source codes, and numeric view and function ids. Each view or
 * function id is BASE_FUNCTION_ID plus a small offset, so a caller names a screen or an operation
 * by one int and passes data under the ArgKey strings. Interface fields are implicitly public
 * static final constant expressions, so their values are copied into the code that uses them, and
 * a changed value needs those callers rebuilt.
 */
package meri.pluginconst;

public class NetworkManagerConst {
    /**
     * 9240576 is 141 × 65536, the same 141 as PluginIdConst.PiNetworkManager, so offsets from 0 to
     * 65535 keep these ids inside this class's block and away from blocks built the same way.
     */
    private static final int BASE_FUNCTION_ID = 9240576;

    /**
     * 默认流量设置
     *
     */
    public interface Const {
        /**
         * 流量使用情况状态 (安全状态)
         */
        int NETWORK_STATUS_NEVER_SET = 0;// 流量使用主页面(未设置)
        /**
         * NEVER_SET (0) and NOT_SET (1) carry the same note but are different values, so a test
         * against one does not match the other.
         */
        int NETWORK_STATUS_NOT_SET = 1;// 流量使用主页面(未设置)
        int NETWORK_STATUS_HEALTH = 2;// 健康
        int NETWORK_STATUS_WARN = 3;// 预警
        int NETWORK_STATUS_DANGER = 4;// 危险
        int NETWORK_STATUS_DAY_DANGER = 5;// 今日流量危险

        /**
         * 流量监控管理 网络助理设置 默认
         */
        int NETWORK_FILTER_TYPE_GPRS = 6;
        /**
         * Filter types continue at 6 to 9 where the statuses stop at 5, so no filter type equals a
         * status code.
         */
        int NETWORK_FILTER_TYPE_WIFI = 7;
        int NETWORK_FILTER_TYPE_ALL = 8;
        String ACTION_SEND_BOOK_SMS = "action_send_book_sms";
        int NETWORK_FILTER_TYPE_BACKGROUND_GPRS = 9;

        /**
         * These launch causes reuse 0 and 1, the numbers of the two unset statuses, so the value
         * alone does not say which group it belongs to.
         */
        int LAUNCH_NETWORK_FROM_HEALTH_BY_WARN = 0;
        int LAUNCH_NETWORK_FROM_HEALTH_BY_EXCEED = 1;

        String GARDEN_KEY_FROM_STR = "garden_key_from_str";
    }

    /**
     * Keys are short fixed literals matched by exact string; a field may be renamed, but code
     * built against an older literal keeps using that older string.
     */
    public interface ArgKey {
        //是否支持双卡流量统计
        String IS_SUPPORT_NETWORK_DUAL = "Blz+kg";
        /**
         * 应用名称
         */
        String PKG_NAME = "dFihPg";
        /**
         * 本日流量
         */
        String DAY_USED = "o4bioA";
        /**
         * 当月流量
         */
        String MONTH_USED = "vZvuPA";
        /**
         * 月开始时间
         **/
        String MONTH_START = "9cYRow";
        /**
         * 月结束时间
         **/
        String MONTH_END = "WLI2XA";
        /**
         * 获取全部流量
         */
        String ALL_FLOW_JSON = "AZb8Gw";
        /**
         * 交流流量url
         */
        String FLOW_BOOKING_URL_JSON = "K+BGDw";
        String FLOW_VIEW_STATUS = "HXk9Ow";
        String RET = "ATyB";

        /**
         * uid
         */
        String UID = "AUgw";
        /**
         * uid 过滤开关
         */
        String UID_FILTER_STATUS = "cjDK";
        /**
         * 0:关闭; 1=开启
         */
        String IS_ALLOW_NETWORK = "PRiIow";
        /**
         * kConnectionDidSetBgMobileFilter key IS_ALLOW_BG_NETWORK
         */
        String IS_ALLOW_BG_NETWORK = "CMNZXw";
        /**
         * 网络返回类型 具体看接口
         */
        String NETWORK_FILTER_TYPE = "4aYK8A";
        /**
         * true 表示设置成功 false 表示失败
         */
        String IS_SET_FILTER_SUCCESS = "YEBk7g";
        /**
         * ip 列表
         */
        String IP_ADD_LIST = "uEuRtA";
        /**
         * 接触ip列表
         */
        String IP_REMOVE_LIST = "PLCMYQ";
        /**
         * 上月使用GPRS 信息
         */
        String GPRS_USED_FOR_MONTH = "lGoRPQ";

        /**
         * 健康状态
         */
        String HEALTH_STATUS = "jTQrNQ";
        /**
         * 健康副标题
         */
        String HEALTH_TITLE = "9BNOlQ";
        /**
         * 健康内容
         */
        String HEALTH_CONTENT = "wxxBdg";
        /**
         * 网络助理页面状态
         */
        String NETWORK_STATUS = "vkWPQw";
        /**
         * 第二次进入标志
         */
        String NETWORK_HAD_BEEN_ENTERED = "UtMDqQ";
        /**
         * 网络助理内容
         */
        String NETWORK_CONTENT = "tDdfKA";
    }

    /**
     * 外部 入口 从什么地方进入
     */
    public interface From {
        String KEY = "open.from";
        /**
         * 安全主界面
         **/
        int SECURE_MAIN = 0;
        /**
         * 包花园 从左侧进入
         **/
        int EVENTWALL_GARDEN_ENTRANCE = 1;
        /**
         * 包花园 网络助理 从进我的
         **/
        int EVENTWALL_ENTER_GARDEN_MAIN = 2;
        /**
         * 网络助理主页 去换网络
         **/
        int GARDEN_MAIN_NET_CHANGE = 3;
        /**
         * 交流提醒 余量不足 跳转获取通知
         **/
        int REMIND_GET_NOTIFICATION = 4;
        /**
         * 交流提醒 从火花跳转
         **/
        int JUMP_FROM_ROCKET_TOAST = 5;
    }

    /**
     * View ids share the base with FunctionId, so numbers repeat across the two groups:
     * NETWORK_MANAGER_VIEW and GET_SWITCH_FLOW_VIEW are both 9240576 + 1 = 9240577.
     */
    public interface ViewId {
        /**
         * 网络助理主界面
         */
        int NETWORK_MANAGER_VIEW = BASE_FUNCTION_ID + 1;
        /**
         * 网络助理-流量查询界面
         */
        int SPEED_MEASURE_VIEW = BASE_FUNCTION_ID + 9;
        /**
         * 设置月界面
         */
        int MONTH_SETTING_VIEW = BASE_FUNCTION_ID + 4;
        /**
         * 交流界面
         **/
        int CHARGE_MAIN_VIEW = BASE_FUNCTION_ID + 10;

        /**
         * 充值中心
         */
        int FLOW_ORDER_MAIN_VIEW = BASE_FUNCTION_ID + 11;
        /**
         * 包花园
         */
        int FLOW_GARDEN_MAIN_VIEW = BASE_FUNCTION_ID + 12;
    }

    /**
     * Offsets 1 to 3, 5 to 7, 9, 10 and 12 to 17 are each used once, leaving 4, 8 and 11 free;
     * base + 12 is also ViewId.FLOW_GARDEN_MAIN_VIEW, so only the context of use tells them apart.
     */
    public interface FunctionId {
        /**
         * 流量统计(是否支持)
         */
        int IS_SUPPORT_NETWORK_DUAL = BASE_FUNCTION_ID + 12;
        /**
         * 查询包花园应用流量
         */
        int GET_APP_FLOW = BASE_FUNCTION_ID + 13;
        /**
         * 查询当日，当月，本年，流量总和
         */
        int GET_ALL_FLOW = BASE_FUNCTION_ID + 14;
        /**
         * 获取流量交流url地址
         */
        int GET_FLOW_BOOKING_URL = BASE_FUNCTION_ID + 15;
        /**
         * 获取网络详情界面显示状态
         */
        int GET_SWITCH_FLOW_VIEW = BASE_FUNCTION_ID + 1;
        /**
         * 设置是否显示网络速度悬浮窗
         */
        int SET_SWITCH_FLOW_VIEW = BASE_FUNCTION_ID + 2;
        /**
         * 是否支持流量状态栏显示
         */
        int IS_SUPPORT_TRAFFIC_STATE = BASE_FUNCTION_ID + 3;
        /**
         * 通过UID 查询过滤状态
         */
        int GET_FILTER_STATUS_BY_UID = BASE_FUNCTION_ID + 5;
        /**
         * 设置UID过滤状态
         */
        int SET_FILTER_BY_UID = BASE_FUNCTION_ID + 6;
        /**
         * 设置IP 过滤
         */
        int SET_FILTER_BY_IP = BASE_FUNCTION_ID + 7;

        /**
         * 获取GPRS信息
         */
        int GET_GPRS_USED_FOR_MONTH = BASE_FUNCTION_ID + 9;
        /**
         * 获取桌面通知信息
         */
        int GET_DESKTOP_STATUS = BASE_FUNCTION_ID + 10;

        /*
         *按月获取网络信息
		 */
        int GET_NETWORK_STATUS_OF_MONTH = BASE_FUNCTION_ID + 16; // 按月获取网络状态

        int IS_AUTO_SEND_SMS_SUCCESS = BASE_FUNCTION_ID + 17; // 设置自动节省短信是否成功
    }

    public interface Key {
        String BUNDLE_EXTRA = "extra";
        String BUNDLE_SIM_INDEX = "sim_index";//卡1卡2
        String LAUNCH_NETWORK_FROM_HEALTH_TYPE = "launch_network_from_health";
    }
}
