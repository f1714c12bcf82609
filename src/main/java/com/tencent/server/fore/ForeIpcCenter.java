/*
 * Gives the foreground process its IpcCenter singleton. Its calls go to BackIpcCenter: directly
 * when that singleton has the receiver in this process, else through the background provider's
 * authority.
 */
package com.tencent.server.fore;

import android.os.Bundle;

import com.meri.service.ServiceCenter;
import com.tencent.server.back.BackPiContentProvider;
import com.tencent.server.back.BackIpcCenter;
import com.tencent.server.base.IpcCenter;

import meri.service.ThreadPoolManager;

/**
 * The foreground processes' side of the IPC: calls the background process's receivers and holds the
 * receivers of the calls that the background process sends here.
 */
public class ForeIpcCenter extends IpcCenter {
	private static final ForeIpcCenter sInstance = new ForeIpcCenter();

	public static ForeIpcCenter getInstance() {
		return sInstance;
	}

	public int ipcCall(int ipcMsg, Bundle inBundle, Bundle outBundle) {
		return call(BackIpcCenter.getInstance(), BackPiContentProvider.getProviderAuthor(), ipcMsg, inBundle, outBundle);
	}

	/** The same call on a pool thread, its answer dropped. */
	public void asyncIpcCall(final int ipcMsg, final Bundle inBundle) {
		((ThreadPoolManager) ServiceCenter.getHostUseService(4)).addTask(new Runnable() {
			@Override
			public void run() {
				// A fresh out-bundle takes the reply. inBundle is read as the caller has left it
				// when the task runs.
				ipcCall(ipcMsg, inBundle, new Bundle());
			}
		}, "asyncIpcCall");
	}
}
