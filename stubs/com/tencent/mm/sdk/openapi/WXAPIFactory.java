/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk): a plain one. It reports WeChat as not installed and
 * sends nothing.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class WXAPIFactory {
	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, false);
	}

	/**
	 * Here appId and checkSignature are ignored; the SDK's API keeps the app id and can check
	 * WeChat's signature.
	 */
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new NoWXAPI();
	}

	/** No WeChat here: nothing is installed, nothing is sent and no response comes back. */
	private static final class NoWXAPI implements IWXAPI {
		public boolean registerApp(String appId) {
			return true;
		}

		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			return false;
		}

		public boolean sendReq(BaseReq req) {
			return false;
		}

		public boolean isWXAppInstalled() {
			return false;
		}

		public boolean isWXAppSupportAPI() {
			return false;
		}

		public int getWXAppSupportAPI() {
			return 0;
		}
	}
}
