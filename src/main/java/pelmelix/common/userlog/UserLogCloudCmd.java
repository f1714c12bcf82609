/*
 * Holds the logging settings pushed down as commands, stores them in an encrypted preference
 * store, and drives the logging and upload timers. Setters such as setStartEndLogTime convert
 * seconds to milliseconds, save the value, and re-arm timers through timeUserLogPageShow or
 * timeUploadUserLog. Those methods post delayed messages to MyHandler, which opens or closes the
 * log-page flag and the log file, or passes upload work to UploadHandler. Both handlers share one
 * looper thread, so their messages run one at a time. init must run first: until startHandler
 * creates the handlers, every timer call is skipped because each one checks for a null handler.
 */
package pelmelix.common.userlog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meri.service.ServiceCenter;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import meri.service.IPreferenceService;
import meri.service.ThreadPoolManager;

import pelmelix.common.TMServiceFactory;
import pelmelix.common.tcc.TccCryptor;
import pelmelix.common.utils.Log;

/**
 * 下发指令业务类
 */
public class UserLogCloudCmd {

	public final static String TAG = "UserLogCloudCmd";
	public final static String INSTR_USER_LOG_TAGS = "instr_ul_tags";
	public final static String INSTR_USER_LOG_OC = "instr_ul_oc";

	/**
	 * Copied from UserLog.userLogContext once, when the class loads, so a later change to that
	 * field is not seen here.
	 */
	public static Context mAppContext = UserLog.userLogContext;

	private static IPreferenceService mSharedPreferences = TMServiceFactory
			.getPreferenceService("ulspn_1.0fscxv#^as@");

	private final static int HANDLER_MSG_OPEN_USER_LOG_PAGE = 0;
	private final static int HANDLER_MSG_CLOSE_USER_LOG_PAGE = 1;
	private final static int HANDLER_MSG_OPEN_LOG_FILE = 2;
	private final static int HANDLER_MSG_CLOSE_LOG_FILE = 3;
	private final static int HANDLER_MSG_UPLOAD_ONEHOUR_FILE = 4;
	/**
	 * Counts back-to-back close attempts in which upload was not allowed; handleCloseLogFile uses
	 * it to stretch the retry delay and resets it on the fourth failure.
	 */
	private static int failCountForAllowToUploadAuto = 0;

	private static Object lock = new Object();
	/**
	 * Created once by startHandler; most timer methods skip scheduling while this is still null.
	 */
	private static MyHandler mHandler = null;
	
	private final static int UPLOADHANDLER_MSG_UPLOAD_ONEHOUR_FILE = 20;
	private final static int UPLOADHANDLER_MSG_UPLOAD_ALL_FILE = 21;
	private static UploadHandler mUploadHandler = null;

	/**
	 * 30 * 1024 * 1024 = 31,457,280 bytes.
	 */
	public final static long MinSdSize = 30 * 1024 * 1024; // sd卡最小存储空间
															// 30M

	private static boolean islogcat = false;
	private static String encryptIslogcatName = "jklg&(*%Jhgf^";

	private static boolean isOpendMainSwitch = false;
	private static String encryptisOpendMainSwitchName = "LKJHG&@&*%F";

	// 仅在日志结束时间有效时，安排下一个整点的上报
	private static void scheduleUploadOneHourFile() {

		long now = System.currentTimeMillis();
		long hour = UserLog.getLaterThanNowLeastHour(now);
		if (endLogTime >0) {
			long endLogTimeHour = UserLog.getLaterThanNowLeastHour(endLogTime);
			if (endLogTimeHour <= hour && endLogTimeHour >= 0) {
				return;
			}
		} else {
			return;
		}
		if (hour < now) {
			return;
		}

		if (mHandler == null) {
			return;
		}
		mHandler.removeMessages(HANDLER_MSG_UPLOAD_ONEHOUR_FILE);
		mHandler.sendEmptyMessageDelayed(HANDLER_MSG_UPLOAD_ONEHOUR_FILE,
				(hour - now) + 1000);
	}
	

	/**
	 * 24 * 7 = 168.
	 */
	public static int MaxLogFile = 24 * 7;

	public static int MaxLogTimes = 100;
	/**
	 * Held in bytes; setMaxFileSize takes kilobytes and multiplies by 1024.
	 */
	private static long MaxFileSize = 200 * 1024;// 默认200K
	private static String encryptMaxFileSizeName = "45^9*(;jkld;sjf%!";

	/**
	 * One switch for each network type 0 to 4, in the same order as encryptNetTypesName;
	 * setNetTypeNow accepts only this range.
	 */
	private static boolean[] netTypesSwitch = new boolean[] { false, false, false, false, false };
	private static String[] encryptNetTypesName = new String[] { "75YOU#$^F@!\"KJH|J",
			"D(*&$!:LJSDF!%)", "AP>>XMpe,&2%%!2", "55+=_%^!Js521df",
			"|?<>Ags1376H*OJHs", };

	private static int netTypeNow = 0;
	
	
	/**
	 * Stored as 0 to 5 after setLoglevel subtracts 2 from the command value.
	 */
	private static int loglevel = 0;
	private static String encryptLoglevelName = "!)#*JSGkhshjf@";
	/**
	 * The page-show window in milliseconds, set by setStartEndTime; -1 means no window, and
	 * timeUserLogPageShow only acts when start < end.
	 */
	private static long startTime = -1;
	private static String encryptStartTimeName = ";'r'sa8913$"; 
	private static long endTime = -1;
	private static String encryptEndTimeName = "fl;s()+231^%";
	private static boolean isUserLogPageShow = false;
	/**
	 * The logging window in milliseconds; timeUploadUserLog and the hourly upload scheduler both
	 * read it.
	 */
	private static long startLogTime = -1;
	private static String encryptStartLogTimeName = "(&*JKH*%^ASDGFY";
	private static long endLogTime = -1;
	private static String encryptEndLogTimeName = "*/+|}>!jkipoIJ23HKJ";
	/**
	 * 1 lets getIsUserLogPageShow return true; 2 enables automatic upload in isAllowToUploadAuto.
	 */
	private static int uploadtype = 0;
	private static String encryptUploadtypeName = "jlk&*(%$HJ\" +\"\"+";
	/**
	 * Encrypted false, used as the default when a network-type key has never been saved.
	 */
	private static boolean defaultCloseTag = TccCryptor.encryptBoolean(false);
	public static boolean isDevelog = false;

	

	/**
	 * Clears every pending timer message first, so calling init again does not leave duplicate
	 * open, close or upload timers before initDevelop or initRelease re-arms them.
	 */
	public static void init(boolean develog) {
		UserLogCloudCmd.isDevelog = develog;
		startHandler();

		if (mHandler != null) {
			mHandler.removeMessages(HANDLER_MSG_CLOSE_LOG_FILE);
			mHandler.removeMessages(HANDLER_MSG_OPEN_LOG_FILE);
			mHandler.removeMessages(HANDLER_MSG_CLOSE_USER_LOG_PAGE);
			mHandler.removeMessages(HANDLER_MSG_OPEN_USER_LOG_PAGE);
			mHandler.removeMessages(HANDLER_MSG_UPLOAD_ONEHOUR_FILE);
		}
		if (mUploadHandler != null) {
			mUploadHandler.removeMessages(UPLOADHANDLER_MSG_UPLOAD_ONEHOUR_FILE);
			mUploadHandler.removeMessages(UPLOADHANDLER_MSG_UPLOAD_ALL_FILE);
		}

		if (UserLogCloudCmd.isDevelog) {
			initDevelop();
		} else {
			initRelease();
		}
	}

	/**
	 * Both handlers share the same looper thread, so messages posted to either are handled one
	 * after another.
	 */
	private static void startHandler() {
		if (mHandler == null) {
			synchronized (lock) {
				ThreadPoolManager tp = (ThreadPoolManager) ServiceCenter
						.getHostUseService(4);
				Looper looper = tp.getHandlerThreadLooper("UserLog");
				mHandler = new MyHandler(looper);
				mUploadHandler = new UploadHandler(looper);

			}
		}
	}

	/**
	 * Reads the logging window before checking the main switch, so those two fields hold saved
	 * values even when the switch is off and the rest is skipped. Each read passes the current
	 * field through the encryptor as the default, the same form the setters write.
	 */
	private static void initRelease() {

		long savedLong = mSharedPreferences.getLong(encryptStartLogTimeName,
				TccCryptor.encryptLong(startLogTime));
		startLogTime = TccCryptor.decryptLong(savedLong);
		savedLong = mSharedPreferences.getLong(encryptEndLogTimeName,
				TccCryptor.encryptLong(endLogTime));
		endLogTime = TccCryptor.decryptLong(savedLong);
		Log.i(TAG, "initRelease : " + new Date(startLogTime));
		Log.i(TAG, "initRelease : " + new Date(endLogTime));
		boolean savedBool = mSharedPreferences.getBoolean(
				encryptisOpendMainSwitchName,
				TccCryptor.encryptBoolean(isOpendMainSwitch));
		isOpendMainSwitch = TccCryptor.decryptBoolean(savedBool);
		Log.d(TAG, "isOpendMainSwitch|" + isOpendMainSwitch);

		if (!getMainSwitch())
			return;
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < netTypesSwitch.length; i++) {
			savedBool = mSharedPreferences.getBoolean(encryptNetTypesName[i],
					defaultCloseTag);
			netTypesSwitch[i] = TccCryptor.decryptBoolean(savedBool);
			sb.append("netTypesSwitch[" + i + "]|" + netTypesSwitch[i] + "|");
		}
		Log.d(TAG, sb.toString());
		
		
		savedLong = mSharedPreferences.getLong(encryptMaxFileSizeName,
				TccCryptor.encryptLong(MaxFileSize));
		MaxFileSize = TccCryptor.decryptLong(savedLong);
		savedBool = mSharedPreferences.getBoolean(encryptIslogcatName,
				TccCryptor.encryptBoolean(islogcat));
		islogcat = TccCryptor.decryptBoolean(savedBool);

		int savedInt = mSharedPreferences.getInt(encryptLoglevelName,
				TccCryptor.encryptInt(loglevel));
		loglevel = TccCryptor.decryptInt(savedInt);
		savedInt = mSharedPreferences.getInt(encryptUploadtypeName,
				TccCryptor.encryptInt(uploadtype));
		uploadtype = TccCryptor.decryptInt(savedInt);
		Log.d(TAG, "uploadtype|" + uploadtype);

		savedLong = mSharedPreferences.getLong(encryptStartTimeName,
				TccCryptor.encryptLong(startTime));
		startTime = TccCryptor.decryptLong(savedLong);
		savedLong = mSharedPreferences.getLong(encryptEndTimeName,
				TccCryptor.encryptLong(endTime));
		endTime = TccCryptor.decryptLong(savedLong);

		// Runs only after both windows' fields are loaded, because each timer method computes its
		// delays from them.
		timeUserLogPageShow();
		timeUploadUserLog();

	}

	/**
	 * Turns the main switch on in memory first, because openTag does nothing while it is off. It
	 * also forces logcat on and upload type 1 regardless of what is saved.
	 */
	private static void initDevelop() {
		isOpendMainSwitch = true;
		openTag(65537);
		openTag(65539);

		for (int i = 0; i < encryptNetTypesName.length; i++) {
			boolean savedBool = mSharedPreferences.getBoolean(
					encryptNetTypesName[i], defaultCloseTag);
			netTypesSwitch[i] = TccCryptor.decryptBoolean(savedBool);
		}

		long savedLong = mSharedPreferences.getLong(encryptMaxFileSizeName,
				TccCryptor.encryptLong(MaxFileSize));
		MaxFileSize = TccCryptor.decryptLong(savedLong);

		islogcat = true;

		int savedInt = mSharedPreferences.getInt(encryptLoglevelName,
				TccCryptor.encryptInt(loglevel));
		loglevel = TccCryptor.decryptInt(savedInt);

		savedInt = mSharedPreferences.getInt(encryptUploadtypeName,
				TccCryptor.encryptInt(uploadtype));
		uploadtype = TccCryptor.decryptInt(savedInt);
		uploadtype = 1;

		savedLong = mSharedPreferences.getLong(encryptStartTimeName,
				TccCryptor.encryptLong(startTime));
		startTime = TccCryptor.decryptLong(savedLong);
		savedLong = mSharedPreferences.getLong(encryptEndTimeName,
				TccCryptor.encryptLong(endTime));
		endTime = TccCryptor.decryptLong(savedLong);

		timeUserLogPageShow();
		// Set after timeUserLogPageShow and before timeUploadUserLog, so the log window covers
		// every time from 0 on; the current time is inside it, and the log file opens at once.
		startLogTime = 0;
		endLogTime = Long.MAX_VALUE;
		timeUploadUserLog();
	}


	/**
	 * The tag is saved under the prefix plus its decimal number; isTagOpen and getAllTags find
	 * tags by that prefix.
	 */
	public static void openTag(int tag) {
		if (!getMainSwitch())
			return;
		String encryptTagName = getEncyptTagName(tag);
		openTag(encryptTagName);

	}

	/**
	 * Unlike the other settings, the flag is saved as a plain true; isTagOpen reads it back the
	 * same way.
	 */
	private static void openTag(String encryptTagName) {
		mSharedPreferences.putBoolean(encryptTagName, true);
	}

	public static void closeTag(int tag) {
		if (!getMainSwitch())
			return;
		String encryptTagName = getEncyptTagName(tag);
		closeTag(encryptTagName);
	}

	private static void closeTag(String encryptTagName) {
		mSharedPreferences.putBoolean(encryptTagName, false);
	}

	public static boolean isTagOpen(int tag) {
		String encyptTagName = getEncyptTagName(tag);
		return isTagOpen(encyptTagName);
	}

	public static boolean isTagOpen(String encyptTagName) {
		return mSharedPreferences.getBoolean(encyptTagName, false);
	}

	public static boolean getIslogcat() {
		return islogcat;
	}

	public static void setIslogcat(boolean islogcat) {
		if (!getMainSwitch())
			return;
		UserLogCloudCmd.islogcat = islogcat;
		mSharedPreferences.putBoolean(encryptIslogcatName,
				TccCryptor.encryptBoolean(UserLogCloudCmd.islogcat));
	}
	
	public static boolean getMainSwitch() {
		return isOpendMainSwitch;
	}
	public static void setMainSwitch(boolean isOpendMainSwitch) {
		UserLogCloudCmd.isOpendMainSwitch = isOpendMainSwitch;
		// Passes the new state to UserLog before saving it, so logging starts or stops at once as
		// well as after restart.
		UserLog.switchOpenClose(UserLogCloudCmd.isOpendMainSwitch);
		mSharedPreferences.putBoolean(encryptisOpendMainSwitchName,
				TccCryptor.encryptBoolean(UserLogCloudCmd.isOpendMainSwitch));
	}

	public static int getLoglevel() {
		return loglevel;
	}

	/**
	 * @param loglevel
	 *            2~7，保存为 0~5
	 */
	public static void setLoglevel(int loglevel) {
		// For example, a command value of 5 is stored as 3; values outside 2 to 7 leave the saved
		// level as it is.
		if (!getMainSwitch())
			return;
		if (loglevel < 2 || loglevel > 7)
			return;
		UserLogCloudCmd.loglevel = loglevel - 2;
		Log.i(TAG, "UserLogCloudCmd.loglevel : " + UserLogCloudCmd.loglevel);
		mSharedPreferences.putInt(encryptLoglevelName,
				TccCryptor.encryptInt(UserLogCloudCmd.loglevel));
	}

	public static long getMaxFileSize() {
		return UserLogCloudCmd.MaxFileSize;
	}

	/**
	 * Converts kilobytes to bytes, so 100 becomes 102,400. A value of 0 or less keeps the old size
	 * but still writes it back.
	 */
	public static void setMaxFileSize(long maxFileSize) {
		if (!getMainSwitch())
			return;
		if (maxFileSize > 0)
			UserLogCloudCmd.MaxFileSize = maxFileSize * 1024; // KB转B
		mSharedPreferences.putLong(encryptMaxFileSizeName,
				TccCryptor.encryptLong(MaxFileSize));
	}

	/**
	 * Takes seconds and stores milliseconds. It rejects an empty or reversed window, and resets
	 * the page flag so timeUserLogPageShow can turn it back on only if the current time is inside
	 * the new window.
	 */
	public static void setStartEndTime(long startTime, long endTime) {
		if (!getMainSwitch())
			return;
		if (startTime >= endTime)
			return;
		UserLogCloudCmd.startTime = startTime * 1000;
		UserLogCloudCmd.endTime = endTime * 1000;
		mSharedPreferences.putLong(encryptStartTimeName,
				TccCryptor.encryptLong(UserLogCloudCmd.startTime));
		mSharedPreferences.putLong(encryptEndTimeName,
				TccCryptor.encryptLong(UserLogCloudCmd.endTime));
		isUserLogPageShow = false;
		timeUserLogPageShow();
	}

	/**
	 * Turns logging off first; timeUploadUserLog then reopens it right away if the current time is
	 * already inside the new window, or arms the open and close timers otherwise.
	 */
	public static void setStartEndLogTime(long startLogTime, long endLogTime) {
		if (!getMainSwitch())
			return;
		if (startLogTime >= endLogTime)
			return;
		UserLogCloudCmd.startLogTime = startLogTime * 1000;
		UserLogCloudCmd.endLogTime = endLogTime * 1000;

		Log.i(TAG, "setStartEndLogTime : " + new Date(UserLogCloudCmd.startLogTime));
		Log.i(TAG, "setStartEndLogTime : " + new Date(UserLogCloudCmd.endLogTime));

		mSharedPreferences.putLong(encryptStartLogTimeName,
				TccCryptor.encryptLong(UserLogCloudCmd.startLogTime));
		mSharedPreferences.putLong(encryptEndLogTimeName,
				TccCryptor.encryptLong(UserLogCloudCmd.endLogTime));
		UserLog.switchOpenClose(false);
		timeUploadUserLog();
	}

	public static boolean getIsUserLogPageShow() {
		return isUserLogPageShow && getUploadtype() == 1; 
	}

	public static int getUploadtype() {
		return uploadtype;
	}

	public static void setUploadtype(int uploadtype) {
		if (!getMainSwitch())
			return;
		UserLogCloudCmd.uploadtype = uploadtype;
		mSharedPreferences.putInt(encryptUploadtypeName,
				TccCryptor.encryptInt(UserLogCloudCmd.uploadtype));
	}

	/**
	 * A full replacement: every saved tag key is closed first, then each entry that parses as an
	 * integer is opened. Entries that do not parse are logged and skipped, so the other tags are
	 * still applied.
	 */
	public static void setTagOpen(ArrayList<String> tags) {
		if(tags==null)
			return;
		if(!getMainSwitch())
			return;
		List<String> allTags = getAllTags();
		for(String t: allTags){
			closeTag(t);
		}
		for(String i: tags){
			try{
				int k = Integer.parseInt(i);
				openTag(k);
			}catch (Throwable t){
				Log.e(TAG, t);
			}
			
		}
	}

	private static void openNetType(int index) {
		mSharedPreferences.putBoolean(encryptNetTypesName[index],
				TccCryptor.encryptBoolean(true));
		netTypesSwitch[index] = true;
	}

	private static void closeNetType(int index) {
		mSharedPreferences.putBoolean(encryptNetTypesName[index],
				TccCryptor.encryptBoolean(false));
		netTypesSwitch[index] = false;
	}

	/**
	 * Replaces the whole set: all five switches are closed, then each listed index is opened. Null
	 * entries and indexes of 5 or more are skipped.
	 */
	public static void setNetTypesOpen(ArrayList<Integer> netTypes) {
		if(netTypes==null)
			return;
		
		if(!getMainSwitch())
			return;
		for (int i = 0; i < netTypesSwitch.length; i++) {
			closeNetType(i);
		}
		for (Integer i : netTypes) {
			if (i == null)
				continue;
			if (i >= netTypesSwitch.length)
				continue;
			openNetType(i);
		}

	}

	/**
	 * Any index outside 0 to 4 counts as switched off.
	 */
	private static boolean getNetTypes(int netType) {

		if (netType >= netTypesSwitch.length || netType < 0)
			return false;
		return netTypesSwitch[netType];
	}

	private static int getNetTypeNow() {

		return netTypeNow;
	}

	/**
	 * 将APN网络类型转换为本类使用的网络类型，未知类型返回 -1
	 */
	public static int getApnNetTypeToENetType(byte apnNetType){
		// Maps input 0 to 0, 1 to 2, 2 to 3, 3 to 1 and 4 to 0; any other input keeps -1.
		int ret = -1;
		switch (apnNetType) {
		case 0:
			ret = 0;
			break;
		case 1:
			ret = 2;
			break;
		case 2:
			ret = 3;
			break;
		case 3:
			ret = 1;
			break;
		case 4:
			ret = 0;
			break;
		}
		return ret;
	}

	public static void setNetTypeNow(int netTypeNow) {
		if (netTypeNow < 0 || netTypeNow > 4)
			return;
		// An immediate upload is triggered only for upload type 2, and only when moving from a
		// network type whose switch is off to one whose switch is on. It uses the previous
		// netTypeNow, so this check runs before the field is overwritten; the message is sent
		// after, so that the handler's isAllowToUploadAuto sees the new type.
		boolean uploadNow = getUploadtype() == 2 && !getNetTypes(UserLogCloudCmd.netTypeNow)
				&& getNetTypes(netTypeNow) && mHandler != null;

		UserLogCloudCmd.netTypeNow = netTypeNow;
		if (uploadNow) {
			mHandler.removeMessages(HANDLER_MSG_UPLOAD_ONEHOUR_FILE);
			mHandler.sendEmptyMessageDelayed(HANDLER_MSG_UPLOAD_ONEHOUR_FILE,
					0);
		}
	}

	private static final String tagEncryptPrefix = "*Y7U*8^uwSs@%";

	private static String getEncyptTagName(int tag) {
		return tagEncryptPrefix + tag;
	}

	private static boolean isTagFormatEncyptTagName(String encryptTagName) {
		return encryptTagName.startsWith(tagEncryptPrefix);
	}
	/**
	 * Returns the text after the first '%' in the key, or null if the key has no '%'.
	 */
	public static String getTagFromEncyptTagName(String encryptTagName){
		int index = encryptTagName.indexOf('%');
		if(index<0)
			return null;
		return encryptTagName.substring(index+1);
	}

	/**
	 * Scans every key in the preference store and keeps those that begin with the tag prefix,
	 * whether the tag is open or closed.
	 */
	private static List<String> getAllTags() {
		Map<String, ?> map = mSharedPreferences.getAll();
		Set<String> set = map.keySet();
		LinkedList<String> list = new LinkedList<String>();

		for (String str : set) {
			if (isTagFormatEncyptTagName(str)) {
				list.add(str);
			}
		}
		return list;
	}

	static Boolean isBackProcess = null;
	/**
	 * The result is cached only once a process name is known. A null name returns false without
	 * caching, so the lookup runs again next time. A name containing "fore" counts as not back.
	 */
	private static boolean isBackProcess() {
		if (isBackProcess == null) {
			String processName = UserLogUtil.getProcessName();
			if (processName == null) {
				return false;
			}
			if (processName.contains("fore")) {
				isBackProcess = false;
			} else {
				isBackProcess = true;
			}
		}
		return isBackProcess;
	}
	/**
	 * Returns the plain tag suffixes, not the stored keys; keys that getTagFromEncyptTagName
	 * cannot split are left out.
	 */
	public static List<String> getAllOpenedTags() {
		List<String> ret = new LinkedList<String>();
		List<String> list = getAllTags();

		for (String s : list) {
			if (isTagOpen(s)) {
				String tag = getTagFromEncyptTagName(s);
				if(tag !=null)
					ret.add(tag);
			}
		}
		return ret;
	}
	/**
	 * Both conditions must hold: the switch for the current network type is on and the upload type
	 * is 2.
	 */
	public static boolean isAllowToUploadAuto() {
		Log.d(TAG, "netTypeNow|" + netTypeNow + "|uploadtype|" + uploadtype);
		return getNetTypes(getNetTypeNow()) && getUploadtype() == 2;
	}

	/**
	 * Does nothing unless start < end. Old open and close messages are removed first, so a new
	 * window replaces the old timers. If the current time is inside the window, it arms the close
	 * timer and opens the log file now. If the window is in the past, it posts the close at once.
	 * If the window is in the future, it schedules the open.
	 */
	private static void timeUploadUserLog() {
		if (startLogTime < endLogTime) {

			if (mHandler != null) {
				mHandler.removeMessages(HANDLER_MSG_CLOSE_LOG_FILE);
				mHandler.removeMessages(HANDLER_MSG_OPEN_LOG_FILE);
			}

			long now = System.currentTimeMillis();
			if (now < endLogTime) {

				if (mHandler != null) {
					mHandler.sendEmptyMessageDelayed(
							HANDLER_MSG_CLOSE_LOG_FILE, (endLogTime - now));
				}
				if (now > startLogTime) {
					handleOpenLogFile();
				}
			}
			if (now > endLogTime) {
				if (mHandler != null) {
					mHandler.sendEmptyMessage(HANDLER_MSG_CLOSE_LOG_FILE);
				}
			}
			if (now < startLogTime) {

				if (mHandler != null) {
					mHandler.sendEmptyMessageDelayed(HANDLER_MSG_OPEN_LOG_FILE,
							(startLogTime - now));
				}
			}
		}
	}

	/**
	 * Same pattern as timeUploadUserLog, applied to the page-show window and the page flag instead
	 * of the log file.
	 */
	private static void timeUserLogPageShow() {
		if (startTime < endTime) {

			if (mHandler != null) {
				mHandler.removeMessages(HANDLER_MSG_CLOSE_USER_LOG_PAGE);
				mHandler.removeMessages(HANDLER_MSG_OPEN_USER_LOG_PAGE);
			}

			long now = System.currentTimeMillis();
			if (now < endTime) {
				if (mHandler != null) {
					mHandler.sendEmptyMessageDelayed(
							HANDLER_MSG_CLOSE_USER_LOG_PAGE, (endTime - now));
				}
				if (now > startTime)
					handleOpenUserLogPage();
			}
			if (now > endTime) {
				if (mHandler != null) {
					mHandler.sendEmptyMessageDelayed(
							HANDLER_MSG_CLOSE_USER_LOG_PAGE, 0);
				}
			}
			if (now < startTime) {
				if (mHandler != null) {
					mHandler.sendEmptyMessageDelayed(
							HANDLER_MSG_OPEN_USER_LOG_PAGE, (startTime - now));
				}
			}

		}
	}

	/**
	 * Runs on the same looper as MyHandler. Both uploads do nothing unless isBackProcess reports
	 * that this is not the foreground process.
	 */
	static class UploadHandler extends Handler{

		public UploadHandler(Looper looper) {
			super(looper);
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case UPLOADHANDLER_MSG_UPLOAD_ONEHOUR_FILE:
			{
				if( !isBackProcess() )
					return;

				// Uploads from the hour at or before the logging start up to the last hour date
				// UserLog returns for now. It then re-arms the next hourly upload and queues the
				// cleanup of surplus files.
				Date startDate = new Date(UserLog.getEarlierThanNowMostHour(startLogTime));
				Date endDate = UserLog.getLastHourDate(System
						.currentTimeMillis());

				UserLog.uploadFilesByTime(startDate, endDate);
				scheduleUploadOneHourFile();
				UserLog.deleteExtraFileTask();
			}
				break;
			case UPLOADHANDLER_MSG_UPLOAD_ALL_FILE:
			{
				if( !isBackProcess() )
					return;
				
				// Used at the end of the logging window: uploads the whole window using the exact
				// start and end times.
				Date startDate1 = new Date(startLogTime);
				Date endDate1 = new Date(endLogTime);

				UserLog.uploadFilesByTime(startDate1, endDate1);
			}
				break;
			}
		}

	}

	static class MyHandler extends Handler {

		public MyHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case HANDLER_MSG_OPEN_USER_LOG_PAGE:
			{
				handleOpenUserLogPage();
			}
				break;
			case HANDLER_MSG_CLOSE_USER_LOG_PAGE:
			{
				hanldeCloseUserLogPage();
			}
				break;
			case HANDLER_MSG_OPEN_LOG_FILE:
			{
				handleOpenLogFile();
			}
				break;
			case HANDLER_MSG_CLOSE_LOG_FILE:
			{
				handleCloseLogFile();
			}
				break;
			case HANDLER_MSG_UPLOAD_ONEHOUR_FILE:
			{
				// When upload is not allowed now, it only re-arms for the next hour; setNetTypeNow
				// can also trigger this message early when a switched-on network appears.
				if (!isAllowToUploadAuto())
				{
					Log.d(TAG, "NOT allow to upload auto");
					scheduleUploadOneHourFile();
					return;
				}
				
				if(mUploadHandler != null){
					mUploadHandler.removeMessages(UPLOADHANDLER_MSG_UPLOAD_ONEHOUR_FILE);
					mUploadHandler.sendEmptyMessage(UPLOADHANDLER_MSG_UPLOAD_ONEHOUR_FILE);					
				}
			}
				break;
			}
		}

	}

	/**
	 * Opens logging only while the main switch is on, then arms the first hourly upload.
	 */
	public static void handleOpenLogFile() {
		Log.i(TAG, "HANDLER_MSG_OPEN_LOG_FILE");
		if (!getMainSwitch())
			return;
		UserLog.switchOpenClose(true);
		scheduleUploadOneHourFile();
	}

	/**
	 * Turns off the main switch, which also stops logging, before trying the final upload. If
	 * upload is not allowed, it retries after a growing delay: 60,000 ms after the first failure,
	 * then 120,000 ms, then 180,000 ms. On the fourth failure the counter resets to 0 and no retry
	 * is scheduled.
	 */
	public static void handleCloseLogFile() {
		Log.i(TAG, "HANDLER_MSG_CLOSE_LOG_FILE");

		setMainSwitch(false);
		if (!isAllowToUploadAuto()) {
			Log.w(TAG, "NOT allow to upload auto");
			failCountForAllowToUploadAuto++;
			if(failCountForAllowToUploadAuto < 4){
				if(mHandler != null){
					mHandler.removeMessages(HANDLER_MSG_CLOSE_LOG_FILE);
					mHandler.sendEmptyMessageDelayed(HANDLER_MSG_CLOSE_LOG_FILE, failCountForAllowToUploadAuto * 1 * 60 * 1000);
				}
			}else{
				failCountForAllowToUploadAuto = 0;
			}
			return;
		}
		
		if(mUploadHandler != null){
			mUploadHandler.removeMessages(UPLOADHANDLER_MSG_UPLOAD_ALL_FILE);
			mUploadHandler.sendEmptyMessage(UPLOADHANDLER_MSG_UPLOAD_ALL_FILE);					
		}
	}

	/**
	 * Clears the flag even when the main switch is off, unlike the open path.
	 */
	public static void hanldeCloseUserLogPage() {
		Log.i(TAG, "HANDLER_MSG_CLOSE_USER_LOG_PAGE");
		isUserLogPageShow = false;
	}

	public static void handleOpenUserLogPage() {
		Log.i(TAG, "HANDLER_MSG_OPEN_USER_LOG_PAGE");
		if (!getMainSwitch())
			return;
		isUserLogPageShow = true;
	}

	/**
	 * Applies a sample command set using times in seconds, with both windows ending 300 s from
	 * now. setIslogcat runs before setMainSwitch(true), so it has no effect if the switch was off
	 * beforehand.
	 */
	public static void testCase() {
		boolean isLogcat = true;
		boolean isLogfile = true;
		int logLevel = 2;
		int uploadType = 1;
		ArrayList<String> tags = new ArrayList<String>();
		tags.add("1");
		long startShowPageTime = 0;
		long endShowPageTime = (System.currentTimeMillis()/1000) + 300;
		long startLogTime = 0;
		long endLogTime = (System.currentTimeMillis()/1000) + 300;
		long maxFileSize = 100L;
		ArrayList<Integer> netTypes = new ArrayList<Integer>();
		netTypes.add(1);
		netTypes.add(2);
		netTypes.add(3);
		
		UserLogCloudCmd.setIslogcat(isLogcat);
		UserLogCloudCmd.setMainSwitch(isLogfile);
		UserLogCloudCmd.setLoglevel(logLevel);
		UserLogCloudCmd.setUploadtype(uploadType);
		UserLogCloudCmd.setTagOpen(tags);
		UserLogCloudCmd.setStartEndTime(startShowPageTime, endShowPageTime);
		UserLogCloudCmd.setStartEndLogTime(startLogTime, endLogTime);
		UserLogCloudCmd.setMaxFileSize(maxFileSize);
		UserLogCloudCmd.setNetTypesOpen(netTypes);
		
	}

}
