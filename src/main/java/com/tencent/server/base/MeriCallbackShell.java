/*
 * Keeps a request's source, destination and uid so that a plug-in's asynchronous reply can find
 * its way back. onCallback passes the data to MDozeController with the source id, the source
 * process and the uid.
 */
package com.tencent.server.base;

import android.os.Bundle;

import com.tencent.server.back.MDozeController;

import meri.pluginsdk.CommonConst;

/**
 * The reply handle of an asynchronous request: the plug-in that handles it answers through it, and the
 * answer goes back to the part that asked, under the request's uid.
 */
public class MeriCallbackShell implements CommonConst.MeriRecvCallback {
	public final int mSrcId;
	public final int mSrcProc;
	public final int mDestId;
	public final int mDestProc;
	public final int mUid;

	public MeriCallbackShell(int srcId, int srcProc, int destId, int destProc, int uid) {
		mSrcId = srcId;
		mSrcProc = srcProc;
		mDestId = destId;
		mDestProc = destProc;
		mUid = uid;
	}

	@Override
	public void onCallback(Bundle callbackData) {
		MDozeController.getInstance().onRequestCallback(mSrcId, mSrcProc, mUid, false, callbackData);
	}
}
