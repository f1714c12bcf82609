/*
 * Shares text and an optional JPEG through ACTION_SEND. getInstallState asks PackageManager for
 * activities that accept image/jpeg sends and keeps those from a fixed set of package names, in a
 * fixed order, with the two entries from one package gated by WxApiImpl checks. A ShareNormalApp
 * overload aimed at a package picks that package's first matching activity, then the ResolveInfo
 * overload builds an explicit intent, attaches the image as a file or a MediaStore URI, starts the
 * activity and reports to the ShareCallback.
 */
package meri.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.tencent.qqpimsecure.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import pelmelix.common.utils.Log;

public class ShareUtil {
	/**
	 * Used for package queries, the content resolver, the cache directory and starting the share
	 * activity.
	 */
	public Context mContext;

	public ShareUtil(Context ctx) {
		this.mContext = ctx;
	}

	public  enum ShareInfoType {
		WeiXinTime, Qzone, Weibo, WeiXinFriend, TBlog
	}

	/**
	 * A non-static inner class, so instances are made through a ShareUtil; it pairs the resolved
	 * activity with a display label and a drawable id.
	 */
	public class ShareInfo {
		public ShareInfoType mtype;
		public ResolveInfo minfo;
		public String mAppName;
		public int mAppIconId;

		public ShareInfo(ShareInfoType type, ResolveInfo info, String appName, int appIconId) {
			this.mtype = type;
			this.minfo = info;
			this.mAppName = appName;
			this.mAppIconId = appIconId;
		}
	}

	/**
	 * Negative codes passed to ShareCallback.onError.
	 */
	public interface ShareErrCode {
		int NO_SELECTED_APP = -100;
		int NO_SHARABLE_APP = -101;

		int WEIXIN_NOT_INSTALLED = -1000;
		int WEIXIN_NOT_SUPPORT = -1001;
		int WEIXIN_NOT_SUPPORT_TIMELINE = -1002;

		//分享没有返回结果，只有是否调用过startActivity
		int UNKNOWN = -999;
	}

	public interface ShareCallback {
		void onSuccess();
		void onError(int errCode);
	}

	/**
	 * 获取各应用安装情况 */
	public List<ShareInfo> getInstallState() {
		// An empty list, never null, is returned when no activity accepts image sends.
		List<ShareInfo> list = new ArrayList<ShareInfo>();
		PackageManager pm = mContext.getPackageManager();
		Intent sharePictureIntent = new Intent(Intent.ACTION_SEND);
		sharePictureIntent.setType("image/jpeg");
		List<ResolveInfo> appInfoList = pm.queryIntentActivities(sharePictureIntent ,PackageManager.MATCH_DEFAULT_ONLY);

		if (appInfoList == null || appInfoList.size() <= 0) {
			return list;	
		}


		ShareInfo weiboInfo = null;
		ShareInfo tblog = null;
		ShareInfo qzone = null;
		ShareInfo weixinFirend = null;
		ShareInfo weixinTime = null;

		// When one package has several matching activities, each later match overwrites the
		// earlier one, so the last resolved activity wins; one package here yields two entries
		// that share one ResolveInfo.
		for (ResolveInfo info : appInfoList) {
			String packageName = info.activityInfo.packageName;

			if ("com.tencent.WBlog".equalsIgnoreCase(packageName)) {
				tblog = new ShareInfo(ShareInfoType.TBlog, info, "腾讯微博", R.drawable.share_btn_tencentwb);
			}
			else if ("com.qzone".equalsIgnoreCase(packageName)) {
				qzone = new ShareInfo(ShareInfoType.Qzone, info, "QQ空间", R.drawable.share_btn_qzone);
			}
			else if ("com.sina.weibo".equalsIgnoreCase(packageName)) {
				weiboInfo = new ShareInfo(ShareInfoType.Weibo, info, "新浪微博", R.drawable.share_btn_sinawb);
			}
			else if ("com.tencent.mm".equalsIgnoreCase(packageName)) {
				weixinTime = new ShareInfo(ShareInfoType.WeiXinTime, info, "微信朋友圈", R.drawable.share_btn_timeline);
				weixinFirend = new ShareInfo(ShareInfoType.WeiXinFriend, info, "微信好友", R.drawable.share_btn_weixin);
			}

		}

		// The two gated entries are added only when both were built and WxApiImpl reports the app
		// installed; the first also needs API support and the second needs timeline support too.
		// The resulting order is those two, then the other three.
		WxApiImpl wxApiImpl = new WxApiImpl(mContext);
		if (weixinFirend != null && weixinTime != null) {
			if (wxApiImpl.isWXAppInstalled()) {
				if (wxApiImpl.isWXAppSupportAPI()) {
					list.add(weixinFirend);
				}
				if (wxApiImpl.isWXAppInstalled() && wxApiImpl.isWXAppSupportAPI() && wxApiImpl.isWXAppSupportTimeLine()) {
					list.add(weixinTime);
				}
			}
		}
		if (qzone != null) {
			list.add(qzone);
		}
		if (weiboInfo != null) {
			list.add(weiboInfo);
		}
		if (tblog != null) {
			list.add(tblog);
		}
		return list;
	}

	/**
	 * Resolves pkg's image/jpeg send activities and shares through the first one; if there is
	 * none, NO_SELECTED_APP is reported and nothing starts.
	 */
	public void ShareNormalApp(String pkg, String title, String word, Bitmap bitmap, File bitmapFile, ShareCallback callback) {
		PackageManager pm = mContext.getPackageManager();
		Intent searchintent = new Intent(Intent.ACTION_SEND);
		searchintent.setType("image/jpeg");
		searchintent.setPackage(pkg);
		List<ResolveInfo> appInfoList = pm.queryIntentActivities(searchintent ,PackageManager.MATCH_DEFAULT_ONLY);

		if (appInfoList == null || appInfoList.size() <= 0) {
			if(callback != null) {
				callback.onError(ShareErrCode.NO_SELECTED_APP);
			}
			return;
		}
		ShareNormalApp(appInfoList.get(0), title, word, bitmap, bitmapFile, callback);
	}
	/**
	 * Convenience form with no image file and no callback, so the image can only come from the
	 * bitmap.
	 */
	public void ShareNormalApp(ResolveInfo appInfo, String title, String word, Bitmap bitmap) {
		ShareNormalApp(appInfo, title, word, bitmap, null, null);
	}
	/**
	 * A fixed name, so each shared bitmap overwrites the file written by the previous share.
	 */
	private static final String SHARE_PIC_NAME = "sharePic.jpg";

	/**
	 * Image source precedence is bitmapFile, then bitmap written out as JPEG, else a text-only
	 * share; the subject is always a fixed string.
	 */
	public void ShareNormalApp(ResolveInfo appInfo, String title, String word, Bitmap bitmap, File bitmapFile, ShareCallback callback) {
		String pkg = appInfo.activityInfo.packageName;
		String cls = appInfo.activityInfo.name;
		ComponentName componet = new ComponentName(pkg, cls);

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setComponent(componet);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
		intent.putExtra(Intent.EXTRA_TITLE, title);

		intent.putExtra(Intent.EXTRA_TEXT, word);
		FileOutputStream fout = null;
		try {
			if(bitmapFile != null) {
				intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(bitmapFile));
				intent.setType("image/jpeg");
			}else if (bitmap != null) {
				File cacheDir = null;
				boolean external = true;
				// With external storage mounted, the JPEG goes under Const.CACHE_WEBPAGE_IMG_PATH
				// and its file URI is shared; otherwise it goes to the app's private cache, so a
				// copy is inserted into the MediaStore images table and that content URI is shared
				// instead.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					cacheDir = new File(Const.CACHE_WEBPAGE_IMG_PATH);
				} else {
					external = false;
					cacheDir = new File(mContext.getCacheDir(), "temp");
				}
				if (!cacheDir.exists()) {
					cacheDir.mkdirs();
				}
				File file = new File(cacheDir, SHARE_PIC_NAME);
				fout = new FileOutputStream(file);
				// Quality 85 on the 0 to 100 JPEG scale; the flush below pushes the bytes to the
				// file before the receiving activity is started.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fout);
				fout.flush();

				if (external) {
					intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
				} 
				else {
					String url = MediaStore.Images.Media.insertImage(mContext.getContentResolver(),file.getAbsolutePath(), file.getName(), file.getName());
					intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(url));
				}

				intent.setType("image/jpeg");
			} 
			else {
				intent.setType("text/plain");
			}

			// addFlags keeps the flags set earlier on this intent (the read grant).
			// NEW_TASK lets a non-Activity context start the activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Any exception from writing the file, compressing or starting the activity, such as
			// no matching activity, is logged and reported as UNKNOWN.
			mContext.startActivity(intent);
			if(callback != null) {
				callback.onSuccess();
			}
		} catch (Exception e) {
			Log.e("ShareUtil", e);

			if(callback != null) {
				callback.onError(ShareErrCode.UNKNOWN);
			}

		} finally {
			// The stream is closed whether or not the share succeeded, and a failing close is only
			// logged.
			if(fout != null) {
				try {
					fout.close();
				} catch (Exception e) {
					Log.e("ShareUtil", e);
				}
			}
		}
	}

	/**
	 * Maps known package names to display labels; any other input comes back as a string, and a
	 * null input becomes "null" through the concatenation.
	 */
	public static String pkgName2AppName(String pkgName) {
		if ("com.tencent.mm".equals(pkgName)) {
			return "微信";
		} else if ("com.tencent.WBlog".equals(pkgName)) {
			return "腾讯微博";
		} else if ("com.qzone".equals(pkgName)) {
			return "QQ空间";
		} else if ("com.sina.weibo".equals(pkgName)) {
			return "新浪微博";
		} else if ("com.tencent.mobileqq".equals(pkgName)) {
			return "QQ";
		} else {
			return "" + pkgName;
		}
	}
}
