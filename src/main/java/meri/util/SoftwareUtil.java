/*
 * Helpers for app management: sorting app lists by display name, installing an APK without user
 * interaction and reporting the outcome, launching apps and URLs, reading system properties to
 * detect vendor UI versions, and opening the device-admin settings for a package. Silent install
 * runs through a singleton whose constructor fills a shared static map from installer failure
 * tokens to localized messages and error codes. InstallApkSilence checks and parses the file,
 * broadcasts a start event, checks free space under a lock, and installs through the host
 * system-info service. It then turns the installer's text output into a success or failure
 * broadcast, plus optional toasts. Property lookups try the build properties file before running
 * getprop.
 */
package meri.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.meri.common.FakePi;
import com.meri.service.ServiceCenter;
import com.tencent.qqpimsecure.R;
import com.tencent.qqpimsecure.model.RunningProcessEntity;
import com.tencent.server.base.QQSecureApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import meri.pluginsdk.AFP;
import meri.pluginsdk.PluginIntent;
import meri.service.phoneinfo.SystemInfoService;

import pelmelix.common.PELMELIXContext;
import pelmelix.common.creator.ManagerCreatorC;
import pelmelix.common.module.software.AppEntity;
import pelmelix.common.module.software.SoftwareManager;
import pelmelix.common.tcc.PinyinMatch;
import pelmelix.common.utils.Log;
import pelmelix.common.utils.SDKUtil;

import uilib.components.QToast;

public class SoftwareUtil {
    /**
     * Tag passed to Log for the errors this class logs.
     */
    public static final String TAG = "TAG";
    /**
     * Broadcast actions sent by the install flow; each carries the package name and version code
     * extras below, and the fail action also carries INSTALL_ERROR_CODE.
     */
    public static final String TENCENT_SECURE_INSTALL_APK_SILENCE_START = "tc_secure_install_apk_silence_start";
    public static final String TENCENT_SECURE_INSTALL_APK_SILENCE_FAIL = "tc_secure_install_apk_silence_fail";
    public static final String TENCENT_SECURE_INSTALL_APK_SUCCESS = "tc_secure_install_apk_silence_success";

    public static final String INSTALL_APK_PACKAGENAME = "install_apk_packagename";
    public static final String INSTALL_APK_VERSIONCODE = "install_apk_versioncode";
    public static final String INSTALL_APK_ABSOLUTEPATH = "install_apk_absolutepath";
    public static final String INSTALL_ERROR_CODE = "install_error_code";

    /**
     * System property keys read through getSystemProperty; the first drives the isMiui checks, the
     * second getEmuiVersion.
     */
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String KEY_EMUI_VERSION_NAME = "ro.build.version.emui";

    /**
     * Each failure token pairs with the numeric code broadcast for it; the tokens are the keys of
     * mInstallError and must match the text left after InstallApkSilence strips the installer
     * output.
     */
    public static final String INSTALL_FAILED_INVALID_APK = "INSTALL_FAILED_INVALID_APK";
    public static final int INSTALL_FAILED_INVALID_APK_ERRORCODE = -2;

    public static final String INSTALL_FAILED_INSUFFICIENT_STORAGE = "INSTALL_FAILED_INSUFFICIENT_STORAGE";
    public static final int INSTALL_FAILED_INSUFFICIENT_STORAGE_ERRORCODE = -4;

    public static final String INSTALL_FAILED_OLDER_SDK = "INSTALL_FAILED_OLDER_SDK";
    public static final int INSTALL_FAILED_OLDER_SDK_ERRORCODE = -12;

    public static final String INSTALL_FAILED_NEWER_SDK = "INSTALL_FAILED_NEWER_SDK";
    public static final int INSTALL_FAILED_NEWER_SDK_ERRORCODE = -14;

    public static final String INSTALL_FAILED_INTERNAL_ERROR = "INSTALL_FAILED_INTERNAL_ERROR";
    public static final int INSTALL_FAILED_INTERNAL_ERROR_ERRORCODE = -110;

    public static final String INSTALL_FAILED_MEDIA_UNAVAILABLE = "INSTALL_FAILED_MEDIA_UNAVAILABLE";
    public static final int INSTALL_FAILED_MEDIA_UNAVAILABLE_ERRORCODE = -20;

    public static final String INSTALL_PARSE_FAILED_INCONSISTENT_CERTIFICATES = "INSTALL_PARSE_FAILED_INCONSISTENT_CERTIFICATES";
    public static final int INSTALL_PARSE_FAILED_INCONSISTENT_CERTIFICATES_ERRORCODE = -104;

    /**
     * Code broadcast for low storage, for failure tokens not in mInstallError, and for installer
     * output with neither Success nor Failure.
     */
    public static final int INSTALL_OTHER_ERRORCODE = 1000;

    /**
     * Values for the flag argument of gotoOutBrowser; any other value behaves like
     * SHOW_BROWSER_LIST and leaves the view intent unresolved.
     */
    public static final int QQBROWSER_DEFAULT = 0;
    public static final int USE_SYSTEM_DEFAULT = 1;
    public static final int SHOW_BROWSER_LIST = 2;

    /**
     * Created eagerly when the class loads, so getSoftwareUtil builds a new instance only if this
     * field was cleared.
     */
    static SoftwareUtil mSoftwareUtil = new SoftwareUtil();

    public static SoftwareUtil getSoftwareUtil()
    {
        if(mSoftwareUtil == null)
        {
            mSoftwareUtil = new SoftwareUtil();
        }

        return mSoftwareUtil;
    }


    /**
     * Fills the static mInstallError map with localized messages from the application context;
     * because the map is static, each new instance replaces it. Any failure here is printed and
     * swallowed, leaving the map in whatever state it reached.
     */
    SoftwareUtil()
    {
        try
        {
            Context context = PELMELIXContext.getApplicaionContext();
            mInstallError = new HashMap<String, ErrorInfo>();
            mInstallError.put(INSTALL_FAILED_INVALID_APK, new ErrorInfo(context.getString(R.string.invalid_apk), INSTALL_FAILED_INVALID_APK_ERRORCODE));
            mInstallError.put(INSTALL_FAILED_INSUFFICIENT_STORAGE, new ErrorInfo(context.getString(R.string.no_enough_storge),INSTALL_FAILED_INSUFFICIENT_STORAGE_ERRORCODE));
            mInstallError.put(INSTALL_FAILED_OLDER_SDK, new ErrorInfo(context.getString(R.string.sdk_older),INSTALL_FAILED_OLDER_SDK_ERRORCODE));
            mInstallError.put(INSTALL_FAILED_NEWER_SDK, new ErrorInfo(context.getString(R.string.sdk_newer),INSTALL_FAILED_NEWER_SDK_ERRORCODE));
            mInstallError.put(INSTALL_FAILED_INTERNAL_ERROR, new ErrorInfo(context.getString(R.string.android_system_problem),INSTALL_FAILED_INTERNAL_ERROR_ERRORCODE));
            mInstallError.put(INSTALL_FAILED_MEDIA_UNAVAILABLE, new ErrorInfo(context.getString(R.string.sdcard_can_not_be_use),INSTALL_FAILED_MEDIA_UNAVAILABLE_ERRORCODE));
            mInstallError.put(INSTALL_PARSE_FAILED_INCONSISTENT_CERTIFICATES, new ErrorInfo(context.getString(R.string.certificates_problem),INSTALL_PARSE_FAILED_INCONSISTENT_CERTIFICATES_ERRORCODE));
        } catch(Throwable e)
        {
            e.printStackTrace();
        }

    }
	
	/**
	 * Sorts in place using Chinese-locale collation of app names; null or empty lists are left
	 * untouched.
	 */
	public static void sortByAlpha(List<? extends AppEntity> dataList)
	{
		if (dataList == null || dataList.size() == 0){
			return ;
		}
		
		Collections.sort(dataList, new AlphaComparator()); 
	}
	
	/**
	 * Entries with no name sort first: an entry that is null, or whose getAppName throws or
	 * returns null, compares equal to another such entry and below any named one. A null entry
	 * lands here because its getAppName call throws and the exception is ignored.
	 */
	static class AlphaComparator implements Comparator<AppEntity> {
		Collator sCollator = java.text.Collator.getInstance(java.util.Locale.CHINA); 
		@Override
		public int compare(AppEntity obj1, AppEntity obj2) {
			String str1 = null;
			String str2 = null;
			try {
				str1 = obj1.getAppName();
			} catch (Exception ignore) {
			}
			try {
				str2 = obj2.getAppName();
			} catch (Exception ignore) {
			}
			
			if(obj1 == null || str1 == null){
				return (obj2 == null || str2 == null) ? 0 : -1;
			}
			if(obj2 == null || str2 == null){
				return 1;
			}
			
			return sCollator.compare(str1, str2);
		}
	 }

    /**
     * Sorts in place by the string PinyinMatch.match derives from each app name, compared with
     * English collation, so order follows that converted form rather than the raw characters.
     */
    public static void sortByFirstAlpha(List<? extends AppEntity> dataList)
    {
        if (dataList == null || dataList.size() == 0){
            return ;
        }

        Collections.sort(dataList, new FirstAlphaComparator());
    }

    /**
     * Same null-first rules as AlphaComparator, applied to the matched strings; a name that match
     * cannot convert counts as missing. Each comparator builds its own PinyinMatch, so every sort
     * call constructs one.
     */
    static class FirstAlphaComparator implements Comparator<AppEntity> {
        Collator sCollator = java.text.Collator.getInstance(Locale.ENGLISH);
        PinyinMatch pinYinMatch = new PinyinMatch(QQSecureApplication.getContext());
        @Override
        public int compare(AppEntity obj1, AppEntity obj2) {
            String str1 = null;
            String str2 = null;
            try {
                str1 = pinYinMatch.match(obj1.getAppName());
            } catch (Exception ignore) {
            }
            try {
                str2 = pinYinMatch.match(obj2.getAppName());
            } catch (Exception ignore) {
            }

            if(obj1 == null || str1 == null){
                return (obj2 == null || str2 == null) ? 0 : -1;
            }
            if(obj2 == null || str2 == null){
                return 1;
            }

            return sCollator.compare(str1, str2);
        }
    }

    /**
     * Same ordering as sortByFirstAlpha, keyed on the mAppName field of running-process entries.
     */
    public static void sortRunningProcessEntityByFirstAlpha(List<? extends RunningProcessEntity> dataList)
    {
        if (dataList == null || dataList.size() == 0){
            return ;
        }

        Collections.sort(dataList, new runningProcessEntityFirstAlphaComparator());
    }

    static class runningProcessEntityFirstAlphaComparator implements Comparator<RunningProcessEntity> {
        Collator sCollator = java.text.Collator.getInstance(Locale.ENGLISH);
        PinyinMatch pinYinMatch = new PinyinMatch(QQSecureApplication.getContext());
        @Override
        public int compare(RunningProcessEntity obj1, RunningProcessEntity obj2) {
            String str1 = null;
            String str2 = null;
            try {
                str1 = pinYinMatch.match(obj1.mAppName);
            } catch (Exception ignore) {
            }
            try {
                str2 = pinYinMatch.match(obj2.mAppName);
            } catch (Exception ignore) {
            }

            if(obj1 == null || str1 == null){
                return (obj2 == null || str2 == null) ? 0 : -1;
            }
            if(obj2 == null || str2 == null){
                return 1;
            }

            return sCollator.compare(str1, str2);
        }
    }

	
	/**
	 * Shows toasts and the fallback installer on failure; see the four-argument overload.
	 */
	public boolean InstallApkSilence(String Absolutepath,String packagename,int versioncode)
	{
		return InstallApkSilence(Absolutepath,packagename,versioncode, true);
	}
	
	/**
	 * Returns true only when the installer output contains Success or the same version code ends
	 * up installed. packagename and versioncode feed logging and the fail broadcast sent before
	 * the file is parsed; later broadcasts use the values read from the APK itself.
	 */
	public boolean InstallApkSilence(String Absolutepath, String packagename, int versioncode, boolean showTip) {
		Context context = QQSecureApplication.getContext();
		if (Absolutepath == null || Absolutepath.equals("")) {
			if(showTip) {
				QToast.ShowShortToast(context, R.string.apkfile_not_exit);
			}
			return false;
		}
		File file = new File(Absolutepath);
		if (file == null || file.exists() == false) {
			if(showTip) {
				QToast.ShowShortToast(context, R.string.apkfile_not_exit);
			}
			return false;
		}

		SystemInfoService infoService = (SystemInfoService) ServiceCenter.getHostUseService(12);
        SoftwareManager softWareManager = (SoftwareManager) pelmelix.common.creator.ManagerCreatorC.getManager(SoftwareManager.class);
		
		// A null result means the file is not a readable APK and is reported with the invalid-APK
		// code.
		AppEntity app = softWareManager.getApkInfo(Absolutepath, 77);
        if (app == null) {
			sendFailBroadcast(packagename, versioncode,INSTALL_FAILED_INVALID_APK_ERRORCODE);
			Log.i("InstallApkSilence", "broken app");
			if(showTip) {
				QToast.ShowShortToast(context, context.getString(R.string.install_fail));
			}
			return false;
		}

		Log.i("InstallApkSilence", packagename + " Start");
		
		// The start broadcast goes out before the space check, so listeners can get a start
		// followed by a fail with INSTALL_OTHER_ERRORCODE when space is short.
		sendStartBroadcast(app);
		
		String resultstr = null;
		
		long length = new File(Absolutepath).length();
		// Locking on this instance serializes the space check and the install, so concurrent
		// installs through the singleton cannot both pass the check against the same free space.
		synchronized (SoftwareUtil.this) {
			boolean ret = checkSpaceFree(length);
			if (ret) {
					// The first argument selects silent install; the returned string is the
					// installer's text output, parsed below.
					resultstr = infoService.installApp(true,
							Absolutepath, null, 0);
			} else {
				// 空间不足，需要弹出系统安装界面
				if(showTip) {
					infoService.installApp(false,
							Absolutepath, null, 0);
				}
				// A low-space failure returns before the counters below, so it is counted neither
				// as an attempt nor as a failure.
				sendFailBroadcast(app, INSTALL_OTHER_ERRORCODE);
				return false;
			}
		}
		// 行为监测，上报静默安装总次数
        FeatureUtil.reportAction(FakePi.getInstance().getPluginContext(), 28077, 4);


		// Success is detected by substring, so any output containing Success counts.
		if (resultstr != null && resultstr.contains("Success")) {
			Log.i("InstallApkSilence", packagename + " successs");
			sendSucessBroadcast(app);
			return true;
		} else {
			boolean result = false;
			boolean hasUpdate = false;
			int errorCode = 0;
			// Without Success in the output, the installed package is checked: an equal version
			// code means the install took effect anyway, and a higher one sets hasUpdate.
			AppEntity resAppEntity = infoService.getAppInfo(app.getPackageName(), 73);
			if (resAppEntity != null) {
				if (resAppEntity.getVersionCode() == app.getVersionCode()) {
					sendSucessBroadcast(app);
					return true;
				} else if (resAppEntity.getVersionCode() > app.getVersionCode()){
					hasUpdate = true;
				}
			} 
			
			if (resultstr != null && resultstr.contains("Failure")) {
				Log.i("InstallApkSilence", packagename + " Failure "+ resultstr);
				result = false;
				// Example: output "pkg\nFailure [INSTALL_FAILED_OLDER_SDK]" keeps the text after
				// the first newline, then strips Failure, spaces and brackets, leaving
				// INSTALL_FAILED_OLDER_SDK, which maps to code -12. With no newline, indexOf gives
				// -1 and substring(0) keeps the whole string.
				int i = resultstr.indexOf("\n");
				resultstr = resultstr.substring(i + 1);
				resultstr = resultstr.replace("Failure", "");
				resultstr = resultstr.replace(" ", "");
				resultstr = resultstr.replace("[", "");
				resultstr = resultstr.replace("]", "");
				// Tokens not in the map fall back to INSTALL_OTHER_ERRORCODE and a generic
				// message.
				if (mInstallError.get(resultstr) != null) {
					errorCode = mInstallError.get(resultstr).errorcode;
					sendFailBroadcast(app,errorCode);
					if(showTip) {
						String value = mInstallError.get(resultstr).errorstr;
						QToast.ShowShortToast(context, value);
					}
				} else {
					sendFailBroadcast(app, INSTALL_OTHER_ERRORCODE);
					if(showTip) {
						QToast.ShowShortToast(context, context.getString(R.string.install_fail_silent));
					}
				}
			} else {
				// Covers null output as well as output with neither Success nor Failure; both are
				// broadcast with INSTALL_OTHER_ERRORCODE.
				if ("".equals(resultstr)) {
					Log.i("InstallApkSilence", packagename + " Failure  空");
				} else {
					Log.i("InstallApkSilence", packagename + " Failure " + resultstr);
				}
				sendFailBroadcast(app, INSTALL_OTHER_ERRORCODE);
				if(showTip) {
					QToast.ShowShortToast(context, context.getString(R.string.install_fail_silent));
				}
			}

			if(showTip) {
				// After any failure that reaches here, the interactive installer is opened for the
				// same file so the user can retry by hand.
				infoService.installApp(false, Absolutepath, null, 0);
			}
			
			// 已安装更高版本时不上报失败
			if (!hasUpdate) {
				// errorCode is 0 unless a known failure token was matched.
				saveSilentInstallFail(length, errorCode);
			}
			return result;
		}

	}

	// 需要APK原始文件的2倍，再加总空间10%的buffer（有上限）
	final static int APK_NEED_FREE_SPACE_RATIO = 2;
	/**
	 * Percentage of total internal storage used as the buffer; the storage card uses the fixed
	 * MAX_APK_NEED_FREE_SPACE_SD_BUFFER instead.
	 */
	final static long APK_NEED_FREE_SPACE_BUFFER = 10;
	final static long MAX_APK_NEED_FREE_SPACE_BUFFER = 550 * 1024L * 1024L;
	final static long MAX_APK_NEED_FREE_SPACE_SD_BUFFER = 50 * 1024L * 1024L;

	/**
	 * Returns true only if both internal storage and the storage card have room; an exception
	 * while reading sizes counts as not enough space. Sizes are compared with the file length, so
	 * they are treated as bytes.
	 */
	boolean checkSpaceFree(long length) {
		try{
			pelmelix.common.utils.PhoneInfoUtil.SizeInfo sizeInfo = new pelmelix.common.utils.PhoneInfoUtil.SizeInfo();
			pelmelix.common.utils.PhoneInfoUtil.getPhoneStorageSize(sizeInfo);
			// Example: a 100 MB APK on a device with 64 GB total gets buffer min(6.4 GB, 550 MB) =
			// 550 MB, needing at least 750 MB free; with 2 GB total the buffer is about 205 MB,
			// needing about 405 MB.
			long buffer = sizeInfo.totalSize * APK_NEED_FREE_SPACE_BUFFER / 100;
			if (buffer >= MAX_APK_NEED_FREE_SPACE_BUFFER) {
				buffer = MAX_APK_NEED_FREE_SPACE_BUFFER;
			}
			if (sizeInfo.availdSize >= length * APK_NEED_FREE_SPACE_RATIO
					+ buffer) {
			} else {
				return false;
			}
			// 内存空间检测通过，开始检测SD卡
			pelmelix.common.utils.PhoneInfoUtil.SizeInfo sizeInfo2 = new pelmelix.common.utils.PhoneInfoUtil.SizeInfo();
			pelmelix.common.utils.PhoneInfoUtil.getStorageCardSize(sizeInfo2);
			// Example: the same 100 MB APK needs at least 250 MB free on the card, twice the file
			// plus the fixed 50 MB.
			if (sizeInfo2.availdSize >= length * APK_NEED_FREE_SPACE_RATIO
					+ MAX_APK_NEED_FREE_SPACE_SD_BUFFER) {
			} else {
				return false;
			}
		}catch(Exception ex){
			ex.printStackTrace();
			return false;
		}
		return true;
	}
	
	void saveSilentInstallFail(long length, int code) {
		//行为监测，上报静默安装失败总次数
        FeatureUtil.reportAction(FakePi.getInstance().getPluginContext(), 26926, 4);
	}

	/**
	 * Each broadcast is sent with a receiver permission, so only receivers holding it get the
	 * event.
	 */
	void sendStartBroadcast(AppEntity app) {
		final Intent resultintent = new Intent();
		resultintent.setAction(TENCENT_SECURE_INSTALL_APK_SILENCE_START);
		resultintent.putExtra(INSTALL_APK_PACKAGENAME, app.getPackageName());
		resultintent.putExtra(INSTALL_APK_VERSIONCODE, app.getVersionCode());
		PELMELIXContext.getApplicaionContext().sendBroadcast(resultintent, "com.tencent.qqsecure.INNER_BROCAST");
	}

	/**
	 * Used before the APK is parsed, when only the caller's package name and version are known.
	 */
	void sendFailBroadcast(String packagename, int versioncode,int errorcode) {
		final Intent resultintent = new Intent();
		resultintent.setAction(TENCENT_SECURE_INSTALL_APK_SILENCE_FAIL);
		resultintent.putExtra(INSTALL_APK_PACKAGENAME, packagename);
		resultintent.putExtra(INSTALL_APK_VERSIONCODE, versioncode);
		resultintent.putExtra(INSTALL_ERROR_CODE, errorcode);
		PELMELIXContext.getApplicaionContext().sendBroadcast(resultintent, "com.tencent.qqsecure.INNER_BROCAST");
	}

	/**
	 * Used once the APK is parsed, reporting the package name and version read from the file.
	 */
	void sendFailBroadcast(AppEntity app,int errorcode) {
		final Intent resultintent = new Intent();
		resultintent.setAction(TENCENT_SECURE_INSTALL_APK_SILENCE_FAIL);
		resultintent.putExtra(INSTALL_APK_PACKAGENAME, app.getPackageName());
		resultintent.putExtra(INSTALL_APK_VERSIONCODE, app.getVersionCode());
		resultintent.putExtra(INSTALL_ERROR_CODE, errorcode);
		PELMELIXContext.getApplicaionContext().sendBroadcast(resultintent, "com.tencent.qqsecure.INNER_BROCAST");
	}

	void sendSucessBroadcast(AppEntity app) {
		final Intent resultintent = new Intent();
		resultintent.setAction(TENCENT_SECURE_INSTALL_APK_SUCCESS);
		resultintent.putExtra(INSTALL_APK_PACKAGENAME, app.getPackageName());
		resultintent.putExtra(INSTALL_APK_VERSIONCODE, app.getVersionCode());
		PELMELIXContext.getApplicaionContext().sendBroadcast(resultintent, "com.tencent.qqsecure.INNER_BROCAST");
	}

	/**
	 * Pairs the toast message with the broadcast code for one failure token; as an inner class,
	 * each instance is tied to the SoftwareUtil that built it.
	 */
	class ErrorInfo {
		String errorstr;
		int errorcode;
		public ErrorInfo(String errorStr, int errcode){
			errorstr = errorStr;
			errorcode = errcode;
		}
	}

	/**
	 * Filled by the constructor; InstallApkSilence looks up the stripped installer output here.
	 */
	static HashMap<String, ErrorInfo> mInstallError;

	public interface BatchUninstallAppListener {
		public void onUninstallAppDone();
	}

	/**
	 * Rejects null or empty names and this app's own package; every other name is accepted without
	 * further checks.
	 */
	public boolean canInstallSlience(String pkgname) {
		if (pkgname == null || pkgname.equals("")) {
			return false;
		}
		if (pkgname.equals(PELMELIXContext.getApplicaionContext().getPackageName())) {
			return false;
		}
		return true;
	}

	/**
	 * Starts the package's first launcher activity in a new task, with
	 * FLAG_ACTIVITY_RESET_TASK_IF_NEEDED applied to an existing task. An empty package or no
	 * launcher activity logs an error and starts nothing.
	 */
	@SuppressWarnings("deprecation")
	public static void startApkWithNormal(AFP piContext, String pkg, String callerPosId) {
		if (TextUtils.isEmpty(pkg)) {
			Log.e(TAG, "error when startApkWithNormal, pkg is empty!");
			return;
		}

		Intent intent = getLaunchIntentWithPackage(AFP.getApplicationContext(), pkg);
		if (intent == null) {
			Log.e(TAG, "error when startApkWithNormal, intent is null!");
			return;
		}

		PluginIntent pluginIntent = new PluginIntent(intent);
		pluginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

		// For this one hard-coded package, channel and position extras are attached and a string
		// such as "-1;0" is reported; gotoOutBrowser reports the same form ending in 1. An empty
		// callerPosId is sent as "0".
		if ("com.tencent.mtt".equals(pkg)) {
		    pluginIntent.putExtra("ChannelID", "com.tencent.qqpimsecure");
		    pluginIntent.putExtra("PosID", !TextUtils.isEmpty(callerPosId) ? callerPosId : "0");

            FeatureUtil.reportString(FakePi.getInstance().getPluginContext(), 264792
                    , (!TextUtils.isEmpty(callerPosId) ? callerPosId : "0") + ";" + "0", 4);

		    Log.v(pkg, "POS " + callerPosId + " calls com.tencent.mtt to open main page");
		}

		piContext.startActivity(pluginIntent, true);
	}

	/**
	 * Passes "-1" as the caller position.
	 */
	public static void startApkWithNormal(AFP piContext, String pkg) {
		startApkWithNormal(piContext, pkg, "-1");
	}

	/**
	 * Queries MAIN/LAUNCHER activities restricted to the package and builds an explicit intent for
	 * the first match. Returns null for an empty name, no match, or a throwing query; the intent
	 * carries no flags, so callers add their own.
	 */
	public static Intent getLaunchIntentWithPackage(Context context, String inpuPkg) {
		if (TextUtils.isEmpty(inpuPkg)) {
			Log.e(TAG, "error when getLaunchIntentWithPackage, inpuPkg is empty!");
			return null;
		}

		Intent intent = null;
		try {
			PackageManager packageManger = context.getPackageManager();
			Intent it1 = new Intent(Intent.ACTION_MAIN, null);
			it1.addCategory(Intent.CATEGORY_LAUNCHER);
			it1.setPackage(inpuPkg);

			List<ResolveInfo> apps = packageManger.queryIntentActivities(it1, 0);

			Iterator<ResolveInfo> iterator = apps.iterator();
			if (iterator.hasNext()) {
				ResolveInfo ri = iterator.next();
				String pkg = ri.activityInfo.packageName;
				String cls = ri.activityInfo.name;

				ComponentName componet = new ComponentName(pkg, cls);
				intent = new Intent();
				intent.setComponent(componet);
			}
		} catch (Exception e) {
			Log.e(TAG, e);
		}

		return intent;
	}

	/**
	 * 打开“外部浏览器”。以ACTION_VIEW的Intent方式浏览指定的URL，
	 * flag决定优先使用QQ浏览器还是系统默认浏览器。
	 * @param context
	 * @param url
	 * @return
	 */
	public static Intent gotoOutBrowser(Context context, String url, int flag) {
		return gotoOutBrowser(context, url, "-1", flag);
	}

	/**
	 * Builds and starts an ACTION_VIEW intent and returns it; returns null for an empty URL, or
	 * with a toast when no activity can handle it. A throwing startActivity is swallowed, so a
	 * returned intent does not prove anything opened.
	 */
	public static Intent gotoOutBrowser(Context context, String url, String callerPosId, int flag) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}

		String fixedUrl = url;
		// Only a case-insensitive www prefix gets a scheme added; other input without a scheme is
		// parsed as given.
		if (url.toLowerCase().startsWith("www")) {
			fixedUrl = "http://" + url;
		}

		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(fixedUrl));

		SystemInfoService systemInfoService = (SystemInfoService)ServiceCenter.getHostUseService(12);

		List<ResolveInfo> resList = systemInfoService.queryIntentActivities(intent, 0);

		if (resList == null || resList.isEmpty()) {
			QToast.ShowLongToast(context, "您需要安装手机浏览器!");
			return null;
		}

		boolean hasFoundQQBrowser = false;

		// With QQBROWSER_DEFAULT the intent is pinned to the hard-coded package only if its
		// version code is at least 35; otherwise it stays implicit, as with SHOW_BROWSER_LIST.
		if (flag == QQBROWSER_DEFAULT) {
			for (ResolveInfo item : resList) {
				if (item.activityInfo.packageName.equals("com.tencent.mtt")) {
					AppEntity appEntity = systemInfoService.getAppInfo(item.activityInfo.packageName, 8);
					if (null != appEntity && appEntity.getVersionCode() >= 35) {
						intent.setClassName(item.activityInfo.packageName, item.activityInfo.name);
						intent.putExtra("ChannelID", "com.tencent.qqpimsecure");
						intent.putExtra("PosID", !TextUtils.isEmpty(callerPosId) ? callerPosId : "0");

						hasFoundQQBrowser = true;

						FeatureUtil.reportString(FakePi.getInstance().getPluginContext(), 264792
								, (!TextUtils.isEmpty(callerPosId) ? callerPosId : "0") + ";" + "1", 4);

						Log.v(item.activityInfo.packageName, "POS " + callerPosId + " calls com.tencent.mtt to open url " + url);
						break;
					}
				}
			}
        } else if (flag == USE_SYSTEM_DEFAULT) {
            // Takes the first resolved activity; the list is known to be non-empty from the check
            // above.
            ResolveInfo item = resList.get(0);
            intent.setClassName(item.activityInfo.packageName, item.activityInfo.name);
        }

        // Counted before the start attempt, so it also counts launches that throw.
        FeatureUtil.reportAction(FakePi.getInstance().getPluginContext(), 29881, 4);

        try {
            context.startActivity(intent);
        } catch (Exception e) {

        }

		return intent;
	}

	/**
	 * When checkSdk is true, returns false below Jelly Bean; otherwise asks the system info
	 * service whether a package with the given literal name is installed.
	 */
	@Deprecated
	public static boolean isMiui(boolean checkSdk) {
		if (checkSdk && (SDKUtil.getSDKVersion() < android.os.Build.VERSION_CODES.JELLY_BEAN)) {
			return false;
		}

		SystemInfoService infoService = (SystemInfoService) ServiceCenter.getHostUseService(12);
		return infoService.isPackageInstalled("miui");
	}

	/**
	 * True when the version-name property is present and non-empty, whatever its value.
	 */
	public static boolean isMiui() {
		return !TextUtils.isEmpty(getSystemProperty(KEY_MIUI_VERSION_NAME));
	}

	/**
	 * 判断手机的mui版本名称是否是V7
     */
	public static boolean isXiaomiMiuiV7() {
		// A missing property yields null, which equalsIgnoreCase treats as not equal, so the
		// result is false.
		return "V7".equalsIgnoreCase(getSystemProperty(KEY_MIUI_VERSION_NAME));
	}

	/**
	 * 判断手机的mui版本名称是否是V6
     */
	public static boolean isXiaomiMiuiV6() {
		return "V6".equalsIgnoreCase(getSystemProperty(KEY_MIUI_VERSION_NAME));
	}

	/**
	 * 判断手机的mui版本名称是否是V5
     */
	public static boolean isXiaomiMiuiV5() {
		return "V5".equalsIgnoreCase(getSystemProperty(KEY_MIUI_VERSION_NAME));
	}

	/**
	 * 获取EMUI版本号，取不到时返回0
	 */

	public static float getEmuiVersion()   {
        // Example: a value like "abc_4.1" parses the text after the last underscore as 4.1; a
        // value with no underscore is parsed whole, and unparsable text gives 0.
        String emuiSys = getSystemProperty(KEY_EMUI_VERSION_NAME);
        if (!TextUtils.isEmpty(emuiSys))
        {
            try
            {
                int idx = emuiSys.lastIndexOf("_");
                float versionF = Float.valueOf(emuiSys.substring(idx+1));
                return versionF;
            }catch(Exception e)
            {
                e.printStackTrace();
            }
            return 0.0f;
        }

        return 0.0f ;
    }

    /**
     * 读取系统属性，先查build.prop，再用getprop命令
     *
     * @param propName
     * @return
     */
    public static String getSystemProperty(final String propName) {
		// A non-empty value from the build properties file is returned directly; an empty value or
		// an exception falls through to the shell command.
		try {
			String str = pelmelix.common.utils.PhoneInfoUtil.getBuildPropFiel(propName);
			if (!TextUtils.isEmpty(str)) {
				return str;
			}
		} catch (Exception e) {
			Log.e(TAG, e);
		}

		String line;
		BufferedReader input = null;
		try {
			// Runs getprop and keeps only the first output line, which is null if the command
			// printed nothing; an IOException returns null.
			java.lang.Process p = Runtime.getRuntime().exec("getprop " + propName);
			input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
			line = input.readLine();
			input.close();
		} catch (IOException ex) {
			Log.e(TAG, "Unable to read sysprop " + propName, ex);
			return null;
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					Log.e(TAG, "Exception while closing InputStream", e);
				}
			}
		}
		return line;
    }


    /**
     * 隐藏方法
     * 跳转到设备管理中心某个设备管理界面
     */
    public static boolean gotoDeviceManageSetting(Context context,
			String pkgName) {
		// Calls getActiveAdmins on the device policy service by reflection, and if the package
		// owns an active admin component, opens the settings screen for that component and returns
		// true. Returns false when the service is missing, the package has no active admin, or any
		// step throws.
		Object devicePolicyObj = context
				.getSystemService("device_policy");
		if (devicePolicyObj != null) {
			try {
				Method getActiveAdminsMethod = devicePolicyObj.getClass()
						.getMethod("getActiveAdmins", null);

				List<ComponentName> componentNames = (List<ComponentName>) getActiveAdminsMethod
						.invoke(devicePolicyObj, null);

				if (componentNames != null) {
					for (ComponentName componentName : componentNames) {
						if (componentName != null
								&& componentName.getPackageName().equals(pkgName)) {
							Intent intent = new Intent();
							intent.setClassName("com.android.settings",
									"com.android.settings.DeviceAdminAdd");
							intent.putExtra("android.app.extra.DEVICE_ADMIN", componentName);
							context.startActivity(intent);
							return true;
						}
					}
				}
			} catch (Exception e) {
				Log.e(TAG, e);
				return false;
			}
		}
		return false;
	}


}
