/*
 * Holds the integer and string constants that callers and the common-tools plugin must agree on
 * when they exchange requests. View and function IDs pick the operation, and ArgKey strings name
 * the entries of the argument and result bundles. ErrorCode values report the outcome. The other
 * nested interfaces are value sets for single arguments, such as where a plugin start or download
 * came from, which action or statistic kind is recorded, and how a shortcut is made. All members
 * are compile-time constants with no state or code, so changing a value changes the contract for
 * both sides at once.
 */
package meri.pluginconst;

public class CommonToolsConst {
    /**
     * The function and view IDs below are written as literals equal to this value plus a small
     * offset. For example, 10551297 is BASE_FUNCTION_ID + 1 and CTP_START_SILENT_DOWNLOAD,
     * 10551311, is BASE_FUNCTION_ID + 15.
     */
    private final static int BASE_FUNCTION_ID = 10551296;

    public interface ViewId {
        /**
         * Has the same value as FunctionId.CTP_START_PLUGIN, so a receiver must know whether it
         * was handed a view ID or a function ID before acting on the number.
         */
        int COMMON_TOOLS_MAIN_VIEW = 10551297;
    }

    /**
     * The offsets from the base used here are +1 and +4 through +15, and +2 and +3 are not
     * assigned. CTP_SAVE_STATISTIC_DATA (+4) is declared out of numeric order, so scan the whole
     * list before picking a value for a new function.
     */
    public interface FunctionId {
        int CTP_START_PLUGIN = 10551297;
        int CTP_IS_PLUGIN_EXIST = 10551301;
        int CTP_CREATE_SHOTCUT = 10551302;
        int CTP_GET_PLUGIN_INFO = 10551303;
        int CTP_INSTALL_PLUGIN = 10551304;
        int CTP_GET_PLUS_ICON_STATUS = 10551305;
        int CTP_GET_SHOW_NEW_CARD_LIST = 10551306;
        int CTP_SWITCH_OPERATION_UPLOAD = 10551307;
        int CTP_GET_UPGRADE_CARD_LIST = 10551308;
        int CTP_GET_APK_TOOLS_LIST = 10551309;
        int CTP_SAVE_FEATURE_DATA = 10551310;
        int CTP_SAVE_STATISTIC_DATA = 10551300;
        int CTP_START_SILENT_DOWNLOAD = 10551311;
    }

    /**
     * Zero is success and -1 is an unknown failure. Values 1 to 6 are named for problems with the
     * request, and values from 101 are named for problems with the response.
     */
    public interface ErrorCode {
        int EC_REQUEST_INVALID = 1; // 非法请求
        int EC_OK = 0;// 成功
        int EC_UNKNOWN = -1;// 未知错误

        /**
         * This code and EC_REQUEST_PARAMETER_EMPTY carry the same description but stay distinct: 2
         * is for a missing parameter and 3 is for one that is present but empty.
         */
        int EC_REQUEST_PARAMETER_NULL = 2; //传入参数为空
        int EC_REQUEST_PARAMETER_EMPTY = 3; //传入参数为空
        int EC_REQUEST_NOT_INSTALLED = 4; //插件未安装
        int EC_REQUEST_APK_NOT_INSTALLED = 5; //apk未安装
        int EC_REQUEST_JAR_NOT_INSTALLED = 6; //jar未安装

        int EC_RESPONSE_ERROR = 101; //响应出错
        int EC_RESPONSE_NOT_FOUND = 102;
        int EC_RESPONSE_NOT_CONFORM_TO_SPECIFICATION = 103;
        int EC_RESPONSE_INIT_NOT_FINISH = 104;
        int EC_RESPONSE_ABTEST_CHANNEL_DISABLED = 105;
        //插件错误码
        int EC_RESPONSE_SILENT_INSTALL_FAIL = 106;
    }

    /**
     * Apart from INPUT_INTENT_BUNDLE_KEY_INPUT_DATA, these keys are short opaque strings. Both
     * sides should refer to these constants rather than retyping the text, because one changed
     * character makes a lookup miss. Where known, the trailing argN comments give the value type
     * stored under each key.
     */
    public interface ArgKey {
        String INPUT_ID = "SrT10A";  //arg1: String
        String INPUT_PKG = "C+nflw"; //arg2: String
        String INPUT_VERSIONCODE = "lW7BkA"; //arg3: String 版本号value，检测value, 请求的工具的版本号
        String INPUT_DL_COME_FROM = "u0Yrgw"; //args4: String 来源key, 不同模块需要提供不同的来源key，用于统计
        String INPUT_CERT_MD5 = "G9H52A"; //args5: String

        String INPUT_START_PLUGIN_WITH_VIEW_ID = "xP50Ng"; //args6: String 是否传递ViewId
        String INPUT_CALLER = "TmHlwA"; //是否是非工具模块调用
        String INPUT_IS_WINDOW_MODE = "1TEOMg"; //是否是窗口模式
        String INPUT_IS_AUTO_START_DOWNLOAD = "91ZKFQ"; //自动下载选项
        String INPUT_IS_AUTO_OPEN_AFTER_FINISH_DOWNLOAD = "AqSwLA"; //自动下载后打开选项
        String INPUT_CUSTOM_TEXT = "BCUEJg"; // 窗口模式下自定义文案
        String INPUT_INTENT_CATEGORYS = "RSyRJw"; //agr5: String[] CATEGORY
        /**
         * Unlike its neighbours, this key is readable text, and any reader of the intent bundle
         * expects exactly this string.
         */
        String INPUT_INTENT_BUNDLE_KEY_INPUT_DATA = "input_data"; //arg6:String, key/value
        String INPUT_COME_FROM = "Sx4xsA";
        String INPUT_INTENT_FLAG = "KJdWGg"; //int
        String RET_CODE = "HN/K6w"; //arg1: int; 错误码
        String FILTER_ID = "cY/bQg";
        String FEATURE_ID = "E+7vJA";
        String MAIN_PAGE_COME_FROM = "KRW5mw";
        // 云查询输出参数
        String PLUGIN_ID = "Of9Zpw"; //arg2:String, plugin id 插件id
        String PLUGIN_VERSION = "37nPrA";
        String OUTPUT_ID = "J8a1GQ";
        String OUTPUT_PKG = "0RAJbg";
        String OUTPUT_VERSION_CODE = "rFSvkg";
        String OUTPUT_VERSION_NAME = "rFl8MA";
        String OUTPUT_LOCAL_VERSION_CODE = "i25Nhg";
        String OUTPUT_LOCAL_VERSION_NAME = "i3MaJA";
        String OUTPUT_PACKAGE_MD5 = "XPyHpw";
        String OUTPUT_SIGNATURE_MD5 = "x75+mQ";
        String OUTPUT_IS_INSTALLED = "7XilAw";
        String NORMAL_TOOL_LIST = "6eg1jQ";
        String UPGRADE_TOOL_LIST = "fUcUYg";
        String ACTION_ID = "sepHxA";
        String TOOL = "J2GY";

        String OUTPUT_BOOLEAN_EXTRA = "HQNaOw"; //arg3: Boolean

        // 手机助手处理
        String SHOW_NEW_STATUS = "B1oWEw"; // 显示new状态
        String TIPS_WORDING = "duTCcQ"; // 说明文案
        String ICON_ID = "jHm6oQ"; // icon资源id
        String SHOW_NEW_CARD_LIST = "+vjGrA";
        String UPGRADE_CARD_LIST = "h3ct6g";

        /**
         * These four keys are named for FunctionId.CTP_SAVE_STATISTIC_DATA, and StatisticConst
         * lists the matching SAVE_STATISTIC_DATA_TYPE_* values.
         */
        String SAVE_STATISTIC_KEY = "qU5vbg";
        String SAVE_STATISTIC_TIMESTAMP = "WwWm5Q";
        String SAVE_STATISTIC_DATA_TYPE = "Q9cAng";
        String SAVE_STATISTIC_VALUE = "kAlWwA";

        String INPUT_IS_SILENT_INSTALL = "0CPZ8Q";  // 静默安装

        String FORCE_UPGRADE_IF_EXIST = "ulA7DA";
        /**
         * The values for this key are listed in CreateShortCutType.
         */
        String INPUT_SHORTCUT_CREATE_TYPE = "e55jmQ";
        String INPUT_SHORTCUT_NAME = "ne+bDw";
        String INPUT_SHORTCUT_PATH = "nfCEqQ";
        String INPUT_SHORTCUT_DEST_VIEW_ID = "oPM83A";

        String ONLY_UPGRADE_TOOL = "kO17rg";  // 只展示需要更新的工具给surfing

        String OUTPUT_FILTER_ID = "mW1VhA"; // 过滤器Id
        String PKG_LIST = "dFfXUQ";
    }


    /**
     * Stages of handling a cloud switch push, numbered 1 to 8 in the order the names describe,
     * from receipt through storage and silent execution to notifying the plugin manager. Codes 7
     * and 8 are outcomes in which nothing is executed.
     */
    public interface CloudSwitchHandleResult {
        int OPT_RECIEVE_PUSH = 1; // 收到push消息
        int OPT_VALID_PUSH = 2; // 是有效的push
        int OPT_STORE_SUCCESS = 3; // 工具接口存储push成功
        int OPT_EXECUTE_WAIT = 4; // 静默执行等待中
        int OPT_EXECUTE_SUCCESS = 5; // 静默执行成功
        int OPT_PLUGIN_CONTROL_SUCCESS = 6; // 通知插件管理器成功
        int OPT_TIP_USER_COMFIRM = 7;  // 提示用户确认，不执行
        int OPT_IGNORE_ALREADY_OPENCLOSE = 8;  // 已经是开启或关闭状态
    }

    /**
     * Values run contiguously from 0 to 47 with no duplicates, so a new source takes 48.
     */
    public interface StartPluginComeFrom {
        /**
         * 默认
         */
        int DEFAULT = 0;
        /**
         * 预装
         */
        int PRE_INSTALLED_SOFTWARE = 1;
        /**
         * 敏感权限管理
         */
        int SENSATIVE_PERMISSIONS_MANAGEMENT = 2;
        /**
         * 自启管理
         */
        int AUTO_BOOT_MANAGEMENT = 3;
        /**
         * 数据广场
         */
        int PHONE_DATA = 4;
        /**
         * CTP GridView 点击
         */
        int CTP_GRIDVIEW = 5;
        /**
         * 一键打包
         */
        int CTP_UPGRADE_LIST = 6;
        /**
         * 桌面添加 + 号 进入Detail 页点击添加
         */
        int CTP_DETAIL_VIEW = 7;
        /**
         * 桌面添加 + 号 进入Detail 页点击立即使用
         */
        int CTP_DETAIL_DESKTOPVIEW = 8;
        /**
         * 软件更新:软件批量升级
         */
        int SOFT_UPDATE_BATCH_UPDATE = 9;
        /**
         * 软件更新
         */
        int SOFT_UPDATE_LIST = 10;
        /**
         * 应用市场推荐位列表
         */
        int SOFT_MARKET_LIST = 11;
        /**
         * 应用市场具体App 内页
         */
        int SOFT_DETAIL = 12;
        /**
         * 工具列表示例 【健康检查】
         */
        int HEALTH_CHECK = 13;
        /**
         * 浏览器选择弹窗
         */
        int BROWSER_CHOOSE_DIALOG = 14;
        /**
         * 我的-垃圾清理页面
         */
        int RUBBISH_CLEAN = 15;
        /**
         * 首页 + 来源
         */
        int MAIN_PAGE_CARD_LIST = 16;
        /**
         * CTP第一次安装工具成功后，推荐卡片的大图
         */
        int CTP_CARD_MANAGEMENT_PAGE = 17;
        /**
         * Declaration order is not numeric order here: the local and net notification sources are
         * 18 and 20, and the local and net dialog sources are 19 and 21.
         */
        int QINGTIANZHU_LOCAL_NOTIFICATION = 18;
        int QINGTIANZHU_NET_NOTIFICATION = 20;
        int QINGTIANZHU_LOCAL_DIALOG = 19;
        int QINGTIANZHU_NET_DIALOG = 21;
        int SILENT = 22;
        int FLOATING_WINDOW = 23;
        int CTP_TOOLS_PAGE = 24;
        int SOFTMARKET_WEB_GAME_ENTRANCE = 25;
        int CTP_TOOLS_PAGE_RECOMMEND = 26;
        int CONCH_NOTIFICATION = 27;
        int ACQUIRE_HIGH_PERMISSION_GUIDE = 28;
        int SECURE_GUARD = 29;
        int PERSONAL_CENTER = 30;
        int FLOW_EVENT_WALL = 31;
        int VIRUS_UNINSTALL_GUIDE_ROOT = 32;
        int AD_BLOCK_WITHOUT_ROOT = 33;
        int SECURE_GUARD_TO_WIFI_MANAGER = 34;
        int WIFI_NORMAL_DIALOG = 35;
        int WIFI_FULL_SCREEN_DIALOG = 36;
        int WIFI_BOTTOM_YELLOW_TIPS = 37;
        int DESKTOP_CLEAN_FINISH = 38;
        int STRONG_SPEEDUP_FINISH_PAGE = 39;
        int ACTIVATE_DEVICE_MANAGER_GUIDE_TO_ROOT = 40;
        int USE_SEPERATION_GUIDE_TO_ROOT = 41;
        int PICKPROOF_AUTO_BACKUP = 42;
        int PAY_SECURE_ANTI_INJECTION = 43;
        int QUANJIATONG_EXCEPTION_TIPS = 44;
        int UNINSTALL_RESIDUE_GUIDE_TOAST = 45;
        int GUIDE_TO_WIFI_WHEN_FLOW_INSUFFICIENT = 46;
        int SECURE_GUARD_RESULT_PAGE_CLOUD_POSITION = 47;
    }

    /**
     * Download sources are seven-digit codes, far outside StartPluginComeFrom's 0 to 47, so a
     * value from one set never collides with the other.
     */
    public interface DownloadComeFrom {
        /**
         * 健康检查来源
         */
        int DL_COME_FROM_HEALTH_CHECK = 2000009;

        /**
         * 悬浮窗下载安装
         */
        int DL_COME_FROM_FLOATING_WINDOW = 2110003;
    }

    /**
     * Action codes run from 1 to 8. Starting and cancelling a download each have separate new and
     * upgrade codes (3/4 and 5/6), so a receiver can tell the two flows apart.
     */
    public interface PLUGIN_ACTION {
        /**
         * 点击添加
         */
        int ACTION_CLICK_ADD = 1;
        /**
         * 点击一键更新
         */
        int ACTION_CLICK_UPGRADE = 2;
        /**
         * 开始下载
         */
        int ACTION_START_DOWNLOAD_NEW = 3;
        /**
         * 更新开始下载
         */
        int ACTION_START_DOWNLOAD_UPGRADE = 4;
        /**
         * 取消新下载
         */
        int ACTION_CANCEL_DOWNLOAD_NEW = 5;
        /**
         * 更新取消下载
         */
        int ACTION_CANCEL_DOWNLOAD_UPGRADE = 6;
        /**
         * 点击安装
         */
        int ACTION_CLICK_INSTALL = 7;
        /**
         * 点击新页面打开
         */
        int ACTION_CLICK_OPEN = 8;
    }

    /**
     * Kinds of statistic record: 1 stores a state, 2 increments a count for an action, and 3
     * appends a new record.
     */
    public interface StatisticConst {
        /**
         * 统计：状态
         */
        int SAVE_STATISTIC_DATA_TYPE_STATE = 1;
        /**
         * 统计：动作，次数增加
         */
        int SAVE_STATISTIC_DATA_TYPE_ACTION_COUNT_INCREMENT = 2;
        /**
         * 统计：动作，添加新纪录
         */
        int SAVE_STATISTIC_DATA_TYPE_ACTION_NEW_RECORD = 3;
    }

    /**
     * Only one main-page source is defined, with value 1.
     */
    public interface MainPageComeFrom {
        /**
         * 卡片列表 ，加号
         */
        int CARD_LIST_PLUS_ICON = 1;
    }

    /**
     * Shortcut creation modes: 1 is automatic, and 2 uses a custom naming scheme.
     */
    public interface CreateShortCutType {
        /**
         * 快捷方式创建模式：自动化
         */
        int TYPE_AUTO_MANAGEMENT = 1;
        /**
         * 快捷方式创建模式：自定义名称方案
         */
        int TYPE_CUSTOM_MANAGEMENT = 2;
    }
}
