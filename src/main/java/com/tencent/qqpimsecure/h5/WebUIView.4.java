package com.tencent.qqpimsecure.h5;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.meri.common.FakePi;
import com.tencent.qqpimsecure.R;
import com.tencent.server.base.BasePiApplication;
import com.tencent.server.task.ShareUtil;
import java.util.Map;
import meri.util.FeatureUtil;
import meri.util.JumpBelnoNorSecureUtil;
import meri.util.WebViewUtil;

import org.json.JSONException;
import org.json.JSONObject;

import pelmelix.common.PELMELIXContext;
import pelmelix.common.utils.Log;
import uilib.frame.BasePage;

/**
 * 自定义 View, 嵌套 WebView 实现 QQ 管家的 WebView 容器
 */

public class WebUIView extends BasePage implements View.OnClickListener {


    private Context mContext;
    private String mCurUrl = null; // 当前页面的 url
    private Handler mWorkHandler = null; // 工作线程 Handler，用于处理 JS 调用
    /**
     * Bound to the main looper so that worker-thread handlers can post view changes, such as the
     * corner button icon, to the UI thread.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    private WebUIViewHelper mWebUIViewHelper;

    // 菜单项可见性位标志，默认只显示刷新
    private int mMenuItemsVisibilityFlag = 16;

    // for JS API
    private class AndroidApiFroJS implements IApiForJS {
        // JS 接口名到上报编号的映射
        private Map<String, Integer> mJSApiMap = null;



        /**
         * Reports the page's recordType as an integer event on the worker thread. The page gets 0
         * on success and an error string on any failure.
         */
        private void insertQQSecureUsageRecord(final String webSessionId, final int webCallbackId, final String funcName,
                final String params) {
            mWorkHandler.post(new Runnable() {
                public void run() {
                    try {
                        if (params == null) {
                            doCallbackError(webSessionId, webCallbackId, "check_arg:params is null");
                            return;
                        }
                        JSONObject jsonObj = new JSONObject(params);
                        // A missing recordType makes optString return "", and Integer.valueOf("")
                        // throws NumberFormatException. The Throwable catch below turns that into
                        // an error callback.
                        int event = Integer.valueOf(jsonObj.optString("recordType"));
                        FeatureUtil.reportInteger(FakePi.getInstance().getPluginContext(), 264585, event, 4);

                        doCallback(webSessionId, webCallbackId, 0);
                    } catch (Throwable thr) {
                        doCallbackError(webSessionId, webCallbackId, "invoke " + funcName + "exception: " + thr.getMessage());
                    }
                }
            });
        }



        /**
         * Removes every WebView cookie, then syncs so the removal is written out. Only a failure
         * produces a callback to the page.
         */
        private void clearAllCookie(final String webSessionId, final int webCallbackId, final String funcName,
                final String params) {
            mWorkHandler.post(new Runnable() {
                public void run() {
                    try {
							// CookieSyncManager.getInstance() throws IllegalStateException unless
							// createInstance has been called first, so this line must stay ahead
							// of the sync call.
							CookieSyncManager.createInstance(mContext);
							CookieManager cookieManager = CookieManager.getInstance();
							cookieManager.removeAllCookie();
							CookieSyncManager.getInstance().sync();
                    } catch (Throwable thr) {
                        doCallbackError(webSessionId, webCallbackId, "invoke " + funcName + "exception: " + thr.getMessage());
                    }
                }
            });
        }

        /**
         * Single entry point for page calls. Every path answers through doCallback or
         * doCallbackError keyed by webSessionId and webCallbackId, either here or from the posted
         * task.
         */
        @Override
        public void invoke(final String webSessionId, final int webCallbackId, final String funcName,
                final String params) {
            Log.i("WebUIView", "invoke: " + webCallbackId + " " + funcName + " " + params);

            // A null name is rejected before any lookup and is never passed to the permission
            // check.
            if (funcName == null) {
                doCallbackError(webSessionId, webCallbackId, "check_arg:funcName is null");
                return;
            }

            // These two names are answered before the permission gate, so every page can call them
            // whatever its access rights.
            if ("isTcsWebview".equals(funcName)) { //标识当前环境为 Tcs 页
                doCallback(webSessionId, webCallbackId, true);
                return;
            } else if ("checkPermission".equals(funcName)) { // 权限检查
                doCallback(webSessionId, webCallbackId, checkPermission(null, true));
                FeatureUtil.reportAction(FakePi.getInstance().getPluginContext(), 260415, 4);
                return;
            }

            // Only 2 and 3 stop the call here. Any other result falls through to the name dispatch
            // below.
            int permCheckResult = checkPermission(funcName, true);
            if (permCheckResult == 2) { // 不允许访问
                doCallbackError(webSessionId, webCallbackId, "access_control:not_allow");
                return;
            } else if (permCheckResult == 3) { // 方法不存在
                doCallbackError(webSessionId, webCallbackId, "system:function_not_exist");
                return;
            }

            // appKey, platform and apiVersion are answered on the calling thread. Every other name
            // below is posted to mWorkHandler or handed to a helper.
            if ("appKey".equals(funcName)) {
                doCallback(webSessionId, webCallbackId, JumpBelnoNorSecureUtil.getPkgName(mContext));
                // If the map has no entry for the name, get returns null and the concatenation
                // reports the text "null".
                reportString(mJSApiMap.get("appKey") + "");
            } else if ("platform".equals(funcName)) {
                doCallback(webSessionId, webCallbackId, "android");
                reportString(mJSApiMap.get("platform") + "");
            } else if ("apiVersion".equals(funcName)) {
                doCallback(webSessionId, webCallbackId, "20160728");
                reportString(mJSApiMap.get("apiVersion") + "");
            } else if ("isQQSecureInstalled".equals(funcName)) {
                mWorkHandler.post(new Runnable() {
                    public void run() {
                        doCallback(webSessionId, webCallbackId, true);
                        reportString(mJSApiMap.get("isQQSecureInstalled") + "");
                    }
                });
            } else if ("isQQSecureOfficial".equals(funcName)) {
                mWorkHandler.post(new Runnable() {
                    public void run() {
                        doCallback(webSessionId, webCallbackId, isQQSecureOfficial());
                        reportString(mJSApiMap.get("isQQSecureOfficial") + "");
                    }
                });
            } else if ("getQQSecureVersionCode".equals(funcName)) {
                mWorkHandler.post(new Runnable() {
                    public void run() {
                        doCallback(webSessionId, webCallbackId, BasePiApplication.getVersionCode());
                        reportString(mJSApiMap.get("getQQSecureVersionCode") + "");
                    }
                });
            } else if ("getQQSecureVersionName".equals(funcName)) {
                mWorkHandler.post(new Runnable() {
                    public void run() {
                        doCallback(webSessionId, webCallbackId, PELMELIXContext.getStrFromEnvMap("softversion"));
                        reportString(mJSApiMap.get("getQQSecureVersionName") + "");
                    }
                });
            } else if ("getQQSecureBuildNo".equals(funcName)) {
                mWorkHandler.post(new Runnable() {
                    public void run() {
                        doCallback(webSessionId, webCallbackId, PELMELIXContext.getIntFromEnvMap("build"));
                        reportString(mJSApiMap.get("getQQSecureBuildNo") + "");
                    }
                });
            } else if ("shareTimeline".equals(funcName) || "sendAppMessage".equals(funcName)) {
                // Evaluated before posting because both names share one path that differs only in
                // this flag, which picks the share target and the report key.
                final boolean timeline = "shareTimeline".equals(funcName);
                mWorkHandler.post(new Runnable() {
                    public void run() {
                        if (timeline) {
                            reportString(mJSApiMap.get("shareTimeline") + "");
                        } else {
                            reportString(mJSApiMap.get("sendAppMessage") + "");
                        }
                        if (params == null) {
                            doCallbackError(webSessionId, webCallbackId, "check_arg:params is null");
                            return;
                        }

                        // title and desc are required: getString throws when they are missing and
                        // the outer catch sends a parse error. link and img_url are optional, each
                        // in its own try, so a missing one stays "".
                        String title = "", desc = "", url = "", imgUrl = "";
                        try {
                            JSONObject jsonObj = new JSONObject(params);
                            title = jsonObj.getString("title");
                            desc = jsonObj.getString("desc");
                            try { url = jsonObj.getString("link"); } catch (JSONException e) {}
                            try { imgUrl = jsonObj.getString("img_url"); } catch (JSONException e) {}
                        } catch (JSONException e) {
                            Log.e("WebUIView", "invoke " + funcName + ", parse arguments exception: " + e.getMessage());
                            doCallbackError(webSessionId, webCallbackId, "invoke " + funcName + ", parse arguments exception: " + e.getMessage());
                            return;
                        }
                        if (title == null) title = "";
                        if (desc == null) desc = "";
                        if (imgUrl == null) imgUrl = "";
                        // Without a link the page's current URL is shared, or "" if no page URL
                        // has been recorded.
                        if (WebViewUtil.isEmptyEx(url)) url = (mCurUrl == null ? "" : mCurUrl);
                        // Both outcomes go through doCallback: success sends 0 and failure sends
                        // the share code rc, so the page tells them apart by value.
                        ShareUtil.ShareCallback shareCallback = new ShareUtil.ShareCallback() {
                            public void onSuccess() {
                                doCallback(webSessionId, webCallbackId, 0);
                            }
                            public void onError(int rc) {
                                doCallback(webSessionId, webCallbackId, rc);
                            }
                        };
                        share2Weixin(title, desc, url, imgUrl, null, timeline, shareCallback);
                    }
                });
            } else if ("gotoQQSecure".equals(funcName)) { // 与 gotoAppView 处理相同
                handleOpenAppView(webSessionId, webCallbackId, funcName, params);
            } else if ("isPkgInstalled".equals(funcName)) {
                mWorkHandler.post(new Runnable() {
                    public void run() {
                        // This block sends a result only for a non-empty name. The usage report is
                        // sent either way.
                        String pkgName = checkStrArgNotNull(webSessionId, webCallbackId, funcName, params, "pkgName", false);
                        if (!WebViewUtil.isEmptyEx(pkgName)) {
                            doCallback(webSessionId, webCallbackId, isPkgInstalled(pkgName));
                        }
                        reportString(mJSApiMap.get("isPkgInstalled") + "");
                    }
                });
            } else if ("getPkgVersionCode".equals(funcName)) {
                mWorkHandler.post(new Runnable() {
                    public void run() {
                        String pkgName = checkStrArgNotNull(webSessionId, webCallbackId, funcName, params, "pkgName", false);
                        if (!WebViewUtil.isEmptyEx(pkgName)) {
                            doCallback(webSessionId, webCallbackId, getPkgVersionCode(pkgName));
                        }
                        reportString(mJSApiMap.get("getPkgVersionCode") + "");
                    }
                });
            } else if ("getPkgVersionName".equals(funcName)) {
                mWorkHandler.post(new Runnable() {
                    public void run() {
                        String pkgName = checkStrArgNotNull(webSessionId, webCallbackId, funcName, params, "pkgName", false);
                        if (!WebViewUtil.isEmptyEx(pkgName)) {
                            doCallback(webSessionId, webCallbackId, getPkgVersionName(pkgName));
                        }
                        reportString(mJSApiMap.get("getPkgVersionName") + "");
                    }
                });
            } else if ("isPkgOfficial".equals(funcName)) {
                mWorkHandler.post(new Runnable() {
                    public void run() {
                        String pkgName = "", certMd5 = "";
                        if (params == null) {
                            doCallbackError(webSessionId, webCallbackId, "check_arg:params is null");
                            return;
                        }
                        try {
                            JSONObject jsonObj = new JSONObject(params);
                            pkgName = jsonObj.getString("pkgName");
                            certMd5 = jsonObj.getString("certMd5");
                        } catch (JSONException e) {
                            Log.e("WebUIView", "invoke " + funcName + ", parse arguments exception: " + e.getMessage());
                            doCallbackError(webSessionId, webCallbackId, "invoke " + funcName + ", parse arguments exception: " + e.getMessage());
                            return;
                        }
                        // Missing keys fail in the parse step and return before reporting. Present
                        // but empty values get this explicit error and are still reported.
                        if (WebViewUtil.isEmptyEx(pkgName) || WebViewUtil.isEmptyEx(certMd5)) {
                            doCallbackError(webSessionId, webCallbackId, "pkgName and certMd5 must not be null or empty");
                        } else {
                            doCallback(webSessionId, webCallbackId, isPkgOfficial(pkgName, certMd5));
                        }
                        reportString(mJSApiMap.get("isPkgOfficial") + "");
                    }
                });
            } else if ("setTitle".equals(funcName)) {
                mWorkHandler.post(new Runnable() {
                    public void run() {
                        // Reported before the title is checked, so rejected calls are counted too.
                        reportString(mJSApiMap.get("setTitle") + "");
                        String title = checkStrArgNotNull(webSessionId, webCallbackId, funcName, params, "title", true);
                        if (title != null) {
                            doCallback(webSessionId, webCallbackId, setTitle(title));
                            // The titleChange broadcast follows the callback and is sent only when
                            // a non-null title was applied.
                            doBroadcast("titleChange");
                        }
                    }
                });
            } else if ("setRightTopBtnShowable".equals(funcName)) {
                mWorkHandler.post(new Runnable() {
                    public void run() {
                        if (params == null) {
                            doCallbackError(webSessionId, webCallbackId, "check_arg:params is null");
                            return;
                        }
                        boolean showable = true;
                        try {
                            JSONObject jsonObj = new JSONObject(params);
                            showable = jsonObj.getBoolean("showable");
                        } catch (JSONException e) {
                            Log.e("WebUIView", "invoke " + funcName + ", parse arguments exception: " + e.getMessage());
                            doCallbackError(webSessionId, webCallbackId, "invoke " + funcName + ", parse arguments exception: " + e.getMessage());
                            return;
                        }
                        doCallback(webSessionId, webCallbackId, setRightTopBtnShowable(showable));
                        // The same report key is sent with a _show or _hide suffix, so the two
                        // states are counted apart. It is sent only after a successful parse.
                        if (showable) {
                            reportString(mJSApiMap.get("setRightTopBtnShowable") + "_show");
                        } else {
                            reportString(mJSApiMap.get("setRightTopBtnShowable") + "_hide");
                        }
                    }
                });
            } else if ("setMenuItemsShowable".equals(funcName)) {
                mWorkHandler.post(new Runnable() {
                    public void run() {
                        if (params == null) {
                            doCallbackError(webSessionId, webCallbackId, "check_arg:params is null");
                            return;
                        }

                        int ret = -1;
                        try {
                            JSONObject jsonObj = new JSONObject(params);
                            // Each key is read on its own, so a key that is missing or not a
                            // boolean leaves its bit untouched and does not stop the others. ret
                            // moves from -1 to 0 once any one key applies, so {} or {"foo":1}
                            // answers -1 while {"copyLink":true} answers 0. The bit values are 32
                            // share, 1 shareTimeline, 2 shareFriends, 4 copyLink, 8 browser and 16
                            // refresh.
                            try { setMenuItemVisibility(32, jsonObj.getBoolean("share")); ret = 0; } catch (JSONException e) {}
                            try { setMenuItemVisibility(1, jsonObj.getBoolean("shareTimeline")); ret = 0; } catch (JSONException e) {}
                            try { setMenuItemVisibility(2, jsonObj.getBoolean("shareFriends")); ret = 0; } catch (JSONException e) {}
                            try { setMenuItemVisibility(4, jsonObj.getBoolean("copyLink")); ret = 0; } catch (JSONException e) {}
                            try { setMenuItemVisibility(8, jsonObj.getBoolean("browser")); ret = 0; } catch (JSONException e) {}
                            try { setMenuItemVisibility(16, jsonObj.getBoolean("refresh")); ret = 0; } catch (JSONException e) {}

                            // 确保主线程刷新右上角按钮图片
                            mMainHandler.post(new Runnable() {
                                // This runs later on the main looper and reads the flag as it
                                // stands then, after all six keys above have been applied.
                                public void run() {
                                    // All three flag bits are tested together: if any of copyLink
                                    // (4), browser (8) or share (0x20) is visible, the corner
                                    // button shows the menu icon; otherwise it shows the refresh
                                    // icon. For example, a flag of 16 (refresh only) gives the
                                    // refresh icon, and 16 | 4 = 20 gives the menu icon.
                                    if ((mMenuItemsVisibilityFlag & 4) != 0
                                            || (mMenuItemsVisibilityFlag & 8) != 0
                                            || (mMenuItemsVisibilityFlag & 0x20) != 0) {
                                        mWebUIViewHelper.setRightTopDrawable(getActivity().getResources().getDrawable(R.drawable.webview_menu_btn_selector));
                                    } else {
                                        mWebUIViewHelper.setRightTopDrawable(getActivity().getResources().getDrawable(R.drawable.webview_menu_refresh_selector));
                                    }
                                }
                            });
                        } catch (JSONException e) {
                            Log.e("WebUIView", "invoke " + funcName + ", parse arguments exception: " + e.getMessage());
                            doCallbackError(webSessionId, webCallbackId, "invoke " + funcName + ", parse arguments exception: " + e.getMessage());
                            return;
                        }
                        // The callback is sent from the worker thread while the icon update may
                        // still be queued on the main thread, so the page can get its answer
                        // before the icon changes.
                        doCallback(webSessionId, webCallbackId, ret);
                        reportString(mJSApiMap.get("setMenuItemsShowable") + "");
                    }
                });
            } else if ("setThemeColor".equals(funcName)) {
                setThemeColor(webSessionId, webCallbackId, funcName, params);
            } else if ("getLocation".equals(funcName)) {
                getLocation(mContext, webSessionId, webCallbackId, funcName);
            } else if ("share2App".equals(funcName)) {
                share2App(webSessionId, webCallbackId, funcName, params);
            } else if ("getQQLoginState".equals(funcName)) {
                getQQLoginState(webSessionId, webCallbackId, funcName, params);
            } else if ("getQQLoginKey".equals(funcName)) {
                getQQLoginKey(webSessionId, webCallbackId, funcName, params);
            } else if ("getWXLoginKey".equals(funcName)) {
                getWXLoginKey(webSessionId, webCallbackId, funcName, params);
            } else if ("login".equals(funcName)) {
                login(webSessionId, webCallbackId, funcName, params);
            } else if ("loginQQ".equals(funcName)) {
                loginQQ(webSessionId, webCallbackId, funcName, params);
            } else if ("logoutQQ".equals(funcName)) {
                logoutQQ(webSessionId, webCallbackId, funcName, params);
            } else if ("getWXLoginState".equals(funcName)) {
                getWXLoginState(webSessionId, webCallbackId, funcName, params);
            } else if ("loginWX".equals(funcName)) {
                loginWX(webSessionId, webCallbackId, funcName, params);
            } else if ("loginByPhone".equals(funcName)) {
                loginByPhone(webSessionId, webCallbackId, funcName, params);
            } else if ("getMainAccountInfo".equals(funcName)) {
                getMainAccountInfo(webSessionId, webCallbackId, funcName, params);
            } else if ("getActToken".equals(funcName)) {
                getActToken(webSessionId, webCallbackId, funcName, params);
            } else if ("getAccountFace".equals(funcName)) {
                getAccountFace(webSessionId, webCallbackId, funcName, params);
            } else if ("getInfo".equals(funcName)) {
                getInfo(webSessionId, webCallbackId, funcName, params);
            } else if ("launch3rdApp".equals(funcName)) {
                launch3rdApp(webSessionId, webCallbackId, funcName, params);
            } else if ("sendMessage".equals(funcName)) {
                sendMessage(webSessionId, webCallbackId, funcName, params);
            } else if ("copy2Clipboard".equals(funcName)) {
                copy2Clipboard(webSessionId, webCallbackId, funcName, params);
            } else if ("toggleSoftInput".equals(funcName)) {
                toggleSoftInput(webSessionId, webCallbackId, funcName, params);
            } else if ("gotoAppView".equals(funcName)) {
                handleOpenAppView(webSessionId, webCallbackId, funcName, params);
            } else if ("gotoWXWebView".equals(funcName)) {
                gotoWXWebView(webSessionId, webCallbackId, funcName, params);
            } else if ("download".equals(funcName)) {
                download(webSessionId, webCallbackId, funcName, params);
            } else if ("getNetworkType".equals(funcName)) {
                getNetWorkType(webSessionId, webCallbackId, funcName, params);
            } else if ("clearAllCookie".equals(funcName)) {
                clearAllCookie(webSessionId, webCallbackId, funcName, params);
            } else if ("insertQQSecureUsageRecord".equals(funcName)) {
                insertQQSecureUsageRecord(webSessionId, webCallbackId, funcName, params);
            } else {
                // A name that passes the permission check but has no branch here still gets
                // function_not_exist.
                doCallbackError(webSessionId, webCallbackId, "system:function_not_exist");
            }
        }
    }
}
