/*
 * A download task for one app package that adds app metadata, held in the inner DownloadInfo, to
 * NetworkLoadTask and can be sent through an Android Parcel. Constructors take a per-process id
 * from a static counter, fill DownloadInfo, and then derive the file name from getUniqueKey and
 * the app type. convertToDiffTask and the two convertToNormalTask methods switch the same task
 * between a patch download and a full-package download. They change URL, name, size and
 * mMergedPkgSize together. writeToParcel and CREATOR must handle the same fields in the same
 * order, and getmInstallApkPath falls back to a path built from mParentPath and the normal .apk
 * name.
 */
package com.tencent.qqpimsecure.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.File;

import pelmelix.common.internal.utils.MD5Util;
import pelmelix.common.module.networkload.NetworkLoadTask;

public class AppDownloadTask extends NetworkLoadTask implements
		Parcelable {
	/**
	 * Negative state codes for an app task; mState is parcelled as a plain int, so any of these
	 * survives a round trip.
	 */
	public static final int STATE_INSTALLED = -3;
	public static final int STATE_UPDATE = -4;
	public final static int STATE_INSTALL_START = -5;
	public final static int STATE_INSTALL_END = -6;
	public final static int STATE_START = -7;
	public final static int STATE_MERGE_PATCH_FAILED = -8;
	public final static int STATE_SYSTEM_INSTALLING = -9;
	public int mId;
	/**
	 * Static counter shared by every instance: each object takes its current value as mId and then
	 * increments it, so the first task gets 0 and the next 1. Chained constructors reach the
	 * no-arg one only once, so each object uses exactly one value.
	 */
	public static int mAllocatedId = 0;


	public int mCategoryID;
	public int mPos = 0;

	public boolean isHideDetail = true;

	/**
	 * Selects naming and key: getAppName gives .apk for 0 or 4, .patch for 2 and .jar otherwise; 4
	 * also makes getUniqueKey use the URL, and 3 makes isDownloadSilenceType true.
	 */
	private int mAppType = 0;
	/**
	 * Stays -1 until setStartTime is called.
	 */
	private long mStartTime = -1;
	private String mCurrent_md5 = "";
	/**
	 * Holds the full package size while the task is a patch download; convertToNormalTask moves it
	 * into mSize and resets it to 0.
	 */
	public long mMergedPkgSize = 0;
	private String mDiffPkgUrl = "";
	private String mNewPkgMd5 = "";
	public boolean isInMergePatch = false;
	
	/**
	 * Full-package URL: constructors set it equal to mUrl and convertToDiffTask leaves it alone,
	 * so convertToNormalTask() can restore it.
	 */
	public String mCompleteApkUrl = "";

	public static final int COME_FROMDETAIL = 1;	

	public int mSource = 0;

	public String mChannelId = "";	

	public int mProductId = 0;	
	public int mFileId = 0;	
	public int mSoftId = 0;	
	public int mComeFrom = 0;	
	public String mExt_str;
	
	public static final int INSTALL_SILENT_ONLY = 1;
	public static final int INSTALL_SYSTEMINSTALL_ONLY=2;
	public static final int INSTALL_NONE=3;
	public String mInstallApkPath;
	/**
	 * Defaults to 0, which is none of the INSTALL_ constants above.
	 */
	public int mInstallMode = 0;

	public byte mDownModeType = 0;
	public int mReportState = 0;
	public String strExtend = "";
	/**
	 * Both arrays start empty rather than null; writeToParcel also turns null into length 0, so a
	 * parcelled copy always holds a non-null array.
	 */
	public byte[] businessData = new byte[0];
	public byte[] transData = new byte[0];
	public int businessType = 0;
	public String mExtraInfo = "";

	/**
	 * Key names paired with the task's fields, such as MERGED_PKG_SIZE for mMergedPkgSize.
	 */
	public static final String ID = "_id";
	public static final String LEN = "len";
	public static final String STA = "state";
	public static final String URL = "url";
	public static final String PARENT_PATH = "parent_path";
	public static final String CURRENT_SIZE = "current_size";
    public static final String MERGED_PKG_SIZE = "merged_complete_pkg_size";
	public static final String RANGE_SUPPORT = "range_support";
	
	/**
	 * App相关信息
	 */
	public static final String APP_PKG = "pkg";
	public static final String APP_ID = "app_id";
	public static final String APP_NAME = "name";
	public static final String APP_MD5 = "md5";
	public static final String APP_VER = "ver";
	public static final String APP_VERCODE = "vercode";
	public static final String APP_LOGO_URL = "logo_url";
	public static final String CATEGORY_ID = "categoryid";
	public static final String POS = "pos";
	public static final String APPTYPE = "apptype";
	public static final String NEW_APK_MD5 = "new_apk_md5";
	public static final String COMPLETE_APK_URL = "complete_apk_url";

	/**下载类型*/
	public static final String DOWNLOAD_TYPE = "download_type";
	
	public static final String SOURCE = "source";
	public static final String CHANNEL_ID = "channel_id";
	public static final String PRODUCT_ID = "product_id";
	public static final String FILE_ID = "file_id";
	public static final String SOFT_ID = "softId";
	public static final String COME_FROM = "come_from";
	public static final String EXT_STR = "ext_str";
	
    /*唯一自定义标识，业务方用来区分多个任务的唯一标识*/
    public static final String CUSTOM_ID = "custom_id";
    /*已下载时间*/
    public static final String DOWNLOAD_TIME= "download_time";
    /*平均下载速度*/
    public static final String DOWNLOAD_SPEED_AVRG= "download_speed_avrg";
    /*任务暂停标识*/
    public static final String PAUSE_STATE = "pause_state";
    /*错误码*/
    public static final String ERROR_CODE = "error_code";
    /*错误信息*/
    public static final String ERROR_MSG = "error_msg";
    /*上报状态标识*/
    public static final String REPORT_STATE = "report_state";
    
    public static final String BUSINESS_TYPE = "business_type";
    
    public static final String STR_EXTEND = "str_extend";
    /*任务开始的时间*/
    public static final String START_TIME = "start_time";
    
    public static final String EXTRA_INFO = "extra_info";
    
    public static final String BUSINESS_DATA = "business_data";
    
    public static final String TRANS_DATA = "trans_data";

	/**
	 * Creates an empty DownloadInfo, so the other constructors and createFromParcel can call its
	 * setters at once.
	 */
	public AppDownloadTask() {
		mId = mAllocatedId++;
		mDownloadInfo = new DownloadInfo();
	}

	/**
	 * Uses the given DownloadInfo as is; mAppType is still 0 here, so the name comes from its
	 * package name and version code.
	 */
	public AppDownloadTask(DownloadInfo appInfo, String url) {
		mId = mAllocatedId++;
		mUrl = url;
		mCompleteApkUrl = url;
		mDownloadInfo = appInfo;
		mName = getAppName();
	}

	@Override
	public boolean isDownloadSilenceType() {
		// True when the inherited mDownLoadType is 1 or the app type is 3.
		return (mDownLoadType == 1 || mAppType == 3);	
	}

	/**
	 * The URL serves as both the current and the full-package URL; mName is computed last, once
	 * DownloadInfo holds the package name and version code that getUniqueKey needs.
	 */
	public AppDownloadTask(String nPackageName, String url, String appDisplayName,
			String newVersion, int newVersionCode, String logoUrl) {
		this();
		mUrl = url;
		mCompleteApkUrl = url;
		mDownloadInfo.setAppName(appDisplayName);
		mDownloadInfo.setPackageName(nPackageName);
		mDownloadInfo.setNewVersion(newVersion);
		mDownloadInfo.setNewVersionCode(newVersionCode);
		mDownloadInfo.setLogoUrl(logoUrl);
		mName = getAppName();
	}
	
    /**
     * Adds the certificate MD5 after the six-argument constructor has already derived the name.
     */
    public AppDownloadTask(String nPackageName, String url, String appDisplayName, String newVersion, int newVersionCode, String logoUrl, String strCertMD5) {
        this(nPackageName, url, appDisplayName, newVersion, newVersionCode, logoUrl);
        mDownloadInfo.setCertMD5(strCertMD5);
        mCategoryID = 0;
    }

	/**
	 * mAppType is set before getAppName so the type picks the extension; with type 4 the key comes
	 * from url.
	 */
	public AppDownloadTask(String nPackageName, String url, String appDisplayName,
			String newVersion, int newVersionCode, String logoUrl, int type) {
		this();
		mUrl = url;
		mCompleteApkUrl = url;
		mDownloadInfo.setAppName(appDisplayName);
		mDownloadInfo.setPackageName(nPackageName);
		mDownloadInfo.setNewVersion(newVersion);
		mDownloadInfo.setNewVersionCode(newVersionCode);
		mDownloadInfo.setLogoUrl(logoUrl);
		mAppType = type;
		mName = getAppName();
	}

	public AppDownloadTask(int appId, String nPackageName, String url, String appDisplayName,
			String newVersion, int newVersionCode, String logoUrl, int type) {
		this();
		mUrl = url;
		mCompleteApkUrl = url;
		mDownloadInfo.setAppId(appId);
		mDownloadInfo.setAppName(appDisplayName);
		mDownloadInfo.setPackageName(nPackageName);
		mDownloadInfo.setNewVersion(newVersion);
		mDownloadInfo.setNewVersionCode(newVersionCode);
		mDownloadInfo.setLogoUrl(logoUrl);
		mAppType = type;
		mName = getAppName();
	}

	/**
	 * Non-static inner holder of the app's identity and display data, filled by constructors and
	 * by createFromParcel in the order writeToParcel uses.
	 */
	public class DownloadInfo {
		private int mAppId;
		private String mPackagename;
		private String mAppName;
		private String mCertMD5;
		private String mNewVersion;
		private int mNewVersionCode;
		private String mLogoUrl;

		public int getAppId() {
			return mAppId;
		}

		public void setAppId(int appId) {
			this.mAppId = appId;
		}

		public String getPackageName() {
			return mPackagename;
		}

		public void setPackageName(String nPackagename) {
			this.mPackagename = nPackagename;
		}

		public String getAppName() {
			return mAppName;
		}

		public void setAppName(String nAppName) {
			this.mAppName = nAppName;
		}

		public String getCertMD5() {
            return mCertMD5;
        }

        public void setCertMD5(String mCertMD5) {
            this.mCertMD5 = mCertMD5;
        }

        public String getNewVersion() {
			return mNewVersion;
		}

		public void setNewVersion(String nNewVersion) {
			this.mNewVersion = nNewVersion;
		}

		public int getNewVersionCode() {
			return mNewVersionCode;
		}

		public void setNewVersionCode(int nNewVersionCode) {
			this.mNewVersionCode = nNewVersionCode;
		}

		public String getLogoUrl() {
			return mLogoUrl;
		}

		public void setLogoUrl(String nLogoUrl) {
			this.mLogoUrl = nLogoUrl;
		}
	}

	public DownloadInfo mDownloadInfo;

	/**
	 * Builds the name lazily, only when none is set and a package name exists; otherwise it
	 * returns mName unchanged, possibly null. For example, package "com.example.app" with version
	 * code 12 gives "com.example.app12.apk" for type 0 and "com.example.app12.patch" for type 2.
	 */
	public String getAppName() {
		if (mName == null && mDownloadInfo.getPackageName() != null) {
			if (mAppType == 0 || mAppType ==4) {
				mName = getUniqueKey() + ".apk";
			} else if (mAppType == 2) {
				mName = getUniqueKey() + ".patch";
			} else {
				mName = getUniqueKey() + ".jar";
			}
		}
		return mName;
	}
	
	public void setPFSIds(int productId,int fileId,int softId,int source){
		mProductId = productId;
		mFileId = fileId;
		mSoftId = softId;
		mSource = source;
	}
	
	@Override
	public String getUniqueKey() {
	    // Type 4 keys on a hex string MD5Util derives from mUrl, so the key follows URL changes.
	    // Other types join package name and version code with no separator, so "com.example.app"
	    // and 12 give "com.example.app12".
	    if (mAppType == 4)
            return MD5Util.encyptToSubHexString(mUrl);
        else
            return mDownloadInfo.getPackageName() + mDownloadInfo.getNewVersionCode();
	}

	/**
	 * These two setters overwrite mName, unlike getAppName; the two getters below return the same
	 * names without touching mName.
	 */
	public void setNameToApkPatchName() {
		mName = getUniqueKey() + ".patch";
	}
	
	public void setNameToApkName() {
		mName = getUniqueKey() + ".apk";
	}
	
	public String getNormalAPkName() {
		return getUniqueKey() + ".apk";
	}
	
	public String getAPkPatchName() {
		return getUniqueKey() + ".patch";
	}

	/**
	 * 将任务转换成普通下载任务
	 * 
	 * @param url
	 *            下载链接地址
	 */
	public void convertToNormalTask(String url) {
		// mSize must take mMergedPkgSize before it is zeroed. After convertToDiffTask(url, md5,
		// 3000, 40000), this leaves mSize 40000 and mMergedPkgSize 0; called when mMergedPkgSize
		// is already 0, it sets mSize to 0.
		isInMergePatch = false;
		mSize = mMergedPkgSize;
		mMergedPkgSize = 0;
		// Type is reset to 0 before renaming, so the new name is the package-and-version key with
		// .apk.
		setAppType(0);
		mUrl = url;
		mCompleteApkUrl = url;
		setNameToApkName();
		// Keeps mChangeUrl equal to the new mUrl and clears isOnChangeRetry.
		mChangeUrl = mUrl;
		isOnChangeRetry = false;
	}

	/**
	 * 将任务转换成普通的下载任务，内部处理url，以CompleteApkUrl为准
	 */
	public void convertToNormalTask() {
		isInMergePatch = false;
		mSize = mMergedPkgSize;
		mMergedPkgSize = 0;
		setAppType(0);
		// Differs from the overload only here: the URL comes back from mCompleteApkUrl, which
		// convertToDiffTask never changes.
		mUrl = mCompleteApkUrl;
		setNameToApkName();
		mChangeUrl = mUrl;
		isOnChangeRetry = false;
	}

	/**
	 * 将任务转换成增量包下载任务
	 * 
	 * @param url
	 *            增量链接地址
	 * @param newFileMd5
	 *            合并完成的文件md5
	 * @param diffSize
	 *            增量包大小
	 * @param completeSize
	 *            完整包大小
	 */
	public void convertToDiffTask(String url, String newFileMd5, long diffSize, long completeSize) {
		// Sets type 2, the patch URL and the .patch name, and puts the patch size in mSize.
		// mMergedPkgSize keeps the full size for a later convertToNormalTask, and mCompleteApkUrl
		// stays as it was.
		isInMergePatch = false;
		setAppType(2);
		mUrl = url;
		mNewPkgMd5 = newFileMd5;
		setNameToApkPatchName();
		mChangeUrl = mUrl;
		isOnChangeRetry = false;
		mSize = diffSize;
		mMergedPkgSize = completeSize;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public int getAppType() {
		return mAppType;
	}

	public void setAppType(int apptype) {
		mAppType = apptype;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order is the wire format, and createFromParcel reads the fields in exactly
		// this order, so adding, removing or reordering a field must change both. Booleans go as 1
		// or 0 ints. Fields not written here, such as mDiffPkgUrl, mReportState and mDownModeType,
		// come back at their defaults.
		dest.writeInt(mId);
		dest.writeLong(mSize);
		dest.writeInt(mState);
		dest.writeString(mUrl);
		dest.writeString(mParentPath);
		dest.writeLong(mCurrentSize);
		dest.writeInt(isSupportRange ? 1 : 0);
		dest.writeString(mName);
		dest.writeInt(mCategoryID);
		dest.writeInt(mPos);
		dest.writeInt(isHideDetail ? 1 : 0);
		dest.writeInt(mAppType);
		dest.writeString(mCurrent_md5);
		dest.writeString(mNewPkgMd5);
		dest.writeString(mCompleteApkUrl);
		dest.writeInt(isInMergePatch ? 1 : 0);
		dest.writeInt(mDownLoadType);
		dest.writeLong(mMergedPkgSize);
		dest.writeInt(mSource);
		dest.writeString(mChannelId);
		dest.writeInt(mProductId);
		dest.writeInt(mFileId);
		dest.writeInt(mSoftId);
		dest.writeInt(mComeFrom);
		dest.writeString(mExt_str);
		dest.writeString(mInstallApkPath);
		dest.writeInt(mInstallMode);
		    
	      // DownloadInfo is flattened field by field through its getters; writeString accepts null
	      // strings.
	      dest.writeInt(mDownloadInfo.getAppId());
	      dest.writeString(mDownloadInfo.getPackageName());
	      dest.writeString(mDownloadInfo.getAppName());
	      dest.writeString(mDownloadInfo.getCertMD5());
	      dest.writeString(mDownloadInfo.getNewVersion());
	      dest.writeInt(mDownloadInfo.getNewVersionCode());
	      dest.writeString(mDownloadInfo.getLogoUrl());
	      
	      dest.writeInt(mPauseState);
	      dest.writeInt(businessType);
	      dest.writeString(strExtend);
	      
	      dest.writeLong(mStartTime);
	      dest.writeString(mExtraInfo);
	      
	      
	      // Each byte array is preceded by its length so the reader can allocate a matching array;
	      // a null array is sent as length 0 with an empty array.
	      int nDatalen = businessData == null ? 0 : businessData.length;
	      byte[] datas = businessData == null ? new byte[0] : businessData;
          dest.writeInt(nDatalen);
          dest.writeByteArray(datas);
          
          nDatalen = transData == null ? 0 : transData.length;
          datas = transData == null ? new byte[0] : transData;
          dest.writeInt(nDatalen);
          dest.writeByteArray(datas);      
	}

	public long getStartTime() {
		return mStartTime;
	}

	public void setStartTime(long mStartTime) {
		this.mStartTime = mStartTime;
	}

	public String getCurrent_md5() {
		return mCurrent_md5;
	}

	public void setCurrent_md5(String current_md5) {
		this.mCurrent_md5 = current_md5;
	}

	public String getmCurrent_md5() {
		return mCurrent_md5;
	}

	public void setmCurrent_md5(String mCurrent_md5) {
		this.mCurrent_md5 = mCurrent_md5;
	}

	public String getmDiffPkgUrl() {
		return mDiffPkgUrl;
	}

	public void setmDiffPkgUrl(String diffPkgUrl) {
		this.mDiffPkgUrl = diffPkgUrl;
	}

	public String getmNewPkgMd5() {
		return mNewPkgMd5;
	}

	public void setmNewPkgMd5(String newPkgMd5) {
		this.mNewPkgMd5 = newPkgMd5;
	}

	public static final Parcelable.Creator<AppDownloadTask> CREATOR = new Parcelable.Creator<AppDownloadTask>() {

		@Override
		public AppDownloadTask createFromParcel(Parcel source) {
			// The no-arg constructor supplies the DownloadInfo to fill, but it also takes a value
			// from mAllocatedId before mId is overwritten with the parcelled one.
			AppDownloadTask task = new AppDownloadTask();
			task.mId = source.readInt();
			task.mSize = source.readLong();
			task.mState = source.readInt();
			task.mUrl = source.readString();
			task.mParentPath = source.readString();
			task.mCurrentSize = source.readLong();
			task.isSupportRange = (source.readInt() == 1);
			// mName is restored directly, so getAppName recomputes it only if it was sent as null.
			task.mName = source.readString();
			task.mCategoryID = source.readInt();
			task.mPos = source.readInt();
			task.isHideDetail = (source.readInt() == 1);
			task.mAppType = source.readInt();
			task.mCurrent_md5 = source.readString();
			task.mNewPkgMd5 = source.readString();
			task.mCompleteApkUrl = source.readString();
			task.isInMergePatch = (source.readInt() == 1);
			task.mDownLoadType = source.readInt();
			task.mMergedPkgSize = source.readLong();
			task.mSource = source.readInt();
			task.mChannelId = source.readString();
			task.mProductId = source.readInt();
			task.mFileId = source.readInt();
			task.mSoftId = source.readInt();
			task.mComeFrom = source.readInt();
			task.mExt_str = source.readString();
			task.mInstallApkPath = source.readString();
			task.mInstallMode = source.readInt();
  
			DownloadInfo info = task.mDownloadInfo;
			info.setAppId(source.readInt());
			info.setPackageName(source.readString());
			info.setAppName(source.readString());
			info.setCertMD5(source.readString());
			info.setNewVersion(source.readString());
			info.setNewVersionCode(source.readInt());
			info.setLogoUrl(source.readString());
			
			task.mPauseState = source.readInt();
			task.businessType = source.readInt();
			task.strExtend = source.readString();
			
			task.mStartTime = source.readLong();
			task.mExtraInfo = source.readString();
			
			// Reads the length written ahead of each array and allocates that size, so
			// readByteArray fills an array of matching length.
			int nDatalen = source.readInt();
            task.businessData = new byte[nDatalen];
            source.readByteArray(task.businessData);
            
            nDatalen = source.readInt();
            task.transData = new byte[nDatalen];
            source.readByteArray(task.transData);
			
			return task;
		}

		@Override
		public AppDownloadTask[] newArray(int size) {
			return new AppDownloadTask[size];
		}
	};

	public String getmInstallApkPath() {
		if(TextUtils.isEmpty(mInstallApkPath))
		{
			// With no explicit path, this builds the path from the normal .apk name even for a
			// patch task. For example, "/sdcard/dl" with key "com.example.app12" gives
			// "/sdcard/dl/com.example.app12.apk" where File.separator is "/".
			return mParentPath + File.separator	+ getNormalAPkName();
		}
		else
			return mInstallApkPath;
		
			
	}

	public void setmInstallApkPath(String installApkPath) {
		mInstallApkPath = installApkPath;
	}

	@Override
	public String toString() {
		// Prints the inherited mUniqueKey field rather than calling getUniqueKey, so it may differ
		// from the key used for naming.
		return String.format(
				"mUniqueKey=%s, mCustomUniqueKey=%s, mId=%d, "
						+ "mParentPath=%s, mName=%s, mAppType=%d, mCategoryID=%d, "
						+ "mCurrentSize=%d, mSize=%d, mProgress=%f, mErrorCode=%d, mErrorMsg=%s, mState=%d, mStatePause=%d",
				mUniqueKey, mCustomUniqueKey, mId, mParentPath, mName, mAppType, mCategoryID,
				mCurrentSize, mSize, mProgress, mErrorCode, mErrorMsg, mState, mPauseState);
	}

}
