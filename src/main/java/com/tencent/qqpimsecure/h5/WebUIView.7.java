package com.tencent.qqpimsecure.h5;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import com.tencent.qqpimsecure.account.AccountInfo;
import com.tencent.qqpimsecure.account.MainAccountInfo;
import java.util.ArrayList;
import java.util.Map;
import meri.util.WebViewUtil;

import org.json.JSONException;
import org.json.JSONObject;
import pelmelix.common.utils.Base64;
import pelmelix.common.utils.Log;
import uilib.frame.BasePage;

public class WebUIView extends BasePage implements View.OnClickListener {
	private Context mContext;
	private WebUIViewHelper mWebUIViewHelper;
	private Handler mWorkHandler = null;
	private Handler mMainHandler = new Handler(Looper.getMainLooper());
	
	private class AndroidApiFroJS implements IApiForJS {
		private Map<String, Integer> mJSApiMap = null;
		
		private void loginQQ(final String sessionId, final int callbackId,
				final String funcName, final String params) {
			handleSocialLogin(sessionId, callbackId, funcName, params);
		}
		
		private void loginWX(final String sessionId, final int callbackId,
				final String funcName, final String params) {
			handleSocialLogin(sessionId, callbackId, funcName, params);
		}
		
		private void loginByPhone(final String sessionId, final int callbackId,
				final String funcName, final String params) {
			handleSocialLogin(sessionId, callbackId, funcName, params);
		}
		
		private void login(final String sessionId, final int callbackId,
							final String funcName,final String params) {
			mWorkHandler.post(new Runnable() {
				@Override
				public void run() {
					reportString(String.valueOf(mJSApiMap.get(funcName)));
					String uin = null;
					String loginFrom = null;
					int loginType = 0;
					int  ret  =  0;
					try {
						JSONObject jsonObj  = new JSONObject(params);
						uin = jsonObj.optString("uin");
						loginFrom = jsonObj.optString("login_from");
						loginType = jsonObj.optInt("login_type");
					} catch (JSONException e) {}
					
					Bundle inBundle = new Bundle();
					inBundle.putInt("todo", 17498414);
					if (TextUtils.isEmpty(loginFrom))
						loginFrom = "WebView";
					inBundle.putString("source", loginFrom);
					if (!WebViewUtil.isEmptyEx(uin)) 
						inBundle.putString("account", uin);
					inBundle.putInt("auth_mode", 1);
					inBundle.putInt("auth_policy", loginType);
					inBundle.putBoolean("outside", false);
					inBundle.putBoolean("remind_pay", false);
					inBundle.putBoolean("inner_guide", false);
					
					Intent intent = new Intent("qqpimsecure.piaccount.action.call_callback");
					String mixSessionId = WebUIView.createMixSessionId(funcName, sessionId, callbackId);
					intent.putExtra("session_id",mixSessionId);
					intent.putExtra("in_bundle", inBundle);
					try{
					    mContext.sendBroadcast(intent,"com.tencent.qqsecure.INNER_BROCAST");
					  }catch(Exception ex){
						   ret = -1;
			      		Log.e("WebUIView","[w_v]loginQQ: ",ex);
					  }
					if (ret != 0)
						doCallback(sessionId, callbackId, ret);
				}
			});
		}
		
		
		private void handleSocialLogin(final String sessionId, final int callbackId,
				final String funcName,final String params) {
			mWorkHandler.post(new Runnable() {
				@Override
				public void run() {
					reportString(String.valueOf(mJSApiMap.get(funcName)));
					boolean asMainaccount = true;
					String uin = null;
					String loginFrom = null;
					int  ret  =  0;
					
					try {
						JSONObject jsonObj  = new JSONObject(params);
						asMainaccount = jsonObj.getBoolean("as_main_account");
						uin = jsonObj.optString("uin");
						loginFrom = jsonObj.optString("login_from");
					
					} catch (JSONException e) {
						Log.e("WebUIView", "loginQQ, parse arguments: " + e.getMessage());
					}
					
					Bundle inBundle = new Bundle();
					inBundle.putInt("todo", 17498414);
					
					if (TextUtils.isEmpty(loginFrom))
						loginFrom = "WebView";
					inBundle.putString("source", loginFrom);
					if (!WebViewUtil.isEmptyEx(uin))
						inBundle.putString("account", uin);
					if (asMainaccount)
						inBundle.putInt("auth_mode", 1);
					else
						inBundle.putInt("auth_mode", 2);
					int loginType = 1;
					if ("loginQQ".equals(funcName))
						loginType = 1;
					else if ("loginWX".equals(funcName))
						loginType = 2;
					else if ("loginByPhone".equals(funcName))
						loginType = 10;
					inBundle.putInt("auth_policy", loginType);
					
					Intent intent = new Intent("qqpimsecure.piaccount.action.call_callback");
					String mixSessionId = WebUIView.createMixSessionId(funcName, sessionId, callbackId);
					intent.putExtra("session_id",mixSessionId);
					intent.putExtra("in_bundle", inBundle);
					try{
					    mContext.sendBroadcast(intent,"com.tencent.qqsecure.INNER_BROCAST");
					 }catch(Exception ex){
						  ret = -1;
			      		Log.e("WebUIView","[w_v]loginQQ: ",ex);
					 }
					if (ret != 0)
						doCallback(sessionId, callbackId, ret);
				}
			});
		}
		
		private void logoutQQ(final String sessionId, final int callbackId,
				final String funcName, final String params) {
			handleSocialLogout(sessionId, callbackId, funcName, params);
		}
		
		private void handleSocialLogout(final String sessionId, final int callbackId,
				final String funcName, final String params) {
			mWorkHandler.post(new Runnable() {
				@Override
				public void run() {
					reportString(String.valueOf(mJSApiMap.get("logoutQQ")));
					String uin = null;
					int  ret  =  0;
					
					try {
						JSONObject jsonObj  = new JSONObject(params);
						uin = jsonObj.getString("uin");
					} catch (JSONException e) { }
					
					if (WebViewUtil.isEmptyEx(uin)) {
						Log.e("WebUIView", "invoke " + funcName + ", argument uin must be set");
						doCallbackError(sessionId, callbackId,
								"invoke " + funcName + ", argument uin must be set");
						return;
					}
					Bundle inBundle = new Bundle();
					inBundle.putInt("todo", 17498414);
					inBundle.putInt("auth_mode", 3);
					inBundle.putInt("auth_policy", 1);
					inBundle.putString("account", uin);
					
					Intent intent = new Intent("qqpimsecure.piaccount.action.call_callback");
					String mixSessionId = WebUIView.createMixSessionId("logoutQQ", sessionId, callbackId);
					intent.putExtra("session_id", mixSessionId);
					intent.putExtra("in_bundle", inBundle);
					try{
					    mContext.sendBroadcast(intent,"com.tencent.qqsecure.INNER_BROCAST");
					 }catch(Exception ex){
						  ret = -1;
			      		Log.e("WebUIView","[w_v]logoutQQ: ",ex);
					 }
					if (ret != 0)
						doCallback(sessionId, callbackId, ret);
				}
			});
		}
		
		
		private boolean checkAccoutType(boolean isQQState, int accountType) {
			if (isQQState)
				return accountType == 1;
			else
				return accountType == 2;
		}
		
		private void handleMsg2PluginCallback(Intent intent) {
			try {
			    String mixSessionId = intent.getStringExtra("callback_id");
			    String result = intent.getStringExtra("extra_params");
			    JSONObject jsonObj = null;
			    try {
			    	jsonObj = new JSONObject(result);	
			    } catch (Exception e) {}
			    if (result == null)
			    	result = "";
			    
			    if (mixSessionId != null) {
			       	String[] items = mixSessionId.split("\\|");
			       	if (items.length == 5) {
			       		String sessionId = items[3];
			       		String callbackId = items[4];
			       		if (jsonObj == null)
			       			doCallback(sessionId, Integer.valueOf(callbackId), result);
			       		else {
			       			jsonObj.put("ret", "0");  //增加ret字段
			       			doCallback(sessionId, Integer.valueOf(callbackId), jsonObj, null);
			       		}
			       	}
			    }
			} catch (Exception ex) {}
		}
		
		private void handleActTokenCallback(Intent intent) {
			try {
			    String mixSessionId = intent.getStringExtra("callback_id");
			    String result = intent.getStringExtra("extra_token");
			    int resultCode = intent.getIntExtra("extra_result_code", -1);
			    
			    JSONObject jsonObj = new JSONObject();
         		jsonObj.put("token", result);
         		jsonObj.put("ret", "" + resultCode);

			    if (mixSessionId != null) {
			       	String[] items = mixSessionId.split("\\|");
			       	if (items.length == 6) {
			       		String sessionId = items[3];
			       		String callbackId = items[4];
			       		doCallback(sessionId, Integer.valueOf(callbackId), jsonObj, null);
			       	}
			    }
			} catch (Exception ex) {}
		}
		
		private void doOnQQLoginCallback(Intent intent) {
			String mixSessionId = intent.getStringExtra("session_id"); 
			int retCode = intent.getIntExtra("result_code",0);
			Bundle outBundle = intent.getBundleExtra("out_bundle");
			
			Log.d("WebUIView","[w_v]doOnQQLoginCallback(), " + mixSessionId + " " + " retCode: " + retCode);
			
			String[] items = mixSessionId.split("\\|");
			
			if (items.length == 5) {
				String sessionId = items[3];
				String callbackId = items[4];
				
				if (retCode != 0) {
	                Log.e("WebUIView","[w_v]doOnQQLoginCallback() error,  mixSessionId: " + mixSessionId + " retCode: " + retCode);
	                doCallback(sessionId, Integer.valueOf(callbackId), retCode);
                    return;
				}
				
			    if (outBundle == null) {
			    	Log.e("WebUIView","[w_v]doOnQQLoginCallback() outBundle is null,  mixSessionId: " + mixSessionId);
			    	doCallback(sessionId, Integer.valueOf(callbackId), -1);
			    	return;
			    }
				
				final JSONObject resultJSON = new JSONObject();
		        try {
		        	resultJSON.put("sessionId", sessionId);
		        	resultJSON.put("callbackId", callbackId);
		        	resultJSON.put("err_msg", "ok");
		        	resultJSON.put("ret", retCode);
		        } catch (JSONException e) {
		            e.printStackTrace();
		        }
		        
				if ("getQQLoginState".equals(items[0]) || "getWXLoginState".equals(items[0]) || "getMainAccountInfo".equals(items[0])) {
				    boolean isQQState = "getQQLoginState".equals(items[0]);
				    boolean isMainAccountInfo = "getMainAccountInfo".equals(items[0]);
				    
				    AccountInfo account = null;
				    String state = null;
				    String uin = null;
				    String name = null;
				    String openid = null;
				    String accountid = null;
				    String token = null;
				    MainAccountInfo main = outBundle.getParcelable("main_account_info");
				    
				    if (isMainAccountInfo) {
				    	if (main != null) {
				    		state = "online";
		        		    accountid = String.valueOf(main.account_id);
		        		    token = main.token;
				    	} else {
				    		Log.i("WebUIView", "[w_v]getPhoneLoginState: none(no record)");
				    		state = "none";
				    	}
				    } else {
					    if (main != null) {
			        		account = isQQState ? main.qq : main.wx;
			        		accountid = String.valueOf(main.account_id);
			        		token = main.token;
			        	} else
			        		account = outBundle.getParcelable("account_info");
					    
					    if (account == null) {
				    		Log.i("WebUIView", "[w_v]getQQLoginState: none(no record)");
				    		state = "none";
				    	} else { //account != null
		        		    if (!checkAccoutType(isQQState, account.type)) {
		        		    	Log.i("WebUIView", "[w_v]getQQLoginState: none(no record)");
		        		    	state = "none";
		        		    } else {
		        		    	if (account.status == 0) { //当前登录态正常
		        		    	   uin = account.union_id;
		        		    	   openid = account.open_id;
		        		    	   name = account.name;
		        		    	   state = "online";
		        		    	   Log.i("WebUIView", "[w_v]getQQLoginState: online, " + uin + " " + name);
		        		    	} else if (account.status == 1) { //退出
		        		    	   uin = account.union_id;
		        		    	   openid = account.open_id;
		        		    	   name = account.name;
		        		    	   state = "offline";
		        		    	   Log.i("WebUIView", "[w_v]getQQLoginState: offline(logout), " + uin + " " + name);
		        		    	} else if (account.status == 2) { //掉线
		        		    	   uin = account.union_id;
		        		    	   openid = account.open_id;
		        		    	   name = account.name;
		        		    	   state = "offline";
		        		    	   Log.i("WebUIView", "[w_v]getQQLoginState: offline(expired), " + uin + " " + name);
		        		    	}
		        		    }
				    	}  
				    }
     			   
	        		try {
	        			if (state != null)
	        			   resultJSON.put("state", state);
	        			if (uin != null)
	        			   resultJSON.put("uin", uin);
	        			if (name != null)
	        			   resultJSON.put("name", name);
	        			if (openid != null)
	        				resultJSON.put("openid",openid);
	        			if (accountid != null)
	        				resultJSON.put("accountid", accountid);
	        			if (token != null)
	        				resultJSON.put("token", token);
		        	} catch (JSONException e) {
		        		e.printStackTrace();
	        		}
				} else if ("getQQLoginKey".equals(items[0]) || "getWXLoginKey".equals(items[0])) {
	        		int result = outBundle.getInt("result");
	        		try {
	        			resultJSON.put("ret", result);
	        		} catch (JSONException e) {
		        		e.printStackTrace();
	        		}
	        		
	        		boolean isQQKey = "getQQLoginKey".equals(items[0]);
	        		
	        		if (result == 0) { //succ
	        			ArrayList<Bundle> tokens = outBundle.getParcelableArrayList("tokens");
	        			String uin = outBundle.getString("account");
	        			if (tokens != null && tokens.size() > 0) {
	        				Bundle token = tokens.get(0);
	        				String key = token.getString("token_value");
	        				if (key!= null) {
	        					try {
	        						if (isQQKey) {
	        						    int keyType = token.getInt("token_type");
	        						    resultJSON.put("keytype", getKeyTypeName(keyType));
	        						}
	        					    resultJSON.put("key", key);
	        					    if (uin != null)
	        					       resultJSON.put("uin", uin);
	        					} catch (JSONException e) {
	        						Log.e("WebUIView","getQQLoginKey: " + e);
	        					} catch (Exception ex) {
	        						Log.e("WebUIView","getQQLoginKey: " + ex);
	        					}
		        			}
	        			} 
	        			Log.i("WebUIView", "[w_v]getQQLoginKey: success");
	        		} else if (result == 2) { //取票失败
	        			Log.i("WebUIView", "[w_v]getQQLoginKey: net failed");
	        		} else if (result == 3) { //授权失败
	        			Log.i("WebUIView", "[w_v]getQQLoginKey: auth failed");
	        		} else { //其他失败
	        			Log.i("WebUIView", "[w_v]getQQLoginKey: other failed: " + result);
	        		}
	        	} else if ("loginQQ".equals(items[0]) || "loginWX".equals(items[0]) || 
	        			   "loginByPhone".equals(items[0]) || "login".equals(items[0])) {
	        		int result = outBundle.getInt("result");
	        		try {
	        			resultJSON.put("ret", result);
	        		} catch (JSONException e) {
		        		e.printStackTrace();
	        		}
	        		if (result == 0) { //succ
	        			Log.i("WebUIView", "[w_v]loginQQ: succ");
	        			AccountInfo account = (AccountInfo)outBundle.getParcelable("account_info");
	        			if (account != null) {
		        			try {
		        				resultJSON.put("uin", account.union_id);
		        				resultJSON.put("openid", account.open_id);
		        				final String name = account.name;
		        				 if(name != null){
		        					 resultJSON.put("name", name);
		        				 }
		        			} catch (JSONException e) {
		        				e.printStackTrace();
		        			}
	        			}
	        		} else if (result == 1) { //cancel
			           Log.i("WebUIView", "[w_v]loginQQ: canceled");
	        		} else { //failed
	        			Log.i("WebUIView", "[w_v]loginQQ: failed: " + result); 
	        		}
			    } else if ("logoutQQ".equals(items[0])) {
	        		int result = outBundle.getInt("result");
	        		try {
	        			resultJSON.put("ret", result);
	        		} catch (JSONException e) {
		        		e.printStackTrace();
	        		}
	        		if (result == 0) { //succ
	        			Log.i("WebUIView", "[w_v]logoutQQ: succ");
	        			AccountInfo account = (AccountInfo)outBundle.getParcelable("account_info");
	        			if (account != null) {
		        			try {
		        				resultJSON.put("uin", account.union_id);
		        			} catch (JSONException e) {
		        				e.printStackTrace();
		        			}
	        			}
	        		} else if (result == 1) { //cancel
			           Log.i("WebUIView", "[w_v]logoutQQ: canceled");
	        		} else { //failed
	        			Log.i("WebUIView", "[w_v]logoutQQ: failed: " + result); 
	        		}
			    } else if ("getAccountFace".equals(items[0])) {
	        		int result = outBundle.getInt("result");
	        		byte[] data = outBundle.getByteArray("face");
	        		String faceUrl = outBundle.getString("face_url");
	        		if (result == 0) {//succ
	        			try {
	        			   resultJSON.put("ret", result);
	        			   if (data != null) {
                                 String avatar = Base64.encodeToString(data, 2);	
        			   		     resultJSON.put("avatar",avatar);
	        			   }
	        			   if (!TextUtils.isEmpty(faceUrl)) {
		        			   resultJSON.put("faceUrl", faceUrl);
	        			   }   
	        			} catch (JSONException e) {
		        		    e.printStackTrace();
	        		    }
	        		}
	        	}
				if (mWebUIViewHelper.mWebView != null) {
		        	mMainHandler.post(new Runnable() {
		        		@Override
		        		public void run() {
		        			// escape for embedding in a single-quoted JS string literal
		        			if (mWebUIViewHelper.mWebView != null)	
		        			   mWebUIViewHelper.mWebView.loadUrl(String.format("javascript:handleMessageFromTcs('onCallback', '%s')",
		        					   resultJSON.toString().replace("\\", "\\\\").replace("'", "\\'")));
		        		}
		        	});
				}
			} else if (items.length == 6) {
				String sessionId = items[3];
				String callbackId = items[4];
				
				if (retCode != 0) {
	                Log.e("WebUIView","[w_v]doOnQQLoginCallback() error,  mixSessionId: " + mixSessionId + " retCode: " + retCode);
	                doCallback(sessionId, Integer.valueOf(callbackId), retCode);
                    return;
				}
				
			    if (outBundle == null) {
			    	doCallback(sessionId, Integer.valueOf(callbackId), -1);
			    	return;
			    }
			    
			    MainAccountInfo main = outBundle.getParcelable("main_account_info");
        		if (main != null) {
        			String accountid = String.valueOf(main.account_id);
        		    String token = main.token;
			           
        		    Intent tokenIntent = new Intent("qqpimsecure.action.msg_h5_acttoken");
        		    tokenIntent.putExtra("extra_account_id", accountid);
        		    tokenIntent.putExtra("extra_token", token);
        		    tokenIntent.putExtra("callback_id", mixSessionId); //携带回调信息
        		    mContext.sendBroadcast(tokenIntent, "com.tencent.qqsecure.INNER_BROCAST");
        		} else {
        			String state = "none";
    				
    				final JSONObject resultJSON = new JSONObject();
    		        try {
    		        	resultJSON.put("sessionId", sessionId);
    		        	resultJSON.put("callbackId", callbackId);
    		        	resultJSON.put("err_msg", "ok");
    		        	resultJSON.put("ret", -1);
    		        	resultJSON.put("state", state);
    		        } catch (JSONException e) {}
    		        
    				if (mWebUIViewHelper.mWebView != null) {
    		        	mMainHandler.post(new Runnable() {
    		        		@Override
    		        		public void run() {
    		        			// escape for embedding in a single-quoted JS string literal
    		        			if (mWebUIViewHelper.mWebView != null)	
    		        			   mWebUIViewHelper.mWebView.loadUrl(String.format("javascript:handleMessageFromTcs('onCallback', '%s')",
    		        					   resultJSON.toString().replace("\\", "\\\\").replace("'", "\\'")));
    		        		}
    		        	});
    				}
        		}
			}
		}
		
		private String checkStrArgNotNull(String sessionId, int callbackId,
				String funcName, String params, String argName, boolean allowEmpty) {
			if (params == null) {
				doCallbackError(sessionId, callbackId, "check_arg:params is null");
				return null;
			}
			String argValue = null;
			try {
				JSONObject jsonObj = new JSONObject(params);
				argValue = jsonObj.getString(argName);
			} catch (JSONException e) {
				Log.e("WebUIView", "invoke " + funcName + ", parse arguments exception: " + e.getMessage());
				doCallbackError(sessionId, callbackId,
						"invoke " + funcName + ", parse arguments exception: " + e.getMessage());
				return null;
			}
			if (argValue == null) {
				doCallbackError(sessionId, callbackId,
						String.format("argument %s must not be null or empty", argName));
				return null;
			}
			if (!allowEmpty && "".equals(argValue)) {
				doCallbackError(sessionId, callbackId,
						String.format("argument %s must not be null or empty", argName));
				return "";
			}
			return argValue;
		}

		
	    /*
	     * 发送事件通知
	     */
		private void doBroadcast(String eventName) {
			JSONObject resultJSON = new JSONObject();
            try {
            	resultJSON.put("eventName", "" + eventName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
    		doBroadcast(resultJSON);
		}
		
		public void doBroadcast(final JSONObject resultJSON) {
			if (mWebUIViewHelper.mWebView != null) {
	        	mMainHandler.post(new Runnable() {
	        		@Override
	        		public void run() {
	        			// escape for embedding in a single-quoted JS string literal
	        			if (mWebUIViewHelper.mWebView != null)
	        			   mWebUIViewHelper.mWebView.loadUrl(String.format("javascript:handleMessageFromTcs('event:broadcast', '%s')",
	        					   resultJSON.toString().replace("\\", "\\\\").replace("'", "\\'")));
	        		}
	        	});
			}
		}
		
		private void doCallback(final String sessionId, final int callbackId, final Object retObj) {
			doCallback(sessionId, callbackId, retObj, null);
		}
		
	}
}
