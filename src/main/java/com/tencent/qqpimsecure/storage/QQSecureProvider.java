/*
 * Defines the SQLite schema of qqsecure.db and moves it between versions. The table groups cover
 * interception, traffic, private space, market caches, downloads, update lists, tool cards and
 * more. The static factor goes to the PiDBProvider base through the constructor. Its onCreate,
 * onUpgrade and onDowngrade callbacks each first ensure team_tables exists, then run
 * createPhoneSqliteData, upgradePhoneSqliteData or downgradePhoneSqliteData. Creation runs every
 * feature's create helper and the createDB hooks of the profile and network modules. Upgrade runs
 * per-feature steps gated on oldVersion, mostly CREATE TABLE IF NOT EXISTS and ALTER TABLE ADD
 * COLUMN, while downgrade drops and recreates each group.
 */
package com.tencent.qqpimsecure.storage;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.meri.service.ghosteye.GhostEyeDbHelper;
import com.tencent.qqpimsecure.sharknet.ProfileQueue;
import com.tencent.qqpimsecure.sharknet.SharkDB;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import meri.pluginsdk.PiDBProvider;
import meri.profile.service.account.AcProfileDbHelper;
import meri.profile.service.configfile.ConfigFileProfileDB;
import meri.profile.service.kvprofile.KeyValueProfileDB;
import meri.profile.service.pluginprofile.PluginProfileDB;
import meri.profile.service.softlistprofile.SoftListProfileDB;

import pelmelix.common.utils.Log;

/**
 * Holds no instance state: every helper is static and works only on the SQLiteDatabase passed in.
 * The instance only hands the file name, schema version and callback object to PiDBProvider.
 */
public class QQSecureProvider extends PiDBProvider {
    public static final String AUTHOR = "QQSecureProvider";
    public static final String DB = "qqsecure.db";

    /**
     * A compile-time constant set to true, so every if (DEBUG) block below runs and logs each
     * create, upgrade and downgrade step.
     */
    private static final boolean DEBUG = true;
    public static final int RUNTYPE = 0;

    /**
     * Schema version given to the base class. The upgrade helpers compare oldVersion against the
     * version at which each column or table arrived, for example oldVersion < 34 for the download
     * business_data and trans_data columns. A new schema change needs a new gate that is below
     * this value.
     */
    public static final int VERSION = 35;
    private static final String TEAM_TABLENAME = "team_tables";
    /**
     * Uses IF NOT EXISTS, so all three lifecycle callbacks can run it without failing when the
     * table is already there. team_name is the primary key, so the table keeps at most one version
     * row per name.
     */
    public static final String TEAM_CREATE_SQL = "CREATE TABLE IF NOT EXISTS " +
            TEAM_TABLENAME + "(team_name TEXT primary key, team_version int not null)";

    private static final String TAG = "QQSecureProvider";
    /**
     * Lifecycle callbacks for the database, shared as a static field so the no-argument
     * constructor can pass the same instance to super.
     */
    public static final SqliteFactor factor = new SqliteFactor() {
        @Override
        public void onCreate(SQLiteDatabase db) {
            // The team table is created before the feature tables, so it exists even if a later
            // feature step throws.
            db.execSQL(TEAM_CREATE_SQL);
            if (DEBUG) {
                Log.i(TAG, "onCreate");
            }

            // A fresh database takes the create path only, so every table must be fully defined by
            // the create helpers and must not depend on the upgrade ALTER steps.
            createPhoneSqliteData(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Run again here so a database that reaches an upgrade without team_tables still gets
            // it before the feature steps.
            db.execSQL(TEAM_CREATE_SQL);
            // The direction is chosen from the two numbers rather than from the callback. For
            // example, oldVersion 35 and newVersion 30 takes the downgrade path even though it
            // arrived through onUpgrade.
            if (newVersion < oldVersion) {
                downgradePhoneSqliteData(db, oldVersion, newVersion);
            } else {
                upgradePhoneSqliteData(db, oldVersion, newVersion);
            }
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL(TEAM_CREATE_SQL);
            // A downgrade always drops and recreates the feature tables. Rows in those tables are
            // lost, whatever the two versions are.
            downgradePhoneSqliteData(db, oldVersion, newVersion);
        }
    };

    /**
     * Shared by createPrivacy for new databases and by upgradePrivateSpace for databases older
     * than version 7. Both paths therefore produce the same file_safe_backup_file_info layout.
     */
    static final String FILESAFE_FILE_BACKUP_INFO_CREATE = "CREATE TABLE IF NOT EXISTS file_safe_backup_file_info (id INTEGER PRIMARY KEY,mFileSrcPath TEXT,mFileDstPath TEXT,mFileState INTEGER,mFileLength LONG,mBackupContent BLOB )";

    public QQSecureProvider() {
        // Passes the fixed file name, VERSION and the shared factor. How and when the callbacks
        // fire is up to PiDBProvider.
        super(DB, VERSION, factor);
    }

    /**
     * Builds the full current schema on an empty database. The local helpers run first, then the
     * module createDB hooks, then the dual-SIM table. Every statement uses IF NOT EXISTS, so a
     * rerun leaves existing tables untouched.
     */
    private static void createPhoneSqliteData(SQLiteDatabase db) {
        if (DEBUG) {
            Log.d(TAG, "invoke createPhoneSqliteData");
        }

        createCommonTools(db);
        createDeskAssistant(db);
        createNotification(db);
        createRoot(db);
        createDownload(db);
        createIntercept(db);
        createNetwork(db);
        createPrivacy(db);
        createMarket(db);
        createUninstall(db);
        createUpdate(db);
        createUninstallSystemAppClass(db);
        createMMS(db);
        // These module helpers receive the same db handle, so their tables live in this same file
        // and follow this provider's version number.
        ProfileQueue.createDB(db);
        KeyValueProfileDB.createDB(db);
        SoftListProfileDB.createDB(db);
        ConfigFileProfileDB.createDB(db);
        PluginProfileDB.createDB(db);
        SharkDB.createDB(db);
        createDualSimAdapter(db);

        // 加密不可用时才在这里创建这些表
        if (!DBSourceConfig.isEncryptAvailable()) {
            // When isEncryptAvailable() returns true, these two helpers are not called here, and
            // this database never gets their tables from this path.
            AcProfileDbHelper.createPhoneSqliteData(db);
            GhostEyeDbHelper.createPhoneSqliteData(db);
        }

    }

    /**
     * Runs every feature step on each upgrade, in a fixed order. Each step decides from oldVersion
     * what to change, so a jump across several versions, such as 20 to 35, applies every gated
     * change between them in one pass.
     */
    private static void upgradePhoneSqliteData(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (DEBUG) {
            Log.d(TAG, "invoke upgradePhoneSqliteData");
        }

        // upgradeCommonTools may return early after createCommonTools when oldVersion < 26, so any
        // later change to the tools tables must sit after that return or go into the create SQL.
        upgradeCommonTools(db, oldVersion, newVersion);
        upgradeDeskAssistance(db, oldVersion, newVersion); // 升级桌面助手
        upgradeNotification(db, oldVersion, newVersion);
        upgradeRoot(db, oldVersion, newVersion);
        upgradeDownload(db, oldVersion, newVersion);

        // The intercept tables are created before they are altered, so a database that never had
        // one of them gets it with the current columns. The ALTER steps in updateIntercept then
        // add only the columns that a table lacks.
        createIntercept(db);
        updateIntercept(db, oldVersion, newVersion);

        // 流量表
        createNetwork(db);
        // createNetwork just above has already created operator_data_sync_result with the addtion
        // column if the table was absent. The addColumn call inside upgradeTrafficReport then
        // finds the column and skips the ALTER.
        upgradeTrafficReport(db, oldVersion, newVersion); //升级运营商数据上传表

        // 隐私空间
        upgradePrivateSpace(db, oldVersion, newVersion);

        // 软件市场
        dropMarket(db);
        // The market tables are dropped and recreated on every upgrade, whatever oldVersion is, so
        // all their cached rows are discarded each time the version rises.
        createMarket(db);

        // 卸载
        createUninstall(db);

        // 软件更新
        upgradeUpdate(db, oldVersion, newVersion);
        // Create-only, with IF NOT EXISTS: an existing sw_system_app_class keeps its rows and its
        // current columns.
        createUninstallSystemAppClass(db);
        ProfileQueue.upgradeDB(db, oldVersion, newVersion);
        KeyValueProfileDB.upgradeDB(db, oldVersion, newVersion);
        SoftListProfileDB.upgradeDB(db, oldVersion, newVersion);
        ConfigFileProfileDB.upgradeDB(db, oldVersion, newVersion);
        PluginProfileDB.upgradeDB(db, oldVersion, newVersion);
        SharkDB.upgradeDB(db, oldVersion, newVersion);
        upgradeDualSimAdapter(db, oldVersion, newVersion);
        // Mirrors the encryption gate of the create path. GhostEye tables are created only for
        // databases older than 31, and the account helper receives the version pair to decide its
        // own steps.
        if (!DBSourceConfig.isEncryptAvailable()) {
            AcProfileDbHelper.upgradePhoneSqliteData(db, oldVersion, newVersion);
            if (oldVersion < 31) {
                GhostEyeDbHelper.createPhoneSqliteData(db);
            }
        }
    }

    /**
     * Before version 13, the three color egg tables are dropped, so createDeskAssistant rebuilds
     * them with the current columns. From version 13 on, the create is a no-op for tables that
     * already exist.
     */
    private static void upgradeDeskAssistance(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 13) {
            final String dropNormal = "DROP TABLE IF EXISTS normal_color_egg_config";
            final String dropLottery = "DROP TABLE IF EXISTS lottery_color_egg_config";
            final String dropActivity = "DROP TABLE IF EXISTS color_egg_activity_config";

            db.execSQL(dropNormal);
            db.execSQL(dropLottery);
            db.execSQL(dropActivity);
        }

        createDeskAssistant(db);
    }

    /**
     * Adds the addtion column to operator_data_sync_result for databases older than 8.
     */
    private static void upgradeTrafficReport(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i(TAG, "^^ upgradeTrafficReport oldVersion " + oldVersion);
        if (oldVersion < 8) {
            Log.i(TAG, "^^ upgradeTrafficReport newVersion " + newVersion);
            final String ADDTIONINFO = "ALTER TABLE operator_data_sync_result ADD COLUMN addtion TEXT";
            if (DEBUG) {
                Log.d(TAG, "when upgradeTrafficReport, alter: " + ADDTIONINFO);
            }

            addColumn(db, ADDTIONINFO);
        }
    }

    /**
     * Returns every local feature group to the current schema by dropping and recreating it, then
     * lets each module and helper apply its own downgrade. A table that a drop helper does not
     * list, such as logo_info2 or recent_iden, keeps its rows because the create SQL uses IF NOT
     * EXISTS.
     */
    private static void downgradePhoneSqliteData(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (DEBUG) {
            Log.d(TAG, "invoke downgradePhoneSqliteData");
        }

        // Each drop is paired with the matching create right after it, so the feature's tables
        // exist again before the next group runs.
        dropCommonTools(db);
        createCommonTools(db);
        dropDeskAssistant(db);
        createDeskAssistant(db);
        dropNotification(db);
        createNotification(db);
        dropRoot(db);
        createRoot(db);
        dropDownload(db);
        createDownload(db);
        dropIntercept(db);
        createIntercept(db);
        dropNetwork(db);
        createNetwork(db);
        dropPrivacy(db);
        createPrivacy(db);
        dropMarket(db);
        createMarket(db);
        dropUninstall(db);
        createUninstall(db);
        dropUpdate(db);
        createUpdate(db);
        dropUninstallSystemAppClass(db);
        createUninstallSystemAppClass(db);
        // Unlike the local groups, these modules receive both versions and decide for themselves
        // what to drop or rebuild.
        ProfileQueue.downgradeDB(db, oldVersion, newVersion);
        KeyValueProfileDB.downgradeDB(db, oldVersion, newVersion);
        SoftListProfileDB.downgradeDB(db, oldVersion, newVersion);
        ConfigFileProfileDB.downgradeDB(db, oldVersion, newVersion);
        PluginProfileDB.downgradeDB(db, oldVersion, newVersion);
        SharkDB.downgradeDB(db, oldVersion, newVersion);
        dropDualSimAdapter(db);
        createDualSimAdapter(db);

        // Same encryption gate as on create. When encryption is available, the account and
        // GhostEye tables are left out of this downgrade.
        if (!DBSourceConfig.isEncryptAvailable()) {
            AcProfileDbHelper.downgradePhoneSqliteData(db, oldVersion, newVersion);
            GhostEyeDbHelper.downgradePhoneSqliteData(db, oldVersion, newVersion);
        }
    }

    /**
     * Creates the two V6 tool tables from builder calls rather than literal SQL. The column order
     * given here is the order passed to each builder.
     */
    private static void createCommonTools(SQLiteDatabase db) {
        if (DEBUG) {
            Log.d(TAG, "invoke createCommonTools");
        }

        // The SQL text for each table is read from its builder's toString after appendEnd, so all
        // columns and the primary key must be appended before that call.
        CreateTableSQLBuilder tableCTPNormalTool = new CreateTableSQLBuilder();
        tableCTPNormalTool.appendStart("CTPNormalToolV6");
        tableCTPNormalTool.appendColumn("id", "INT");
        tableCTPNormalTool.appendColumn("pkg", "TEXT");
        tableCTPNormalTool.appendColumn("name", "TEXT");
        tableCTPNormalTool.appendColumn("fullName", "TEXT");
        tableCTPNormalTool.appendColumn("versionCode", "INT");
        tableCTPNormalTool.appendColumn("versionName", "TEXT");
        tableCTPNormalTool.appendColumn("packageType", "TEXT");
        tableCTPNormalTool.appendColumn("pluginLevel", "INT");
        tableCTPNormalTool.appendColumn("dependence", "TEXT");
        tableCTPNormalTool.appendColumn("packageMd5", "TEXT");
        tableCTPNormalTool.appendColumn("packageSize", "LONG");
        tableCTPNormalTool.appendColumn("downloadUrl", "TEXT");
        tableCTPNormalTool.appendColumn("downloadNum", "INT");
        tableCTPNormalTool.appendColumn("iconUrl", "TEXT");
        tableCTPNormalTool.appendColumn("detailStyle", "INT");
        tableCTPNormalTool.appendColumn("detail1Feature", "TEXT");
        tableCTPNormalTool.appendColumn("detail1Summary", "TEXT");
        tableCTPNormalTool.appendColumn("detail1ImageUrls", "TEXT");
        tableCTPNormalTool.appendColumn("detail1BigImageUrls", "TEXT");
        tableCTPNormalTool.appendColumn("detail2ImageUrls", "TEXT");
        tableCTPNormalTool.appendColumn("detail2Summary", "INT");
        tableCTPNormalTool.appendColumn("isNeedRoot", "INT");
        tableCTPNormalTool.appendColumn("isWrapWithHost", "INT");
        tableCTPNormalTool.appendColumn("isVisible", "INT");
        tableCTPNormalTool.appendColumn("creationTime", "TEXT");
        tableCTPNormalTool.appendColumn("card_add_type", "INT");
        tableCTPNormalTool.appendColumn("jump_function_id", "TEXT");
        tableCTPNormalTool.appendColumn("silent_download_split", "INT");
        tableCTPNormalTool.appendColumn("silent_download_tips_content", "TEXT");
        tableCTPNormalTool.appendColumn("tipsType", "INT");
        tableCTPNormalTool.appendColumn("filter_id", "LONG");
        tableCTPNormalTool.appendColumn("card_status", "INT");
        tableCTPNormalTool.appendColumn("tag_type", "INT");
        tableCTPNormalTool.appendColumn("isInstalled", "INT");
        tableCTPNormalTool.appendColumn("compatibleType", "INT");
        tableCTPNormalTool.appendColumn("isSilentDownload", "INT");
        tableCTPNormalTool.appendColumn("netWorkType", "INT");
        tableCTPNormalTool.appendColumn("addType", "INT");
        tableCTPNormalTool.appendColumn("localVersionCode", "INT");
        tableCTPNormalTool.appendColumn("localVersionName", "TEXT");
        tableCTPNormalTool.appendPrimaryKey("id");
        tableCTPNormalTool.appendEnd();

        // Repeats the normal-tool layout up to tag_type, then differs. It has upgradeType, but not
        // isInstalled, compatibleType, addType, localVersionCode or localVersionName.
        CreateTableSQLBuilder tableCTPUpgradeTool = new CreateTableSQLBuilder();
        tableCTPUpgradeTool.appendStart("CTPUpgradeToolV6");
        tableCTPUpgradeTool.appendColumn("id", "INT");
        tableCTPUpgradeTool.appendColumn("pkg", "TEXT");
        tableCTPUpgradeTool.appendColumn("name", "TEXT");
        tableCTPUpgradeTool.appendColumn("fullName", "TEXT");
        tableCTPUpgradeTool.appendColumn("versionCode", "INT");
        tableCTPUpgradeTool.appendColumn("versionName", "TEXT");
        tableCTPUpgradeTool.appendColumn("packageType", "TEXT");
        tableCTPUpgradeTool.appendColumn("pluginLevel", "INT");
        tableCTPUpgradeTool.appendColumn("dependence", "TEXT");
        tableCTPUpgradeTool.appendColumn("packageMd5", "TEXT");
        tableCTPUpgradeTool.appendColumn("packageSize", "LONG");
        tableCTPUpgradeTool.appendColumn("downloadUrl", "TEXT");
        tableCTPUpgradeTool.appendColumn("downloadNum", "INT");
        tableCTPUpgradeTool.appendColumn("iconUrl", "TEXT");
        tableCTPUpgradeTool.appendColumn("detailStyle", "INT");
        tableCTPUpgradeTool.appendColumn("detail1Feature", "TEXT");
        tableCTPUpgradeTool.appendColumn("detail1Summary", "TEXT");
        tableCTPUpgradeTool.appendColumn("detail1ImageUrls", "TEXT");
        tableCTPUpgradeTool.appendColumn("detail1BigImageUrls", "TEXT");
        tableCTPUpgradeTool.appendColumn("detail2ImageUrls", "TEXT");
        tableCTPUpgradeTool.appendColumn("detail2Summary", "INT");
        tableCTPUpgradeTool.appendColumn("isNeedRoot", "INT");
        tableCTPUpgradeTool.appendColumn("isWrapWithHost", "INT");
        tableCTPUpgradeTool.appendColumn("isVisible", "INT");
        tableCTPUpgradeTool.appendColumn("creationTime", "TEXT");
        tableCTPUpgradeTool.appendColumn("card_add_type", "INT");
        tableCTPUpgradeTool.appendColumn("jump_function_id", "TEXT");
        tableCTPUpgradeTool.appendColumn("silent_download_split", "INT");
        tableCTPUpgradeTool.appendColumn("silent_download_tips_content", "TEXT");
        tableCTPUpgradeTool.appendColumn("tipsType", "INT");
        tableCTPUpgradeTool.appendColumn("filter_id", "LONG");
        tableCTPUpgradeTool.appendColumn("card_status", "INT");
        tableCTPUpgradeTool.appendColumn("tag_type", "INT");
        tableCTPUpgradeTool.appendColumn("netWorkType", "INT");
        tableCTPUpgradeTool.appendColumn("isSilentDownload", "INT");
        tableCTPUpgradeTool.appendColumn("upgradeType", "INT");
        tableCTPUpgradeTool.appendPrimaryKey("id");
        tableCTPUpgradeTool.appendEnd();

        String SQL_CREATE_TABLE_CTP_NORMAL_TOOL = tableCTPNormalTool.toString();
        String SQL_CREATE_TABLE_CTP_UPGRADE_TOOL = tableCTPUpgradeTool.toString();

        if (DEBUG) {
            Log.d(TAG, "when createCommonTools, SQL_CREATE_TABLE_CTP_NORMAL_TOOL: "
                    + SQL_CREATE_TABLE_CTP_NORMAL_TOOL);
            Log.d(TAG, "when createCommonTools, SQL_CREATE_TABLE_CTP_UPGRADE_TOOL: "
                    + SQL_CREATE_TABLE_CTP_UPGRADE_TOOL);
        }

        // An SQLException from either statement is caught and logged, so onCreate or an upgrade
        // keeps going. If the first statement fails, the second is not attempted.
        try {
            db.execSQL(SQL_CREATE_TABLE_CTP_NORMAL_TOOL);
            db.execSQL(SQL_CREATE_TABLE_CTP_UPGRADE_TOOL);
        } catch (SQLException e) {
            Log.e(TAG, "error when createCommonTools, create table transaction failed, "
                    + "it' will rollback, SQLException e: " + e);
        }
    }

    /**
     * Uses IF NOT EXISTS, so on an existing database only missing tables are made. Column changes
     * need a drop, as in upgradeDeskAssistance.
     */
    private static void createDeskAssistant(SQLiteDatabase db) {
        final String DB_NORMAL_COLOR_EGG_CONFIG_CREATE = "CREATE TABLE IF NOT EXISTS normal_color_egg_config (value_n INTEGER PRIMARY KEY, tips_id TEXT, bitmap_url TEXT, track INTEGER, toast TEXT, end_time LONG, is_share_weibo INTEGER, weibo_share_wording TEXT, weibo_share_content TEXT, instr_id TEXT, instr_cmd_idx TEXT, instr_cmd_seqid TEXT, instr_phase TEXT)";
        final String DB_LOTTERY_COLOR_EGG_CONFIG_CREATE = "CREATE TABLE IF NOT EXISTS lottery_color_egg_config (id TEXT, tips_id TEXT, bitmap_url TEXT, is_has_bitmap INTEGER, track TEXT, toast TEXT, prize_id TEXT, end_time LONG, check_url TEXT, get_prize_url TEXT, bt_wording TEXT, instr_id TEXT, instr_cmd_idx TEXT, instr_cmd_seqid TEXT, instr_phase TEXT)";
        final String DB_COLOR_EGG_ACTIVITY_CONFIG_CREATE = "CREATE TABLE IF NOT EXISTS color_egg_activity_config (id TEXT, tips_id TEXT, is_had_show INTEGER,toast TEXT, end_time LONG, url TEXT, instr_id TEXT, instr_cmd_idx TEXT, instr_cmd_seqid TEXT, instr_phase TEXT)";
        db.execSQL(DB_NORMAL_COLOR_EGG_CONFIG_CREATE);
        db.execSQL(DB_LOTTERY_COLOR_EGG_CONFIG_CREATE);
        db.execSQL(DB_COLOR_EGG_ACTIVITY_CONFIG_CREATE);
    }

    /**
     * type_time has no primary key, so duplicate (type, time) rows are allowed. fix_nt allows one
     * row per type, and normal_nt one per nt_id.
     */
    private static void createNotification(SQLiteDatabase db) {
        final String FIXNT_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS fix_nt(type INT PRIMARY KEY,avail INT,title TEXT,intent BLOB)";

        final String NORMAL_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS normal_nt(nt_id INT PRIMARY KEY,cloud_duration INT)";

        final String TYPE_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS type_time(type INT,time INT)";

        db.execSQL(FIXNT_TABLE_CREATE);
        db.execSQL(NORMAL_TABLE_CREATE);
        db.execSQL(TYPE_TABLE_CREATE);
    }

    /**
     * Create-only. Its single table keeps its columns across upgrades, because upgradeRoot only
     * calls this again.
     */
    private static void createRoot(SQLiteDatabase db) {
        final String ROOT_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS root_guide(a INT PRIMARY KEY,b INT,c INT,d INT,e INT,f TEXT)";
        db.execSQL(ROOT_TABLE_CREATE);
    }

    /**
     * Already includes every column that the upgradeDownload ALTER steps add, from source up to
     * trans_data. A new column must be added both here and as a new gated ALTER there.
     */
    private static void createDownload(SQLiteDatabase db) {
        final String DOWNLOAD_TASK_CREATE = "CREATE TABLE IF NOT EXISTS tb_download_task_v2 (_id INTEGER PRIMARY KEY,len INTEGER,state INTEGER,url TEXT,parent_path TEXT,current_size LONG,range_support BOOLEAN,pkg TEXT,app_id INTEGER,name TEXT,md5 TEXT,ver TEXT,vercode INTEGER,logo_url TEXT,categoryid INTEGER,pos INTEGER,apptype INTEGER,new_apk_md5 TEXT,complete_apk_url TEXT,download_type INTEGER,merged_complete_pkg_size LONG,source INTEGER,product_id INTEGER,file_id INTEGER,softId INTEGER,channel_id TEXT,come_from INTEGER,ext_str TEXT,custom_id TEXT,download_time LONG,download_speed_avrg INTEGER,error_code INTEGER,pause_state INTEGER,error_msg TEXT,report_state INTEGER,business_type INTEGER,str_extend BLOB,start_time LONG,extra_info TEXT,business_data BLOB,trans_data BLOB) ";

        db.execSQL(DOWNLOAD_TASK_CREATE);
    }

    /**
     * Creates the interception tables and their indexes. Every statement uses IF NOT EXISTS, so
     * upgradePhoneSqliteData can call it before updateIntercept without touching existing tables.
     */
    private static void createIntercept(SQLiteDatabase db) {
        final String CREATE_TABLE_CALLREPORT = "CREATE TABLE IF NOT EXISTS callreport (id INTEGER PRIMARY KEY,phone_number TEXT,call_time INTEGER,talk_time INTEGER,tel_type INTEGER,tag_type INTEGER,user_action INTEGER,client_logic INTEGER,custom_tag TEXT,origin_name TEXT)";

        final String CREATE_TABLE_LOGOINFO = "CREATE TABLE IF NOT EXISTS logo_info2 (id INTEGER PRIMARY KEY,value1 TEXT,value2 INT2,value3 INTEGER)";

        // ON CONFLICT REPLACE on the primary key means that inserting a row whose id already
        // exists replaces the old row instead of failing.
        final String CREATE_TABLE_NUMBERMARK = "CREATE TABLE IF NOT EXISTS numbermark (id INTEGER PRIMARY KEY ON CONFLICT REPLACE ,phone_number TEXT,mark_type INTEGER,reported INT2,custom_tag TEXT,date INTEGER)";

        final String CREATE_TABLE_NUMBER_MARK_HIT = "CREATE TABLE IF NOT EXISTS number_mark_hit2 (id INTEGER PRIMARY KEY,phone_number TEXT,hit_time INTEGER,num_type INTEGER,tel_type INTEGER)";

        final String CREATE_TABLE_RECENT_IDENTIFY = "CREATE TABLE IF NOT EXISTS recent_iden (id INTEGER PRIMARY KEY,phone_number TEXT,value1 TEXT,value2 INT2 )";

        final String CREATE_TABLE_REPORT_SMSCALL = "CREATE TABLE IF NOT EXISTS report_sms_call (id INTEGER PRIMARY KEY,type INTEGER,address INTEGER,date LONG,hashcode INTEGER,smsbody TEXT,completephonenum TEXT,realreport INTEGER,tag_type INTEGER)";

        final String CREATE_SPAM_CALL_LOG = "CREATE TABLE IF NOT EXISTS spam_calllog (id INTEGER PRIMARY KEY,number TEXT,name TEXT,date INTEGER,type INTEGER,duration INTEGER,tagnew INTEGER,numbertype INTEGER,numberlabel TEXT,block_type INTEGER,siminfo TEXT)";

        // number is UNIQUE with REPLACE. Inserting a contact whose number is already stored
        // deletes the old row and keeps the new one, including its new id.
        final String CREATE_TABLE_SPAM_CONTACTS = "CREATE TABLE IF NOT EXISTS spam_contacts (id INTEGER PRIMARY KEY,name TEXT,number TEXT UNIQUE ON CONFLICT REPLACE,type INTEGER,flag_for_call TINYINT,flag_for_sms TINYINT)";

        final String CREATE_IND_SPAM_CONTACTS_TYPE = "CREATE INDEX IF NOT EXISTS ind_spam_contacts_type ON spam_contacts(type)";

        final String CREATE_IND_SPAM_CONTACTS_FLAG_FOR_CALL = "CREATE INDEX IF NOT EXISTS ind_spam_contacts_flag_for_call ON spam_contacts(flag_for_call)";

        final String CREATE_IND_SPAM_CONTACTS_FLAG_FOR_SMS = "CREATE INDEX IF NOT EXISTS ind_spam_contacts_flag_for_sms ON spam_contacts(flag_for_sms)";

        // value is UNIQUE with IGNORE. Inserting a keyword that already exists is dropped without
        // an error, and the first row stays.
        final String CREATE_TABLE_SPAM_KEYWORD = "CREATE TABLE IF NOT EXISTS spam_keyword (id INTEGER PRIMARY KEY,value TEXT UNIQUE ON CONFLICT IGNORE)";

        final String CREATE_TABLE_TEL_INFO = "CREATE TABLE IF NOT EXISTS tel_info2 (id INTEGER PRIMARY KEY,phone_number TEXT,mark_type INTEGER,count INTEGER,phone_name TEXT,logo_url TEXT,slogan TEXT,source TEXT,detail_url TEXT,date INTEGER ,num_type INTEGER )";

        final String CREATE_TABLE_SMSLOG = "CREATE TABLE IF NOT EXISTS spam_smslog (id INTEGER PRIMARY KEY, thread_id INTEGER, address TEXT, person INTEGER, date INTEGER, protocol INTEGER, block_type INTEGER, read INTEGER, read_extend INTEGER, status INTEGER, type INTEGER, subject TEXT, body TEXT, service_center TEXT, displayName TEXT,siminfo TEXT)";

        final String CREATE_TABLE_MMS_PDU = "CREATE TABLE IF NOT EXISTS spam_mms_pdu (id INTEGER PRIMARY KEY,sl_id INTEGER,pn_cs INTEGER,to_addr TEXT,cc_addr TEXT,bcc_addr TEXT,m_id BLOB,sub TEXT,sub_cs INTEGER,ct_t BLOB,ct_l BLOB,exp INTEGER,m_cls BLOB,m_type INTEGER,v INTEGER,m_size INTEGER,pri INTEGER,rr INTEGER,rpt_a INTEGER,resp_st INTEGER,st INTEGER,tr_id BLOB,retr_st INTEGER,retr_txt TEXT,retr_txt_cs INTEGER,read_status INTEGER,ct_cls INTEGER,resp_txt TEXT,d_tm INTEGER,d_rpt INTEGER,locked INTEGER DEFAULT 0,seen INTEGER DEFAULT 0,f_c TEXT)";

        final String CREATE_TABLE_MMS_PART = "CREATE TABLE IF NOT EXISTS spam_mms_parts (id INTEGER PRIMARY KEY,sl_id INTEGER,seq INTEGER DEFAULT 0,ct BLOB,name BLOB,chset INTEGER,cd BLOB,fn BLOB,cid BLOB,cl BLOB,dp TEXT,data BLOB)";

        final String CREATE_INDEX_DATE = "CREATE INDEX IF NOT EXISTS ind_date ON spam_smslog(date)";
        db.execSQL(CREATE_TABLE_CALLREPORT);
        db.execSQL(CREATE_TABLE_LOGOINFO);
        db.execSQL(CREATE_TABLE_NUMBERMARK);
        db.execSQL(CREATE_TABLE_NUMBER_MARK_HIT);
        db.execSQL(CREATE_TABLE_RECENT_IDENTIFY);
        db.execSQL(CREATE_TABLE_REPORT_SMSCALL);
        db.execSQL(CREATE_SPAM_CALL_LOG);
        db.execSQL(CREATE_TABLE_SPAM_CONTACTS);
        db.execSQL(CREATE_IND_SPAM_CONTACTS_TYPE);
        db.execSQL(CREATE_IND_SPAM_CONTACTS_FLAG_FOR_CALL);
        db.execSQL(CREATE_IND_SPAM_CONTACTS_FLAG_FOR_SMS);
        db.execSQL(CREATE_TABLE_SPAM_KEYWORD);
        db.execSQL(CREATE_TABLE_SMSLOG);
        db.execSQL(CREATE_TABLE_MMS_PDU);
        db.execSQL(CREATE_TABLE_MMS_PART);
        // The date index refers to spam_smslog, so it must run after the table's CREATE just
        // above. On an empty database, running it first would fail.
        db.execSQL(CREATE_INDEX_DATE);
        db.execSQL(CREATE_TABLE_TEL_INFO);
    }

    /**
     * Called only from createPhoneSqliteData, so sms_map is made on a fresh database and is not
     * touched by the upgrade or downgrade paths.
     */
    private static void createMMS(SQLiteDatabase db) {
        // date is NOT NULL and UNIQUE, so two messages stored with the same date value cannot both
        // be inserted.
        final String SMS_MAP_CREATE = "CREATE TABLE IF NOT EXISTS sms_map (_id INTEGER PRIMARY KEY,msg_id INTEGER,thread_id INTEGER DEFAULT(0),read INTEGER DEFAULT(0),date INTEGER NOT NULL UNIQUE)";

        db.execSQL(SMS_MAP_CREATE);
    }

    /**
     * Runs "ALTER TABLE t ADD [COLUMN] c ..." only when table t exists and lacks column c, so an
     * upgrade step after a table was created with its current columns, or before it exists, passes.
     */
    private static void addColumn(SQLiteDatabase db, String alterSql) {
        // Pulls the table name and column name out of the statement. COLUMN is optional and case
        // is ignored. For example, "ALTER TABLE callreport ADD origin_name  TEXT" gives callreport
        // in group 1 and origin_name in group 2. The extra space before TEXT does not matter,
        // because \w+ stops at the first space.
        Matcher m = Pattern.compile("ALTER TABLE (\\w+) ADD (?:COLUMN )?(\\w+)", Pattern.CASE_INSENSITIVE).matcher(alterSql);
        // A statement that does not match the pattern cannot be checked, so it is run as given,
        // and any SQLException reaches the caller.
        if (!m.find()) {
            db.execSQL(alterSql);
            return;
        }
        // table_info returns one row per column of the table and no rows at all when the table
        // does not exist. The loop below relies on this to tell the two cases apart.
        Cursor c = db.rawQuery("PRAGMA table_info(" + m.group(1) + ")", null);
        try {
            boolean tableExists = false;
            while (c.moveToNext()) {
                // Any row at all proves the table exists, which is recorded even if no column name
                // matches.
                tableExists = true;
                // Column names are compared ignoring case, because SQLite treats column names that
                // way. A match means the column is already there, so the method returns and the
                // finally block closes the cursor.
                if (m.group(2).equalsIgnoreCase(c.getString(c.getColumnIndex("name")))) {
                    return;
                }
            }
            // No rows means there is no table to alter, so the statement is skipped. A later
            // CREATE IF NOT EXISTS with the full column list then supplies the column.
            if (tableExists) {
                db.execSQL(alterSql);
            }
        } finally {
            // Closed in finally, so the cursor is released on the early return and when execSQL
            // throws.
            c.close();
        }
    }

    /**
     * Version-gated column additions for the interception tables. The blocks are cumulative. For
     * example, oldVersion 9 skips the < 4 block and runs both the < 10 and the < 12 blocks. Each
     * goes through addColumn, so it skips columns that createIntercept already supplied.
     */
    private static void updateIntercept(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 4) {
            final String sql = "ALTER TABLE spam_smslog ADD siminfo TEXT ";
            addColumn(db, sql);
            final String sql1 = "ALTER TABLE spam_calllog ADD siminfo TEXT ";
            addColumn(db, sql1);
        }

        if (oldVersion < 10) {

            final String CUSTOM_TAG = "ALTER TABLE numbermark ADD custom_tag TEXT";
            addColumn(db, CUSTOM_TAG);

            final String DATE = "ALTER TABLE numbermark ADD date INTEGER";
            addColumn(db, DATE);

            final String CALL_REPORT_CUSTOM_TAG = "ALTER TABLE callreport ADD custom_tag TEXT ";
            addColumn(db, CALL_REPORT_CUSTOM_TAG);

            final String CALL_REPORT_ORIGIN_NAME = "ALTER TABLE callreport ADD origin_name  TEXT";
            addColumn(db, CALL_REPORT_ORIGIN_NAME);
        }

        if (oldVersion < 12) {
            final String REPORT_SMS_CALL_TAG_TYPE = "ALTER TABLE report_sms_call ADD tag_type INTEGER";
            addColumn(db, REPORT_SMS_CALL_TAG_TYPE);
        }
    }

    private static void createTestData(SQLiteDatabase db) {
        final String TB_CREATE = "CREATE TABLE IF NOT EXISTS hello"
                + " (_id INTEGER PRIMARY KEY,v INTEGER,txt TEXT)";
        db.execSQL(TB_CREATE);
    }

    /**
     * The operator_data_sync_result definition already ends with addtion, which
     * upgradeTrafficReport adds to databases older than 8.
     */
    private static void createNetwork(SQLiteDatabase db) {
        final String TB_NETWORK_CREATE = "CREATE TABLE IF NOT EXISTS networK (id INTEGER PRIMARY KEY,date LONG,data LONG,type INTEGER,imsi TEXT,flag TEXT)";
        final String TB_OPERATOR_DATA_SYNC_RESULT_CREATE =
                "CREATE TABLE IF NOT EXISTS operator_data_sync_result (id INTEGER PRIMARY KEY,type INTEGER,error_code INTEGER,timestamp INTEGER,area_code TEXT,sim_type TEXT,query_code TEXT,sms TEXT,trigger_type INTEGER,total_setting INTEGER,used_setting INTEGER,fix_template_type INTEGER,value_old INTEGER,value_new INTEGER,software_version TEXT,addtion TEXT)";
        if (DEBUG) {
            Log.i(TAG, "createNetwork " + TB_OPERATOR_DATA_SYNC_RESULT_CREATE);
        }
        db.execSQL(TB_NETWORK_CREATE);
        db.execSQL(TB_OPERATOR_DATA_SYNC_RESULT_CREATE);
    }

    /**
     * Creates the private-space tables. file_safe_file_info and file_safe_backup_file_info are
     * created here but not dropped by dropPrivacy, so they keep their rows through a downgrade.
     */
    private static void createPrivacy(SQLiteDatabase db) {
        final String DB_FILESAFE_GALLERY_SCAN_FOLDER_CREATE = "CREATE TABLE IF NOT EXISTS filesafe_gallery_scan_folder (id INTEGER PRIMARY KEY,fullpath TEXT,type INTEGER,bucket_id INTEGER,modifytime LONG,size LONG,count INTEGER,thumbname TEXT)";

        final String DB_FILESAFE_GALLERY_SCAN_FILE_CREATE = "CREATE TABLE IF NOT EXISTS filesafe_gallery_scan_file (id INTEGER PRIMARY KEY,fullpath TEXT,type INTEGER,bucket_id INTEGER,modifytime LONG,size LONG,takentime LONG,thumbname TEXT)";

        final String DB_FILESAFE_EXPLORER_SCAN_FOLDER_CREATE = "CREATE TABLE IF NOT EXISTS filesafe_explorer_scan_folder (id INTEGER PRIMARY KEY,fullpath TEXT,type INTEGER,bucket_id TEXT,modifytime LONG,size LONG,imagecount INTEGER,videocount INTEGER,audiocount INTEGER,documentcount INTEGER,epubcount INTEGER,archivecount INTEGER,othercount INTEGER)";

        final String DB_FILESAFE_EXPLORER_SCAN_FILE_CREATE = "CREATE TABLE IF NOT EXISTS filesafe_explorer_scan_file (id INTEGER PRIMARY KEY,fullpath TEXT,type INTEGER,bucket_id INTEGER,modifytime LONG,size LONG)";

        final String FILESAFE_FILE_INFO_CREATE = "CREATE TABLE IF NOT EXISTS file_safe_file_info (id INTEGER PRIMARY KEY,mFileSrcPath TEXT,mFileDstPath TEXT,mFileType TEXT,mFileState BOOLEAN,mFileSuffix TEXT,mReserved1 TEXT,mReserved2 TEXT,mReserved3 TEXT )";

        final String SECURE_CALL_LOG_CREATE = "CREATE TABLE IF NOT EXISTS secure_call_log (id INTEGER PRIMARY KEY,number TEXT,type INTEGER,date INTEGER,duration INTEGER,tagnew INTEGER,siminfo TEXT)";

        final String SECURE_CONTACT_CREATE = "CREATE TABLE IF NOT EXISTS secure_contact (id INTEGER PRIMARY KEY,name TEXT,number TEXT,keep_call_logs INTEGER DEFAULT(0))";

        final String SMSLOG_CREATE = "CREATE TABLE IF NOT EXISTS secure_sms_log (id INTEGER PRIMARY KEY,thread_id INTEGER,address TEXT,person INTEGER,date INTEGER,protocol INTEGER,read INTEGER,status INTEGER,type INTEGER,subject TEXT,body TEXT,service_center TEXT,displayName TEXT,read_extend INTEGER,siminfo TEXT)";

        // The same column list as spam_mms_pdu in createIntercept, so the private and spam MMS
        // tables share one layout.
        final String PDU_COLUMMS = "(id INTEGER PRIMARY KEY,sl_id INTEGER,pn_cs INTEGER,to_addr TEXT,cc_addr TEXT,bcc_addr TEXT,m_id BLOB,sub TEXT,sub_cs INTEGER,ct_t BLOB,ct_l BLOB,exp INTEGER,m_cls BLOB,m_type INTEGER,v INTEGER,m_size INTEGER,pri INTEGER,rr INTEGER,rpt_a INTEGER,resp_st INTEGER,st INTEGER,tr_id BLOB,retr_st INTEGER,retr_txt TEXT,retr_txt_cs INTEGER,read_status INTEGER,ct_cls INTEGER,resp_txt TEXT,d_tm INTEGER,d_rpt INTEGER,locked INTEGER DEFAULT 0,seen INTEGER DEFAULT 0,f_c TEXT)";

        final String SECURE_MMS_PDU_CREATE = "CREATE TABLE IF NOT EXISTS secure_mms_pdu" + PDU_COLUMMS;

        final String SECURE_MMS_PARTS_CREATE = "CREATE TABLE IF NOT EXISTS secure_mms_parts(id INTEGER PRIMARY KEY,sl_id INTEGER,seq INTEGER DEFAULT 0,ct BLOB,name BLOB,chset INTEGER,cd BLOB,fn BLOB,cid BLOB,cl BLOB,dp TEXT,data BLOB)";

        db.execSQL(DB_FILESAFE_GALLERY_SCAN_FOLDER_CREATE);
        db.execSQL(DB_FILESAFE_GALLERY_SCAN_FILE_CREATE);
        db.execSQL(DB_FILESAFE_EXPLORER_SCAN_FOLDER_CREATE);
        db.execSQL(DB_FILESAFE_EXPLORER_SCAN_FILE_CREATE);
        Log.e(TAG, "FILESAFE_FILE_INFO_CREATE");
        db.execSQL(FILESAFE_FILE_INFO_CREATE);
        db.execSQL(FILESAFE_FILE_BACKUP_INFO_CREATE);

        db.execSQL(SECURE_CALL_LOG_CREATE);
        db.execSQL(SECURE_CONTACT_CREATE);
        db.execSQL(SMSLOG_CREATE);
        db.execSQL(SECURE_MMS_PDU_CREATE);
        db.execSQL(SECURE_MMS_PARTS_CREATE);
    }

    /**
     * Runs on every upgrade. It is the only private-space step in upgradePhoneSqliteData, which
     * does not call createPrivacy.
     */
    private static void upgradePrivateSpace(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.e(TAG, "upgradePrivateSpace:" + oldVersion + "---->" + newVersion);

        // These two drops are not version-gated. They run on every upgrade, and IF EXISTS makes
        // them a no-op after the first.
        final String DROP_TABLE_V1 = "DROP TABLE IF EXISTS filesafe_scanned_folders";
        final String DROP_TABLE_V2 = "DROP TABLE IF EXISTS filesafe_scanned_file";

        db.execSQL(DROP_TABLE_V1);
        db.execSQL(DROP_TABLE_V2);

        // Adds siminfo through addColumn, so the step passes when secure_sms_log or
        // secure_call_log already has the column or does not exist.
        if (oldVersion < 4) {
            final String sql = "ALTER TABLE secure_sms_log ADD siminfo TEXT";
            addColumn(db, sql);
            final String sql1 = "ALTER TABLE secure_call_log ADD siminfo TEXT";
            addColumn(db, sql1);
        }

        // Databases from before version 7 get the backup table from the shared constant, the same
        // SQL that createPrivacy uses.
        if (oldVersion < 7) {
            db.execSQL(FILESAFE_FILE_BACKUP_INFO_CREATE);
        }
    }

    /**
     * SW_CACHE_FORMAT fills %1$s with the table name through String.format. Eleven cache tables
     * share that column layout. The category, game category, first special-subject and search
     * history tables have their own layouts.
     */
    private static void createMarket(SQLiteDatabase db) {
        final String SW_CACHE_FORMAT = "CREATE TABLE IF NOT EXISTS %1$s (id INTEGER PRIMARY KEY,pkgName TEXT,appName TEXT,version TEXT,versionCode TEXT,versionType TEXT,versionLabel TEXT,needUpdate TEXT,appPath TEXT,size TEXT,certMD5 TEXT,isSysApp TEXT,newVersion TEXT,softwareStyle TEXT,fileUrl TEXT,logoUrl TEXT,isApk TEXT,isFree TEXT,itemType TEXT,describe TEXT,score TEXT,downloadCount TEXT,ctyId TEXT,ctyName TEXT,newVersionCode TEXT,browserUrl TEXT,expirationTime TEXT,softwareSourceUrl TEXT,softwareSource TEXT,sw_type TEXT,top_flag TEXT,plugintype TEXT,likepercent TEXT,jumptype TEXT,categoryid TEXT,adType INTEGER,productID INTEGER,fileID INTEGER,SoftID INTEGER,source INTEGER,channelid TEXT)";

        String SW_CACHE_MySoftware_1 = String.format(SW_CACHE_FORMAT, "sw_cache_mysoftware_1");
        String sW_CACHE_MySoftware_Update_1 = String.format(SW_CACHE_FORMAT, "sw_cache_mysoftware_update_1");
        String SW_CACHE_DAYCHOICE_1_CREATE = String.format(SW_CACHE_FORMAT, "sw_cache_daychoice_1");
        String SW_CACHE_RANKING_CREATE = String.format(SW_CACHE_FORMAT, "sw_cache_ranking");
        String SW_CACHE_NSYINS_1_CREATE = String.format(SW_CACHE_FORMAT, "sw_cache_nsyins_1");
        String SW_CACHE_NEWPRODUCT_1_CREATE = String.format(SW_CACHE_FORMAT, "sw_cache_newproduct_1");
        String SW_CACHE_RANK_1_CREATE = String.format(SW_CACHE_FORMAT, "sw_cache_rank_1");
        String SW_CACHE_ESSENTIAL_1_CREATE = String.format(SW_CACHE_FORMAT, "sw_cache_essential_1");
        String GAME_CACHE_RANK_1_CREATE = String.format(SW_CACHE_FORMAT, "game_cache_rank_1");
        String GAME_CACHE_ESSENTIAL_1_CREATE = String.format(SW_CACHE_FORMAT, "game_cache_essential_1");

        final String SW_CACHE_CTY_1_CREATE = "CREATE TABLE IF NOT EXISTS sw_cache_cty_1 (id INTEGER PRIMARY KEY,ctyId TEXT,ctyName TEXT,ctyCount TEXT,ctyIcon TEXT,ctyContent TEXT,ctyTime LONG,ctyType INTEGER)";

        final String SW_CACHE_CTY_WEEK_CREATE = "CREATE TABLE IF NOT EXISTS sw_cache_cty_week (id INTEGER PRIMARY KEY,ctyId TEXT,ctyName TEXT,ctyCount TEXT,ctyIcon TEXT,ctyContent TEXT,ctyTime LONG,ctyType INTEGER)";

        final String SW_CACHE_CTY_2_CREATE = "CREATE TABLE IF NOT EXISTS sw_cache_cty_2 (id INTEGER PRIMARY KEY,pkgName TEXT,appName TEXT,version TEXT,versionCode TEXT,appPath TEXT,size TEXT,certMD5 TEXT,logoUrl TEXT,ctyName TEXT,expirationTime TEXT,score TEXT,fileUrl TEXT,downloadCount INTEGER,safeType INTEGER,recPicUrl TEXT,recInfo TEXT,sw_type TEXT,top_flag TEXT,plugintype TEXT,likepercent TEXT,itemType TEXT,productID INTEGER,fileID INTEGER,SoftID INTEGER,source INTEGER,channelid TEXT)";

        final String SW_GAME_CACHE_CTY_2_CREATE = "CREATE TABLE IF NOT EXISTS sw_game_cache_cty_2 (id INTEGER PRIMARY KEY,pkgName TEXT,appName TEXT,version TEXT,versionCode TEXT,appPath TEXT,size TEXT,certMD5 TEXT,logoUrl TEXT,ctyName TEXT,expirationTime TEXT,downloadCount INTEGER,fileUrl TEXT,score TEXT,sw_type TEXT,top_flag TEXT,plugintype TEXT,likepercent TEXT,itemType TEXT,productID INTEGER,fileID INTEGER,SoftID INTEGER,source INTEGER,channelid TEXT)";

        final String SW_GAME_CACHE_CTY_1_CREATE = "CREATE TABLE IF NOT EXISTS sw_game_cache_cty_1 (id INTEGER PRIMARY KEY,ctyId TEXT,ctyName TEXT,ctyCount TEXT,ctyIcon TEXT,ctyContent TEXT)";

        final String SW_CACHE_SPECIALSUBJECT_1_CREATE = "CREATE TABLE IF NOT EXISTS sw_cache_specialsubject_1 (id INTEGER PRIMARY KEY,ctyId TEXT,ctyName TEXT,ctyCount TEXT,ctyIcon TEXT,ctyContent TEXT,ctyDescript TEXT,ctySign INTEGER,ctyState INTEGER,ctyTime LONG,ctyType INTEGER,ctyRank INTEGER)";

        final String SW_CACHE_SPECIALSUBJECT_2_CREATE = String.format(SW_CACHE_FORMAT, "sw_cache_specialsubject_2");

        final String SW_SOFTWARE_HISTORY_CREATE = "CREATE TABLE IF NOT EXISTS software_search_history (id INTEGER PRIMARY KEY,body TEXT)";

        db.execSQL(SW_CACHE_DAYCHOICE_1_CREATE);
        db.execSQL(SW_CACHE_NSYINS_1_CREATE);
        db.execSQL(SW_CACHE_NEWPRODUCT_1_CREATE);
        db.execSQL(SW_CACHE_CTY_1_CREATE);
        db.execSQL(SW_CACHE_CTY_2_CREATE);
        db.execSQL(SW_CACHE_CTY_WEEK_CREATE);
        db.execSQL(SW_CACHE_SPECIALSUBJECT_1_CREATE);
        db.execSQL(SW_CACHE_SPECIALSUBJECT_2_CREATE);
        db.execSQL(SW_CACHE_MySoftware_1);
        db.execSQL(sW_CACHE_MySoftware_Update_1);
        db.execSQL(SW_GAME_CACHE_CTY_1_CREATE);
        db.execSQL(SW_GAME_CACHE_CTY_2_CREATE);
        db.execSQL(SW_CACHE_RANKING_CREATE);
        db.execSQL(SW_SOFTWARE_HISTORY_CREATE);
        db.execSQL(SW_CACHE_RANK_1_CREATE);
        db.execSQL(SW_CACHE_ESSENTIAL_1_CREATE);
        db.execSQL(GAME_CACHE_RANK_1_CREATE);
        db.execSQL(GAME_CACHE_ESSENTIAL_1_CREATE);
    }

    /**
     * Shares only the local constant name with createUninstallSystemAppClass. The two methods
     * create different tables with different columns.
     */
    private static void createUninstall(SQLiteDatabase db) {
        final String SW_SYSTEMSOFTEWARE_INFO = "CREATE TABLE IF NOT EXISTS sw_system_software_info (id INTEGER PRIMARY KEY,package_name TEXT,app_name TEXT,version_name TEXT,softare_type INTEGER)";
        db.execSQL(SW_SYSTEMSOFTEWARE_INFO);
    }

    private static void createUninstallSystemAppClass(SQLiteDatabase db) {
        final String SW_SYSTEMSOFTEWARE_INFO = "CREATE TABLE IF NOT EXISTS sw_system_app_class (id INTEGER PRIMARY KEY,package_name TEXT,cert_md5 TEXT,softare_type INTEGER)";
        db.execSQL(SW_SYSTEMSOFTEWARE_INFO);
    }

    /**
     * Both tables use _id as the key. The column spelled pkg_ame appears in both and must be used
     * as spelled in any query.
     */
    private static void createUpdate(SQLiteDatabase db) {
        final String AVAIL_UPDATE_SOFTWARE_CREATE = "CREATE TABLE IF NOT EXISTS avail_update_software_db (_id INTEGER PRIMARY KEY,app_name TEXT,pkg_ame TEXT,size LONG,version TEXT,version_code INTEGER,apk_path TEXT,is_system TEXT,current_md5 TEXT,r_version TEXT,r_version_code INTEGER,r_file_url TEXT,r_icon_url TEXT,r_size LONG,r_source TEXT,r_new_feature TEXT,r_publish_time TEXT,r_increase_pkg_size LONG,r_increase_pkg_url TEXT,r_new_pkg_md5 TEXT,r_product_id INTEGER,r_file_id INTEGER,r_soft_id INTEGER,r_source_int INTEGER,r_channel_id TEXT)";

        final String IGNORE_UPDATE_SOFTWARE_CREATE = "CREATE TABLE IF NOT EXISTS ignore_update_software_db (_id INTEGER PRIMARY KEY,app_name TEXT,pkg_ame TEXT,size LONG,version INTEGER,version_code INTEGER,apk_path TEXT,is_system TEXT)";

        db.execSQL(AVAIL_UPDATE_SOFTWARE_CREATE);
        db.execSQL(IGNORE_UPDATE_SOFTWARE_CREATE);
    }

    /**
     * Brings the two V6 tool tables up to date. Unlike the intercept steps, its ALTERs call
     * execSQL directly rather than addColumn, so an SQLException from any of them leaves this
     * method and the rest of upgradePhoneSqliteData.
     */
    private static void upgradeCommonTools(SQLiteDatabase db, int oldVersion,
                                           int newVersion) {
        if (DEBUG) {
            Log.d(TAG, String.format("invoke upgradeCommonTools, oldVersion: %d," +
                    " newVersion: %d", oldVersion, newVersion));
        }

        // Below version 26, the V6 tables are created from the full current definition when they
        // are absent. The return skips the ALTER blocks, which would add columns that the create
        // statement already includes.
        if (oldVersion < 26) {
            createCommonTools(db);
            return;
        }

        // The blocks are cumulative. For example, oldVersion 26 runs both this block and the < 28
        // block, while oldVersion 27 runs only the < 28 block.
        if (oldVersion < 27) {
            final String SQL_ALTER_TABLE_CTP_NORMAL_TOOL_V6_CARD_ADD_TYPE =
                    "ALTER TABLE CTPNormalToolV6 ADD COLUMN card_add_type INTEGER";
            db.execSQL(SQL_ALTER_TABLE_CTP_NORMAL_TOOL_V6_CARD_ADD_TYPE);
            final String SQL_ALTER_TABLE_CTP_NORMAL_TOOL_V6_JUMP_FUNCTION_ID =
                    "ALTER TABLE CTPNormalToolV6 ADD COLUMN jump_function_id TEXT";
            db.execSQL(SQL_ALTER_TABLE_CTP_NORMAL_TOOL_V6_JUMP_FUNCTION_ID);

            final String SQL_ALTER_TABLE_CTP_UPGRADE_TOOL_V6_CARD_ADD_TYPE =
                    "ALTER TABLE CTPUpgradeToolV6 ADD COLUMN card_add_type INTEGER";
            db.execSQL(SQL_ALTER_TABLE_CTP_UPGRADE_TOOL_V6_CARD_ADD_TYPE);
            final String SQL_ALTER_TABLE_CTP_UPGRADE_TOOL_V6_JUMP_FUNCTION_ID =
                    "ALTER TABLE CTPUpgradeToolV6 ADD COLUMN jump_function_id TEXT";
            db.execSQL(SQL_ALTER_TABLE_CTP_UPGRADE_TOOL_V6_JUMP_FUNCTION_ID);
        }

        // Adds the two silent-download columns to both V6 tables. Each ALTER is paired across the
        // normal and upgrade tables so the two layouts stay the same up to this point.
        if (oldVersion < 28) {
            final String SQL_ALTER_TABLE_CTP_NORMAL_TOOL_V6_SILENT_DOWNLOAD_SPLIT =
                    "ALTER TABLE CTPNormalToolV6 ADD COLUMN silent_download_split INTEGER";
            db.execSQL(SQL_ALTER_TABLE_CTP_NORMAL_TOOL_V6_SILENT_DOWNLOAD_SPLIT);
            final String SQL_ALTER_TABLE_CTP_NORMAL_TOOL_V6_SILENT_DOWNLOAD_TIPS_CONTENT =
                    "ALTER TABLE CTPNormalToolV6 ADD COLUMN silent_download_tips_content TEXT";
            db.execSQL(SQL_ALTER_TABLE_CTP_NORMAL_TOOL_V6_SILENT_DOWNLOAD_TIPS_CONTENT);

            final String SQL_ALTER_TABLE_CTP_UPGRADE_TOOL_V6_SILENT_DOWNLOAD_SPLIT =
                    "ALTER TABLE CTPUpgradeToolV6 ADD COLUMN silent_download_split INTEGER";
            db.execSQL(SQL_ALTER_TABLE_CTP_UPGRADE_TOOL_V6_SILENT_DOWNLOAD_SPLIT);
            final String SQL_ALTER_TABLE_CTP_UPGRADE_TOOL_V6_SILENT_DOWNLOAD_TIPS_CONTENT =
                    "ALTER TABLE CTPUpgradeToolV6 ADD COLUMN silent_download_tips_content TEXT";
            db.execSQL(SQL_ALTER_TABLE_CTP_UPGRADE_TOOL_V6_SILENT_DOWNLOAD_TIPS_CONTENT);
        }
    }

    /**
     * Chooses by oldVersion. Version 1 drops and recreates the three tables, losing their rows,
     * while 2 through 25 only run the idempotent create. Above 25 nothing is done, because a
     * version 26 or later database already has them.
     */
    private static void upgradeNotification(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion == 1) {
            dropNotification(db);
            createNotification(db);
        } else if (oldVersion <= 15) {
            createNotification(db);
        } else if (oldVersion <= 25) {
            // 表结构不变，不删表，直接 create
            createNotification(db);
        }
    }

    /**
     * The only step is the IF NOT EXISTS create. A change to the root_guide columns needs a drop
     * or an ALTER added here.
     */
    private static void upgradeRoot(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (DEBUG) {
            Log.d(TAG, "upgradeRoot oldVersion: " + oldVersion
                    + ", newVersion: " + newVersion);
        }

        createRoot(db);
    }

    /**
     * Brings tb_download_task_v2 up to date. The branch below version 10 rebuilds the table, and
     * the others add columns in version order.
     */
    private static void upgradeDownload(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Below version 10 the table is dropped and rebuilt from the current definition, so any
        // stored download tasks are lost.
        if (oldVersion < 10) {
            dropDownload(db);
            createDownload(db);
        } else {
            // Each gate runs when oldVersion is below it. For example, oldVersion 24 skips the <
            // 11, < 15 and < 24 blocks and runs < 25, < 29, < 32 and < 34 in that order.
            if (oldVersion < 11) {
                final String sql_source = "ALTER TABLE tb_download_task_v2 ADD COLUMN source INTEGER";
                db.execSQL(sql_source);
            }

            if (oldVersion < 15) {
                final String sql_channel_id = "ALTER TABLE tb_download_task_v2 ADD COLUMN channel_id TEXT";

                db.execSQL(sql_channel_id);
            }

            if (oldVersion < 24) {
                final String sql_product_id = "ALTER TABLE tb_download_task_v2 ADD COLUMN product_id INTEGER";
                db.execSQL(sql_product_id);
                final String sql_file_id = "ALTER TABLE tb_download_task_v2 ADD COLUMN file_id INTEGER";
                db.execSQL(sql_file_id);

                final String softId = "ALTER TABLE tb_download_task_v2 ADD COLUMN softId INTEGER";
                db.execSQL(softId);
            }

            if (oldVersion < 25) {
                final String sql_custom_id = "ALTER TABLE tb_download_task_v2 ADD COLUMN custom_id TEXT";
                db.execSQL(sql_custom_id);
                final String sql_download_time = "ALTER TABLE tb_download_task_v2 ADD COLUMN download_time INTEGER";
                db.execSQL(sql_download_time);
                final String sql_download_speed_avrg = "ALTER TABLE tb_download_task_v2 ADD COLUMN download_speed_avrg INTEGER";
                db.execSQL(sql_download_speed_avrg);
                final String come_from = "ALTER TABLE tb_download_task_v2 ADD COLUMN come_from INTEGER";
                db.execSQL(come_from);
                final String ext_str = "ALTER TABLE tb_download_task_v2 ADD COLUMN ext_str TEXT";
                db.execSQL(ext_str);
            }

            if (oldVersion < 29) {
                {
                    final String sql_pause_state = "ALTER TABLE tb_download_task_v2 ADD COLUMN pause_state INTEGER";
                    db.execSQL(sql_pause_state);
                }
                {
                    final String sql_error_code = "ALTER TABLE tb_download_task_v2 ADD COLUMN error_code INTEGER";
                    db.execSQL(sql_error_code);
                }

                {
                    final String sql_error_msg = "ALTER TABLE tb_download_task_v2 ADD COLUMN error_msg TEXT";
                    db.execSQL(sql_error_msg);
                }

                {
                    final String sql_report_state = "ALTER TABLE tb_download_task_v2 ADD COLUMN report_state INTEGER";
                    db.execSQL(sql_report_state);
                }

                {
                    final String sql_business_type = "ALTER TABLE tb_download_task_v2 ADD COLUMN business_type INTEGER";
                    db.execSQL(sql_business_type);
                }

                {
                    final String sql_str_extend = "ALTER TABLE tb_download_task_v2 ADD COLUMN str_extend BLOB";
                    db.execSQL(sql_str_extend);
                }
            }

            // A failure in either ALTER of the < 32 block is caught and logged, and the < 34 block
            // still runs. The two statements share one try, so if start_time fails, extra_info is
            // not attempted.
            try {
                if (oldVersion < 32) {
                    {
                        final String sql_start_time = "ALTER TABLE tb_download_task_v2 ADD COLUMN start_time LONG";
                        db.execSQL(sql_start_time);

                    }
                    {
                        final String sql_extra_info = "ALTER TABLE tb_download_task_v2 ADD COLUMN extra_info TEXT";
                        db.execSQL(sql_extra_info);
                    }
                }
            } catch (Throwable ex) {
                Log.v(TAG, "download crash: " + Log.getStackTraceString(ex));
            }

            // These ALTERs are outside the try, so an SQLException here leaves upgradeDownload and
            // stops the rest of the upgrade sequence.
            if (oldVersion < 34) {
                {
                    final String sql_custom_extend = "ALTER TABLE tb_download_task_v2 ADD COLUMN business_data BLOB";
                    db.execSQL(sql_custom_extend);
                }
                {
                    final String sql_trans_data = "ALTER TABLE tb_download_task_v2 ADD COLUMN trans_data BLOB";
                    db.execSQL(sql_trans_data);
                }
            }
        }
    }

    /**
     * Below version 21, both update tables are dropped and rebuilt from the current definition,
     * losing their rows. Versions 21 through 23 only get the four r_* columns that arrived at 24.
     */
    private static void upgradeUpdate(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 21) {
            dropUpdate(db);
            createUpdate(db);
        } else {
            if (oldVersion < 24) {
                String SQL_ALTER_TABLE_AVAIL_UPDATE_SOFTWARE_R_PRODUCT_ID =
                        "ALTER TABLE avail_update_software_db ADD COLUMN r_product_id INTEGER";
                db.execSQL(SQL_ALTER_TABLE_AVAIL_UPDATE_SOFTWARE_R_PRODUCT_ID);

                String SQL_ALTER_TABLE_AVAIL_UPDATE_SOFTWARE_R_FILE_ID =
                        "ALTER TABLE avail_update_software_db ADD COLUMN r_file_id INTEGER";

                db.execSQL(SQL_ALTER_TABLE_AVAIL_UPDATE_SOFTWARE_R_FILE_ID);

                String SQL_ALTER_TABLE_AVAIL_UPDATE_SOFTWARE_R_SOFT_ID =
                        "ALTER TABLE avail_update_software_db ADD COLUMN r_soft_id INTEGER";

                db.execSQL(SQL_ALTER_TABLE_AVAIL_UPDATE_SOFTWARE_R_SOFT_ID);

                String SQL_ALTER_TABLE_AVAIL_UPDATE_SOFTWARE_R_SOURCE_INT =
                        "ALTER TABLE avail_update_software_db ADD COLUMN r_source_int INTEGER";

                db.execSQL(SQL_ALTER_TABLE_AVAIL_UPDATE_SOFTWARE_R_SOURCE_INT);
            }
        }
    }

    /**
     * Drops the current V6 tables and several other tool tables that createCommonTools never
     * makes. A downgrade therefore clears all of them before the V6 tables are recreated.
     */
    private static void dropCommonTools(SQLiteDatabase db) {
        if (DEBUG) {
            Log.d(TAG, "invoke dropCommonTools");
        }

        db.execSQL("DROP TABLE IF EXISTS local_tools");
        db.execSQL("DROP TABLE IF EXISTS new_tools");
        db.execSQL("DROP TABLE IF EXISTS tools_group");

        db.execSQL("DROP TABLE IF EXISTS CTPNormalToolGroup");
        db.execSQL("DROP TABLE IF EXISTS CTPCloudNormalTool");
        db.execSQL("DROP TABLE IF EXISTS CTPInstalledNormalTool");
        db.execSQL("DROP TABLE IF EXISTS CTPVipTool");
        db.execSQL("DROP TABLE IF EXISTS CTPUpgradeTool");
        db.execSQL("DROP TABLE IF EXISTS CTPNormalToolV5");
        db.execSQL("DROP TABLE IF EXISTS CTPUpgradeToolV5");

        db.execSQL("DROP TABLE IF EXISTS CTPNormalToolV6");
        db.execSQL("DROP TABLE IF EXISTS CTPUpgradeToolV6");
    }

    /**
     * Uses IF EXISTS, so it runs without error whether or not the tables exist.
     */
    private static void dropDeskAssistant(SQLiteDatabase db) {
        final String DROP = "DROP TABLE IF EXISTS ";
        db.execSQL(DROP + "normal_color_egg_config");
        db.execSQL(DROP + "lottery_color_egg_config");
        db.execSQL(DROP + "color_egg_activity_config");
    }

    private static void dropNotification(SQLiteDatabase db) {
        final String DROP = "DROP TABLE IF EXISTS ";

        db.execSQL(DROP + "fix_nt");
        db.execSQL(DROP + "normal_nt");
        db.execSQL(DROP + "type_time");
    }

    private static void dropRoot(SQLiteDatabase db) {
        final String DROP = "DROP TABLE IF EXISTS ";

        db.execSQL(DROP + "root_guide");
    }

    private static void dropDownload(SQLiteDatabase db) {
        final String DROP = "DROP TABLE IF EXISTS ";
        db.execSQL(DROP + "tb_download_task_v2");
    }

    /**
     * Does not drop logo_info2 or recent_iden, and the index statements are not repeated here.
     * Dropping spam_contacts and spam_smslog removes their indexes, which createIntercept then
     * makes again.
     */
    private static void dropIntercept(SQLiteDatabase db) {
        final String DROP = "DROP TABLE IF EXISTS ";
        db.execSQL(DROP + "callreport");
        db.execSQL(DROP + "numbermark");
        db.execSQL(DROP + "number_mark_hit2");
        db.execSQL(DROP + "report_sms_call");
        db.execSQL(DROP + "spam_calllog");
        db.execSQL(DROP + "spam_contacts");
        db.execSQL(DROP + "spam_keyword");
        db.execSQL(DROP + "spam_smslog");
        db.execSQL(DROP + "spam_mms_pdu");
        db.execSQL(DROP + "spam_mms_parts");
        db.execSQL(DROP + "tel_info2");
    }

    private static void dropNetwork(SQLiteDatabase db) {
        final String DROP = "DROP TABLE IF EXISTS ";
        // Uses the same mixed-case spelling as createNetwork. SQLite matches table names without
        // regard to case.
        db.execSQL(DROP + "networK");
        db.execSQL(DROP + "operator_data_sync_result");
    }

    private static void dropPrivacy(SQLiteDatabase db) {
        final String DROP = "DROP TABLE IF EXISTS ";
        db.execSQL(DROP + "filesafe_gallery_scan_folder");
        db.execSQL(DROP + "filesafe_gallery_scan_file");
        db.execSQL(DROP + "filesafe_explorer_scan_folder");
        db.execSQL(DROP + "filesafe_explorer_scan_file");

        db.execSQL(DROP + "secure_call_log");
        db.execSQL(DROP + "secure_contact");
        db.execSQL(DROP + "secure_sms_log");
        db.execSQL(DROP + "secure_mms_pdu");
        db.execSQL(DROP + "secure_mms_parts");
    }

    /**
     * Lists the same tables that createMarket makes, so the drop and recreate pair in both upgrade
     * and downgrade leaves each market table empty.
     */
    private static void dropMarket(SQLiteDatabase db) {
        final String DROP = "DROP TABLE IF EXISTS ";
        db.execSQL(DROP + "sw_cache_daychoice_1");

        db.execSQL(DROP + "sw_cache_nsyins_1");

        db.execSQL(DROP + "sw_cache_newproduct_1");

        db.execSQL(DROP + "sw_cache_cty_1");

        db.execSQL(DROP + "sw_cache_cty_2");

        db.execSQL(DROP + "sw_cache_cty_week");

        db.execSQL(DROP + "sw_cache_specialsubject_1");

        db.execSQL(DROP + "sw_cache_specialsubject_2");

        db.execSQL(DROP + "sw_cache_mysoftware_1");

        db.execSQL(DROP + "sw_cache_mysoftware_update_1");

        db.execSQL(DROP + "sw_game_cache_cty_1");

        db.execSQL(DROP + "sw_game_cache_cty_2");

        db.execSQL(DROP + "sw_cache_ranking");

        db.execSQL(DROP + "software_search_history");

        db.execSQL(DROP + "sw_cache_rank_1");

        db.execSQL(DROP + "sw_cache_essential_1");

        db.execSQL(DROP + "game_cache_rank_1");

        db.execSQL(DROP + "game_cache_essential_1");
    }

    private static void dropUninstall(SQLiteDatabase db) {
        final String DROP = "DROP TABLE IF EXISTS ";
        db.execSQL(DROP + "sw_system_software_info");
    }

    private static void dropUninstallSystemAppClass(SQLiteDatabase db) {
        final String DROP = "DROP TABLE IF EXISTS ";
        db.execSQL(DROP + "sw_system_app_class");
    }

    private static void dropUpdate(SQLiteDatabase db) {
        final String DROP = "DROP TABLE IF EXISTS ";

        db.execSQL(DROP + "avail_update_software_db");
        db.execSQL(DROP + "ignore_update_software_db");
    }

    /**
     * Public so other code can make this table directly. Any SQLException is caught and its stack
     * trace printed instead of being thrown.
     */
    public static void createDualSimAdapter(SQLiteDatabase db) {
        String SQL_CREATE_TABLE_DualSimAdapter = "CREATE TABLE IF NOT EXISTS tb_dualsimservice(_id INT PRIMARY KEY,adaptPoint INT,solutionid INT,newCondId INT,modelId INT,timestamp INT,value BLOB)";

        try {
            db.execSQL(SQL_CREATE_TABLE_DualSimAdapter);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the create, this call is not wrapped, so an SQLException goes to the caller. In
     * downgradePhoneSqliteData, that would stop the downgrade before createDualSimAdapter runs.
     */
    public static void dropDualSimAdapter(SQLiteDatabase db) {
        String SQL_DROP_TABLE_DualSimAdapter = "DROP TABLE IF EXISTS tb_dualsimservice";

        db.execSQL(SQL_DROP_TABLE_DualSimAdapter);

    }

    /**
     * Only databases at version 17 or older get the create. From 18 on nothing is done, so a
     * change to tb_dualsimservice columns needs its own gated step here.
     */
    public static void upgradeDualSimAdapter(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion <= 17) {
            createDualSimAdapter(db);
        }
    }

}
