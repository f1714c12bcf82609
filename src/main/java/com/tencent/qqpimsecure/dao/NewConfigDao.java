/*
 * Persists the app's flags, counters, timestamps and version records as typed key-value entries,
 * reached through one lazily built shared instance returned by getInstance(). Most accessors go
 * through getSetting(), which asks the StorageService kept by the constructor for the preference
 * store named by SETTING_INFOS on every call. getRQD, getCheckImsi and getShark open separate
 * stores the same way. Each getter passes a default that decides what callers see before anything
 * is written. Host identity queries try MeriConfigDao first and fall back to the parsed
 * descriptor, and a few methods combine stored values with device memory or other stored switches.
 */
package com.tencent.qqpimsecure.dao;

import BELNONOR.MeriApp;

import android.content.Context;

import com.meri.service.ServiceCenter;
import com.tencent.qqpimsecure.storage.DBPerfMonitorConfig;
import com.tencent.server.base.BasePiApplication;
import com.tencent.server.base.MeriConfigDao;
import com.tencent.server.base.PiDescriptorParser;

import java.util.ArrayList;
import java.util.List;

import meri.service.IPreferenceService;
import meri.service.StorageService;
import meri.service.optimize.IMemoryHelper;
import meri.service.optimize.OptimizeManager;

/**
 * All keys used with getSetting() share one namespace in the "ConfigInfo" store. A new constant
 * must not reuse a string already in use, including strings callers pass to the generic accessors
 * or to the permission-group methods.
 */
public class NewConfigDao {
    /**
     * Public key constants can be passed by other code straight to getIntValue, getBooleanValue
     * and the other generic accessors. Changing one of these strings leaves values saved under the
     * old string unreachable.
     */
    public static final String KS_D_T = "ksdt";
    public static final String AUTO_UPLOAD_CRASH = "auto_upload_crash";
    private static final String LAST_CLC_VER = "last_clc_ver";
    private static final String CLOSE_MERI_DAEMON = "cls_x_daemon";
    public static final String HAS_NEW_CLOUD_INSTR = "n_cld";
    public static final String AUTO_REPORT_ENV = "auto_report_env";

    /**
     * Name of the store behind getSetting(); nearly every key in this class is read and written in
     * that store.
     */
    private final String SETTING_INFOS = "ConfigInfo";
    private final String CHECK_IMSI = "check_imsi";
    private final String RQD = "rqd";
    private final String SHARK = "sk";

    private final String FIRST_RUN_TIME = "first_run_time";
    private final String CURRENT_VERSION_RUN_TIME = "current_run_time";
    private final String APP_CODE_VERSION = "app_code_version";
    private final String APP_CODE_OLD_VERSION = "app_code_old_version";

    private final String APP_VERSION_NAME = "app_version_name";
    private final String APP_OLD_VERSION_NAME = "app_old_version_name";

    private final String APP_BUILD_TYPE = "app_build_type";
    private final String APP_OLD_BUILD_TYPE = "app_old_build_type";
    private final String APP_BUILD_BASE_VERSION = "app_build_base_version";
    private final String APP_OLD_BUILD_BASE_VERSIONE = "app_old_build_base_version";

    private final String SECURE_ACCOUNT = "sc_ac";

    private final String IGNORE_AUTO_BOOT_LIST = "ignore_auto_boot_list";

    private final static String DESK_ASSISTANCE_RAM_USEAGE_WARNING_PERCENTAGE = "desk_assistance_ram_useage_warning_percentage";

    private final String REPORT_USAGE_INFO_TIME = "report_usage_info_time";

    private final String REGISTERED_IN_SERVER = "registered_in_server";

    public static final String LAST_CRASH_UPLOAD_TIME = "last_crash_upload_time";
    public static final String TODAY_CRASH_UPLOAD_TIMES = "today_crash_upload_times";

    public static final String CRASH_STACKS_COUNT = "eu_s_c";
    public static final String CRASH_STACKS_LAST_DAY = "eu_s_ld";

    private static final String HAS_CONF_UPDATE = "up.hs";
    private static final String CONF_UPDATE_TIME = "up.tm";
    private static final String HAS_SOFTWARE_FORCE_UPDATE = "fu.hs";

    private final String RECYCLE_APP_PATH = "recycle_app_path";

    private String LAST_CLEAR_ICON_CACHE_TIME = "last_clear_icon_cache_time";
    private String LAST_CLEAR_AD_CACHE_TIME = "last_clear_ad_cache_time";
    private final String IS_AUTO_BOOT = "is_auto_boot";

    private final String HAVE_SHOWN_NEW_GUIDE_VERSION = "have_shown_new_guide_version"; //记录是否已经显示过更新页

    private final String HAS_TRY_GET_ROOT = "has_try_get_root";

    private final String SOFTWARE_INGORE_DIALOG = "software_ingore_dialog";

    private final String SHOW_MIUI_V5_GUIDE = "show_miui_v5_guide";

    private static final String SUPDATE_URL = "supdate_url";
    private static final String SUPDATE_VERSION = "supdate_version";
    private static final String SUPDATE_STATE = "supdate_state";

    /**
     * Assigned once in the constructor and used by every store lookup. If the host service lookup
     * yields null, the first getSetting() call throws a NullPointerException.
     */
    private StorageService mStorageService = null;

    /**
     * Lazily created by getInstance(), then shared by all callers for the life of the process.
     */
    private static NewConfigDao instance = null;

    private final String NEED_GO_PICK_PROOF_SETTING_PAGE = "need_go_pick_proof_setting_page";

    private static final String IS_SHOW_MERI_GUID_PAGE = "is_cover_install"; //记录是否是由覆盖安装快照启动的meri

    private static final String IS_COVER_INSTALL = "is_cover_install_new";

    public static final String HAS_OPEN_PIMMS = "has_open_mms";

    public static final String IS_SMS_VERIFY_CODE_OPEN = "is_sms_verify_code_open";

    public static final String KS_VALID = "ksv";

    public static final String KS_TAG = "kstag";
    public static final String KS_LAST_BOMB = "lstb";

    public static final String MTK_VALID = "mtk_valid";

    private static final String ACCESSIBILITY_SET = "accssblt_st";//For accessibility set

    // for db stat
    private static final String DB_STAT_REPORT = "db_s1"; //是否开启
    private static final String DB_STAT_NORMAL_REPORT = "db_s2"; //正常情况是否上报
    private static final String DB_STAT_ABNORMAL_REPORT = "db_s3"; //异常情况是否上报
    private static final String DB_STAT_THRESHOLD_QUERY = "db_qr"; //查询操作阈值
    private static final String DB_STAT_THRESHOLD_UPDATE = "db_up"; //更新操作阈值
    private static final String DB_STAT_THRESHOLD_BATCH = "db_bt"; //批量操作阈值
    private static final String DB_STAT_DATA_SIZE = "db_dt"; //db单条报告数据库表大小
    private static final String DB_STAT_TB_INFOS = "db_ti"; //数据库表须记录的信息
    private static final String DB_STAT_CURRENT_SIZE = "db_cs"; //数据库存储的数据条目数目,不存储到数据库

    private static final String OPEN_SAFE_DOWNLOAD = "open_safe_download";
    private static final String GUIDE_DISABLE_KNOX = "guide_disable_knox";

    //Permission Auth dialogs
    private static final String USE_SDK = "use_sdk";
    private static final String FIRST_USER_RUN_TIME  = "first_user_run_time";

    private static final String HAS_CONNECTED = "has_connected";

    //TMS Lite  for intercept sms
    private static final String TMS_LITE_SMS_SWITCH = "lite_sms_switch";
    private static final String ROOT_SMS_SWITCH = "rt_sms_switch";
    private static final String LAST_CHECK_ROOT_OPT = "last_cr_opt";
    private static final String SMS_Solution_BY_LITE_ENABLE = "ssliteok";
    private static final String SMS_Solution_BY_ROOT_ENABLE = "ssrook";
    private static final String SMS_Solution_BY_FLAW = "ssbfw";

    /**
     * the time when select "not remind me" in real-time protect setting guide
     */
    private static final String REALTIME_PROTECT_GUIDE_RUNTIME_CHECK = "rpg_runtime_check";
    private static final String INNER_GUIDE_DIALOG_DAY_LIMIT = "inner_gd_day_limit";
    private static final String OUTER_GUIDE_DIALOG_DAY_LIMIT = "outer_gd_day_limit";
    private static final String INNER_GUIDE_DIALOG_COUNT_LIMIT = "inner_gd_count_limit";
    private static final String OUTER_GUIDE_DIALOG_COUNT_LIMIT = "outer_gd_count_limit";
    private static final String INNER_GUIDE_DIALOG_SHOW_HISTORY = "inner_gd_show_history";
    private static final String OUTER_GUIDE_DIALOG_SHOW_HISTORY = "outer_gd_show_history";
    /**
     * These defaults are returned by the matching getters only while nothing is stored under the
     * key; the getters never write them back.
     */
    private static final long REALTIME_PROTECT_GUIDE_RUNTIME_CHECK_DEFAULT_VALUE = 57600000L;
    private static final int INNER_GUIDE_DIALOG_DAY_LIMIT_DEFAULT_VALUE = 2;
    private static final int OUTER_GUIDE_DIALOG_DAY_LIMIT_DEFAULT_VALUE = 3;
    private static final int INNER_GUIDE_DIALOG_COUNT_LIMIT_DEFAULT_VALUE = 1;
    private static final int OUTER_GUIDE_DIALOG_COUNT_LIMIT_DEFAULT_VALUE = 2;

    private static final String REALTIME_PROTECT_GUIDE_RUN_SOLUTION = "rpg_run_solution";
    /**
     * the time when click "manual setting" button
     */
    private static final String REALTIME_PROTECT_GUIDE_MANUAL_TIME = "rpg_m_t";
    private static final String REALTIME_PROTECT_GRANT_RESULT = "rpg_s";
    private static final String REALTIME_PROTECT_GRANT_HELPER_RESULT = "rpg_h_s";
    private static final String REALTIME_PROTECT_GUIDE_SOLUTION_VALID = "rpg_s_v";
    private static final String REALTIME_PROTECT_GUIDE_SOLUTION_EFFECT = "rpg_s_e";
    private static final String REALTIME_PROTECT_HELPER_SOLUTION_ID = "rpg_h_s_id";
    /**
     * for log report
     */
    private static final String KEY_BACK_OR_HOME_TOUCH_TIME = "k_b_o_h_t_t";
    private static final String IS_BACK_TO_DESKTOP = "i_b_t_d";
    private static final String QQSECURE_USE_RESULT = "q_u_r";
    private static final String PERMISSIONS_GUIDE_PAGE_VISIT_RESULT = "p_g_p_v_r";
    private static final String GUIDE_PAGE_WITHOUT_PROTECT_SOLUTION = "p_g_p_f_t";
    private static final String HELPER_FEEDBACK_CLICK_RESULT = "h_f_c_r";

    private final String FLOAT_WINDOW_OPEN_OOM_ADJ = "float_window_open_oom_adj";

    private static final String AUTO_START_WHEN_BOOT = "a_s_w_b";
    /**
     * Fetches the storage service from ServiceCenter with id 9 and keeps it for the whole life of
     * the singleton.
     */
    private NewConfigDao(Context context) {

        mStorageService = (StorageService) ServiceCenter.getHostUseService(9);
    }

    /**
     * Uses double-checked creation. The first null test skips locking once the instance exists.
     * The second test, inside the class lock, stops a thread that also saw null from building a
     * second instance after another thread has already built one.
     */
    public static NewConfigDao getInstance() {
        if (instance == null) {
            synchronized (NewConfigDao.class) {
                if (instance == null) {
                    instance = new NewConfigDao(BasePiApplication.getAppContext());
                }
            }
        }
        return instance;
    }

    /**
     * 获得AppID
     *
     * @return app id
     */
    public int getAppId() {
        // A negative id from MeriConfigDao is treated as "not known", and the descriptor is read
        // instead. If readMeriApp() returns null, the negative value is returned unchanged, so
        // callers must still handle values below zero.
        int appId = MeriConfigDao.getInstance().getAppId();
        if (appId < 0) {
            MeriApp meriApp = PiDescriptorParser.readMeriApp();
            if (meriApp != null) {
                appId = meriApp.appid;
            }
        }
        return appId;
    }

    /**
     * 获得宿主ID
     *
     * @return host id
     */
    public int getHostId() {
        // Same fallback as getAppId: a negative value from MeriConfigDao triggers a descriptor
        // read, and a null descriptor leaves the negative result as it is.
        int hostId = MeriConfigDao.getInstance().getHostId();
        if (hostId < 0) {
            MeriApp meriApp = PiDescriptorParser.readMeriApp();
            if (meriApp != null) {
                hostId = meriApp.host_id;
            }
        }
        return hostId;
    }

    /**
     * 获得宿主版本号
     *
     * @return host ver
     */
    public int getHostVer() {
        // Same fallback rule: only a negative version triggers the descriptor read.
        int hostVer = MeriConfigDao.getInstance().getHostVer();
        if (hostVer < 0) {
            MeriApp meriApp = PiDescriptorParser.readMeriApp();
            if (meriApp != null) {
                hostVer = meriApp.ver;
            }
        }
        return hostVer;
    }

    /**
     * 获得宿主版本名
     *
     * @return host ver name
     */
    public String getHostVerName() {
        String verName = MeriConfigDao.getInstance().getHostVerName();
        // Both null and an empty string count as missing. The result can still be null or empty
        // when the descriptor is null or has no name.
        if (verName == null || verName.length() <= 0) {
            MeriApp meriApp = PiDescriptorParser.readMeriApp();
            if (meriApp != null) {
                verName = meriApp.ver_name;
            }
        }
        return verName;
    }

    public int getAPP_CODE_VERSION() {
        // -1 means no version has been recorded yet. The old-version getter below uses the same
        // default, and isNewUser treats any value of 0 or below as "no earlier install".
        return getSetting().getInt(APP_CODE_VERSION, -1);
    }

    public int getAPP_CODE_OLD_VERSION() {
        return getSetting().getInt(APP_CODE_OLD_VERSION, -1);
    }

    public String getAPP_VERSION_NAME() {
        return getSetting().getString(APP_VERSION_NAME, "");
    }

    public String getAPP_OLD_VERSION_NAME() {
        return getSetting().getString(APP_OLD_VERSION_NAME, "");
    }

    public int getAPP_BUILD_TYPE() {
        // Build fields default to 0 rather than -1, so "unset" and a stored zero cannot be told
        // apart.
        return getSetting().getInt(APP_BUILD_TYPE, 0);
    }

    public int getAPP_OLD_BUILD_TYPE() {
        return getSetting().getInt(APP_OLD_BUILD_TYPE, 0);
    }

    public int getAPP_BUILD_BASE_VERSION() {
        return getSetting().getInt(APP_BUILD_BASE_VERSION, 0);
    }

    public int getAPP_OLD_BUILD_BASE_VERSION() {
        return getSetting().getInt(APP_OLD_BUILD_BASE_VERSIONE, 0);
    }

    public long getFirstRunTime() {
        return getSetting().getLong(FIRST_RUN_TIME, 0L);
    }

    /**
     * Writes the five current-install fields between beginTransaction and endTransaction, so they
     * are grouped as one batch. The old-version fields are not touched here and need their own
     * setters below.
     */
    public void setAPP_INFO(int version, String versionName, int buildType, int buildVersion, long firstTime) {
        IPreferenceService mPreferenceService = getSetting();
        mPreferenceService.beginTransaction();
        mPreferenceService.putInt(APP_CODE_VERSION, version);
        mPreferenceService.putString(APP_VERSION_NAME, versionName);
        mPreferenceService.putInt(APP_BUILD_TYPE, buildType);
        mPreferenceService.putInt(APP_BUILD_BASE_VERSION, buildVersion);
        mPreferenceService.putLong(FIRST_RUN_TIME, firstTime);
        mPreferenceService.endTransaction();
    }

    /**
     * Each old-version setter is a single write outside any transaction. To keep a matching set of
     * old values, call all four of them.
     */
    public void setAPP_CODE_OLD_VERSION(int version) {
        getSetting().putInt(APP_CODE_OLD_VERSION, version);
    }

    public void setAPP_OLD_VERSION_NAME(String versionName) {
        getSetting().putString(APP_OLD_VERSION_NAME, versionName);
    }

    public void setAPP_OLD_BUILD_TYPE(int type) {
        getSetting().putInt(APP_OLD_BUILD_TYPE, type);
    }

    public void setAPP_OLD_BUILD_BASE_VERSION(int type) {
        getSetting().putInt(APP_OLD_BUILD_BASE_VERSIONE, type);
    }

    /**
     * Looks up the store by name on every call; this class keeps no reference to it. Callers that
     * chain several writes, like setAPP_INFO, hold the returned service in a local so begin and
     * end hit the same object.
     */
    public IPreferenceService getSetting() {
        IPreferenceService service = mStorageService.getPreferenceService(SETTING_INFOS);
        return service;
    }

    /**
     * Each of these three getters returns a different named store, so keys written there do not
     * collide with keys in the "ConfigInfo" store.
     */
    public IPreferenceService getRQD() {
        IPreferenceService service = mStorageService.getPreferenceService(RQD);
        return service;
    }

    public IPreferenceService getCheckImsi() {
        IPreferenceService service = mStorageService.getPreferenceService(CHECK_IMSI);
        return service;
    }

    public IPreferenceService getShark() {
        IPreferenceService service = mStorageService.getPreferenceService(SHARK);
        return service;
    }

    public void setAutoBoot(boolean autoBoot) {
        getSetting().putBoolean(IS_AUTO_BOOT, autoBoot);
    }

    public boolean getAutoBoot() {
        // Defaults to true, so auto boot counts as enabled until something stores false.
        return getSetting().getBoolean(IS_AUTO_BOOT, true);
    }

    public boolean hasNewCloudInstr() {
        return getSetting().getBoolean(HAS_NEW_CLOUD_INSTR, false);
    }

    public void setNewCloudInstr(boolean value) {
        getSetting().putBoolean(HAS_NEW_CLOUD_INSTR, value);
    }

    public boolean getCrashReport() {
        // Crash upload defaults to enabled until a false value is stored.
        return getSetting().getBoolean(AUTO_UPLOAD_CRASH, true);
    }

    public void setCrashReport(boolean value) {
        getSetting().putBoolean(AUTO_UPLOAD_CRASH, value);
    }

    /**
     * Generic accessors over the same store. They give callers direct access to any key, including
     * the public constants above, with the caller choosing the default.
     */
    public int getIntValue(String key, int defaultValue) {
        return getSetting().getInt(key, defaultValue);
    }

    public long getLongValue(String key, long defaultValue) {
        return getSetting().getLong(key, defaultValue);
    }

    public boolean getBooleanValue(String key, boolean defaultValue) {
        return getSetting().getBoolean(key, defaultValue);
    }

    public void setIntValue(String key, int value) {
        getSetting().putInt(key, value);
    }

    public void setLongValue(String key, long value) {
        getSetting().putLong(key, value);
    }

    public void setBooleanValue(String key, boolean value) {
        getSetting().putBoolean(key, value);
    }

    public long getReportUsageInfoTime() {
        // 0 means no report time has been stored yet.
        return getSetting().getLong(REPORT_USAGE_INFO_TIME, 0l);
    }

    public void setReportUsageInfoTime(long time) {
        getSetting().putLong(REPORT_USAGE_INFO_TIME, time);
    }

    public void setRegisteredInServer(boolean registered) {
        getSetting().putBoolean(REGISTERED_IN_SERVER, registered);
    }

    public boolean getRegisteredInServer() {
        return getSetting().getBoolean(REGISTERED_IN_SERVER, false);
    }

    /**
     * Public and not final, so other code can reassign this fallback. The getter below reads it at
     * call time, not at class load.
     */
    public static int KDefaultDeskAssistanceRamUseageWarningPercentage = 85;

    /**
     * A stored value below zero means no percentage was ever saved, since the private getter
     * defaults to -1. For example, with nothing stored the result is 85; after storing 70 the
     * result is 70.
     */
    public int getDeskAssistanceRamUseageWarningPercentage() {
        int ret = getDeskAssistanceRamUseageWarningPercentageSetting();
        if (ret < 0) {
            return KDefaultDeskAssistanceRamUseageWarningPercentage;
        }

        return ret;
    }

    public boolean needCalculateDeskAssistanceRamUseageWarningPercentage() {
        return true;
    }

    private int getDeskAssistanceRamUseageWarningPercentageSetting() {
        return getSetting().getInt(DESK_ASSISTANCE_RAM_USEAGE_WARNING_PERCENTAGE, -1);
    }

    public void setDeskAssistanceRamUseageWarningPercentage(int percentage) {
        // Only values from 0 to 100 inclusive are stored. Anything outside that range, such as 101
        // or -5, is ignored silently and leaves the previous value in place.
        if (percentage > 100 || percentage < 0) {
            return;
        }

        getSetting().putInt(DESK_ASSISTANCE_RAM_USEAGE_WARNING_PERCENTAGE, percentage);
    }

    public String getSupdateUrl() {
        // Defaults to null, not an empty string, so callers must null-check before using the URL.
        return getSetting().getString(SUPDATE_URL, null);
    }

    public int getSupdateState() {
        return getSetting().getInt(SUPDATE_STATE, 0);
    }

    public int getSupdateVersion() {
        return getSetting().getInt(SUPDATE_VERSION, 0);
    }

    public void setSupdateUrl(String url) {
        getSetting().putString(SUPDATE_URL, url);
    }

    public void setSupdateState(int state) {
        getSetting().putInt(SUPDATE_STATE, state);
    }

    public void setSupdateVersion(int version) {
        getSetting().putInt(SUPDATE_VERSION, version);
    }

    public int getCrashStacksCount() {
        // Uses the overload with no default argument, so the value seen before any write is
        // whatever IPreferenceService returns for a missing int.
        return getSetting().getInt(CRASH_STACKS_COUNT);
    }

    public void setCrashStacksCount(int Count) {
        getSetting().putInt(CRASH_STACKS_COUNT, Count);
    }

    public int getCrashStacksLastDay() {
        return getSetting().getInt(CRASH_STACKS_LAST_DAY);
    }

    public void setCrashStacksLastDay(int lastDay) {
        getSetting().putInt(CRASH_STACKS_LAST_DAY, lastDay);
    }

    public int getLastClcVer() {
        // -1 means no version has been recorded yet.
        return getSetting().getInt(LAST_CLC_VER, -1);
    }

    public void setLastClcVer(int ver) {
        getSetting().putInt(LAST_CLC_VER, ver);
    }

    public long getSecureAccount() {
        // 0 is returned until an account value is stored.
        return getSetting().getLong(SECURE_ACCOUNT, 0);
    }

    public void setSecureAccount(long secureAccount) {
        getSetting().putLong(SECURE_ACCOUNT, secureAccount);
    }

    /**
     * The result is true only on the first run of the current version, and then only when one of
     * two things holds: the last version was the mini package, or no old app version above 0 was
     * recorded. For example, on first run with an old version of 0 the result is true; with an old
     * version of 5 and a non-mini last version it is false. On any later run it is always false.
     */
    public boolean isNewUser() {
        boolean isNewUser = false;
        if (MeriConfigDao.getInstance().isCurrentVerFirstRunF()) {
            boolean isLastVerMini = MeriConfigDao.getInstance().isLastVerMiniPackage();
            if (isLastVerMini) {
                isNewUser = true;
            } else {
                int oldVersion = getAPP_CODE_OLD_VERSION();
                if (oldVersion <= 0) {
                    isNewUser = true;
                }
            }
        }
        return isNewUser;
    }

    private static int sRamType = -1;

    public boolean isLowLevelPhone() {
        // The result is cached in a static field, so memory is measured at most once per process
        // and shared by every caller. -1 means not measured yet, 0 means at or below the
        // threshold, and 1 means above it.
        if (sRamType == -1) {
            // Gets the optimize manager from ServiceCenter with id 33 to reach its memory helper.
            IMemoryHelper memoryHelper = ((OptimizeManager) ServiceCenter.getHostUseService(33)).getMemoryHelper();
            long totalRamMemoryByKB = memoryHelper.getTotalMemery();
            // 768 * 1024 = 786432, compared against a total given in KB. A device reporting
            // 2097152 KB is above it, so it is cached as 1 and the method returns false.
            int ramThreshold = 768 * 1024;
            if (totalRamMemoryByKB <= ramThreshold) {
                sRamType = 0;
            } else {
                sRamType = 1;
            }
        }
        return sRamType == 0;
    }

    public String[] getCacheDataWhiteList() {
        // Builds a new single-entry array on every call, holding the package name exposed by the
        // app-used-state DAO.
        final String wlist[] = {DaoCreator.createAppUsedStateDao().MY_PACKAGE_NAME
                };
        return wlist;
    }

    /**
     * appPath must not be null, because size() is called on it directly. The list is joined with
     * ";" and no trailing separator; for example ["a", "b"] is stored as "a;b", and an empty list
     * is stored as "".
     */
    public void setRecycleAppPath(List<String> appPath) {
        StringBuilder builder = new StringBuilder();
        int j = appPath.size();
        for (int i = 0; i < j; i++) {
            String path = appPath.get(i);
            // Only the last element skips the separator, so the string never ends with ";" unless
            // the last path is itself empty.
            if (i == j-1) {
                builder.append(path);
            }
            else {
                builder.append(path);
                builder.append(";");
            }

        }

        getSetting().putString(RECYCLE_APP_PATH, builder.toString());
    }

    /**
     * Reverses setRecycleAppPath by splitting on ";". The round trip only holds when no path
     * contains ";". Also, String.split drops trailing empty parts, so a stored "a;" comes back as
     * just ["a"].
     */
    public List<String> getRecycleAppPath() {
        String appPath = getSetting().getString(RECYCLE_APP_PATH, "");
        List<String> appPathList = new ArrayList<String>();
        // An empty or never-written value returns an empty list instead of splitting. Without this
        // check, splitting "" would yield one empty-string entry.
        if (appPath.equals("")) {
                return appPathList;
        }

        String[] appPathString = appPath.split(";");
        for (String path : appPathString) {
            appPathList.add(path);
        }

        return appPathList;
    }

    public String getIgnoreAutoBootList() {
        // Stored as one opaque string. This class does not parse it; the callers define its
        // format.
        return getSetting().getString(IGNORE_AUTO_BOOT_LIST,"");
    }

    public void setIgnoreAutoBootList(String liststr) {
        getSetting().putString(IGNORE_AUTO_BOOT_LIST,liststr);
    }

    public long getLastClearIconCacheTime() {
        return getSetting().getLong(LAST_CLEAR_ICON_CACHE_TIME, 0l);
    }

    public void setLastClearIconCacheTime(long time) {
        getSetting().putLong(LAST_CLEAR_ICON_CACHE_TIME, time);
    }

    public long getLastClearAdCacheTime() {
        return getSetting().getLong(LAST_CLEAR_AD_CACHE_TIME, 0l);
    }

    public void setLastClearAdCacheTime(long time) {
        getSetting().putLong(LAST_CLEAR_AD_CACHE_TIME, time);
    }

    public void setHaveShownNewGuideVersion(int code) {
        getSetting().putInt( HAVE_SHOWN_NEW_GUIDE_VERSION, code);
    }

    public int getHaveShownNewGuideVersion() {
        // -1 means no guide version has been recorded as shown.
        return getSetting().getInt( HAVE_SHOWN_NEW_GUIDE_VERSION, -1);
    }

    public boolean isShowMeriGuidPage() {
        // Defaults to false until the flag is set through the setter below.
        return getSetting().getBoolean( IS_SHOW_MERI_GUID_PAGE, false);
    }

    public void setIsShowMeriGuidPage(boolean isShowMeriGuidPage) {
        getSetting().putBoolean( IS_SHOW_MERI_GUID_PAGE, isShowMeriGuidPage);
    }

    public void setHasConfUpdate(boolean flag) {
        getSetting().putBoolean( HAS_CONF_UPDATE, flag);
    }

    public boolean hasConfUpdate() {
        return getSetting().getBoolean(HAS_CONF_UPDATE, false);
    }

    public void setConfUpdateTime(long time) {
        getSetting().putLong(CONF_UPDATE_TIME, time);
    }

    public long getConfUpdateTime() {
        // 0 means no config update time has been stored.
        return getSetting().getLong(CONF_UPDATE_TIME, 0);
    }

    public void setHasTryGetRoot(boolean hasTry) {
        getSetting().putBoolean(HAS_TRY_GET_ROOT, hasTry);
    }

    public boolean hasTryGetRoot() {
        return getSetting().getBoolean(HAS_TRY_GET_ROOT, false);
    }

    public void setSoftwareIngoreShowDialog(boolean hasShow) {
        getSetting().putBoolean(SOFTWARE_INGORE_DIALOG, hasShow);
    }

    public boolean hasShowSoftwareIngoreDialog() {
        return getSetting().getBoolean(SOFTWARE_INGORE_DIALOG, false);
    }

    public boolean hasSoftwareForceUpdate() {
        return getSetting().getBoolean(HAS_SOFTWARE_FORCE_UPDATE, false);
    }

    public void setSoftwareForceUpdate(boolean hasForce) {
        getSetting().putBoolean(HAS_SOFTWARE_FORCE_UPDATE, hasForce);
    }

    public void setCurrentVersionRunTime(long time) {
        getSetting().putLong(CURRENT_VERSION_RUN_TIME, time);
    }

    public long getCurrentVersionRunTime() {
        return getSetting().getLong(CURRENT_VERSION_RUN_TIME, 0);
    }

    public void setShowMiuiV5Guide(boolean show) {
        getSetting().putBoolean(SHOW_MIUI_V5_GUIDE, show);
    }

    public boolean isShowMiuiV5Guide() {
        // Defaults to true, so the guide counts as pending until false is stored.
        return getSetting().getBoolean(SHOW_MIUI_V5_GUIDE, true);
    }

    public void setGoPickproofSettingPage(boolean show) {
        getSetting().putBoolean(NEED_GO_PICK_PROOF_SETTING_PAGE, show);
    }

    public boolean isGoPickproofSettingPage() {
        return getSetting().getBoolean(NEED_GO_PICK_PROOF_SETTING_PAGE, false);
    }

    /* 是否已经使用过mms */
    public boolean hasOpenPimms() {
        // Uses the getBoolean overload with no default, so the value before the first write
        // depends on IPreferenceService.
        return getSetting().getBoolean(HAS_OPEN_PIMMS);
    }

    public void setOpenPimms(boolean open) {
        getSetting().putBoolean(HAS_OPEN_PIMMS, open);
    }

    public boolean isMtkValid() {
        // Both of these validity flags default to true until false is stored.
        return getSetting().getBoolean(MTK_VALID, true);
    }

    public void setMtkValid(boolean valid) {
        getSetting().putBoolean(MTK_VALID, valid);
    }

    public boolean isKsValid() {
        return getSetting().getBoolean(KS_VALID, true);
    }

    public void setKsValid(boolean valid) {
        getSetting().putBoolean(KS_VALID, valid);
    }

    public int getKsDT() {
        return getSetting().getInt(KS_D_T);
    }

    public void setKsDT(int dt) {
        getSetting().putInt(KS_D_T, dt);
    }

    public boolean getEnvReport() {
        // Environment reporting defaults to off, unlike crash upload, which defaults to on.
        return getSetting().getBoolean(AUTO_REPORT_ENV, false);
    }

    public void setEnvReport(boolean value) {
        getSetting().putBoolean(AUTO_REPORT_ENV, value);
    }

    /**
     * @param flag the flag to set
     */
    public void setMeriDaemonClose(boolean flag) {
        getSetting().putBoolean(CLOSE_MERI_DAEMON, flag);
    }

    /**
     * @return true if close otherwise false
     */
    public boolean isMeriDaemonClose() {
        return getSetting().getBoolean(CLOSE_MERI_DAEMON);
    }

    /**
     * For indicating whether user has gone to setting page for purpose of accessibility
     * or virtual-home set
     */
    public void setAccessibilitySet(boolean flag) {
        getSetting().putBoolean(ACCESSIBILITY_SET, flag);
    }

    public boolean isAccessibilitySet() {
        // Defaults to false until the setter stores true.
        return getSetting().getBoolean(ACCESSIBILITY_SET, false);
    }

    /**
     * set db monitor params
     */
    public void setDBMonitorConfig(DBPerfMonitorConfig pConfig) {
        IPreferenceService service = getSetting();
        service.beginTransaction();
        try {
            service.putInt(DB_STAT_REPORT, pConfig.isReport);
            service.putInt(DB_STAT_NORMAL_REPORT, pConfig.isNormalReport);
            service.putInt(DB_STAT_ABNORMAL_REPORT, pConfig.isAbnormalReport);
            service.putInt(DB_STAT_THRESHOLD_QUERY, pConfig.thresholdOfAbnormalQuery);
            service.putInt(DB_STAT_THRESHOLD_UPDATE, pConfig.thresholdOfAbnormalUpdate);
            service.putInt(DB_STAT_THRESHOLD_BATCH, pConfig.thresholdOfAbnormalTrans);
            service.putInt(DB_STAT_DATA_SIZE, pConfig.dataSize);
            // The table info string is stored as given; this class does not parse it.
            service.putString(DB_STAT_TB_INFOS, pConfig.normalTbInfos);
        } finally {
            service.endTransaction();
        }
    }

    /**
     * get db monitor params
     */
    public DBPerfMonitorConfig getDBMonitorConfig() {
        IPreferenceService service = getSetting();
        DBPerfMonitorConfig pConfig = new DBPerfMonitorConfig();
        pConfig.isReport = service.getInt(DB_STAT_REPORT, 0);
        // A stored isReport below 1, including the default 0, returns right away. The other fields
        // then keep whatever a new DBPerfMonitorConfig holds, not the defaults listed below.
        if (1 > pConfig.isReport) return pConfig;
        pConfig.isNormalReport = service.getInt(DB_STAT_NORMAL_REPORT, 0);
        pConfig.isAbnormalReport = service.getInt(DB_STAT_ABNORMAL_REPORT, 0);
        // The defaults 500, 1500, 5000 and 5 apply only when reporting is on and the matching key
        // was never stored.
        pConfig.thresholdOfAbnormalQuery = service.getInt(DB_STAT_THRESHOLD_QUERY, 500);
        pConfig.thresholdOfAbnormalUpdate = service.getInt(DB_STAT_THRESHOLD_UPDATE, 1500);
        pConfig.thresholdOfAbnormalTrans = service.getInt(DB_STAT_THRESHOLD_BATCH, 5000);
        pConfig.dataSize = service.getInt(DB_STAT_DATA_SIZE, 5);
        pConfig.normalTbInfos = service.getString(DB_STAT_TB_INFOS, "");
        return pConfig;
    }

    /**
     * set db stat current size
     */
    public void setDBStatCurrentSize(int dataSize) {
        IPreferenceService service = getSetting();
        service.putInt(DB_STAT_CURRENT_SIZE, dataSize);
    }


    /**
     * get db stat current size
     */
    public int getDBStatCurrentSize() {
        // 0 is returned until a size has been stored.
        return getSetting().getInt(DB_STAT_CURRENT_SIZE, 0);
    }

    /**
     * set safe download switch
     * @param isOpen if true open safe download
     */
    public void setSafeDownLoadSwitch(boolean isOpen) {
        getSetting().putBoolean(OPEN_SAFE_DOWNLOAD, isOpen);
    }

    /**
     * whether open safe download
     * @return if true support safe download
     */
    public boolean isSafeDownLoadOpen() {
        // Safe download defaults to on, so the switch counts as open until false is stored.
        return getSetting().getBoolean(OPEN_SAFE_DOWNLOAD, true);
    }


    /**
     * for knox guide
     */
    public void setKnoxGuideSwitch(boolean isGuide) {
        getSetting().putBoolean(GUIDE_DISABLE_KNOX, isGuide);
    }

    public boolean getKnoxGuideSwitch() {
        // Defaults to true, so the guide counts as enabled until false is stored.
        return getSetting().getBoolean(GUIDE_DISABLE_KNOX, true);
    }

    /**
     * for PermissionAuth dialog
     */
    public void setUseSDK(boolean isOpen) {
        getSetting().putBoolean(USE_SDK, isOpen);
    }

    public boolean canUseSDK() {
        // Defaults to true, so the SDK counts as usable until false is stored.
        return getSetting().getBoolean(USE_SDK, true);
    }
    public void setFirstUserTime(long time) {
        getSetting().putLong(FIRST_USER_RUN_TIME, time);
    }

    public long getFirstUserTime() {
        // Defaults to -1, unlike getFirstRunTime, which defaults to 0. Callers must test for the
        // right sentinel.
        return getSetting().getLong(FIRST_USER_RUN_TIME, -1);
    }

    /**
     * Writes true only. No method here clears the flag, so once set it stays set.
     */
    public void setHasConnected() {
        getSetting().putBoolean(HAS_CONNECTED, true);
    }

    public boolean getHasConnected() {
        return getSetting().getBoolean(HAS_CONNECTED, false);
    }

    public void setTmsLiteSmsSwitch(boolean open) {
        getSetting().putBoolean(TMS_LITE_SMS_SWITCH, open);
    }

    public boolean getTmsLiteSmsSwitch() {
        return getSetting().getBoolean(TMS_LITE_SMS_SWITCH, false);
    }

    public void setRootSmsSwitch(boolean open) {
        getSetting().putBoolean(ROOT_SMS_SWITCH, open);
    }

    public boolean getRootSmsSwitch() {
        return getSetting().getBoolean(ROOT_SMS_SWITCH, true);
    }

    public void setLastCheckRootOpt(long time) {
        getSetting().putLong(LAST_CHECK_ROOT_OPT, time);
    }

    public long getLastCheckRootOpt() {
        // Uses the getLong overload with no default, so the value before the first write depends
        // on IPreferenceService.
        return getSetting().getLong(LAST_CHECK_ROOT_OPT);
    }

    public boolean isSmsSolutionByLiteEnable() {
        // Both the lite switch and the lite-enable flag must be true. Because && short-circuits,
        // the second key is not read when the switch is off (its default is false).
        return getTmsLiteSmsSwitch() && getSetting().getBoolean(SMS_Solution_BY_LITE_ENABLE);
    }

    public void setSmsSolutionByLiteEnable(boolean enable) {
        getSetting().putBoolean(SMS_Solution_BY_LITE_ENABLE, enable);
    }

    public boolean isSmsSolutionByRootEnable() {
        // Unlike the lite check, this reads only its own flag and does not consult the root
        // switch.
        return getSetting().getBoolean(SMS_Solution_BY_ROOT_ENABLE);
    }

    public void setSmsSolutionByRootEnable(boolean enable){
        getSetting().putBoolean(SMS_Solution_BY_ROOT_ENABLE, enable);
    }

    public boolean isSmsSolutionByFlaw() {
        return getSetting().getBoolean(SMS_Solution_BY_FLAW);
    }

    public void setSmsSolutionByFlaw(boolean enable){
        getSetting().putBoolean(SMS_Solution_BY_FLAW, enable);
    }

    /**
     * The permission group string itself is used as the key in the shared store. A group name
     * equal to any other key here would overwrite that entry.
     */
    public void setPermissionNotFirstRequest(String permissionGroup) {
        getSetting().putBoolean(permissionGroup, false);
    }

    public boolean isPermissionFirstRequest(String permissionGroup) {
        // Defaults to true, so every group counts as a first request until
        // setPermissionNotFirstRequest stores false for it.
        return getSetting().getBoolean(permissionGroup, true);
    }

    /**
     * for realtime protect guide setting
     * @param value the time when "don't remind me" button clicked in the setting guide
     */
    public void setRealtimeProtectGuideRuntimeCheck(long value) {
        getSetting().putLong(REALTIME_PROTECT_GUIDE_RUNTIME_CHECK, value);
    }
    public long getRealtimeProtectGuideRuntimeCheck() {
        // Falls back to REALTIME_PROTECT_GUIDE_RUNTIME_CHECK_DEFAULT_VALUE while nothing is
        // stored, so the result is never 0 unless 0 was written.
        return getSetting().getLong(REALTIME_PROTECT_GUIDE_RUNTIME_CHECK, NewConfigDao.REALTIME_PROTECT_GUIDE_RUNTIME_CHECK_DEFAULT_VALUE);
    }
    public void setInnerGuideDialogDayLimit(int value) {
        getSetting().putInt(INNER_GUIDE_DIALOG_DAY_LIMIT, value);
    }
    public int getInnerGuideDialogDayLimit() {
        // The inner and outer day and count limits each fall back to their own defaults (2, 3, 1
        // and 2) until a value is stored.
        return getSetting().getInt(INNER_GUIDE_DIALOG_DAY_LIMIT, NewConfigDao.INNER_GUIDE_DIALOG_DAY_LIMIT_DEFAULT_VALUE);
    }
    public void setOuterGuideDialogDayLimit(int value) {
        getSetting().putInt(OUTER_GUIDE_DIALOG_DAY_LIMIT, value);
    }
    public int getOuterGuideDialogDayLimit() {
        return getSetting().getInt(OUTER_GUIDE_DIALOG_DAY_LIMIT, NewConfigDao.OUTER_GUIDE_DIALOG_DAY_LIMIT_DEFAULT_VALUE);
    }
    public void setInnerGuideDialogCountLimit(int value) {
        getSetting().putInt(INNER_GUIDE_DIALOG_COUNT_LIMIT, value);
    }
    public int getInnerGuideDialogCountLimit() {
        return getSetting().getInt(INNER_GUIDE_DIALOG_COUNT_LIMIT, NewConfigDao.INNER_GUIDE_DIALOG_COUNT_LIMIT_DEFAULT_VALUE);
    }
    public void setOuterGuideDialogCountLimit(int value) {
        getSetting().putInt(OUTER_GUIDE_DIALOG_COUNT_LIMIT, value);
    }
    public int getOuterGuideDialogCountLimit() {
        return getSetting().getInt(OUTER_GUIDE_DIALOG_COUNT_LIMIT, NewConfigDao.OUTER_GUIDE_DIALOG_COUNT_LIMIT_DEFAULT_VALUE);
    }
    public void setInnerGuideDialogShowHistory(String value) {
        getSetting().putString(INNER_GUIDE_DIALOG_SHOW_HISTORY, value);
    }
    public String getInnerGuideDialogShowHistory() {
        // Show histories are opaque strings with an empty default; callers define their format.
        return getSetting().getString(INNER_GUIDE_DIALOG_SHOW_HISTORY, "");
    }
    public void setOuterGuideDialogShowHistory(String value) {
        getSetting().putString(OUTER_GUIDE_DIALOG_SHOW_HISTORY, value);
    }
    public String getOuterGuideDialogShowHistory() {
        return getSetting().getString(OUTER_GUIDE_DIALOG_SHOW_HISTORY, "");
    }

    public void setRunSolutionInRealtimeProtectGuide() {
        // Writes true only. No method here clears this flag.
        getSetting().putBoolean(REALTIME_PROTECT_GUIDE_RUN_SOLUTION, true);
    }
    public boolean isRunSolutionInRealtimeProtectGuide() {
        return getSetting().getBoolean(REALTIME_PROTECT_GUIDE_RUN_SOLUTION, false);
    }
    public void setRealtimeProtectGuideManualTime(long value) {
        getSetting().putLong(REALTIME_PROTECT_GUIDE_MANUAL_TIME, value);
    }
    public long getRealtimeProtectGuideManualTime() {
        return getSetting().getLong(REALTIME_PROTECT_GUIDE_MANUAL_TIME, 0);
    }
    public void setRealtimeProtectGranted() {
        // Writes true only. Unlike the helper result below, this grant flag has no reset method
        // here.
        getSetting().putBoolean(REALTIME_PROTECT_GRANT_RESULT, true);
    }
    public boolean isRealtimeProtectGranted() {
        return getSetting().getBoolean(REALTIME_PROTECT_GRANT_RESULT, false);
    }
    public void setRealtimeProtectGrantedByHelper() {
        getSetting().putBoolean(REALTIME_PROTECT_GRANT_HELPER_RESULT, true);
    }
    /**
     * The only way to clear the helper-grant flag back to false.
     */
    public void resetRealtimeProtectGrantedByHelper() {
        getSetting().putBoolean(REALTIME_PROTECT_GRANT_HELPER_RESULT, false);
    }
    public boolean isRealtimeProtectGrantedByHelper() {
        return getSetting().getBoolean(REALTIME_PROTECT_GRANT_HELPER_RESULT, false);
    }
    public void setRealtimeProtectGuideSolutionValid() {
        getSetting().putBoolean(REALTIME_PROTECT_GUIDE_SOLUTION_VALID, true);
    }
    public boolean isRealtimeProtectGuideSolutionValid() {
        return getSetting().getBoolean(REALTIME_PROTECT_GUIDE_SOLUTION_VALID, false);
    }
    public void setRealtimeProtectGuideSolutionEffect(boolean value) {
        getSetting().putBoolean(REALTIME_PROTECT_GUIDE_SOLUTION_EFFECT, value);
    }
    public boolean getRealtimeProtectGuideSolutionEffect() {
        return getSetting().getBoolean(REALTIME_PROTECT_GUIDE_SOLUTION_EFFECT, false);
    }
    public void setRealtimeProtectHelperSolutionId(int value) {
        getSetting().putInt(REALTIME_PROTECT_HELPER_SOLUTION_ID, value);
    }
    public int getRealtimeProtectHelperSolutionId() {
        // -1 means no helper solution id has been stored.
        return getSetting().getInt(REALTIME_PROTECT_HELPER_SOLUTION_ID, -1);
    }

    /**
     * for log report
     */
    public void setKeyBackOrHomeTouchTime(long value) {
        getSetting().putLong(KEY_BACK_OR_HOME_TOUCH_TIME, value);
    }
    public long getKeyBackOrHomeTouchTime() {
        return getSetting().getLong(KEY_BACK_OR_HOME_TOUCH_TIME, 0);
    }
    public void setIsBackToDesktop(boolean value) {
        getSetting().putBoolean(IS_BACK_TO_DESKTOP, value);
    }
    public boolean isBackToDesktop() {
        return getSetting().getBoolean(IS_BACK_TO_DESKTOP, false);
    }
    public void setQQSecureUsed() {
        // Writes true only; no method here clears this flag.
        getSetting().putBoolean(QQSECURE_USE_RESULT, true);
    }
    public boolean isQQSecureUsed() {
        return getSetting().getBoolean(QQSECURE_USE_RESULT, false);
    }
    public void setPermissionsGuidePageVisited() {
        // Writes true only; no method here clears this flag.
        getSetting().putBoolean(PERMISSIONS_GUIDE_PAGE_VISIT_RESULT, true);
    }
    public boolean isPermissionsGuidePageVisited() {
        return getSetting().getBoolean(PERMISSIONS_GUIDE_PAGE_VISIT_RESULT, false);
    }
    public void setGuidePageWithoutProtectSolution() {
        getSetting().putBoolean(GUIDE_PAGE_WITHOUT_PROTECT_SOLUTION, true);
    }
    public void resetGuidePageWithoutProtectSolution() {
        // Clears the flag that setGuidePageWithoutProtectSolution raises; the two share one key.
        getSetting().putBoolean(GUIDE_PAGE_WITHOUT_PROTECT_SOLUTION, false);
    }
    public boolean isGuidePageWithoutProtectSolution() {
        return getSetting().getBoolean(GUIDE_PAGE_WITHOUT_PROTECT_SOLUTION, false);
    }
    public void setHelperFeedbackClickResult(boolean value) {
        getSetting().putBoolean(HELPER_FEEDBACK_CLICK_RESULT, value);
    }
    public boolean isHelperFeedbackClicked() {
        return getSetting().getBoolean(HELPER_FEEDBACK_CLICK_RESULT, false);
    }
    public boolean getFloatWindowOpenOmmAdj() {
        // Defaults to false until the setter stores true.
        return getSetting().getBoolean(FLOAT_WINDOW_OPEN_OOM_ADJ, false);
    }
    public void setFloatWindowOpenOmmAdj(boolean flag) {
        getSetting().putBoolean(FLOAT_WINDOW_OPEN_OOM_ADJ, flag);
    }

    public boolean isVerifyCodeOpen() {
        // Defaults to true, so the verify-code switch counts as open until false is stored.
        return getSetting().getBoolean(IS_SMS_VERIFY_CODE_OPEN, true);
    }

    public void setVerifyCodeOpen(boolean flag) {
        getSetting().putBoolean(IS_SMS_VERIFY_CODE_OPEN, flag);
    }

    public boolean canAutoSWhenBoot() {
        // Defaults to false, the opposite of getAutoBoot, even though both are boot-related flags
        // under different keys.
        return getSetting().getBoolean(AUTO_START_WHEN_BOOT, false);
    }

    public void setAutoSWhenBoot(boolean canAutoBoot) {
        getSetting().putBoolean(AUTO_START_WHEN_BOOT, canAutoBoot);
    }
}
