package com.tencent.qqpimsecure.h5;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import com.meri.common.FakePi;
import com.meri.ui.view.TipsWindow;
import com.tencent.qqpimsecure.dao.SharkDao;
import java.util.ArrayList;
import java.util.Map;
import meri.service.usespermission.securityguard.SecurePhoneInfoUtil;
import meri.util.AccessHelper;
import meri.util.FeatureUtil;
import meri.util.PhoneInfoUtil;
import meri.util.WebViewUtil;

import org.json.JSONException;
import org.json.JSONObject;

import pelmelix.common.PELMELIXContext;
import pelmelix.common.utils.Log;
import pelmelix.common.utils.NetworkUtil;
import pelmelix.common.utils.StringUtil;
import uilib.components.QToast;
import uilib.frame.BasePage;

public class WebUIView extends BasePage implements View.OnClickListener
{
    /**
     * Work thread handler.
     */
    private Handler mWorkHandler = null;
    private Context mContext;

    /**
     * JSbridge defined api handler. These operations are posted to the work handler.
     */
    private class AndroidApiFroJS implements IApiForJS {

        private Map<String,Integer> mJSApiMap = null;//各个接口对应的index，用于上报统计

        private void getNetWorkType(final String sessionId
                , final int callbackId, final String funcName, final String params) {
            mWorkHandler.post(new Runnable() {
                @Override
                public void run() {
                    int networkType = NetworkUtil.getNetworkClass();
                    String networkTypeName = NetworkUtil
                            .getNetworkTypeName(networkType);

                    try {
                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put("networkType", networkTypeName);
                        doCallback(sessionId, callbackId, jsonObj,null);
                    } catch (JSONException e) {
                        doCallbackError(sessionId, callbackId, e.getMessage());
                    }
                }
            });
        }

        private void getInfo(final String sessionId, final int callbackId
                , final String funcName, final String params) {
            mWorkHandler.post(new Runnable() {
                @Override
                public void run() {
                    int featureIntValue = 0;
                    String retValue = null;
                    String errMsg = null;
                    String requestKey = null;
                    int simplot = 0;
                    if (!WebViewUtil.isEmptyEx(params)) {
                        try {
                            JSONObject jsonObj = new JSONObject(params);
                            requestKey = jsonObj.getString("key");
                            simplot = Integer.valueOf(jsonObj.optString("simplot"));
                        } catch (Exception ex) {
                        }
                    }

                    if (WebViewUtil.isEmptyEx(requestKey)) {
                        Log.e("WebUIView", "invoke " + funcName + ", argument key must be set");
                        doCallbackError(sessionId, callbackId, "invoke " + funcName + ", argument key must be set");
                        return;
                    }

                    if (requestKey.equals("imei")) {
                        featureIntValue = 0;
                        try {
                            TelephonyManager telephonyManager = (TelephonyManager) mContext
                                    .getSystemService(Context.TELEPHONY_SERVICE);
                            retValue = SecurePhoneInfoUtil.getDeviceId(telephonyManager);
                        } catch (Exception e) {
                            errMsg = e.getMessage();
                        }
                    } else if (requestKey.equals("guid")) {
                        featureIntValue = 1;
                        try {
                            retValue = SharkDao.getInstance().getGuidInPhone();
                        } catch (Exception e) {
                            errMsg = e.getMessage();
                        }
                    } else if (requestKey.equals("phone_number")) {
                        featureIntValue = 2;
                        try {
                            retValue = PhoneInfoUtil.getLine1Number(mContext);
                        } catch (Exception e) {
                            errMsg = e.getMessage();
                        }
                    } else if (requestKey.equals("lc")) {
                        featureIntValue = 3;
                        try {
                            retValue = StringUtil.assertNotNullString(PELMELIXContext.getStrFromEnvMap("lc"));
                        } catch (Exception e) {
                            errMsg = e.getMessage();
                        }
                    } else if (requestKey.equals("android_os_build_model")) {
                        featureIntValue = 4;
                        try {
                            retValue = Build.MODEL;
                        } catch (Exception e) {
                            errMsg = e.getMessage();
                        }
                    } else if (requestKey.equals("android_os_build_brand")) {
                        featureIntValue = 6;
                        try {
                            retValue = Build.BRAND;
                        } catch (Exception e) {
                            errMsg = e.getMessage();
                        }
                    } else if (requestKey.equals("android_os_build_version_release")) {
                        featureIntValue = 5;
                        try {
                            retValue = Build.VERSION.RELEASE;
                        } catch (Exception e) {
                            errMsg = e.getMessage();
                        }
                    } else if ("imsi".equals(requestKey)) {
                        featureIntValue = 6;
                        try {
                            retValue = PhoneInfoUtil.getIMSI(WebUIView.this.getActivity(), simplot);
                        } catch (Exception e) {
                            errMsg = e.getMessage();
                        }
                    } else {
                        featureIntValue = 99;
                        errMsg = "unsupported key: " + requestKey;
                    }

                    if (errMsg != null) {
                        Log.e("WebUIView", "[w_v]getInfo(), key: " + requestKey + " err_msg: " + errMsg);
                        doCallbackError(sessionId, callbackId, errMsg);
                    } else {
                        Log.i("WebUIView", "[w_v]getInfo(), key: " + requestKey + " value: "+ retValue);
                        if (retValue == null) {
                            retValue = "";
                        }
                        doCallback(sessionId, callbackId, retValue);
                    }

                    //特征上报，用于区分请求的key
                    {
                        ArrayList<Integer> intValues = new ArrayList<Integer>();
                        intValues.add(featureIntValue);
                        Log.i("WebUIView", "[w_v][wv_feature]getInfo()|key: " + requestKey
                                + "|value: " + retValue + "|feature intValues: "+ intValues);
                        ArrayList<String> strValues = new ArrayList<String>();
                        strValues.add(String.valueOf(mJSApiMap.get("getInfo")) + "_" + featureIntValue);
                        FeatureUtil.reportString(FakePi.getInstance().getPluginContext()
                                ,261186, strValues, 22);
                    }
                }
            });
        }

        private void launch3rdApp(final String sessionId, final int callbackId,
                final String funcName, final String params) {
            mWorkHandler.post(new Runnable() {
                @Override
                public void run() {
                	if (WebViewUtil.isEmptyEx(params)) {
                        doCallbackError(sessionId, callbackId, "check_arg:"
                                + "params is null");
                        return;
                    }

                    String pkgName =null;
                    String signature=null;
                    String activityName=null;
                    String param=null;
                    String action=null;
                    String url=null;
                    int tipType=-1;
                    int tipTime=-1;
                    String tipMsg=null;
                    String featureStrValue = "1300";
                    try 
                    {
                    	JSONObject jsonObj = new JSONObject(params);
                    	
                    	try{
                    		pkgName= jsonObj.getString("pkgName");
                		} catch (JSONException e) {}
                    	try{
                    		signature=jsonObj.getString("signature");	
                    	} catch (JSONException e) {}
                    	
                    	try{
                    		activityName=jsonObj.getString("activity");
                    	} catch (JSONException e) {}
                    	try{
                    		param=jsonObj.getString("param");
                 		} catch (JSONException e) {}
                    	try{
                    		action=jsonObj.getString("action");
                    	} catch (JSONException e) {}
                    	
                    	try{
                    		url=jsonObj.getString("url");	
                    	} catch (JSONException e) {}
                    	
                    	tipType=jsonObj.optInt("tipType");
                    	tipTime=jsonObj.optInt("tipTime");
                    	tipMsg=jsonObj.optString("tipMsg");
                    	
                    	if(action!=null)
                    	{
                    		featureStrValue += "_action:" + action;
                    		//直接用action启动
                    		Intent intent = null;
							if (!WebViewUtil.isEmptyEx(url)) {
								intent = new Intent(action,
										Uri.parse(url));
							} else {
								intent = new Intent(action);
							}
							if (!WebViewUtil.isEmptyEx(param)) {
								intent.putExtra("param", param);
							}
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							getActivity().getApplicationContext().startActivity(intent);
                    	}
                		else
                		{
                			//包名和签名校验
                			if (WebViewUtil.isEmptyEx(pkgName)) {
                                doCallbackError(sessionId, callbackId, "bad argument, action or pkgName must be set");
                                return;
                    		}
                			if (isPkgInstalled(pkgName) == false) 
                			{
                                doCallbackError(sessionId, callbackId, "app not installed!");
                				return;
                            }
                			if (!WebViewUtil.isEmptyEx(signature)) 
                			{
                				if (isPkgOfficial(pkgName,signature) == false) 
                				{
                                    doCallbackError(sessionId, callbackId, "signature not match!");
                					return;
                                }
                			}

                			//按包名启动
                			Intent intent = null;
                			if (!WebViewUtil.isEmptyEx(activityName)) {
                				featureStrValue += "_" + pkgName + "_" + activityName;
                				intent = new Intent();
                				intent.setClassName(pkgName, activityName);
                            } else {
                            	featureStrValue += "_" + pkgName;
                            	PackageManager packageManager = mContext.getPackageManager();
                            	intent = packageManager.getLaunchIntentForPackage(pkgName);
                            	if (intent == null) {
                                    doCallbackError(sessionId, callbackId, "app launch intent not found!");
                					return;
                				}
                			}
                			if (!WebViewUtil.isEmptyEx(param)) {
                				intent.putExtra("param", param);
                            }
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivity().getApplicationContext().startActivity(intent);
                            
                            /*提示绑定*/
                            if(!TextUtils.isEmpty(tipMsg) && tipType != -1)
                            {
                            	featureStrValue += "_" + tipType;
                            	switch(tipType) 
                            	{
                        		case 1:
                        			/*短提示toast*/
                        			QToast.ShowLongToast(WebUIView.this.getActivity(),tipMsg);
                        			break;
                        		case 2:
                        		{
	                        		/*长提示floatWindow*/
	                        		AccessHelper.TipsWindow flowWin = new AccessHelper.TipsWindow();
	                        		flowWin.show(WebUIView.this.getActivity(),tipMsg, tipTime, -1, -1);
	                        		break;
                        		}
                        		case 3:
	                        	{
	                        		/*微信公众号wxpubGuide*/
	                        		TipsWindow tipWindow = new TipsWindow();
	                        		tipWindow.setWXPub(tipMsg);
	                        		tipWindow.show(WebUIView.this.getActivity(), tipTime, -1, -1);
	                        		break;
	                        	}
	                        	default:
	                        		break;
                        		}
                            }
                		}
                    	doCallback(sessionId, callbackId, 0);

                        if (featureStrValue != null) {
                            ArrayList<String> strValues = new ArrayList<String>();
                            strValues.add(featureStrValue);
                            Log.i("WebUIView", "[w_v][wv_feature]launch3rdApp()|feature strValues: " + strValues);
                            FeatureUtil.reportString(FakePi.getInstance().getPluginContext(),261186, strValues, 22);
                        }
                    }
                    catch (JSONException e)
                    {
                    	Log.e("WebUIView", "invoke " + funcName + ", parse arguments exception: " + e.getMessage());
                    	doCallbackError(sessionId, callbackId, "invoke " + funcName + ", parse arguments exception: " + e.getMessage());
                    	return ;
                    }
                    catch (Throwable t) 
                    {
                    	Log.e("WebUIView", "invoke " + funcName + ", exception: " + t.getMessage());
                    	doCallbackError(sessionId, callbackId, "invoke " + funcName + ", exception: " + t.getMessage());
                    	return ;
                    }
                }
            });
        }

        private void getActToken(final String webSessionId,final int webCallbackId,final String funcName, final String params)
        {
            mWorkHandler.post(new Runnable() {
                @Override
                public void run() {
                    //函数名-数值
                    reportString(String.valueOf(mJSApiMap.get(funcName)));

                    int ret = 0;
                    String aid = null;

                    // 检测参数是否合法
                    if (!WebViewUtil.isEmptyEx(params)) {
                        try {
                            JSONObject jsonObj = new JSONObject(params);
                            aid = jsonObj.optString("id");
                        } catch (JSONException e) {
                        }
                    }

                    Bundle inBundle = new Bundle();
                    if (WebViewUtil.isEmptyEx(aid)) {
                        doCallbackError(webSessionId, webCallbackId, "bad argument, id must be set");
                        return;
                    }

                    //组装intent参数
                    inBundle.putInt("todo", 17498418);

                    Intent intent = new Intent("qqpimsecure.piaccount.action.call_request");
                    // session id后接账号id(aid)
                    String mixSessionId = WebUIView.createMixSessionId(funcName, webSessionId, webCallbackId);
                    mixSessionId += "|" + aid;
                    intent.putExtra("session_id", mixSessionId);
                    intent.putExtra("in_bundle", inBundle);

                    try {
                        mContext.sendBroadcast(intent,"com.tencent.qqsecure.INNER_BROCAST");
                    }
                    catch (Exception ex) {
                        ret = -1;
                        Log.e("WebUIView", "[w_v]getActToken: ", ex);
                    }

                    if (ret != 0) {
                        doCallback(webSessionId, webCallbackId, ret);
                    }
                }
            });
        }

        private void getAccountFace(final String webSessionId,final int webCallbackId,final String funcName, final String params)
        {
            mWorkHandler.post(new Runnable() {
                @Override
                public void run() {
                    //函数名-数值
                    reportString(String.valueOf(mJSApiMap.get(funcName)));

                    int ret = 0;
                    String uin = null;
                    int accountType = -1;
                    int faceType = 0;

                    // 检测参数是否合法
                    if (!WebViewUtil.isEmptyEx(params)) {
                        try {
                            JSONObject jsonObj = new JSONObject(params);
                            uin = jsonObj.optString("uin");
                            accountType = jsonObj.optInt("accountType");
                            faceType = jsonObj.optInt("faceType");
                        } catch (JSONException e) {
                        }
                    }

                    if (faceType == 1 && (accountType == -1 || TextUtils.isEmpty(uin))) {
                        doCallbackError(webSessionId, webCallbackId, "invoke " + funcName + ", params is not valid");
                        return;
                    }

                    //组装intent参数
                    Bundle inBundle = new Bundle();

                    if (faceType == 0) {
                        inBundle.putInt("todo", 17498417);
                    } else {
                        inBundle.putInt("todo", 17498426);
                    }

                    if (!WebViewUtil.isEmptyEx(uin)) {
                        inBundle.putInt("account_type",accountType);
                        inBundle.putString("account", uin);
                    }

                    Intent intent = new Intent("qqpimsecure.piaccount.action.call_callback");
                    String mixSessionId = WebUIView.createMixSessionId(funcName, webSessionId, webCallbackId);
                    intent.putExtra("session_id", mixSessionId);
                    intent.putExtra("in_bundle", inBundle);

                    try {
                        mContext.sendBroadcast(intent,"com.tencent.qqsecure.INNER_BROCAST");
                    }
                    catch (Exception ex) {
                        ret = -1;
                        Log.e("WebUIView", "[w_v]getAccountFace: ", ex);
                    }

                    if (ret != 0) {
                        doCallback(webSessionId, webCallbackId, ret);
                    }
                }
            });
        }

        private void getQQLoginState(final String webSessionId, final int webCallbackId,
                final String funcName, final String params) {
            handleSocialLoginState(webSessionId,webCallbackId,funcName,params);
        }

        private void getWXLoginState(final String webSessionId, final int webCallbackId,
                                final String funcName, final String params) {
            handleSocialLoginState(webSessionId,webCallbackId,funcName,params);
        }

        private void getMainAccountInfo(final String webSessionId, final int webCallbackId,
                                    final String funcName, final String params) {
            handleSocialLoginState(webSessionId,webCallbackId,funcName,params);
        }

        private void handleSocialLoginState(final String webSessionId, final int webCallbackId,
                                          final String funcName, final String params) {
            mWorkHandler.post(new Runnable() {
                @Override
                public void run() {
                    //函数名-数值
                    reportString(String.valueOf(mJSApiMap.get(funcName)));

                    int ret = 0;
                    String uin = null;

                    if (!WebViewUtil.isEmptyEx(params)) {
                        try {
                            JSONObject jsonObj = new JSONObject(params);
                            uin = jsonObj.getString("uin");
                        } catch (JSONException e) {
                        }
                    }

                    //组装intent参数
                    Bundle inBundle = new Bundle();

                    if (!WebViewUtil.isEmptyEx(uin)) {
                        inBundle.putInt("todo", 17498419);

                        int accountType = 1;
                        if ("getQQLoginState".equals(funcName)) {
                            accountType = 1;
                        } else if ("getWXLoginState".equals(funcName)) {
                            accountType = 2;
                        }

                        inBundle.putInt("account_type",accountType);
                        inBundle.putString("account",uin);
                    } else {
                        inBundle.putInt("todo", 17498418);
                    }

                    Intent intent = new Intent("qqpimsecure.piaccount.action.call_request");
                    String mixSessionId = WebUIView.createMixSessionId(funcName, webSessionId, webCallbackId);
                    intent.putExtra("session_id", mixSessionId);
                    intent.putExtra("in_bundle", inBundle);

                    try {
                        mContext.sendBroadcast(intent, "com.tencent.qqsecure.INNER_BROCAST");
                    } catch (Exception ex) {
                        ret = -1;
                        Log.e("WebUIView", "[w_v]getQQLoginState: ", ex);
                    }

                    if (ret != 0) {
                        doCallback(webSessionId, webCallbackId, ret);
                    }
                }
            });
        }

        private int getKeyTypeValue(String keyType) {
            int result = 0;

            if (keyType.equals("skey")) {
                result = 4096;
            } else if (keyType.equals("vkey")) {
                result = 131072;
            } else if (keyType.equals("a2key")) {
                result = 64;
            } else if (keyType.equals("stwebkey")) {
                result = 32;
            } else if (keyType.equals("accesstoken")) {
                result = 0;
            } else {
                throw new RuntimeException("unknow keyType: " + keyType);
            }

            return result;
        }

        private String getKeyTypeName(int keyType) {
            String result = "";

            switch (keyType) {
            case 4096:
                result = "skey";
                break;
            case 131072:
                result = "vkey";
                break;
            case 64:
                result = "a2key";
                break;
            case 32:
                result = "stwebkey";
                break;
            case 0:
                result = "accesstoken";
                break;
            default:
                throw new RuntimeException("unknow keyType: " + keyType);
            }

            return result;
        }

        private void getQQLoginKey(final String webSessionId,final int webCallbackId,
                final String funcName, final String params) {
            handleSocialLoginKey(webSessionId,webCallbackId,funcName,params);
        }

        private void getWXLoginKey(final String webSessionId,final int webCallbackId,
                                final String funcName, final String params) {
            handleSocialLoginKey(webSessionId,webCallbackId,funcName,params);
        }

        private void handleSocialLoginKey(final String webSessionId,final int webCallbackId,
                                        final String funcName, final String params) {
            mWorkHandler.post(new Runnable() {
                @Override
                public void run() {
                    boolean isGetQQLoginKey = "getQQLoginKey".equals(funcName);
                    //函数名-数值
                    if (isGetQQLoginKey) {
                        reportString(String.valueOf(mJSApiMap.get("getQQLoginKey")));
                    } else {
                        reportString(String.valueOf(mJSApiMap.get("getWXLoginKey")));
                    }

                    int ret = 0;
                    String uin = null;
                    String keytype = null;

                    try {
                        JSONObject jsonObj = new JSONObject(params);
                        uin = jsonObj.optString("uin");
                        keytype = jsonObj.optString("keytype");
                    } catch (JSONException e) {
                    }

                    if (WebViewUtil.isEmptyEx(uin)
                            || (isGetQQLoginKey && WebViewUtil.isEmptyEx(keytype))) {
                        Log.e("WebUIView", "invoke " + funcName
                                + ", argument uin and keytype must be set");
                        doCallbackError(webSessionId, webCallbackId,
                                "invoke " + funcName
                                        + ", argument uin and keytype must be set");
                        return;
                    }

                    try {
                        //组装intent参数
                        Bundle inBundle = new Bundle();
                        inBundle.putInt("todo", 17498415);

                        int accountType = isGetQQLoginKey ? 1 : 2;
                        inBundle.putInt("account_type", accountType);
                        inBundle.putString("account", uin);

                        if (isGetQQLoginKey) {
                            inBundle.putInt("token_types", getKeyTypeValue(keytype));
                        }

                        Intent intent = new Intent("qqpimsecure.piaccount.action.call_callback");
                        String funtionType = isGetQQLoginKey ? "getQQLoginKey"
                                : "getWXLoginKey";
                        String mixSessionId = WebUIView.createMixSessionId(funtionType, webSessionId, webCallbackId);
                        intent.putExtra("session_id", mixSessionId);
                        intent.putExtra("in_bundle", inBundle);

                        mContext.sendBroadcast(intent, "com.tencent.qqsecure.INNER_BROCAST");
                    } catch (Exception ex) {
                        ret = -1;
                        Log.e("WebUIView", "[w_v]getQQLoginKey: ", ex);
                    }

                    if (ret != 0) {
                        doCallback(webSessionId, webCallbackId, ret);
                    }
                }
            });
        }
    }

}
