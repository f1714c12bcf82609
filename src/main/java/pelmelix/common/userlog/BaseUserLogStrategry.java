/*
 * Deletes surplus log files in the background and offers helpers that pick the oldest or newest
 * file by last-modified time. deleteExtraFileTask queues deleteExtraFile on a pooled thread under
 * the task name "userlog". deleteExtraFile first calls UserLog.deleteSystemTimeChangeFiles. If the
 * directory at UserLog.path still holds more than UserLogCloudCmd.MaxLogFile entries, it deletes
 * the lowest-ranked ones, auxiliary files ranking lowest. The base getLogFileName and isNewLogFile
 * return null and false; RealLog reads both through its strategy field.
 */
package pelmelix.common.userlog;

import com.meri.service.ServiceCenter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import meri.service.ThreadPoolManager;

import pelmelix.common.utils.Log;

/**
 * 
 * 基础日志策略类
 * 
 */
public class BaseUserLogStrategry {
	public static String TAG = "BaseUserLogStrategry";

	/**
	 * 
	 * 获取日志文件名称
	 * 
	 * @return String 目前正在使用的日志文件的名称
	 * 
	 */
	public String getLogFileName() {
		// RealLog.logFile treats a null name as "no writable file" and logs an error instead of
		// writing a record.
		return null;
	}
	
	/**
	 * 
	 * 是否是新的一个日志文件
	 * 
	 * @return boolean 连续日志打印是否写入到了新的日志文件
	 * 
	 */
	public boolean isNewLogFile() {
		return false;
	}


	
	public void deleteExtraFileTask() {
		// The thread pool comes from ServiceCenter; the work runs off the caller's thread.
		ThreadPoolManager tp = (ThreadPoolManager)ServiceCenter.getHostUseService(4);
		tp.addTask(new Runnable(){
			@Override
			public void run() {
				deleteExtraFile();	
			}
		}, "userlog");
	}
	
	/**
	 * 
	 * 删除多余的日志文件
	 * 
	 */
	protected static void deleteExtraFile() {	
		try {
	        UserLog.deleteSystemTimeChangeFiles();//如果有抖动导致的异常文件先删除
				
			File dir = new File(UserLog.path);
			
			File[] files = dir.listFiles();
			
			// A null listing (missing directory or I/O error) or a count at or under the cap means
			// nothing is deleted.
			if(files == null || files.length <= UserLogCloudCmd.MaxLogFile)
				return;

			List<File> list = new ArrayList<File>();// 辅助文件在前，其余根据最后修改时间从小到大排序
			for (File f : files) {
				list.add(f);
			}
			// Auxiliary files sort before every other file, so they are deleted first; within each
			// group, smaller lastModified sorts first.
			Collections.sort(list, new Comparator<File>() {
				public int compare(File f1, File f2) {
					boolean b1 = UserLog.isAuxFile(f1);
					boolean b2 = UserLog.isAuxFile(f2);
					if(b1 == true && b2 == false)
						return -1;
					if(b1 == false && b2 == true)
						return 1;
					// The long difference is mapped to -1, 0 or 1 instead of being cast to int, so
					// large gaps keep their sign.
					long ret = f1.lastModified() - f2.lastModified();// 时间戳相差毫秒
					if (ret < 0)
						return -1;
					else if (ret > 0)
						return 1;
					else
						return 0;
				}
			});

			// Deletes the first size minus MaxLogFile entries; e.g. 5 files with a cap of 3
			// deletes indices 0 and 1 and keeps the 3 newest.
			for (int i = 0; i < list.size() - UserLogCloudCmd.MaxLogFile; i++) {// 只保留MaxLogFile个排在最后的文件
				list.get(i).delete();
			}
		} catch (Throwable e) {			
			// Any Throwable, such as a SecurityException, stops the pass and is only logged.
			Log.e(TAG,e);
		}
	}

	/**
	 * Returns the oldest auxiliary file by lastModified when one exists, otherwise the oldest of
	 * all given files.
	 */
	protected static File getTheFileToDelete(File[] files) {
		List<File> list = new LinkedList<File>();

		for (File f : files) {
			if (UserLog.isAuxFile(f)) {
				list.add(f);
			}
		}

		if (list.size() > 0) {
			return getTheOldestFile(list.toArray(new File[0]));
		} else {
			return getTheOldestFile(files);
		}

	}
	
	/**
	 * 
	 * 获取最早修改的文件
	 * 
	 * @param files  待查询的文件数组
	 * @return File 最早被修改的文件
	 * 
	 */
	public static File getTheOldestFile(File[] files) {
		// Needs a non-empty array; the strict comparison keeps the earlier index when timestamps
		// tie.
		File ret = files[0];
		long min = files[0].lastModified();
		for (int i = 1; i < files.length; ++i) {
			if (min > files[i].lastModified()) {
				min = files[i].lastModified();
				ret = files[i];
			}
		}
		return ret;
	}
	
	/**
	 * 
	 * 获取最晚修改的文件
	 * 
	 * @param files  待查询的文件数组
	 * @return File 最晚被修改的文件
	 * 
	 */
	public static File getTheLastestFile(File[] files) {
		File ret = files[0];
		long max = files[0].lastModified();
		for (int i = 1; i < files.length; ++i) {
			if (max < files[i].lastModified()) {
				max = files[i].lastModified();
				ret = files[i];
			}
		}
		return ret;
	}

	
}
