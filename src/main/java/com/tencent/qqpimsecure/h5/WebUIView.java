package com.tencent.qqpimsecure.h5;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;

import com.meri.common.FakePi;
import com.tencent.qqpimsecure.R;
import com.tencent.server.base.BasePiApplication;
import com.tencent.server.base.QQSecureApplication;
import com.tencent.server.fore.SafeDownloadActivity;
import com.tencent.server.task.ShareUtil;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import meri.util.FeatureUtil;
import meri.util.JumpBelnoNorSecureUtil;
import meri.util.ProductAdapter;
import meri.util.WxApiImpl;

import org.json.JSONException;
import org.json.JSONObject;
import pelmelix.common.utils.Log;
import pelmelix.common.utils.SDKUtil;
import uilib.frame.BasePage;
import uilib.frame.BaseTemplate;
import uilib.frame.UIConfig;
import uilib.templates.EmptyTemplate;

public class WebUIView extends BasePage implements View.OnClickListener {
    private static final String TAG = "WebUIView";

    private static final String JS_LIB_NAME = "jsapi.js";
    private static String SCHEME = "https";
    private static String SECURE_USERAGENT = "WeSecure";
    private Context mContext;
    
    private EmptyTemplate mPageTemplate;

    private WebUIViewHelper mWebUIViewHelper;

    private OnClickListenerForPopupMenu mOnTopRightButtonClickListner;

    private boolean mIsLeftTopBackBtn = false;
    private boolean mIsLeftCloseBtn = false;

    private String mCurUrl = null;
    private String mTopRightRedirectUrl = null;
    private String mDownLoadUrl = null;

    private WxApiImpl mWWxApiImpl = null;

    private Handler mWorkHandler = null;
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    private HandlerThread mHandlerThread = null;

    private AndroidApiFroJS mAndroidApiFroJS = null;
    private ShareUtil mShareUtil = null;
    
    private boolean mIsReceivedError = false;

    private boolean mCATrust = true;
    private boolean mRedirect = false;

    private boolean mIsTransparent;

    private int mMenuItemsVisibilityFlag = 16;
    private int mMenuItemsVisibilityFlagSetByClient = 16;

    public static final int FILECHOOSER_RESULTCODE = 100;
    private UploadHandler mUploadHandler;

    private int mPreviewId = -1;

    private String mErrTitleWording;
    private String mErrpageWording;
    
    private boolean mFirstPageFinish = false;
    private boolean mFirstProgressError = false;
    private boolean mFirstProgressChanged = false;
    private boolean mFirstPageStarted = false;
    
    private String mNetWorkTag;
    private StringBuilder mEntryTimeStrHead = new StringBuilder();
    private StringBuilder mEntryTimeStrBody = new StringBuilder();

    private boolean mNeedReport = false;
    private int mReportAdPosition = -1;
    private String mExtraUrl = null;
    private long mStarTime = -1;
    private int mErrorCode = 0;

    private String mCustomJsPath;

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

                    Intent broadcastIntent = new Intent("qqpimsecure.action.msg.download_listener");
                    broadcastIntent.putExtra("extra_params", url);
                    mContext.sendBroadcast(broadcastIntent, "com.tencent.qqsecure.INNER_BROCAST");
                } else {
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
    
    public WebUIView(Context context) {
        super(context);  
        mContext = context;
        mShareUtil = new ShareUtil(context);
    }
    
    @Override
    public BaseTemplate createTemplate() {
        Log.i(TAG, "createTemplate");

        mMenuItemsVisibilityFlagSetByClient = getActivity().getIntent().getIntExtra(
                "xCI79Q", 16);
        mMenuItemsVisibilityFlag = mMenuItemsVisibilityFlagSetByClient;

        mIsLeftTopBackBtn = getActivity().getIntent().getBooleanExtra(
                "extra_is_lefttop_back_btn", false);
        
        String titleText = getActivity().getIntent().getStringExtra("HMt1KQ");
        if (null == titleText) {
            titleText = "";
        }

        mPageTemplate = new EmptyTemplate(mContext);
        return mPageTemplate;
    }

    @Override
    protected View createContentView() {
        Log.i(TAG, "createContentView");

        View contentView = null;
        try {
            mIsTransparent = getActivity().getIntent().getBooleanExtra("extra_status_transparent", false);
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

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate(), activity: " + getActivity() + " view: " + this);

        if (getContentView() == null) {
            getActivity().finish();
            return;
        }

        mWebUIViewHelper = new WebUIViewHelper(getActivity(), getContentView());
        mNeedReport = getActivity().getIntent().getBooleanExtra("extra_need_report", false);
        mReportAdPosition = getActivity().getIntent().getIntExtra("extra_report_ad_position", -1);
        mCustomJsPath = getActivity().getIntent().getStringExtra("extra_custom_js");

        initViewEvent();

        if (mWebUIViewHelper.mWebView == null) {
            Log.e(TAG, "onCreate(), mWebView is null, finish self");
            getActivity().finish();
            return;
        }

        parseJsonInParams();
        initForThemeColor();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (mAndroidApiFroJS != null) {
                JSONObject resultJSON = new JSONObject();
                resultJSON.put("eventName", "onResume");
                mAndroidApiFroJS.doBroadcast(resultJSON);
            }
        } catch (JSONException e) {
        }
    }

    private void initViewEvent() {
        mTopRightRedirectUrl = getActivity().getIntent().getStringExtra(
                "extra_right_top_url");

        boolean isLeftCloseBtn = getActivity().getIntent().getBooleanExtra(
                "extra_is_left_close_btn", false);

        try {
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
            if (mIsLeftTopBackBtn) {
                mIsLeftCloseBtn = isLeftCloseBtn;
            } else {
                mWebUIViewHelper.setLeftTopDrawable(getActivity().getResources()
                        .getDrawable(R.drawable.webview_lefttop_selector));
            }
        } catch (Exception e) {
            Log.w(TAG, "setRightTopDrawable: " + e);
        }

        boolean hideRightTopBtn = getActivity().getIntent().getBooleanExtra("XF0wBA", false);
        if (hideRightTopBtn){
            mWebUIViewHelper.setRightTopImageVisible(false);
        } else {
            mWebUIViewHelper.setRightTopImageVisible(true);
        }

        mWebUIViewHelper.mRightTopImageView.setOnClickListener(this);
        mWebUIViewHelper.mLeftCloseImageView.setOnClickListener(this);
        mWebUIViewHelper.mLeftTopImageView.setOnClickListener(this);
        mOnTopRightButtonClickListner = new OnTopRightButtonClickListner();
        mWebUIViewHelper.mFailMsgView.setOnClickListener(this);
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_failmsg) {
            if (mWebUIViewHelper.mWebView != null) {
                clearView();
                mWebUIViewHelper.mWebView.reload();
                resetNetworkTag();
            }

        } else if (id == R.id.right_top_imagebutton) {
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

    private void clearView() {
        if (mWebUIViewHelper.mFailMsgView != null
                && mWebUIViewHelper.mFailMsgView.isShown()) {
            mWebUIViewHelper.mWebView.clearView();
            mWebUIViewHelper.mFailMsgView.setVisibility(View.INVISIBLE);
        }
    }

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
        getActivity().setIntent(intent);
    }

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
            if ((url != null) && url.equals("file:///sdcard/demo.html")) {
                File file = new File("/sdcard/demo.html");
                if (!file.exists()) {
                    Log.e(TAG, "load assets/demo.html");
                    url = "file:///android_asset/demo.html";
                }
            }

            if (url != null && mWebUIViewHelper.mWebView != null) {
            	Log.i(TAG, "loadUrl: " + url);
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

    private void setMenuItemVisibility(int item, boolean enabled) {
        if (enabled)
            mMenuItemsVisibilityFlag |= item;
        else
            mMenuItemsVisibilityFlag &= ~item;
        Log.i(TAG, "mMenuItemsVisibilityFlag: " + Integer.toBinaryString(mMenuItemsVisibilityFlag));
    }
    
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

        mNetWorkTag = getActivity().getIntent().getStringExtra("extra_network_tag");
        
        if(!TextUtils.isEmpty(mNetWorkTag)){
            mEntryTimeStrHead.append("0-").append(mNetWorkTag);
        }
        
        if(!TextUtils.isEmpty(mNetWorkTag)){
            long time = System.currentTimeMillis();
            mEntryTimeStrHead.append(",").append("1-").append(String.valueOf(time));
        }
        
        doOnCreate();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void doOnCreate() {
        Log.i(TAG, "doOnCreate");
        try {
            mHandlerThread = new HandlerThread("webview-work", -2);
            mHandlerThread.start();
            mWorkHandler = new Handler(mHandlerThread.getLooper());

            mWebUIViewHelper.mWebView.setDownloadListener(mDownloadListener);
            mWebUIViewHelper.mWebView.setWebViewClient(new MyWebViewClient());
            mWebUIViewHelper.mWebView.setWebChromeClient(new MyWebChromeClient());
            mWebUIViewHelper.mWebView.getSettings().setJavaScriptEnabled(true);
            mWebUIViewHelper.mWebView.getSettings().setDatabaseEnabled(true);
            mWebUIViewHelper.mWebView.getSettings().setDomStorageEnabled(true);
            mWebUIViewHelper.mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

            setUserAgent();
            if (!isOphone()) {
                mWebUIViewHelper.mWebView.getSettings().setSupportZoom(true);
                mWebUIViewHelper.mWebView.getSettings().setBuiltInZoomControls(true);
            }

            mWWxApiImpl = new WxApiImpl(getActivity());
            mAndroidApiFroJS = new AndroidApiFroJS();
            mAndroidApiFroJS.init();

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
        init();

        Log.i(TAG, "doOnCreate end");
    }
    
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
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (gotoMainPage()) {
                return true;
            }           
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
    
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FILECHOOSER_RESULTCODE && null != mUploadHandler) {
            mUploadHandler.onResult(resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
}
