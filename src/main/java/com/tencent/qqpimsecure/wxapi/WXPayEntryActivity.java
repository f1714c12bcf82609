/*
 * Receives WeChat payment callbacks. onCreate and onNewIntent pass each intent to an IWXAPI built
 * for the app's WeChat id, and the SDK calls back onResp. Responses that WXPayUtil recognizes as
 * payment results are handed to it, and the activity then finishes.
 */
package com.tencent.qqpimsecure.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.qqpimsecure.wxapi.pay.WXPayUtil;
import com.tencent.server.fore.BaseSafeActivity;

import meri.util.WxApiImpl;

public class WXPayEntryActivity extends BaseSafeActivity implements IWXAPIEventHandler {
	
	private static final String TAG = "WXPayEntryActivity";
	 
    public static final String WXPAY_ACTION = "wx_pay_action_request";
	private IWXAPI mWxApi;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		String wxAppid = WxApiImpl.getWXAPPID(getApplicationContext());
        mWxApi = WXAPIFactory.createWXAPI(this, wxAppid, false);
        mWxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		
		super.onNewIntent(intent);
		// Updates getIntent before handling, so later reads see the newest delivery when the
		// activity is reused.
		setIntent(intent);
        mWxApi.handleIntent(intent, this);
	}
	
	@Override
	public void onReq(BaseReq req) {
		
		Log.i(TAG, "onReq");
	}
	
	@Override
	public void onResp(BaseResp baseResp) {
		
		Log.i(TAG, "on wxpay callback, baseResp == null ? " + (baseResp == null));
		// A null response returns without finish(), leaving the activity open.
		if(baseResp == null){
			
			return;
		}
		Log.d(TAG, "onPayFinish, errCode = " + baseResp.errCode);
		// Responses not recognized as payment results are dropped, but the activity still finishes
		// below.
		if(WXPayUtil.isWXPayResponse(this, baseResp)){
			
			WXPayUtil.wxpayResponse(this, baseResp);
		}
		finish();	
	}
}
