/*
 * Static facade that holds either a RealLog or a no-op AbsLog in instance and forwards logging,
 * tag and cleanup calls to it. init always starts with the no-op logger, and switchOpenClose swaps
 * in the other kind. The class also owns the log directory and the hourly file naming.
 * getDateByFileName reads the hour stamp after a file name's last '_'. That stamp drives three
 * things: selecting files for upload by time range, deleting files dated after the current hour
 * after a clock change, and choosing the oldest or newest file. Uploads send each file through its
 * own FileUploadReporter and delete each file whose report returns 0.
 */
package pelmelix.common.userlog;

import android.content.Context;

import com.tencent.server.base.QQSecureApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import meri.service.usespermission.securityguard.SecureSdcardUtil;

import pelmelix.common.internal.utils.FileUtil;
import pelmelix.common.module.tools.FileUploadReporter;
import pelmelix.common.utils.Log;

/**
 * 
 * 日志生成控制类
 * 
 */
public class UserLog
{
	public static final String UserLogVersion = "1.0.0";// 标志日志的版本
	public static final String UserLogSharedPreferencesName = "ulspn_1.0fscxv#^as@";
	/**
	 * Directory of all log files; file paths are formed by appending a bare file name to this
	 * string.
	 */
	public static String path = SecureSdcardUtil.getExternalStorageDirectory().getPath() + "/userlog/qqpimsecure/";
	
	public static final String TAG = "UserLog";

	/**
	 * 上传日志到服务器时的错误码：无错误
	 */
	public static final int UPLOAD_ERR_NONE = 0;
	/**
	 * 上传日志到服务器时的错误码：日志文件不存在
	 */
	public static final int UPLOAD_ERR_FILE_NOT_FOUND = -1;
	/**
	 * 上传日志到服务器时的错误码：日志上传到服务器失败
	 */
	public static final int UPLOAD_ERR_UPLOAD_FAILURE = -2;
	
    public static Context userLogContext = null;
    /**
     * 参数userLog的类型为Context，该参数必须由应用层传入。
     * @param userLog
     */
	public static void init(Context userLog, boolean isDevelog) {
	    // AbsLog copies userLogContext into its static appContext once, when that class
	    // initializes. This assignment therefore runs before switchOpenClose constructs an AbsLog.
	    userLogContext = userLog.getApplicationContext();
	    if(null == userLogContext) {
	    userLogContext = QQSecureApplication.getContext();
	    }
		// Logging stays off until switchOpenClose(true) is called.
		UserLog.switchOpenClose(false);// 初始化时总是关闭日志
		UserLogCloudCmd.init(isDevelog);
	}

	static String lc = ""; // LC
	
	/**
	 * A null argument is stored as an empty string, so lc is never null; setVersion and setBuildNo
	 * do the same.
	 */
	public static void setLC(String LC) {
		if (LC == null) {
			LC = "";
		}
		lc = LC;
	}

	static String version = "";// VV

	public static void setVersion(String VV) {
		if (VV == null) {
			VV = "";
		}
		version = VV;
	}

	static String buildNo = ""; // BN

	public static void setBuildNo(String BN) {
		if (BN == null) {
			BN = "";
		}
		buildNo = BN;
	}

	private static AbsLog instance = null;

	/**
	 * 
	 * 控制是否真实打印日志
	 * 
	 * @param b	是否打印日志
	 * 
	 */
	public static void switchOpenClose(boolean b) {
		// Each call builds a fresh logger, even if the same kind is already active; the old one is
		// released first.
		if (instance != null) {
			instance.release();
		}
		if (b) {
			instance = new RealLog();
		} else {
			instance = new AbsLog();
		}
	}

	/**
	 * 
	 * 日志是否打开
	 * 
	 * @return boolean 日志是否打开
	 * 
	 */
	public static boolean isUserLogOpened() {
		if (instance == null) {
			return false;
		}
		// Only a RealLog counts as open; the AbsLog installed by init reports closed.
		return instance instanceof RealLog;
	}

	public final static String TimeFormat = "yyyy-MM-dd-HH";
	public final static String TimeFormat2 = "yyyy年MM月dd日HH时";
	public static final int OneHour = 3600000;

	/**
	 * 
	 * 打印详细日志
	 * 
	 * @param tag  事件标签
	 * @param datas  事件需要打印的内容
	 * 
	 */
	public static void v(int tag, Object... datas) {
		// Before init, instance is null and the call is silently dropped; the other forwarding
		// methods behave the same way.
		if (instance != null)
			instance.v(tag, datas);
	}

	/**
	 * 
	 * 打印调试日志
	 * 
	 * @param tag  事件标签
	 * @param datas  事件需要打印的内容
	 * 
	 */
	public static void d(int tag, Object... datas) {
		if (instance != null)
			instance.d(tag, datas);
	}

	/**
	 * 
	 * 打印警告日志
	 * 
	 * @param tag  事件标签
	 * @param datas  事件需要打印的内容
	 * 
	 */
	public static void w(int tag, Object... datas) {
		if (instance != null)
			instance.w(tag, datas);
	}

	/**
	 * 
	 * 打印错误日志
	 * 
	 * @param tag  事件标签
	 * @param datas  事件需要打印的内容
	 * 
	 */
	public static void e(int tag, Object... datas) {
		if (instance != null)
			instance.e(tag, datas);
	}

	/**
	 * 
	 * 打印信息日志
	 *
	 * @param tag  事件标签
	 * @param datas  事件需要打印的内容
	 * 
	 */
	public static void i(int tag, Object... datas) {
		if (instance != null)
			instance.i(tag, datas);
	}
	
	/**
	 * 
	 * 打开日志标签
	 *
	 * @param tag  事件标签
	 * 
	 */	
	public static void openTag(int tag) {
		if (instance != null)
			instance.openTag(tag);
	}

	/**
	 * 
	 * 关闭日志标签
	 *
	 * @param tag  事件标签
	 * 
	 */
	public static void closeTag(int tag) {
		if (instance != null) {
			instance.closeTag(tag);
		}
	}
	

	/**
	 * 
	 * 日志标签状态
	 * 
	 * @param tag  事件标签
	 * 
	 * @return boolean (日志标签状态开启/关闭) 
	 * 
	 */
	public static boolean isTagOpen(int tag) {
		if (instance == null)
			return false;
		else
			return instance.isTagOpen(tag);
	}

	/**
	 * 
	 * 是否是测试版
	 * 
	 * @return boolean (测试版/正式版) 
	 * 
	 */
	public static boolean isDevelop() {
		return UserLogCloudCmd.isDevelog;
	}

	/**
	 * Clears minutes, seconds and milliseconds but keeps the hour, which truncates the time to the
	 * start of its hour.
	 */
	public static void setZeroToDate(Calendar c) {
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
	}

	/**
	 * 获取now之后的下一个整点的时间戳
	 * 
	 * @param now
	 *            当前时间戳
	 * @return
	 */
	public static long getLaterThanNowLeastHour(long now) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(now);
		setZeroToDate(c);
		// Example: 10:37:12.500 is truncated to 10:00:00.000, then moved to 11:00:00.000.
		c.add(Calendar.MILLISECOND, OneHour);// 加一小时
		return c.getTimeInMillis();
	}

	/**
	 * 获取now所在整点的时间戳
	 * 
	 * @param now 当前时间戳
	 * @return
	 */
	public static long getEarlierThanNowMostHour(long now) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(now);
		setZeroToDate(c);
		return c.getTimeInMillis();
	}

	/**
	 * 解密日志文件
	 * 
	 * @param fileFullName
	 *            日志文件名字
	 * @return 解密后的日志文件内容
	 */
	public static String decrypt(String fileFullName) {
		File file = new File(fileFullName);
		if (!file.exists())
			return null;
		ByteArrayOutputStream ops = new ByteArrayOutputStream();
		// Reads and decrypts through FileUtil with AbsLog.appContext; a missing file returns null
		// instead.
		FileUtil.readFileWithEncrypt(AbsLog.appContext, file, ops);
		return ops.toString();
	}

    private static Date String2Date(String str) {
        // Parses with TimeFormat; a parse failure is logged and returns null.
        SimpleDateFormat sdf = new SimpleDateFormat(UserLog.TimeFormat);
        try {
            return sdf.parse(str);
        } catch (ParseException e) {
            Log.e(UserLog.TAG, e);
        }
        return null;
    }
    
    public static void respondSystemTimeChange(){
    	// Removes files dated after the current hour, then re-runs init, which switches logging
    	// off until it is reopened.
    	deleteSystemTimeChangeFiles();
    	init(userLogContext, isDevelop());
    }
    
    public static void deleteSystemTimeChangeFiles(){
    	File dir = new File(path);
    	File [] files = null;
    	try{
    		files = dir.listFiles();
    	} catch(Throwable t) {
    		Log.e(TAG, t);
    	}
    	if(files == null)
    		return;
    	
    	// Formatting and re-parsing truncates the current local time to the start of its hour.
    	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH");
    	String dateStr = dateFormat.format(System.currentTimeMillis());
    	java.util.Date now = String2Date(dateStr);
    	if(now == null){
    		return;
    	}
    	long nowLong = now.getTime();
    	
    	for(File f : files){
    		 
    		 Date t = getDateByFileName(f.getName());
    		 // Keeps files whose name hour is at or before the current hour. Deletes files dated
    		 // later, and also deletes every file whose name does not parse to a date.
    		 if(t != null && t.getTime() <= nowLong)
    			 continue;
    		 
    		 if(f.exists()){
    			 f.delete();
    		 }
    	} 
    }
	/**
	 * 测试接口
	 */
	public static void test() {
		if (instance != null) {
			instance.test();
		}
		// Also runs respondSystemTimeChange, so this leaves logging switched off.
		respondSystemTimeChange();
	}

    /**
     * Example: a now of 10:37 yields 09:59:59.999.
     */
    public static Date getLastHourDate(long now){
    	long ret = getEarlierThanNowMostHour(now);
    	// One millisecond before the start of now's hour, so the current hour is not included.
    	return new Date(ret - 1);
    }
    
    /**
	 * 
	 * 日志文件超过上限删除最多的日志文件
	 * 
	 */
	public static void deleteExtraFileTask(){
		if(instance != null)
			instance.deleteExtraFileTask();
	}
	
    /**
	 * 
	 * 上传日志文件
	 * 
	 * @param beginDate  上传日志文件的起始时间
	 * @param endDate  上传日志文件的终止时间
	 * 
     * @return int 返回错误码：<br>
     * UPLOAD_ERR_NONE  日志上传到服务器成功<br>
     * UPLOAD_ERR_FILE_NOT_FOUND  指定时间段没有日志文件 <br>
     * UPLOAD_ERR_UPLOAD_FAILURE  日志上传到服务器失败<br>
	 * 
	 */
	public static int uploadFilesByTime(Date beginDate, Date endDate) {


		// Each file is reported separately, and successful files are deleted after the loop. For
		// example, 3 files with 2 successes deletes those 2 and returns UPLOAD_ERR_UPLOAD_FAILURE.
		// A null or empty list returns UPLOAD_ERR_FILE_NOT_FOUND.
		List<File> files = getFilesByTime(beginDate, endDate);
		if (files != null && files.size() > 0) {
			List<File> uploadSucceedFiles = new LinkedList<File>();
			for (File f : files) {
				FileUploadReporter reporter = new FileUploadReporter(FileUploadReporter.EAccount.USERLOG);

				reporter.addFilePath(f.getAbsolutePath());
				if (0 == reporter.report()) {
					uploadSucceedFiles.add(f);
				}
			}
			for (File f : uploadSucceedFiles) {
				f.delete();
			}

			if (uploadSucceedFiles.size() == files.size())
				return UPLOAD_ERR_NONE;
			else
				return UPLOAD_ERR_UPLOAD_FAILURE;
		} else {
			return UPLOAD_ERR_FILE_NOT_FOUND;
		}
	}

	/**
	 * 
	 * 上传时间最老的日志文件
	 * 
	 * @param beginDate  上传日志文件的起始时间
	 * @param endDate  上传日志文件的终止时间
	 * @return boolean 是否上传成功
	 * 
	 */
	public static boolean uploadOneOlderFileByTime(Date beginDate, Date endDate){
		List<File> files = getFilesByTime(beginDate, endDate);
		boolean ret = true;
		if (files != null && files.size() > 0) {
			// Uses the private name-based getTheOldestFile, not the lastModified one; an empty
			// range returns true, since there is nothing to upload.
			File f = getTheOldestFile(files.toArray(new File[0]));
			if(f == null)
				return true;

			FileUploadReporter reporter = new FileUploadReporter(FileUploadReporter.EAccount.USERLOG);
			reporter.addFilePath(f.getAbsolutePath());
			
			if (0 != reporter.report()){
				ret = false;
			}else{
			    f.delete();
			}
		}	
		return ret;
	}
	
	/**
	 * Narrows the range to the oldest file's name hour minus one hour and the newest file's name
	 * hour plus one hour. It then keeps non-auxiliary files whose name hour lies inside, with both
	 * ends inclusive. Returns null when the directory is missing.
	 */
	public static List<File> getFilesByTime(Date beginDate, Date endDate){
		File dir = new File(path);
		
		if(!dir.exists()){
			return null;
		}
		Calendar calendar = Calendar.getInstance();
		File files[] = dir.listFiles();
		List<File> ret = new LinkedList<File>();
		File oldestFile = getTheOldestFile(files);
		if(oldestFile == null){
			return ret;
		}
		Date oldestFileDate = UserLog.getDateByFileName(oldestFile.getName());
		if(oldestFileDate == null)
			return ret;
		calendar.setTime(oldestFileDate);
		// Example: with the oldest name hour at 08:00, any beginDate earlier than 07:00 is raised
		// to 07:00.
		calendar.add(Calendar.HOUR_OF_DAY, -1);
		oldestFileDate = calendar.getTime();
		if(oldestFileDate.after(beginDate))
			beginDate = oldestFileDate;
		File lastestFile = getTheLastestFile(files);		
		if(lastestFile == null)
			return ret;
		Date lastestFileDate = UserLog.getDateByFileName(lastestFile.getName());
		if(lastestFileDate == null)
			return ret;
		calendar.setTime(lastestFileDate);
		calendar.add(Calendar.HOUR_OF_DAY, 1);
		lastestFileDate = calendar.getTime();
		if(lastestFileDate.before(endDate))
			endDate = lastestFileDate;
		
		long d1 = beginDate.getTime();
		long d2 = endDate.getTime();
		
		Date date = null;
		long time = -1;
		for(File f : files){
			if(isAuxFile(f))
				continue;
			
			date = UserLog.getDateByFileName(f.getName());
			if(date != null){
				time = date.getTime();
				if(time >= d1 && time <= d2){
					ret.add(f);
				}
			}
		}
		return ret;
	}
	
    /**
     * A name is auxiliary when its first "ul" is followed by any character other than '_';
     * "x_ul_y" is not auxiliary, "xulz" is.
     */
    public static boolean isAuxFile(File f){
    	String name = f.getName();
    	int index = name.indexOf("ul");
    	if(index < 0)
    		return false;
    	return name.charAt(index + 2) != '_';
    }
    
    /**
     * Compares name dates. Later files with unparsable names are skipped, while an unparsable
     * first file is returned at once; getTheLastestFile below follows the same rule.
     */
    private static File getTheOldestFile(File []files){
    	if(files == null || files.length == 0)
    		return null;
    	
    	File ret = files[0];
    	Date min = getDateByFileName(ret.getName());
    	if(min == null)
    		return ret;
    	for(int i = 1; i < files.length; ++i){
    		Date temp = getDateByFileName(files[i].getName());
    		if(temp != null && min.after(temp)){
    			min = temp;
    			ret = files[i];
    		}
    	}
    	return ret;
    }
    
	private static File getTheLastestFile(File []files){
		if(files == null || files.length == 0)
			return null;
		
    	File ret = files[0];
    	Date max = getDateByFileName(ret.getName());
    	if(max == null)
    		return ret;
    	for(int i = 1; i < files.length; ++i){
    		Date temp = getDateByFileName(files[i].getName());
    		if(temp != null && max.before(temp)){
    			max = temp;
    			ret = files[i];
    		}
    	}
    	return ret;
    }
    
    /**
     * For a name of the form prefix_D.ext, D is the text between the last '_' and the last '.'. D
     * must parse as yyyy-MM-dd-HH, otherwise the method returns null.
     */
    public static Date getDateByFileName(String fileName){
    	int startIndex = -1;
    	for(int i = fileName.length() - 1; i >= 0; --i){
    		if(fileName.charAt(i) == '_'){
    			startIndex = i;
    			break;
    		}
    	}
    	int endIndex = fileName.length() - 1;
    	for(int i = fileName.length() - 1; i >= 0; --i){
    		if(fileName.charAt(i) == '.'){
    			endIndex = i;
    			break;
    		}
    	}
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH");
		try {
			String date = fileName.substring(startIndex + 1, endIndex);
			return dateFormat.parse(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
    }
}
