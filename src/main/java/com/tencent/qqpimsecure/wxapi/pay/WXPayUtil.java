/*
 * Carries a payment request from a web page to the WeChat SDK and brings the outcome back.
 * parseOrderParams turns the JSON sent from JavaScript into an Intent of extras. launchWXPayReq
 * reads those extras, gets a registered IWXAPI from createWXAPI, fills a PayReq, sends it and
 * reports the launch. When the SDK calls back, isWXPayResponse keeps only pay responses, and
 * wxpayResponse reports the result and then broadcasts it. Failures along the way are reported
 * through wxpayErrorReport, and the class holds no mutable state.
 */
package com.tencent.qqpimsecure.wxapi.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meri.common.FakePi;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.qqpimsecure.R;
import com.tencent.server.base.QQSecureApplication;
import com.tencent.server.fore.ForeIpcCenter;

import java.util.ArrayList;

import meri.util.FeatureUtil;
import meri.util.WxApiImpl;

import org.json.JSONException;
import org.json.JSONObject;

import pelmelix.common.utils.Log;

import uilib.components.QToast;

public class WXPayUtil {

    private static final String TAG           = "WXPayUtil";
    
    /**
     * Separator used by createCallbackResult to join prepay id, error code and error text into one
     * string.
     */
    protected static final String SPLIT_KEY   = ";";
    
    public static final String NETWORK_EXT_DATA_VALUE = "network";
    public static final String CHARHGE_EXT_DATA_VALUE = "charge";
    
    /**
     * Event ids given to FeatureUtil.reportString: the first for the launch report, the second for
     * the pay result report.
     */
    public static final int EMID_Secure_Laucher_Wxpay = 263975;
    public static final int EMID_Secure_Wxpay_Result = 263976;

    public static final int REQUEST_WXPAY = 261187;
    /**
     * Event id under which wxpayErrorReport submits every error entry.
     */
    public static final int NETWORK_WXPAY_ERROR = 261362;
    
    /**
     * Error type codes. wxpayErrorReport puts one of them first in its data list, so the code
     * tells which step failed.
     */
    public static final String WXPAY_JS_PARAMS_NULL = "1";
    public static final String WXPAY_JS_PARSE_JSON_ERROR = "2";
    public static final String WXPAY_JS_PARSE_FORMART_ERROR = "3";
    public static final String WXPAY_ORDER_REPORT_PARAMS_NULL = "4";
    public static final String WXPAY_ORDER_VERIFY_SUCCESS = "5";
    public static final String WXPAY_ORDER_VERIFY_FAILED = "6";
    public static final String WX_UNINSTALL = "7";
    public static final String WXPAY_API_UNSUPPORT = "8";
    public static final String WXPAY_REGISTER_APP_ERROR_1 = "9";
    public static final String WXPAY_REGISTER_APP_ERROR_2 = "10";
    public static final String WXPAY_LAUNCH_PARAMS_ERROR = "11";

    public static final String WXPAY_BACKGROUND_RECEIVER = "12";
    
    /**
     * Keys that parseOrderParams reads from the JSON and stores as Intent extras under the same
     * names.
     */
    public static final String PRODUCT_ID = "productId";
    public static final String TOTAL_FEE = "totalFee";
    public static final String BUSINESS_MODULE = "businessModule";
    public static final String TOTAL_COUNT = "totalCount";
    public static final String RANDOM_STR = "randomStr";
    public static final String PARTNER_SIGN = "partnerSign";
    
    /**
     * Extra and JSON keys for the PayReq fields. ERROR_CODE and Error_MESSAGE name the extras of
     * the result broadcast.
     */
    public static final String PARTNER_ID   = "partnerId";
    public static final String PREPAY_ID    = "prepayId";
    public static final String PACKAGE_VALUE    = "packageValue";
    public static final String NONCE_STR    = "nonceStr";
    public static final String TIME_STAMP   = "timeStamp";
    public static final String EXT_DATA     = "extData";
    public static final String SIGN         = "sign";
    public static final String IS_ARGS_VALID     = "is_args_valid";
    public static final String RETURN_KEY         = "return_key";
    public static final String ERROR_CODE         = "error_code";
    public static final String Error_MESSAGE         = "error_message";
    public static final String OPEN_ID         = "open_id";

    /**
     * 拉起微信支付
     */
    public static boolean launchWXPayReq(Context context, Intent data){
        // With no Intent there is nothing to build a request from, so the user gets a toast, error
        // code 11 is reported and false is returned.
        if(data == null){
            QToast.ShowLongToast(context, R.string.wv_order_request_unavailable);
            wxpayErrorReport(WXPAY_LAUNCH_PARAMS_ERROR, null);
            return false;
        }
        String wxAppId = WxApiImpl.getWXAPPID(context);
        // createWXAPI has already shown a toast and reported the cause when it returns null, so
        // this method only returns false.
        IWXAPI wxApi = createWXAPI(context, wxAppId, data.getStringExtra(PREPAY_ID));
        if(wxApi == null){
            return false;
        }
        PayReq req = new PayReq();
        req.appId          = wxAppId;
        req.partnerId      = data.getStringExtra(PARTNER_ID);
        req.prepayId       = data.getStringExtra(PREPAY_ID);
        req.packageValue   = data.getStringExtra(PACKAGE_VALUE);
        req.nonceStr       = data.getStringExtra(NONCE_STR);
        // getLongExtra falls back to 0, so a missing timestamp is sent as the string "0".
        req.timeStamp      = String.valueOf(data.getLongExtra(TIME_STAMP, 0));
        req.sign           = data.getStringExtra(SIGN);
        req.extData        = data.getStringExtra(EXT_DATA);
        //向微信终端发送调起支付的请求
        boolean isSendSuccess = wxApi.sendReq(req);
        Log.i(TAG, "wxApi微信支付调用请求已发送,是否成功 = " + isSendSuccess + ", launcherType = " + req.extData);
        // The method returns true once sendReq has been called, whatever isSendSuccess holds; that
        // flag only reaches the launch report.
        reportLaunchWXPay(data, isSendSuccess);
        return true;
    }
    
    /**
     * Builds an IWXAPI and registers appId with it, retrying once through the other factory
     * overload if that fails. Then it checks, in order, that WeChat is installed, that it supports
     * the API and that registration worked. The first failed check shows a toast, reports its code
     * with prepayId and makes the method return null.
     */
    private static IWXAPI createWXAPI(Context context, String appId, String prepayId){
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, appId, false);
        //将应用的appid注册到微信
        boolean regSuccess = wxApi.registerApp(appId);
        Log.i(TAG, "first register method: regSuccess = " + regSuccess);
        // The retry creates the API object with a null app id and registers appId again. Code 9 is
        // reported even if this retry succeeds.
        if(!regSuccess){
            wxApi = WXAPIFactory.createWXAPI(context, null);
            regSuccess = wxApi.registerApp(appId);
            wxpayErrorReport(WXPAY_REGISTER_APP_ERROR_1, prepayId);
        }

        Log.i(TAG, "regSuccess = " + regSuccess +
                ", wxInstalled = " + wxApi.isWXAppInstalled() +  
                ", supportApi = " + wxApi.isWXAppSupportAPI() + 
                ", apiLevel = " + wxApi.getWXAppSupportAPI());
        
        // Because the install check comes first, a device without WeChat reports code 7 and never
        // reaches the registration check behind code 10.
        if(!wxApi.isWXAppInstalled()){
            QToast.ShowLongToast(context, R.string.wv_not_intalled);
            wxpayErrorReport(WX_UNINSTALL, prepayId);
            return null;
        }
        
        if(!wxApi.isWXAppSupportAPI()){
            QToast.ShowLongToast(context, R.string.wv_wx_update);
            int apiLevel = wxApi.getWXAppSupportAPI();
            // The extra info joins the prepay id and the supported level with a colon, for example
            // prepay id p1 with level 0 gives "p1:0".
            wxpayErrorReport(WXPAY_API_UNSUPPORT, prepayId + ":" + apiLevel);            
            return null;
        }
        
        if(!regSuccess){
            QToast.ShowLongToast(context, R.string.wv_not_intalled);
            wxpayErrorReport(WXPAY_REGISTER_APP_ERROR_2, prepayId);
            return null;
        }
        return wxApi;
    }
    
    /**
     * Sends three strings under the launch event id: the extData value, the prepay id, and "true"
     * or "false" for whether sendReq succeeded.
     */
    private static void reportLaunchWXPay(Intent data, boolean isSendSuccess){
        String launchType = data.getStringExtra(EXT_DATA);
        Log.i(TAG, "调用微信支付  统计点上报 start launchType = " +launchType); 
        ArrayList<String> dataList = new ArrayList<String>();
        dataList.add(launchType);
        dataList.add(data.getStringExtra(PREPAY_ID));
        dataList.add(isSendSuccess ? "true" : "false");
        FeatureUtil.reportString(FakePi.getInstance().getPluginContext(), EMID_Secure_Laucher_Wxpay, dataList, 1);
        Log.i(TAG, "调用微信支付  统计点上报 end");
    }
    
    /**
     * 解析从javascript传过来的订单支付参数信息
     * @return Intent 返回解析后的参数
     */
    public static Intent parseOrderParams(String orderParams){
        // Null or empty input reports code 1 with no extra info and returns null.
        if (TextUtils.isEmpty(orderParams)) {
            wxpayErrorReport(WXPAY_JS_PARAMS_NULL, null);            
            return null;
        }
        Intent data = null;
        try {
            // A missing key or a value of the wrong type makes getString, getInt or getLong throw
            // JSONException. That reports code 2 with the whole raw string and drops the partly
            // filled Intent.
            JSONObject jsonObj = new JSONObject(orderParams);
            data = new Intent();
            data.putExtra(RANDOM_STR, jsonObj.getString(RANDOM_STR));
            data.putExtra(PARTNER_SIGN, jsonObj.getString(PARTNER_SIGN));
            data.putExtra(PRODUCT_ID, jsonObj.getInt(PRODUCT_ID));
            // totalFee is read as text and parsed with Float.parseFloat. Text such as "abc" throws
            // NumberFormatException, which reports code 3.
            data.putExtra(TOTAL_FEE, Float.parseFloat(jsonObj.getString(TOTAL_FEE)));
            data.putExtra(BUSINESS_MODULE, jsonObj.getString(BUSINESS_MODULE));
            data.putExtra(TOTAL_COUNT, jsonObj.getInt(TOTAL_COUNT));
            data.putExtra(PARTNER_ID, jsonObj.getString(PARTNER_ID));
            data.putExtra(PREPAY_ID, jsonObj.getString(PREPAY_ID));
            data.putExtra(PACKAGE_VALUE, jsonObj.getString(PACKAGE_VALUE));
            data.putExtra(NONCE_STR, jsonObj.getString(NONCE_STR));
            data.putExtra(TIME_STAMP, jsonObj.getLong(TIME_STAMP));
            data.putExtra(EXT_DATA, jsonObj.getString(EXT_DATA));
            data.putExtra(SIGN, jsonObj.getString(SIGN));
        } catch (JSONException e) {
            Log.i(TAG, "params parsed exception! msg = " + e.getMessage());
            wxpayErrorReport(WXPAY_JS_PARSE_JSON_ERROR, orderParams);
            data = null;
        } catch (NumberFormatException e)  {
            Log.i(TAG, "NumberFormatException exception! msg = " + e.getMessage());            
            wxpayErrorReport(WXPAY_JS_PARSE_FORMART_ERROR, orderParams);            
            data = null;
        }
        return data;
    }
    

    /**
     * Returns true only for a non-null response whose type is 5, the pay callback type. Every
     * other response returns false so callers can pass it on to other handling.
     */
    public static boolean isWXPayResponse(Context context, BaseResp baseResp) {
        Log.i(TAG, "支付结果  baseResp= null ?" + (baseResp == null));
        if(baseResp == null){
            Log.i(TAG, "wxPay baseResp = null"); 
            return false;
        }
        // 5: 微信支付回调类型
        if(baseResp.getType() == 5){
            Log.i(TAG, "wxPay callback, type = " + baseResp.getType()); 
        }else{
            return false;
        }
        return true;
    }

    /**
     * Anything that is not a PayResp, including null, is ignored with no report and no broadcast.
     */
    public static void wxpayResponse(Context context,  BaseResp baseResp) {
        if(baseResp == null || !(baseResp instanceof PayResp)){
            return;
        }
        PayResp response = (PayResp)baseResp;
        Log.i(TAG, "支付结果  retcode=" + response.errCode + ", errStr=" + response.errStr);
        // The result is reported before the broadcast, so it is recorded even when no receiver
        // handles the broadcast.
        reportWXPayResult(response);
        returnToLauncher(context, response);
    }
    
    private static void returnToLauncher(Context context, PayResp response){
        Bundle inBundle = new Bundle();
        Bundle outBundle = new Bundle();
        // The IPC call sends an empty input bundle and reads a callbackId from the output bundle.
        // If a callback id is present, the result goes back to that waiting H5 callback.
        ForeIpcCenter.getInstance().ipcCall(53, inBundle, outBundle);
        String callbackID = outBundle.getString("callbackId");
        Log.i(TAG, "returnToLauncher callbackID = " + callbackID);
        // With a callback id, the result goes out as one joined string under callback_id. Without
        // one, a general result broadcast carries prepay id, error code, error text and extData as
        // separate extras. Both broadcasts reach only receivers that hold the given permission.
        if (callbackID != null) {
            String result = createCallbackResult(response);
            Intent intent = new Intent("qqpimsecure.action.msg_h5_to_plugin_callback");
            intent.putExtra("callback_id", callbackID);
            intent.putExtra("extra_params", result);
            QQSecureApplication.getContext().sendBroadcast(intent, "com.tencent.qqsecure.INNER_BROCAST");
        } else {
            Intent intent = new Intent("qqpimsecure.action.wxpay_result");
            intent.putExtra(PREPAY_ID, response.prepayId);
            intent.putExtra(ERROR_CODE, response.errCode);
            intent.putExtra(Error_MESSAGE, response.errStr);
            intent.putExtra(EXT_DATA, response.extData);
            QQSecureApplication.getContext().sendBroadcast(intent, "com.tencent.qqsecure.INNER_BROCAST");
        }

        inBundle = null;
        outBundle = null;
    }

    /**
     * Sends four strings under the result event id: extData, prepay id, the error code as text,
     * and the error text, with null turned into "".
     */
    private static void reportWXPayResult(PayResp response){
        String launchType = response.extData;
        Log.i(TAG, "wxApi微信支付完成回调  统计点上报 start launchType = " +launchType); 
        ArrayList<String> dataList = new ArrayList<String>();
        dataList.add(launchType);
        dataList.add(response.prepayId);
        dataList.add("" + response.errCode);
        dataList.add(response.errStr == null ? "" : response.errStr);
        FeatureUtil.reportString(FakePi.getInstance().getPluginContext(), EMID_Secure_Wxpay_Result, dataList, 1);
        Log.i(TAG, "wxApi微信支付完成回调  统计点上报 end"); 
    }
    
    /**
     * 封装支付完成结果信息
     */
    private static String createCallbackResult(PayResp response){
        // For example, prepay id p1, errCode -2 and errStr null give "p1;-2;". A null prepay id is
        // appended as the text "null".
        String result = null;
        StringBuffer sb = new StringBuffer();
        sb.append(response.prepayId)
        .append(SPLIT_KEY)
        .append("" + response.errCode)
        .append(SPLIT_KEY)
        .append(response.errStr == null ? "" : response.errStr);
        result = sb.toString();
        Log.i(TAG, "回调支付完成的参数：" + result);
        return result;
    }
    
    /**
     * 微信支付H5端到插件端各种调用过程中收集到的错误信息，按错误类型上报
     * @param errorType 错误类型
     * @param extraInfo 额外的错误描述说明，非必填项
     */
    public static void wxpayErrorReport(String errorType, String extraInfo){
        // An empty errorType or extraInfo is left out, so the list holds zero to two entries. The
        // report is sent even when the list is empty.
        Log.i(TAG, "wxpayErrorReport: errorType = " + errorType);
        ArrayList<String> dataList = new ArrayList<String>();
        if(!TextUtils.isEmpty(errorType)){
            dataList.add(errorType);
        }
        if(!TextUtils.isEmpty(extraInfo)){
            dataList.add(extraInfo);
        }
        FeatureUtil.reportString(FakePi.getInstance().getPluginContext(), NETWORK_WXPAY_ERROR, dataList, 1);
    }
}
