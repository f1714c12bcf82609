/*
 * Lists the cloud-control constants: publish ids for cloud-delivered lists and rule files,
 * function ids for cloud tasks, and argument keys for results, notifications and instructions. All
 * ids are offsets from one private base, 7536640. File publish ids start at offset 3001, so
 * EFN_NLDB is 7539641. PublishId and FunctionId both use offset 2, so MANUAL_UPDATE_FEED_BACK and
 * REPORT_CHANNEL_INFO are both 7536642, and only the enclosing interface tells them apart in
 * source.
 */
package meri.pluginconst;

/**
 * @description 云控功能常量
 */
@SuppressWarnings("unused")
public class CloudConst {
    // 插件ID
    private static final int BASE_FUNCTION_ID = 7536640;

    /**
     * File offsets cover 3001 through 3051 with each used exactly once, but the declaration order
     * is not numeric. Check the whole list before choosing a new offset.
     */
    public interface PublishId {
        // 人工更新反馈
        int MANUAL_UPDATE_FEED_BACK = BASE_FUNCTION_ID + 2;
        // 短信黑名单cdn更新结果
        int EFN_NLDB = BASE_FUNCTION_ID + 3001;
        // 规则库
        int EFN_RULESTORE = BASE_FUNCTION_ID + 3002;
        // 通用白名单
        int EFN_WHITELISTCOMMON = BASE_FUNCTION_ID + 3003;
        // 云查杀白名单
        int EFN_WHITELISTCLOUDSCAN = BASE_FUNCTION_ID + 3004;
        // ROM黑名单
        int EFN_BLACKLISTROM = BASE_FUNCTION_ID + 3005;
        // 插件黑名单
        int EFN_BLACKLISTWITHPLUGIN = BASE_FUNCTION_ID + 3006;
        // 扫描厂商软件黑名单，即删除厂商软件
        int EFN_BLACKLISTROMTHIRDPART = BASE_FUNCTION_ID + 3007;
        // 网络接口表
        int EFN_NETINTERFACETYPETRAFFICSTAT = BASE_FUNCTION_ID + 3008;
        // ROM白名单
        int EFN_WHITELISTROM = BASE_FUNCTION_ID + 3009;
        // 隐私锁锁定清单
        int EFN_PRIVACYLOCKLISTUSUAL = BASE_FUNCTION_ID + 3010;
        // 进程杀主动防御黑名单
        int EFN_BLACKLISTKILLPROCESSES = BASE_FUNCTION_ID + 3011;
        // 一键root白名单
        int EFN_WHITELISTAUTOROOT = BASE_FUNCTION_ID + 3012;
        /**
         * Offset 3013 falls between the auto-root whitelist at 3012 and the background clean
         * whitelist at 3014.
         */
        int EFN_WHITELISTPERMISSIONCONTROL = BASE_FUNCTION_ID + 3013;
        // 后台清理白名单
        int EFN_WHITELISTKILLPROCESS = BASE_FUNCTION_ID + 3014;
        // 拍摄软件名单
        int EFN_CAMERASOFTWARELIST = BASE_FUNCTION_ID + 3015;
        // 深度清理软件名单
        int EFN_DEEPCLEANSOFTWARELIST = BASE_FUNCTION_ID + 3016;
        // 深度清理软件路径
        int EFN_DEEPCLEANSOFTPATHLIST = BASE_FUNCTION_ID + 3017;
        // 不杀进程名单
        int EFN_NOTKILLLISTKILLPROCESSES = BASE_FUNCTION_ID + 3018;
        // 系统扫描名单
        int EFN_SYSTEMSCAN = BASE_FUNCTION_ID + 3019;
        // 支付软件名单
        int EFN_PAYLIST = BASE_FUNCTION_ID + 3020;
        // 窃听账号清单
        int EFN_STEALACCOUNTLIST = BASE_FUNCTION_ID + 3021;
        // 标记
        int EFN_MARKV1 = BASE_FUNCTION_ID + 3022;
        // 深度清理媒体源路径
        int EFN_DEEPCLEANMEDIASRCPATH = BASE_FUNCTION_ID + 3023;
        // 广告举报库
        int EFN_ADBLOCKINGREPORTWHITE = BASE_FUNCTION_ID + 3024;
        // 权限监测常用软件名单
        int EFN_PERMISMONITORLIST = BASE_FUNCTION_ID + 3025;
        /**
         * Declared out of order: offset 3030 sits between 3025 and 3026.
         */
        int EFN_ADBDESLIST = BASE_FUNCTION_ID + 3030;
        // 深度清理缓存白名单
        int EFN_DEEPCLEANWHITELIST = BASE_FUNCTION_ID + 3026;
        // 新拍摄软件名单
        int EFN_CAMERASOFTWARENEWLIST = BASE_FUNCTION_ID + 3027;
        /**
         * Offset 3029 is declared ahead of 3028.
         */
        int EFN_HLIST = BASE_FUNCTION_ID + 3029;
        // root手机白名单
        int EFN_ROOTPHONEWHITELIST = BASE_FUNCTION_ID + 3028;
        // 软件换肤配置
        int EFN_SKINCONFIG = BASE_FUNCTION_ID + 3047;
        // 锁定功能加锁清单
        int EFN_SOFTLOCK_LOCKFUNC = BASE_FUNCTION_ID + 3048;
        // 快捷面板wifi管理
        int EFN_QUICKPANELWIFIMANAGE = BASE_FUNCTION_ID + 3050;
        // 分享wifi名称
        int EFN_SHAREWIFINAMELIST = BASE_FUNCTION_ID + 3051;
        // 深度清理软件扫描规则
        int EFN_DEEPCLEANSOFTSCANRULE = BASE_FUNCTION_ID + 3031;
        // 深度清理SD卡扫描规则
        int EFN_DEEPCLEANSDCARDSCANRULE = BASE_FUNCTION_ID + 3032;
        // 定向清理垃圾路径
        int EFN_DEEPCLEANONEKEYPATHLIST = BASE_FUNCTION_ID + 3033;
        // 进程管理白名单接口
        int EFN_PROCESSMANAGERWHITELIST = BASE_FUNCTION_ID + 3034;
        // 佣金名单
        int EFN_TMSLITECOMMISIONLIST = BASE_FUNCTION_ID + 3035;
        // 防盗
        int EFN_ANTITHEFT = BASE_FUNCTION_ID + 3036;
        // 信任的URL
        int EFN_TRUSTURLS = BASE_FUNCTION_ID + 3037;
        // QVBase.db
        int EFN_QVBASE = BASE_FUNCTION_ID + 3038;
        // 插件信息
        int EFN_PLUGININFO = BASE_FUNCTION_ID + 3039;
        // 广告关联安装配置数据
        int EFN_AMSDATA = BASE_FUNCTION_ID + 3040;
        // 快捷面板支持
        int EFN_QUICK_PANEL_SUP = BASE_FUNCTION_ID + 3041;
        // pc关联软件通信流量
        int EFN_PCLINKEDSOFTCOMMUNICATEFLOW = BASE_FUNCTION_ID + 3042;
        // 微信垃圾清理名单
        int EFN_WEIXINTRASHCLEAN = BASE_FUNCTION_ID + 3043;
        // 深度清理软件扫描规则词库
        int EFN_DEEPCLEANSOFTSCANRULEWORD = BASE_FUNCTION_ID + 3044;
        /**
         * EFN_DEEPCLEANSDCARDSCANRULEWORD is 7536640 + 3045 = 7539685, right after the soft scan
         * rule word library at 3044.
         */
        int EFN_DEEPCLEANSDCARDSCANRULEWORD = BASE_FUNCTION_ID + 3045;
        // 超级用户权限
        int EFN_KINGUSERPERMISION = BASE_FUNCTION_ID + 3046;
        /**
         * Although it is declared last, 3049 is not the highest offset; EFN_SHAREWIFINAMELIST at
         * 3051 is.
         */
        int EFN_POSEIDON = BASE_FUNCTION_ID + 3049;
    }

    /**
     * Offsets 2 through 11 run without gaps; for example, FILE_UPDATED_NUMMARK is 7536640 + 11 =
     * 7536651.
     */
    public interface FunctionId {
        // 上报渠道信息
        int REPORT_CHANNEL_INFO = BASE_FUNCTION_ID + 2;
        // 检查并更新配置
        int CHECK_AND_UPDATE_CONFIGS = BASE_FUNCTION_ID + 3;
        // 主页面onResume
        int MAIN_PAGE_ONRESUME = BASE_FUNCTION_ID + 4;
        // 黄标消失
        int YELLOW_DISMISS = BASE_FUNCTION_ID + 5;
        // soft升级
        int CHECK_SOFT_UPDATE = BASE_FUNCTION_ID + 6;
        // 设置Cloud enable
        int SET_ENABLE = BASE_FUNCTION_ID + 7;
        // 获取Cloud是否enable
        int GET_IS_ENABLE = BASE_FUNCTION_ID + 8;
        // 有数据上报的插件在此定时上报
        int DATA_REPORT_TIMING = BASE_FUNCTION_ID + 9;
        // RQD开关
        int RQD_SWITCH = BASE_FUNCTION_ID + 10;
        // 文件更新标记
        int FILE_UPDATED_NUMMARK = BASE_FUNCTION_ID + 11;
    }

    /**
     * Keys mix short opaque literals, some containing '/' or '+', with dotted readable literals
     * such as not.id and instr.tl.
     */
    public interface ArgKey {
        String KEY_ENABLE = "wNa/gw";
        /**
         * Same literal as RET in AdBlockingConst and AppMonitorConst, so a value stored under one
         * class's RET can be read using another's.
         */
        String RET = "ATyB";
        String CONF_NAME = "d15axg";
        String CONF_SHOW = "d2C7OA";

        String TASK_KEY = "Fkc0hQ";
        String SOFT_UPDATE_RET = "3+sXQA";
        // notify
        String NOTIFY_ID = "not.id";
        /**
         * The instr. prefix is shared by the seven literals from INSTR_BGCOLOR to INSTR_EXECTIME
         * and by INSTR_KEY. The id keys between them use opaque literals instead.
         */
        String INSTR_BGCOLOR = "instr.bgcl";
        String INSTR_TITLE = "instr.tl";
        String INSTR_MSG = "instr.msg";
        String INSTR_MSG_TYPE = "instr.msgtype";
        String INSTR_ICONTYPE = "instr.ictype";
        String INSTR_ASK_TYPE = "instr.atype";
        String INSTR_EXECTIME = "instr.exectime";
        // id
        String INSTR_ID = "T8R/bg";
        String INSTR_TID = "qMuYfA";
        String INSTR_CMD_SEQID = "ZQY4gg";
        String INSTR_CMD_IDX = "M8i3hQ";
        String INSTR_KEY = "instr.key";
        /**
         * EXTRA_DATA_1 is the only numbered extra-data key declared in this interface.
         */
        String EXTRA_DATA_1 = "YOTECw";
    }
}
