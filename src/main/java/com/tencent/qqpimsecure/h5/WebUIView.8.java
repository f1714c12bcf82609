package com.tencent.qqpimsecure.h5;

import BELNONOR.CommElementInfo;
import BELNONOR.CommList;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import com.meri.service.ServiceCenter;
import com.tencent.qqpimsecure.R;
import com.tencent.server.base.BasePiApplication;
import com.tencent.server.task.ShareUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import meri.service.phoneinfo.SystemInfoService;
import meri.util.BitmapUtil;
import meri.util.JumpBelnoNorSecureUtil;
import meri.util.WebViewUtil;
import meri.util.WxApiImpl;

import org.json.JSONException;
import org.json.JSONObject;
import pelmelix.common.internal.utils.WupUtil;
import pelmelix.common.module.software.AppEntity;
import pelmelix.common.module.update.UpdateConfig;
import pelmelix.common.utils.Log;
import uilib.components.QToast;
import uilib.frame.BasePage;
import uilib.templates.EmptyTemplate;

public class WebUIView extends BasePage implements View.OnClickListener
{
    private String mCurUrl = null;

    /**
     * One host rule from the permission file: mSuffix is matched against the page host, and
     * mAllowIds / mNotAllowIds hold API ids from loadJsApiMap(). An empty suffix matches every
     * host.
     */
    private class PermControlModel
    {
        private String mSuffix = "";
        private List<Integer> mAllowIds = new ArrayList<>();
        private List<Integer> mNotAllowIds = new ArrayList<>();
    }

    private class AndroidApiFroJS implements IApiForJS
    {
        /**
         * Returns 1 if the current page may use the given API, 2 if not (or if it cannot be decided),
         * 3 if the API name is unknown.
         */
        private int checkPermission(String name, boolean isFunc)
        {
            final int VALUE_WITH_PERM = 1;
            final int VALUE_NO_PERM = 2;
            final int VALUE_NO_API = 3;

            // Read the field once so that every check in this call uses the same URL, even if
            // mCurUrl changes meanwhile.
            String curUrl = mCurUrl;
            if (curUrl == null)
            {
                Log.e("WebUIView", "[wv_perm]checkPermission: mCurUrl == null");
                return VALUE_NO_PERM;
            }
            // Only network URLs are checked against host rules. Any other page, such as a local
            // file, never gets permission.
            if (!URLUtil.isNetworkUrl(curUrl))
            {
                Log.w("WebUIView", "[wv_perm]checkPermission: not a network url: " + curUrl);
                return VALUE_NO_PERM;
            }
            int withPerm;
            // Both tables are loaded lazily, once per AndroidApiFroJS instance, and then cached.
            // Reloading the permission file needs a new instance or resetting these fields.
            synchronized (this)
            {
                if (mPermControlList == null)
                {
                    mPermControlList = loadPermControl();
                }
                if (mJSApiMap == null)
                {
                    mJSApiMap = loadJsApiMap();
                }
                // Set before the try so that any exception below, including a null host reaching
                // matchesHostSuffix, returns VALUE_NO_PERM.
                withPerm = VALUE_NO_PERM;
            }
            try
            {
                Uri uri = Uri.parse(curUrl);
                String host = uri.getHost();
                PermControlModel fixedModel = null;
                synchronized (this)
                {
                    // The first matching entry in list order wins. A broad suffix placed earlier
                    // hides a more specific one placed later.
                    for (PermControlModel permControl : mPermControlList)
                    {
                        if (matchesHostSuffix(host, permControl.mSuffix))
                        {
                            fixedModel = permControl;
                            break;
                        }
                    }
                }
                if (fixedModel != null)
                {
                    // A check that is not a function call, or has a null name, is allowed on any
                    // matched host without looking at the id lists.
                    if (isFunc && name != null)
                    {
                        int api_id;
                        synchronized (this)
                        {
                            Integer id = mJSApiMap.get(name);
                            if (id == null)
                            {
                                // VALUE_NO_API is only reported for hosts that match a rule. An
                                // unmatched host gets VALUE_NO_PERM even for unknown names.
                                return VALUE_NO_API;
                            }
                            api_id = id;
                        }
                        // An allow list, when present, decides alone and any not-allow list is
                        // ignored. Only when it is empty does the not-allow list apply. Example:
                        // allow [500] means only setTitle passes; allow [] with not-allow [701]
                        // means everything except getQQLoginKey passes; both empty means
                        // everything passes.
                        if (fixedModel.mAllowIds.size() > 0)
                        {
                            withPerm = fixedModel.mAllowIds.contains(api_id) ? VALUE_WITH_PERM : VALUE_NO_PERM;
                        }
                        else if (fixedModel.mNotAllowIds.size() > 0)
                        {
                            withPerm = fixedModel.mNotAllowIds.contains(api_id) ? VALUE_NO_PERM : VALUE_WITH_PERM;
                        }
                        else
                        {
                            withPerm = VALUE_WITH_PERM;
                        }
                        Log.i("WebUIView", "[wv_perm]checkPermission(), "
                                + "|api id: " + api_id
                                + "|api name: " + name
                                + "|fixed model: " + fixedModel.mSuffix
                                + "|allow ids: " + fixedModel.mAllowIds
                                + "|not allow ids: " + fixedModel.mNotAllowIds
                                + "|with permission: " + withPerm);
                        return withPerm;
                    }
                    withPerm = VALUE_WITH_PERM;
                    Log.i("WebUIView", "[wv_perm]checkPermission(), |name: " + name + "|fixed model: " + fixedModel.mSuffix + " with permission");
                    return withPerm;
                }
                withPerm = VALUE_NO_PERM;
                Log.w("WebUIView", "[wv_perm]checkPermission(), no fixed item -> no permmission");
                return withPerm;
            }
            catch (Exception e)
            {
                Log.w("WebUIView", "[wv_perm]checkPermission: " + e);
                BasePiApplication.handleCatchException(e);
                return withPerm;
            }
        }

        /**
         * A suffix starting with a dot requires a subdomain: ".qq.com" matches "a.qq.com" but not
         * "qq.com". Without the dot, both the host itself and its subdomains match: "qq.com"
         * matches "qq.com" and "a.qq.com" but not "aqq.com". An empty suffix matches every host.
         */
        private boolean matchesHostSuffix(String host, String suffix)
        {
            if (suffix.length() == 0 || suffix.startsWith("."))
            {
                return host.endsWith(suffix);
            }
            return host.equals(suffix) || host.endsWith("." + suffix);
        }

        private Map<String, Integer> mJSApiMap = null;

        /**
         * These ids are the numbers listed in the permission file's allow and not-allow fields.
         * Renumbering an entry changes which configured rules grant it. A name missing here is
         * answered with VALUE_NO_API.
         */
        private Map<String, Integer> loadJsApiMap()
        {
            Map<String, Integer> map = new HashMap<>();
            map.put("appKey", 3);
            map.put("platform", 4);
            map.put("apiVersion", 5);
            map.put("isTcsWebview", 6);
            map.put("checkPermission", 7);
            map.put("isQQSecureInstalled", 100);
            map.put("isQQSecureOfficial", 101);
            map.put("getQQSecureVersionCode", 102);
            map.put("getQQSecureVersionName", 103);
            map.put("getQQSecureBuildNo", 104);
            map.put("shareTimeline", 300);
            map.put("sendAppMessage", 301);
            map.put("share2App", 302);
            map.put("gotoQQSecure", 400);
            map.put("gotoAppView", 401);
            map.put("gotoWXWebView", 402);
            map.put("setTitle", 500);
            map.put("setRightTopBtnShowable", 501);
            map.put("setMenuItemsShowable", 502);
            map.put("setThemeColor", 503);
            map.put("download", 504);
            map.put("getLocation", 600);
            map.put("getQQLoginState", 700);
            map.put("getQQLoginKey", 701);
            map.put("loginQQ", 702);
            map.put("logoutQQ", 703);
            map.put("loginWX", 704);
            map.put("getWXLoginState", 705);
            map.put("getWXLoginKey", 706);
            map.put("loginByPhone", 707);
            map.put("getMainAccountInfo", 708);
            map.put("getAccountFace", 709);
            map.put("login", 710);
            map.put("getActToken", 711);
            map.put("isPkgInstalled", 800);
            map.put("isPkgOfficial", 801);
            map.put("getPkgVersionCode", 802);
            map.put("getPkgVersionName", 803);
            map.put("getInfo", 1200);
            map.put("getNetworkType", 1201);
            map.put("launch3rdApp", 1300);
            map.put("sendMessage", 1400);
            map.put("copy2Clipboard", 1500);
            map.put("toggleSoftInput", 1600);
            map.put("clearAllCookie", 1601);
            map.put("insertQQSecureUsageRecord", 1602);
            return map;
        }

        private List<PermControlModel> mPermControlList = null;

        /**
         * Each element provides data1 as the host suffix, and data2 / data3 as comma-separated
         * allow and not-allow ids. Example: data2 " 500, ,501" gives [500, 501], because items are
         * trimmed and blanks are skipped.
         */
        private List<PermControlModel> loadPermControl()
        {
            final String fileName = UpdateConfig.H5_PERM_CONTROL;
            final int fileId = 40256;
            Log.d("WebUIView", "[wv_perm]---------- loadPermControl|" + fileName + "-------------");
            List<PermControlModel> permControlList = new ArrayList<>();
            final CommList list = WupUtil.loadWupObjectFromFileWithHeader(mContext, fileName, UpdateConfig.intToString(fileId), new CommList(), "UTF-8");
            if (list != null && list.vctCommList != null && list.vctCommList.size() > 0)
            {
                Iterator<CommElementInfo> iter = list.vctCommList.iterator();
                while (iter.hasNext())
                {
                    CommElementInfo elementInfo = iter.next();
                    // Null elements and elements without a suffix are dropped silently.
                    if (elementInfo == null || elementInfo.data1 == null)
                    {
                        continue;
                    }
                    try
                    {
                        PermControlModel permControl = new PermControlModel();
                        permControl.mSuffix = elementInfo.data1;
                        if (!TextUtils.isEmpty(elementInfo.data2))
                        {
                            String[] items = elementInfo.data2.split(",");
                            if (items != null && items.length > 0)
                            {
                                for (String item : items)
                                {
                                    item = item.trim();
                                    if (!TextUtils.isEmpty(item))
                                    {
                                        // A non-numeric item throws here, and the whole entry is
                                        // skipped, including ids already parsed for it.
                                        permControl.mAllowIds.add(Integer.valueOf(item));
                                    }
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(elementInfo.data3))
                        {
                            String[] items = elementInfo.data3.split(",");
                            if (items != null && items.length > 0)
                            {
                                for (String item : items)
                                {
                                    item = item.trim();
                                    if (!TextUtils.isEmpty(item))
                                    {
                                        permControl.mNotAllowIds.add(Integer.valueOf(item));
                                    }
                                }
                            }
                        }
                        permControlList.add(permControl);
                        Log.i("WebUIView", "[wv_perm]"
                                + "sufix: " + permControl.mSuffix
                                + "|allow ids: " + permControl.mAllowIds
                                + "|not allow ids: " + permControl.mNotAllowIds);
                    }
                    catch (Exception e)
                    {
                        Log.i("WebUIView", "[wv_perm]loadPermControl|err:" + e.getMessage());
                        BasePiApplication.handleCatchException(e);
                    }
                }
            }
            else
            {
                if (list == null)
                {
                    Log.i("WebUIView", "[wv_perm]loadPermControl|list is null, no " + fileName + "?");
                }
                else
                {
                    Log.w("WebUIView", "[wv_perm]loadPermControl|list is empty, no " + fileName + "?");
                }
            }
            Log.d("WebUIView", "[wv_perm]--------------------------------------------------------");
            // With no usable entry, ".qq.com" is used with empty id lists. That allows every API
            // on subdomains of qq.com, but not on the bare host qq.com.
            if (permControlList.isEmpty())
            {
                PermControlModel permControl = new PermControlModel();
                permControl.mSuffix = ".qq.com";
                permControlList.add(permControl);
                Log.w("WebUIView", "[wv_perm]loadPermControl|list is empty, add '.qq.com' as default");
            }
            return permControlList;
        }

        /**
         * The reply is sent through the page's handleMessageFromTcs('onCallback', json). WebView
         * calls go to the main thread via mMainHandler. The listener gets 0 once the reply is
         * handled on the main thread, or -1 at once if no WebView exists at call time.
         */
        private void doCallback(final String sessionId, final int callbackId, final Object retObj, final IDoCallbackListener listener)
        {
            if (mWebUIViewHelper.mWebView != null)
            {
                mMainHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        JSONObject resultJSON = new JSONObject();
                        try
                        {
                            resultJSON.put("sessionId", "" + sessionId);
                            resultJSON.put("callbackId", "" + callbackId);
                            resultJSON.put("err_msg", "ok");
                            // retObj is stringified, so a null result is sent as "null".
                            resultJSON.put("ret", "" + retObj);
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                        // Checked again because the WebView can be cleared between post and run.
                        // The listener still receives 0 in that case.
                        if (mWebUIViewHelper.mWebView != null)
                        {
                            mWebUIViewHelper.mWebView.loadUrl(String.format("javascript:handleMessageFromTcs('onCallback', '%s')", resultJSON.toString()));
                        }
                        if (listener != null)
                        {
                            listener.onCallback(0);
                        }
                    }
                });
            }
            else
            {
                if (listener != null)
                {
                    listener.onCallback(-1);
                }
            }
        }

        /**
         * Adds sessionId, callbackId and err_msg to the caller's own object, replacing any keys
         * with those names, and sends it as the reply.
         */
        private void doCallback(final String sessionId, final int callbackId, final JSONObject jsonObj, final IDoCallbackListener listener)
        {
            if (mWebUIViewHelper.mWebView != null)
            {
                mMainHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        try
                        {
                            jsonObj.put("sessionId", "" + sessionId);
                            jsonObj.put("callbackId", "" + callbackId);
                            jsonObj.put("err_msg", "ok");
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                        if (mWebUIViewHelper.mWebView != null)
                        {
                            mWebUIViewHelper.mWebView.loadUrl(String.format("javascript:handleMessageFromTcs('onCallback', '%s')", jsonObj.toString()));
                        }
                        if (listener != null)
                        {
                            listener.onCallback(0);
                        }
                    }
                });
            }
            else
            {
                if (listener != null)
                {
                    listener.onCallback(-1);
                }
            }
        }

        /**
         * Error replies have no listener. With no WebView the error is dropped.
         */
        private void doCallbackError(final String sessionId, final int callbackId, final String errMsg)
        {
            if (mWebUIViewHelper.mWebView != null)
            {
                mMainHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        JSONObject resultJSON = new JSONObject();
                        try
                        {
                            resultJSON.put("sessionId", "" + sessionId);
                            resultJSON.put("callbackId", "" + callbackId);
                            resultJSON.put("err_msg", "" + errMsg);
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                        if (mWebUIViewHelper.mWebView != null)
                        {
                            mWebUIViewHelper.mWebView.loadUrl(String.format("javascript:handleMessageFromTcs('onCallback', '%s')", resultJSON.toString()));
                        }
                    }
                });
            }
        }

        /**
         * True only when the installed package's signing-cert MD5 equals the constant, ignoring
         * case. A missing service or package gives false.
         */
        private boolean isQQSecureOfficial()
        {
            Log.i("WebUIView", "isQQSecureOfficial");
            final String qqSecureOfficialCertMD5 = "00B1208638DE0FCD3E920886D658DAF6";
            SystemInfoService sService = (SystemInfoService) ServiceCenter.getHostUseService(12);
            if (sService != null)
            {
                AppEntity appEntity = sService.getAppInfo("com.tencent.qqpimsecure", 16);
                if (appEntity != null)
                {
                    String certMd5 = appEntity.getCertMD5();
                    Log.i("WebUIView", "installed qqsecure certMd5: " + certMd5 + " official:\u3000" + qqSecureOfficialCertMD5);
                    return qqSecureOfficialCertMD5.equalsIgnoreCase(certMd5);
                }
            }
            return false;
        }

        private int gotoQQSecure(int type, String str1, String str2, int int1, int int2, String appPkgName)
        {
            Log.i("WebUIView", "gotoQQSecure " + type + " " + str1 + " " + str2 + " " + int1 + " " + int2);
            // Type -1 does nothing. Every path returns 0, so the result never reports whether the
            // jump happened.
            if (type == -1)
            {
                return 0;
            }
            Bundle extrasBundle = new Bundle();
            extrasBundle.putString("arg_str1", str1);
            extrasBundle.putString("arg_str2", str2);
            extrasBundle.putInt("arg_int1", int1);
            extrasBundle.putInt("arg_int2", int2);
            if (TextUtils.isEmpty(appPkgName))
            {
                // The preview flag is only forwarded on the own-app path, never when jumping to
                // another package.
                if (mPreviewId == 1)
                {
                    extrasBundle.putInt("extra_preview", mPreviewId);
                }
                JumpBelnoNorSecureUtil.jumpToQqSecureView(mContext, "qqsecureWebview", type, extrasBundle);
            }
            else
            {
                JumpBelnoNorSecureUtil.jumpToAPPView(mContext, "qqsecureWebview", appPkgName, type, extrasBundle);
            }
            return 0;
        }

        /**
         * Returns -1 without a page template and -2 for a null title. Otherwise it returns 0 right
         * away, and the title changes later on the main thread.
         */
        private int setTitle(final String title)
        {
            Log.i("WebUIView", "setTitle: " + title);
            if (mPageTemplate == null)
            {
                return -1;
            }
            if (title == null)
            {
                return -2;
            }
            mMainHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    mWebUIViewHelper.setTitleText(title);
                }
            });
            return 0;
        }

        private int setRightTopBtnShowable(final boolean showable)
        {
            if (mPageTemplate == null)
            {
                return -1;
            }
            mMainHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    mWebUIViewHelper.setRightTopImageVisible(showable);
                }
            });
            return 0;
        }
    }

    private interface IDoCallbackListener
    {
        void onCallback(int error);
    }

    private boolean isPkgInstalled(String pkgName)
    {
        if (pkgName == null)
        {
            return false;
        }
        SystemInfoService sService = (SystemInfoService) ServiceCenter.getHostUseService(12);
        if (sService != null)
        {
            return sService.isPackageInstalled(pkgName);
        }
        return false;
    }

    /**
     * False for null arguments, a missing service, an uninstalled package, or a cert MD5 that
     * differs ignoring case.
     */
    private boolean isPkgOfficial(String pkgName, String correctCertMd5)
    {
        if (pkgName == null || correctCertMd5 == null)
        {
            return false;
        }
        SystemInfoService sService = (SystemInfoService) ServiceCenter.getHostUseService(12);
        if (sService != null)
        {
            AppEntity appEntity = sService.getAppInfo(pkgName, 16);
            if (appEntity != null)
            {
                String certMd5 = appEntity.getCertMD5();
                Log.i("WebUIView", "pkgName: " + pkgName + " readedCertMd5: " + certMd5);
                return correctCertMd5.equalsIgnoreCase(certMd5);
            }
        }
        return false;
    }

    /**
     * 0 is returned both for a null name and when the version cannot be read.
     */
    private int getPkgVersionCode(String pkgName)
    {
        if (pkgName == null)
        {
            return 0;
        }
        SystemInfoService sService = (SystemInfoService) ServiceCenter.getHostUseService(12);
        if (sService != null)
        {
            AppEntity appEntity = sService.getAppInfo(pkgName, 8);
            if (appEntity != null)
            {
                int versionCode = appEntity.getVersionCode();
                Log.i("WebUIView", "pkgName: " + pkgName + " versionCode: " + versionCode);
                return versionCode;
            }
        }
        return 0;
    }

    /**
     * "0.0.0" stands for an unknown or uninstalled package, so callers cannot tell that case apart
     * from a real "0.0.0".
     */
    private String getPkgVersionName(String pkgName)
    {
        if (pkgName == null)
        {
            return "0.0.0";
        }
        SystemInfoService sService = (SystemInfoService) ServiceCenter.getHostUseService(12);
        if (sService != null)
        {
            AppEntity appEntity = sService.getAppInfo(pkgName, 8);
            if (appEntity != null)
            {
                String versionName = appEntity.getVersion();
                Log.i("WebUIView", "pkgName: " + pkgName + " versionName: " + versionName);
                return versionName;
            }
        }
        return "0.0.0";
    }

    private WxApiImpl mWWxApiImpl = null;

    /**
     * Pending share callbacks and their timeline flags, keyed by the transaction passed to
     * doShareUrl. Each map is guarded by its own monitor.
     */
    private Map<String, ShareUtil.ShareCallback> mShareWxCallbackMap = new HashMap<>();
    private Map<String, Boolean> mShareWxTimelineMap = new HashMap<>();

    // WeChat 6.0.2 does not report the share result back
    private boolean isWxWillCallback()
    {
        String versionName = getPkgVersionName("com.tencent.mm");
        Log.i("WebUIView", "WX versionName: " + versionName);
        // A substring test, so any version name containing "6.0.2", such as "6.0.21", also counts
        // as not calling back.
        if (versionName != null && versionName.contains("6.0.2"))
        {
            return false;
        }
        return true;
    }

    /**
     * The checks run on the caller's thread, in order: app installed (-1000), API supported
     * (-1001), and timeline supported for timeline shares (-1002). Each failure shows a toast and
     * calls onError. mWWxApiImpl must be set before this is called.
     */
    private void share2Weixin(final String title, final String desc, final String url, final String imageUrl, final Bitmap imgBitmap, final boolean isTimeline,
            final ShareUtil.ShareCallback callback)
    {
        Log.i("WebUIView", "[wv_share]share2Weixin "
                + "\nisTimeline: " + isTimeline
                + " \ntitle: " + title
                + " \ndesc: " + desc
                + " \nurl: " + url
                + " \nimageUrl: " + imageUrl);
        if (!mWWxApiImpl.isWXAppInstalled())
        {
            QToast.ShowShortToast(mContext, R.string.wv_share_wx_not_installed);
            if (callback != null)
            {
                callback.onError(-1000);
            }
            return;
        }
        if (!mWWxApiImpl.isWXAppSupportAPI())
        {
            QToast.ShowShortToast(mContext, R.string.wv_share_not_support);
            if (callback != null)
            {
                callback.onError(-1001);
            }
            return;
        }
        if (isTimeline && !mWWxApiImpl.isWXAppSupportTimeLine())
        {
            QToast.ShowShortToast(mContext, R.string.wv_share_not_support);
            if (callback != null)
            {
                callback.onError(-1002);
            }
            return;
        }
        // The image file lookup and bitmap decode run off the calling thread.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                String transaction = WxApiImpl.buildTransaction("webview", "" + createCallbackId());
                boolean wxWillCallback = isWxWillCallback();
                // The callback is registered before doShareUrl, so a result arriving early can
                // find it by transaction. Without a callback nothing is stored.
                if (callback != null)
                {
                    if (wxWillCallback)
                    {
                        synchronized (mShareWxCallbackMap)
                        {
                            Log.d("WebUIView", "[wv_share]share2Weixin, WX will callback, so we should wait for that");
                            mShareWxCallbackMap.put(transaction, callback);
                        }
                        synchronized (mShareWxTimelineMap)
                        {
                            mShareWxTimelineMap.put(transaction, isTimeline);
                        }
                    }
                }
                try
                {
                    if (imgBitmap != null)
                    {
                        Log.d("WebUIView", "[wv_share]share2Weixin by bitmap start");
                        mWWxApiImpl.doShareUrl(title, desc, url, imgBitmap, isTimeline, transaction);
                        Log.d("WebUIView", "[wv_share]share2Weixin by bitmap end");
                    }
                    else
                    {
                        Log.d("WebUIView", "[wv_share]share2Weixin by url start");
                        Bitmap wxBmp = null;
                        if (!WebViewUtil.isEmptyEx(imageUrl))
                        {
                            File imageFile = getImageByUrl(imageUrl);
                            if (imageFile != null && imageFile.exists())
                            {
                                wxBmp = BitmapUtil.createPurgeableBitmap(imageFile.getAbsolutePath());
                            }
                        }
                        // Without a usable image, the bundled pic_empty drawable is sent so the
                        // share still has a thumbnail.
                        if (wxBmp == null)
                        {
                            wxBmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pic_empty);
                        }
                        mWWxApiImpl.doShareUrl(title, desc, url, wxBmp, isTimeline, transaction);
                        Log.d("WebUIView", "[wv_share]share2Weixin by url end");
                    }
                    // When WX will not report back, success is assumed as soon as doShareUrl
                    // returns. Nothing is stored for that case.
                    if (callback != null && !wxWillCallback)
                    {
                        Log.w("WebUIView", "[wv_share]share2Weixin, WX with bug and won't callback, so we donot wait for that!");
                        callback.onSuccess();
                    }
                }
                catch (Exception e)
                {
                    // The pending entries are removed so they do not linger. The callback receives
                    // neither onSuccess nor onError on this path.
                    Log.e("WebUIView", "[wv_share]share2Weixin: " + e);
                    synchronized (mShareWxCallbackMap)
                    {
                        mShareWxCallbackMap.remove(transaction);
                    }
                    synchronized (mShareWxTimelineMap)
                    {
                        mShareWxTimelineMap.remove(transaction);
                    }
                }
            }
        }).start();
    }

    private EmptyTemplate mPageTemplate;
    private WebUIViewHelper mWebUIViewHelper;
    private Context mContext;
    /**
     * Bound to the main looper so that posted WebView and title updates run on the UI thread
     * whatever thread the API call came from.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Only the value 1 is forwarded as extra_preview by gotoQQSecure.
     */
    private int mPreviewId = -1;
}
