/*
 * Collects tagged log records for the current process, checks them against per-tag daily count and
 * size quotas, and appends them as encrypted lines to rotating per-tag ".ul" files. It also
 * uploads those files for queued tasks. The public entry points only post messages. All quota
 * checks, file writes, statistics saving, space checks and uploads run on one Handler bound to a
 * dedicated looper, so they happen one at a time. Batched records go through MSG_ADD_CACHE, then a
 * delayed MSG_WRITE_LOG, then writeLog. Every entry point first calls checkInitCacheLog, which
 * creates that Handler, so the shared static state is ready before any message is sent.
 */
package pelmelix.common.userlog.cache;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.meri.service.ServiceCenter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import meri.service.ThreadPoolManager;
import meri.service.usespermission.securityguard.SecureSdcardUtil;

import pelmelix.common.PELMELIXContext;
import pelmelix.common.internal.utils.FileUtil;
import pelmelix.common.internal.utils.MemorySpaceCheck;
import pelmelix.common.module.tools.FileUploadReporter;
import pelmelix.common.userlog.UserLogUtil;
import pelmelix.common.utils.Log;

/**
 * 用户日志边收集，上传的封装
 */

public class UserCacheLog {
	
	/**
	 * Message codes dispatched by the handler created in checkInitCacheLog.
	 */
	public static final String TAG = "UserCacheLog";
	public static final int MSG_ADD_CACHE  = 1;
	public static final int MSG_WRITE_LOG  = 2;
	public static final int MSG_WRITE_LOG_INSTACNE  = 3;
	public static final int MSG_WRITE_REFRESH_TIMES  = 4;
	public static final int MSG_CEHCK_SPCACE  = 5;
	public static final int MSG_CEHCK_REPORT  = 6;
	public static final int MSG_SAVE_STATISTIC  = 7;
	public static final int MSG_ADD_STATISTIC  = 8;
	
	/**
	 * 30 * 1024 * 1024 = 31,457,280 bytes of free SD space; below this, checkFressSpace stops all
	 * further logging.
	 */
	public final static long MinSdSize = 30 * 1024 * 1024;
	
	/**
	 * Once hasNoFreeSpace is set true, nothing in this class resets it, so every later cacheLog
	 * and cacheLogInstance call returns early.
	 */
	private static boolean hasInitCacheLog = false;
	private static boolean hasNoFreeSpace = false;
	
	/**后台进程*/
	public static String PROCESS_NAME_BACK = "b";
	/**前台进程*/
	public static String PROCESS_NAME_FORCE = "f";
	/**任务进程*/
	public static String PROCESS_NAME_TASK = "t";
	/**默认为后台进行记录日志*/
	private static String processNamePre = PROCESS_NAME_BACK;
	
	/**
	 * Created once in checkInitCacheLog; the cache, the statistics map and the files are only
	 * touched from its looper thread.
	 */
	private static Handler mHandler;
	
	/**
	 * One pending record: the tag selects the target file family, and mMsg is the already
	 * formatted text.
	 */
	public static final class CacheLog{
		int mTag;
		String mMsg;
	}
	
	public static final String UserCacheLogSharedPreferencesName = "cdvuclsp";
	/**
	 * Base directory for all .ul files, resolved once when the class loads.
	 */
	public static String path = SecureSdcardUtil.getExternalStorageDirectory().getPath()+"/Tencent/QQSecure/DCMU";

	/**按标签分组的待写入日志*/
	private static ConcurrentHashMap<Integer,ArrayList<CacheLog> > mLogs = new ConcurrentHashMap<Integer,ArrayList<CacheLog> >();
	/**存储当日数据信息*/
	private static ConcurrentHashMap<Integer,UserCacheTagInfo > mStatistics = new ConcurrentHashMap<Integer,UserCacheTagInfo >();
	
	/**
	 * Cached day string compared with UserCacheTagInfo.mDate to detect a new day; refreshed on
	 * every 100th statistic tick.
	 */
	private static String mTodayTime;
	/**
	 * Counts records that passed the open switch, incremented on the handler thread by
	 * checkSpaceAndStatistic.
	 */
	public static int times;
	
	/**
	 * 初始化日志缓存
	 */
	public static void init(){
		checkInitCacheLog();
	}
	
	/**
	 * Double-checked init: loads config, picks the process prefix, builds the handler, then
	 * schedules a first upload check (background process only) and a space check, both after
	 * 180000 ms (3 minutes). The flag is set last.
	 */
	private static void checkInitCacheLog(){
		if(!hasInitCacheLog){
			synchronized (UserCacheLog.class) {
				if(!hasInitCacheLog){
					UserCacheLogConfig.init();
					
					processNamePre = gerProcessPrName();
					
					ThreadPoolManager mConfigThreadManager = (ThreadPoolManager)ServiceCenter.getHostUseService(4);
					mHandler = new Handler(mConfigThreadManager.getHandlerThreadLooper("UserCache"))
					{
						@Override
						public void handleMessage(Message msg)
						{
							switch(msg.what)
							{
								case MSG_ADD_CACHE:
								{

									if (msg.obj != null && msg.obj instanceof CacheLog)
									{
										CacheLog log = (CacheLog) msg.obj;
										// A record rejected by the quota is dropped here; an
										// accepted one has already been counted into the tag's
										// pending totals.
										boolean override = checkOverageAndStatictisc(log.mTag,log.mMsg);
										if(override){
											Log.e(TAG, "Overage cacheLog " +log.mTag);
											return;
										}
										
										ArrayList<CacheLog> logs = mLogs.get(log.mTag);
										if(logs == null){
											logs = new ArrayList<CacheLog>();
											mLogs.put(log.mTag, logs);
										}
										logs.add(log);

										// Only one write is pending at a time: the first record
										// after a flush schedules it, and later records join that
										// batch.
										if (!mHandler.hasMessages(MSG_WRITE_LOG))
										{
											mHandler.sendEmptyMessageDelayed(MSG_WRITE_LOG, UserCacheLogConfig.getWriteInterval());
										}
									}
								}break;
		
								case MSG_WRITE_LOG:
								{
									mHandler.removeMessages(MSG_WRITE_LOG);

									// write to file
									writeLog();
								}break;

								case MSG_WRITE_LOG_INSTACNE:
								{

									if (msg.obj != null && msg.obj instanceof CacheLog)
									{
										CacheLog log = (CacheLog) msg.obj;
										// write to file
										boolean override = checkOverageAndStatictisc(log.mTag,log.mMsg);
										if(override)
										{
											Log.e(TAG, "Overage cacheLog " +log.mTag);
											return;
										}

                                        // Immediate path: skips the batch map and picks a file for
                                        // this single record.
                                        int tagId = log.mTag;
										String fileName = getFileNameByTag(tagId);
										writeFileOneRecord(fileName,log.mTag,log.mMsg);
									}
								}break;

								case MSG_CEHCK_SPCACE: {
                                    checkFressSpace();
								}break;

								case MSG_CEHCK_REPORT:{
									// arg1 carries the retry count; the initial messages leave it
									// at 0.
									doUploadTask(msg.arg1);
								}break;
								case MSG_SAVE_STATISTIC:{
									writeStatistics();
								}break;
								case MSG_ADD_STATISTIC:{
									checkSpaceAndStatistic();
								}break;
								default: break;
								
							}
						}
					};
					// Only the background prefix "b" passes this test, so upload checks are
					// scheduled only in the background process.
					if(PROCESS_NAME_BACK.contains(processNamePre)){
						mHandler.sendEmptyMessageDelayed(MSG_CEHCK_REPORT, 180000L);
					}
					mHandler.sendEmptyMessageDelayed(MSG_CEHCK_SPCACE, 180000L);
					hasInitCacheLog = true;
				}
			}
		}
	}
	
	private static void checkFressSpace(){
		if(MemorySpaceCheck.getSDAvailableSize() < MinSdSize){
			hasNoFreeSpace = true;
		}
	}
	
	/**
	 * Maps the process name to a one-letter prefix: "fore" is tested first, so a name containing
	 * both "fore" and "task" gives "f". A null or unmatched name gives "b".
	 */
	private static String gerProcessPrName(){
		String mPorcessName = UserLogUtil.getProcessName();
		if(mPorcessName == null){
			return PROCESS_NAME_BACK;
		}
		if(mPorcessName.contains("fore")){
			mPorcessName = PROCESS_NAME_FORCE;
		}else if(mPorcessName.contains("task")){
			mPorcessName = PROCESS_NAME_TASK;
		}else{
			mPorcessName = PROCESS_NAME_BACK;
		}
		return mPorcessName;
	}
	
	/**
	 * 缓存日志，定时批量写入文件
	 * @param tag
	 * @param datas
	 */
	public static void cacheLog(int tag,Object ...datas){
		checkInitCacheLog();
		if(hasNoFreeSpace){
			Log.i(TAG, "has no free space1");
			return;
		}
		Log.i(TAG, datas);
		// When the config switch is off, records are silently discarded.
		final boolean openSwitch = UserCacheLogConfig.getOpenSwitch();
		if(openSwitch){
			final String msg = UserLogUtil.objsToString(datas);
			Log.i(TAG, tag+" "+msg);
			if(TextUtils.isEmpty(msg)){
				return;
			}
			
			// The statistic tick is sent before the record, so it is counted even if the quota
			// later rejects it.
			mHandler.sendEmptyMessage(MSG_ADD_STATISTIC);
			
			CacheLog log = new CacheLog();
			log.mTag = tag;
			log.mMsg = msg;

			mHandler.obtainMessage(MSG_ADD_CACHE, log).sendToTarget();
		}
	}
	
	
	public static void cacheLogInstance(int tag,Object ...datas){
		checkInitCacheLog();
		if(hasNoFreeSpace){
			Log.i(TAG, "has no free space2");
			return;
		}
		final boolean openSwitch = UserCacheLogConfig.getOpenSwitch();
		if(openSwitch){
			final String msg = UserLogUtil.objsToString(datas);
			Log.i(TAG, tag+" "+msg);
			if(TextUtils.isEmpty(msg)){
				return;
			}
			
			mHandler.sendEmptyMessage(MSG_ADD_STATISTIC);
			
			CacheLog log = new CacheLog();
			log.mTag = tag;
			log.mMsg = msg;

			mHandler.obtainMessage(MSG_WRITE_LOG_INSTACNE, log).sendToTarget();
		}
	}
	
	/**
	 * 添加上传某个标签对应日志的任务
	 * @param tag
	 * @param day 多少天内的log
	 */
	public static void manualUploadByTag(int tag,int day){
		// Builds day offsets "0,1,...,day-1" for the task; for example day=3 gives "0,1,2", and
		// day of 1 or less gives just "0".
		String tagids_ = String.valueOf(tag);
		StringBuffer dates_ = new StringBuffer("0");
		if(day > 0){
			for(int i = 1;i < day;i++){
				dates_.append(",").append(i); 
			}
		}
		UserCacheLogConfig.addTask(tagids_, dates_.toString());
	}
	
	private static void checkSpaceAndStatistic(){
		// On every 20th record the statistics are saved; if the count is also a multiple of 100
		// the day is refreshed, and if a multiple of 1000 free space is checked. For example,
		// times=1000 triggers all three.
		times++;
		if(times%20 == 0){
			mHandler.sendEmptyMessage(MSG_SAVE_STATISTIC);
			if(times%100 == 0){
				mTodayTime = UserCacheTagInfo.getTodayTime();
			}
			if(times%1000 == 0){
				mHandler.sendEmptyMessage(MSG_CEHCK_SPCACE);
			}
		}
	}
	
	
	/**
	 * Returns true to reject the record. Per-tag info is loaded from config on first use, or again
	 * when the cached day differs from the stored date. The record is rejected once persisted plus
	 * pending count or size reaches the configured maximum; for example, with a max of 100 times,
	 * mRawTimes=90 and mAddTimes=10, it is rejected. Size is counted in characters of msg.
	 */
	private static boolean checkOverageAndStatictisc(final int tag, final String msg){

		if(TextUtils.isEmpty(msg)){
			return true;
		}
		UserCacheTagInfo info = mStatistics.get(tag);
		if(info == null){
			info = UserCacheLogConfig.getTagInfo(tag);
			mStatistics.put(tag, info);
		}else{
			if(mTodayTime == null){
				mTodayTime = UserCacheTagInfo.getTodayTime();
			}
			if( mTodayTime != null && 
					!mTodayTime.equals(info.mDate)){
				Log.i(TAG, "another day");
				info = UserCacheLogConfig.getTagInfo(tag);
				mStatistics.put(tag, info);
			}
		}
		if(info.mRawTimes + info.mAddTimes >= UserCacheLogConfig.getMaxWriteTimes()){
			return true;
		}
		if(info.mRawSize + info.mAddSize >= UserCacheLogConfig.getMaxWriteSize()){
			return true;
		}
        // Shares the class lock with the fold in writeStatistics, so pending counters are never
        // updated while they are being folded.
        synchronized (UserCacheLog.class)
        {
            info.mAddTimes = info.mAddTimes+1;
            info.mAddSize = info.mAddSize + msg.length();
        }
		return false;
	}
	
	/**
	 * For each tag with pending counts, rereads the persisted info and adds the pending deltas.
	 * The totals go into both the cache and the config, and the deltas reset to zero. For example,
	 * a stored 40 plus a pending 5 gives 45 and a pending 0.
	 */
	private static void writeStatistics(){
		Collection<UserCacheTagInfo> infos = mStatistics.values();
		for(UserCacheTagInfo info : infos){
			if(info.mAddTimes > 0 || info.mAddSize > 0){
				UserCacheTagInfo newConfig = UserCacheLogConfig.getTagInfo(info.mTagId);
				Log.i(TAG, "local "+newConfig);
				long TIMES = newConfig.mRawTimes + info.mAddTimes;
				long SIZE =  newConfig.mRawSize + info.mAddSize;
                synchronized (UserCacheLog.class)
                {
                    info.mRawTimes = TIMES; 
                    info.mRawSize = SIZE;
                    info.mAddTimes = 0; 
                    info.mAddSize = 0;
                }
                info.mDate = newConfig.mDate;
				UserCacheLogConfig.setTagInfo(info.mTagId, newConfig.mDate, TIMES, SIZE);
			}
		}
	}
	
	/**
	 * 将缓存的日志写入到文件中
	 */
	private static void writeLog(){
		// Snapshot then clear. Records are only added on this same handler thread, so none can
		// slip in between these two steps.
		List<ArrayList<CacheLog> > logs = new ArrayList<ArrayList<CacheLog> >();
		Collection<ArrayList<CacheLog> > values = mLogs.values();
		logs.addAll(values);
		mLogs.clear();
		
		if(logs  != null && logs.size() > 0)
		{
			Iterator< ArrayList<CacheLog> > iterator = logs.iterator();
			while(iterator.hasNext()){
				ArrayList<CacheLog> logs_s = iterator.next();

				if(logs_s   != null && logs_s.size() > 0){
                    Iterator<CacheLog> iterator_s = logs_s.iterator();
					String fileName = null;
					while(iterator_s.hasNext()){
						CacheLog log = iterator_s.next();
						int tagId = log.mTag;
						// Every record in one list shares a tag, so the file is chosen once and
						// the whole batch goes to it, even if that pushes it past the maximum file
						// size.
						if(fileName == null){
							fileName = getFileNameByTag(tagId);
						}
						if(fileName != null){
							writeFileOneRecord(fileName, log.mTag, log.mMsg);
						}
					}
				}
			}
		}
	}
	

	/**
	 * Line format: "<seconds> <tag> 1 <text> |<pid>||<thread id>| <prefix>", ending in a newline;
	 * for example "… 12 1 hello |345||7| b". The whole line is appended encrypted. A write failure
	 * is only logged, and the record is lost.
	 */
	private static void writeFileOneRecord(String filename,int tag,String text){
		if(filename == null){
			return;
		}
		File file = new File(path, filename);
		StringBuilder content = new StringBuilder();
		content.append((int)(System.currentTimeMillis() / 1000));
		content.append(" ");
		content.append(tag);
		content.append(" ");
		content.append(1);
		content.append(" ");
		content.append(text);
		
		try{
			int pid = android.os.Process.myPid();
			content.append(" |");
			content.append(pid);
			content.append("|");
		}catch(Throwable t){
			
		}
		
		try{
			Thread th = Thread.currentThread();
			if(th != null) {
				content.append("|");
				content.append(th.getId());
				content.append("| ");
			}
		}catch(Throwable t){
			
		}
		
		content.append(processNamePre);
		content.append("\n");
		
		try {
			FileUtil.write2FileWithEncrypt(PELMELIXContext.getApplicaionContext(), file, content.toString().getBytes(), true);
		} catch (Throwable e) {
			Log.e(TAG, e);
		}
	}
	
	/**
	 * When the chosen file is new or was just deleted for reuse, the header is written to it
	 * before any record.
	 */
	private static String getFileNameByTag(int tag){
		AtomicBoolean needAddhead =  new AtomicBoolean();
		String fileName = getFileNameByTag_(tag, needAddhead);
		if(fileName != null){
			if(needAddhead.get()){
				UserLogUtil.writeFileHeader(new File(path, fileName));
			}
		}
		return fileName;
	}
	
	/**
	 * Slots are named prefix+tag+"_"+i+".ul", for example "b12_0.ul", for i from 0 to
	 * getPackNum()-1. The first missing slot is returned with a header request, or else the first
	 * existing slot under the maximum size. If every slot is full, the least recently modified
	 * file is deleted and its name reused with a header. An empty or missing directory gives slot
	 * 0.
	 */
	private static String getFileNameByTag_(int tag,AtomicBoolean needAddHead){
		String fileNPre = processNamePre+tag+"_";
		File dir =  new File(path);
		//列出目录下已有的文件
		String[] fileNames = dir.list();
		//目录为空或不存在时使用序号0的.ul文件
		if(fileNames != null && fileNames.length > 0){
			List<String> names = Arrays.asList(fileNames);
			List<File> tagFiles = new ArrayList<File>();
			for(int i=0 ;i< UserCacheLogConfig.getPackNum();i++){
				String name = fileNPre+i+".ul";
				//如果存在该文件,查看是否达到最大文件大小
				if(names.contains(name)){
					File logFile = new File(dir, name);
					tagFiles.add(logFile);
					//如果小于最大文件大小直接返回该文件名称
					if(!logFile.exists()){
						if(needAddHead != null){
							needAddHead.set(true);
						}
						return name;
					}else if(logFile.length() < UserCacheLogConfig.getMaxFileSize()){
						return name;
					}
				}else{
					if(needAddHead != null){
						needAddHead.set(true);
					}
					return name;
				}
			}
			
			//所有文件都已写满，覆盖最旧的文件
			File oldestFile = null;
			long oldestDate = 0;
			for(int i=0;i<tagFiles.size();i++){
				if(i==0){
					oldestFile = tagFiles.get(i);
					oldestDate = oldestFile.lastModified();
				}else{
					File file = tagFiles.get(i);
					long date = file.lastModified();
					if(date < oldestDate){
						oldestDate = date;
						oldestFile = file;
					}
				}
			}
			String fileName = null;
			if(oldestFile != null){
				fileName = oldestFile.getName();
				oldestFile.delete();
			}else{
				// oldestFile is null only when getPackNum() is 0 or less, so no slot was examined.
				fileName = fileNPre+0+".ul";
			}
			if(needAddHead != null){
				needAddHead.set(true);
			}
			return fileName;
		}else{
			if(needAddHead != null){
				needAddHead.set(true);
			}
			return fileNPre+0+".ul";
		}
	}

	/**
	 * A failed upload is retried every 300000 ms (5 minutes) while the retry count is below 3.
	 */
	public static final int MAX_TRY_TIMES = 3;
	public static final long TRY_UPLOAD_INTERVAL = 5*60*1000;
	/**
	 * 检查有没有需要上传的文件
	 */
	public static void checkUploadTask(){
		checkInitCacheLog();
		if(PROCESS_NAME_BACK.contains(processNamePre)){
			// This delay is 10 s longer than the batch write delay, so a batch scheduled at the
			// same moment is flushed before the upload runs.
			mHandler.sendEmptyMessageDelayed(MSG_CEHCK_REPORT, UserCacheLogConfig.getWriteInterval()+10*1000);
		}else{
			Log.e(TAG, "Error only back process do UploadTask");
		}
	}
	
	/**
	 * Runs every queued task, records each result in mHasExecute and persists the list. Starting
	 * from 0, failures reschedule with counts 1, 2 and 3, so there are at most four attempts in
	 * total.
	 */
	private static void doUploadTask(int tryTimes){
		boolean success = true;
		List<UserCacheUploadTask> tasks = UserCacheLogConfig.getUploadTask();
		if(tasks != null && tasks.size() > 0){
			Iterator<UserCacheUploadTask> iterator = tasks.iterator();
			while(iterator.hasNext()){
				UserCacheUploadTask task = iterator.next();
				boolean result = uploadLogByTag(task.mTag,task.mDate);
				task.mHasExecute = result;
				if(!result){
					success = false;
				}
			}
			UserCacheLogConfig.updateUploadTasks(tasks);
			Log.i(TAG, "checkReport result "+success +" "+tryTimes);
			if(!success && tryTimes < MAX_TRY_TIMES){
				//try again
                Message msg = mHandler.obtainMessage(MSG_CEHCK_REPORT, tryTimes + 1, 0);
                mHandler.sendMessageDelayed(msg, TRY_UPLOAD_INTERVAL);
			}
		}else{
			Log.i(TAG, "checkReport no tasks");
		}
	}
	
	/**
	 * 上传文件
	 * @param tag
	 * @param date 要上传的文件的修改日期
	 * @return 是否全部上传成功
	 */
	private static boolean uploadLogByTag(int tag,String date){
		// A task with no date counts as done.
		if(TextUtils.isEmpty(date)){
			return true;
		}
		String[] fileNPre = new  String[]{PROCESS_NAME_BACK,PROCESS_NAME_FORCE,PROCESS_NAME_TASK};
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd");

		boolean result = true;
		// Checks every slot for all three process prefixes. Only files whose last-modified day,
		// formatted as yyyy_MM_dd, equals date are uploaded, one report per file. A file is
		// deleted only when report() returns 0; any other code keeps the file and makes the result
		// false.
		for(int i=0 ;i< UserCacheLogConfig.getPackNum();i++){
			for(String pre : fileNPre){
				File file = new File(path, pre+tag+"_"+i+".ul");
				if(file.exists()){
					long lasModifyTime = file.lastModified();
					String curTime = dateFormat.format(lasModifyTime);
					if(date.equals(curTime)){
						FileUploadReporter reporter = new FileUploadReporter(FileUploadReporter.EAccount.USERLOG);
						reporter.addFilePath(file.getAbsolutePath());
						int RES = reporter.report();
						Log.i(TAG, "uploadLogByTag "+tag +" "+file.getAbsolutePath() +" "+RES);
						if(0 != RES){
							result = false;
						}else{
							//成功时删除
							file.delete();
						}
					}
				}
			}
		}
		return result;
	}
}
