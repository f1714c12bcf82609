/*
 * Wraps a WeChat SDK IWXAPI handle to share images and web pages to a chat or the timeline, open a
 * WeChat webview, and check install and API support. The constructor picks an app ID from the host
 * package and the debug flag, creates the API handle and registers that ID, and the sharing and
 * query methods rely on that setup. A share builds a WXMediaMessage, attaches a PNG thumbnail that
 * getMaxWeixinThumbData shrinks below 32K, tags the request with a transaction string and sends
 * it.
 */
package meri.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelbiz.OpenWebview;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.server.base.BasePiApplication;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享接口封装
 */
public class WxApiImpl implements IWXAPIEventHandler {

	/**
	 * getWXAPPID compares the host package with this name to choose the single-product pair of app
	 * IDs.
	 */
	private static final String WIFIMANAGER_PKG = "com.tencent.wifimanager";
	private static final String WXAPPID = "YOUR_WX_APP_ID";
	private static final String TEST_WXAPPID = "YOUR_TEST_WX_APP_ID";
	
	private static final String WXAPPID_SINGLEPRODUCT = "YOUR_SINGLEPRODUCT_WX_APP_ID";
	private static final String TEST_WXAPPID_SINGLEPRODUCT = "YOUR_TEST_SINGLEPRODUCT_WX_APP_ID";
	
	
	public static final String MODEL_WEBVIEW = "webview";
	
	//通知
	public static final String ACTION_WX_RESP = "action_wx_resp";
	//transaction
	public static final String KEY_TRANSACTION = "k.ts";
	//错误码
	public static final String KEY_ERR_CODE = "k.ec";

	private IWXAPI mWxApi;

	public WxApiImpl(Context ctx) {
		final String APP_ID = getWXAPPID(ctx);

		mWxApi = WXAPIFactory.createWXAPI(ctx, APP_ID);
		// Registration goes through mWxApi, so it must come after createWXAPI.
		registerApp(APP_ID);
	}

	/**
	 * Both callbacks are empty, so requests and responses passed to this handler are ignored.
	 */
	@Override
	public void onReq(BaseReq arg0) {
	}

	@Override
	public void onResp(BaseResp resp) {
	}

	/**
	 * @param title
	 * @param description
	 * @param bitmap
	 * @param timeLine true分享到朋友圈，false分享给好友
	 */
	public void doShareImg(String title, String description, Bitmap bitmap, boolean timeLine) {
		//init
		WXMediaMessage message = null; 
		SendMessageToWX.Req localReq = new SendMessageToWX.Req();

		//set content
		WXImageObject webObject  = new WXImageObject();
		// The full-size PNG is taken before the thumbnail is built, because getMaxWeixinThumbData
		// may recycle this same bitmap.
		webObject.imageData = bitmap2PngBytes(bitmap);
		message = new WXMediaMessage(webObject);

		message.title = title;
		message.description = description;
		byte[] bt = getMaxWeixinThumbData(bitmap);
		message.thumbData = bt;
		//init extras
		localReq.transaction = buildTransaction(null, null);
		localReq.message = message;
		// true sends to the timeline and false to a single chat session.
		if(timeLine){
			localReq.scene = SendMessageToWX.Req.WXSceneTimeline;
		} else{
			localReq.scene = SendMessageToWX.Req.WXSceneSession;
		}

		//send
		mWxApi.sendReq(localReq);
	}


	public void doShareUrl(String title, String description, String url, Bitmap bitmap, boolean timeLine) {
		// Passes a fresh transaction; the six-argument form also builds one itself when given
		// null.
		doShareUrl(title, description, url, bitmap, timeLine, buildTransaction(null, null));
	}
	
	public boolean gotoWebView(String url) {
		OpenWebview.Req req = new OpenWebview.Req();
		req.url = url;
		// Returns sendReq's result for an OpenWebview request that carries only the URL.
		return mWxApi.sendReq(req);
	}
	

	public void doShareUrl(String title, String description, String url, Bitmap bitmap, boolean timeLine, String transaction) {
		transaction = transaction != null ? transaction : buildTransaction(null, null);
		
		WXMediaMessage message = null; 
		SendMessageToWX.Req localReq = new SendMessageToWX.Req(); 
		WXWebpageObject webObject  = new WXWebpageObject();
		webObject.webpageUrl = url;
		message = new WXMediaMessage(webObject);
		message.title = title;
		message.description = description;
		// A null bitmap gives an empty thumbnail array instead of failing.
		byte[] bt = getMaxWeixinThumbData(bitmap);
		message.thumbData = bt;

		//init extras
		localReq.transaction = transaction;
		localReq.message = message;
		if(timeLine){
			localReq.scene = SendMessageToWX.Req.WXSceneTimeline;
		} else{
			localReq.scene = SendMessageToWX.Req.WXSceneSession;
		}

		mWxApi.sendReq(localReq);
	}

	public boolean isWXAppInstalled(){
		return mWxApi.isWXAppInstalled();
	}

	public boolean isWXAppSupportAPI(){
		return mWxApi.isWXAppSupportAPI();
	}

	public boolean registerApp(String APP_ID) {
		return mWxApi.registerApp(APP_ID);
	}

	public boolean isWXAppSupportTimeLine(){
		int wxSdkVersion = mWxApi.getWXAppSupportAPI();
		// Compares the API level reported by the installed WeChat against a fixed minimum.
		return wxSdkVersion >= 0x21020001;
	}

	/**
	 * 用于build请求的transaction id
	 */
	public static String buildTransaction(final String model, final String modelInnernId) {
		// Null arguments become the text "null". Only the millisecond timestamp tells calls apart,
		// so two calls with the same arguments in the same millisecond return equal strings.
		return model + "|" + modelInnernId + "|" + System.currentTimeMillis();
	}

	//根据实际需求缩放图片
	public static Bitmap zoomImage(Bitmap bgimage, double newWidth,double newHeight) {  
		// 获取这个图片的宽和高  
		float width = bgimage.getWidth();  
		float height = bgimage.getHeight();  
		// 创建操作图片用的matrix对象  
		Matrix matrix = new Matrix();  
		// 计算宽高缩放率  
		float scaleWidth = (float) newWidth / width;  
		float scaleHeight = (float) newHeight / height;  
		// 缩放图片动作  
		matrix.postScale(scaleWidth, scaleHeight);  
		// Scales the whole source rectangle with filtering on and does not recycle the source.
		// Example: for a width of 720 and a newWidth of 101.25, scaleWidth is about 0.14.
		Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width, (int) height,matrix, true);  
		return bitmap;  
	} 


	/**
	 * func:将Bitmap转换成Byte
	 * */
	public static byte[] bitmap2PngBytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Android ignores the quality value of 100 for lossless PNG.
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	// 缩小图片直到PNG数据小于32K，作为微信缩略图
	public static byte[] getMaxWeixinThumbData(Bitmap bm) {
		if(bm == null) {
			return new byte[0];
		}

		// The limit is 32768 bytes, and 180 is the first target length for the longer side.
		double maxSize = 1024 * 32.0;
		double maxHeight = 180.0;

		byte[] bs = bitmap2PngBytes(bm);
		if(bs.length < maxSize)
			return bs;
		double suggestHeight;
		double suggestWidth;

		// Here height holds the width and width holds the height, and they are passed in
		// zoomImage's newWidth, newHeight order, so the aspect ratio is kept. Example: a 720x1280
		// bitmap gives temp 1280, scale about 7.11 and a first target of 101.25x180.
		int height = bm.getWidth();
		int width = bm.getHeight();
		int temp = height > width ? height : width;
		double scale = temp /maxHeight;
		suggestHeight = height / scale;
		suggestWidth = width / scale;

		bs = null;
		Bitmap newbitmap = null;  
		Bitmap bitmap = bm;
		// Each pass scales the current bitmap and recycles the previous one, which on the first
		// pass is the caller's bm. The target then shrinks by 10% until the PNG is under 32768
		// bytes.
		while(true) {
			newbitmap =  zoomImage(bitmap,suggestHeight,suggestWidth);
			if(bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
			bitmap = newbitmap;
			if(newbitmap != null) {
				bs = bitmap2PngBytes(newbitmap);
				if(bs.length < maxSize)
					break;
				suggestHeight *= 0.9;
				suggestWidth *= 0.9;
			}
			newbitmap = null;  
		}			
		return bs;
	}
	
	/**
	 * Picks one of four app IDs: the single-product pair when the package is WIFIMANAGER_PKG, the
	 * general pair otherwise, and within each pair the test ID when BasePiApplication reports a
	 * debuggable build.
	 */
	public static String getWXAPPID(Context context) {
		String pkg = context.getPackageName();
		if(WIFIMANAGER_PKG.equals(pkg)) {
			if(BasePiApplication.isDebuggable()) {
				return WxApiImpl.TEST_WXAPPID_SINGLEPRODUCT;
			} else {
				return WxApiImpl.WXAPPID_SINGLEPRODUCT;
			}
		} else {
			if(BasePiApplication.isDebuggable()) {
				return WxApiImpl.TEST_WXAPPID;
			} else {
				return WxApiImpl.WXAPPID;
			}
		}
	}

}
