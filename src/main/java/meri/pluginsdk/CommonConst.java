/*
 * Defines the shared vocabulary for traffic between the meri host and its plugins: string keys for
 * values carried in an android.os.Bundle, intent action strings, integer message and function
 * codes, state and type enumerations, error codes, and four callback interfaces. Nothing here
 * runs. Every field is a compile-time constant, so javac inlines its value into each class that
 * reads it, and a changed value takes effect only where that class is recompiled. The nested
 * classes act as separate namespaces, and the same number can appear in more than one of them, so
 * a receiver must know which field or key it is reading.
 */
package meri.pluginsdk;

import android.os.Bundle;

/**
 * meri - plugin 通信相关
 */
public final class CommonConst {
    public static final int CONST_ID_OFFSET = 0x10;

    /**
     * The keys from here down name Bundle entries. Sender and receiver must use the same constant,
     * because a key that does not match makes Bundle.getString return null and Bundle.getInt
     * return 0 instead of failing.
     */
    public static final String ToClassKey = "pluginId";
    public static final String TodoKey = "todo";
    /**
     * "ret2" is a different key from the deprecated RetKey "ret", so a value put under one key
     * cannot be read back under the other.
     */
    public static final String RetKey2 = "ret2";
    public static final String ViewIdKey = "pivid";
    public static final String PhoneNum = "phn";
    public static final String CpStateKey = "cps";
    public static final String FlagKey = "flag";
    public static final String RawIntentKey = "rawit";
    public static final String BusinessDataKey = "bsndt";
    public static final String AsynPiErrCode = "errcode";

    /**
     * These are eight generic slots whose strings differ only in the two-digit suffix, "01" to
     * "08". No meaning is attached to any slot here.
     */
    public static final String CommonKey1 = "commonkey01";
    public static final String CommonKey2 = "commonkey02";
    public static final String CommonKey3 = "commonkey03";
    public static final String CommonKey4 = "commonkey04";
    public static final String CommonKey5 = "commonkey05";
    public static final String CommonKey6 = "commonkey06";
    public static final String CommonKey7 = "commonkey07";
    public static final String CommonKey8 = "commonkey08";

    /**
     * The PRE_VIEW_ ints that follow this key, 1 to 4, are all distinct, so a single int can name
     * exactly one preview case.
     */
    public static final String PRE_VIEW_TAG = "prevt";
    public static final int PRE_VIEW_GUIDE_VIEW = 1;
    public static final int PRE_VIEW_SPLASH_VIEW = 2;
    
    /** 开屏场景icon预览 */
    public static final int PRE_VIEW_SPLASH_SCENE_ICON = 3;
    /** 开屏场景退出预览 */
    public static final int PRE_VIEW_SPLASH_SCENE_OUT = 4;
    
    @Deprecated
    public static final String RetKey = "ret";
    public static final String First_enter_anim = "fade_in_out"; // 第一条启动的图片的动画
    /**
     * These keys are written as snake_case words, while the plugin-info keys below use short
     * dotted abbreviations. The style changes from group to group, so copy the constant instead of
     * retyping the string.
     */
    public static final String GALLERY_TASK = "gallery_task";
    public static final String INTERCEPT_SMS = "intercept_sms";
    public static final String KEY_DESKTOP_WINDOW_TYPE = "key_desktop_window_type";
    public static final String KEY_USED_RESULT = "used_result";
    public static final String KEY_OPT_STRATEGY_TYPE = "opt_type";
    public static final String KEY_OPT_STRATEGY = "opt_strategy";
    // 释放版和测试版签名证书的MD5
    public static final String QQ_SECURE_CERTMD5_RELEASE = "00B1208638DE0FCD3E920886D658DAF6";
    /**
     * Both certificate values are 32 hex digits, the length of an MD5 digest written in hex. A
     * comparison with String.equals is case-sensitive, so a computed digest must use the same
     * uppercase letters to match.
     */
    public static final String QQ_SECURE_CERTMD5_DEBUG = "7CC749CFC0FB5677E6ABA342EDBDBA5A";

    // plugin info key
    public static final String PLUGIN_ID = "p.id";
    /**
     * The plugin-info keys are short dotted abbreviations. "p.i.l" and "p.p.l" differ by a single
     * letter, so a typo in a hand-written key silently reads a different entry.
     */
    public static final String PLUGIN_ID_LIST = "p.i.l";
    public static final String PLUGIN_PATH_LIST = "p.p.l";
    public static final String PLUGIN_DISPALY_TYPE = "p.d.t";
    public static final String PLUGIN_RUN_TYPE = "p.rt";
    /**
     * The "fg." and "bg." prefixes make the foreground and background id lists separate entries
     * from the plain PLUGIN_ID_LIST key "p.i.l".
     */
    public static final String FORE_PI_ID_LIST = "fg.p.i.l";
    public static final String BACK_PI_ID_LIST = "bg.p.i.l";
    /**
     * Dotted names are flat Bundle keys with no hierarchy. "plugin.info" and
     * "plugin.info.database.table" are unrelated entries, not a parent and its child.
     */
    public static final String PLUGIN_INFO = "plugin.info";
    public static final String PLUGIN_REQUEST = "plugin.request";
    public static final String PLUGIN_UNLOAD_STATE = "p.ul.st";

    // callback
    public static final String KEY_NEW_INTENT = "nw.int";
    /**
     * The callback.* keys share a dotted prefix. CALLBACK_MSG, "callback.msg", and
     * KEY_CALLBACK_MSG, "callback_msg", differ only in the separator, so they are two different
     * Bundle entries.
     */
    public static final String CALLBACK_ID = "callback.id";
    public static final String CALLBACK_ACTION = "callback.action";
    public static final String CALLBACK_TYPE = "callback.type";
    public static final String CALLBACK_SHELL = "callback.shell";
    public static final String CALLBACK_MSG = "callback.msg";

    public static final String ROOT_STATE = "rt.st";
    public static final String PLUGIN_STATE = "plugin.state";
    public static final String PLUGIN_LOCAL_INFO_LIST = "plugin.local.info.list";

    public static final String REQUEST_RET = "rq.ret";
    public static final String PLUGIN_INFO_DATABASE_TABLE = "plugin.info.database.table";
    public static final String REQ_PRIORITY = "req_priority";
    public static final String REQ_MUTIL_CACHE = "mutil_cache";

    /**
     * Each direction between meri and task has its own action strings, all beginning with
     * "act_plugin_". Actions are matched as exact strings, so both sides must use these constants.
     */
    public static final String PLUGIN_MERI_TO_TASK_REQ_ACTION = "act_plugin_meri_task_rq_msg";
    public static final String PLUGIN_MERI_TO_TASK_BROAD_ACTION = "act_plugin_meri_task_broadcast_msg";
    public static final String PLUGIN_MERI_TO_TASK_CALLBACK_ACTION = "act_plugin_meri_task_callback";
    public static final String PLUGIN_TASK_TO_MERI_RQ_ACTION = "act_plugin_task_meri_msg";
    public static final String PLUGIN_TASK_TO_MERI_CALLBACK_ACTION = "act_plugin_task_meri_callback";

    // 不同请求通道支持的数据存取key定义
    public static final String KEY_RQ_INTERFACE = "rq_interface";
    /**
     * Under the preceding comment, these keys are the ones whose presence depends on the request
     * channel. A channel that does not fill a key leaves it absent, so the reader gets null for
     * it.
     */
    public static final String KEY_REAL_DEST_ID = "real_destid";
    public static final String KEY_REAL_DEST_PROC = "real_destproc";
    public static final String KEY_SERVICE_CLASS = "service_class";
    public static final String KEY_DEX_DATA = "dexdata";
    public static final String KEY_FILE_PATH = "filepath";
    public static final String KEY_DEX_DIR = "dexdir";
    public static final String KEY_LIB_PATH = "libpath";
    /**
     * "callback_msg" uses an underscore. CALLBACK_MSG above uses a dot, and the two must not be
     * mixed up.
     */
    public static final String KEY_CALLBACK_MSG = "callback_msg";

    // recver
    public static final int PLUGIN_MERI_TO_TASK_INIT_SENDER = 1;
    /**
     * The codes come in pairs: 1000 and 1001, then 2000 and 2001. In each pair the request code is
     * a round number, and the callback code one above it travels in the opposite direction. For
     * example, task-to-meri request 1000 is answered by meri-to-task callback 1001. The init code
     * 1 sits outside both pairs.
     */
    public static final int PLUGIN_TASK_TO_MERI_RQ_MSG = 1000;
    public static final int PLUGIN_MERI_TO_TASK_CALLBACK_MSG = 1001;
    public static final int PLUGIN_MERI_TO_TASK_REQ_MSG = 2000;
    public static final int PLUGIN_TASK_TO_MERI_CALLBACK_MSG = 2001;

    /**
     * 定时器ID
     */
    public final class AlarmId {

        /** 病毒扫描结果提示 */
        public static final int VIRUS_SCAN_TIPS = 0;
        /** 定时扫描 */
        public static final int TimedScanNt = 1;
        /** 从云服务获取建议、开关、规则 */
        public static final int GetCloudService = 2;
        /** 检测软件自动更新 */
        public static final int AM_FETCH_UPDATED_SW = 3;
        /** 流量自动校正 */
        public static final int TRAFFIC_AUTO_ADJUST = 4;
        /** watch hosts 配置是否生效 */
        public static final int CHECK_HOSTS = 5;
        /** 第一张卡流量自动校准 */
        public static final int TRAFFIC_AUTO_ADJUST_FIRST_SIM = 6;
        /** 第二张卡流量自动校准 */
        public static final int TRAFFIC_AUTO_ADJUST_SECOND_SIM = 7;
        /** 云控定时拦截 */
        public static final int TIMER_INTERCEPT = 8;
        /** 定时重启迁移后QQ安全中心 */
        public static final int CTP_AUTO_REBOOT_QQSECURE = 9;
        /** 流量自动校正,流量从严格模式转为正常模式 */
        public static final int TRAFFIC_FLOW_CHANGE_TO_NORMAL = 10;
        /** 流量自动校正,流量从正常模式转为严格模式 */
        public static final int TRAFFIC_FLOW_CHANGE_TO_FREE = 11;
        /** 基站信息监控 */
        public static final int MONITOR_CELL_INFO = 12;
        /** 云控流量校正模式 */
        public static final int TRAFFIC_CLOUD_ADJUST = 13;
        
        /** 日志云上报 */
        public static final int ACTION_REPORT = 14;
        
        /**
         * 擎天柱清理策略执行.
         */
        public static final int OPTIMUS_PRIME_STRATEGY = 15;
    }

    /**
     * Defines a single view id, the int 1.
     */
    public final class ViewId {
        public static final int SHORTCUT_CURRENT_VIEW_ID = 1;
    }

    /**
     * These are bit flags. LOCAL_TABLE is bit 0 (value 1), NEW_TABLE is bit 1 (value 2), and
     * BOTH_TABLE sets both bits. Test a value with (value & NEW_TABLE) != 0, not with ==, so that
     * BOTH_TABLE counts as containing each table.
     */
    public final class PluginDatabaseTable {
        public static final int LOCAL_TABLE = 1; // 过渡表格，相关信息会放到本地数据库
        public static final int NEW_TABLE = 1 << 1; // 新表，相关信息会放到新建的数据库
        /**
         * 1 | 2 gives 3. For a value of 3, masking with NEW_TABLE gives 2 and masking with
         * LOCAL_TABLE gives 1, so both tests pass.
         */
        public static final int BOTH_TABLE = NEW_TABLE | LOCAL_TABLE; // 两张表都会更新到
    }

    /**
     * These are sequential codes 0 to 3, not bit flags. Compare them with ==. OnInCall is 0, the
     * same as an unset int field.
     */
    public final class InOutCallType {
        public static final int OnInCall = 0;
        public static final int OnOutCall = 1;
        public static final int OnConnect = 2;
        public static final int OnHoldOff = 3;
    }

    /** 插件打开流程的上报事件ID */
    public static class PluginOpen {
        
        /**
         * PLUGIN_OPEN_KEY and PLUGIN_OPEN_TAG are string keys, and PLUGIN_OPEN_VALUE is the int 1.
         * The EMID_ event ids that follow run from 262830 to 262840 and then jump to 262859.
         */
        public static final String PLUGIN_OPEN_KEY = "plugin_open_key";
        
        public static final int PLUGIN_OPEN_VALUE = 1;
        
        public static final String PLUGIN_OPEN_TAG = "plugin_open_tag";
        
        /*meri内部点击进入插件的入口点*/
        public static final int EMID_Secure_Plugin_Open_Click_Entrance = 262830;
        
        /*meri内部, onRecvMeriRequest方法可以接收到plugin发过来的特殊请求*/
        public static final int EMID_Secure_Plugin_Open_Meri_Receive_Request = 262831;
        
        /*Tool层接收到meri的请求事件*/
        public static final int EMID_Secure_Plugin_Open_Meri_Publish_Request = 262832;
        
        /*tool层接收到mri发过来的自定义请求*/
        public static final int EMID_Secure_Plugin_Open_Tools_Receive_Request = 262833;
        /*tool层接收到meri发过来的自定义请求之后进行插件的启动，启动失败，给meri回执*/
        public static final int EMID_Secure_Plugin_Open_Tools_Handle_Fail = 262834;
        /*tool层接收到meri发过来的自定义请求之后进行插件的启动，插件不存在直接进行拉取插件*/
        public static final int EMID_Secure_Plugin_Open_Tools_Download_Open = 262835;
        /*tool层接收到meri发过来的自定义请求，启动插件*/
        public static final int EMID_Secure_Plugin_Open_Tools_Start_Plugin = 262836;
        /*network popup window 做展现*/
        public static final int EMID_Secure_Plugin_Open_Network_Display = 262837;

        /* 隐私-罚单免疫-std_ui_mgr展现 */
        public static final int EMID_Secure_Plugin_Open_Privacy_Receive_Request = 262838;
        
        /*密码-罚单免疫-std_ui_mgr展现*/
        public static final int EMID_Secure_Plugin_Open_Password_Receive_Request = 262839;
        
        /*密码-罚单免疫-展现*/
        public static final int EMID_Secure_Plugin_Open_Password_Display = 262840;
        
        /* 插件请求直接启动Activity */
        public static final int EMID_Secure_Plugin_Open_Meri_Start_Activity = 262859;
    }

    /** plugin file type */
    public class PiFileType {
        /**
         * These are bit flags with bit 0 left unused. PI_SHARE_PREFERENCE is 2 (bit 1) and
         * PI_FILES_DIR is 4 (bit 2).
         */
        public static final int PI_SHARE_PREFERENCE = 1 << 1;
        public static final int PI_FILES_DIR = 1 << 2;

        /**
         * 2 | 4 gives 6. For a value of 6, masking with PI_FILES_DIR gives 4 and masking with
         * PI_SHARE_PREFERENCE gives 2, so both kinds match.
         */
        public static final int ALL_PI_FILES = PI_SHARE_PREFERENCE | PI_FILES_DIR;
    }

    /** file type to find in apk */
    public class AppType {
        /**
         * These are sequential codes 0 to 4, not flags, so one value selects exactly one type.
         * NORMAL_APK is 0, which is what an int field holds by default.
         */
        public static final int NORMAL_APK = 0;
        public static final int PLUGIN_FILE = 1;
        public static final int APK_PATCH = 2;
        public static final int COMMON_FILE = 3;
        public static final int THIRD_APK = 4;
    }

    /**
     * Holds a custom Android permission name.
     */
    public class Permisstion {
        /**
         * Android matches permission names as exact strings. Any broadcast guarded by this
         * permission and any receiver declaring it must use this same value.
         */
        public static final String PERMISSTION_INNER_BROADCASTER = "com.tencent.qqsecure.INNER_BROCAST";
    }

    /**
     * 通过IPC发送数据到后台进行云控。
     */
    public class SharkProxy {
        /**
         * ipc，调用方ID：类型：String
         */
        public final static String CALLER_IDENT = "s.ci";

        /**
         * 调用进程id 类型：int
         */
        public final static String PID = "s.pid";

        /**
         * ipc调用的序列号，类型：long
         */
        public final static String IPC_SEQNO = "s.isn";

        /**
         * push的序列号，类型long
         */
        public final static String PUSH_SEQNO = "s.psn";

        /**
         * pushId
         */
        public final static String PUSH_PUSHID = "s.phid";

        /**
         * 请求命令ID，是一个uint32编码为一个Long型
         */
        public final static String CMDID = "s.cm";

        /**
         * 请求数据对象，类型：IPacket
         */
        public final static String REQ = "s.rq";

        /**
         * 请求数据对象byte数组，类型byte[]
         */
        public final static String REQ_DATA = "s.rqd";

        /**
         * 响应数据的byte数组，类型 byte[]
         */
        public final static String RESP_DATA = "s.rpd";

        /**
         * 由request带来的push
         */
        public final static String PUSH = "s.ph";
        /**
         * 由push通道推过来的数据：为 byte[]
         */
        public final static String PUSH_DATA = "s.phd";

        /**
         * Every SharkProxy key starts with "s." except PUSH_HOLD_TIMEMILLIS, which is "p.h.t". The
         * prefix is part of the key string, so the keys must be copied exactly.
         */
        public final static String FLAG = "s.f";
        /**
         * 请求发出到请求响应为止的超时时长，单位：毫秒，类型：long
         */
        public final static String TIMEOUT = "s.t";

        /** push通道过来的push hold消息的延时时长，单位毫秒，类型：long */
        public final static String PUSH_HOLD_TIMEMILLIS = "p.h.t";

        /**
         * 请求发送的序列号，类型：long
         */
        public final static String SEQNO = "s.sn";
        /**
         * 返回的网络结果
         */
        public final static String NET_RET = "s.nr";

        /**
         * 返回code
         */
        public final static String RET_CODE = "s.rc";

        /**
         * 返回data的code
         */
        public final static String DATA_RET_CODE = "s.drc";
        
        /* 
         * 请求从产生到收到返回的时间差
         * */
        public final static String REQ_BORN_TIME = "s.b.t";

    }

    /**
     * profile相关请求的数据存取key
     * 
     */
    public class ProfileProxy {

        /**
         * 调用方的ID，类型：String
         */
        public final static String CALLER_IDENT = "profile.ci";

        /**
         * profile的ID, 类型：String
         */
        public final static String PROFILE_ID = "profile.id";

        /**
         * 该profile的相应动作的ID， 类型：int
         */
        public final static String PROFILE_ACTION_ID = "profile.action_id";

        /**
         * 该ID对应着一个profile收集的jce元素的大小, 类型：int
         */
        public final static String PROFILE_FULL_UPLOAD_JCE_SIZE = "profile.full_upload_jce_size";

        /**
         * 该ID对应着一组ProfileJce元素的数组, 类型：List
         */
        public final static String PROFILE_JCES = "profile.jces";

        /**
         * 该ID对应的数据类型：int
         */
        public final static String PROFILE_QUANTITY = "profile.quantity";

        /**
         * enqueue以后的返回错误码，该ID对应的数据类型：int
         */
        public final static String PROFILE_ENQUEUE_RETCODE = "profile.enqueue_retcode";

    }

    /**
     * 插件运行ROOT进程状态
     */
    public final class MeriState {
        /**
         * ROOT进程初始状态
         */
        public static final int ORIGINAL = 0x0;

        /**
         * ROOT进程状态为核心插件已预加载结束
         */
        public static final int PRE_LOAD_FINISH = 0x80;
    }

    /**
     * 功能ID，基础功能定义在BASE_ID_SECTION_BEGIN到BASE_ID_SECTION_END之间
     */
    public final class FunctionId {
         /**
          * Base function ids run from 0x1 to 0x1B, which is 1 to 27 decimal, within a section that
          * reaches BASE_ID_SECTION_END. The values mix one-digit and zero-padded hex; for example,
          * 0x0a is 10.
          */
         public static final int BASE_ID_SECTION_BEGIN = 0x0;
         public static final int GET_PLUGIN_INFO = 0x1;
         public static final int GET_ALL_PLUGINS_INFO = 0x2;
         public static final int SET_ALL_PLUGINS_INFO = 0x3;
         public static final int GET_PLUGIN_COMPATIBILITY = 0x4;
         public static final int HANDLED_BY_FOREGROUND_PLUGIN = 0x5;
         public static final int HANDLED_BY_BACKGROUND_PLUGIN = 0x6;
         public static final int PLUGINS_INIT_FINISH = 0x7;
         public static final int EXIT_SOFTWARE = 0x8;
         public static final int REBOOT_SOFTWARE = 0x9;
         /**
          * 0x0a is 10 decimal. The ids continue one at a time: 0x0b is 11, up to 0x0f, which is
          * 15.
          */
         public static final int SET_ALL_PLUGIN_STATE = 0x0a;
         public static final int INSTALL_PLUGINS = 0x0b;
         public static final int UNINSTALL_PLUGINS = 0x0c;
         public static final int UPDATE_PLUGINS = 0x0d;
         public static final int IS_PLUGIN_UPDATE_NEED_REBOOT = 0x0e; // 判断插件升级后是否需要重启
         public static final int BACK_ENGIN_RECONNECTED = 0x0f;
         /**
          * A zero after the 0x prefix does not make a literal octal, so 0x010 is 16 decimal and
          * 0x011 is 17.
          */
         public static final int BACK_ENGIN_DISCONNECTED = 0x010;
         public static final int UPDATE_USER_LOG_BY_CLOUD_CMD = 0x011;
         /**
          * 定时器触发
          */
         public static final int ALARM_GO_OFF = 0x012;
         /**
          * 0x013 is 19 decimal and 0x014 is 20.
          */
         public static final int START_PERFERMANCE_WATCH = 0x013;
         public static final int DUALSIM_ADAPTER_MODEL_CHANGE = 0x014;
         
         /**
          * profile中，后台向前台获取指定profile完全体jce的call。
          */
         public static final int PROFILE_B2F_GET_FULL_UPLOAD = 0x015;
         
         /**
          * 后台注册一个profile需要前台获取完全体信息的请求
          */
         public static final int PROFILE_F2B_REG_GET_FULL_UPLOAD = 0x016;
         
         /**
          * 后台取消一个profile需要前台获取完全体信息的请求
          */
         public static final int PROFILE_F2B_UNREG_GET_FULL_UPLOAD = 0x017;
         
         public static final int PROFILE_B2F_PROFILE_ENQUEUE = 0x017;
         
         /**
          * 0x018 is 24 decimal. The ids after it, 0x19 to 0x1B, are 25 to 27.
          */
         public static final int CALL_RQD_TO_COUNT_MEMORY = 0x018;
         
         /**
          * QQ安全插件外部跳转请求
          */
         public static final int OUTER_JUMP_REQUEST = 0x19;
         
         /**
          * 标记是否需要做内存的加载模式变更
          */
         public static final int MARK_USE_LARGE_MEM = 0x1A;
         
         /**
          * 通过binder接口进行优化策略使用情况的查询
          */
         public static final int OPTIUMS_QUERY_USEAGE = 0x1B;

        /**
         * 0x3E7 is 999 decimal, so the base section spans 0 to 999.
         */
        public static final int BASE_ID_SECTION_END = 0x3E7;
        /**
         * 0x3E8 is 1000, directly after the base section's 999, so no value falls between the two
         * sections.
         */
        public static final int MSG_ID_SECTION_BEGIN = 0x3E8;
        /**
         * 0x7CF is 1999. From 1000 to 1999 inclusive, the message section holds 1000 values.
         */
        public static final int MSG_ID_SECTION_END = 0x7CF;
    }

    /**
     * Declares no constants.
     */
    public final class AFunctionId {
    }

    /**
     * Inject ids start at 0x10001 (65537), well above 1999, the end of the FunctionId message
     * section, and rise by one to 0x10008 (65544).
     */
    public final class InjectFunctionId {
        public static final int INJECT_REBOOT_ID = 0x10001;
        public static final int INJECT_V3_PERMISSION = 0x10002;
        public static final int INJECT_LIBSRVMGR_ID = 0x10003;
        public static final int INJECT_JARSMS_ID = 0x10004;
        public static final int INJECT_JARDR_ID = 0x10005;
        public static final int INJECT_JARSA_ID = 0x10006;
        public static final int INJECT_JARSMS_SYS_ID = 0x10007; // SMS在系统目录下
        public static final int INJECT_LIBPM_ID = 0x10008;
    }

    /**
     * Fields in an interface are implicitly public static final, so the modifiers written here add
     * nothing. The fields are longs, so a product such as 30 * DAY gives 2,592,000,000 exactly,
     * where int arithmetic would overflow past 2,147,483,647.
     */
    public interface MilliSecond {
        public static final long SECOND = 1000;// 一秒
        /**
         * 60 * 1000 gives 60,000 ms.
         */
        public static final long MINUTE = 60 * SECOND;// 一分钟
        /**
         * 60 * 60,000 gives 3,600,000 ms.
         */
        public static final long HOUR = 60 * MINUTE;// 一小时
        /**
         * 24 * 3,600,000 gives 86,400,000 ms, which still fits in an int. Multiplying it by more
         * than 24 needs the long type.
         */
        public static final long DAY = 24 * HOUR;// 一天
    }

    /**
     * In Android, a process name ending in ":suffix" is a private process of the app.
     * BACKGROUND_PROCESS has no suffix, so it names the app's default process.
     */
    public final class AppProcess {
        public final static String FOREGROUND_PROCESS = "com.tencent.qqpimsecure:fore";
        public final static String BACKGROUND_PROCESS = "com.tencent.qqpimsecure";
        public final static String TASK_PROCESS = "com.tencent.qqpimsecure:task";
        public final static String FLOATWIN_PROCESS = "com.tencent.qqpimsecure:floatwin";
        public final static String DAEMON_PROCESS = "com.tencent.qqpimsecure:daemon";
    }

    public static class TaskAction {
        public final static String ACTION_FLOATWIN_TASK = "com.tencent.task.action.FLOATWIN";
    }

    /**
     * The sign carries the meaning. 0 is success, the single positive code 1 marks a request
     * already taken by an outer callback, and every other code is negative. The specific codes run
     * from -1 to -55 and from -101 to -135, followed by -998 and -999. The FATHER_ codes are
     * multiples of -10000.
     */
    public final class MeriErrCode {
        /** 此为非错误编码，用来表示请求已经被外部回调程序接受到 */
        public static final int MERI_ERR_OUTER_JUMP_REQUEST_HANDLED = 1;
        /**
         * 没有错误/执行成功
         */
        public static final int MERI_ERR_NONE = 0;
        /**
         * 没找到
         */
        public static final int MERI_ERR_NOT_FOUND = -1;
        /**
         * 空指针
         */
        public static final int MERI_ERR_NULL_POINT = -2;
        /**
         * 空或非法参数
         */
        public static final int MERI_ERR_NULL_PARAM = -3;
        /**
         * 不合法的请求
         */
        public static final int MERI_ERR_INVALID_REQUEST = -4;
        /**
         * AIDL接口错误(ROOT侧添加)
         */
        public static final int MERI_ERR_AIDL_ERR = -5;
        /**
         * PluginManager为null(CLIENT侧添加)
         */
        public static final int MERI_ERR_NULL_PLUGIN_MANAGER = -6;
        /**
         * 插件正在运行中
         */
        public static final int MERI_ERR_PLUGIN_IS_RUNNING = -7;
        /**
         * 检测到有插件任务正在进行中
         */
        public static final int MERI_ERR_TASK_PENDING = -8;
        /**
         * 非法参数
         */
        public static final int MERI_ERR_INVALID_PARAM = -9;
        /**
         * 网络错误
         */
        public static final int MERI_ERR_NETWORK_ERR = -10;
        /**
         * 内置插件（QQ安全中心）有问题
         */
        public static final int MERI_ERR_SYSTEM_PLUGIN_NOT_EXISTED = -11;
        /**
         * 插件的apk文件没找到
         */
        public static final int MERI_ERR_PLUGIN_APK_NOT_FOUND = -12;
        /**
         * 内存（或SD卡存储）不足
         */
        public static final int MERI_ERR_NOT_ENOUGH_STORAGE = -13;
        /**
         * 在线升级缺乏文件目录
         */
        public static final int MERI_ERR_MISSING_UPDATE_FILES = -14;
        /**
         * 安全策略拒绝
         */
        public static final int MERI_ERR_REFUSE = -15;
        /**
         * 插件未初始化(ROOT侧添加)
         */
        public static final int MERI_ERR_PLUGIN_NOT_INITED = -16;
        /**
         * 插件状态非法
         */
        public static final int MERI_ERR_INVALID_STATE = -17;

        /**
         * 插件不能卸载
         */
        public static final int MERI_ERR_PI_CAN_NOT_UNLOAD = -18;

        /**
         * 安装插件安装时出现异常
         */
        public static final int MERI_ERR_PI_INSTALL_EXCEPTION = -19;

        /**
         * 卸载插件时出现异常
         */
        public static final int MERI_ERR_PI_UNINSTALL_EXCEPTION = -20;

        /**
         * 更新插件时出现异常
         */
        public static final int MERI_ERR_PI_UPDATE_EXCEPTION = -21;

        /**
         * 更新插件后需要重启
         */
        public static final int MERI_ERR_PI_UPDATE_NEED_REBOOT = -22;

        /**
         * 非法线程
         */
        public static final int MERI_ERR_INVALID_THREAD = -23;

        /**
         * 超时
         */
        public static final int MERI_ERR_TIME_OUT = -24;

        /**
         * 创建子数据库失败（比如磁盘空间不足）
         */
        public static final int MERI_ERR_CREATE_DB_FAIL = -25;

        /**
         * cache相关jar包失败（比如磁盘空间不足）
         */
        public static final int MERI_ERR_CACHE_JAR_FAIL = -26;

        /**
         * 重复请求
         */
        public static final int MERI_ERR_REFUSE_DUPLICATE = -27;

        /**
         * 未找到插件文件
         */
        public static final int MERI_ERR_PI_FILE_NOT_FOUND = -28;

        /**
         * copy插件文件错误
         */
        public static final int MERI_ERR_COPY_FILE_ERR = -29;

        /**
         * 获取安装包信息错误
         */
        public static final int MERI_ERR_GET_PKG_INFO_ERR = -30;

        /**
         * 读取meri中的插件信息错误
         */
        public static final int MERI_ERR_READ_MERI_PI_ERR = -31;

        /**
         * 中断插件合并操作
         */
        public static final int MERI_ERR_ABORT_REUNION_PI = -32;

        /**
         * 不支持的插件
         */
        public static final int MERI_ERR_NOT_SUPPORT_PI = -33;

        /**
         * 插件过保
         */
        public static final int MERI_ERR_PI_OUT_OF_WARRANTY = -34;

        /**
         * 无效的插件SIM类型
         */
        public static final int MERI_ERR_INVALID_PI_SIM_TYPE = -35;

        /**
         * 无效的插件运行方式
         */
        public static final int MERI_ERR_INVALID_PI_RUN_TYPE = -36;

        /**
         * 中断 卸载插件
         */
        public static final int MERI_ERR_ABORT_UNINSTALL_PI = -37;

        /**
         * 非法签名
         */
        public static final int MERI_ERR_INVALID_SIGNATURE = -38;

        /**
         * 插件版本小于客户端最小版本
         */
        public static final int MERI_ERR_PI_VER_TOO_OLD = -39;

        /**
         * 合并jar包错误
         */
        public static final int MERI_ERR_MERGE_JAR_INFO_NULL_PARAM = -40;

        /**
         * Meri 内部处理错误
         */
        public static final int MERI_ERR_HOST_CALLBACK_ERR = -41;
        
        /**
         * Meri 内部IPC调用错误
         */
        public static final int MERI_ERR_HOST_IPC_ERR = -42;
        
        /**
         * Meri 插件重复加载
         */
        public static final int MERI_ERR_PI_ALREADY_LOAD = -43;
        
        /**
         * Meri 后台进程加载插件时，无法正常加载插件jar包
         */
        public static final int MERI_ERR_LOAD_BACK_PI_ERR = -44;
        
        /**
         * 卸载非核心插件时升级未删除旧版本结果
         */
        public static final int MERI_ERR_UNINSTALL_FAIL_AT_UPDATE = -45;

        /**
         * 读取核心插件信息时出现错误，无法提供服务
         */
        public static final int MERI_ERR_READ_CORE_PI_ERR = -46;
        
        /**
         * 插件服务端数据库出现错误
         */
        public static final int MERI_ERR_DB_OPERATION_ERR = -47;
        
        /**
         * 没有找到任何jar包
         */
        public static final int MERI_ERR_NOT_FOUND_ANY_JAR = -48;
        
        /**
         * 拷贝assets中的jar包失败
         */
        public static final int MERI_ERR_COPY_ASSETS_JAR_FAILED = -49;
        
        /** 重复请求过多 */
        public static final int MERI_ERR_TOO_MANY = -50;
        
        /** 重复请求太过频繁 */
        public static final int MERI_ERR_TOO_QUICK = -51;

        /**
         * 插件服务未启动
         */
        public static final int MERI_ERR_SERVICE_NOT_ENABLE = -52;

        /**
         * 插件竖屏限制
         */
        public static final int MERI_ERR_ORIENTATION = -53;

        /**
         * 插件版本号限制
         */
        public static final int MERI_ERR_VERSION = -54;
        
        /**
         * 没有找到相关进程
         */
        public static final int MERI_ERR_NO_PROCESS = -55;

        /**
         * 文件路径为空
         */
        public static final int MERI_ERR_FILE_PATH_IS_NULL = -101;

        /**
         * 文件路径对应文件不存在
         */
        public static final int MERI_ERR_PARSE_FILE_NOT_EXISTS = -102;

        /**
         * 文进行拷贝文件时，IO读写出错
         */
        public static final int MERI_ERR_PARSE_FILE_COPY_ERR_IO = -103;

        /**
         * 文进行拷贝文件时，解压出错
         */
        public static final int MERI_ERR_PARSE_FILE_COPY_ERR_LW = -104;

        /**
         * 存储插件信息至数据库失败
         */
        public static final int MERI_ERR_PARSE_FILE_SAVE_DB_FAILED = -105;

        /**
         * 读取数据库中插件信息失败
         */
        public static final int MERI_ERR_PARSE_FILE_READ_DB_FAILED = -106;

        /**
         * 插件读取参数错误
         */
        public static final int MERI_ERR_READ_MERI_PI_INVALID_PARAM = -107;

        /**
         * 插件读取时，IO读写出错
         */
        public static final int MERI_ERR_READ_MERI_PI_ERR_IO = -108;

        /**
         * 插件读取时，发生其他异常
         */
        public static final int MERI_ERR_READ_MERI_PI_ERR_OTHER = -109;

        /**
         * 由于安装与插件信息不匹配，无法安装
         */
        public static final int MERI_ERR_NOT_CORRESPONDIN_JAR = -110;

        /**
         * 安装信息为null
         */
        public static final int MERI_ERR_INSTALL_INFO_NULL = -111;

        /**
         * 无效的后台安装请求
         */
        public static final int MERI_ERR_INVALID_BACK_INSTALL_REQ = -112;

        /**
         * 安装信息为Null,无法执行后台安装
         */
        public static final int MERI_ERR_BACK_INSTALL_INFO_NULL = -113;

        /**
         * 后台安装，PluginLoader加载数据库中的插件列表出错
         */
        public static final int MERI_ERR_BACK_INSTALL_LOAD_FAILED = -114;

        /**
         * 安装信息为Null,无法执行前台安装
         */
        public static final int MERI_ERR_FORE_INSTALL_INFO_NULL = -115;

        /**
         * 前台安装，PluginLoader加载数据库中的插件列表出错
         */
        public static final int MERI_ERR_FORE_INSTALL_LOAD_FAILED = -116;

        /**
         * 无法卸载插件，IPC请求CANUNINSTALL被拒绝
         */
        public static final int MERI_ERR_CAN_UNINSTALL_IPC_ERR = -117;

        /**
         * 升级需要重启
         */
        public static final int MERI_ERR_UPDATE_NEED_REBOOT = -118;

        /**
         * -119 and -120 differ only in their _IO and _LW suffixes, the same pattern as the -103
         * and -104 pair. -121 and -122 follow them with no doc.
         */
        public static final int MERI_ERR_GET_ASSETS_JAR_ERR_IO = -119;

        public static final int MERI_ERR_GET_ASSETS_JAR_ERR_LW = -120;

        public static final int MERI_ERR_ASSETS_JAR_NOT_FOUND = -121;

        public static final int MERI_ERR_NOT_INSTALLED_FOR_UPDATE = -122;

        /**
         * 升级包中包含SO库，不支持
         */
        public static final int MERI_ERR_UPDATE_HAS_SO = -123;

        /**
         * 查看升级包中SO库时出错
         */
        public static final int MERI_ERR_UPDATE_READ_SO_COUNT_ERR = -124;

        /**
         * 读取非核心插件获取配置数据失败
         */
        public static final int MERI_ERR_READ_NON_CORE_PI_INFO_FAIL = -125;

        /**
         * 超时
         */
        public static final int MERI_ERR_TASK_OVERTIME = -126;

        /**
         * 重新装载成功
         */
        public static final int MERI_ERR_RELOAD_SUCCESS = -127;

        /**
         * 重新装载失败
         */
        public static final int MERI_ERR_RELOAD_FAIL = -128;
        /**
         * 未发现
         */
        public static final int MERI_ERR_RELOAD_NOT_FOUND = -129;

        /**
         * 安装文件下载，未找到原因
         */
        public static final int MERI_ERR_GET_ASSETS_JAR_ERR_UNKNOWN = -130;

        /**
         * 请求安装资源异常，内存错误
         */
        public static final int MERI_ERR_GET_ASSETS_JAR_ERR_MEM = -131;

        /**
         * 请求安装资源异常，LW错误
         */
        public static final int MERI_ERR_ASSETS_JAR_NOT_FOUND_LW = -132;

        /**
         * 请求安装资源异常，内存错误文件未找到
         */
        public static final int MERI_ERR_ASSETS_JAR_NOT_FOUND_MEM = -133;

        /**
         * 低电量模式，请求被延迟
         */
        public static final int MERI_ERR_MDOZE_IDLE_DELAY = -134;

        /**
         * 低电量模式，延迟请求被丢弃
         */
        public static final int MERI_ERR_MDOZE_IDLE_DROP = -135;

        // 前台未启动
        public static final int MERI_ERR_FORE_NOT_START = -998;

        /**
         * 未知错误
         */
        public static final int MERI_ERR_UNKNOWN = -999;
        
        
        //以下为父错误码
        public static final int FATHER_ERR_DB = -10000;
        
        /**
         * The father codes step by 10000, from -10000 down to -80000, one group each.
         */
        public static final int FATHER_ERR_MERI_INIT = -20000;
        
        public static final int FATHER_FIND_PI_FILE = -30000;
        
        public static final int FATHER_PARSE_INSTALL_PI_FILE = -40000;
        
        public static final int FATHER_PARSE_PI_FILE = -50000;
        
        public static final int FATHER_INSTALL_BACK_PI = -60000;
        
        public static final int FATHER_UPDATE_BACK_PI = -70000;
        
        /**
         * -80000 is the lowest father code.
         */
        public static final int FATHER_ERR_INVALID_IPC_VERSION = -80000;

        /**
         * 发送callback到后台错误.
         */
        public static final int MERI_ERR_SEND_CALLBACK_TO_BACK = -50000;
    }



    /**
     * These are sequential states 0 to 3. NEED_CREATE is 0, so an int field that was never set
     * reads as NEED_CREATE.
     */
    public final class PiState {
        public static final int NEED_CREATE = 0;
        public static final int NEED_INSTALL_FIRST = 1;
        public static final int NEED_INSTALL = 2;
        public static final int INITED = 3;
    }

    /**
     * These are sequential codes 0 to 3. NOT_DOWNLOADED is 0, the default of an unset int.
     */
    public final class PluginState {
        public static final int NOT_DOWNLOADED = 0;

        public static final int NOT_INSTALLED = 1;

        public static final int INSTALLED = 2;

        public static final int INSTALLED_NOT_ALLOW_LOAD = 3; // 已安装但无需加载
    }

    /**
     * These are codes 0 to 7, not bits. RUN_IN_FOREGROUND is 0, so it cannot be detected by
     * masking, and every value must be compared with ==.
     */
    public final class RunType {
        public static final int RUN_IN_FOREGROUND = 0; // 仅使用前台进程运行

        public static final int RUN_IN_BACKGROUND = 1; // 仅使用后台进程运行

        public static final int RUN_IN_BOTH = 2; // 可在前台或者后台运行

        public static final int ALL_TYPE = 3; // 所有类型

        public static final int UNKNOW = 4;

        public static final int TASK = 5;

        public static final int PLUGIN_TASK = 6;

        public static final int DAEMON = 7; // 后台运行的同时，也在后台保持生命状态
    }

    /**
     * UNKNOWN is -999, the same number as MeriErrCode.MERI_ERR_UNKNOWN, but it belongs to a
     * separate namespace. NOT_COMPAT and COMPAT are -1 and 1, so 0 is not a defined state.
     */
    public final class PiCompatility {
        public static final int UNKNOWN = -999;

        public static final int NOT_COMPAT = -1;

        public static final int COMPAT = 1;
    }

    /**
     * These are sequential codes 0 to 3, compared with ==. COMMON_PI is 0, the default of an unset
     * int.
     */
    public final class PiCoreType {
        public static final int COMMON_PI = 0; // 非核心插件

        public static final int NON_CORE_PI = 1; // 开机不加载的插件

        public static final int CORE_PI = 2; // 开机加载的插件

        public static final int NON_CORE_PI_AT_ALL = 3; // 都不加载的插件
    }

    /**
     * These use the same numbers, 0x10001 and 0x10002 (65537 and 65538), as the first two
     * InjectFunctionId values. Only the key or field that carries a value tells which namespace it
     * belongs to.
     */
    public final class CallbackAction {
        public static final int ADD_CALLBACK = 0x10001;

        public static final int REMOVE_CALLBACK = 0x10002;
    }

    /**
     * The type ids start at 4 and end at 8. The values 0 to 3 are not defined in this class.
     */
    public final class CallbackType {
        /**
         * Client到Root的采用AIDL RPC调用实现的全局插件回调的类型id。
         */
        public static final int PI_INSTALL_CALLBACK = 4;

        /**
         * Client到Root的采用AIDL 回调实现的后台插件执行回调的类型id。
         */
        public static final int BG_PI_INSTALL_CALLBACK = 5;

        /**
         * Client到Root的采用AIDL 回调实现的后台插件卸载回调的类型id。
         */
        public static final int BG_PI_UNINSTALL_CALLBACK = 6;

        /**
         * Client到Root的采用AIDL 回调实现的后台插件升级回调的类型id。
         */
        public static final int BG_PI_UPDATE_CALLBACK = 7;

        /**
         * Client到Root的采用AIDL 回调实现的后插件升级需要重启手机回调类型。
         */
        public static final int UPDATE_PLUGIN_REBOOT = 8;
    }

    /**
     * NONE is -1, which leaves 0 for FULL_MODE. An int field that is never assigned defaults to 0
     * and so reads as FULL_MODE, not NONE.
     */
    public final class LoadMode {
        public static final int NONE = -1;

        public static final int FULL_MODE = 0;

        public static final int FAST_MODE = 1;

        public static final int FAST_MODE_NO_SPLASH = 2; // 开屏广告兼容
    }

    /**
     * Every value begins with "/". EXECSQL keeps the mixed-case "execSQL", and CLOSE_CURSOR is the
     * single word "closecursor". Matching is by exact string, so use these constants rather than
     * retyping the values.
     */
    public final class Provider_op {
        public final static String QUERY = "/query";
        
        public final static String RAW_QUERY = "/rawquery";

        public final static String INSERT = "/insert";

        public final static String REPLACE = "/replace";

        public final static String UPDATE = "/update";

        public final static String DELETE = "/delete";

        public final static String EXECSQL = "/execSQL";

        public final static String CLOSE = "/close";

        public final static String CLOSE_CURSOR = "/closecursor";
    }

    // 后台请求优先级
    public static class RequestPriority {
        /**
         * The values rise from LOW, 1, to HIGH_UI_DISPLAY, 4, in the same order as the names. 0 is
         * not a defined priority.
         */
        public final static int LOW = 1;
        public final static int NORMAL = 2;
        public final static int HIGH_BUSINESS = 3; // 用于比较小的数据批量处理如：储存数据库
        public final static int HIGH_UI_DISPLAY = 4; // 用于影响用户直接体验如：主页面
    }

    /**
     * Channel ids are sequential from 1 to 10. 0 is not used as a channel.
     */
    public static class RequestInterface {
        /** 异步通知接口：Client到Root */
        public static final int RQ_ASYN_P2P = 1;

        /** 采用AIDL 回调实现的Client到Host之间的插件回调 */
        public static final int RQ_CALLBACK_P2H = 2;

        /** 采用AIDL RPC调用实现的Client到Client之间的插件回调。 */
        public static final int RQ_CALLBACK_P2P = 3;

        /** 采用AIDL RPC调用实现的Host到Client之间的插件回调。 */
        public static final int RQ_CALLBACK_H2P = 4;

        /**
         * RQ_SYN_P2H and RQ_SYN_P2P have no doc. Their P2H and P2P suffixes match those of
         * RQ_CALLBACK_P2H and RQ_CALLBACK_P2P above.
         */
        public static final int RQ_SYN_P2H = 5;

        public static final int RQ_SYN_P2P = 6;

        /** 同步通知接口：Client直接到本进程的Root(老的通知) */
        public static final int RQ_STRONG_OLD = 7;

        /** 同步通知接口：Client直接到本进程的Root(AIDL通知) */
        public static final int RQ_STRONG_NEW = 8;

        /** 桌面呈现接口 */
        public static final int RQ_DESKTOPVIEW = 9;
        
        /** PI发起同步请求，并得到Task返回的对象，不负责Task生命周期管理 */
        public static final int RQ_SYN_P2T = 10;
    }

    /**
     * Reports the two outcomes of a request through separate methods. onHostFail is called when
     * the host fails to handle the request, with an int caller id, the caller's Bundle, an error
     * code and a message. onCallback delivers an int result and the returned Bundle together with
     * the caller's Bundle. An implementation must handle both methods, since only one of them is
     * expected for a given failure or result.
     */
    public static interface AppCallback {

        /**
         * 宿主处理请求失败时回调。
         * 
         * @param callerIdent       调用方ID
         * @param callerData        调用方数据
         * @param errCode           错误码
         * @param errMsg            错误描述
         */
        public void onHostFail(int callerIdent, Bundle callerData, int errCode, String errMsg);

        /**
         * 插件异步接口回调函数。
         * 
         * @param returnData       插件返回的数据。
         */
        public void onCallback(int ret, Bundle callerData, Bundle returnData);
    }

    /**
     * Unlike AppCallback, onCallback here has no int result; only the caller's Bundle and the
     * returned Bundle are passed. onHostFail takes the error code first and the originating Bundle
     * last, with no caller id.
     */
    public static interface MeriCallback {
        /**
         * 插件异步接口回调函数。
         * 
         * @param returnData       插件返回的数据。
         */
        public void onCallback(Bundle callerData, Bundle returnData);

        /**
         * @param errCode           异常码
         * @param errMsg            自定义异常描述
         */
        public void onHostFail(int errCode, String errMsg, Bundle fromData);

    }

    /**
     * meri 接收插件异步请求到来时提供的接口参数
     * 
     */
    public static interface MeriRecvCallback {

        /**
         * 运行插件异步请求回调，通知插件请求结果
         * 
         * @param callbackData 请求回调携带的数据
         */
        public void onCallback(Bundle callbackData);
    }

    /**
     * APP 接收插件异步请求到来时提供的接口参数
     * 
     */
    public static interface AppRecvCallback {
        /**
         * 运行插件异步请求回调，通知插件请求结果
         * 
         * @param currentData 请求回调携带的数据
         */
        public void onCallback(Bundle currentData);
    }
}
