/*
 * Groups the string names of database tables and columns under one nested interface per feature
 * area, so that code can refer to each name by a constant instead of a literal. Most areas have a
 * DatabaseTable interface and often a DatabaseColumn interface, and the tools area adds column
 * interfaces that extend a shared base. Every member is a compile-time String constant: interface
 * fields are implicitly public static final, and the two nested final classes declare theirs that
 * way explicitly. Each value must match, character for character, the name under which a table or
 * column was stored, because a changed string addresses a different table or column. The constants
 * are inlined into callers at compile time, so a changed value reaches only code that is
 * recompiled.
 */
package com.tencent.qqpimsecure.storage;

/**
 * Table constants
 */

public class OldDBConst {
    /**
     * Dual SIM adapter
     */
    public interface DualSimAdapterDB {
        /**
         * Nested interfaces inside an interface are implicitly public and static, so callers reach
         * this as OldDBConst.DualSimAdapterDB.DatabaseTable.TB_DUALSIMSERVICE without any
         * instance.
         */
        interface DatabaseTable {
            String TB_DUALSIMSERVICE = "tb_dualsimservice";
        }

        /**
         * COLUMN_ID here is "_id" with a leading underscore, while other sections below use plain
         * "id", so the id constant must come from the section that matches the table being
         * queried.
         */
        interface DatabaseColumn {
            String COLUMN_ID = "_id";
            String COLUMN_ADAPTERPOINT = "adaptPoint";
            String COLUMN_NEWCONDID = "newCondId";
            String COLUMN_MODELID = "modelId";
            String COLUMN_VALUE = "value";
            String COLUMN_TIMESTAMP = "timestamp";
            String COLUMN_SOLUTIONID = "solutionid";
        }
    }

    /**
     * Software update
     */
    public interface SoftwareUpdateDB {
        /**
         * Both table names are grouped with the single DatabaseColumn set below, and nothing in
         * this class binds a given column to one of the two tables.
         */
        interface DatabaseTable {
            String AVAIL_UPDATE_SOFTWARE_DB_NAME = "avail_update_software_db";
            String IGNORE_UPDATE_SOFTWARE_DB_NAME = "ignore_update_software_db";
        }

        interface DatabaseColumn {
            String ID = "_id";
            String APP_NAME = "app_name";
            /**
             * The stored column name is the literal value, which need not mirror the constant's
             * name, so SQL should always be built from the constant and not retyped from the
             * identifier.
             */
            String PKG_NAME = "pkg_ame";
            String SIZE = "size";
            String VERSION = "version";
            String VERSION_CODE = "version_code";
            String APK_PATH = "apk_path";
            String IS_SYSTEM = "is_system";
            String CURRENT_MD5 = "current_md5";

            // values reported by the server
            String REMOTE_VERSION = "r_version";
            /**
             * The r_ prefix keeps each server-side column distinct from its local counterpart, for
             * example VERSION is "version" while REMOTE_VERSION is "r_version", so a single row
             * can hold both.
             */
            String REMOTE_VERSION_CODE = "r_version_code";
            String REMOTE_FILE_URL = "r_file_url";
            String REMOTE_ICNO_URL = "r_icon_url";
            String REMOTE_SIZE = "r_size";
            String REMOTE_SOURCE = "r_source";
            String REMOTE_NEW_FEATURE = "r_new_feature";
            String REMOTE_PUBLISH_TIME = "r_publish_time";
            /**
             * Both DIFFFILE constants store their columns under "increase_pkg" names, so search by
             * the value, not by the constant name, when matching raw SQL or a database dump.
             */
            String REMOTE_DIFFFILE_SIZE = "r_increase_pkg_size";
            String REMOTE_DIFFFILE_URL = "r_increase_pkg_url";
            String REMOTE_NEWPKG_MD5 = "r_new_pkg_md5";
            String REMOTE_CHANNEL_ID = "r_channel_id";
            String REMOTE_PRODUCT_ID = "r_product_id";
            String REMOTE_FILE_ID = "r_file_id";
            String REMOTE_SOFT_ID = "r_soft_id";
            /**
             * This column is separate from REMOTE_SOURCE ("r_source"). The two values differ only
             * by the _int suffix, and each is read and written on its own.
             */
            String REMOTE_SOURCE_INT = "r_source_int";
        }
    }

    /**
     * Software uninstall
     */
    public interface SoftwareUninstallDB {
        interface DatabaseTable {
            String TB_SW_SYSTEM_SOFTWARE_INFO = "sw_system_software_info";
            String TB_SW_SYSTEM_APP_CLASS = "sw_system_app_class";
        }

        interface DatabaseColumn {
            /**
             * Unlike the dual-SIM and update sections, this key column is stored as plain "id"
             * without an underscore.
             */
            String ID = "id";
            String SOFTWARE_TYPE = "softare_type";
            String PACKAGE_NAME = "package_name";
            String VERSION_NAME = "version_name";
            String APP_NAME = "app_name";
            String CRET_MD5 = "cert_md5";
        }
    }

    /**
     * Privacy space
     */
    public interface PrivacySpaceDB {
        /**
         * Each string names a distinct table even where two values differ by a single word or
         * letter, so keep every value exactly as written. The two _OLD constants are separate
         * tables from the gallery and explorer pairs that follow.
         */
        interface DatabaseTable {
            String TB_FILESAFE_SCANNED_FOLDERS_OLD = "filesafe_scanned_folders";
            String TB_FILESAFE_SCANNED_FILES_OLD = "filesafe_scanned_file";
            String TB_FILESAFE_GALLERY_SCAN_FOLDER = "filesafe_gallery_scan_folder";
            String TB_FILESAFE_GALLERY_SCAN_FILE = "filesafe_gallery_scan_file";
            String TB_FILESAFE_EXPLORER_SCAN_FOLDER = "filesafe_explorer_scan_folder";
            String TB_FILESAFE_EXPLORER_SCAN_FILE = "filesafe_explorer_scan_file";
            String TB_FILESAFE_FILE_INFO = "file_safe_file_info";
            String TB_FILESAFE_BACKUP_FILE_INFO = "file_safe_backup_file_info";

            String TB_SECURE_CALL_LOG = "secure_call_log";
            String TB_SECURE_CONTACT = "secure_contact";
            String TB_SECURE_SMSLOG = "secure_sms_log";
            String TB_SECURE_MMS_PDU = "secure_mms_pdu";
            String TB_SECURE_MMS_PARTS = "secure_mms_parts";
        }

        /**
         * These identifiers are mixed case, but every value in this interface is lower case, for
         * example FullPath is "fullpath" and Bucket_ID is "bucket_id".
         */
        interface DatabaseColumn {
            String ID = "id";
            String FullPath = "fullpath";
            String Type = "type";
            String ModifyTime = "modifytime";
            String Bucket_ID = "bucket_id";
            String Size = "size";
            String ThumbName = "thumbname";
            String Count = "count";
            String TakenTime = "takentime";
            String ImageCount = "imagecount";
            String VideoCount = "videocount";
            String AudioCount = "audiocount";
            String DocumentCount = "documentcount";
            String EpubCount = "epubcount";
            String ArchiveCount = "archivecount";
            String OtherCount = "othercount";

            // encrypted file info table
            final class FileCryptInfoColumns {
                /**
                 * A class nested in an interface is implicitly public and static. Its values use
                 * an "m" prefix with mixed case, unlike the lower-case columns above, but its ID
                 * still resolves to "id".
                 */
                public static final String ID = "id";
                public static final String FileSrcPath = "mFileSrcPath";
                public static final String FileDstPath = "mFileDstPath";
                public static final String FileType = "mFileType";
                public static final String FileState = "mFileState";
                public static final String FileSuffix = "mFileSuffix";
                // reserved columns reused for times
                public static final String LastModifyTime = "mReserved1";
                /**
                 * Inside this class the simple name TakenTime means "mReserved2", which shadows
                 * the enclosing DatabaseColumn.TakenTime ("takentime"). Code that can see both
                 * names must qualify which one it means.
                 */
                public static final String TakenTime = "mReserved2";
                public static final String EncryptTime = "mReserved3";
            }

            // encrypted file backup info table
            final class FileCryptBackInfoColumns {
                /**
                 * The ID, FileSrcPath, FileDstPath and FileState strings are the same as in
                 * FileCryptInfoColumns, but they are declared again here, so changing one class
                 * does not change the other.
                 */
                public static final String ID = "id";
                public static final String FileSrcPath = "mFileSrcPath";
                public static final String FileDstPath = "mFileDstPath";
                public static final String FileState = "mFileState";
                public static final String FileLength = "mFileLength";
                public static final String BackupContent = "mBackupContent";
            }
        }
    }

    /**
     * SMS interception and harassing calls
     */
    public interface InterceptorDB {
        /**
         * Several table values carry a 2 or _v2 suffix, such as number_mark_hit2, smsreport_v2,
         * tel_info2 and logo_info2. The suffix is part of the name, so dropping it addresses a
         * different table.
         */
        interface DatabaseTable {
            // number marking table
            String TABLE_NUMBER_MARK = "numbermark";
            // number marking result table
            String TABLE_NUMBER_MARK_HIT = "number_mark_hit2";

            // cloud database function usage reporting
            String TABLE_CALL_REPORT = "callreport";

            // cloud database task report
            String TABLE_REPORT_SMSCALL = "report_sms_call";

            // cloud database interception report
            String TABLE_SMS_REPORT_V2 = "smsreport_v2";

            // yellow page phone information table
            String TABLE_TEL_INFO = "tel_info2";

            // yellow page category information
            String TABLE_YELLOWPAGE_LOGO_INFO = "logo_info2";

            // recent phone identification info
            String TABLE_RECENT_INDETIFY_TABLE = "recent_iden";

            // SMS list
            String TABLE_SMS_LOG = "spam_smslog";

            // phone list
            String TABLE_SPAM_CALL_LOG = "spam_calllog";

            // intercepted blacklist table
            String TABLE_NAME_SPAM_CONTACTS = "spam_contacts";

            // keyword table
            String TABLE_NAME_SPAM_KEYWORD = "spam_keyword";

            // MMS tables
            String TABLE_MMS_PDU = "spam_mms_pdu";
            /**
             * This value is the plural "spam_mms_parts", and it pairs with TABLE_MMS_PDU above.
             * Use the constant rather than deriving the string from the constant's name.
             */
            String TABLE_MMS_PART = "spam_mms_parts";

            // old MMS tables
            String TABLE_OLD_MMS_PDU = "mms_pdu";
            /**
             * The old MMS names lack the spam_ prefix, so "mms_pdu" and "mms_parts" are different
             * tables from TABLE_MMS_PDU and TABLE_MMS_PART above.
             */
            String TABLE_OLD_MMS_PARTS = "mms_parts";
        }

        /**
         * Columns for all the interceptor tables sit in one flat interface, so each constant name
         * must be unique across every group, because a second field with the same name would not
         * compile. The section comments only group the names.
         */
        interface DatabaseColumn {
            // yellowpage tb_call_report table
            String COLUMN_ID = "id";
            String COLUMN_PHONE_NUMBER = "phone_number";
            String COLUMN_NUM_TYPE = "num_type";
            String COLUMN_MARK_TYPE = "mark_type";
            String COLUMN_TEL_TYPE = "tel_type";
            String COLUMN_REPORTED = "reported";

            String COLUMN_CUSTOM_TAG = "custom_tag";
            String COLUMN_ORIGIN_NAME = "origin_name";

            /**
             * These three are generic columns, and the same "value" and "count" strings appear
             * elsewhere in this file, for example in DualSimAdapterDB.COLUMN_VALUE.
             */
            String COLUMN_VALUE = "value";
            String COLUMN_COUNT = "count";
            String COLUMN_COMMENT = "comment";

            // yellowpage tb_tel_info table
            String COLUMN_PHONE_NAME = "phone_name";
            String COLUMN_LOGO_URL = "logo_url";
            String COLUMN_SLOGAN = "slogan";
            String COLUMN_SOURCE = "source";
            String COLUMN_DETAIL_URL = "detail_url";

            // call & SMS report table
            String COLUMN_DATE = "date";
            /**
             * These are three numbered value slots, "value1" to "value3", separate from
             * COLUMN_VALUE ("value"). All four are distinct columns.
             */
            String COLUMN_VLAUE1 = "value1";
            String COLUMN_VLAUE2 = "value2";
            String COLUMN_VLAUE3 = "value3";

            // recent interception table
            String COLUMN_HIT_TIME = "hit_time";

            String COLUMN_FILE_STAMP = "file_stamp";
        }
    }

    public interface MmsDB {
        interface DatabaseTable {
            // SMS map table
            String TB_NAME_SMS_MAP = "sms_map";
        }

        /**
         * Here COLUMN_ID is "_id", while InterceptorDB.DatabaseColumn.COLUMN_ID is "id". Both have
         * the same simple name, so check which interface an import or qualified reference points
         * to.
         */
        interface DatabaseColumn {
            // sms map table
            String COLUMN_ID = "_id";
            String COLUMN_MSG_ID = "msg_id";
            String COLUMN_THREAD_ID = "thread_id";
            /**
             * This has the same value, "date", as InterceptorDB's COLUMN_DATE, so either constant
             * yields the same column name.
             */
            String COLUMN_DATE = "date";
            String COLUMN_READ = "read";
        }
    }

    /**
     * The numbered suffixes are part of each table name, so for example sw_cache_cty_1,
     * sw_cache_cty_2 and sw_cache_cty_week are three separate tables.
     */
    public interface MarketDB {
        interface DatabaseTable {
            String TB_SW_CACHE_DAYCHOICE_1 = "sw_cache_daychoice_1";
            String TB_SW_CACHE_NSYINS_1 = "sw_cache_nsyins_1";
            String TB_SW_CACHE_NEWPRODUCT_1 = "sw_cache_newproduct_1";
            String TB_SW_CACHE_CTY_1 = "sw_cache_cty_1";
            String TB_SW_CACHE_CTY_2 = "sw_cache_cty_2";
            String TB_TN_SW_CACHE_CTY_WEEK = "sw_cache_cty_week";
            String TB_SW_CACHE_SPECIALSUBJECT_1 = "sw_cache_specialsubject_1";
            String TB_SW_CACHE_SPECIALSUBJECT_2 = "sw_cache_specialsubject_2";

            /**
             * The identifier is mixed case, but the value is all lower case,
             * "sw_cache_mysoftware_1".
             */
            String TB_SW_CACHE_MySoftware_1 = "sw_cache_mysoftware_1";
            String TB_SW_CACHE_MySoftware_Update_1 = "sw_cache_mysoftware_update_1";

            String TB_SW_GAME_CACHE_CTY_1 = "sw_game_cache_cty_1";
            String TB_SW_GAME_CACHE_CTY_2 = "sw_game_cache_cty_2";

            // 应用 -- 排行榜缓存
            String TB_SW_CACHE_RANKING = "sw_cache_ranking";
            // 应用 -- 搜索历史
            String TB_SOFTWARE_SEARCH_HISTORY = "software_search_history";

            // rank
            String TB_SW_CACHE_RANK_1 = "sw_cache_rank_1";

            // essential
            String TB_SW_CACHE_ESSENTIAL_1 = "sw_cache_essential_1";

            // game rank
            String TB_GAME_CACHE_RANK_1 = "game_cache_rank_1";

            // game essential
            String TB_GAME_CACHE_ESSENTIAL_1 = "game_cache_essential_1";
        }

        /**
         * Most constants here are lowerCamel names whose value equals the name, as pkgName is
         * "pkgName". Some differ, though: update is "needUpdate", softID is "SoftID", and
         * ExpirationTime is "expirationTime", so always read the value.
         */
        interface DatabaseColumn {

            // the main id
            String ID = "id";

            String pkgName = "pkgName";
            String appName = "appName";
            String appIcon = "appIcon";

            // version name
            String version = "version";
            String versionCode = "versionCode";

            // the apk path in the system
            String appPath = "appPath";
            String size = "size";
            String company = "company";
            // is system app or not
            String isSysApp = "isSysApp";
            String certMD5 = "certMD5";
            // is apk or not
            String isApk = "isApk";
            // cache size
            String cacheSize = "cacheSize";
            // ram size
            String ramSize = "ramSize";
            // last up date time
            String lastModified = "lastModified";
            // receive the boot msg or not
            String bootReceiver = "bootReceiver";
            // open at boot or not
            String autoStartEnabled = "autoStartEnabled";
            // version type, eg: base version, pro, plus...
            String versionType = "versionType";
            // version info, eg: 1.0 beta, 1.0 alpha
            String versionLabel = "versionLabel";
            // scores
            String score = "score";
            // the downloading address
            String fileUrl = "fileUrl";
            // update will use it
            String update = "needUpdate";

            // icon logo url
            String logoUrl = "logoUrl";
            // downloading count
            String downloadCount = "downloadCount";
            // downloaded size
            String downloadSize = "downloadSize";
            // apk or common
            String isDownloadType = "isDownloadType";
            // total, update ,ins file
            String softwareStyle = "softwareStyle";
            // newVersion info, eg: 1.0 beta, 1.0 alpha
            String newVersion = "newVersion";
            // newVersion info, Version Coding
            String newVersionCode = "newVersionCode";
            // recommend picture url
            String recPicUrl = "recPicUrl";
            // security type
            String safeType = "safeType";
            // information
            String recInfo = "recInfo";

            // banner jump
            String browserUrl = "browserUrl";
            // software library source: cached, new, comment
            String softwareSource = "softwareSource";
            // package from
            String softwareSourceUrl = "softwareSourceUrl";
            // software class
            String sw_type = "sw_type";
            String top_flag = "top_flag";
            String plugintype = "plugintype";
            String likepercent = "likepercent";
            String jumptype = "jumptype";
            String categoryid = "categoryid";
            // advertisement identifier
            String adType = "adType";

            String channelid = "channelid";
            String productID = "productID";
            /**
             * The stored name starts with an upper-case S, "SoftID", unlike the neighbouring
             * productID and fileID values. Keep it exactly as written.
             */
            String softID = "SoftID";
            String fileID = "fileID";
            String activityID = "activityID";

            /**
             * There are eleven category columns, from ctyId to ctyRank, and each value repeats its
             * lowerCamel identifier.
             */
            String ctyId = "ctyId";
            String ctyName = "ctyName";
            String ctyIcon = "ctyIcon";
            String ctyCount = "ctyCount";
            String ctyContent = "ctyContent";
            String ctyDescript = "ctyDescript";
            String ctySign = "ctySign";
            String ctyState = "ctyState";
            String ctyTime = "ctyTime";
            String ctyType = "ctyType";
            String ctyRank = "ctyRank";

            String itemType = "itemType";
            String isFree = "isFree";
            String describe = "describe";
            String ExpirationTime = "expirationTime";
            String ExpirationDay = "expirationDay";

            /**
             * From here this one interface mixes casing styles. BODY maps to "body", while the
             * block below uses UPPER_SNAKE identifiers with snake_case values such as
             * "custom_title".
             */
            String BODY = "body";
            String source = "source";

            String CUSTOM_TITLE = "custom_title";
            String CUSTOM_SUB_TITLE = "custom_sub_title";
            String DEST_CATEGORY_ID = "dest_category_id";
            String DEFAULT_SHOW_TYPE = "default_show_type";
            String PIC_ICON_URL = "pic_icon_url";
            String PIC_BTN_URL = "pic_btn_url";
            String STR_EXTEND = "str_extend";
            String BUSINESS_TYPE = "business_type";
            String BUSINESS_DATA = "business_data";
            String TRANS_DATA = "trans_data";
        }
    }

    /**
     * All three config tables are grouped with the one DatabaseColumn set below, whose key
     * ACTIVITY_ID is stored as plain "id".
     */
    public interface DeskAssistantDB {
        interface DatabaseTable {
            String TB_NORMAL_COLOR_EGG_CONFIG = "normal_color_egg_config";
            String TB_LOTTERY_COLOR_EGG_CONFIG = "lottery_color_egg_config";
            String TB_COLOR_EGG_ACTIVITY_CONFIG = "color_egg_activity_config";
        }

        interface DatabaseColumn {
            // primary key
            String ACTIVITY_ID = "id";
            // topic id
            String TIPS_ID = "tips_id";
            // value_n
            String VALUE_N = "value_n";
            // bitmap url
            String BITMAP_URL = "bitmap_url";
            // bitmap status
            String IS_HAS_BITMAP = "is_has_bitmap";
            // data report
            String TRACK = "track";
            // toast
            String TOAST = "toast";
            // is share weibo
            String IS_SHARE_WEIBO = "is_share_weibo";
            // weibo share wording
            String WEIBO_SHARE_WORDING = "weibo_share_wording";
            // weibo share content
            String WEIBO_SHARE_CONTENT = "weibo_share_content";
            // inner web url
            String URL = "url";
            /**
             * GET_PRIZE_URL and CHECK_URL are separate columns from URL ("url") above, and each
             * holds its own address.
             */
            String GET_PRIZE_URL = "get_prize_url";
            String CHECK_URL = "check_url";
            String END_TIME = "end_time";
            String PRIZE_ID = "prize_id";
            String IS_HAD_SHOW = "is_had_show";
            String BT_WORDING = "bt_wording";

            /**
             * All four INSTR_ values share the "instr_" prefix, which sets them apart from the
             * tips and prize columns declared above in the same interface.
             */
            String INSTR_ID = "instr_id";
            String INSTR_CMD_IDX = "instr_cmd_idx";
            String INSTR_CMD_SEQID = "instr_cmd_seqid";
            String INSTR_PHASE = "instr_phase";

        }
    }

    /**
     * Only a table name is defined here. Its value ends in _v2, so "tb_download_task" without the
     * suffix would be a different table.
     */
    public interface DownloadDB {
        interface DatabaseTable {
            String TB_DOWNLOAD_TASK = "tb_download_task_v2";
        }
    }

    public interface HelloWorldDB {
        interface DatabaseTable {
            String Test = "test";
            String HELLO_TABLE = "hello";
        }
    }

    public interface NetworkManagerDB {
        interface DatabaseTable {
            String TB_NETWORK = "networK";
            String TB_OPERATOR_DATA_SYNC_RESULT = "operator_data_sync_result";
        }

        /**
         * This one interface holds both the per-app network permission columns and the report
         * columns that follow, so every constant name must be unique across both groups.
         */
        interface DatabaseColumn {
            String UID = "uid";
            /**
             * The constant IP maps to the column "filter_ip", not "ip".
             */
            String IP = "filter_ip";
            String PackageName = "pkg_name";
            String AppName = "app_name";
            /**
             * The mobile-data flag has no suffix while the Wi-Fi flag ends in _wifi, so
             * "is_allow_network" on its own means the GPRS setting.
             */
            String IsAllowNetworkGPRS = "is_allow_network";
            String IsAllowNetworkWIFI = "is_allow_network_wifi";
            String IsSysApp = "is_sys_app";

            // 反馈表
            String COLUMN_RP_ID = "id"; // 主键自增ID
            /**
             * The RP_ prefix exists only in the constant names. The stored names, such as "type"
             * and "error_code", carry no prefix, and COLUMN_RP_ID is plain "id".
             */
            String COLUMN_RP_TYPE = "type"; // 上报的类型，一级到五级返回值
            String COLUMN_RP_ERROR_CODE = "error_code"; // 修复的错误码
            String COLUMN_RP_TIMESTAMP = "timestamp"; // 上报的当前时间
            String COLUMN_RP_AREA_CODE = "area_code"; // 查询的IMSI区域码
            String COLUMN_RP_SIM_TYPE = "sim_type"; // 判断双卡手机
            String COLUMN_RP_QUERY_CODE = "query_code"; // 上报的IMSI号
            String COLUMN_RP_SMS = "sms"; // 上报的短信号码
            String COLUMN_RP_TOTAL_SETTING = "total_setting"; // 用户可见全部流量项
            String COLUMN_RP_USED_SETTING = "used_setting"; // 实际统计使用流量项
            String COLUMN_FIX_TEMPLATE_TYPE = "fix_template_type"; // 修复流量的模板类型，1：一键获取 2：失败后，重新上报返回的模板
            String COLUMN_VALUE_OLD = "value_old"; // 官方一级指令的旧值，需要使用该值进行恢复
            String COLUMN_VALUE_NEW = "value_new"; // 修复时，最新的修复值
            String COLUMN_RP_TRIGGER_TYPE = "trigger_type"; // 修复流量的触发方式
            // 1：主动修复流量，指的是用户点击一键修复流量上报
            // 2：自动进入流量页面触发，进入自动触发，退出进入自动触发，再次进入不自动触发

            String COLUMN_RP_SOFTWARE_VERSION = "software_version";
            String COLUMN_ADDTION = "addtion"; // 修复流量携带的额外数据内容是否携带额外数据。
            // 1 代表有数据 0:代表无数据
        }
    }

    /**
     * This section has no DatabaseColumn interface. Its columns come from ToolBaseColumns and the
     * two interfaces that extend it, plus a set of type keyword strings.
     */
    public interface CommonToolsDB {

        interface DatabaseTable {
            /**
             * 普通工具组信息表
             * 用来存储普通工具组信息
             */
            @Deprecated
            String CTP_NORMAL_TOOL_GROUP = "CTPNormalToolGroup";
            /**
             * 普通工具详细信息表
             * 用来存储工具的相关信息，放组名
             */
            @Deprecated
            String CTP_CLOUD_NORMAL_TOOL = "CTPCloudNormalTool";
            /**
             * 已安装普通工具的详细信息表，从CTP_CLOUD_NORMAL_TOOL表中同步数据
             */
            @Deprecated
            String CTP_INSTALLED_NORMAL_TOOL = "CTPInstalledNormalTool";
            /**
             * vip工具详细信息表
             */
            @Deprecated
            String CTP_VIP_TOOL = "CTPVipTool";
            /**
             * 升级工具表
             */
            @Deprecated
            String CTP_UPGRADE_TOOL = "CTPUpgradeTool";
            /**
             * 产品包V5普通工具表，目前包括工具和VIP工具
             */
            @Deprecated
            String CTP_NORMAL_TOOL_V5 = "CTPNormalToolV5";
            /**
             * 产品包V5升级工具表（即强推工具表）
             */
            @Deprecated
            String CTP_UPGRADE_TOOL_V5 = "CTPUpgradeToolV5";
            /**
             * 产品包V6普通工具表，目前会包括工具、VIP工具、插件工具和系统功能
             */
            String CTP_NORMAL_TOOL_V6 = "CTPNormalToolV6";
            /**
             * 产品包V6升级工具表（即强推工具表）
             */
            String CTP_UPGRADE_TOOL_V6 = "CTPUpgradeToolV6";
        }

        /**
         * 工具表共有字段约束
         */
        interface ToolBaseColumns {
            String ID = "id";// 工具ID
            String PKG = "pkg";// 工具包名
            String NAME = "name";// 工具名称
            String FULL_NAME = "fullName";//用来存储通过客户端查询默认支持插件引擎返回的类名
            String VERSION_CODE = "versionCode";// 工具版本码
            String VERSION_NAME = "versionName";// 工具版本名称
            String PACKAGE_TYPE = "packageType";// 工具压缩包类型
            String PLUGIN_LEVEL = "pluginLevel";// 插件等级，作用于工具组合
            String DEPENDENCE = "dependence";// 工具依赖关系
            String PACKAGE_MD5 = "packageMd5";//工具MD5
            String PACKAGE_SIZE = "packageSize";//工具size
            String DOWNLOAD_URL = "downloadUrl";// 工具下载地址
            String DOWNLOAD_NUM = "downloadNum";// 工具下载次数
            String ICON_URL = "iconUrl";// 工具图标地址
            String DETAIL_STYLE = "detailStyle";// 工具详情界面风格
            String DETAIL1_FEATURE = "detail1Feature";// 工具功能特性
            String DETAIL1_SUMMARY = "detail1Summary";// 工具功能介绍
            String DETAIL1_IMAGE_URLS = "detail1ImageUrls";// 工具图片地址
            String DETAIL1_BIGIMAGE_URLS = "detail1BigImageUrls";//工具大图地址

            String DETAIL2_IMAGE_URLS = "detail2ImageUrls";// 工具5.0图片简介地址
            String DETAIL2_SUMMARY = "detail2Summary";// 工具5.0功能介绍

            String IS_NEED_ROOT = "isNeedRoot";// 工具是否需要root
            String IS_WRAP_WITH_HOST = "isWrapWithHost";// 工具是否是内置插件
            String IS_VISIBLE = "isVisible";
            String CREATION_TIME = "creationTime";// 工具创建时间
            /**
             * From here several values switch from camelCase to snake_case, such as
             * "card_add_type" and "jump_function_id", while TIPS_TYPE stays "tipsType". Copy the
             * values exactly rather than deriving them from the constant names.
             */
            String CARD_ADD_TYPE = "card_add_type";//卡片添加方式，兼容Type字段，是Type字段的字符串形式。
            String JUMP_FUNCTION_ID = "jump_function_id";//作为一个桥梁共，让功能卡片使用升级工具；第三方插件使用WRAP_WITH_HOST；升级卡节点使用普通卡；
            String SILENT_DOWNLOAD_SPLIT = "silent_download_split";//静默下载策略匹配,格式形如[“安装后自动删除安装包_3”，“保留安装包_1”]
            String SILENT_DOWNLOAD_TIPS_CONTENT = "silent_download_tips_content";//静默下载提示文案
            String TIPS_TYPE = "tipsType";//用来标示是否展示彩蛋
            String FILTER_ID = "filter_id";
            String CARD_STATUS = "card_status";
            String TAG_TYPE = "tag_type";
        }

        /**
         * 工具表返回数据类验证字段约束
         */
        interface CTPNormalToolColumns extends ToolBaseColumns {
            /**
             * This interface inherits every ToolBaseColumns field, so CTPNormalToolColumns.PKG
             * resolves to "pkg" and CTPNormalToolColumns.ID to "id".
             */
            String COMPATIBLE_TYPE = "compatibleType";// 工具兼容系统类型
            String IS_INSTALLED = "isInstalled";// 工具是否已安装
            String IS_SILENT_DOWNLOAD = "isSilentDownload";//是否可以静默下载
            String NETWORK_TYPE = "netWorkType";//下载网络状态
            String ADD_TYPE = "addType";
            /**
             * This is a separate column from the inherited VERSION_CODE ("versionCode"), and the
             * two are read and written independently.
             */
            String LOCAL_VERSION_CODE = "localVersionCode";// 本地工具版本码
            String LOCAL_VERSION_NAME = "localVersionName";// 本地工具版本名称
        }

        interface CTPUpgradeToolColumns extends ToolBaseColumns {
            /**
             * NETWORK_TYPE and IS_SILENT_DOWNLOAD repeat the strings in CTPNormalToolColumns as
             * separate fields. A type implementing both interfaces would have to qualify them,
             * since the simple names would be ambiguous.
             */
            String NETWORK_TYPE = "netWorkType";//下载网络状态
            String IS_SILENT_DOWNLOAD = "isSilentDownload";//是否可以静默下载
            String UPGRADE_TYPE = "upgradeType";
        }

        /**
         * 数据类型共享字符串
         */
        interface DatabaseDataType {
            /**
             * Each value equals its constant name, so for example LONG is "LONG" and TIMESTAMP is
             * "TIMESTAMP".
             */
            String LONG = "LONG";
            String INT = "INT";
            String TEXT = "TEXT";
            String TIMESTAMP = "TIMESTAMP";
        }

        /** 旧版本表，不用 */
        @Deprecated
        interface OldDatabaseTable {
            /**
             * 本地分组信息表
             */
            String GROUP_TABLE = "tools_group";
            /**
             * 本地工具表
             */
            String LOCAL_TOOLS = "local_tools";
            /**
             * 新上线工具表
             */
            String NEW_TOOLS = "new_tools";
        }

        /** 旧版本字段，不用 */
        @Deprecated
        interface OldDatabaseColumn {
            // 表——工具分组表字段约束
            String GROUP_ID = "group_id";// 工具分组Id
            String GROUP_NAME = "group_name";// 工具分组名称

            // 表——本地工具表和新上线工具表共有字段约束
            String PKG_TYPE = "pkg_type";// 工具压缩包类型
            /**
             * The old values are snake_case, such as "pkg_size" and "pkg_name", while
             * ToolBaseColumns uses camelCase, such as "packageSize". The old and new tables
             * therefore cannot share constants.
             */
            String PKG_SIZE = "pkg_size";// 工具压缩包大小
            String PKG_NAME = "pkg_name";// 工具包名
            String VER_NAME = "ver_name";// 工具版本名称
            String PI_NAME = "pi_name";// 工具名称
            String PI_SUMMARY = "pi_summary";// 工具功能概述
            String DOWNLOAD_URL = "download_url";// 工具下载地址
            String ICON_URL = "icon_url";// 工具图标地址
            String IMG_URLS = "img_urls";// 工具截图地址
            String BIG_IMG_URLS = "big_img_urls";// 工具大图地址
            String MD5 = "md5";// 工具压缩包md5
            String MARK_HOT = "mark_hot";// 工具热门标识
            String ROOT_REQ = "root_req";// 是否需要root
            String DEPENDENCE = "dependence";// 依赖关系
            /**
             * Unlike the neighbouring snake_case values, this one is camelCase, "updateType". Copy
             * it exactly when writing SQL by hand.
             */
            String UPDATE_TYPE = "updateType";// 工具升级类型
            String PI_ID = "pi_id";// 工具Id
            String PI_VER = "pi_ver";// 工具版本码
            String PI_FEATURE = "pi_feature";// 工具功能特性总览
            String PI_SUMMARY_BEFORE = "pi_summary_before";// 工具功能概述
            String STATE = "state";// 工具状态
            String PRIORITY = "priority";// 工具优先级
            String IS_NEW = "is_new";// 是否新上线
            String LOSE = "lose";// 是否失效
            String NEED_REFRESH_ICON = "need_refresh_icon";// 图标需要更新
            String HAS_NEW_VER = "has_new_ver";// 是否有新版本
            String SHOW_NEW_VER = "show_new_ver";// 是否显示有新版本提示
            String COMPATIBILITY = "compatibility";// 兼容性
            String DOWNLOAD_NUM = "download_num";// 工具下载次数
            String IS_VIP_TOOL = "is_vip_tool"; // 是否为VIP工具, 0-普通工具 1-VIP

        }
    }
}
