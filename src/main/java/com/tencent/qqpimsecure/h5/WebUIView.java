/*
 * Hosts a web page inside an app page and gives it a JavaScript bridge that works through
 * confirm() messages. Setup runs in stages: createTemplate and createContentView read intent
 * extras and inflate the layout, onCreate wires the title bar and buttons, and onPageFirstShow
 * starts a worker HandlerThread, installs the WebView clients, creates the AndroidApiFroJS bridge
 * and loads the start URL. After each page finishes, an encrypted bridge script from the assets is
 * decrypted and injected. The page then sends "#js_invoke#" confirm messages, which are parsed on
 * the worker thread, checked against host permission rules, run, and answered through
 * handleMessageFromTcs on the main thread. Account, plugin and download results come back as
 * broadcasts carrying a "|"-joined mixed session id, which the receiver splits to find the page's
 * session and callback ids. mCurUrl, the menu visibility flag and the share-transaction maps are
 * shared by the UI thread, the worker thread and short-lived threads.
 */
package com.tencent.qqpimsecure.h5;

import BELNONOR.CommElementInfo;
import BELNONOR.CommList;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meri.common.FakePi;
import com.meri.service.ServiceCenter;
import com.meri.ui.view.TipsWindow;
import com.tencent.map.lbsapi.api.SOSOMapLBSApiResult;
import com.tencent.qqpimsecure.R;
import com.tencent.qqpimsecure.account.AccountInfo;
import com.tencent.qqpimsecure.account.MainAccountInfo;
import com.tencent.qqpimsecure.dao.SharkDao;
import com.tencent.server.base.BasePiApplication;
import com.tencent.server.base.QQSecureApplication;
import com.tencent.server.fore.SafeDownloadActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import meri.service.ThreadPoolManager;
import meri.service.lbs.LocatorService;
import meri.service.phoneinfo.SystemInfoService;
import meri.service.usespermission.securityguard.SecurePhoneInfoUtil;
import meri.util.AccessHelper;
import meri.util.BaseReceiver;
import meri.util.BitmapUtil;
import meri.util.Const;
import meri.util.FeatureUtil;
import meri.util.JumpBelnoNorSecureUtil;
import meri.util.ProductAdapter;
import meri.util.QDebugToast;
import meri.util.ShareUtil;
import meri.util.SoftwareUtil;
import meri.util.WebViewUtil;
import meri.util.WxApiImpl;

import org.json.JSONException;
import org.json.JSONObject;
import pelmelix.common.PELMELIXContext;
import pelmelix.common.internal.utils.FileUtil;
import pelmelix.common.internal.utils.WupUtil;
import pelmelix.common.module.software.AppEntity;
import pelmelix.common.module.update.UpdateConfig;
import pelmelix.common.tcc.TccCryptor;
import pelmelix.common.utils.Log;
import pelmelix.common.utils.NetworkUtil;
import pelmelix.common.utils.PhoneInfoUtil;
import pelmelix.common.utils.SDKUtil;
import pelmelix.common.utils.StringUtil;
import uilib.components.QListDialog;
import uilib.components.QToast;
import uilib.components.item.IItemClickListener;
import uilib.components.model.BaseItemModel;
import uilib.components.model.QSLLittleIconSingleTextItemModel;
import uilib.frame.BasePage;
import uilib.frame.BaseTemplate;
import uilib.frame.UIConfig;
import uilib.templates.EmptyTemplate;

/**
 * 自定义 View, 嵌套 WebView 实现 QQ 管家的 WebView 容器
 */

public class WebUIView extends BasePage implements View.OnClickListener {
    private static final String TAG = "WebUIView";

    /**
     * Holds the same asset name that loadJS passes as a literal, so changing this constant alone
     * does not change which asset is read.
     */
    private static final String JS_LIB_NAME = "jsapi.js";
    private static String SCHEME = "https";
    /**
     * Appended by setUserAgent, followed by "/" and the version code, but only when the running
     * package is the one tested there. Other packages append their own package name instead.
     */
    private static String SECURE_USERAGENT = "WeSecure";
    /**
     * The Context given to the constructor. It is used for intents, resources, broadcasts and
     * toasts across both the view and the bridge.
     */
    private Context mContext;
    
    /**
     * Set in createTemplate. setTitle and setRightTopBtnShowable return -1 while it is still null,
     * so page calls made before the template exists are refused.
     */
    private EmptyTemplate mPageTemplate;

    /**
     * Holds the WebView and the title-bar, progress and error views, and is created in onCreate
     * from the inflated content view. Its mWebView is set to null in onDestroy, and nearly all
     * page-facing code tests that field before touching it.
     */
    private WebUIViewHelper mWebUIViewHelper;

    /**
     * Popup menu listener for the corner button. It is created in initViewEvent, and onClick uses
     * it when the flag is neither exactly 16 nor exactly 64.
     */
    private OnClickListenerForPopupMenu mOnTopRightButtonClickListner;

    /**
     * Read from "extra_is_lefttop_back_btn". When true, the left button steps back through WebView
     * history before finishing. When false it finishes at once and the left-top drawable is set.
     */
    private boolean mIsLeftTopBackBtn = false;
    // 可后退时是否显示左侧关闭按钮
    private boolean mIsLeftCloseBtn = false;

    /**
     * Updated on each onPageStarted and on download start. It is read by checkPermission, the
     * geolocation prompt, the share handlers, sendMessage and the popup menu, so it always
     * reflects the load most recently started.
     */
    private String mCurUrl = null; // 当前页面的 url
    /**
     * Created in doOnCreate, so it is null until onPageFirstShow. Because the bridge is created
     * after it in that method, a non-null mAndroidApiFroJS implies that this handler is set.
     */
    private Handler mWorkHandler = null; // 工作线程 Handler，用于处理 JS 调用
    /**
     * Bound to the main looper so that worker-thread handlers can post view changes, such as the
     * corner button icon, to the UI thread.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Loaded by the corner button only when mMenuItemsVisibilityFlag is exactly 64. If the intent
     * gave no such URL, that click does nothing.
     */
    private String mTopRightRedirectUrl = null;
    /**
     * URL of the last download started. When onPageFinished sees this same URL, it skips the title
     * update, the menu reset and the script injection.
     */
    private String mDownLoadUrl = null;

    /**
     * Created in doOnCreate before the bridge. share2Weixin and gotoWXWebView call it without a
     * null check, so those paths rely on doOnCreate having reached that line.
     */
    private WxApiImpl mWWxApiImpl = null;

    /**
     * Worker thread behind mWorkHandler. It is started in doOnCreate and quit in onDestroy, and
     * messages posted to its handler after the quit are not run.
     */
    private HandlerThread mHandlerThread = null;

    /**
     * The bridge object. It is non-null from doOnCreate until onDestroy destroys it and clears the
     * field. The onJsConfirm tasks and onResume check it before use.
     */
    private AndroidApiFroJS mAndroidApiFroJS = null;
    /**
     * 分享相关成员
     */
    // 分享工具类
    private ShareUtil mShareUtil = null;
    
    // 是否网页加载出错
    private boolean mIsReceivedError = false;

    // 是否通过ca证书
    private boolean mCATrust = true;
    // 是否重定向
    private boolean mRedirect = false;

    /**
     * From "extra_status_transparent". It picks the transparent layout and, when no title bar
     * colour is given, a transparent title bar.
     */
    private boolean mIsTransparent;

    /**
     * Bit mask for the popup menu items. The default 16 (0x10) shows only refresh.
     */
    private int mMenuItemsVisibilityFlag = 16;
    // menu的可见标记, 方便网页加载后恢复客户端的默认设置
    private int mMenuItemsVisibilityFlagSetByClient = 16;

    /**
     * Request code matched in onActivityResult, so that the file chooser result reaches
     * mUploadHandler and not some other handler.
     */
    public static final int FILECHOOSER_RESULTCODE = 100;
    /**
     * Replaced by each openFileChooser call, so only the most recently opened chooser receives a
     * result.
     */
    private UploadHandler mUploadHandler;

    /**
     * Only the value 1 is forwarded as extra_preview by gotoQQSecure.
     */
    private int mPreviewId = -1;

    /**
     * Optional error title and error page text from the intent. With no title text,
     * onReceivedError falls back to the wv_webpage_err string. With no page text, the error view
     * keeps the text from its layout.
     */
    private String mErrTitleWording;
    private String mErrpageWording;
    
    /**
     * These four flags make each load stage (started, first progress, error, finished) be recorded
     * at most once, until resetNetworkTag clears them for a reload.
     */
    private boolean mFirstPageFinish = false;	// 到达第一个页面
    private boolean mFirstProgressError = false;	// 显示错误页面
    private boolean mFirstProgressChanged = false;	// 第一次显示进度
    private boolean mFirstPageStarted = false;	// 开始读网页
    
    /**
     * Timing layout: onPageFirstShow gives the head "0-<tag>,1-<millis>". The page callbacks then
     * add ",2-", ",3-", ",4-" and ",5-" body entries for page start, first progress, error and
     * finish. Nothing is appended while this tag is empty.
     */
    private String mNetWorkTag;	// 非空时记录页面加载各阶段的时间
    private StringBuilder mEntryTimeStrHead = new StringBuilder();
    private StringBuilder mEntryTimeStrBody = new StringBuilder();

    /**
     * mNeedReport and mReportAdPosition come from the intent in onCreate. onPageFinished sends one
     * report with the position, the load time since mStarTime, the last error code and mExtraUrl,
     * then clears mNeedReport so later pages are not reported.
     */
    private boolean mNeedReport = false;	// 是否需要上报
    private int mReportAdPosition = -1;	// 广告位置
    private String mExtraUrl = null;	// 广告链接
    private long mStarTime = -1L;	// 开始时间
    private int mErrorCode = 0;	//上报时的错误码

    /**
     * Path read from "extra_custom_js". When it is set, loadJS decrypts that file and injects it
     * after the bridge script and the init message.
     */
    private String mCustomJsPath;

    /**
     * Handles WebView downloads. The URL is remembered in mDownLoadUrl so onPageFinished can skip
     * it, and mCurUrl is reset to whatever URL the WebView now reports.
     */
    DownloadListener mDownloadListener = new DownloadListener() {
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                long contentLength) {
            try {
                Log.i(TAG, "onDownloadStart: " + url + " " + Thread.currentThread());
                mDownLoadUrl = url;
                FeatureUtil.reportAction(FakePi.getInstance().getPluginContext(), 260412, 4);
                if (mWebUIViewHelper.mWebView != null) {
                    mCurUrl = mWebUIViewHelper.mWebView.getUrl();
                    Log.i(TAG, "onDownloadStart, reset mCurUrl: " + mCurUrl);
                }

                boolean isLiteProduct = ProductAdapter.getInstance().isLiteProduct();
                if (url.endsWith(".apk") && !isLiteProduct) {
                    // apk downloads go through the safe download page
                    Uri uri = Uri.parse(url);
                    Intent downloadIntent = new Intent(mContext, SafeDownloadActivity.class);
                    downloadIntent.setData(uri);
                    downloadIntent.putExtra("from_webview", true);
                    mContext.startActivity(downloadIntent);

                    // Sent with the INNER_BROCAST permission, so only receivers holding it get the
                    // URL of the started download.
                    Intent broadcastIntent = new Intent("qqpimsecure.action.msg.download_listener");
                    broadcastIntent.putExtra("extra_params", url);
                    mContext.sendBroadcast(broadcastIntent, "com.tencent.qqsecure.INNER_BROCAST");
                } else {
                    // Any other download goes to whatever app handles ACTION_VIEW for the URL, in
                    // a new task. A failure such as no matching activity is caught and logged by
                    // the catch below.
                    Uri uri = Uri.parse(url);
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
                    viewIntent.putExtra("from_webview", true);
                    viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(viewIntent);
                }
            } catch (Exception e) {
                Log.e(TAG, "onDownloadStart: " + e);
            }
        }
    };
    
    /**
     * Only stores the context and creates the share helper. The template, views, WebView and
     * bridge are built later by the page lifecycle methods.
     */
    public WebUIView(Context context) {
        super(context);  
        mContext = context;
        mShareUtil = new ShareUtil(context);
    }
    
    @Override
    public BaseTemplate createTemplate() {
        Log.i(TAG, "createTemplate");
        // the "bsndt" JSON is copied into the extras first, so its menu_flag and hide_btn are read below
        parseJsonInParams();

        // The default of 16 shows only refresh, so an intent without "xCI79Q" gets the refresh
        // icon. The same value is kept in mMenuItemsVisibilityFlagSetByClient, so onPageFinished
        // can put back the client setting after a page has changed the flag.
        mMenuItemsVisibilityFlagSetByClient = getActivity().getIntent().getIntExtra(
                "xCI79Q", 16);
        mMenuItemsVisibilityFlag = mMenuItemsVisibilityFlagSetByClient;

        mIsLeftTopBackBtn = getActivity().getIntent().getBooleanExtra(
                "extra_is_lefttop_back_btn", false);
        
        String titleText = getActivity().getIntent().getStringExtra("HMt1KQ");
        if (null == titleText) {
            titleText = "";
        }

        // Kept in a field so setTitle and setRightTopBtnShowable can tell whether the page has
        // been built.
        mPageTemplate = new EmptyTemplate(mContext);
        return mPageTemplate;
    }

    /**
     * Returns null when inflation throws, after asking the activity to finish. onCreate then
     * checks getContentView() for null and also finishes.
     */
    @Override
    protected View createContentView() {
        Log.i(TAG, "createContentView");

        View contentView = null;
        try {
            mIsTransparent = getActivity().getIntent().getBooleanExtra("extra_status_transparent", false);
            // With a globally transparent status bar, the template's own status bar is hidden so
            // it does not cover the page.
            if (UIConfig.IS_STATUSBAR_TRANSPARENT) {
                mPageTemplate.setStatusBarShow(false);
            }
            if (mIsTransparent) {
                contentView = getActivity().getLayoutInflater().inflate(R.layout.layout_web_ui_transparent, null);
            } else {
                contentView = getActivity().getLayoutInflater().inflate(R.layout.layout_web_ui, null);
            }
        } catch (Throwable t) {
            getActivity().finish();
        }

        return contentView;
    }

    /**
     * Builds the helper over the content view, then reads the title, report and custom-script
     * extras. It finishes the activity and returns early when there is no content view or no
     * WebView, so the later setup steps are skipped in those cases.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate(), activity: " + getActivity() + " view: " + this);

        if (getContentView() == null) {
            getActivity().finish();
            return;
        }

        mWebUIViewHelper = new WebUIViewHelper(getActivity(), getContentView());
        mWebUIViewHelper.setTitleText(getActivity().getIntent().getStringExtra("HMt1KQ"));
        mNeedReport = getActivity().getIntent().getBooleanExtra("extra_need_report", false);
        mReportAdPosition = getActivity().getIntent().getIntExtra("extra_report_ad_position", -1);
        mCustomJsPath = getActivity().getIntent().getStringExtra("extra_custom_js");

        // initViewEvent runs before the WebView null check because it only touches the title-bar
        // and error views held by the helper.
        initViewEvent();

        if (mWebUIViewHelper.mWebView == null) {
            Log.e(TAG, "onCreate(), mWebView is null, finish self");
            getActivity().finish();
            return;
        }

        // Colour is applied after initViewEvent, once the helper and its title bar exist.
        initForThemeColor();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Sends an "onResume" event to the page once the bridge exists, that is after
            // onPageFirstShow has run doOnCreate. Earlier resumes send nothing, and a JSON failure
            // is ignored.
            if (mAndroidApiFroJS != null) {
                JSONObject resultJSON = new JSONObject();
                resultJSON.put("eventName", "onResume");
                mAndroidApiFroJS.doBroadcast(resultJSON);
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Chooses the corner and left icons from the flag and the intent extras, then routes the
     * corner, left, close and error views to onClick.
     */
    private void initViewEvent() {
        mTopRightRedirectUrl = getActivity().getIntent().getStringExtra(
                "extra_right_top_url");

        boolean isLeftCloseBtn = getActivity().getIntent().getBooleanExtra(
                "extra_is_left_close_btn", false);

        try {
            // The switch compares the whole flag, not single bits. Exactly 16 or 64 shows the
            // refresh icon, and any other value, such as 20 or 0xffff, shows the menu icon.
            switch (mMenuItemsVisibilityFlag) {
                case 16:
                    mWebUIViewHelper.setRightTopDrawable(getActivity().getResources().
                            getDrawable(R.drawable.webview_menu_refresh_selector));
                    break;

                case 64:
                    mWebUIViewHelper.setRightTopDrawable(getActivity().getResources().
                            getDrawable(R.drawable.webview_menu_refresh_selector));
                    break;

                default:
                    mWebUIViewHelper.setRightTopDrawable(getActivity().getResources().
                            getDrawable(R.drawable.webview_menu_btn_selector));
                    break;
            }
            // In back-button mode the close-button setting is copied from the intent.
            // onPageFinished then shows the close button once the WebView can go back.
            if (mIsLeftTopBackBtn) {
                mIsLeftCloseBtn = isLeftCloseBtn;
            } else {
                mWebUIViewHelper.setLeftTopDrawable(getActivity().getResources()
                        .getDrawable(R.drawable.webview_lefttop_selector));
            }
        } catch (Exception e) {
            Log.w(TAG, "setRightTopDrawable: " + e);
        }

        // "XF0wBA" may have been written by parseJsonInParams from the JSON hide_btn value, which
        // defaults to false there.
        boolean hideRightTopBtn = getActivity().getIntent().getBooleanExtra("XF0wBA", false);
        if (hideRightTopBtn){
            mWebUIViewHelper.setRightTopImageVisible(false);
        } else {
            mWebUIViewHelper.setRightTopImageVisible(true);
        }

        // All four views share this listener, and onClick below switches on the view id.
        mWebUIViewHelper.mRightTopImageView.setOnClickListener(this);
        mWebUIViewHelper.mLeftCloseImageView.setOnClickListener(this);
        mWebUIViewHelper.mLeftTopImageView.setOnClickListener(this);
        mOnTopRightButtonClickListner = new OnTopRightButtonClickListner();
        mWebUIViewHelper.mFailMsgView.setOnClickListener(this);
    }

    /**
     * Dispatches on view id. The error view and an exactly-16 corner click reload, an exactly-64
     * corner click loads the redirect URL, and any other flag opens the popup menu. The left
     * return button tries the preview jump, then goes back or finishes. The close button finishes.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_failmsg) {
            if (mWebUIViewHelper.mWebView != null) {
                // clearView hides the error view before the reload, and resetNetworkTag lets the
                // reloaded page record its timing stages again.
                clearView();
                mWebUIViewHelper.mWebView.reload();
                resetNetworkTag();
            }

        } else if (id == R.id.right_top_imagebutton) {
            // Example: after a page calls setMenuItemsShowable with copyLink true on flag 16, the
            // flag becomes 20. The click then falls to the default branch and opens the menu
            // instead of reloading.
            switch (mMenuItemsVisibilityFlag) {
                case 16:
                    if (mWebUIViewHelper.mWebView != null) {
                        clearView();
                        mWebUIViewHelper.mWebView.reload();
                        resetNetworkTag();
                    }
                    FeatureUtil.reportAction(BasePiApplication.getFateContext(), 260410, 4);
                    break;

                case 64:
                    // Nothing happens when the intent gave no "extra_right_top_url".
                    if (mTopRightRedirectUrl != null) {
                        mWebUIViewHelper.mWebView.loadUrl(mTopRightRedirectUrl);
                    }
                    break;

                default:
                    FeatureUtil.reportAction(BasePiApplication.getFateContext(), 260408, 4);
                    mOnTopRightButtonClickListner.onClick(v);
                    break;
            }

        } else if (id == R.id.left_top_return) {
            // With preview id 1 the jump to the main view consumes the click, and the page
            // finishes two seconds later.
            if (gotoMainPage()) {
                return;
            }
            if (mIsLeftTopBackBtn) {
                if (mWebUIViewHelper.mWebView != null && mWebUIViewHelper.mWebView.canGoBack()) {
                    clearView();
                    mWebUIViewHelper.mWebView.goBack();
                } else {
                    getActivity().finish();
                }
            } else {
                getActivity().finish();
            }

        } else if (id == R.id.left_top_close) {
            getActivity().finish();
        }
    }

    /**
     * Acts only while the error view is visible. The WebView is cleared and the error view hidden,
     * so the next reload or back step is not covered by the error layer.
     */
    private void clearView() {
        if (mWebUIViewHelper.mFailMsgView != null
                && mWebUIViewHelper.mFailMsgView.isShown()) {
            mWebUIViewHelper.mWebView.clearView();
            mWebUIViewHelper.mFailMsgView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A colour such as "#3366FF" from "bF6efA" is parsed with Color.parseColor. An unparseable
     * value throws and is only logged, so the title bar keeps its layout colour.
     */
    private void initForThemeColor() {
        try {
            Intent intent = getActivity().getIntent();
            String colorString;

            colorString = intent.getStringExtra("bF6efA");
            if (mWebUIViewHelper.mTitleBar != null) {
                if (colorString != null) {
                    mWebUIViewHelper.mTitleBar.setBackgroundColor(Color.parseColor(colorString));
                } else {
                    if (mIsTransparent) {
                        mWebUIViewHelper.mTitleBar.setBackgroundColor(Color.TRANSPARENT);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "initForThemeColor: ", e);
        }
    }

    /**
     * Copies keys from the "bsndt" JSON into the intent extras named below, then stores the intent
     * back with setIntent. Every later reader of getActivity().getIntent() therefore sees the
     * merged values.
     */
    private void parseJsonInParams() {
        Intent intent = getActivity().getIntent();
        try {
            // values from the JSON param override the matching intent extras
            String params = intent.getStringExtra("bsndt");
            if (!TextUtils.isEmpty(params)) {
                JSONObject obj = new JSONObject(params);
                String extra_url = obj.optString("extra_url");
                String extra_title = obj.optString("extra_title");
                boolean hide_btn = obj.optBoolean("hide_btn");
                // menu_flag defaults to 0xffff, so a JSON without it turns on every menu bit.
                // hide_btn defaults to false. Both are written whenever the JSON parses, unlike
                // the string keys, which are copied only when non-empty.
                int menu_flat = obj.optInt("menu_flag", 0xffff);

                //hex color
                String color_statusbar = obj.optString("color_statusbar");
                String color_titlebar = obj.optString("color_titlebar");
                String color_navigation = obj.optString("color_navigation");

                if (!TextUtils.isEmpty(extra_url)) {
                    intent.putExtra("lxKcgA", extra_url);
                }
                if (!TextUtils.isEmpty(extra_title)) {
                    intent.putExtra("HMt1KQ", extra_title);
                }
                if (!TextUtils.isEmpty(color_statusbar)) {
                    intent.putExtra("I1dDIA", color_statusbar);
                }
                if (!TextUtils.isEmpty(color_titlebar)) {
                    intent.putExtra("bF6efA", color_titlebar);
                }
                if (!TextUtils.isEmpty(color_navigation)) {
                    intent.putExtra("p8idlQ", color_navigation);
                }
                intent.putExtra("xCI79Q", menu_flat);
                intent.putExtra("XF0wBA", hide_btn);
            }
        } catch (Exception e) {
        }
        // Runs even when the JSON is missing or malformed. In that case the extras are unchanged
        // and the same intent is stored again.
        getActivity().setIntent(intent);
    }

    /**
     * Loads the start URL from "lxKcgA" after reading the preview id and error wording, and
     * records mExtraUrl and mStarTime for the load report. A null URL, or a missing WebView,
     * finishes the activity.
     */
    private void init() {

        FeatureUtil.reportAction(FakePi.getInstance().getPluginContext(), 260403, 4);
        boolean fromtelPush = getActivity().getIntent().getBooleanExtra("fromtelpush", false);
        if (fromtelPush) {
            FeatureUtil.reportAction(FakePi.getInstance().getPluginContext(), 260288, 4);
        }

        mPreviewId = getActivity().getIntent().getIntExtra("extra_preview", -1);

        mErrTitleWording = getActivity().getIntent().getStringExtra("extra_error_title_wording");
        mErrpageWording = getActivity().getIntent().getStringExtra("extra_error_page_wording");

        String url;
        try {
            url = getActivity().getIntent().getStringExtra("lxKcgA");
            mExtraUrl = url;
            // The sdcard demo page falls back to the bundled asset copy when the file does not
            // exist. isDemoUrl treats both URLs as demo pages that get the full popup menu.
            if ((url != null) && url.equals("file:///sdcard/demo.html")) {
                File file = new File("/sdcard/demo.html");
                if (!file.exists()) {
                    Log.e(TAG, "load assets/demo.html");
                    url = "file:///android_asset/demo.html";
                }
            }

            if (url != null && mWebUIViewHelper.mWebView != null) {
            	Log.i(TAG, "loadUrl: " + url);
            	// Set just before loadUrl, so onPageFinished measures the load time from this
            	// point.
            	mStarTime = System.currentTimeMillis();
                mWebUIViewHelper.mWebView.loadUrl(url);
            } else {
                Log.e(TAG, "url is null, finish self");
                getActivity().finish();
            }
        } catch (Throwable t) {
            Log.e(TAG, "[init] " + t.getMessage());
        }
    }

    /**
     * Example: from 16, enabling item 4 gives 20, and then disabling item 16 gives 4. The change
     * lasts until onPageFinished puts back the client value.
     */
    private void setMenuItemVisibility(int item, boolean enabled) {
        if (enabled)
            mMenuItemsVisibilityFlag |= item;
        else
            mMenuItemsVisibilityFlag &= ~item;
        Log.i(TAG, "mMenuItemsVisibilityFlag: " + Integer.toBinaryString(mMenuItemsVisibilityFlag));
    }
    
    /**
     * parseJsonInParams, initForThemeColor and init all read getActivity().getIntent(), not the
     * intent argument. init then loads its "lxKcgA" URL into the existing WebView.
     */
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i(TAG, "onNewIntent(), activity: " + getActivity() + " view: " + this);
        parseJsonInParams();
        initForThemeColor();
        init();
    }

    @Override
    public void onPageFirstShow() {
        super.onPageFirstShow();
        Log.i(TAG, "onPageFirstShow");

        // The network tag turns timing on. With an empty tag nothing is appended here or in the
        // page callbacks, although the first-progress flag is still set.
        mNetWorkTag = getActivity().getIntent().getStringExtra("extra_network_tag");
        
        if(!TextUtils.isEmpty(mNetWorkTag)){
            mEntryTimeStrHead.append("0-").append(mNetWorkTag);
        }
        
        if(!TextUtils.isEmpty(mNetWorkTag)){
            long time = System.currentTimeMillis();
            mEntryTimeStrHead.append(",").append("1-").append(String.valueOf(time));
        }
        
        // WebView setup and the first load happen here on first show, not in onCreate.
        doOnCreate();
    }

    /**
     * Order matters: the worker handler and the bridge are created before init() loads the first
     * URL, so the first onJsConfirm and onPageFinished find them set. Exceptions in the settings
     * block are logged, and setup goes on to the interface removal and init().
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void doOnCreate() {
        Log.i(TAG, "doOnCreate");
        try {
            // The worker thread is started before anything can post to mWorkHandler. The bridge
            // methods post to it without null checks.
            mHandlerThread = new HandlerThread("webview-work", -2);
            mHandlerThread.start();
            mWorkHandler = new Handler(mHandlerThread.getLooper());

            // The listener and both clients are installed before init() loads the URL, so the
            // first page's callbacks are handled.
            mWebUIViewHelper.mWebView.setDownloadListener(mDownloadListener);
            mWebUIViewHelper.mWebView.setWebViewClient(new MyWebViewClient());
            mWebUIViewHelper.mWebView.setWebChromeClient(new MyWebChromeClient());
            mWebUIViewHelper.mWebView.getSettings().setJavaScriptEnabled(true);
            mWebUIViewHelper.mWebView.getSettings().setDatabaseEnabled(true);
            mWebUIViewHelper.mWebView.getSettings().setDomStorageEnabled(true);
            mWebUIViewHelper.mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

            // The user agent is changed before the first load, so the first request already
            // carries the extra token.
            setUserAgent();
            if (!isOphone()) {
                mWebUIViewHelper.mWebView.getSettings().setSupportZoom(true);
                mWebUIViewHelper.mWebView.getSettings().setBuiltInZoomControls(true);
            }

            // WxApiImpl and the bridge are created after the handler. mAndroidApiFroJS.init
            // registers the broadcast receiver that carries results back to the page.
            mWWxApiImpl = new WxApiImpl(getActivity());
            mAndroidApiFroJS = new AndroidApiFroJS();
            mAndroidApiFroJS.init();

            // Geolocation data goes to the app's private "database" directory. Each origin's
            // request is then decided in onGeolocationPermissionsShowPrompt.
            String dir = QQSecureApplication.getContext().getDir("database", Context.MODE_PRIVATE).getPath();
            mWebUIViewHelper.mWebView.getSettings().setGeolocationEnabled(true);
            mWebUIViewHelper.mWebView.getSettings().setGeolocationDatabasePath(dir);

            if (Build.VERSION.SDK_INT >= 21) {
                //允许混合使用https和http
                mWebUIViewHelper.mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            if (Build.VERSION.SDK_INT >= 21) {
                //支持Webview跨域Cookie设置
                CookieManager.getInstance().setAcceptThirdPartyCookies(mWebUIViewHelper.mWebView, true);
            }
        } catch (Throwable e) {
            Log.e(TAG, "onCreate: " + e);
        }

        //hack for 3.0+ because WebView was add searchBoxJavaBridge_ Object for lib of WebKit
        if (11 <= SDKUtil.getSDKVersion()) {
            try {
                @SuppressWarnings("rawtypes")
                Class cSuper = ((Object) mWebUIViewHelper.mWebView).getClass();
                @SuppressWarnings("unchecked")
                Method methodSwitch = cSuper.getDeclaredMethod("removeJavascriptInterface", String.class);
                methodSwitch.invoke(mWebUIViewHelper.mWebView, "searchBoxJavaBridge_");
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

        }
        // init() runs even if the settings block above threw, so the URL still loads with whatever
        // setup succeeded.
        init();

        Log.i(TAG, "doOnCreate end");
    }
    
    /**
     * Example: a default agent "X" with version code 1234 becomes "X " + SECURE_USERAGENT +
     * "/1234" for the tested package, or "X <package>/1234" for any other. Any failure keeps the
     * default agent.
     */
    private void setUserAgent() {
        try {
            String ua = mWebUIViewHelper.mWebView.getSettings().getUserAgentString();
            PackageManager pm = QQSecureApplication.getContext().getPackageManager();
            StringBuilder sb = new StringBuilder();
            final String packageName = getActivity().getPackageName();
            if ("com.tencent.qqpimsecure".equals(getActivity().getPackageName())) {
                sb.append(" ").append(SECURE_USERAGENT).append("/").append(pm.getPackageInfo(packageName, 0).versionCode);
            } else {
                sb.append(" ").append(packageName).append("/").append(pm.getPackageInfo(packageName, 0).versionCode);
            }

            mWebUIViewHelper.mWebView.getSettings().setUserAgentString(ua + sb.toString());

        } catch (Throwable e) {
            Log.e(TAG, "[setUserAgent]:" + e.getMessage());
        }
    }



    /**
     * Tears down in a fixed order. The WebView is hidden, stopped, its cache cleared, removed from
     * its container and the field nulled, so later callbacks and posted replies see null and skip
     * the page. Then the bridge unregisters its receiver, the worker thread is quit, and super
     * runs last.
     */
    public void onDestroy() {
        Log.i(TAG, "onDestroy");

        try {
            if (mWebUIViewHelper.mWebView != null) {
                mWebUIViewHelper.mWebView.setVisibility(View.GONE);
                mWebUIViewHelper.mWebView.stopLoading();
                mWebUIViewHelper.mWebView.clearCache(true);
                mWebUIViewHelper.mContainer.removeView(mWebUIViewHelper.mWebView);
                mWebUIViewHelper.mWebView.removeAllViews();
                mWebUIViewHelper.mWebView = null;
            }
        } catch (Exception e) {
            Log.e(TAG, "onDestroy() destroy webview: " + e);
        }

        try {
            if (mAndroidApiFroJS != null) {
                mAndroidApiFroJS.destroy();
                mAndroidApiFroJS = null;
            }

            if (mHandlerThread != null) {
                mHandlerThread.quit();
            }
        } catch (Exception e) {
            Log.e(TAG, "onDestroy() mHandlerThread.quit(): " + e);
        }

        super.onDestroy();
    }

    /**
     * Returns true only for preview id 1, after asking for the main view and scheduling finish()
     * two seconds later on the main thread. Callers then skip their own back handling.
     */
    private boolean gotoMainPage() {
        if (mPreviewId == 1) {
            Bundle args = new Bundle();
            args.putInt("extra_preview", mPreviewId);
            JumpBelnoNorSecureUtil.jumpToQqSecureView(mContext, "qqsecureWebview", 0, args);

            mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getActivity().finish();
                }
            }, 2000);
            return true;
        }
    	return false;
    }
    
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back handling order: the preview jump, then finish if a link was handed to an external
        // app, then WebView history, then the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (gotoMainPage()) {
                return true;
            }           
            // mRedirect is set only in shouldOverrideUrlLoading and is not cleared, so after one
            // external launch every later Back press finishes the page.
            if (mRedirect) {
                getActivity().finish();
                return true;
            } else if (mWebUIViewHelper.mWebView != null && mWebUIViewHelper.mWebView.canGoBack()) {
                if (mWebUIViewHelper.mFailMsgView != null && mWebUIViewHelper.mFailMsgView.isShown()) {
                    mWebUIViewHelper.mWebView.clearView();
                    mWebUIViewHelper.mFailMsgView.setVisibility(View.INVISIBLE);
                }
                mWebUIViewHelper.mWebView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Only the file chooser request code is forwarded, and only when a chooser was opened. super
     * runs for every result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FILECHOOSER_RESULTCODE && null != mUploadHandler) {
            mUploadHandler.onResult(resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    

	/**
	 * Tracks the current URL, the error state and the certificate state of each load, keeps
	 * network URLs inside the WebView, and injects the bridge script after each finished page.
	 */
	private class MyWebViewClient extends WebViewClient
	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// http and https URLs stay in the WebView.
			if (URLUtil.isNetworkUrl(url))
			{
				return false;
			}
			try
			{
				// tel: links open the dialer without setting mRedirect. Any other scheme is
				// launched in a new task and sets mRedirect. Both return true, so the WebView
				// never loads them itself, even when starting the activity fails.
				if(url.startsWith("tel:")) {
					Intent teliIntent = new Intent(Intent.ACTION_DIAL,Uri.parse(url));
					getActivity().startActivity(teliIntent);
				} else {
					Log.i("WebUIView", "else url: " + url);
					mRedirect = true;
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
				}
			}
			catch (Exception e)
			{
				Log.e("WebUIView", "start !isNetworkUrl: " + url + " Exception: " + e);
			}
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			Log.i("WebUIView", "onPageStarted, url: " + url);
			super.onPageStarted(view, url, favicon);
			// Each new load starts trusted and error-free. onReceivedSslError and onReceivedError
			// clear these states again for that load only.
			mCATrust = true;

			// mCurUrl follows the load that has just started, and checkPermission decides with
			// that URL from now on.
			mCurUrl = url;
			mIsReceivedError = false;
			
			if (!mFirstPageStarted && !TextUtils.isEmpty(mNetWorkTag)) {
				mFirstPageStarted = true;
				long time1 = System.currentTimeMillis();
				mEntryTimeStrBody.append(",").append("2-").append(String.valueOf(time1));
			}
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{
			Log.i("WebUIView", "onPageFinished, url: " + url);
			try
			{
				super.onPageFinished(view, url);
			}
			catch(Exception e) {
				Log.i("WebUIView", "onPageFinished: " + e);
			}

			if (mDownLoadUrl != null && mDownLoadUrl.equals(url))	// 下载地址不注入js及菜单操作
			{
				Log.i("WebUIView", "download url, do nothing");
			}
			else
			{
				// The title is taken from the WebView only when no error was reported for this
				// load, so the error title set in onReceivedError stays.
				if (view != null && !mIsReceivedError)
				{
					String title = view.getTitle();
					title = (title == null) ? "" : title;
					mWebUIViewHelper.setTitleText(title);
					Log.d("WebUIView", "onPageFinished, set title: " + title);
				}

				Log.i("WebUIView", "not a download url, reset to client menu setting and loadJS");
				// Menu changes a page made through setMenuItemsShowable are dropped here, so each
				// finished page starts again from the client's flag.
				mMenuItemsVisibilityFlag = mMenuItemsVisibilityFlagSetByClient;

				// loadJS runs on a new thread because it may read and decrypt the asset. It posts
				// the injection back to the main thread itself.
				new Thread(new Runnable()
				{
					@Override
					public void run()
					{
						loadJS();
					}
				}).start();
			}
			
			if (mIsLeftCloseBtn && mWebUIViewHelper.mWebView != null && mWebUIViewHelper.mWebView.canGoBack()) {	// 有退格时显示关闭按钮
				mWebUIViewHelper.setLeftCloseImageVisible(View.VISIBLE);
			}

			if (!mFirstPageFinish && !TextUtils.isEmpty(mNetWorkTag)) {
				mFirstPageFinish = true;
				long time1 = System.currentTimeMillis();
				mEntryTimeStrBody.append(",").append("5-").append(String.valueOf(time1));
			}
			
			try{
				// Reported once per view. With no ad position or no URL nothing is sent, but the
				// flag is still cleared. Example: a load started at 1000 ms and finished at 1450
				// ms reports a cost of 450.
				if (mNeedReport) {
					if (mReportAdPosition != -1 && !TextUtils.isEmpty(mExtraUrl)) {
						long endTime = System.currentTimeMillis();
						long costTime = endTime - mStarTime;
						ArrayList<String> strValues = new ArrayList<String>();
						strValues.add(String.valueOf(mReportAdPosition));
						strValues.add(String.valueOf(costTime));
						strValues.add(String.valueOf(mErrorCode));
						strValues.add(mExtraUrl);
						FeatureUtil.reportString(
								FakePi.getInstance().getPluginContext(), 263247, strValues, 1);
						mReportAdPosition = -1;
					}
					mNeedReport = false;
				}
			}
			catch(Throwable e) {
			}
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
		{
			// mCATrust stays false until the next onPageStarted, and sendMessage refuses
			// "type_order_wxpay" while it is false. super then applies the default WebViewClient
			// handling of the error.
			mCATrust = false;
			super.onReceivedSslError(view, handler, error);
		}

		/**
		 * Shows the error view and the error title, and records the code for the load report.
		 * mIsReceivedError then blocks title updates until the next load starts.
		 */
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);

			Log.e("WebUIView", "onReceivedError: " + Thread.currentThread());
			Log.e("WebUIView", "errorCode: " + errorCode);
			Log.e("WebUIView", "description: " + description);
			Log.e("WebUIView", "failingUrl: " + failingUrl);
			
			mIsReceivedError = true;
			mErrorCode = errorCode;
			if (mWebUIViewHelper.mFailMsgView != null) {
				mWebUIViewHelper.mFailMsgView.setVisibility(View.VISIBLE);
			}
			if (mWebUIViewHelper.mPageErr != null && !TextUtils.isEmpty(mErrpageWording)) {
				mWebUIViewHelper.mPageErr.setText(mErrpageWording);
			}
			try{
				if (!TextUtils.isEmpty(mErrTitleWording)) {
					mWebUIViewHelper.setTitleText(mErrTitleWording);
				} else {
					mWebUIViewHelper.setTitleText(mContext.getResources().getString(R.string.wv_webpage_err));
				}	
			}
			catch(Exception e) {
				Log.w("WebUIView", "setTitleText exception: ", e);
			}

			if (!mFirstProgressError && !TextUtils.isEmpty(mNetWorkTag)) {
				mFirstProgressError = true;
				long time1 = System.currentTimeMillis();
				mEntryTimeStrBody.append(",").append("4-").append(String.valueOf(time1));
			}
		
		}
	}
	
	/**
	 * Reads the file at path and decrypts it with TccCryptor, returning "" on any failure. loadJS
	 * stores that "" in customJs, so a failed custom script is neither retried nor injected.
	 */
	private String loadCustomJS(String path) {
		try {
			byte[] data = FileUtil.loadFile(path);
			//解密
			String jsStr = new String(TccCryptor.decrypt(data, null), "UTF-8");
	        return jsStr;
		} catch (Exception e) {
			Log.e("WebUIView", "loadCustomJS exception: " + e);
		}
		return "";
	}
	
	/**
	 * Caches the bridge script at each stage (asset bytes, decrypted bytes, text) and the custom
	 * script. Each field is filled once and reused by later loadJS calls on this view.
	 */
	private byte[] encryData = null;
	private byte[] utfBytes = null;
	private String jsStr =  null;
	private String customJs = null;

	/**
	 * Keys and message templates for the page side. The reply methods build the same
	 * handleMessageFromTcs strings inline.
	 */
	private static final String ARG_NAME_LOG_TYPE = "logType";
	private static final String ARG_NAME_SESSIONID = "sessionId";
	private static final String JS_LOG_ALERT = "alert";
	private static final String JS_LOG_CONSOLE = "console";
	private static final String JS_LOG_NONE = "none";
	private static final String JS_MSG_INIT = "javascript:handleMessageFromTcs('sys:init', '%s')";
	private static final String JS_MSG_CALLBACK = "javascript:handleMessageFromTcs('onCallback', '%s')";
	private static final String JS_MSG_BROADCAST = "javascript:handleMessageFromTcs('event:broadcast', '%s')";

	/** The JSON, escaped to stand inside a single-quoted JS string literal. */
	private static String toJsLiteral(JSONObject json) {
		// Backslashes are doubled before quotes are escaped. In the other order, the backslash
		// added before each quote would be doubled as well. Example: the JSON text {"t":"it's"}
		// becomes {"t":"it\'s"}.
		return json.toString().replace("\\", "\\\\").replace("'", "\\'");
	}

	/**
	 * Runs on a background thread from onPageFinished. The asset is read and decrypted only while
	 * the cached fields are null. Three loadUrl calls then run in one main-thread task, in a fixed
	 * order: bridge script, sys:init message, custom script.
	 */
	private void loadJS()
	{
		Log.d("WebUIView", "loadJS()");
		if (mWebUIViewHelper.mWebView == null)
		{
			Log.w("WebUIView", "loadJS, mWebView is null, return");
			return;
		}

		try
		{
			if (encryData == null)
			{
				encryData = FileUtil.getAssetFileBytes(mContext, "jsapi.js");
			}

			if (encryData != null && encryData.length > 0)
			{
				if (utfBytes == null)
				{
					utfBytes = TccCryptor.decrypt(mContext, encryData, null);
				}

				if (utfBytes != null && utfBytes.length > 0)	// 解密成功
				{
					if (jsStr == null)
					{
						jsStr = new String(utfBytes, "utf-8");
					}
					
					if (!TextUtils.isEmpty(mCustomJsPath)) {
						if (customJs == null) {
							customJs = loadCustomJS(mCustomJsPath);
						}
					}

					// The injection touches the WebView, so it is posted to the main looper. The
					// WebView is checked again there because onDestroy may clear it before the
					// task runs.
					mMainHandler.post(new Runnable()
					{
						@Override
						public void run()
						{
							if (mWebUIViewHelper.mWebView == null)
							{
								Log.w("WebUIView", "loadJS_, mWebView is null, return");
								return;
							}

							// The bridge script goes first, because the sys:init message and every
							// later reply call handleMessageFromTcs, and the page needs that
							// function before they arrive.
							mWebUIViewHelper.mWebView.loadUrl("javascript:" + jsStr);

							JSONObject initJSON = new JSONObject();
							try
							{
								// logType is "alert" when native logging is enabled and "console"
								// otherwise. sessionId carries the injection time in milliseconds.
								initJSON.put(ARG_NAME_LOG_TYPE, Log.isEnable() ? JS_LOG_ALERT : JS_LOG_CONSOLE);
								initJSON.put(ARG_NAME_SESSIONID, "WebSession_" + System.currentTimeMillis());
							}
							catch (JSONException e)
							{
								Log.w("WebUIView", "initJSON.put(): ", e);
							}
							// initJSON is inserted without toJsLiteral. Its values here hold no
							// single quotes or backslashes, so the literal stays intact.
							mWebUIViewHelper.mWebView.loadUrl(String.format(JS_MSG_INIT, initJSON.toString()));
							if (!TextUtils.isEmpty(customJs)) {
								mWebUIViewHelper.mWebView.loadUrl("javascript:" + customJs);
							}
							Log.i("WebUIView", "js prepared, load from encrypted");
							QDebugToast.ShowShortToast(mContext, "js prepared");
						}
					});
				}
				else
				{
					Log.e("WebUIView", "loadJS, utfBytes is null or empty:　" + utfBytes);
				}
			}
			else
			{
				Log.e("WebUIView", "loadJS, encryData is null or empty:　" + encryData);
			}
		}
		catch (Throwable e)
		{
			Log.e("WebUIView", "loadJS exception: " + e);
		}
	}

	/**
	 * Drives the progress bar and the title, carries the bridge's confirm() channel, and answers
	 * file chooser and geolocation requests.
	 */
	private class MyWebChromeClient extends WebChromeClient
	{
		@Override
		public void onProgressChanged(WebView view, int progress)
		{
			// The first positive progress marks stage 3 once per load cycle. mFirstProgressChanged
			// is set even when no network tag is given.
			if (!mFirstProgressChanged && progress > 0) {
				mFirstProgressChanged = true;
				if (!TextUtils.isEmpty(mNetWorkTag)) {
					long time1 = System.currentTimeMillis();
					mEntryTimeStrBody.append(",").append("3-").append(String.valueOf(time1));
				}
			}
			// The bar is shown while loading and hidden at 100.
			if (progress < 100)
			{
				mWebUIViewHelper.mProgressBar.setVisibility(View.VISIBLE);
			}
			else
			{
				mWebUIViewHelper.mProgressBar.setVisibility(View.GONE);
			}
			mWebUIViewHelper.mProgressBar.setProgress(progress);
		}

		@Override
		public void onReceivedTitle(WebView view, String title)
		{
			super.onReceivedTitle(view, title);
			Log.d("WebUIView", "onReceivedTitle: " + title);

			// While an error is shown, page titles are ignored so the error title stays.
			if (!mIsReceivedError)
			{
				title = (title == null) ? "" : title;
				mWebUIViewHelper.setTitleText(title);
			}
		}

		@Override
		public boolean onJsConfirm(final WebView view, String url, String message, final JsResult result)
		{
			Log.i("WebUIView", "onJsConfirm(), url: " + url + " message: " + message);

			// A null message, or one with neither prefix, gets the normal confirm dialog from
			// super.
			if (message == null)
			{
				return super.onJsConfirm(view, url, message, result);
			}

			// Bridge calls arrive as confirm() text: "#js_invoke#" followed by JSON with
			// sessionId, callbackId, funcName and paramStr. Parsing and the call run on the worker
			// thread, and the confirm is answered at once so no dialog is shown.
			if (message.startsWith("#js_invoke#"))
			{
				final String invokeInfo = message.substring("#js_invoke#".length());
				if (mWorkHandler != null)
				{
					mWorkHandler.post(new Runnable()
					{
						@Override
						public void run()
						{
							String sessionId = null;
							int callbackId = 0;
							String funcName = null;
							String paramStr = null;

							try
							{
								// Keys are read in order, and a missing one stops the reading.
								// With no paramStr, for example, funcName is set but paramStr
								// stays null, and invoke still runs with the values read so far.
								JSONObject jsonObj = new JSONObject(invokeInfo);
								sessionId = jsonObj.getString("sessionId");
								callbackId = jsonObj.getInt("callbackId");
								funcName = jsonObj.getString("funcName");
								paramStr = jsonObj.getString("paramStr");
							}
							catch (JSONException e)
							{
								Log.e("WebUIView", "js_invoke, parse arguments exception: " + e.getMessage());
							}

							if (mAndroidApiFroJS != null)
							{
								mAndroidApiFroJS.invoke(sessionId, callbackId, funcName, paramStr);
							}
						}
					});
				}

				// result.confirm() ends the page's confirm() at once with true, before the worker
				// task has run. The page learns the outcome later through its callback.
				if (result != null)
				{
					result.confirm();
				}

				return true;
			}
			else if (message.startsWith("#js_on#"))
			{
				// Event subscriptions use "#js_on#" followed by JSON with sessionId and eventName,
				// and take the same worker-thread route.
				final String onInfo = message.substring("#js_on#".length());

				if (mWorkHandler != null)
				{
					mWorkHandler.post(new Runnable()
					{
						@Override
						public void run()
						{
							String sessionId = null;
							String eventName = null;

							try
							{
								JSONObject jsonObj = new JSONObject(onInfo);
								sessionId = jsonObj.getString("sessionId");
								eventName = jsonObj.getString(AndroidApiFroJS.ARG_NAME_EVENTNAME);
							}
							catch (JSONException e)
							{
								Log.e("WebUIView", "js_on, parse arguments exception: " + e.getMessage());
							}

							if (mAndroidApiFroJS != null)
							{
								mAndroidApiFroJS.on(sessionId, eventName);
							}
						}
					});
				}

				if (result != null)
				{
					result.confirm();
				}

				return true;
			}

			return super.onJsConfirm(view, url, message, result);
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
			QDebugToast.ShowShortToast(getActivity(), "openFileChooser 4.1+");
			mUploadHandler = new UploadHandler(mContext);
			mUploadHandler.openFileChooser(uploadMsg, acceptType, capture);
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
			QDebugToast.ShowShortToast(getActivity(), "openFileChooser 3.0+");
			openFileChooser(uploadMsg, acceptType, "");
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			QDebugToast.ShowShortToast(getActivity(), "openFileChooser 3.0-");
			openFileChooser(uploadMsg, "", "");
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(String origin,GeolocationPermissions.Callback callback) {
			// Only the page's own origin gets the location, and only where the host rules give it getLocation.
			String curUrl = mCurUrl;
			boolean allow = curUrl != null && mAndroidApiFroJS != null
					&& TextUtils.equals(Uri.parse(origin).getHost(), Uri.parse(curUrl).getHost())
					&& mAndroidApiFroJS.checkPermission("getLocation", true) == 1;
			// The third argument false means the answer is not retained, so each request is
			// decided again against the URL current at that time.
			callback.invoke(origin, allow, false);
			super.onGeolocationPermissionsShowPrompt(origin, callback);
		}

	}


    /**
     * Keyed by share transaction. Entries are removed when the matching response arrives.
     */
    private Map<String, ShareUtil.ShareCallback> mShareWxCallbackMap = new HashMap<String, ShareUtil.ShareCallback>();
    /**
     * Ture: 分享到朋友圈; false: 分享到会话
     */
    private Map<String, Boolean> mShareWxTimelineMap = new HashMap<String, Boolean>();

    /**
     * One host rule from the permission file: mSuffix is matched against the page host, and
     * mAllowIds / mNotAllowIds hold API ids from loadJsApiMap(). An empty suffix matches every
     * host.
     */
    private class PermControlModel
    {
        private String mSuffix = "";
        /**
         * The lists start empty rather than null, so a model with no parsed ids can still be
         * iterated.
         */
        private List<Integer> mAllowIds = new ArrayList<Integer>();
        private List<Integer> mNotAllowIds = new ArrayList<Integer>();
    }


    /**
     * js调用接口的回调监听器
     *
     */
    private interface IDoCallbackListener
    {
        /**
         * Receives 0 after the reply was handled on the main thread, or -1 at once when no WebView
         * existed. handleOpenAppView and gotoWXWebView ignore the value and use the call only to
         * schedule finish().
         */
        public void onCallback(int ret);
    }

    // for JS API
    /**
     * JSbridge defined api handler. These operations are posted to the work handler.
     */
	private class AndroidApiFroJS implements IApiForJS
	{
		/**
		 * Returned to the page by the "platform" call. The invoke branch uses the same literal,
		 * not this constant.
		 */
		private static final String PLATFORM = "android";
		private static final String API_VERSION = "20160728";

		/**
		 * Key names of the share JSON. The share handlers read these keys as literals, so the
		 * constants document the format and do not drive it.
		 */
		private class ShareKey {
			private static final String APPID = "appid";
			private static final String IMG_URL = "img_url";
			private static final String IMG_WIDTH = "img_width";
			private static final String IMG_HEIGHT = "img_height";
			private static final String TYPE = "type";
			private static final String DATA_URL = "data_url";
			private static final String LINK = "link";
			private static final String DESC = "desc";
			private static final String TITLE = "title";
			private static final String PKG_NAME = "pkg_name";
		}

		/**
		 * Values match the tipType cases in launch3rdApp. -1 is the starting value there, while a
		 * tipType missing from the JSON reads as 0.
		 */
		private class TipType {
			// 1 toast，2 浮层，3 定制
			private static final int TYPE_TOAST = 1;
			private static final int TYPE_FLOW_WINDOW = 2;
			private static final int TYPE_SPECIAL = 3;
			private static final int TYPE_NONE = -1;
		}

		/**
		 * Keys of the gotoQQSecure and gotoAppView JSON. viewId is required there, and the rest
		 * are optional with defaults.
		 */
		private class GotoViewKey {
			private static final String VIEWID = "viewId";
			private static final String STR1 = "str1";
			private static final String STR2 = "str2";
			private static final String INT1 = "int1";
			private static final String INT2 = "int2";
			private static final String PKG = "pkg";
			private static final String FINISH_SELF = "finishSelf";
		}

		/**
		 * Keys of setMenuItemsShowable. Each one maps to one bit of mMenuItemsVisibilityFlag, as
		 * listed in that handler.
		 */
		private class MenuItemsKey {
			private static final String SHARE = "share";
			private static final String SHARE_TIMELINE = "shareTimeline";	// 分享到朋友圈
			private static final String SHARE_FRIENDS = "shareFriends";	// 分享给朋友
			private static final String COPY_LINK = "copyLink";
			private static final String BROWSER = "browser";	// 浏览器

			private static final String REFRESH = "refresh";	// 刷新
		}

		/**
		 * Only titleBar is applied by setThemeColor. The other two keys are not read there.
		 */
		private class SetThemeColorKey {
			private static final String STATUS_BAR = "statusBar";
			private static final String TITLE_BAR = "titleBar";
			private static final String NAVIGATION = "navigation";
		}

		/**
		 * The API_ names equal the funcName strings that invoke and loadJsApiMap use as literals.
		 * Neither reads these constants, so a rename here does not change dispatch.
		 */
		private static final String API_appKey = "appKey";
		private static final String API_platform = "platform";
		private static final String API_apiVersion = "apiVersion";
		private static final String API_isTcsWebview = "isTcsWebview";
		private static final String API_checkPermission = "checkPermission";


		private static final String API_isQQSecureInstalled = "isQQSecureInstalled";
		private static final String API_isQQSecureOfficial = "isQQSecureOfficial";
		private static final String API_getQQSecureVersionCode = "getQQSecureVersionCode";
		private static final String API_getQQSecureVersionName = "getQQSecureVersionName";
		private static final String API_getQQSecureBuildNo = "getQQSecureBuildNo";

		private static final String API_shareTimeline = "shareTimeline";
		private static final String API_sendAppMessage = "sendAppMessage";


		private static final String API_gotoQQSecure = "gotoQQSecure";
		private static final String API_isPkgInstalled = "isPkgInstalled";
		private static final String API_getPkgVersionCode = "getPkgVersionCode";
		private static final String API_getPkgVersionName = "getPkgVersionName";
		private static final String API_isPkgOfficial = "isPkgOfficial";

		private static final String API_setTitle = "setTitle";
		private static final String API_setRightTopBtnShowable = "setRightTopBtnShowable";
		private static final String API_setMenuItemsShowable = "setMenuItemsShowable";
		private static final String API_setThemeColor = "setThemeColor";
		private static final String API_getLocation = "getLocation";

		private static final String API_share2App = "share2App";
		private static final String API_getQQLoginState = "getQQLoginState";
		private static final String API_getQQLoginKey = "getQQLoginKey";
		private static final String API_loginQQ = "loginQQ";
		private static final String API_logoutQQ = "logoutQQ";
		private static final String API_getInfo = "getInfo";
		private static final String API_launch3rdApp = "launch3rdApp";
		private static final String API_sendMessage = "sendMessage";
		private static final String API_copy2Clipboard = "copy2Clipboard";


		private static final String API_loginWX = "loginWX";
		private static final String API_getWXLoginState = "getWXLoginState";
		private static final String API_toggleSoftInput = "toggleSoftInput";
		private static final String API_getWXLoginKey = "getWXLoginKey";
		private static final String API_loginByPhone = "loginByPhone";
		private static final String API_gotoAppView = "gotoAppView";
		private static final String API_getMainAccountInfo = "getMainAccountInfo";
		private static final String API_getAccountFace = "getAccountFace";

		private static final String API_gotoWXWebView = "gotoWXWebView";
		private static final String API_DOWNLOAD = "download";
		private static final String API_LOGIN = "login";
		private static final String API_getActToken = "getActToken";

		private static final String API_getNetworkType = "getNetworkType";
		private static final String API_clearAllCookie = "clearAllCookie";
		private static final String API_insertQQSecureUsageRecord = "insertQQSecureUsageRecord";

		/**
		 * Argument keys of the call JSON. The handlers mostly read them as literals, and
		 * ARG_NAME_EVENTNAME is read by the "#js_on#" handler.
		 */
		private static final String ARG_NAME_SHOWABLE = "showable";
		private static final String ARG_NAME_TITLE = "title";
		private static final String ARG_NAME_PKGNAME = "pkgName";
		private static final String ARG_NAME_CERTMD5 = "certMd5";
		private static final String ARG_NAME_EVENTNAME = "eventName";

		// callback common
		private static final String CALLBACK_ARG_NAME_CALLBACKID = "callbackId";
		/**
		 * Reply fields. Every reply carries sessionId, callbackId and err_msg. Success replies add
		 * ret, and getLocation adds the four position fields as strings.
		 */
		private static final String CALLBACK_ARG_NAME_ERR_MSG = "err_msg";
		private static final String CALLBACK_ARG_NAME_RET = "ret";
		private static final String CALLBACK_ARG_NAME_LATITUDE = "latitude";
		private static final String CALLBACK_ARG_NAME_LONGITUDE = "longitude";
		private static final String CALLBACK_ARG_NAME_SPEED = "speed";
		private static final String CALLBACK_ARG_NAME_ACCURACY = "accuracy";

		/**
		 * err_msg values: "ok" on success, while the others name the check that failed. invoke and
		 * the handlers send the same texts as literals.
		 */
		private static final String ERR_MSG_OK = "ok";  // 返回信息
		private static final String ERR_MSG_NOT_ALLOW = "access_control:not_allow";// 无权限
		private static final String ERR_MSG_FUNCTION_NOT_EXIST = "system:function_not_exist";
		private static final String ERR_MSG_ERR_PARAMS = "err_msg_err_params";
		private static final String ERR_MSG_PARAMS_NULL = "check_arg:params is null";
		private static final String ERR_MSG_TYPE_NULL = "check_arg:info_type is null";

		// permission related
		private static final int ERR_FUNC_ALLOW = 1;
		/**
		 * Same values as checkPermission's VALUE_WITH_PERM, VALUE_NO_PERM and VALUE_NO_API. invoke
		 * compares the result with the plain numbers 2 and 3.
		 */
		private static final int ERR_FUNC_NOT_ALLOW = 2;
		private static final int ERR_FUNC_NOT_EXIST = 3;

		/**
		 * Event names sent through doBroadcast: titleChange after setTitle, downloadChange from
		 * the download broadcast, and onResume from onResume.
		 */
		private static final String EVENT_TIELE_CHANGE = "titleChange";
		private static final String EVENT_DOWNLOAD_CHANGE = "downloadChange";
		private static final String EVENT_ONRESUME = "onResume";

        private MyReceiver mMyReceiver = null;

        /**
         * Passing isFunc false skips the API id lookup in checkPermission, so any page whose host
         * matches a rule passes, whatever the event name.
         */
        @Override
        public void on(String sessionId, String eventName)
        {
            if (eventName == null) {
                return;
            }

            // Anything other than a result of exactly 1 drops the event.
            if (checkPermission(eventName, false) != 1) {
                return;
            }

            mWorkHandler.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        /**
         * Host rules, null until checkPermission first needs them, and replaced on the worker
         * thread when a "p.c.f.updated" broadcast arrives. Both the reads and the swap lock this
         * bridge object.
         */
        private List<PermControlModel> mPermControlList = null;

        public void init()
        {
            // Registers only once, so calling init again does not add a second receiver.
            if (mMyReceiver == null) {
                mMyReceiver = new MyReceiver();

                // The actions cover share results, account call results, permission file updates,
                // plugin replies, download progress and activity-token replies. Each is routed in
                // doOnRecv below.
                IntentFilter intentfilter = new IntentFilter();
                intentfilter.addAction("action_wx_resp");
                intentfilter.addAction("qqpimsecure.piaccount.action.call_result");
                intentfilter.addAction("p.c.f.updated");
                intentfilter.addAction("qqpimsecure.action.msg_h5_to_plugin_callback");
                intentfilter.addAction("qqpimsecure.action.msg.download_callback");
                intentfilter.addAction("qqpimsecure.action.msg_h5_acttoken_callback");
                try {
                    // Only senders holding the "com.tencent.qqsecure.INNER_BROCAST" permission can
                    // deliver these actions. With no handler given, doOnRecv runs on the main
                    // thread.
                    getActivity().registerReceiver(mMyReceiver,
                            intentfilter, "com.tencent.qqsecure.INNER_BROCAST", null);
                } catch (Exception e) {
                    Log.e("WebUIView", "registerReceiver: " + e);
                }
            }
        }

        public void destroy()
        {
            if (mMyReceiver != null) {
                try {
                    getActivity().unregisterReceiver(mMyReceiver);
                    // Cleared only after unregistering succeeds. If it throws, the field stays
                    // set, so a later destroy retries and init does not register again.
                    mMyReceiver = null;
                } catch (Exception e) {
                    Log.e("WebUIView", "onDestroy() unregisterReceiver: " + e);
                }
            }
        }

        /**
         * Routes each action to its handler. Handlers that answer the page do so through
         * doCallback, doBroadcast or a posted loadUrl.
         */
        private class MyReceiver extends BaseReceiver
        {
            @Override
            public void doOnRecv(Context context, Intent intent)
            {
                if (intent == null || intent.getAction() == null) {
                    return;
                }
                String action = intent.getAction();
                if ("p.c.f.updated".equals(action)) {
                    if (mWorkHandler != null) {
                        mWorkHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The list is loaded on the work thread and swapped in under this
                                // object's lock, so readers locking the same object see either the
                                // old list or the new one.
                                synchronized (AndroidApiFroJS.this) {
                                    mPermControlList = loadPermControl();
                                }
                            }
                        });
                    } else {
                        // Without a work handler the update is dropped, and the old rules stay in
                        // force until the next broadcast.
                        Log.w("WebUIView", "[wv_perm]prepare to loadPermControl() " +
                                "but mWorkhandler is null!");
                    }
                } else if ("qqpimsecure.action.msg.download_callback".equals(action)) {
                    // Missing extras default to progress 0 and state -1.
                    float progress = intent.getFloatExtra("extra_download_progress", 0);
                    int state = intent.getIntExtra("extra_download_state", -1);

                    JSONObject resultJSON = new JSONObject();
                    try {
                        resultJSON.put("eventName", "downloadChange");
                        // Values are sent as strings, so state 2 and progress 0.5 become "2" and
                        // "0.5".
                        resultJSON.put("state", state+"");
                        resultJSON.put("progress",progress+"");
                        doBroadcast(resultJSON);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if ("qqpimsecure.action.msg_h5_to_plugin_callback".equals(action)) {
                    // Plugin replies to sendMessage, matched by the five-part callback_id.
                    handleMsg2PluginCallback(intent);
                } else if ("qqpimsecure.action.msg_h5_acttoken_callback".equals(action)) {
                    // Activity-token replies, matched by the six-part id built in getActToken.
                    handleActTokenCallback(intent);
                } else if ("qqpimsecure.piaccount.action.call_result".equals(action)) {
                    // Replies to the account calls sent by the login, state, key, face and token
                    // handlers.
                    doOnQQLoginCallback(intent);
                } else if ("action_wx_resp".equals(action)) {
                    String transaction = intent.getStringExtra("k.ts");
                    // A missing "k.ec" extra reads as 0 and is handled as a success.
                    int errCode = intent.getIntExtra("k.ec", 0);
                    Log.i("WebUIView", "transaction: " + transaction + " errCode: " + errCode);
                    // 0 means the share succeeded, -5 that it is not supported
                    switch (errCode) {
                    // Only these codes show the generic failure toast. Other non-zero codes show
                    // no toast but still reach the callback below.
                    case -4:
                    case -3:
                    case -1:
                        QToast.ShowShortToast(context, R.string.wv_share_else);
                        break;
                    case -5:
                        QToast.ShowShortToast(context, R.string.wv_share_not_support);
                        break;
                    case 0:
                        QToast.ShowShortToast(context, R.string.wv_share_success);
                        if (transaction != null) {
                            Boolean isTimeline = null;
                            synchronized (mShareWxTimelineMap) {
                                // Removing the entry means each transaction is reported at most
                                // once, so a repeated response finds nothing.
                                isTimeline = mShareWxTimelineMap.remove(transaction);
                            }
                            // The report is sent only for transactions recorded in the timeline
                            // map. True and false pick different report ids.
                            if (isTimeline != null) {
                                if (isTimeline) {
                                    FeatureUtil.reportAction(FakePi.getInstance().getPluginContext(),
                                            261130, 4);
                                } else {
                                    FeatureUtil.reportAction(FakePi.getInstance().getPluginContext(),
                                            261131, 4);
                                }
                            }
                        }
                        break;
                    }
                    // The callback runs for every errCode, and it is removed so it fires once per
                    // transaction.
                    if (transaction != null) {
                        ShareUtil.ShareCallback scb = null;
                        synchronized (mShareWxCallbackMap) {
                            scb = mShareWxCallbackMap.remove(transaction);
                        }
                        if (scb != null) {
                            if (errCode == 0) {
                                scb.onSuccess();
                            } else {
                                scb.onError(errCode);
                            }
                        }
                    }
                }
            }
        }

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
                        // A numeric recordType such as 5 reads as "5" through optString and
                        // reports 5. A value like "5a" fails in Integer.valueOf and gets the error
                        // reply.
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
							// The success reply is sent only after sync has returned.
							doCallback(webSessionId, webCallbackId, 0);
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
                // checkPermission(null, true) skips the API id lookup, so the reply is 1 for any
                // host matching a rule and 2 for any other. For example, a page on a subdomain of
                // the default suffix gets 1.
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
                // Reaching here means checkPermission returned 1, and that path loads mJSApiMap,
                // so the reportString calls below find the map set.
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
                // Answers true without any lookup.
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
                        // Version data comes from BasePiApplication here, and from the
                        // PELMELIXContext env map ("softversion", "build") in the next two
                        // branches.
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
                // Same handler as gotoAppView. For gotoQQSecure, any pkg argument is ignored.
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
                        // allowEmpty is true here, so an empty title is accepted and clears the
                        // displayed title.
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
                            // A missing or unreadable showable fails the parse and gets an error
                            // reply, and the button is left unchanged.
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
                // getLocation takes no params. The position comes from the locator service on a
                // thread of its own.
                getLocation(mContext, webSessionId, webCallbackId, funcName);
            } else if ("share2App".equals(funcName)) {
                share2App(webSessionId, webCallbackId, funcName, params);
            } else if ("getQQLoginState".equals(funcName)) {
                // getQQLoginState, getWXLoginState and getMainAccountInfo share
                // handleSocialLoginState, and the two key calls share handleSocialLoginKey. The
                // shared handlers tell them apart by funcName.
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
            // Runs on the worker thread. viewId is required, and every other key is optional, with
            // defaults "", 0 or false.
            mWorkHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    boolean isGotoQQSecure = "gotoQQSecure".equals(funcName) ? true : false;

                    // String.valueOf of a missing map entry reports "null".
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
                    // gotoQQSecure jumps inside the host app and does not use pkg. gotoAppView
                    // needs a non-empty pkg and otherwise answers with the params-null error text.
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
                    // finish is delayed 0 ms for viewId -1, which makes gotoQQSecure do nothing,
                    // and 2000 ms for any other view.
                    final int delay = viewId == -1 ? 0 : 2000;
                    // The listener ignores its argument. With a WebView it runs after the reply on
                    // the main thread; without one it runs at once on the worker thread. Either
                    // way it schedules finish() when finishSelf is true.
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
            // Empty params are rejected on the calling thread, before anything is posted.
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
                        // url is required, and finishSelf defaults to false when missing.
                        String url = jsonObj.optString("url");
                        boolean finishSelf = jsonObj.optBoolean("finishSelf");
                        if (TextUtils.isEmpty(url))
                        {
                            doCallbackError(sessionId, callbackId, "check_arg:params is null");
                            return;
                        }

                        // The reply is 0 when mWWxApiImpl.gotoWebView returns true and -1
                        // otherwise. finishSelf closes the page two seconds after the reply.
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

        /**
         * params only has to be non-empty, and its content is not read. The toggle runs on the
         * main thread after 500 ms, and the page then gets 0.
         */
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
                    doCallback(sessionId, callbackId, 0);
                }
            }, 500L);
        }


        /**
         * Runs on the main thread because it starts an activity and sends a broadcast. Empty
         * params are refused before posting.
         */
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
                        return;
                    }

                    if (TextUtils.isEmpty(url)) // optString gives "" for a missing url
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
                    // The same download_listener broadcast that the WebView download path sends,
                    // carrying the URL.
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
                        // info_type, plugin_id and custom_brocast are optional. Missing ones read
                        // as "", 0 and false.
                        String infoType = jsonObj.optString("info_type");
                        int pluginId = jsonObj.optInt("plugin_id");
                        boolean isCustomBrocast = jsonObj.optBoolean("custom_brocast");

                        // A "type_order_wxpay" message needs the current load to be free of SSL
                        // errors and the page URL to have the https scheme. Each refusal is
                        // reported with a suffix and answered with an error.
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

                        // Without custom_brocast, the action comes from WebViewUtil.getAction for
                        // the plugin id.
                        if (!isCustomBrocast)
                        {
                            intent = new Intent(WebViewUtil.getAction(pluginId));
                        } else
                        {
                            intent = new Intent("qqpimsecure.action.msg_h5_to_plugin");
                        }

                        // No reply is sent here on success. handleMsg2PluginCallback answers the
                        // page when a msg_h5_to_plugin_callback broadcast returns this
                        // callback_id.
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
                        // A missing info_value copies "", since optString returns "" for a missing
                        // key.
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
                        // The reply is 1 whether or not a clipboard service was found. The copied
                        // text is appended to the report.
                        doCallback(sessionId, callbackId, 1);
                        reportString(String.valueOf(mJSApiMap.get("copy2Clipboard")) + "_" + value);
                    } catch (Exception e)
                    {
                        doCallbackError(sessionId, callbackId, "invoke " + funcName + "exception: " + e.getMessage());
                    }
                }
            });
        }

        /**
         * Checks params and device support on the calling thread, then sets the title bar colour
         * on the main thread.
         */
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
                    // ret starts at ERR_BAD_ARGUMENT. A missing titleBar leaves -1, a value
                    // Color.parseColor rejects such as "blue1" gives -3, and "#FF0000" gives 0.
                    // Params that are not JSON get the error reply.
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

        /**
         * desc is required. title, pkg_name, img_url and link are optional, and an empty link
         * falls back to mCurUrl.
         */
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

                            // -101 comes from showShareDlg when no share app is installed. For
                            // -100 with a package given, the not-installed toast names that app.
                            public void onError(int errCode) {
                                if (errCode == -101) {
                                    QToast.ShowShortToast(mContext, R.string.wv_no_app_to_share);
                                } else if (errCode == -100 && !WebViewUtil.isEmptyEx(fpkgName)) {
                                    QToast.ShowShortToast(mContext, String.format(mContext.getResources().getString(R.string.wv_share_app_not_installed), ShareUtil.pkgName2AppName(fpkgName)));
                                }
                                doCallback(sessionId, callbackId, errCode);

                            }

                        };
                        // Three routes. No package shows the share dialog on the main thread. The
                        // package tested next goes through share2Weixin as a non-timeline share.
                        // Any other package is shared on a new thread, where the image may be
                        // downloaded, and the link is not passed on that route.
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
            // The setting is a comma-separated provider list. "network,gps", for example, contains
            // "gps" and gives true.
            String str = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            if (str != null)
                return str.contains(LocationManager.GPS_PROVIDER);
            return false;
        }

        /**
         * Runs the locator on a fresh pool thread with its own Looper. Looper.loop blocks until
         * stopLocate quits it, which ends the thread's task.
         */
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
                            // Lets only the first of update, timeout or failure answer the page;
                            // later calls return at once.
                            boolean everCallback = false;

                            @Override
                            public void onLocationUpdate(SOSOMapLBSApiResult lbsResult, boolean geoInfoUpdated) {
                                if (everCallback) {
                                    return;
                                }
                                everCallback = true;
                                // A non-zero ErrorCode sends no reply to the page, but the locator
                                // is still stopped.
                                if (lbsResult.ErrorCode != 0) {
                                    Log.e("WebUIView", "onLocationUpdate, errCode: " + lbsResult.ErrorCode);
                                } else {
                                    Log.d("WebUIView", "onLocationUpdate, longtitude: " + lbsResult.Longitude +
                                            ", latitude: " + lbsResult.Latitude + ", speed: " + lbsResult.Speed +
                                            ", accuracy: " + lbsResult.Accuracy);
                                    Log.d("WebUIView", "whole result: " + lbsResult);
                                    if (mWebUIViewHelper.mWebView != null) {
                                        // The reply is built by hand, not with doCallback, so that
                                        // it can hold the four position fields as strings next to
                                        // ret "0".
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
                                                            toJsLiteral(resultJSON)));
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
                                // A timeout replies -2, and a failure below replies -1, both
                                // through doCallback.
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


        private void getNetWorkType(final String sessionId
                , final int callbackId, final String funcName, final String params) {
            mWorkHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The reply is an object whose networkType is the name of the current network
                    // class.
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
                    // key is required and simplot is optional. A missing simplot makes
                    // Integer.valueOf("") throw after key was read, so the key is kept and simplot
                    // stays 0.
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

                    // Each key sets a report value: imei 0, guid 1, phone_number 2, lc 3, model 4,
                    // release 5, brand and imsi both 6. An unknown key reports 99 and gets an
                    // error reply.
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
                        // A null value is sent to the page as "".
                        if (retValue == null) {
                            retValue = "";
                        }
                        doCallback(sessionId, callbackId, retValue);
                    }

                    //特征上报，用于区分请求的key
                    {
                        // The report is sent for every request that had a key, including failed
                        // and unsupported ones.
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

        /**
         * Starts another app either by action, with optional url data, or by package. The package
         * route first checks that the package is installed and, when a signature is given, that
         * its certificate MD5 matches. The action route skips both checks.
         */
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
                    	
                    	// optInt gives 0 for a missing tipType or tipTime. So with a non-empty
                    	// tipMsg and no tipType, the tip block still runs, appends "_0" and shows
                    	// nothing.
                    	tipType=jsonObj.optInt("tipType");
                    	tipTime=jsonObj.optInt("tipTime");
                    	tipMsg=jsonObj.optString("tipMsg");
                    	
                    	// Example report value: action "android.intent.action.VIEW" gives
                    	// "1300_action:android.intent.action.VIEW".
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
                				// With an activity the explicit component is used; otherwise the
                				// package's launch intent. A package without a launch intent gets
                				// an error reply.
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
                            	// Tip types: 1 shows a long toast, 2 an AccessHelper tips window
                            	// for tipTime, 3 a TipsWindow whose message is set through
                            	// setWXPub.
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
                    	// The reply 0 follows a successful start. On the package route the report
                    	// value then looks like "1300_pkg_activity_1".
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
                    	// Any other failure, such as no activity for the intent, is answered with
                    	// its message as the error.
                    	Log.e("WebUIView", "invoke " + funcName + ", exception: " + t.getMessage());
                    	doCallbackError(sessionId, callbackId, "invoke " + funcName + ", exception: " + t.getMessage());
                    	return ;
                    }
                }
            });
        }

        /**
         * id is required. The call_request broadcast's session id gets the account id as a sixth
         * part, for example "getActToken|8|WVSession_T|WebSession_S|3|A1". doOnQQLoginCallback's
         * six-part branch handles the reply, and only a broadcast failure replies here, with -1.
         */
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
                            accountType = jsonObj.optInt("accountType", -1);
                            faceType = jsonObj.optInt("faceType");
                        } catch (JSONException e) {
                        }
                    }

                    // Example: {"faceType":1,"uin":"u"} with no accountType leaves accountType at
                    // -1 and gets the invalid-params error.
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

        /**
         * With a uin, the request names the account and its type: 1 for getQQLoginState, 2 for
         * getWXLoginState, and 1 by default for getMainAccountInfo. Without a uin, a request with
         * no account is sent. The state reply is built in doOnQQLoginCallback.
         */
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

        /**
         * Maps a key type name to its token mask, and getKeyTypeName is the inverse. An unknown
         * name throws RuntimeException, which handleSocialLoginKey catches and answers with -1.
         * Example: "skey" maps to 4096, and 4096 maps back to "skey".
         */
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

        /**
         * uin is required for both calls, and keytype only for the getQQLoginKey call, where it
         * becomes token_types through getKeyTypeValue. Null params throw while parsing, leave uin
         * null and get the argument error.
         */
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
                    } catch (Exception e) {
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
                            // An unknown keytype throws here, and the page gets -1.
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
		
		/**
		 * Generic login: login_type becomes auth_policy, or 0 when missing. auth_mode is fixed at
		 * 1, and source defaults to "WebView".
		 */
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
					} catch (Exception e) {}
					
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
		
		
		/**
		 * loginQQ, loginWX and loginByPhone set auth_policy to 1, 2 and 10. as_main_account false
		 * switches auth_mode from 1 to 2. Unparseable params still send a request with the
		 * defaults.
		 */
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
						asMainaccount = jsonObj.optBoolean("as_main_account", true);
						uin = jsonObj.optString("uin");
						loginFrom = jsonObj.optString("login_from");
					
					} catch (Exception e) {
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
		
		/**
		 * uin is required. The request uses auth_mode 3 with auth_policy 1, and the session id is
		 * always built with "logoutQQ".
		 */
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
					} catch (Exception e) { }
					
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
		
		
		/**
		 * Account type 1 fits the getQQLoginState call and 2 the getWXLoginState call. A mismatch
		 * is reported as state "none".
		 */
		private boolean checkAccoutType(boolean isQQState, int accountType) {
			if (isQQState)
				return accountType == 1;
			else
				return accountType == 2;
		}
		
		/**
		 * Answers sendMessage from a plugin reply. A JSON extra_params is sent as an object with
		 * ret "0" added; any other text is sent as the ret value, and a missing one as "".
		 * Example: {"a":1} reaches the page with a, ret "0" and the ids, while "done" arrives as
		 * ret "done". Only five-part ids are answered, and errors are dropped.
		 */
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
		
		/**
		 * Replies with the token and the result code as a string ret, for the six-part ids from
		 * getActToken. A missing result code sends "-1".
		 */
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
		
		/**
		 * The session_id is split on "|". Five parts come from the state, key, login, logout and
		 * face calls, and are answered here according to the first part. Six parts come from
		 * getActToken and lead to an msg_h5_acttoken broadcast or a "none" reply.
		 */
		private void doOnQQLoginCallback(Intent intent) {
			String mixSessionId = intent.getStringExtra("session_id"); 
			int retCode = intent.getIntExtra("result_code",0);
			Bundle outBundle = intent.getBundleExtra("out_bundle");
			
			Log.d("WebUIView","[w_v]doOnQQLoginCallback(), " + mixSessionId + " " + " retCode: " + retCode);
			
			String[] items = mixSessionId.split("\\|");
			
			if (items.length == 5) {
				String sessionId = items[3];
				String callbackId = items[4];
				
				// A non-zero result_code, or a missing out_bundle below, is answered with just
				// that code or -1.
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
				
				// ret starts as the result code 0. The key, login and logout branches replace it
				// with the bundle's result.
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
				    // For getMainAccountInfo only the main account record counts: "online" with
				    // account id and token when it is present, "none" otherwise.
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
					    // For the two login-state calls, the main record's qq or wx entry is used
					    // when present, and the bundle's account_info otherwise. A missing entry
					    // or a wrong account type gives "none".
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
		        		    	// Status 0 gives "online", and 1 and 2 give "offline". Any other
		        		    	// status leaves state null, so no state key is sent.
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
     			   
	        		// Only non-null fields are added, so a field the bundle lacks is simply absent
	        		// from the reply.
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
	        		
	        		// Only the first token is sent. An unknown token_type throws in getKeyTypeName
	        		// before any field is added, so the reply then has ret 0 but no key.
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
	        		// ret carries the bundle result: 0 is success with uin, openid and name, 1 is
	        		// cancel, and any other value is a failure.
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
	        		// On success the face bytes go out Base64-encoded under avatar, and faceUrl is
	        		// added when it is non-empty.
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
				// Injected directly rather than through doCallback, because the object already
				// holds sessionId and callbackId.
				if (mWebUIViewHelper.mWebView != null) {
		        	mMainHandler.post(new Runnable() {
		        		@Override
		        		public void run() {
		        			// escape for embedding in a single-quoted JS string literal
		        			if (mWebUIViewHelper.mWebView != null)	
		        			   mWebUIViewHelper.mWebView.loadUrl(String.format("javascript:handleMessageFromTcs('onCallback', '%s')",
		        					   toJsLiteral(resultJSON)));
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
			    
			    // A main account record turns the request into an msg_h5_acttoken broadcast
			    // carrying account id, token and the six-part id. handleActTokenCallback answers
			    // when an acttoken callback returns that id. Without a record the page gets ret -1
			    // and state "none".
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
    		        					   toJsLiteral(resultJSON)));
    		        		}
    		        	});
    				}
        		}
			}
		}
		
		/**
		 * Returns the value, or null after sending an error reply. With allowEmpty false, an empty
		 * value also gets an error but returns "", so callers test with isEmptyEx before replying,
		 * to avoid a second reply.
		 */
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
			// Wraps a name as {"eventName": name}. A null name is sent as "null".
			JSONObject resultJSON = new JSONObject();
            try {
            	resultJSON.put("eventName", "" + eventName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
    		doBroadcast(resultJSON);
		}
		
		/**
		 * Events go through handleMessageFromTcs('event:broadcast', ...). The method is public so
		 * onResume can send one.
		 */
		public void doBroadcast(final JSONObject resultJSON) {
			if (mWebUIViewHelper.mWebView != null) {
	        	mMainHandler.post(new Runnable() {
	        		@Override
	        		public void run() {
	        			// escape for embedding in a single-quoted JS string literal
	        			if (mWebUIViewHelper.mWebView != null)
	        			   mWebUIViewHelper.mWebView.loadUrl(String.format("javascript:handleMessageFromTcs('event:broadcast', '%s')",
	        					   toJsLiteral(resultJSON)));
	        		}
	        	});
			}
		}
		
		/**
		 * Overload for plain values without a listener. Example: true is sent as ret "true", and 0
		 * as "0".
		 */
		private void doCallback(final String sessionId, final int callbackId, final Object retObj) {
			doCallback(sessionId, callbackId, retObj, null);
		}
		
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

        /**
         * These ids are the numbers listed in the permission file's allow and not-allow fields.
         * Renumbering an entry changes which configured rules grant it. A name missing here is
         * answered with VALUE_NO_API.
         */
        private Map<String, Integer> loadJsApiMap()
        {
            Map<String, Integer> map = new HashMap<>();
            // The ids also serve as report values. invoke reports mJSApiMap.get(name) for most
            // calls, and launch3rdApp starts its report with "1300".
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

        /**
         * Each element provides data1 as the host suffix, and data2 / data3 as comma-separated
         * allow and not-allow ids. Example: data2 " 500, ,501" gives [500, 501], because items are
         * trimmed and blanks are skipped.
         */
        private List<PermControlModel> loadPermControl()
        {
            // fileId is passed to the loader in the string form UpdateConfig.intToString gives. A
            // missing or empty file falls through to the default rule below.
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
                        // data1 is used as written. No trimming or case change is applied to the
                        // suffix, while the ids are trimmed.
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
                            mWebUIViewHelper.mWebView.loadUrl(String.format("javascript:handleMessageFromTcs('onCallback', '%s')", toJsLiteral(resultJSON)));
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
                            mWebUIViewHelper.mWebView.loadUrl(String.format("javascript:handleMessageFromTcs('onCallback', '%s')", toJsLiteral(jsonObj)));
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
                            // Error replies carry the message in err_msg and have no ret field.
                            resultJSON.put("err_msg", "" + errMsg);
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                        if (mWebUIViewHelper.mWebView != null)
                        {
                            mWebUIViewHelper.mWebView.loadUrl(String.format("javascript:handleMessageFromTcs('onCallback', '%s')", toJsLiteral(resultJSON)));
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
            // Arguments reach the target view as arg_str1, arg_str2, arg_int1 and arg_int2 in the
            // extras bundle.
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

        /**
         * Returns -1 before the template exists, otherwise 0 at once. The visibility changes later
         * on the main thread.
         */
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

    /**
     * False for a null name or when the SystemInfoService is unavailable. Otherwise the service
     * decides.
     */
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

    // WeChat 6.0.2 does not report the share result back
    private boolean isWxWillCallback()
    {
        // An uninstalled package gives "0.0.0", which does not contain the substring, so the
        // result is true.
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
                // Each share gets its own transaction, built from "webview" and a new callback id.
                // The receiver matches the response's "k.ts" extra against it.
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

    /** 回调的静态id */
    private static int sWVCallbackId = 0;
    /** 本进程的session id */
    private static final String sWVSessionId = "WVSession_" + System.currentTimeMillis();

    /**
     * Builds the corner popup menu from mMenuItemsVisibilityFlag each time it is shown, and
     * handles the share, copy, browser and refresh items.
     */
    private class OnTopRightButtonClickListner extends OnClickListenerForPopupMenu {


        /**
         * 截图分享
         */
        private void captureAndShare() {
            Log.i("WebUIView", "[wv_share]captureAndShare()");
            if(mWebUIViewHelper.mWebView == null) {
                return;
            }

            // Title and URL are read on the calling thread before the capture is posted. Nulls
            // become "", and the description is formatted from the title.
            final String title = mWebUIViewHelper.mWebView.getTitle();
            final String url = mWebUIViewHelper.mWebView.getUrl();

            final String ftitle = title == null ? "" : title;
            final String furl = url == null ? "" : url;
            final String fdesc = String.format(mContext.getResources().getString(R.string.wv_share_desc_format), ftitle);

            // 将耗时的截屏工作放在工作线程
            mWorkHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        FeatureUtil.reportAction(FakePi.getInstance().getPluginContext(), 260736, 4);

                        //WebView的截屏工作如果出异常，不会影响分享
                        Bitmap bitmap = null;
                        try {
                            View webpageView = mWebUIViewHelper.mWebView;
                            webpageView.setDrawingCacheEnabled(true);
                            webpageView.buildDrawingCache();
                            // The drawing cache is copied so the shared bitmap does not depend on
                            // the cache buffer. If getDrawingCache() returns null, the throw is
                            // caught below and the default image is used.
                            bitmap = webpageView.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
                            Log.i("WebUIView", "[wv_share]bitmap w: " + bitmap.getWidth() + " h: " + bitmap.getHeight());
                        }
                        catch(Throwable e) {
                            Log.w("WebUIView", "[wv_share]capture screen exception: " + e.getMessage(), e);
                        }
                        if(bitmap == null) {
                            // 截图失败, 使用默认图片
                            bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pic_empty);
                        }

                        final Bitmap fbitmap = bitmap;
                        final ShareUtil.ShareCallback fcallback = new ShareUtil.ShareCallback() {
                            @Override
                            public void onSuccess() {
                                Log.i("WebUIView", "[wv_share]share by user succ");
                            }

                            @Override
                            public void onError(int nErrCode) {
                                Log.w("WebUIView", "[wv_share]share by user failed: " + nErrCode);
                            }
                        };

                        // The share dialog is a view, so it is posted to the main looper rather
                        // than shown from the worker thread.
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                showShareDlg(true, ftitle, fdesc, furl, null, fbitmap, fcallback);
                            }
                        });
                    } catch (Exception e) {
                        Log.e("WebUIView", "[wv_share]captureAndShare: ", e);
                    }
                }
            });
        }

        @Override
        protected void initPopupMenuBeforeShown() {
            // Items are rebuilt on every showing, so changes to the flag or to the installed share
            // apps show up the next time.
            super.initPopupMenuBeforeShown();

            // Example: flag 0xffff on a network page with share apps installed gives share, copy
            // link, open in browser and refresh at indexes 0 to 3. Flag 16 gives refresh alone at
            // index 0.
            final PbPopupMenu popupMenu = getPopupMenu();
            popupMenu.removeAllItem();

            // 菜单项index
            int nIndex = 0;

            // 根据页面类型确定可见的菜单项
            if (!WebViewUtil.isEmptyEx(mCurUrl) && (isDemoUrl(mCurUrl) || URLUtil.isNetworkUrl(mCurUrl))) {
                // Any of bits 0x20, 1 or 2 enables sharing. The item is still left out when no
                // share target is installed.
                if ((mMenuItemsVisibilityFlag & 0x20) != 0 ||
                        (mMenuItemsVisibilityFlag & 1) != 0 ||
                        (mMenuItemsVisibilityFlag & 2) != 0) {
                    List<ShareUtil.ShareInfo> infos = mShareUtil.getInstallState();
                    // 没有可用的分享方式，干脆不显示
                    if (infos != null && !infos.isEmpty()) {
                        popupMenu.addItem(nIndex, mContext.getResources().getString(R.string.wv_share_for_friend), mContext.getResources().getDrawable(R.drawable.icon_sharefriend), false, new View.OnClickListener() {
                            @Override
                            public void onClick(View payload) {
                                popupMenu.dismiss();
                                captureAndShare();
                            }
                        });

                        ++nIndex;
                    }
                }

                // Bit 4 adds copy link, bit 8 adds open in browser and bit 0x10 adds refresh.
                if ((mMenuItemsVisibilityFlag & 4) != 0) {
                    popupMenu.addItem(nIndex, mContext.getResources().getString(R.string.wv_copy_link), mContext.getResources().getDrawable(R.drawable.icon_copy), false, new View.OnClickListener() {
                        @Override
                        public void onClick(View payload) {
                            popupMenu.dismiss();

                            if(mWebUIViewHelper.mWebView != null)
                            {
                                // 获得剪切板
                                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                if (cmb != null) {
                                    String url = mWebUIViewHelper.mWebView.getUrl();
                                    url = url == null ? "" : url;
                                    // A null page URL is copied as an empty string.
                                    cmb.setText(url);
                                    // UI提示复制到剪切板成功
                                    QToast.ShowShortToast(getActivity(), mContext.getResources().getString(R.string.wv_copy_link_succ));

                                    Log.i("WebUIView", "click board content: " + cmb.getText());
                                }
                            }
                            FeatureUtil.reportAction(FakePi.getInstance().getPluginContext(), 260409, 4);
                        }
                    });
                    ++nIndex;
                }

                if ((mMenuItemsVisibilityFlag & 8) != 0) {
                    popupMenu.addItem(nIndex, mContext.getResources().getString(R.string.wv_open_in_browser), mContext.getResources().getDrawable(R.drawable.icon_browser), false, new View.OnClickListener() {
                        @Override
                        public void onClick(View payload) {
                            popupMenu.dismiss();

                            if(mWebUIViewHelper.mWebView != null)
                            {
                                try {
                                    String url = mWebUIViewHelper.mWebView.getUrl();
                                    url = url == null ? "" : url;
                                    // A failure to open the external browser shows a toast and is
                                    // logged.
                                    SoftwareUtil.gotoOutBrowser(mContext, url, "6", 0);
                                }
                                catch (Exception e) {
                                    QToast.ShowLongToast(mContext, R.string.wv_open_sys_browser_fail);
                                    Log.e("WebUIView", "gotoOutBrowser: " + e);
                                }
                            }
                            FeatureUtil.reportAction(FakePi.getInstance().getPluginContext(), 260411, 4);
                        }
                    });
                    ++nIndex;
                }

                if ((mMenuItemsVisibilityFlag & 0x10) != 0) {
                    popupMenu.addItem(nIndex, mContext.getResources().getString(R.string.wv_refresh), mContext.getResources().getDrawable(R.drawable.icon_freshen), false, new View.OnClickListener() {
                        @Override
                        public void onClick(View payload) {
                            popupMenu.dismiss();

                            if(mWebUIViewHelper.mWebView != null)
                            {
                                //当前已经是错误页
                                if(mWebUIViewHelper.mFailMsgView != null && mWebUIViewHelper.mFailMsgView.isShown()){
                                    mWebUIViewHelper.mWebView.clearView();
                                    mWebUIViewHelper.mFailMsgView.setVisibility(View.INVISIBLE);
                                }
                                mWebUIViewHelper.mWebView.reload();
                                // Clears the first-event flags so the reloaded page records its
                                // load events again.
                                resetNetworkTag(); // 网络监测辅助数据重置
                            }
                            FeatureUtil.reportAction(FakePi.getInstance().getPluginContext(), 260410, 4);
                        }
                    });
                    ++nIndex;
                }
            }
            else {
                // An empty mCurUrl, or a page that is neither a network URL nor a demo page, gets
                // at most the refresh item.
                Log.i("WebUIView", "!networkUrl, only refresh btn is visible");
                if ((mMenuItemsVisibilityFlag & 0x10) != 0) {
                    popupMenu.addItem(nIndex, mContext.getResources().getString(R.string.wv_refresh), mContext.getResources().getDrawable(R.drawable.icon_freshen), false, new View.OnClickListener() {
                        @Override
                        public void onClick(View payload) {
                            popupMenu.dismiss();
                            if(mWebUIViewHelper.mWebView != null)
                            {
                                mWebUIViewHelper.mWebView.reload();
                                resetNetworkTag(); // 网络监测辅助数据重置
                            }
                            FeatureUtil.reportAction(FakePi.getInstance().getPluginContext(), 260410, 4);
                        }
                    });
                    ++nIndex;
                }
            }
        }

        @Override
        protected PbPopupMenu createPopupMenu() {
            PbPopupMenu mPopupMenu = new PbPopupMenu(mContext, R.drawable.bg_popup_menu_top);
            return mPopupMenu;
        }
    }

    /**
     * 根据分享的URL图片地址以获得图片
     * @param imageUrl
     * @return
     */
    public static File getImageByUrl(String imageUrl) {
        // Files are named from the URL's hash, so two URLs with the same hashCode share one cache
        // entry, as "Aa" and "BB" would.
        File cachedir = new File(Const.CACHE_WEBPAGE_IMG_PATH);

        // The file name comes from String.hashCode(), and a negative hash gets a trailing "_". For
        // example, hash 123 maps to "123.imgf" and hash -123 maps to "-123_.imgf".
        int hashcode = imageUrl.hashCode();
        String hashstr;
        if(hashcode >= 0) {
            hashstr = "" + hashcode;
        }
        else {
            hashstr = "" + hashcode + "_";
        }

        File tempFile = new File(cachedir, hashstr + ".temp");
        File cacheFile = new File(cachedir, hashstr + ".imgf");

        // A cache hit returns before the URL and storage checks, so any URL whose cached file
        // already exists is served.
        if(cacheFile.exists()) {
            return cacheFile;
        }

        if(!URLUtil.isNetworkUrl(imageUrl)) {
            Log.w("WebUIView", "getImageByUrl: not a networkUrl: " + imageUrl);
            return null;
        }

        //判断sd卡是否存在
        boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        if(!sdCardExist) {
            Log.w("WebUIView", "sdcard unmounted");
            return null;
        }

        InputStream is = null;
        FileOutputStream fos = null;
        // The body is written to the ".temp" file and only renamed to ".imgf" after a 200
        // response, so a partial download is never seen as a cache hit.
        try {
            // 保证下载的临时文件不存在
            if(tempFile.exists()) {
                tempFile.delete();
            }

            tempFile.getAbsoluteFile().getParentFile().mkdirs();
            tempFile.createNewFile();

            //1.构造一个URL对象
            URL url = new URL(imageUrl);

            //2.获得一个HttpURLConnetion对象
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            //3.设置请求参数,必须在连接前设置,否则无效
            conn.setConnectTimeout(5 * 1000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);// 注意此处开了输入

            //4.获得相应的状态码
            int code = conn.getResponseCode();

            // A non-200 response leaves the temp file empty. It is deleted at the end, and null is
            // returned.
            if(code == 200){

                //5.获得输入流
                is = conn.getInputStream();
                fos = new FileOutputStream(tempFile);

                byte[] buffer = new byte[1024];
                int len = 0;
                while((len = is.read(buffer)) != -1){
                    fos.write(buffer,0, len);
                }

                fos.flush();
            }

            // 下载成功
            if(code == 200 && tempFile.renameTo(cacheFile))
            {
                // 删除临时文件
                tempFile.delete();

                return cacheFile;
            }
        }
        catch (Exception e) {
            Log.e("WebUIView", "getImageByUrl: " + e);
        }
        finally{
            try{
                if(is !=null){
                    is.close();
                }
            } catch (IOException e) {
                // do nothing
            }

            try {
                if(fos !=null){
                    fos.close();
                }
            } catch (IOException e) {
                // do nothing
            }
        }

        // 下载失败，删除临时文件
        if(tempFile.exists()) {
            tempFile.delete();
        }
        return null;
    }

    /**
     * 显示分享对话框
     * @param title
     * @param desc
     * @param link
     * @param imgUrl
     * @param imgBitmap
     * @param callback
     */
    private void showShareDlg(final boolean fromMenu,
                              final String title, final String desc, final String link, final String imgUrl,
                              final Bitmap imgBitmap, final ShareUtil.ShareCallback callback)
    {
        // Lists each installed share target in a dialog. With none installed, the callback gets
        // -101 and no dialog appears.
        final QListDialog listDialog = new QListDialog(getActivity());
        String shareFriend = getActivity().getResources().getString(R.string.share_for_friend_sms);
        listDialog.setTitle(shareFriend);
        listDialog.setListFixed(false);

        //设置list的data
        ArrayList<QSLLittleIconSingleTextItemModel> dataList = new ArrayList<QSLLittleIconSingleTextItemModel>();
        List<ShareUtil.ShareInfo> infos = mShareUtil.getInstallState();
        if(infos == null || infos.isEmpty()) {
            if(callback != null) {
                callback.onError(-101);
            }
            return;
        }

        Resources res = getActivity().getResources();
        for(final ShareUtil.ShareInfo info : infos) {
            //设置icon和text
            QSLLittleIconSingleTextItemModel model = new QSLLittleIconSingleTextItemModel(res.getDrawable(info.mAppIconId), info.mAppName);
            //设置icon的类型
            model.setIconSizeType(3);

            model.setTag(info);
            //设置监听器
            model.setItemClickListener(new IItemClickListener() {
                @Override
                public void onClick(BaseItemModel model, int index) {
                    //消失对话框
                    if (listDialog != null) {
                        listDialog.dismiss();
                    }

                    if (model == null) {
                        return;
                    }
                    ShareUtil.ShareInfo info = (ShareUtil.ShareInfo) model.getTag();
                    String fpkgName = info.minfo.activityInfo.packageName;
                    // Only this package is reported by share type, and only when the share came
                    // from the menu. It then goes through share2Weixin, passing isTimeLine.
                    if(fpkgName.equals("com.tencent.mm")) {
                        boolean isTimeLine = (info.mtype == ShareUtil.ShareInfoType.WeiXinTime);

                        // 上报分享到微信好友/朋友圈
                        if(fromMenu) {
                            if (isTimeLine) {
                                FeatureUtil.reportAction(FakePi.getInstance().getPluginContext(), 260406, 4);
                            } else {
                                FeatureUtil.reportAction(FakePi.getInstance().getPluginContext(), 260407, 4);
                            }
                        }

                        share2Weixin(title, desc, link, imgUrl, imgBitmap, isTimeLine, callback);
                    }
                    else {
                        // Other apps are handled on a new thread because getImageByUrl may
                        // download. imgFile stays null when imgUrl is empty or the download fails.
                        // The link is appended to the description text.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                File imgFile = null;
                                if(!WebViewUtil.isEmptyEx(imgUrl)) {
                                    imgFile = getImageByUrl(imgUrl);
                                }

                                mShareUtil.ShareNormalApp(info.minfo, title, desc + " 地址：" + link, imgBitmap, imgFile, callback);
                            }
                        }).start();

                    }
                }
            });

            // Every item is added in the order getInstallState() returned it. Each item's tag
            // holds its ShareInfo for the click handler.
            if(model != null) {
                dataList.add(model);
            }
        }

        //设置Positive按钮的文字和监听器
        String cancel = getActivity().getResources().getString(R.string.cancel);
        // The positive button only dismisses the dialog. No callback is made when the dialog is
        // cancelled this way.
        listDialog.setPositiveButton(cancel, new View.OnClickListener() {
            @Override
            public void onClick(View payload) {
                if (listDialog != null) {
                    listDialog.dismiss();
                }
            }
        });
        listDialog.setTextListData(dataList);

        listDialog.show();
    }

    /**
     * Sets all first-event flags back to false and starts a new, empty timing buffer.
     */
    private void resetNetworkTag() {
        mFirstPageFinish = false;
        mFirstProgressError = false;
        mFirstPageStarted = false;
        mFirstProgressChanged = false;
        // The head string from onPageFirstShow is kept; only the body restarts.
        mEntryTimeStrBody = new StringBuilder();
    }

    /**
     * 是否为需要进行权限控制的Demo地址
     * @param url
     * @return
     */
    private boolean isDemoUrl(String url) {
        // Exact string matches only, so a query or fragment makes the result false.
        if (url == null) {
            return false;
        }
        if(url.equals("file:///android_asset/demo.html")
                || url.equals("file:///sdcard/demo.html")) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Compares the model prefix case-insensitively.
     */
    public static boolean isOphone() {
        // Example: model "OMS1_6" lowercases to "oms1_6" and matches, so doOnCreate does not
        // enable zoom on it.
        if (Build.MODEL.toLowerCase().startsWith("oms")) {
            return true;
        }
        return false;
    }

    private static boolean isSupportTinManager() {
        // Requires SDK 19 or higher. The "MX" prefix test is case-sensitive.
        return SDKUtil.getSDKVersion() >= 19 && !Build.MODEL.startsWith("MX");
    }

    /**
     * Sets or clears the given bits in the window's layout flags and applies the changed
     * attributes. Example: on with flag 0x4 adds that bit and keeps the other flags.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucent(final int flag, final boolean on) {
        Window win = getActivity().getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= flag;
        } else {
            winParams.flags &= ~flag;
        }
        win.setAttributes(winParams);
    }

    /**
     * 通过一个session id创建一个混合的session id
     * @param type 类型
     * @param webSessionId 原始的session_id
     * @param webCallbackId 原始的callbackid
     * @return 新生成的混合的session_id
     */
    private static String createMixSessionId(String type, final String webSessionId, final int webCallbackId) {
        // Example: type "sendMessage", web session "WebSession_S", web callback 3 and new id 12
        // give "sendMessage|12|WVSession_T|WebSession_S|3". The receivers split on "|" and read
        // parts 3 and 4 back, so a "|" inside webSessionId changes the part count and the reply is
        // not matched.
        int nCallbackId = createCallbackId();
        StringBuilder newSessionId = new StringBuilder();
        newSessionId.append(type);
        newSessionId.append("|").append(nCallbackId);
        newSessionId.append("|").append(sWVSessionId);
        newSessionId.append("|").append(webSessionId);
        newSessionId.append("|").append(webCallbackId);
        return newSessionId.toString();
    }

    /**
     * 上报带字符串的信息
     * @param strMsg
     */
    private void reportString(String strMsg) {
        // Sends one string under report id 261186. Callers pass the API's map id, sometimes with a
        // suffix.
        ArrayList<String> strValues = new ArrayList<String>();
        strValues.add(strMsg);
        FeatureUtil.reportString(FakePi.getInstance().getPluginContext(), 261186, strValues, 4);
    }

    /**
     * Returns ids from 1 to Integer.MAX_VALUE - 1 and never 0: when the counter is at MAX_VALUE -
     * 1 it is reset to 0 before the increment, so the next id is 1 again. Every reader and writer
     * of sWVCallbackId must lock WebView.class, or two callers can get the same id.
     */
    private static int createCallbackId() {
        int nRet = 0;
        // 保证int绕回问题
        synchronized (WebView.class) {
            // Example: at MAX_VALUE - 1 the counter is reset to 0 and this call returns 1. At 5 it
            // returns 6.
            if(sWVCallbackId + 1 == java.lang.Integer.MAX_VALUE) {
                sWVCallbackId = 0;
            }
            ++sWVCallbackId;
            nRet = sWVCallbackId;
        }
        return nRet;
    }
}
