/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk): a plain one. It reports WeChat as not installed and
 * sends nothing.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
	/** The caller's id of the request; WeChat gives it back in the response. */
	public String transaction;
}
