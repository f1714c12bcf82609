/*
 * Reads legacy settings from the "SettingInfo" preference store. The singleton is built once from
 * the application context, and its constructor takes the storage service from ServiceCenter and
 * opens that store, so every method shares one IPreferenceService. Each getter reads one key with
 * a fixed default, some defaults coming from string resources. The pickproof mobile, password and
 * name values pass through CryptorUtils.getDecodeString before return, and only the antithief
 * open-with-QQ flag has a setter.
 */
package com.tencent.qqpimsecure.dao;

import android.content.Context;

import com.meri.service.ServiceCenter;
import com.tencent.qqpimsecure.R;
import com.tencent.server.base.QQSecureApplication;

import meri.service.IPreferenceService;
import meri.service.StorageService;
import meri.util.CryptorUtils;

/**
 * 旧配置dao，该类里的方法均不要再新增，只需要维护从之前的dao拿到配置的逻辑即可，已经重构过的方法直接删除，并且不要有对应的get/set了。
 */
public class OldConfigDao {

	/**
	 * Set once in the constructor; used for string resources and by CryptorUtils.
	 */
	private Context mContext = null;

	// 非用户可见的现在数据配置文件
	private final String SETTING_INFOS = "SettingInfo";
	// 首次启动时间
	private final String FIRST_RUN_TIME = "first_run_time";

	/**
	 * Holds the last recorded build version code, which AppUsedStateDao compares with the running
	 * one.
	 */
	private final String APP_CODE_VERSION = "app_code_version";

	// 是否铲起所有sdcard目录是否更新完成
	private final String FILE_SAFE_ALL_SDCARDS_UPDATE_FINISH = "file_safe_all_sdcards_update_finish";

	private final String IS_MOBILE_ANTITHIEF_IMMEDIATLY_OPEN_WITHQQ = "is_mobile_antithief_immediatly_open_withqq";

	private final String IS_MOBILE_ANTITHIEF_HAVE_NO_QQ_OPEN_OLD = "is_mobile_antithief_have_no_qq_open_old";

	/* 保密空间密码 */
	private final String PRIVATE_SPACE_PASSWORD = "private_space_password";

    /* 验证模式 */
    private final String SECURE_ATTENTION_MODE = "secure_attention_mode";

    /* 保密空间是否恢复过数据 */
    private final String FILE_SAFE_HAS_RESTORE = "file_safe_has_restore";

    /* 保密信息通知标题 */
    private final String SECURE_SMS_NOTICE_TITLE = "secure_message_title";
    /* 保密信息通知内容 */
    private final String SECURE_SMS_NOTICE_BODY = "secure_message_content";
    /* 保密电话通知标题 */
    private final String SECURE_CALL_NOTICE_TITLE = "secure_call_notice_title";
    /* 保密电话通知内容 */
    private final String SECURE_CALL_NOTICE_BODY = "secure_call_notice_body";
    
    /* 保密电话类型 */
    private final String SECURE_CALL_MODE = "secure_call_mode";
    
	// 上次当前运行的SDK版本
	private final String LAST_RUNNING_SDK_VERSION = "last_running_sdk_version";
	
	/* 失密防护-是否打开 */
	private static final String PICKPROOFSTATUS = "pickproof_new";
	/* 失密防护-手机邮箱 */
	private static final String PICKPROOF_MOBILE = "pickproof_mobile_new";
	/* 失密防护-手机口令 */
	private static final String PICKPROOF_PWD = "pickproof_pwd_new";
	/* 失密防护-是否锁机 */
	private static final String PICKPROOF_LOCK = "pickproof_lock_new";
	/* 失密防护-绑定机卡号 */
	private static final String PICKPROOF_IMSI = "pickproof_imsi_new";
	/* 失密防护-手机卡变更提醒短信 */
	private static final String PICKPROOF_CHANGE_SMS_SEND_IMSI = "pickproof_cg_sms_send_imsi";
	/* 软锁开关 */
	private static final String PICKPROOF_SIM_LOCK = "pickproof_sim_lock_new";
	/* 紧急联系人通知 */
	private static final String PICKPROOF_URGENT_CONTACT_NOTIFY = "pickproof_urgent_contact_notify";
	/* 失密防护-手机名称 */
	private static final String PICKPROOF_NAME = "pickproof_name_new";
	/* 失密防护-安全手机 */
	private static final String PICKPROOF_SAFEPHONE_NAME = "pickproof_safephone_name_new";
	/* 失密防护-反馈计数 */
	private static final String PICKPROOF_FEEDBACK_COUNT = "pickproof_feedback_count_new";
	/* 失密防护-反馈时间 */
	private static final String FEEDBACK_FEEDBACK_TIME = "pickproof_feedback_time_new";
	/* 失密防护-引导开通 */
	private static final String PICKPROOF_QQ_BIND_GUIDE = "pickproof_qq_bind_guide";
	/*
	 * 隐私保险箱密码存储数据对应key值
	 * */
	private static final String FILE_SAFE_PASSWORD = "FileSafePassword";
	/**
	 * 隐私保险箱用户首次设置保密QQ时的数据对应key值
	 */
	private static final String PRIVACY_SAFE_QQ_FIRST_SET = "PrivacySafeQQFirstSet";
	
	/**
	 * 是否首次展示隐私保险箱介绍
	 */
	private static final String FIRST_SHOW_PRIVACY_INTRODUCE = "first_show_privacy_introduce";
	/**
	 * 隐私保险箱用户登陆QQ，即使用QQ登陆上隐私保险箱时的登陆密码类型
	 * 对应preferenceService数据中key的值
	 */
	private static final String PRIVACY_LOGIN_PASSWORD_TYPE = "PrivacyLoginPasswordType";
	
	/**
	 * 隐私保险箱统一口令对应的类型值
	 */
	private static final String PRIVACY_PASSWORD_TYPE = "PrivacyPasswordType";
	
	/**
	 * 用户使用的用来验证身份的保密QQ
	 * 对应preferenceService数据中key的值
	 */
	private static final String PRIVACY_SAFE_QQ = "PrivacySafeQQ";

	/**
	 * Key of the privacy lock switch, which reads as on when never stored.
	 */
	private static final String PRIVACY_LOCK_SWITCH = "PrivacyLockSwitch";
	
	/**
	 * Created lazily in getInstance under a class-level lock.
	 */
	private static OldConfigDao instance = null;
	
	/**
	 * Store opened once in the constructor; every getter and the one setter go through it.
	 */
	private IPreferenceService setting;
	private StorageService mStorageService;

	private OldConfigDao(Context context) {
		mContext = context;
        // The host service registered under 9 is cast to StorageService; the cast fails at
        // construction if another type comes back.
        mStorageService = (StorageService)ServiceCenter.getHostUseService(9);
        setting = mStorageService.getPreferenceService(SETTING_INFOS);
	}

	public static OldConfigDao getInstance() {
		if (instance == null) {
			// The second null check inside the lock keeps two threads racing on first use from
			// building two instances.
			synchronized (OldConfigDao.class) {
				if (instance == null) {
					// Always built from the application context, never a caller's.
					instance = new OldConfigDao(QQSecureApplication.getContext());
				}
			}
		}
		return instance;
	}

	public int getAPP_CODE_VERSION() {
		// -1 means no version was recorded; AppUsedStateDao treats any value not above zero as
		// missing.
		return setting.getInt(APP_CODE_VERSION, -1);
	}

	public long getFirstRunTime() {
		// 0 when no first run time was stored.
		return setting.getLong(FIRST_RUN_TIME, 0);
	}

	public boolean isFileSafeAllSdcardsUpdateFinish() {
		return setting.getBoolean(FILE_SAFE_ALL_SDCARDS_UPDATE_FINISH, false);
	}

	public String getSecureSpacePassWord() {
		// Empty string, not null, when no password was stored.
		return setting.getString(PRIVATE_SPACE_PASSWORD, "");
	}

	public int getSecureAttentionMode() {
		// Mode 5 when unset.
		return setting.getInt(SECURE_ATTENTION_MODE, 5);
	}

    public boolean hasFileSafeRestore() {
        return setting.getBoolean(FILE_SAFE_HAS_RESTORE, false);
    }
    
    public String getSecureSMSNoticeBody() {
        // The resource string is loaded on every call, even when a stored value exists, because
        // Java evaluates the default argument before getString runs.
        return setting.getString(SECURE_SMS_NOTICE_BODY,mContext.getResources().getString(R.string.NIN_YOU_XIN_DE_XIAO_XI));
    }

    public String getSecureSMSNoticeTitle() {
        // Shares its fallback resource with getSecureCallNoticeTitle.
        return setting.getString(SECURE_SMS_NOTICE_TITLE, mContext.getResources().getString(R.string.TI_SHI));
    }

    public String getSecureCallNoticeBody() {
        return setting.getString(SECURE_CALL_NOTICE_BODY,mContext.getResources().getString(R.string.NIN_YOU_XIN_DE_LAI_DIAN));
    }

    public String getSecureCallNoticeTitle() {
        return setting.getString(SECURE_CALL_NOTICE_TITLE, mContext.getResources().getString(R.string.TI_SHI));
    }


    public long getDataBackSecureSmsChangeTime() {
        // These four backup timestamps use inline key literals instead of constants, and each
        // defaults to 0.
        return setting.getLong("data_back_secure_sms_change_time", 0);
    }

    public long getDataBackSecureContactChangeTime() {
        return setting.getLong("data_back_secure_contact_change_time", 0);
    }

    public long getDataBackSecureSmsBackupTime() {
        return setting.getLong("data_back_secure_sms_backup_time", 0);
    }

    public long getDataBackSecureContactBackupTime() {
        return setting.getLong("data_back_secure_contact_backup_time", 0);
    }

    public String[] getCacheDataWhiteList() {
        // Builds a new AppUsedStateDao on each call just to read this app's package name, giving a
        // one-entry list.
        String[] ret = {  DaoCreator.createAppUsedStateDao().MY_PACKAGE_NAME };
        return ret;
    }

    public int getSecureCallMode() {
		return setting.getInt(SECURE_CALL_MODE, 0);
    }


    public String getSecureSpaceName() {
        // Falls back to the literal "secure space" rather than a resource string.
        return setting.getString("private_space_name", "secure space");
    }

	public int getLastRunningSdkVersion() {
		// -1 when no SDK version was recorded.
		return setting.getInt(LAST_RUNNING_SDK_VERSION, -1);
	}

    public boolean getPickproofStatus() {
        return setting.getBoolean(PICKPROOFSTATUS, false);
    }

    public String getPickproofMobile() {
        // A missing key returns null before decoding; otherwise CryptorUtils decodes the stored
        // text with the app context.
        String base64Mobile = setting.getString(PICKPROOF_MOBILE, null);
        if (null == base64Mobile)
            return null;
        String decodeString = CryptorUtils.getDecodeString(mContext, base64Mobile);
        return decodeString;
    }

    public String getPickproofPassword() {
        String base64PWD = setting.getString(PICKPROOF_PWD, null);
        if (null == base64PWD)
            return null;
        String decodeString = CryptorUtils.getDecodeString(mContext, base64PWD);
        return decodeString;
    }

    public boolean getPickproofLockCmd() {
        return setting.getBoolean(PICKPROOF_LOCK, false);
    }

    public boolean getPickproofSimLock() {
        return setting.getBoolean(PICKPROOF_SIM_LOCK, false);
    }

    public boolean getUrgentContactNotify() {
        return setting.getBoolean(PICKPROOF_URGENT_CONTACT_NOTIFY, false);
    }

    public String getPickproofImsi() {
        // Returned as stored, unlike the mobile, password and name values.
        return setting.getString(PICKPROOF_IMSI, null);
    }

    public boolean isSimChangeSmsSend(String imsi) {
        if (imsi == null) {
            return false;
        }
        // Example: with "A" stored, "A" gives true and "B" gives false; a null argument or an
        // empty or missing record gives false.
        String lastSendImsi = setting.getString(PICKPROOF_CHANGE_SMS_SEND_IMSI, null);
        if (lastSendImsi == null || lastSendImsi.length() <= 0) {
            return false;
        }
        if (imsi.equals(lastSendImsi)) {
            return true;
        }
        return false;
    }

    public String getPickproofName() {
        // Same decode path as getPickproofMobile.
        String base64PWD = setting.getString(PICKPROOF_NAME, null);
        if (null == base64PWD)
            return null;
        String decodeString = CryptorUtils.getDecodeString(mContext, base64PWD);
        return decodeString;
    }

    public String getPickProofSafePhoneName() {
        // Not decoded, unlike getPickproofName.
        return setting.getString(PICKPROOF_SAFEPHONE_NAME, null);
    }

    public int getPickproofFeedbackMod() {
        // Reads the feedback count key; 0 when unset.
        return setting.getInt(PICKPROOF_FEEDBACK_COUNT,0);
    }

    public long getPickproofFeedbackTime() {
        return setting.getLong(FEEDBACK_FEEDBACK_TIME, 0);
    }

    public int getPickproofQQBindGuide() {
        return setting.getInt(PICKPROOF_QQ_BIND_GUIDE, 0);
    }
    
    public String getFileSafePassword() {
		// Empty string when no password was stored.
		return setting.getString(FILE_SAFE_PASSWORD, "");
	}
    
    public boolean isPrivacySafeQQFirstSet() {
        // Defaults to true, so a store that never saw this key reports the first set as still
        // pending.
        return setting.getBoolean(PRIVACY_SAFE_QQ_FIRST_SET, true);
    }
    
    public String getPrivacySafeQQ() {
        return setting.getString(PRIVACY_SAFE_QQ, "");
    }
    
    /**
     * 获取通过qq登陆上隐私保险箱时使用qq登陆时对应的口令类型，默认为普通口令
     */
    public int getPrivacyLoginPasswordType() {
    	return setting.getInt(PRIVACY_LOGIN_PASSWORD_TYPE, 0);
    }
    
    /**
     * 登陆上隐私保险箱时设置的统一口令类型
     */
    public int getPrivacyUnifiedPasswordType() {
    	// Defaults to 1, unlike the login type's 0.
    	return setting.getInt(PRIVACY_PASSWORD_TYPE, 1);
    }
    
    public boolean isPrivacyLockSwitch() {
        return setting.getBoolean(PRIVACY_LOCK_SWITCH, true);
    }
    
    public boolean isFirstShowPrivacyIntroduce() {
        // True until something stores false.
        return setting.getBoolean(FIRST_SHOW_PRIVACY_INTRODUCE, true);
    }
    
    public void setIsMobileAntithiefImmediatlyOpenWithQQ(boolean flag) {
    	// The only write in this class; it goes to the same shared store that the getters read.
    	setting.putBoolean(IS_MOBILE_ANTITHIEF_IMMEDIATLY_OPEN_WITHQQ, flag);
    }
    
    public boolean isMobileAntithiefImmediatlyOpenWithQQ() {
    	// Both antithief flags read false when never stored.
    	return setting.getBoolean(IS_MOBILE_ANTITHIEF_IMMEDIATLY_OPEN_WITHQQ, false);
    }
    
    public boolean isMobileAntithiefHaveNoQQOpenOld() {
    	return setting.getBoolean(IS_MOBILE_ANTITHIEF_HAVE_NO_QQ_OPEN_OLD, false);
    }
}
