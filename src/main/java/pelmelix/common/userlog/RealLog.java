/*
 * Active logger that filters calls by the cloud-configured level and hands each record to one
 * looper thread. That thread checks the tag, appends an encrypted line to the current log file and
 * can echo the line to logcat. v, d, i, w and e format their arguments on the caller's thread with
 * UserLogUtil.objsToString and post a WriteUserLogTask. handleMessage then runs write on the
 * looper, so file writes happen one at a time in post order. The strategy set in the constructor
 * supplies the file name and reports when a new file starts, which triggers a header before the
 * first record. release posts MSG_RELEASE and drops the handler, so later calls post nothing.
 */
package pelmelix.common.userlog;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.meri.service.ServiceCenter;

import java.io.File;

import meri.service.ThreadPoolManager;

import pelmelix.common.internal.utils.FileUtil;
import pelmelix.common.utils.Log;

/**
 * 
 * 打印日志类
 * 
 */
class RealLog extends AbsLog
{

	/**
	 * 
	 * 将日志消息保存到消息队列，最后通过指定的线程把消息队列中的消息写入到日志文件
	 * 
	 */
	private Handler handler = null;
    /**
     * Message codes handled by the handler below: one record to write, or a release marker.
     */
    private static final int MSG_WRITE_LOG = 0;
    private static final int MSG_RELEASE = 1;
    public RealLog(){
    	// Replaces the base strategy inherited from AbsLog, whose getLogFileName always returns
    	// null.
    	strategry = new UserLogStrategry();

		ThreadPoolManager tp = (ThreadPoolManager)ServiceCenter.getHostUseService(4);
		// The looper comes from the thread pool's handler thread named "RealLog"; every file write
		// runs on it.
		handler = new Handler(tp.getHandlerThreadLooper("RealLog")){
    		@Override
    		public void handleMessage(android.os.Message msg) {
    			switch (msg.what) {
    			case MSG_WRITE_LOG:
    				// Skips messages whose payload is not a WriteUserLogTask.
    				if(msg.obj == null || !(msg.obj instanceof WriteUserLogTask))
    					return;
    				WriteUserLogTask task = (WriteUserLogTask)msg.obj;
    				write(task.level, task.tag, task.str);
    				break;
    			// Only logs; release has already cleared the field, and records queued before this
    			// marker were still written.
    			case MSG_RELEASE:
    				Log.i("UserLog", "release : ");
    				break;
    			}
    			super.handleMessage(msg);
    		};
    	};
    	Log.i("UserLog", "start");
    }
    
    /**
	 * 
	 * 释放打开的文件句柄
	 * 
	 */
    @Override
	public void release(){
    	// A second release is a no-op.
    	if(handler == null)
    		return;
		handler.sendEmptyMessage(MSG_RELEASE);
    	// Messages already in the queue keep their own reference to the handler and are still
    	// processed; new calls to sendWriteLogMsg return early.
    	handler = null;
	}
    
	/**
	 * 
	 * 将日志消息放入消息队列
	 * 
	 * @param level  日志重要性
	 * @param tag  事件标签
	 * @param str  日志信息
	 * 
	 */
	private void sendWriteLogMsg(Level level, int tag, String str){
		if(handler == null)
			return;
		WriteUserLogTask task = new WriteUserLogTask(level, tag, str);
		try{
        Message.obtain(handler, MSG_WRITE_LOG, task).sendToTarget();
		}catch (NullPointerException e) {
			Log.e("UserLog", e);
		}
	}

	/**
	 * 
	 * 日志文件超过上限删除最多的日志文件
	 * 
	 */
	@Override
	public void deleteExtraFileTask()
	{
		strategry.deleteExtraFileTask();
	}
	
	/**
	 * 
	 * 打印详细日志
	 * 
	 * @param tag  事件标签
	 * @param datas  事件需要打印的内容
	 * 
	 */
	@Override
	public void v(int tag, Object... datas)
	{
		// A record passes only when the configured level number is at most this level's ordinal.
		// The check runs before objsToString, so filtered calls skip the formatting cost.
		if (UserLogCloudCmd.getLoglevel() > Level.LEVEL_VERBOSE.ordinal())
				return;

		String str = UserLogUtil.objsToString(datas);

		sendWriteLogMsg(Level.LEVEL_VERBOSE, tag, str);
	}

	/**
	 * 
	 * 打印信息日志
	 *
	 * @param tag  事件标签
	 * @param datas  事件需要打印的内容
	 * 
	 */
	@Override
	public void i(int tag, Object... datas)
	{

		if (UserLogCloudCmd.getLoglevel() > Level.LEVEL_INFO.ordinal())
				return;
		
		String str = UserLogUtil.objsToString(datas);

		sendWriteLogMsg(Level.LEVEL_INFO, tag, str);
	}

	/**
	 * 
	 * 打印错误日志
	 * 
	 * @param tag  事件标签
	 * @param datas  事件需要打印的内容
	 * 
	 */
	@Override
	public void e(int tag, Object... datas)
	{
		if (UserLogCloudCmd.getLoglevel() > Level.LEVEL_ERROR.ordinal())
			return;

		String str = UserLogUtil.objsToString(datas);

		sendWriteLogMsg(Level.LEVEL_ERROR, tag, str);
	}

	/**
	 *
	 * 打印调试日志
	 *
	 * @param tag  事件标签
	 * @param datas  事件需要打印的内容
	 *
	 */
	@Override
	public void d(int tag, Object... datas) {
		if (UserLogCloudCmd.getLoglevel() > Level.LEVEL_DEBUG.ordinal())
			return;
		
		String str = UserLogUtil.objsToString(datas);

		sendWriteLogMsg(Level.LEVEL_DEBUG, tag, str);
	}

	/**
	 *
	 * 打印警告日志
	 *
	 * @param tag  事件标签
	 * @param datas  事件需要打印的内容
	 *
	 */
	@Override
	public void w(int tag, Object... datas) {
		if (UserLogCloudCmd.getLoglevel() > Level.LEVEL_WARN.ordinal())
			return;
		
		String str = UserLogUtil.objsToString(datas);

		sendWriteLogMsg(Level.LEVEL_WARN, tag, str);
	}

	/**
	 * 
	 * 日志输出控制
	 *
	 * @param level  日志重要性
	 * @param tag  事件标签
	 * @param str  日志信息
	 * 
	 */
	private void write(Level level, int tag, String str) {
		// Checked again on the looper thread because the configured level can change between
		// posting and handling.
		if (UserLogCloudCmd.getLoglevel() > level.ordinal())
			return;

		// A closed tag keeps the record out of the file, but the logcat echo below still happens
		// when enabled.
		if (isTagOpen(tag)) {
			logFile(level,tag,str);
		}

		if (UserLogCloudCmd.getIslogcat()) {
			// The echo uses the tag number as the logcat tag and Log.w for every level.
			Log.w(tag + "", str);
		}
	}
	
	/**
	 * 
	 * 打开日志标签
	 *
	 * @param tag  事件标签
	 * 
	 */
	@Override
	public void openTag(int tag) {
		UserLogCloudCmd.openTag(tag);
	}

	/**
	 * 
	 * 关闭日志标签
	 *
	 * @param tag  事件标签
	 * 
	 */
	@Override
	public void closeTag(int tag) {
		UserLogCloudCmd.closeTag(tag);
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
	@Override
	public boolean isTagOpen(int tag) {
		return UserLogCloudCmd.isTagOpen(tag);
	}

    /**
     * Carries one record from the posting thread to the looper thread.
     */
    static class WriteUserLogTask{
    	int tag;
    	String str;
    	Level level;
    	
    	public WriteUserLogTask(Level level, int tag, String str){
    		this.tag = tag;
    		this.level = level;
    		this.str = str;
    	}
    }

    /**
     * Serializes the header check, header write and first record among logFile callers.
     */
    private Object lock = new Object();

	/**
	 * 
	 * 记录日志信息
	 * 
	 * @param level  日志重要性
	 * @param tag  事件标签
	 * @param text  日志信息
	 * 
	 */
	private void logFile(Level level, int tag, String text) {
		String name = null;

		// Checked once outside the lock and again inside it, so the header is written only while
		// the strategy still reports a new file.
		if (strategry.isNewLogFile()) {
			synchronized (lock) {
				if (strategry.isNewLogFile()) {
					name = strategry.getLogFileName();
					// A null name means the strategy has no file to use, which is reported as a
					// lack of storage space.
					if (name != null) {// 防止写入空文件
						UserLogUtil.writeFileHeader(new File(UserLog.path + name));
					}
				}
				name = strategry.getLogFileName();
				if (name != null) {
					writeFileOneRecord(name, level, tag, text);
				} else {
					Log.e(UserLog.TAG, "SD card available size is not enough!");
				}
			}
		} else {
			name = strategry.getLogFileName();
			if (name != null) {
				writeFileOneRecord(name, level, tag, text);
			} else {
				Log.e(UserLog.TAG, "SD card available size is not enough!");
			}
		}
	}

	/**
	 * 
	 * 加密记录日志信息
	 * 
	 * @param filename  文件名字
	 * @param level  日志重要性
	 * @param tag  事件标签
	 * @param text  日志信息
	 * 
	 */
	private void writeFileOneRecord(String filename, Level level, int tag, String text) {
		if (filename == null) {
			return;
		}

		File file = new File(UserLog.path + filename);

		StringBuilder sb = new StringBuilder();
		// Line layout: epoch seconds cast to int, tag, level ordinal, text, " |pid|", "|threadId|
		// " and a newline. For example, tag 65537 at ordinal 2 gives "100 65537 2 hello |1234||56|
		// ".
		sb.append((int) (System.currentTimeMillis() / 1000));
		sb.append(" ");
		sb.append(tag);
		sb.append(" ");
		sb.append(level.ordinal());
		sb.append(" ");

		// 日志内容后追加PID，TID信息
		sb.append(text);
		try {
			// A failure to read the pid or thread id is ignored, so the record is still written
			// without that part.
			int pid = android.os.Process.myPid();
			
			sb.append(" |");
			sb.append(pid);
			sb.append("|");
		} catch (Throwable t) {
		}
		
		try {
			Thread th = Thread.currentThread();
			if (th != null) {
				sb.append("|");
				sb.append(th.getId());
				sb.append("| ");
			}
		} catch (Throwable t) {
		}
		
		sb.append("\n");

		try {
			// Appends (the true flag) the encrypted bytes of the line; on failure the exception is
			// logged and the record is lost.
			FileUtil.write2FileWithEncrypt(appContext, file, sb.toString().getBytes(), true);
		} catch (Exception e) {
			Log.e(UserLog.TAG, e);
		}
	}

	/**
	 * 
	 * 日志文件内容测试
	 * 
	 */
	@Override
	public void test() {
		// Reads the current file from a fixed external-storage path built here, not from
		// UserLog.path, and logs the file name and the decrypted text.
		String str = UserLog.decrypt(Environment.getExternalStorageDirectory().getPath() + "/userlog/qqpimsecure/" + strategry.getLogFileName());
		Log.i(UserLog.TAG, strategry.getLogFileName());
		Log.i(UserLog.TAG, str);
	}

}
