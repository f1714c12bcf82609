/*
 * Static helpers for the user log: joining fields into a log line, finding this process's name,
 * and writing a log file's header. The header is a plain version marker followed by an encrypted
 * block made of three text sections. Each section is built once and kept in a static field, and
 * the process name is cached the same way.
 */
package pelmelix.common.userlog;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.io.File;
import java.util.List;

import pelmelix.common.PELMELIXContext;
import pelmelix.common.TMServiceFactory;
import pelmelix.common.creator.ManagerCreatorC;
import pelmelix.common.internal.utils.FileUtil;
import pelmelix.common.module.software.AppEntity;
import pelmelix.common.module.wupsession.WupSessionManager;

public class UserLogUtil {
	private static String versionCode = null;
	private static String phoneInfo = null;
	private static String otherInfo = null;
	private static String processName = null;


	/**
	 * 构造日志行的函数 需要注意编码的问题
	 * 
	 * @param datas
	 *            数组内容 用|连接起
	 * @return String 构造的字符串
	 * */

	public static final String objsToString(Object... datas) {
		// Needs at least one element, since an empty array makes datas[0] throw. Every element but
		// the last has toString called, so only the last may be null, and it is written as "null";
		// for example ("a", 1, null) gives "a|1|null".
		StringBuilder sb = new StringBuilder();

		int i = 0;
		for (; i < datas.length - 1; i++) {
			sb.append(datas[i].toString());
			sb.append("|");
		}
		sb.append(datas[i]);

		return sb.toString();
	}
	
	
	public static String getProcessName() {
		// A null result is not stored, so the lookup is retried on each call until the process
		// appears in the running list.
		if (processName == null) {
			processName = getProcessName(android.os.Process.myPid());
		}
		return processName;
	}
	
	private static String getProcessName(int pid) {
		
		// Returns null when there is no application context, no process list, or no entry with
		// this pid.
		if (PELMELIXContext.getApplicaionContext() != null) {
			ActivityManager activityManager = (ActivityManager) PELMELIXContext.getApplicaionContext().getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> appProcessInfos = activityManager.getRunningAppProcesses();
			if (appProcessInfos != null) {
				for (ActivityManager.RunningAppProcessInfo appProcess : appProcessInfos) {
					if (appProcess.pid == pid) {
						return appProcess.processName;
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * 写日志文件头
	 * */
	public static void writeFileHeader(File file) {
		//日志版本
		FileUtil.write2File(file, "1.0.0".getBytes(), false);

		// The marker write above replaces any earlier content, so this header is appended,
		// encrypted, right after it.
		String headerMessage = getVersionCode() + getPhoneInfo() + getOtherInfo();

		//头信息加密后追加写入
		FileUtil.write2FileWithEncrypt(PELMELIXContext.getApplicaionContext(), file, headerMessage.toString().getBytes(), true);
	}
	
	private static  String getVersionCode()
	{
		if (versionCode != null) {
			return versionCode;
		}
    	Context context = PELMELIXContext.getApplicaionContext();
    	String pkgName = context.getPackageName();
    	
    	AppEntity appEntity = TMServiceFactory.getSystemInfoService().getAppInfo(pkgName, 8);
    	// If the app info is not found, versionCode stays null, the header gets the text "null"
    	// here, and the lookup repeats next time.
    	if (appEntity!=null)
    		versionCode = "管家版本号:" + appEntity.getVersion()+"."+appEntity.getVersionCode()+"\n";
    	return versionCode;
	}

	private static  String getPhoneInfo()
	{
		if (phoneInfo != null) {
			return phoneInfo;
		}
		StringBuilder sb = new StringBuilder();
		sb.append("guid:").append(ManagerCreatorC.getManager(WupSessionManager.class).getGuid()).append("\n");
		sb.append("软件厂商:").append(Build.BRAND).append("\n");
		sb.append("基带版本:").append(Build.DISPLAY).append("\n");
		sb.append("api:").append(Build.VERSION.RELEASE).append("/").append(Build.VERSION.SDK).append("\n");
		sb.append("厂商:").append(Build.MANUFACTURER).append("\n");
		sb.append("机型:").append(Build.MODEL).append("\n");
		phoneInfo = sb.toString();
		return  phoneInfo;
	}

	private static  String getOtherInfo() {
		if (otherInfo != null) {
			return otherInfo;
		}
		StringBuilder sb = new StringBuilder();
		// The UserLog values are captured on the first call, so later changes to them do not reach
		// later headers.
		sb.append("lc:").append(UserLog.lc).append("\n");
		sb.append("build号:").append(UserLog.buildNo).append("\n");
		sb.append("版本号:").append(UserLog.version).append("\n");
		otherInfo = sb.toString();
		return otherInfo;
	}
}
