/*
 * Per-request handle that holds a cancel flag and an atomic int state, which is 0, STATE_PANDING,
 * at construction.
 */
package meri.service;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 请求的HANDLER
 * */
public class SharkHandler {
	public static final int STATE_PANDING = 0;
	public static final int STATE_SENDING = 1;
	public static final int STATE_FINISH = 2;
	
	boolean isCancel = false;//外部入口是否请求过CANCEL
	
	AtomicInteger mState = new AtomicInteger();
	
	//取消请求，回调没有
	public boolean cancel() {
		// Only records that a cancel was requested, and always returns false.
		isCancel = true;
		return false;
	}
	
	//是否已经取消
	public boolean isCancel() {
		return isCancel;
	}
	
	//0,1,2
	public int getState() {
		return mState.get();
	}
	
	public void setState(int s) {
		mState.set(s);
	}
}
