/*
 * Defines the IDs and keys used to talk to the deep-clean plugin. ViewId opens pages, FunctionId
 * selects calls and MsgId tags asynchronous scan callbacks, while ArgKey, MsgArgs and
 * BroadCaseArgs name bundle entries. Integer IDs are BASE_FUNCTION_ID plus an offset, and the
 * offset ranges of ViewId, FunctionId, MsgId and WechatImageType overlap, so a value only has
 * meaning together with the interface it came from. The remaining interfaces are value sets: scan
 * types, bit-flag scan modes, rubbish kinds, cache-type names and clean status levels.
 */
package meri.pluginconst;

public class DeepCleanConst {

    /**
     * 深度清理插件IDs
     */
    private static final int BASE_FUNCTION_ID = 9502720;

    /**
     * Page offsets run from +1 to +6. DEEP_CLEAN_MAIN_VIEW has the same value as
     * FunctionId.HEALTH_STORAGE_SCORE and MsgId.MSG_ON_FOUND_RUBBISH.
     */
    public interface ViewId {
        int DEEP_CLEAN_MAIN_VIEW = BASE_FUNCTION_ID + 1;    //深度清理主页面
        int DEEP_CLEAN_APK_LIST_VIEW = BASE_FUNCTION_ID + 2;     //APK列表页面
        int DEEP_CLEAN_RUBBISH_FILE_LIST_VIEW = BASE_FUNCTION_ID + 3;  //垃圾文件列表页面
        int DEEP_CLEAN_SOFTWARE_CACHE_LIST_VIEW = BASE_FUNCTION_ID + 4; //软件缓存列表页面
        int DEEP_CLEAN_SYSTEM_CACHE_LIST_VIEW = BASE_FUNCTION_ID + 5;   //系统缓存列表页面
        int DEEP_UNINSTALL_RUBBISH_LIST_VIEW = BASE_FUNCTION_ID + 6;   //卸载残留列表页面
    }

    /**
     * Offsets are unique within this interface but are neither in order nor contiguous: +1, +5 to
     * +7, +9 to +15, +20, +23 to +25, +30 to +32, +34 to +36 and +57 to +59. A new function needs
     * the whole list checked for a free offset.
     */
    public interface FunctionId {
        int START_SCAN_RUBBISH = BASE_FUNCTION_ID + 6;
        int CANCEL_SCAN_RUBBISH = BASE_FUNCTION_ID + 7;
        int GET_DEEP_CLEAN_INFO = BASE_FUNCTION_ID + 5;
        int CLEAN_ENCRYPT_RUBBISH = BASE_FUNCTION_ID + 9;
        int HEALTH_STORAGE_SCORE = BASE_FUNCTION_ID + 1;
        int GET_CLOUDLIST_ROOTPATHS = BASE_FUNCTION_ID + 11;
        int GET_CLOUDLIST_APPNAME = BASE_FUNCTION_ID + 12;
        int GET_CLOUDLIST_DETAIL_BYTES = BASE_FUNCTION_ID + 13;
        int GET_IS_USE_CLOUD_LIST = BASE_FUNCTION_ID + 10;
        int SCAN_COMPLETED = BASE_FUNCTION_ID + 14;
        int CLEAN_COMPLETED = BASE_FUNCTION_ID + 15;
        int REPORT_SDCARD_DIR = BASE_FUNCTION_ID + 20;
        int GET_STORAGE_STATE = BASE_FUNCTION_ID + 23;
        int GET_RUBBISH_CACHE_RESULT = BASE_FUNCTION_ID + 24;
        int SYN_SETTING_DATA_TO_SM = BASE_FUNCTION_ID + 25;
        int GET_NEED_FROZEN = BASE_FUNCTION_ID + 30;
        int NOTIFY_SYSTEM_CACHE_CLEAN = BASE_FUNCTION_ID + 31;
        int NOTIFY_DAILY_RUBBISH_CLEAN = BASE_FUNCTION_ID + 32;
        int GET_CACHE_SIZE = BASE_FUNCTION_ID + 34;
        int SET_CACHE_SIZE = BASE_FUNCTION_ID + 35;
        int ADD_CACHE_SIZE = BASE_FUNCTION_ID + 36;
        int GET_WECHAT_CLEAN_CACHE_INFO = BASE_FUNCTION_ID+57;
        int NOTIFY_WECHAT_CLEAN_TASK_SHOW = BASE_FUNCTION_ID+58;
        int GET_CACHE_DB_DIR = BASE_FUNCTION_ID + 59;
    }

    //异步消息Id
    public interface MsgId {
        /**
         * Message offsets +1 to +6 reuse the same numbers as ViewId, so a handler must already
         * know it is reading a message ID.
         */
        int MSG_ON_FOUND_RUBBISH = BASE_FUNCTION_ID + 1; // 扫描到垃圾项
        int MSG_ON_SCAN_START = BASE_FUNCTION_ID + 2; // 垃圾扫描开始回调
        int MSG_ON_SCAN_FINISH = BASE_FUNCTION_ID + 3; // 垃圾扫描结束回调
        int MSG_ON_SCAN_PROGRESS_CHANGED = BASE_FUNCTION_ID + 4; // 扫描进度回调
        int MSG_ON_SCAN_CANCEL = BASE_FUNCTION_ID + 5; // 扫描取消
        int MSG_ON_REFRESH_PATH = BASE_FUNCTION_ID+6; // 扫描路径刷新
    }

    //扫描类型，用来在接口回调中区分类型
    public interface ScanType {
        /**
         * These are plain sequential codes from 0 to 9. Unlike SpaceMgrScanMode, they are not bit
         * positions and cannot be combined.
         */
        int SCAN_TYPE_PELMELIX = 0; // 回调由tmsdk触发
        int SCAN_TYPE_FG_DEEPCLEAN = 1; // 回调由深度清理扫描触发
        int SCAN_TYPE_FG_SPACEMGR = 2; // 回调由空间管理扫描触发
        int SCAN_TYPE_BG_DEEPCLEAN = 3; // 回调由后台垃圾扫描触发
        int SCAN_TYPE_WECHAT = 4; // 回调有微信相关扫描触发
        int SCAN_TYPE_HOT_DIR = 5; // 回调有热点目录扫描触发
        int SCAN_TYPE_BIGFILE = 6; // 大文件
        int SCAN_TYPE_MEDIA = 7;
        int SCAN_TYPE_APPCACHE = 8;// app cache
        int SCAN_TYPE_QQ = 9; //QQ浏览器
    }

    /**
     * Each mode is a separate bit, so modes combine with bitwise OR and are tested with AND. For
     * example, BIGFILE | VIDEO gives 1 | 4 = 5, and 5 & SPACE_MGR_SCAN_RADIO (8) is 0, so audio is
     * not included.
     */
    public interface SpaceMgrScanMode {
        int SPACE_MGR_SCAN_BIGFILE = 1 << 0; //读取方式：全字节读取；扫描“大文件”
        int SPACE_MGR_SCAN_FAST_BIGFILE = 1 << 1; //快速扫描“大文件”
        int SPACE_MGR_SCAN_VIDEO = 1 << 2; // 对视频扫描
        int SPACE_MGR_SCAN_RADIO = 1 << 3; // 对音频扫描
        int SPACE_MGR_SCAN_SOFT_RUBBISH = 1 << 4; // 扫描软件相关的垃圾
    }


    /**
     * 垃圾类型
     */
    public interface RubbishType {
        /**
         * Rubbish kinds are numbered from 1 to 8, and 0 is not a kind.
         */
        int TYPE_SOFTWARE_CACHE = 1; // 软件缓存
        int TYPE_DUMP_APK = 2; //无用安装包
        int TYPE_UNINSTALL_RETAIL = 3; //卸载残留
        int TYPE_RUBBISH_FILE = 4; //垃圾文件
        int TYPE_UNKNOWN_SOFT_RETAIL = 5; //未知残留
        int TYPE_SYSTEM_CACHE_DATA = 6; //系统缓存
        int TYPE_LONGLY_RUBBISH = 7;//陈旧垃圾
        int TYPE_QQREADER_RUBBISH = 8;  //QQ阅读
    }

    /**
     * Image categories start at the base itself (+0) and run to +4, so IMAGE_TYPE_IMPORTANT equals
     * BASE_FUNCTION_ID and IMAGE_TYPE_A_D equals ViewId.DEEP_CLEAN_MAIN_VIEW.
     */
    public interface WechatImageType {
        int IMAGE_TYPE_IMPORTANT = BASE_FUNCTION_ID; //重要图片
        int IMAGE_TYPE_A_D = BASE_FUNCTION_ID+1; //AD图片
        int IMAGE_TYPE_FUZZY= BASE_FUNCTION_ID+2; //模糊图片
        int IMAGE_TYPE_RED= BASE_FUNCTION_ID+3; //红色图片
        int IMAGE_TYPE_OTHER = BASE_FUNCTION_ID+4; //其他
    }

    /**
     * Status levels rise with severity, from 0 for not initialised through healthy and warning to
     * danger at 3. For example, a status >= CLEAN_STATUS_WARN picks out the two bad states.
     */
    public interface Const {
        int CLEAN_STATUS_UNINITIAL = 0;
        int CLEAN_STATUS_HEALTH = 1;
        int CLEAN_STATUS_WARN = 2;
        int CLEAN_STATUS_DANGER = 3;
    }

    /**
     * These are opaque bundle keys, so the sender and receiver must both use these constants,
     * because a one-character change makes the lookup miss.
     */
    public interface ArgKey {

        String KEY_NEED_ENCRYPT = "YeYVnA";
        String KEY_PIPELINE_ID = "tV1R2A";
        String RUBBISH_INFO = "YX8esg";
        String KEY_IS_CANCEL_SUCCESS = "LW3A0w";    //是否取消成功

        String ENCRYPT_PATH_LIST = "vGQ6/g";    //需要清理的路径列表

        String KEY_DELETE_SIE = "6RbCGw";
        String KEY_ROOTPATHS = "0VmHLA";
        String PARAM_ROOT_PATH = "rCsQEA";
        String KEY_APP_NAME = "y57sCQ";
        String KEY_PKG_NAME = "yfXHPg";
        String KEY_DETAIL_BYTES = "Sl8c3Q";

        String PARAM_FILE_DEFAULT_RUBBISH_SIZE = "veCs9A"; //可直接删去的 文件垃圾
        String PARAM_FILE_OPTIONAL_RUBBISH_SIZE = "ZjkpEw"; //可选清理的  文件垃圾
        String PARAM_MEM_DEFAULT_RUBBISH_SIZE = "s087Pw"; //可直接删去的 内存垃圾
        String PARAM_MEM_OPTIONAL_RUBBISH_SIZE = "HpxkKA"; //可选清理的  内存垃圾
        String PARAM_CLEAN_RUBBISH_SIZE = "lgG9bQ"; //已清除的  文件垃圾
        String KEY_INTERNAL_STORAGE_DANGER = "1sRMSQ";
        String KEY_EXTERNAL_STORAG_DANGER = "QSQ5ZA";
        String KEY_TOTAL_CLEAN_SIZE = "cXs+Ug"; //累计清理
        String KEY_LAST_SHOW_MEDAL_ID = "YdcinA"; //正在展示的勋章ID
        String LAST_CLEAN_TIME = "DkMobA"; //上次清理时间
        String KEY_HEATH_TITLE = "9Yj9kQ"; //清理健康度
        String KEY_HEATH_STATUS = "unRbuQ"; //清理健康状态
        String KEY_INTERNAL_TOTAL_SIZE = "ykIU/g";
        String KEY_INTERNAL_USED_SIZE = "/axKQQ";
        String KEY_EXTERNAL_TOTAL_SIZE = "QUtjMA";
        String KEY_EXTERNAL_USED_SIZE = "Egdtzw";
        String KEY_SCAN_TYPE = "mRehvA"; //扫描类型
        String KEY_SCAN_MODE = "mRRMJQ"; //扫描模式
        String KEY_SCAN_ROOT_DIR = "O0J5Eg";// 用来存放扫描的指定目录，如"/sdcard/DCIM";
        String KEY_SCAN_DETAIL_RULE_MD5 = "tt8aJw";
        String KEY_TASK_ID = "XlGwFQ";

        /**
         * The V1 and V2 keys differ only in their final character, so using one in place of the
         * other is easy to overlook and reads the wrong flag.
         */
        String KEY_IS_USE_CLOUD_LIST_V1 = "zx0/BQ";
        String KEY_IS_USE_CLOUD_LIST_V2 = "zx0/Bg";

        /**
         * These keys share descriptions with PARAM_FILE_DEFAULT_RUBBISH_SIZE and
         * PARAM_FILE_OPTIONAL_RUBBISH_SIZE but are separate keys, so a reader must use the same
         * key its writer used.
         */
        String PARAM_DEFAULT_RUBBISH_SIZE = "mqtP9Q"; //可直接删去的 文件垃圾
        String PARAM_OPTIONAL_RUBBISH_SIZE = "IsLmMg"; //可选清理的  文件垃圾
        String PARAM_WECHAT_RUBBISH_SIZE = "NbkHrA"; //可选清理的  微信垃圾
        String PARAM_QQ_RUBBISH_SIZE = "S3dp8g"; //可选清理的  QQ垃圾

        String NEED_FROZEN = "4UfOaQ"; //型号是否需要冻结

        String CACHE_TYPE_LIST = "A6+t5g"; //cachetype为 元素的集合
        String CHECK_VALID = "+U2ZxQ"; //验证详细规则是否有效
        String PARAM_CACHE_TYPE = "6FB1CQ"; //cachetype的值
        String PARAM_CACHE_SIZE = "6E/F0A"; //cache大小
        String PARAM_CACHE_NOTIFY = "Cz9BWA";// 系统缓存类型

        String KEY_USELESS_PIC_COUNT = "6pbF2w";
        String KEY_USELESS_PIC_SIZE = "3k4dlQ";
        String KEY_DB_DIR = "voZ3LA";

    }


    /**
     * Unlike the numeric sets, these values are readable text. The SUGGEST/ALL pairs for daily
     * rubbish, APK and memory keep the recommended amount apart from the full amount.
     */
    public interface CacheType {

        String BIG_FILE = "BigFile";

        String VIDEO = "Video"; // 视频
        String RADIO = "Radio"; // 音频

        String SYSTEM_CACHE = "SystemCache";
        String DAILY_RUBBISH_SUGGEST = "DailyRubbishSuggest";   //日常垃圾建议清理
        String DAILY_RUBBISH_ALL = "DailyRubbish";   //日常垃圾
        String APK_SUGGEST = "APKRubbishSuggest";
        String APK_ALL = "APKRubbish";
        String D_C_SOFT_RUBBISH = "DcSoftRubbish"; // 深度清理扫描的软件缓存
        String S_P_SOFT_RUBBISH = "SPSoftRubbish"; // 空间管理扫描的软件相关的垃圾（广告和空目录侧重）
        String WECHAT_RUBBISH = "WechatRubbish"; // 微信相关

        String MEMORY_SUGGEST = "MemorySuggest";
        String MEMORY_ALL = "Memory";
        String WECHAT_USELESS_IMAGE = "WechatUselessImage"; // 微信无用图片
        String VIRTUAL_DEEPCLEANDONE = "Virtual_DeepCleanDone"; // 虚拟类型,深度清理优化完成
        String VIRTUAL_SPACEMGRDONE = "Virtual_SpaceMgrDone"; // 虚拟类型,空间管理优化完成
        String Q_Q_RUBBISH = "QQRubbish"; // QQ浏览器
    }

    public interface MsgArgs{
        String ARG_CUR_PATH = "curPath"; // 用来在主进程保存当前扫描的路径
    }

    /**
     * These broadcast keys are readable text, unlike ArgKey. This PARAM_CACHE_TYPE holds a
     * different string from ArgKey.PARAM_CACHE_TYPE despite the shared field name, so the two
     * cannot be swapped.
     */
    public interface BroadCaseArgs {
        String PARAM_CACHE_TYPE = "ParamCacheType"; //为 CacheType 中的类型
        String PARAM_CACHE_SIZE = "ParamCacheSize"; //long型，存储增长或减少的缓存大小
    }

    /**
     * Only one broadcast ID is defined, value 1, and unlike the other IDs here it is not built
     * from BASE_FUNCTION_ID.
     */
    public interface BroadCaseID {
		int MSG_CACHE_SIZE_NOTIFY = 1;
    }
}
