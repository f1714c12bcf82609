package com.tencent.qqpimsecure.h5;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meri.common.FakePi;
import com.tencent.qqpimsecure.R;
import java.util.ArrayList;
import meri.util.FeatureUtil;
import meri.util.QDebugToast;

import org.json.JSONException;
import org.json.JSONObject;
import pelmelix.common.internal.utils.FileUtil;
import pelmelix.common.tcc.TccCryptor;
import pelmelix.common.utils.Log;
import uilib.frame.BasePage;

public class WebUIView extends BasePage
	implements View.OnClickListener
{
	// 可后退时是否显示左侧关闭按钮
	private boolean mIsLeftCloseBtn = false;
	private String mCurUrl = null;
	private String mDownLoadUrl = null;
	
	private WebUIViewHelper mWebUIViewHelper;

	private Handler mWorkHandler = null;
	private Handler mMainHandler = new Handler(Looper.getMainLooper());

	private AndroidApiFroJS mAndroidApiFroJS = null;
	// 是否网页加载出错
	private boolean mIsReceivedError = false;
	// 是否通过ca证书
	private boolean mCATrust = true;

	// 是否重定向
	private boolean mRedirect = false;

	private int mMenuItemsVisibilityFlag = 16;
	// menu的可见标记, 方便网页加载后恢复客户端的默认设置
	private int mMenuItemsVisibilityFlagSetByClient = 16;

	private Context mContext;
	private UploadHandler mUploadHandler;
	private String mErrTitleWording;
	private String mErrpageWording;

	private boolean mFirstPageFinish = false;	// 到达第一个页面
	private boolean mFirstProgressError = false;	// 显示错误页面
	private boolean mFirstProgressChanged = false;	// 第一次显示进度
	private boolean mFirstPageStarted = false;	// 开始读网页
	
	private String mNetWorkTag;	// 非空时记录页面加载各阶段的时间
	private StringBuilder mEntryTimeStrBody = new StringBuilder();
		
	private boolean mNeedReport = false;	// 是否需要上报
	private int mReportAdPosition = -1;	// 广告位置
	private String mExtraUrl = null;	// 广告链接
	private long mStarTime = -1L;	// 开始时间
	private int mErrorCode = 0;	//上报时的错误码
	
	private String mCustomJsPath;

	private class MyWebViewClient extends WebViewClient
	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			if (URLUtil.isNetworkUrl(url))
			{
				return false;
			}
			try
			{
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
			mCATrust = true;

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
				if (view != null && !mIsReceivedError)
				{
					String title = view.getTitle();
					title = (title == null) ? "" : title;
					mWebUIViewHelper.setTitleText(title);
					Log.d("WebUIView", "onPageFinished, set title: " + title);
				}

				Log.i("WebUIView", "not a download url, reset to client menu setting and loadJS");
				mMenuItemsVisibilityFlag = mMenuItemsVisibilityFlagSetByClient;

				new Thread(new Runnable()
				{
					@Override
					public void run()
					{
						loadJS();
					}
				}).start();
			}
			
			if (mIsLeftCloseBtn && mWebUIViewHelper.mWebView.canGoBack()) {	// 有退格时显示关闭按钮
				mWebUIViewHelper.setLeftCloseImageVisible(View.VISIBLE);
			}

			if (!mFirstPageFinish && !TextUtils.isEmpty(mNetWorkTag)) {
				mFirstPageFinish = true;
				long time1 = System.currentTimeMillis();
				mEntryTimeStrBody.append(",").append("5-").append(String.valueOf(time1));
			}
			
			try{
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
			mCATrust = false;
			super.onReceivedSslError(view, handler, error);
		}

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
	
	private byte[] encryData = null;
	private byte[] utfBytes = null;
	private String jsStr =  null;
	private String customJs = null;

	private static final String ARG_NAME_LOG_TYPE = "logType";
	private static final String ARG_NAME_SESSIONID = "sessionId";
	private static final String JS_LOG_ALERT = "alert";
	private static final String JS_LOG_CONSOLE = "console";
	private static final String JS_LOG_NONE = "none";
	private static final String JS_MSG_INIT = "javascript:handleMessageFromTcs('sys:init', '%s')";
	private static final String JS_MSG_CALLBACK = "javascript:handleMessageFromTcs('onCallback', '%s')";
	private static final String JS_MSG_BROADCAST = "javascript:handleMessageFromTcs('event:broadcast', '%s')";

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

							mWebUIViewHelper.mWebView.loadUrl("javascript:" + jsStr);

							JSONObject initJSON = new JSONObject();
							try
							{
								initJSON.put(ARG_NAME_LOG_TYPE, Log.isEnable() ? JS_LOG_ALERT : JS_LOG_CONSOLE);
								initJSON.put(ARG_NAME_SESSIONID, "WebSession_" + System.currentTimeMillis());
							}
							catch (JSONException e)
							{
								Log.w("WebUIView", "initJSON.put(): ", e);
							}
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

	private class MyWebChromeClient extends WebChromeClient
	{
		@Override
		public void onProgressChanged(WebView view, int progress)
		{
			if (!mFirstProgressChanged && progress > 0) {
				mFirstProgressChanged = true;
				if (!TextUtils.isEmpty(mNetWorkTag)) {
					long time1 = System.currentTimeMillis();
					mEntryTimeStrBody.append(",").append("3-").append(String.valueOf(time1));
				}
			}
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

			if (message == null)
			{
				return super.onJsConfirm(view, url, message, result);
			}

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

				if (result != null)
				{
					result.confirm();
				}

				return true;
			}
			else if (message.startsWith("#js_on#"))
			{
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
			callback.invoke(origin, true, false);
			super.onGeolocationPermissionsShowPrompt(origin, callback);
		}

	}

	private class AndroidApiFroJS implements IApiForJS
	{
		private static final String PLATFORM = "android";
		private static final String API_VERSION = "20160728";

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

		private class TipType {
			// 1 toast，2 浮层，3 定制
			private static final int TYPE_TOAST = 1;
			private static final int TYPE_FLOW_WINDOW = 2;
			private static final int TYPE_SPECIAL = 3;
			private static final int TYPE_NONE = -1;
		}

		private class GotoViewKey {
			private static final String VIEWID = "viewId";
			private static final String STR1 = "str1";
			private static final String STR2 = "str2";
			private static final String INT1 = "int1";
			private static final String INT2 = "int2";
			private static final String PKG = "pkg";
			private static final String FINISH_SELF = "finishSelf";
		}

		private class MenuItemsKey {
			private static final String SHARE = "share";
			private static final String SHARE_TIMELINE = "shareTimeline";	// 分享到朋友圈
			private static final String SHARE_FRIENDS = "shareFriends";	// 分享给朋友
			private static final String COPY_LINK = "copyLink";
			private static final String BROWSER = "browser";	// 浏览器

			private static final String REFRESH = "refresh";	// 刷新
		}

		private class SetThemeColorKey {
			private static final String STATUS_BAR = "statusBar";
			private static final String TITLE_BAR = "titleBar";
			private static final String NAVIGATION = "navigation";
		}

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

		private static final String ARG_NAME_SHOWABLE = "showable";
		private static final String ARG_NAME_TITLE = "title";
		private static final String ARG_NAME_PKGNAME = "pkgName";
		private static final String ARG_NAME_CERTMD5 = "certMd5";
		private static final String ARG_NAME_EVENTNAME = "eventName";

		// callback common
		private static final String CALLBACK_ARG_NAME_CALLBACKID = "callbackId";
		private static final String CALLBACK_ARG_NAME_ERR_MSG = "err_msg";
		private static final String CALLBACK_ARG_NAME_RET = "ret";
		private static final String CALLBACK_ARG_NAME_LATITUDE = "latitude";
		private static final String CALLBACK_ARG_NAME_LONGITUDE = "longitude";
		private static final String CALLBACK_ARG_NAME_SPEED = "speed";
		private static final String CALLBACK_ARG_NAME_ACCURACY = "accuracy";

		private static final String ERR_MSG_OK = "ok";  // 返回信息
		private static final String ERR_MSG_NOT_ALLOW = "access_control:not_allow";// 无权限
		private static final String ERR_MSG_FUNCTION_NOT_EXIST = "system:function_not_exist";
		private static final String ERR_MSG_ERR_PARAMS = "err_msg_err_params";
		private static final String ERR_MSG_PARAMS_NULL = "check_arg:params is null";
		private static final String ERR_MSG_TYPE_NULL = "check_arg:info_type is null";

		// permission related
		private static final int ERR_FUNC_ALLOW = 1;
		private static final int ERR_FUNC_NOT_ALLOW = 2;
		private static final int ERR_FUNC_NOT_EXIST = 3;

		private static final String EVENT_TIELE_CHANGE = "titleChange";
		private static final String EVENT_DOWNLOAD_CHANGE = "downloadChange";
		private static final String EVENT_ONRESUME = "onResume";
	}

}
