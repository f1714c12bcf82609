package com.tencent.server.back;

import android.os.Bundle;

import com.tencent.server.fore.ForePiContentProvider;
import com.tencent.server.base.IpcCenter;
import com.tencent.server.fore.ForeIpcCenter;

/**
 * The background process's side of the IPC: holds the receivers of the foreground processes' calls and
 * calls the receivers of the foreground process.
 */
public class BackIpcCenter extends IpcCenter {
	private static final BackIpcCenter sInstance = new BackIpcCenter();

	public static BackIpcCenter getInstance() {
		return sInstance;
	}

	public int ipcCall(int ipcMsg, Bundle inBundle, Bundle outBundle) {
		return call(ForeIpcCenter.getInstance(), ForePiContentProvider.getProviderAuthor(), ipcMsg, inBundle, outBundle);
	}
}
