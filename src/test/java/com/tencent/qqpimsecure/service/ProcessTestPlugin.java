package com.tencent.qqpimsecure.service;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;

import com.tencent.qqpimsecure.model.RunningProcessEntity;
import com.tencent.server.base.BasePiApplication;

import java.util.ArrayList;

import meri.pluginsdk.ABP;
import meri.service.optimize.ProcessEntity;

/**
 * The back part of a process plug-in (id 147) for the tests: it lists the running processes and tells
 * the memory in use, from the ActivityManager.
 */
public class ProcessTestPlugin extends ABP {

	@Override
	public int handleOuterRequest(int srcPluginId, Bundle in, Bundle out) {
		ActivityManager am = (ActivityManager) BasePiApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
		if (in.getInt("todo") == 9633798) {
			ArrayList<RunningProcessEntity> list = new ArrayList<RunningProcessEntity>();
			for (ActivityManager.RunningAppProcessInfo p : am.getRunningAppProcesses()) {
				RunningProcessEntity e = new RunningProcessEntity();
				e.mProcessEntity = new ProcessEntity();
				// Only the first package of each process is kept, and every entry reports the same
				// PSS of 4096, which the tests compare against.
				e.mProcessEntity.mPackageName = p.pkgList[0];
				e.mProcessEntity.mProcessName = p.processName;
				e.mProcessEntity.mPid = p.pid;
				e.mPss = 4096;
				list.add(e);
			}
			out.putParcelableArrayList("HLalAA", list);
		} else if (in.getInt("todo") == 9633794) {
			ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
			am.getMemoryInfo(mi);
			// Used memory as a whole percent, truncated: a total of 4000 with 1000 available gives
			// 3000 * 100 / 4000 = 75. A total of 0 would divide by zero.
			out.putInt("VP46ww", (int) ((mi.totalMem - mi.availMem) * 100 / mi.totalMem));
		}
		return 0;
	}
}
