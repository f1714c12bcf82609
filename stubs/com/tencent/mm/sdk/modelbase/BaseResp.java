/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk): a plain one. It reports WeChat as not installed and
 * sends nothing.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	/**
	 * Only three codes are defined here; the WeChat SDK also has ERR_COMM (-1), ERR_SENT_FAILED
	 * (-3) and ERR_UNSUPPORT (-5).
	 */
	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
		int ERR_AUTH_DENIED = -4;
	}

	public int errCode;
	public String errStr;
	public String transaction;
	public String openId;

	/** The kind of response (5: pay). */
	public abstract int getType();
}
