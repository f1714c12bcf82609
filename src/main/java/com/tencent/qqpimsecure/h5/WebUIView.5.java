package com.tencent.qqpimsecure.h5;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.meri.common.FakePi;
import com.meri.service.ServiceCenter;
import com.tencent.map.lbsapi.api.SOSOMapLBSApiResult;
import com.tencent.qqpimsecure.R;
import com.tencent.server.fore.SafeDownloadActivity;
import com.tencent.server.task.ShareUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import meri.service.ThreadPoolManager;
import meri.service.lbs.LocatorService;
import meri.util.FeatureUtil;
import meri.util.QDebugToast;
import meri.util.WebViewUtil;
import meri.util.WxApiImpl;

import org.json.JSONException;
import org.json.JSONObject;
import pelmelix.common.utils.Log;
import uilib.components.QToast;
import uilib.frame.BasePage;

public class WebUIView extends BasePage implements View.OnClickListener
{
    private static String SCHEME = "https";
    private WebUIViewHelper mWebUIViewHelper;
    private String mCurUrl = null;
    private Context mContext = null;
    private WxApiImpl mWWxApiImpl = null;
    private Handler mWorkHandler = null;
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    private ShareUtil mShareUtil = null;
    private boolean mCATrust = true;

    /**
     * js调用接口的回调监听器
     *
     */
    private interface IDoCallbackListener
    {
        public void onCallback(int ret);
    }

    private class AndroidApiFroJS implements IApiForJS
    {
        private Map<String, Integer> mJSApiMap = null;


        /**
         * 处理打开安全中心界面的js接口(gotoQQSecure)
         *
         * @param sessionId
         * @param callbackId
         * @param funcName
         * @param params
         */
        private void handleOpenAppView(final String sessionId, final int callbackId, final String funcName, final String params)
        {
            mWorkHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    boolean isGotoQQSecure = "gotoQQSecure".equals(funcName) ? true : false;

                    reportString(String.valueOf(mJSApiMap.get(funcName)));

                    if (params == null)
                    {
                        doCallbackError(sessionId, callbackId, "check_arg:params is null");
                        return;
                    }
                    int viewId = 0;
                    String str1 = "";
                    String str2 = "";
                    String pkg = "";
                    int int1 = 0;
                    int int2 = 0;
                    boolean isFinishSelf = false;
                    int retCode = -1;
                    try
                    {
                        JSONObject jsonObj = new JSONObject(params);
                        viewId = jsonObj.getInt("viewId");
                        try {str1 = jsonObj.getString("str1");} catch (JSONException e) {}
                        try {str2 = jsonObj.getString("str2");} catch (JSONException e) {}
                        try {int1 = jsonObj.getInt("int1");} catch (JSONException e) {}
                        try {int2 = jsonObj.getInt("int2");} catch (JSONException e) {}
                        try {pkg = jsonObj.getString("pkg");} catch (JSONException e) {}
                        try {isFinishSelf = jsonObj.getBoolean("finishSelf");} catch (JSONException e) {}
                    } catch (JSONException e)
                    {
                        Log.e("WebUIView", "invoke " + funcName + ", parse arguments exception: " + e.getMessage());
                        doCallbackError(sessionId, callbackId,
                                "invoke " + funcName + ", parse arguments exception: " + e.getMessage());
                        return;
                    }
                    if (isGotoQQSecure)
                    {
                        retCode = gotoQQSecure(viewId, str1, str2, int1, int2, null);
                    } else
                    {
                        if (TextUtils.isEmpty(pkg))
                        {
                            doCallbackError(sessionId, callbackId, "check_arg:params is null");
                            return;
                        }
                        retCode = gotoQQSecure(viewId, str1, str2, int1, int2, pkg);
                    }
                    final boolean fisFinishSelf = isFinishSelf;
                    Log.i("WebUIView", "gotoQQSecure(), finish self: " + fisFinishSelf);
                    final int delay = viewId == -1 ? 0 : 2000;
                    doCallback(sessionId, callbackId, Integer.valueOf(retCode), new IDoCallbackListener()
                    {
                        @Override
                        public void onCallback(int ret)
                        {
                            if (fisFinishSelf)
                            {
                                mMainHandler.postDelayed(new Runnable()
                                {
                                    public void run()
                                    {
                                        QDebugToast.ShowShortToast(mContext.getApplicationContext(), "webview is finished...");
                                        getActivity().finish();
                                    }
                                }, delay);
                            }
                        }
                    });
                }
            });
        }

        private void gotoWXWebView(final String sessionId, final int callbackId, final String funcName, final String params)
        {
            if (WebViewUtil.isEmptyEx(params))
            {
                doCallbackError(sessionId, callbackId, "check_arg:params is null");
                return;
            }

            mWorkHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        reportString(String.valueOf(mJSApiMap.get(funcName)));
                        JSONObject jsonObj = new JSONObject(params);
                        String url = jsonObj.optString("url");
                        boolean finishSelf = jsonObj.optBoolean("finishSel");
                        if (TextUtils.isEmpty(url))
                        {
                            doCallbackError(sessionId, callbackId, "check_arg:params is null");
                            return;
                        }

                        boolean result = mWWxApiImpl.gotoWebView(url);
                        final boolean fisFinishSelf = finishSelf;
                        Log.i("WebUIView", "gotoQQSecure(), finish self: " + fisFinishSelf);
                        doCallback(sessionId, callbackId, result ? 0 : -1, new IDoCallbackListener()
                        {
                            @Override
                            public void onCallback(int ret)
                            {
                                if (fisFinishSelf) {
                                    mMainHandler.postDelayed(new Runnable()
                                    {
                                        public void run()
                                        {
                                            QDebugToast.ShowShortToast(mContext.getApplicationContext(), "webview is finished...");
                                            getActivity().finish();
                                        }
                                    }, 2000);
                                }
                            }
                        });
                    }catch (Exception e)
                    {
                        doCallbackError(sessionId, callbackId, "invoke " + funcName + "exception: " + e.getMessage());
                    }
                }
            });
        }

        private void toggleSoftInput(final String sessionId, final int callbackId, final String funcName, final String params) {
            if (WebViewUtil.isEmptyEx(params)) {
                doCallbackError(sessionId, callbackId, "check_arg:params is null");
                return;
            }

            mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService("input_method");
                    imm.toggleSoftInput(0, 2);
                }
            }, 500L);
        }


        private void download(final String sessionId, final int callbackId, final String funcName, final String params)
        {
            if (WebViewUtil.isEmptyEx(params))
            {
                doCallbackError(sessionId, callbackId, "check_arg:params is null");
                return;
            }
            mMainHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    String url = null;
                    int categoryId = -1;
                    String pkgName = null;
                    String channel_id = null;
                    String extStr = null;

                    try
                    {
                        JSONObject jsonObj = new JSONObject(params);
                        categoryId = Integer.valueOf(jsonObj.optString("categoryId"));
                        url = jsonObj.optString("url");
                        pkgName = jsonObj.optString("pkgName");
                        channel_id = jsonObj.optString("channel_id");
                        extStr = jsonObj.optString("extStr");
                    } catch (Exception e)
                    {
                        doCallbackError(sessionId, callbackId, "invoke " + funcName + " exception: " + e.getMessage());
                    }

                    if (url == null)
                    {
                        doCallbackError(sessionId, callbackId, "err_msg_err_params");
                        return;
                    }
                    Uri uri = Uri.parse(url);
                    Intent safeDownloadIntent = new Intent(mContext, SafeDownloadActivity.class);
                    safeDownloadIntent.setData(uri);
                    safeDownloadIntent.putExtra("from_webview", true);
                    safeDownloadIntent.putExtra("src_id", categoryId);
                    safeDownloadIntent.putExtra("apk_pkg_name", pkgName);
                    safeDownloadIntent.putExtra("channel_id", channel_id);
                    safeDownloadIntent.putExtra("extStr", extStr);

                    mContext.startActivity(safeDownloadIntent);
                    Intent intent6 = new Intent("qqpimsecure.action.msg.download_listener");
                    intent6.putExtra("extra_params", url);
                    mContext.sendBroadcast(intent6, "com.tencent.qqsecure.INNER_BROCAST");

                    doCallback(sessionId, callbackId, 0);
               }
            });
        }



        /**
         * 处理发送消息的js接口(sendMessage)
         *
         * @param sessionId
         * @param callbackId
         * @param funcName
         * @param params
         */
        private void sendMessage(final String sessionId, final int callbackId, final String funcName, final String params)
        {
            if (WebViewUtil.isEmptyEx(params))
            {
                doCallbackError(sessionId, callbackId, "check_arg:params is null");
                return;
            }

            mWorkHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    Intent intent = null;
                    try
                    {
                        JSONObject jsonObj = new JSONObject(params);
                        String infoType = jsonObj.optString("info_type");
                        int pluginId = jsonObj.optInt("plugin_id");
                        boolean isCustomBrocast = jsonObj.optBoolean("custom_brocast");

                        if ("type_order_wxpay".equals(infoType))
                        {
                            if (!mCATrust)
                            {
                                reportString(String.valueOf(mJSApiMap.get("sendMessage")) + "_" + infoType + "_UnTrust");
                                doCallbackError(sessionId, callbackId, "check_arg:info_type is null");
                                return;
                            }
                            Uri uri = Uri.parse(mCurUrl);
                            String scheme = uri.getScheme();
                            if (!SCHEME.equals(scheme))
                            {
                                reportString(String.valueOf(mJSApiMap.get("sendMessage")) + "_" + infoType + "_" + scheme);
                                doCallbackError(sessionId, callbackId, "check_arg:params is null");
                                return;
                            }
                            ArrayList<String> strValues = new ArrayList<String>();
                            strValues.add(String.valueOf(mJSApiMap.get("sendMessage")) + "_" + infoType);
                            FeatureUtil.reportString(FakePi.getInstance().getPluginContext(),
                                    261186, strValues, 1);
                        } else
                        {
                            reportString(String.valueOf(mJSApiMap.get("sendMessage")) + "_" + infoType);
                        }

                        if (!isCustomBrocast)
                        {
                            intent = new Intent(WebViewUtil.getAction(pluginId));
                        } else
                        {
                            intent = new Intent("qqpimsecure.action.msg_h5_to_plugin");
                        }

                        String mixSessionId = createMixSessionId("sendMessage", sessionId, callbackId);

                        intent.putExtra("extra_params", params);
                        intent.putExtra("info_type", infoType);
                        intent.putExtra("callback_id", mixSessionId);
                        intent.putExtra("plugin_id", pluginId);
                        mContext.sendBroadcast(intent, "com.tencent.qqsecure.INNER_BROCAST");
                    } catch (Exception e)
                    {
                        doCallbackError(sessionId, callbackId, "invoke " + funcName + "exception: " + e.getMessage());
                    }
                }

            });
        }

        private void copy2Clipboard(final String sessionId, final int callbackId, final String funcName, final String params)
        {
            if (WebViewUtil.isEmptyEx(params))
            {
                doCallbackError(sessionId, callbackId, "check_arg:params is null");
                return;
            }

            mWorkHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        JSONObject jsonObj = new JSONObject(params);
                        String value = jsonObj.optString("info_value");
                        if (value == null) {
                            value = "";
                        }
                        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService("clipboard");
                        if (cmb != null)
                        {
                            cmb.setText(value);
                            QToast.ShowShortToast(getActivity(), mContext.getResources().getString(R.string.wv_copy_succ));
                        }
                        doCallback(sessionId, callbackId, 1);
                        reportString(String.valueOf(mJSApiMap.get("copy2Clipboard")) + "_" + value);
                    } catch (Exception e)
                    {
                        doCallbackError(sessionId, callbackId, "invoke " + funcName + "exception: " + e.getMessage());
                    }
                }
            });
        }

        private void setThemeColor(String sessionId, int callbackId, final String funcName, final String params)
        {
            if (params == null)
            {
                doCallbackError(sessionId, callbackId, "check_arg:params is null");
                return;
            }

            if (!WebUIView.isSupportTinManager())
            {
                doCallbackError(sessionId, callbackId, "not_working_below_android4_4");
                return;
            }
            final int ERR_NONE = 0; // 没错
            final int ERR_BAD_ARGUMENT = -1; // 错误的参数(json解析失败)
            final int ERR_NOT_SUPPORT = -2; // 不支持
            final int ERR_ELSE = -3; // 其他失败的情况

            mMainHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    reportString(String.valueOf(mJSApiMap.get("setThemeColor")));
                    int ret = ERR_BAD_ARGUMENT;
                    // 开始执行逻辑
                    try
                    {
                        JSONObject jsonObj = new JSONObject(params);
                        try
                        {
                            String colorString = jsonObj.getString("titleBar");
                            mWebUIViewHelper.mTitleBar.setBackgroundColor(Color.parseColor(colorString));
                            ret = ERR_NONE;
                        } catch (JSONException e)
                        {
                        } catch (Exception e)
                        {
                            ret = ERR_ELSE;
                        }
                    } catch (JSONException e)
                    {
                        Log.e("WebUIView", "invoke " + funcName + ", parse arguments exception: " + e.getMessage());
                        doCallbackError(sessionId, callbackId,
                                "invoke " + funcName + ", parse arguments exception: " + e.getMessage());
                        return;
                    }
                    doCallback(sessionId, callbackId, Integer.valueOf(ret));
                }
            });
        }

        private void share2App(final String sessionId, final int callbackId, final String funcName, final String params)
        {
            if (params == null)
            {
                doCallbackError(sessionId, callbackId, "check_arg:params is null");
                return;
            }

            mWorkHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    reportString(String.valueOf(mJSApiMap.get("share2App")));
                    try
                    {
                        String title;   // 分享的标题
                        String desc;    // 分享的内容
                        String imgUrl;  // 缩略图链接
                        String link;    // 分享的链接
                        String pkgName; // 不为空的时候表示要分享的包名，此时link无效

                        title = "";
                        desc = "";
                        imgUrl = "";
                        link = "";
                        pkgName = "";

                        final ShareUtil.ShareCallback fcallback;

                        JSONObject jsonObj = new JSONObject(params);

                        desc = jsonObj.getString("desc");

                        try {
                            title = jsonObj.getString("title");
                        } catch (JSONException e) {
                        }
                        if (title == null) {
                            title = "";
                        }

                        try {
                            pkgName = jsonObj.getString("pkg_name");
                        } catch (JSONException e) {
                        }

                        try {
                            imgUrl = jsonObj.getString("img_url");
                        } catch (JSONException e) {
                        }

                        try {
                            link = jsonObj.getString("link");
                        } catch (JSONException e) {
                        }
                        if (WebViewUtil.isEmptyEx(link)) {
                            link = mCurUrl;
                        }

                        final String ftitle = title;
                        final String fdesc = desc;
                        final String flink = link;
                        final String fimgUrl = imgUrl;
                        final String fpkgName = pkgName;

                        fcallback = new ShareUtil.ShareCallback() {
                            public void onSuccess() {
                                doCallback(sessionId, callbackId, 0);
                            }

                            public void onError(int errCode) {
                                if (errCode == -101) {
                                    QToast.ShowShortToast(mContext, R.string.wv_no_app_to_share);
                                } else if (errCode == -100 && !WebViewUtil.isEmptyEx(fpkgName)) {
                                    QToast.ShowShortToast(mContext, String.format(mContext.getResources().getString(R.string.wv_share_app_not_installed), ShareUtil.pkgName2AppName(fpkgName)));
                                }
                                doCallback(sessionId, callbackId, errCode);

                            }

                        };
                        if (WebViewUtil.isEmptyEx(fpkgName)) {
                            mMainHandler.post(new Runnable() {
                                public void run() {
                                    showShareDlg(false, ftitle, fdesc, flink, fimgUrl, null, fcallback);
                                }
                            });
                        } else if (pkgName.equals("com.tencent.mm")) {
                            share2Weixin(title, desc, link, imgUrl, null, false, fcallback);

                        } else {

                            new Thread(new Runnable() {
                                public void run() {
                                    File imgFile = null;
                                    if (!WebViewUtil.isEmptyEx(fimgUrl)) {
                                        imgFile = WebUIView.getImageByUrl(fimgUrl);
                                    }

                                    mShareUtil.ShareNormalApp(fpkgName, ftitle, fdesc, null, imgFile, fcallback);
                                }
                            }).start();
                        }
                    } catch (JSONException e) {
                        Log.e("WebUIView", "invoke " + funcName + ", parse arguments exception: " + e.getMessage());
                        doCallbackError(sessionId, callbackId,
                                "invoke " + funcName + ", parse arguments exception: " + e.getMessage());
                        return;
                    }
                }
            });
        }

        /**
         * Return whether GPS is on or off
         * @param context used to access the setting
         * @return connection status
         */
        private boolean isGpsOn(Context context) {
            String str = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            if (str != null)
                return str.contains(LocationManager.GPS_PROVIDER);
            return false;
        }

        private void getLocation(final Context context, final String sessionId, final int callbackId, final String funcName) {
            if (Log.isEnable())
                Log.d("WebUIView", "getLocation(), isGpsOn: " + isGpsOn(context));
            ThreadPoolManager threadPool = (ThreadPoolManager) ServiceCenter.getHostUseService(4);
            Runnable action = new Runnable()
            {
                @Override
                public void run() {
                    reportString(String.valueOf(mJSApiMap.get("getLocation")));
                    try {
                        Looper.prepare();
                        final Looper mylooper = Looper.myLooper();
                        // 注册Locator监听
                        LocatorService.LocatorObserver ob = new LocatorService.LocatorObserver() {
                            boolean everCallback = false;

                            @Override
                            public void onLocationUpdate(SOSOMapLBSApiResult lbsResult, boolean geoInfoUpdated) {
                                if (everCallback) {
                                    return;
                                }
                                everCallback = true;
                                if (lbsResult.ErrorCode != 0) {
                                    Log.e("WebUIView", "onLocationUpdate, errCode: " + lbsResult.ErrorCode);
                                } else {
                                    Log.d("WebUIView", "onLocationUpdate, longtitude: " + lbsResult.Longitude +
                                            ", latitude: " + lbsResult.Latitude + ", speed: " + lbsResult.Speed +
                                            ", accuracy: " + lbsResult.Accuracy);
                                    Log.d("WebUIView", "whole result: " + lbsResult);
                                    if (mWebUIViewHelper.mWebView != null) {
                                        class DoCallbackListener implements Runnable {
                                            public SOSOMapLBSApiResult locRes;

                                            DoCallbackListener(SOSOMapLBSApiResult res) {
                                                locRes = res;
                                            }

                                            @Override
                                            public void run() {
                                                JSONObject resultJSON = new JSONObject();
                                                try {
                                                    resultJSON.put("sessionId", "" + sessionId);
                                                    resultJSON.put("callbackId", "" + callbackId);
                                                    resultJSON.put("err_msg", "ok");
                                                    resultJSON.put("ret", "" + 0);
                                                    resultJSON.put("latitude", "" + locRes.Latitude);
                                                    resultJSON.put("longitude", "" + locRes.Longitude);
                                                    resultJSON.put("speed", "" + locRes.Speed);
                                                    resultJSON.put("accuracy", "" + locRes.Accuracy);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                if (mWebUIViewHelper.mWebView != null) {
                                                    mWebUIViewHelper.mWebView.loadUrl(
                                                            String.format("javascript:handleMessageFromTcs('onCallback', '%s')",
                                                            resultJSON.toString()));
                                                }
                                            }
                                        }
                                        mMainHandler.post(new DoCallbackListener(lbsResult));
                                    }
                                }
                                Log.d("WebUIView", "onLocationUpdate, stopLocate");
                                stopLocate();
                            }

                            @Override
                            public void accurateLocateTimeout() {
                                if (everCallback) {
                                    return;
                                }
                                everCallback = true;
                                doCallback(sessionId, callbackId, -2);
                                Log.d("WebUIView", "accurateLocateTimeout, stopLocate");
                            stopLocate();
                            }

                            @Override
                            public void getLocationFailed() {
                                if (everCallback) {
                                    return;
                                }
                                everCallback = true;
                                doCallback(sessionId, callbackId, -1);
                                Log.e("WebUIView", "getLocationFailed, stopLocate");
                                stopLocate();
                            }

                            @Override
                            public void stopLocate() {
                                try {
                                    mylooper.quit();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        };
                        LocatorService locatorService = (LocatorService) ServiceCenter.getHostUseService(28);
                        locatorService.addObserver(ob);
                        // 启动Locator定位
                        locatorService.startNormalLocate();
                        Looper.loop();
                    } catch (Exception e) {
                        Log.e("WebUIView", "getLocation Exception: ", e);
                    }
                }
            };
            Log.i("WebUIView", "new location thread");
            Thread t = threadPool.newFreeThread(action, "H5_getLocation");
            Log.i("WebUIView", "start location thread");
            t.start();
        }
    }
}
