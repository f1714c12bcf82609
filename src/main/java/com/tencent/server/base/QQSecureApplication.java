/*
 * Sets up each process of the app when it starts. onCreate first does the steps common to all
 * processes: UI config, user log, the net receiver and the network sync. It then branches on the
 * process's run type: the background process gets startBack and the foreground process startFore.
 * Both branches create their plug-in manager first and register receivers on their side's
 * IpcCenter, including one anonymous receiver for a single id that forwards the in-bundle to
 * SmsTmsLiteProxy. The class also serves the UI library through IUIEnvBridge.
 */
package com.tencent.server.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meri.service.ServiceCenter;
import com.meri.service.monitor.AccessibilityDispatcher;
import com.meri.service.monitor.AlarmServiceImpl;
import com.meri.service.skyeyes.DeadDetector;
import com.tencent.qqpimsecure.dao.ConnectStatsDao;
import com.tencent.qqpimsecure.dao.NewConfigDao;
import com.tencent.qqpimsecure.h5.WebViewEventHelper;
import com.tencent.qqpimsecure.sharknet.NetworkControl;
import com.tencent.qqpimsecure.sharknet.SharkGuidInfoUpload;
import com.tencent.qqpimsecure.sharknet.SharkNetServiceProxy;
import com.tencent.qqpimsecure.smstmslite.SmsTmsLiteManager;
import com.tencent.qqpimsecure.smstmslite.SmsTmsLiteProxy;
import com.tencent.qqpimsecure.storage.DBServiceMonitorRepoter;
import com.tencent.server.back.BackEngine;
import com.tencent.server.back.BackIpcCenter;
import com.tencent.server.back.BackPiManager;
import com.tencent.server.fore.ForeIpcCenter;
import com.tencent.server.fore.ForePiManager;

import java.util.ArrayList;
import java.util.Arrays;

import meri.pluginsdk.CommonConst;
import meri.profile.service.ProfileIpcReceiver;
import meri.profile.service.ProfileServiceManager;
import meri.profile.service.account.AccountProfileServiceManager;
import meri.service.ThreadPoolManager;
import meri.service.hosts.HostsMonitorAssist;
import meri.service.usespermission.PermissionsUtil;
import meri.util.MtkSupport;
import meri.util.ReleaseSetting;
import meri.util.RootSmsUtil;

import pelmelix.common.creator.ManagerCreatorC;
import pelmelix.common.module.update.UpdateConfig;
import pelmelix.common.module.update.UpdateManager;
import pelmelix.common.userlog.UserLog;
import pelmelix.common.userlog.UserLogConch;
import pelmelix.common.userlog.UserLogNetReceiver;
import pelmelix.common.utils.Log;

import uilib.frame.IUIEnvBridge;
import uilib.frame.UIConfig;

/**
 * The app's Application, named in the manifest: it starts each process's parts, and gives the UI library
 * its environment.
 */
public class QQSecureApplication extends BasePiApplication implements IUIEnvBridge {
	private static final String TAG = "QQSecureApplication";
	/** The first check of the update files and the report of the stored statistics wait this long after the start. */
	private static final long UPDATE_CHECK_DELAY = 60 * 1000;

	public static Context getContext() {
		return sAppContext;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		UIConfig.init(this);
		UserLog.init(this, false);
		UserLogNetReceiver.register(this);
		SharkNetServiceProxy.initSharkSync(true, false, false, true, false, null);
		// The network proxy is the host service of id 5, taken after the sync init above and
		// handed to the branch that starts its async part.
		SharkNetServiceProxy shark = (SharkNetServiceProxy) ServiceCenter.getHostUseService(5);
		switch (getCurrentProcessRuntype()) {
			case CommonConst.RunType.RUN_IN_BACKGROUND:
				startBack(shark);
				break;
			case CommonConst.RunType.RUN_IN_FOREGROUND:
				startFore(shark);
				break;
			// A process of any other run type gets only the common setup above.
			default:
				break;
		}
	}

	/** The background process: plug-ins' back parts, network, profiles, monitors and the IPC they answer. */
	private void startBack(SharkNetServiceProxy shark) {
		// Only the background process records the version, so the check runs once per start of
		// that process.
		recordVersion();
		// The returned manager is not kept; the call makes it exist before the services below
		// start.
		BackPiManager.getPiManager();
		startService(new Intent(this, BackEngine.class));
		shark.initBPAsync();
		NetworkControl.getInstance().init(this);
		BackIpcCenter.getInstance().regIpcReceiverEx(ProfileIpcReceiver.forBack());
		// Takes the single id 62, hands the in-bundle to handleFore and always answers 0.
		BackIpcCenter.getInstance().regIpcReceiverEx(new IpcCenter.IIpcReceiverEx() {
			@Override
			public int onIpcCall(int ipcMsg, Bundle inBundle, Bundle outBundle) {
				SmsTmsLiteProxy.getSingleton().handleFore(inBundle);
				return 0;
			}

			@Override
			public ArrayList<Integer> getRegisterMsgIds() {
				return new ArrayList<Integer>(Arrays.asList(62));
			}
		});
		PermissionsUtil.backInit();
		AccessibilityDispatcher.initGuideIpc();
		DeadDetector.start();
		UserLogConch.register();
		SmsTmsLiteManager.registerConch();
		RootSmsUtil.registerConch();
		MtkSupport.init(this);
		AlarmServiceImpl.startDispatcher();
		HostsMonitorAssist.tryStartHostsMonitor();
		ProfileServiceManager.getSingleton();
		AccountProfileServiceManager.getSingleton();
		WebViewEventHelper.regConfigUpdate();
		// After the delay, checks all update flags on the app's thread handler, then lets the
		// connection stats and the DB monitor report.
		getThreadHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				ManagerCreatorC.getManager(UpdateManager.class).checkAndUpdate(UpdateConfig.ALL_FLAGS);
				ConnectStatsDao.getInstance().onBeforeDataReport();
				DBServiceMonitorRepoter.tryReportData(1);
			}
		}, UPDATE_CHECK_DELAY);
	}

	/**
	 * Records the running version. When it differs from the recorded one, the recorded values become the old
	 * ones and this version's run time starts; an upgrade (a recorded version before) also sends the GUID info.
	 */
	static void recordVersion() {
		NewConfigDao config = NewConfigDao.getInstance();
		int recorded = config.getAPP_CODE_VERSION();
		// The same version code means nothing to record, which is what an ordinary start finds.
		if (recorded == getVersionCode()) {
			return;
		}
		long now = System.currentTimeMillis();
		// The old values must be copied before setAPP_INFO overwrites the current ones.
		config.setAPP_CODE_OLD_VERSION(recorded);
		config.setAPP_OLD_VERSION_NAME(config.getAPP_VERSION_NAME());
		config.setAPP_OLD_BUILD_TYPE(config.getAPP_BUILD_TYPE());
		config.setAPP_OLD_BUILD_BASE_VERSION(config.getAPP_BUILD_BASE_VERSION());
		// A recorded -1 means no earlier version, so the first run time starts now. On a change
		// such as 100 to 101, the earlier first run time is kept.
		config.setAPP_INFO(getVersionCode(), getVersionName(), ReleaseSetting.mBuildType, ReleaseSetting.mBuildBaseVersion,
				recorded == -1 ? now : config.getFirstRunTime());
		config.setCurrentVersionRunTime(now);
		// Sent on any version change over a recorded version, never on a first install.
		if (recorded != -1) {
			SharkGuidInfoUpload.onCoverInstall();
		}
	}

	/** The foreground process: plug-ins' fore parts, and the IPC the background process sends it. */
	private void startFore(SharkNetServiceProxy shark) {
		// Creating the fore manager loads the installed fore parts and marks ForeEngine ready
		// before the receivers below are registered.
		ForePiManager.getPiManager();
		shark.initFPAsync();
		ForeIpcCenter.getInstance().regIpcReceiverEx(ProfileIpcReceiver.forFore());
		// Takes the single id 4131, passes the in-bundle to handleBackResNotify and always answers
		// 0.
		ForeIpcCenter.getInstance().regIpcReceiverEx(new IpcCenter.IIpcReceiverEx() {
			@Override
			public int onIpcCall(int ipcMsg, Bundle inBundle, Bundle outBundle) {
				SmsTmsLiteProxy.getSingleton().handleBackResNotify(inBundle);
				return 0;
			}

			@Override
			public ArrayList<Integer> getRegisterMsgIds() {
				return new ArrayList<Integer>(Arrays.asList(4131));
			}
		});
		PermissionsUtil.foreInit();
		// Both processes call initGuideIpc and MtkSupport.init; the other steps of each branch
		// belong to its process.
		AccessibilityDispatcher.initGuideIpc();
		MtkSupport.init(this);
	}

	@Override
	public Context getUILibContext() {
		return this;
	}

	@Override
	public void runThreadTask(Runnable task, String threadName) {
		((ThreadPoolManager) ServiceCenter.getHostUseService(4)).addTask(task, threadName);
	}

	@Override
	public void notifyPageCreate(String page, long id) {
		// Page creation is only logged.
		Log.i(TAG, "page created: " + page + " " + id);
	}
}
