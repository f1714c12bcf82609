/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk): a plain one. It reports WeChat as not installed and
 * sends nothing.
 */
package com.tencent.mm.sdk.modelbiz;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class OpenWebview {
	private OpenWebview() {
	}

	/** Opens url in WeChat's own web view. */
	public static class Req extends BaseReq {
		public String url;
	}
}
