/*
 * Applies stored network control rules to the running app. init registers a listener for conch
 * command 630 and, on a pool thread, loads every saved CommControl from SharkDao and filters it.
 * Each 630 push decodes one CommControl, saves it, reloads the full saved set, filters it again
 * and then reports the result. Filtering keeps only entries whose version, lc, build list and
 * versionCode all match the current app. Each kept entry's cmdId, time and count go to
 * SharkNetServiceProxy.handleNetworkControl.
 */
package com.tencent.qqpimsecure.sharknet;

import Protocol.MConch.CommControl;

import android.content.Context;

import com.meri.service.ServiceCenter;
import com.tencent.qqpimsecure.dao.SharkDao;
import com.tencent.qqpimsecure.service.ConfigManager;
import com.tencent.server.base.BasePiApplication;

import java.util.ArrayList;
import java.util.List;

import meri.service.ThreadPoolManager;
import meri.service.conch.ConchService;

import pelmelix.common.module.sdknetpool.sharknetwork.JceStructUtil;
import pelmelix.common.utils.Log;

public class NetworkControl {
	
	public final static String TAG = "NetworkControl";
	
	private static NetworkControl instance;
	
	/**
	 * Shared by the init task and every push task; each of them reads the complete stored set
	 * through it.
	 */
	private SharkDao mSharkDao = SharkDao.getInstance();
	
	public static NetworkControl getInstance() {
		if (null == instance) {
			synchronized (NetworkControl.class) {
				if (null == instance) {
					instance = new NetworkControl();
				}
			}
		}
		return instance;
	}
	
	private NetworkControl() {}
	
	/**
	 * The conch listener is registered before the stored entries are loaded, so a push that
	 * arrives during the load is still handled.
	 */
	public void init(Context context) {
		registerConchCmd();
		
		ThreadPoolManager tpm = (ThreadPoolManager) ServiceCenter.getHostUseService(4);
		tpm.addTask(new Runnable(){

			@Override
			public void run() {
				// Reading the DAO and filtering run inside the pool task, not on the thread that
				// called init.
				ArrayList<CommControl> arr = mSharkDao.getAllNetworkControl();
				Log.i(TAG, "[network_control]init(), control size: " + (arr != null ? arr.size(): 0));
				publishNetworkControlMsgIfNeeded(arr);
			}
			
		}, "NetworkControl init");
	}
	
	/**
	 * 对版本、渠道号、build号、versionCode均匹配当前应用的管控项，交给Shark网络层执行管控.
	 */
	public void publishNetworkControlMsgIfNeeded(ArrayList<CommControl> commControls) {
		// A null or empty list returns before any configuration is read.
		if (commControls == null || commControls.size() <= 0) {
			return;
		}
		ConfigManager configManager = ConfigManager.getConfigManager();
		// The version splits on dots or underscores. For example, "8.2.1" gives pv 8, cv 2 and
		// hotfix 1, while "8.2" leaves hotfix at 0; a non-numeric part becomes 0 through getInt.
		String[] version_token = configManager.getSoftVersion().trim().split("[\\._]");
		int pv = getInt(version_token[0], 0);
		int cv = version_token.length > 1 ? getInt(version_token[1], 0) : 0;
		int hotfix = version_token.length > 2 ? getInt(version_token[2], 0) : 0;
		int versionCode = BasePiApplication.getVersionCode();
		String lc = configManager.getLc();
		int buildno = getInt(configManager.getBuild(), 0);
		SharkNetServiceProxy snsp = (SharkNetServiceProxy) ServiceCenter.getHostUseService(5);
		for (CommControl cc : commControls) {
			if (cc == null) {
				continue;
			}
			StringBuilder sb = new StringBuilder();
			sb.append("[network_control]CommControl: cmdid|"+cc.cmdId);
			sb.append("|time|"+cc.time);
			sb.append("|count|"+cc.count);
			if (cc.version != null) {
				sb.append("|version|"+cc.version.pversion+"."+cc.version.cversion+"."+cc.version.hotfix);
				// A zero field in the control version acts as a wildcard. On app 8.2.1, a control
				// version 8.0.0 matches, but 8.3.0 is skipped because cversion 3 differs from 2.
				if ((cc.version.pversion != 0 && cc.version.pversion != pv)
						||  (cc.version.cversion != 0 && cc.version.cversion != cv)
						|| (cc.version.hotfix != 0 && cc.version.hotfix != hotfix)) {
					Log.w(TAG, "no affect : " + sb.toString());
					continue;
				}
			}
			sb.append("|lc|"+cc.lc);
			// A null or empty lc matches every channel.
			if (cc.lc != null && !cc.lc.equals("") && !cc.lc.equals(lc)) {
				Log.w(TAG, "no affect : " + sb.toString());
				continue;
			}
			sb.append("|buildNoList|"+cc.buildNoList);
			// A null or empty buildNoList matches every build; otherwise the parsed build number
			// must be in the list.
			if (cc.buildNoList != null && cc.buildNoList.size() > 0 && !cc.buildNoList.contains(buildno)) {
				Log.w(TAG, "no affect : " + sb.toString());
				continue;
			}
			sb.append("|versionCode|"+cc.versionCode);
			// A versionCode of 0 matches any installed versionCode.
			if (cc.versionCode != 0 && cc.versionCode != versionCode) {
				Log.w(TAG, "no affect : " + sb.toString());
				continue;
			}
			Log.i(TAG, sb.toString());
			// Only entries that pass all four checks reach this line, and each one is applied with
			// its own call, in list order.
			snsp.handleNetworkControl(cc.cmdId, cc.time, cc.count);
		}
	}
	
	private void registerConchCmd() {
		Log.i(TAG, "[network_control]NetworkControl: registerConchCmd()");
		final ConchService conchService = (ConchService) ServiceCenter.getHostUseService(17);
		conchService.registerConchPush(getRegisterConchCmds(), new ConchService.IConchPushListener() {

			@Override
			public void onRecvPush(final ConchService.ConchPushInfo conchPushInfo) {
				// A missing push or conch is logged and dropped without any result being reported.
				if (conchPushInfo == null || conchPushInfo.mConch == null) {
					Log.w(TAG, "[network_control]onRecvPush() (conchPushInfo == null) || (conchPushInfo.mConch == null): " + conchPushInfo);
					return;
				}
				ThreadPoolManager tpm = (ThreadPoolManager) ServiceCenter.getHostUseService(4);
				tpm.addTask(new Runnable() {

					@Override
					public void run() {
						try {
							// Only 630 is handled; any other cmdId does nothing and reports
							// nothing.
							switch (conchPushInfo.mConch.cmdId) {
							
							case 630:
								Log.i(TAG, "[network_control]onRecvPush() exec: EConchID.ECID_CommControl");
								CommControl commControl = JceStructUtil.getJceStruct(conchPushInfo.mConch.params, new CommControl(), false);
								mSharkDao.addNetworkControl(commControl);
								// The whole stored set is reloaded and published again, so earlier
								// saved controls are reapplied together with the new one.
								ArrayList<CommControl> allControls = mSharkDao.getAllNetworkControl();
								publishNetworkControlMsgIfNeeded(allControls);
								Log.i(TAG, "[network_control]onRecvPush() report result: EConchID.ECID_CommControl");
								// The report is reached only when decoding, saving and publishing
								// did not throw; a throw skips it and is only logged.
								conchService.reportConchResult(conchPushInfo, 3, 1);
								break;
							}
						} catch (Throwable t) {
							Log.e(TAG, t);
						}
					}

				}, "NetworkControl onRecvPush");
				
			}
			
		});
	}
	
	private void unRegisterConchCmd() {
		final ConchService conchService = 
				(ConchService)ServiceCenter.getHostUseService(17);
		conchService.unRegisterConchPush(getRegisterConchCmds());
	}
	
	/**
	 * Builds a new list on each call; register and unregister both use it, so they cover the same
	 * command set.
	 */
	private List<Integer> getRegisterConchCmds() {
		List<Integer> cmdIds = new ArrayList<Integer>();
		cmdIds.add(630);
		return cmdIds;
	}
	
	/**
	 * Any parse failure, including a null string, is logged and returns defaultInt instead of
	 * throwing.
	 */
	private int getInt(String i, int defaultInt) {
		try {
			return Integer.valueOf(i);
		} catch (Throwable t) {
			Log.e(TAG, t);
		}
		return defaultInt;
	}
}
