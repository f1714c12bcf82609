/*
 * Holds the process manager's fixed ids and keys. Its view, function, message and notification ids
 * are mostly BASE_FUNCTION_ID (9633792, which is 0x930000) plus an offset, or literals equal to
 * such a sum. Alongside them sit string keys for arguments, scavenger payloads and sources, and
 * the small ints used for scavenger types, sources and custom scavenger messages. All are
 * compile-time constants, so every user copies a value in when compiled and must be rebuilt if it
 * changes.
 */
package meri.pluginconst;

public class ProcessManagerConst {
    /**
     * Base for the ViewId and NtId sums. FunctionId uses sums for offsets 2 to 6, then literals
     * from 9633799 upward, which are the base plus 7 onward.
     */
    private static final int BASE_FUNCTION_ID = 9633792;

    /**
     * A top-level key outside every nested interface, reached as
     * ProcessManagerConst.GO_TO_BOOT_OPTIMIZE.
     */
    public static final String GO_TO_BOOT_OPTIMIZE = "go_to_boot_optimize";

    public static interface ViewId {

        /**
         * Views take offsets 1 to 5, 8 and 9; offsets 6 and 7 are not taken in this interface.
         */
        public static final int PROCESSMANAGER_MAIN_VIEW = BASE_FUNCTION_ID + 1;
        //用户白名单-应用管理
        public static final int USER_WHITE_LIST_APP_VIEW = BASE_FUNCTION_ID + 2;
        //用户白名单-设置
        public static final int USER_WHITE_LIST_APP_SETTING_VIEW = BASE_FUNCTION_ID + 3;
        //自启动优化
        public static final int AUTO_BOOT_OPTIMIZE_VIEW = BASE_FUNCTION_ID + 4;
        //进程清理页
        public static final int SCAVENGER_VIEW = BASE_FUNCTION_ID + 5;
        //CPU异常页
        public static final int CPU_EXCEPTION_VIEW = BASE_FUNCTION_ID + 8;
        public static final int PROTECTED_RULE_LIST_MAIN = BASE_FUNCTION_ID + 9;
    }

    public static interface PublishId {
        /**
         * 9638793 is the base plus 5001, far above the small offsets used elsewhere in this class.
         */
        public static final int CLOLUD_GAMELIST_HANDLED = 9638793;
    }

    public static interface FunctionId {

        /**
         * Offsets are listed out of order: 5 appears after 6 below.
         */
        public static final int GET_MEMORY_USAGE = BASE_FUNCTION_ID + 2;

        public static final int UPDATE_RUNNING_PROCESS_LIST = BASE_FUNCTION_ID + 3;

        public static final int IS_APP_SHOULD_KILL = BASE_FUNCTION_ID + 4;

        public static final int GET_RUNNING_PROCESSES_LIST = BASE_FUNCTION_ID + 6;

        public static final int IS_APP_SHOULD_SHOW = BASE_FUNCTION_ID + 5;

        /**
         * From here the ids are literals: 9633799 is base + 7, and each line adds one up to
         * KILL_ONE_PROCESS at 9633805 (base + 13).
         */
        public static final int GET_PROCESS_SHOULD_KILL_LIST = 9633799;
        public static final int GET_PROCESS_SHOULD_KILL_COUNT = 9633800;
        public static final int UPDATE_MEMORY_INFO = 9633801;
        public static final int GET_SUGGEST_FORBIT_AUTO_BOOT_APPS_COUNT = 9633802;
        public static final int HAS_APP_CAN_KILL = 9633803;
        public static final int DISABLE_SUGGEST_FORBIT_AUTO_BOOT_APPS = 9633804;
        public static final int KILL_ONE_PROCESS = 9633805;
        /**
         * 增加用户操作记录
         */
        public static final int ADD_USER_OPER_RECORD = 9633806;
        /**
         * 9633807 and 9633808 continue the run at base + 15 and + 16.
         */
        public static final int UNFROZEN_MEMORY = 9633807;
        public static final int UNFROZEN_PROCESS_LIST = 9633808;
        /**
         * @Description: 获取未冻结的进程数
         */
        public static final int GET_RUNNING_PROCESSES_COUNT = 9633809;
        public static final int KILL_ONE_PROCESS_BY_PKG = 9633810;
        /**
         * 判断内存是否已经冻结
         */
        public static final int IS_MEMORY_FROZEN = 9633811;

        /**
         * 9633812 to 9633820 run consecutively (base + 20 to + 28). Register and unregister sit at
         * 9633816 and 9633818, each followed one value later by its set or remove partner.
         */
        public static final int SET_TEMP_IQNORE_APP = 9633812;
        public static final int CLEAN_PROCESS_SYNC = 9633813;
        public static final int DISABLE_PROCESS_RECEIVER = 9633814;
        public static final int START_CLEAN_PROCESSES = 9633815;
        public static final int REGISTER_MEMORY_CHANGE_CALLBACK = 9633816;
        public static final int SET_MEMORY_GOT_CALLBACK = 9633817;
        public static final int UNREGISTER_MEMORY_CHANGE_CALLBACK = 9633818;
        public static final int REMOVE_MEMORY_GOT_CALLBACK = 9633819;

        public static final int GET_ALL_PROCESS_LIST = 9633820;

        /**
         * The run jumps here: 9633821 to 9633823 and 9633825 are not assigned in this interface.
         */
        public static final int GET_CPU_ABNORAML_PROCESS_COUNT = 9633824;
        public static final int START_GAME_OPTIMIZE = 9633826;
        public static final int RESET_GAME_OPTIMIZE = 9633827;

        //进程清理与白名单使用的接口
        public static final int HAS_APP_TO_SCAVENGER_KILL = 9633828;
        /**
         * 9633828 to 9633837 run consecutively (base + 36 to + 45). STOP_CUSTOM_SCAVENGER at
         * 9633839 leaves 9633838 unassigned.
         */
        public static final int START_SCAVENGER_KILL = 9633829;
        public static final int GET_SCAVENGER_APPS = 9633830;
        public static final int GET_SCAVENGER_STATUS = 9633831;
        public static final int GET_PROCESS_SUGGEST_OR_NOT_KILL_LIST = 9633832;
        public static final int UPDATE_USER_WHITE_LIST = 9633833;
        public static final int REMOVE_USER_WHITELIST_APP = 9633834;
        public static final int IS_USER_WHITELIST_APP = 9633835;
        public static final int GET_REAL_RUNNING_PROCESS_LIST = 9633836;
        /**
         * 开始自定义清理
         */
        public static final int START_CUSTOM_SCAVENGER = 9633837;
        /**
         * 停止自定义清理
         */
        public static final int STOP_CUSTOM_SCAVENGER = 9633839;
    }

    public static interface SCAVENGER {
        String KEY_TYPE = "k_t";
        String KEY_SCAVENGER_LIST = "k_sl";
        String KEY_EXCEPTION_LIST = "k_el";

        /**
         * 0 and 1 are the only scavenger type values defined here.
         */
        public static final int TYPE_NORMAL = 0;
        public static final int TYPE_ABNORMAL = 1;

    }

    /**
     * Readable literals that spell out their own names, unlike the opaque ArgKey strings.
     */
    public static interface KEY {
        public static final String KEY_CLEAN_PKG_COUNT = "key_clean_pkg_count";
        public static final String KEY_CAN_RELEASE_RAM_SIZE = "key_can_release_ram_size";
        public static final String KEY_NEED_GOTO_MAIN_PAGE_AFTER_DONE = "key_need_goto_main_page_after_done";
    }

    public static interface ArgKey {
        /**
         * Each key is a short opaque literal, and matching is by exact string, so a value must be
         * written and read through the same constant.
         */
        public static final String KEY_IS_GET_NOT_SHOW_PROCESSES = "EHU/5Q";

        public static final String KEY_IS_GET_RAM_INFO = "CEQyLQ";

        public static final String KEY_RUNNING_PROCESSES_LIST = "HLalAA";

        public static final String KEY_APPINFO = "iqiMLw";

        public static final String KEY_IS_APP_SHOULD_KILL = "wwfOFw";

        public static final String KEY_MEMORY_USAGE = "VP46ww";

        public static final String KEY_IS_REACH_WARNNING = "oavLWw";

        public static final String KEY_TOTAL_MEMORY = "nI/gfA";

        public static final String KEY_FREE_MEMORY = "D4DoNA";

        public static final String KEY_IS_APP_SHOULD_SHOW = "wwtttg";

        public static final String KEY_PKGNAME = "myEMNw";

        public static final String KEY_CLEAN_PROCESSES_LIST = "PFUjNg";

        public static final String KEY_SUGGEST_FORBIT_AUTO_BOOT_APPS_COUNT = "xnbfHw";

        public static final String KEY_MEMORY_WARNNING_VALUE = "i2vmCg";

        public static final String KEY_PROCESS_SHOULD_KILL_LIST = "4cs/Qw";

        public static final String KEY_PROCESS_SHOULD_KILL_COUNT = "VyCW6g";

        public static final String KEY_HAS_APP_CAN_KILL = "kSJqsA";

        public static final String KEY_IS_USE_ROOTKILL = "L5YmDQ";

        public static final String KEY_HAS_ROOT = "jmo9hw";

        public static final String KEY_IS_USER_WHITELIST_APP = "fVkrqg";

        /**
         * 未冻结的进程数
         */
        public static final String KEY_RUNNING_PROCESSES_COUNT = "eaHozQ";

        /**
         * 是否已经冻结
         */
        public static final String KEY_IS_FROZEN = "cRjRVQ";

        public static final String KEY_PKGNAME_LIST = "Dt9fpg";

        public static final String KEY_NORMAL_PROCESS_LIST = "uuKS5g";
        public static final String KEY_WHITE_PROCESS_LIST = "WeyjBA";

        public static final String KEY_ABNORMAL_COUNT = "zQdoOA";

        public static final String KEY_NEED_OPENED = "6wueMg";

        public static final String KEY_IS_FROM_FLOAT_DIV = "LcInTg";

        //进程清理
        public static final String KEY_HAS_SCAVENGER_APP = "dRuJww";
        public static final String KEY_IGNORE_SCAVENGER_ON = "wVdFhQ";
        public static final String KEY_IGNORE_ROOT = "2FOtLw";
        public static final String KEY_SCAVENGER_APPS = "YDhaiw";
        public static final String KEY_SCAVENGER_STATUS = "UnS5yw";
        public static final String KEY_PROCESS_SUGGEST_KILL_LIST = "Ekt51A";
        public static final String KEY_PROCESS_NOT_SHOW_KILL_LIST = "kW5bGQ";
        public static final String KEY_PROCESS_NOT_SUGGEST_KILL_LIST = "kJfjSA";

        public static final String KEY_REAL_PROCESS_LIST = "mGOTjw";

        public static final String KEY_TIME_OUT = "CISkvA";

        public static final String FILE_STATUS = "l0zwFQ";
        public static final String VERSION = "P8CouA";
        public static final String TIME_STAMP = "lzprsQ";
        public static final String BODY_MD5 = "lDXpYQ";
    }


    public static interface MsgId {

        /**
         * Message ids are base + 1 to + 3, i.e. 9633793 to 9633795.
         */
        public static final int MSG_ESTIMATE_COMPLETE = 9633793;
        public static final int MSG_CLEAN_FINISH = 9633794;
        public static final int MSG_BEST_NOW = 9633795;

    }

    public static interface NtId {

        /**
         * Notification ids reuse the class base, so the two guide ids are 9633793 and 9633794, the
         * same numbers as MSG_ESTIMATE_COMPLETE and MSG_CLEAN_FINISH.
         */
        public static final int BASE_NT_ID = BASE_FUNCTION_ID;

        public static final int BOOT_OPTIMIZE_GUIDE_NT_ID = BASE_NT_ID + 1;
        public static final int CPU_EXCEPTION_GUIDE_NT_ID = BASE_NT_ID + 2;

    }

    public interface FROM {
        /**
         * KEY_FROM names the entry, and 0 to 2 are the source values defined for it.
         */
        public static final String KEY_FROM = "k_f";

        public static final int QUICK_CHECK = 0;
        public static final int DEEP_CLEAN = 1;

        public static final int FLOAT_VIEW_BOTTOM_BAR = 2;
    }

    public interface CUSTOM_SCAVENGER {
        /**
         * Small codes, 0 for one finished item and 1 for the whole run, unrelated to the large ids
         * above.
         */
        public static final int MSG_FINISH_ONE = 0;
        public static final int MSG_FINISH_ALL = 1;
    }


}
