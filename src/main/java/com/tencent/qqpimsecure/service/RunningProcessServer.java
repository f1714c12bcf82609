/*
 * Reports per-process memory and CPU tick counts and checks what is in the foreground. It is a
 * singleton built on the application context. The constructor takes the memory helper, loads the
 * list of home-screen activities, and registers for messages 1006 and 1007, which mark that list
 * stale. Memory figures come from IMemoryHelper, with a fallback that parses one run of `top`
 * through RootService. CPU ticks are read from /proc through the same root shell. The desktop
 * check compares the top task's component against the cached launcher list, which is rebuilt
 * lazily when stale.
 */
package com.tencent.qqpimsecure.service;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Debug;

import com.meri.service.ServiceCenter;
import com.meri.service.monitor.StackTopMonitor;
import com.tencent.server.base.QQSecureApplication;

import java.util.ArrayList;
import java.util.List;

import meri.service.MessageService;
import meri.service.optimize.IMemoryHelper;
import meri.service.optimize.OptimizeManager;
import meri.service.permission.RootService;
import meri.service.phoneinfo.SystemInfoService;
import meri.util.ActivityManagerUtil;

import pelmelix.common.PELMELIXContext;
import pelmelix.common.utils.Log;

public class RunningProcessServer {
    private static RunningProcessServer instance = null;
    
    private final IMemoryHelper mMemoryHelper;

    private Context mContext;
    
    private RunningProcessServer(Context context) {
        OptimizeManager oMgr = (OptimizeManager) ServiceCenter.getHostUseService(33);
        mMemoryHelper = oMgr.getMemoryHelper();

        mContext = context;
        
        // Field initializers have already run at this point, so mLauncherList is non-null and
        // mNeedRefreshLaunchers is true, and the first query always runs.
        queryAllLaunchers();

        MessageService.IMessageReceiver msgReceiver = new MessageService.IMessageReceiver() {

            @Override
            public void onReceive(int msg, Intent intent) {
                if (msg == 1006 || msg == 1007) {
                    // Only marks the list stale; the rebuild happens on the next queryAllLaunchers
                    // call, which isOnDeskNow(ComponentName) makes.
                    mNeedRefreshLaunchers = true;
                }
            }

        };
        MessageService ms = (MessageService) ServiceCenter.getHostUseService(8);
        ms.regMeriMsg(1006, msgReceiver);
        ms.regMeriMsg(1007, msgReceiver);
    }
    
    /**
     * Creation is synchronized on the class, so concurrent first calls build only one instance.
     */
    public static RunningProcessServer getRunningProcessServerInstance(){
        synchronized (RunningProcessServer.class) {
            if(instance == null){
                instance = new RunningProcessServer(QQSecureApplication.getContext());
            }
        }
        return instance;
    }
    
    public static void ReleaseRunningProcessServer(){
        // Only drops the reference; the next getter call builds a new instance, which registers
        // another message receiver.
        instance = null;
    }

    
    /**
     * Returns bytes; private dirty is reported in kB, so 2048 becomes 2048 * 1024 = 2097152.
     * Returns 0 when the helper gives no entry.
     */
    public long getAppRamSizeByPid(int mPid) {
    	
        int[] tempList = new int[1];
        tempList[0] = mPid;
        IMemoryHelper.MemoryInfo[] sMi = mMemoryHelper.getRamSize(tempList);
        Debug.MemoryInfo[] memoryInfo = null;
        if (sMi != null && sMi.length > 0) {
            memoryInfo = new Debug.MemoryInfo[sMi.length];
            for (int i = 0; i < sMi.length; i++) {
                memoryInfo[i] = sMi[i].mInfo;
            }
        }

        // One pid was requested, so only the first entry matters.
        if (memoryInfo != null && memoryInfo.length > 0 && memoryInfo[0] != null) {
            if(memoryInfo[0].getTotalPrivateDirty() <= 0){
            	// With no private-dirty figure, half of the RSS from `top` is used as an estimate,
            	// so an RSS of 4000K gives 4000 * 1024 / 2 bytes.
            	return getAppRssSizeByPid(mPid)/2;
            }else{
           	    return memoryInfo[0].getTotalPrivateDirty() * 1024;
            }
        }
        return 0;
    }
    
    /**
     * Same lookup as getAppRamSizeByPid, but it uses total PSS in kB and falls back to the full
     * RSS instead of half.
     */
    public long getAppPssSizeByPid(int mPid){
    	int[] tempList = new int[1];
        tempList[0] = mPid;
        IMemoryHelper.MemoryInfo[] sMi = mMemoryHelper.getRamSize(tempList);
        Debug.MemoryInfo[] memoryInfo = null;
        if (sMi != null && sMi.length > 0) {
            memoryInfo = new Debug.MemoryInfo[sMi.length];
            for (int i = 0; i < sMi.length; i++) {
                memoryInfo[i] = sMi[i].mInfo;
            }
        }

        if (memoryInfo != null && memoryInfo.length > 0 && memoryInfo[0] != null) {
        	if(memoryInfo[0].getTotalPss() <= 0){
        		return getAppRssSizeByPid(mPid);
        	}else{
        		return memoryInfo[0].getTotalPss() * 1024;
        	}
        }
        return 0;
    }
    
    /**
     * Runs `top` once and splits its output into lines and whitespace-separated columns. The PID
     * and RSS column positions are taken from the first line that contains those headers. The RSS
     * of the row whose PID matches is returned in bytes, or 0 when no row matches.
     */
    private long getAppRssSizeByPid(int mPid){
    	RootService rs = (RootService) ServiceCenter.getHostUseService(11);
        int index_pid = -1;
        int index_rss = -1;
        String result = rs.runScript(-1,"/system/bin/top -n 1");
        String[] meminfos = null;
        if(result != null){
            meminfos = result.split("\n") ;
        }
        if(null != meminfos) {
            for (int i = 0; i < meminfos.length; i++) {
                String[] app_info = meminfos[i].trim().split("\\s+");
                // Header search runs only until at least one of the two columns is found; after
                // that every line is checked as a data row.
                if(index_pid == -1 && index_rss == -1){
                	int k = 0;
                	for(k = 0; k < app_info.length; k++){
                		if(app_info[k].equals("PID")){
                			index_pid = k;
                		}else if(app_info[k].equals("RSS")){
                			index_rss = k;
                		}
                	}
                }
                if( index_pid >= 0 && index_rss >= 0 && (mPid + "").equals(app_info[index_pid])){
                	// The last character, the unit suffix, is dropped: "1234K" gives 1234, and the
                	// method returns 1234 * 1024 = 1263616.
                	int rss = Integer.parseInt(app_info[index_rss].substring(0, app_info[index_rss].length() - 1));
                	return rss * 1024;
                }
            }
        }
        return 0;
    }

    List<ResolveInfo> mLauncherList = new ArrayList<ResolveInfo>();
    Intent mQueryIntent = null;
    /**
     * Written from the message receiver without the lock and read inside it, hence volatile.
     */
    volatile boolean mNeedRefreshLaunchers = true; /* need refresh Launcher list */
    private Object mSyncForLauncherList = new Object();

    /**
     * Rebuilds the home-activity list only when it is flagged stale. The old list is cleared
     * first, so if the query throws, the list stays empty and the flag stays true, and the next
     * call tries again.
     */
    void queryAllLaunchers(){
        synchronized (mSyncForLauncherList) {
            if (null == mQueryIntent) {
                mQueryIntent = new Intent(Intent.ACTION_MAIN);
                mQueryIntent.addCategory(Intent.CATEGORY_HOME);
            }

            if (null != mLauncherList) {
                if (false == mNeedRefreshLaunchers) {
                    Log.i("RunningProcessServer", "mNeedRefreshLaunchers: " + mNeedRefreshLaunchers);
                    return;
                }

                mLauncherList.clear();
            }

            try {
                SystemInfoService systemInfoService = (SystemInfoService) ServiceCenter.getHostUseService(12);
                mLauncherList = systemInfoService.queryIntentActivities(mQueryIntent, 0);
                mNeedRefreshLaunchers = false;
            } catch (RuntimeException e) {
            }
        }
    }
    
    /**
     * Returns null when the list is empty. A slot stays null when its entry lacks a package name,
     * so callers must check each element.
     */
    public String[] getLauncherName(){
    	String[] list = null;
    	if(mLauncherList != null && mLauncherList.size() > 0){
        	synchronized (mSyncForLauncherList) {
        		 int len = mLauncherList.size();
        		list = new String[len];
        		 for(int i = 0; i < len; i++){
        			 ResolveInfo app = mLauncherList.get(i);
        			 if(app != null && app.activityInfo != null && app.activityInfo.packageName != null){
        				 list[i] = app.activityInfo.packageName;
        			 }
        		 }
     		}
    	}
    	return list;
    }

    public boolean isOnDeskNow() {
        ActivityManager.RunningTaskInfo taskInfo = ActivityManagerUtil.getCurrentApp(mContext);
        if (taskInfo != null) {
            return isOnDeskNow(taskInfo.topActivity);
        } else {
            StackTopMonitor stackTopMonitor = new StackTopMonitor(mContext);
            int ret = stackTopMonitor.isOnDesktop();
            // A StackTopMonitor result of 0 is read as being on the desktop; any other value means
            // not.
            if (0 == ret) {
                return true;
            } else {
                return false;
            }
        }
    }
    
    /**
     * Refreshes the launcher list if it is stale, then matches the given component against each
     * home activity. The whole scan returns false as soon as it meets one incomplete entry instead
     * of skipping it.
     */
    public boolean isOnDeskNow(ComponentName currentPkg) {
        if(currentPkg == null){
            return false;
        }
        queryAllLaunchers();
        if(mLauncherList != null){
        	synchronized (mSyncForLauncherList) {
        		if(null == mLauncherList){
        			return false;
        		}
        		for(ResolveInfo app : mLauncherList){
        			if(app == null || app.activityInfo == null || app.activityInfo.packageName == null || app.activityInfo.name == null){
        				return false;
        			}

        			// From Lollipop on, only the package name is compared and the activity class
        			// is ignored.
        			boolean ignoreCheckClass = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

        			if(app.activityInfo.packageName.equals(currentPkg.getPackageName()) &&
        			   (ignoreCheckClass || app.activityInfo.name.equals(currentPkg.getClassName()))) {
        				return true;
        			}
        		}
        	}
        }
        return false;
    }
    
    public boolean isPkgOnTop(String pkgName){
        if(pkgName == null){
            return false;
        }
        // Any exception, such as a task with no top activity, is logged and gives false.
        try{
            String curPkgName = null;
            ActivityManager.RunningTaskInfo curTaskInfo = ActivityManagerUtil.getCurrentApp(mContext);
            if(curTaskInfo == null) {
                return false;            	
            }
            curPkgName = curTaskInfo.topActivity.getPackageName();
            if(curPkgName == null) {
                return false;
            }
            return curPkgName.equals(pkgName);
        }catch (Exception e) {
            Log.e("", "isPkgOnTop(), exception: " + e.getMessage(), e);
            return false;
        }

    }

    /**
     * True only when the top task's package equals this application's own package name; exceptions
     * give false.
     */
    public boolean inOnQQSecureNow() {
        try {
            String packname = null;
            ActivityManager.RunningTaskInfo taskInfo = ActivityManagerUtil.getCurrentApp(mContext);
            if(taskInfo == null){
                return false;
            }
            packname = taskInfo.topActivity.getPackageName();
            if (packname != null
                    && PELMELIXContext.getApplicaionContext() != null
                    && packname
                            .equals(PELMELIXContext.getApplicaionContext().getPackageName())) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Log.e("",
                    "inOnQQSecureNow(), exception: " + e.getMessage(), e);
            return false;
        }
    }

    /**
     * Sums the first line of /proc/stat, the aggregate "cpu" line. The label is followed by two
     * spaces, so a split on single spaces leaves an empty string at index 1, and the numeric
     * fields start at index 2. The sum starts from -1. It also returns -1 when the output is
     * empty, has no newline, or contains a non-numeric field.
     */
    public long getCPUTickNum(){
    	RootService rs = (RootService) ServiceCenter.getHostUseService(11);
        String result1 = rs.runScript(-1, "cat /proc/stat");
        if(result1 != null && !result1.equals("")){
        	int i = result1.indexOf("\n");
        	if(i == -1){
        		return -1;
        	}
        	result1 = result1.substring(0, i);
        	String[] resutlist1 = result1.split(" ");
        	long ticknum = -1;
        	try{
        		for(i = 2; i < resutlist1.length; i++){
        			ticknum += Long.valueOf(resutlist1[i]);
        		}
        	}catch(NumberFormatException numberException){
        		return -1;
        	}
        	return ticknum;
        }
        return -1;
    }

    public long getIdleCpuTickNum(){
    	RootService rs = (RootService) ServiceCenter.getHostUseService(11);
        String result1 = rs.runScript(-1, "cat /proc/stat");
        if(result1 != null && !result1.equals("")){
        	int i = result1.indexOf("\n");
        	if(i == -1){
        		return -1;
        	}
        	result1 = result1.substring(0, i);
        	String[] resutlist1 = result1.split(" ");
        	long ticknum = -1;
        	try{
        		// After "cpu" and the empty index 1, the fields are user (2), nice (3), system (4)
        		// and idle (5), so index 5 is the idle count, added to a starting value of -1.
        		ticknum += Long.valueOf(resutlist1[5]);
        	}catch(Exception numberException){
        		return -1;
        	}
        	return ticknum;
        }
        return -1;
    }

    /**
     * Indexes 13 to 16 of /proc/<pid>/stat are utime, stime, cutime and cstime, and their sum is
     * the process's CPU ticks. Returns -1 when the read fails or parsing throws.
     */
    public long getPidCPUTickNum(int pid){
        RootService rs = (RootService) ServiceCenter.getHostUseService(11);
        String result = rs.runScript(-1, "cat /proc/" + pid + "/stat");
        if(result != null && !result.equals("")){
        	String[] resutlist = result.split(" ");
        	long pidcputicknum = -1;
        	try{
        		pidcputicknum = Long.valueOf(resutlist[13]) + Long.valueOf(resutlist[14]) + Long.valueOf(resutlist[15]) + Long.valueOf(resutlist[16]);
        	}catch(Exception e){
        		return -1;
        	}
        	return pidcputicknum;
        }
        return -1;
    }
}
