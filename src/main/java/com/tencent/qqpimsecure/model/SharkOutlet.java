/*
 * Keeps one eagerly built instance as the network layer's outlet. Each method passes straight
 * through: the GUID goes to SharkDao, forced profile pushes go to ProfileProcessProxy, and result
 * codes go to ConnectStatsDao. Nothing is kept here between calls.
 */
package com.tencent.qqpimsecure.model;

import android.os.Process;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqpimsecure.dao.ConnectStatsDao;
import com.tencent.qqpimsecure.dao.SharkDao;
import com.tencent.qqpimsecure.sharknet.ProfileProcessProxy;

import java.lang.ref.WeakReference;

import meri.service.ISharkCallBack;
import meri.service.SharkHandler;

import pelmelix.common.module.sdknetpool.sharknetwork.ISharkOutlet;
import pelmelix.common.utils.Log;

/**
 * The app's side of the network client: the GUID kept by SharkDao, the profile queue that takes
 * the requests sent with SharkCommonConst.FORCE_PROFILE_PUSH, and the connection statistics of
 * ConnectStatsDao.
 */
public class SharkOutlet implements ISharkOutlet {
	private static final String TAG = "SharkOutlet";
	/**
	 * Built at class load; the private constructor leaves this as the only instance.
	 */
	private static final SharkOutlet sInstance = new SharkOutlet();

	public static SharkOutlet getInstance() {
		return sInstance;
	}

	private SharkOutlet() {
	}

	public void init(boolean sharkManager, boolean createLooperLocal, boolean loadProfileInNewTCPServiceProcess) {
		Log.i(TAG, "init sharkManager " + sharkManager + " createLooperLocal " + createLooperLocal
				+ " loadProfileInNewTCPServiceProcess " + loadProfileInNewTCPServiceProcess);
	}

	@Override
	public String getGuid() {
		// The phone copy wins; the SD copy is read only when the phone's is null or empty, so an
		// empty phone value with an SD value gives the SD value.
		String guid = SharkDao.getInstance().getGuidInPhone();
		if (guid == null || guid.length() == 0) {
			guid = SharkDao.getInstance().getGuidInSd();
		}
		return guid;
	}

	@Override
	public void setGuid(String guid) {
		SharkDao.getInstance().setGuid(guid);
	}

	@Override
	public boolean forceProfilePush(long callerIdent, int seqNo, int cmdId, JceStruct req, JceStruct resp, int flag, ISharkCallBack callback, long timeout) {
		// Passes this process's pid, zeros for the IPC sequence and push id, and null for raw
		// bytes and the extended callback; the caller's seqNo goes in as the push sequence number.
		WeakReference<SharkHandler> handler = ProfileProcessProxy.getInstance().forceProfilePush(Process.myPid(), 0, seqNo, 0, callerIdent,
				cmdId, req, null, resp, flag, callback, null, timeout, System.currentTimeMillis());
		// Only whether a handler came back is reported; the handler itself is not kept.
		return handler != null;
	}

	@Override
	public void onSharkResult(int cmdId, int retCode) {
		// Every send's command and result code are recorded; TCP results go through their own
		// method below.
		ConnectStatsDao.getInstance().onConnnect(cmdId, retCode);
	}

	@Override
	public void onTcpResult(int cmdId, int retCode) {
		ConnectStatsDao.getInstance().onTcpResult(cmdId, retCode);
	}
}
