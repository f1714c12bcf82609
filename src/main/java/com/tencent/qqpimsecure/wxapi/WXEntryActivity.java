/*
 * Receives the callbacks that the WeChat SDK delivers to this app and routes each response by the
 * first '|'-separated field of its transaction string. onCreate and onNewIntent both pass the
 * current intent to the shared IWXAPI, which then calls onReq or onResp on this activity. onResp
 * forwards medal-share results and authorization results to plugins through ForePiManager. It
 * rebroadcasts web-view results as an internal broadcast, then closes the activity.
 */
package com.tencent.qqpimsecure.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.server.base.QQSecureApplication;
import com.tencent.server.fore.BaseSafeActivity;
import com.tencent.server.fore.ForePiManager;

import meri.util.WxApiImpl;

import pelmelix.common.utils.Log;

public class WXEntryActivity extends BaseSafeActivity implements IWXAPIEventHandler{

	private static final String TAG = "WXEntry_Activity";
	/**
	 * Created and registered in onCreate; onNewIntent reuses it, so it depends on onCreate having
	 * run first.
	 */
	private IWXAPI mWxApi;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		Log.i(TAG, "onCreate()");
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		String wxAppid = WxApiImpl.getWXAPPID(getApplicationContext());
		mWxApi = WXAPIFactory.createWXAPI(this, wxAppid, false);
		mWxApi.registerApp(wxAppid);
		// Dispatches the intent that started the activity; the SDK calls back onReq or onResp on
		// this handler.
		mWxApi.handleIntent(getIntent(), this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		
		Log.i(TAG, "onNewIntent()");
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the latest delivery when the existing activity is
		// reused rather than recreated.
		setIntent(intent);
		mWxApi.handleIntent(intent, this);
	}
	
	@Override
	public void onReq(BaseReq req) {
		
		Log.i(TAG, "onReq()");
	}

	@Override
	public void onResp(BaseResp baseResp) {
		
		// A null response returns early without finish(), so the activity stays open.
		if(baseResp==null){
			
			return;
		}
		Log.i(TAG, "onResp(): " + baseResp.errCode + " " + baseResp.errStr +" "+baseResp.transaction);
		String openid = baseResp.openId;
		if(!TextUtils.isEmpty(baseResp.transaction)){
			
			// split takes a regex, so the pipe is escaped; for example "share_from_medal|abc"
			// gives ["share_from_medal", "abc"], while a transaction with no pipe gives a
			// one-element array.
			String[] items = baseResp.transaction.split("\\|");
			if(items[0].equals("share_from_medal")){
				
				// The medal branch needs a non-empty second field, which is sent under "+Inzgw";
				// without it no plugin request is made.
				if(items.length>1 && items[1].length()>0){
					
					int result_code = 0;
					// Maps SDK codes to the plugin result: OK 0, auth denied 1, user cancel 2. Any
					// other code is a failure, 1.
					switch (baseResp.errCode) {
						case BaseResp.ErrCode.ERR_OK:{
							
							result_code = 0;
						}
						break;
						case BaseResp.ErrCode.ERR_USER_CANCEL:{
							
							result_code = 2;
						}
						break;
						case BaseResp.ErrCode.ERR_AUTH_DENIED:{
							
							result_code = 1;
						}
						break;
						default:
							result_code = 1; // other codes are failures (MedalWall MEDAL_SHARE_FAILED)
						break;
					}
					Bundle target = new Bundle();
					Bundle feedback = new Bundle();
					target.putInt("todo", 16580870);
					target.putInt("PhQFBQ", result_code);
					target.putString("+Inzgw", items[1]);
					ForePiManager.getPiManager().sendRequestToPlugin(1, 253, 0, target, feedback);
				}
			}else if(items[0].equals("webview")){
				
				// Web-view results carry the whole transaction string and the error code, and only
				// receivers holding the named permission get the broadcast.
				Intent landing = new Intent("action_wx_resp");
				landing.putExtra("k.ts", baseResp.transaction);
				landing.putExtra("k.ec", baseResp.errCode);
				QQSecureApplication.getContext().sendBroadcast(landing, "com.tencent.qqsecure.INNER_BROCAST");
			}else if (items[0].equals("qqpimsecure_auth")){
				
				Bundle target = new Bundle();
				Bundle feedback = new Bundle();
				target.putInt("todo", 17498413);
				target.putInt("err_code", baseResp.errCode);
				target.putString("err_msg", baseResp.errStr);
				target.putString("open_id", openid);
				// Only SendAuth responses add country, lang, code, state and url; other response
				// types send just the error fields and openId.
				if(baseResp instanceof SendAuth.Resp){
					
					SendAuth.Resp resp = (SendAuth.Resp) baseResp;
					target.putString("country", resp.country);
					target.putString("lang", resp.lang);
					target.putString("authorization_code", resp.code);
					target.putString("state", resp.state);
					target.putString("url", resp.url);
				}
				ForePiManager.getPiManager().sendRequestToPlugin(1, 267, 0, target, feedback);
			}
		}
		// Reached for every non-null response, including empty or unrecognized transactions, so
		// the activity closes after each such callback.
		finish();
	}
}
