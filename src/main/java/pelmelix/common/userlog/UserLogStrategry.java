/*
 * Builds hourly user-log file names from a process tag, an optional part index and the current
 * hour, and decides when to start a new file. isNewLogFile refreshes the hour and checks part
 * sizes only every few calls, counted by logTimes, which getLogFileName also advances.
 */
package pelmelix.common.userlog;

import java.io.File;
import java.text.SimpleDateFormat;

import pelmelix.common.internal.utils.MemorySpaceCheck;
import pelmelix.common.utils.Log;

public class UserLogStrategry extends BaseUserLogStrategry {

	public static final String TAG = "USRLogStrategry";
	
	private boolean isTest = false;
	
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH");

	private String timeStr = dateFormat.format(System.currentTimeMillis());
	
	/**
	 * Starting at the maximum makes the first getLogFileName call exceed it and run the free-space
	 * check.
	 */
	private int logTimes = UserLogCloudCmd.MaxLogTimes;
	
	private String mPorcessName = null;

	/**
	 * Stays -1 until a part exceeds the size limit: -1 gives "f_ul_<hour>.ul", 0 gives
	 * "f_ul0_<hour>.ul".
	 */
	private int fileIndex = -1;
	
	@Override
	public String getLogFileName() {
		logTimes++;
		// no file name when free SD space is below 30 MB
		if (logTimes > UserLogCloudCmd.MaxLogTimes && (MemorySpaceCheck.getSDAvailableSize() < 31457280L)) {
			return null;
		}
		if (fileIndex < 0) {
			return String.format("%s_ul_%s.ul", getPorcessName(), timeStr);
		}
		return String.format("%s_ul%d_%s.ul", getPorcessName(), fileIndex, timeStr);
	}
	
	private String getPorcessName() {
		if (mPorcessName == null) {
			mPorcessName = UserLogUtil.getProcessName();
			if (mPorcessName == null) {
				// Not cached, so a failed lookup is retried on the next call.
				return "f";
			} else if (mPorcessName.contains("fore")) {
				mPorcessName = "f";
			} else {
				mPorcessName = "b";
			}
		}
		return mPorcessName;
	}
	
	@Override
	public boolean isNewLogFile() {
		if (!isTest) {
			timeStr = dateFormat.format(System.currentTimeMillis());
		}
		String logFileName = getLogFileName();
		if(logFileName == null) return false;
		File file = new File(UserLog.path + logFileName);
		Log.i("UserLog", "file name : " + file.getAbsolutePath());
		if (!file.exists()) {
			return true;
		} else {
			logTimes++;
			if (logTimes > UserLogCloudCmd.MaxLogTimes) {
				logTimes = 0;
				// Each getLogFileName call here also advances logTimes; the loop moves to the next
				// part index until one is within the size limit.
				File checkFile = new File(UserLog.path + getLogFileName());
				long checkFileSize = checkFile.length();
				while (checkFileSize > UserLogCloudCmd.getMaxFileSize()) {
					fileIndex ++;
					checkFile = new File(UserLog.path + getLogFileName());
					checkFileSize = checkFile.length();
				}
				if (checkFile.exists()) {
					return false;
				}
				return true;
			} else {
				return false;
			}
		}
	}

}
