/*
 * Holds the fore process's plug-in state in a volatile field, so readers on any thread see the
 * latest value. Only this package can set it, and it counts as ready exactly at PRE_LOAD_FINISH.
 */
package com.tencent.server.fore;

import meri.pluginsdk.CommonConst;

/**
 * The state of the fore process's plug-ins: PRE_LOAD_FINISH once its manager has loaded the installed parts.
 */
public final class ForeEngine {
	private static final ForeEngine sInstance = new ForeEngine();
	private volatile int mMeriState = CommonConst.MeriState.ORIGINAL;

	public static ForeEngine getInstance() {
		return sInstance;
	}

	public int getMeriState() {
		return mMeriState;
	}

	public boolean isMeriReady() {
		return mMeriState == CommonConst.MeriState.PRE_LOAD_FINISH;
	}

	void setMeriState(int state) {
		mMeriState = state;
	}
}
