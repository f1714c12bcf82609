/*
 * AvailUpdateEntity pairs the facts about one installed app with the update the cloud offers for
 * it. fillMainData copies the local side from an AppInfo and the remote side from a
 * MySoftSimpleInfo. fillDiffData and removeDiffInfo switch an optional differential package on and
 * off, and isValidDiffEntity checks whether one is present. createToDownloadTask turns the record
 * into an AppDownloadTask and converts it to a diff task when that check passes. The Parcelable
 * support writes fields in one order, which readFromParcel and CREATOR each read back separately,
 * so all three must stay in step.
 */
package com.tencent.qqpimsecure.model;

import BELNONOR.MySoftSimpleInfo;
import BELNONOR.SoftSimpleInfo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.meri.service.ServiceCenter;

import meri.service.phoneinfo.SystemInfoService;

import pelmelix.common.module.software.AppEntity;

public class AvailUpdateEntity implements Parcelable{

    /**
     * Holds any object a caller attaches. writeToParcel does not write it, so a copy rebuilt from
     * a Parcel has it null.
     */
    private Object mTagObj;
    // 本地应用信息
    public String mAppName;                 // 应用名
    public String mPkgName;                 // 包名
    public long   mSize;               // 安装大小
    public String mVersion;                 // 版本号名称
    public int    mVersionCode;             // 版本号
    public String mApkPath;                 // apk路径
    public boolean mIsSystem;               // 是否系统应用
    
    // 云端应用信息
    public String mRemoteVersion;       // 远程Version
    public int mRemoteVersionCode;      // 远程VersionCode
    public String mRemoteFileUrl;   // 远程下载url
    public String mRemoteIconUrl;       // 远程icon
    public long  mRemoteSize;     // 远程大小
    public String mRemoteNewFeature;    // 升级描述
    public String mRemoteSource;
    public String mPublishTime;
    public long   mRemoteDiffPkgSize;     // diff包大小
    public String mRemoteDiffPkgUrl;      // 差分升级包下载Url
    public String mRemoteNewPkgMd5;       // 新文件的Md5
    public String mCurrentPkgMd5;
    public String mChannelId;
    
    /**
     * These ids stay 0 until fillMainData copies them from the cloud record, and
     * createToDownloadTask passes them to setPFSIds.
     */
    public int mProductId = 0;
    public int mFileId = 0;
    public int mSoftId = 0;
    public int mSourceInt = 0;

    public static final String ID = "_id";

    
    
    /**
     * Every String starts as "" rather than null, so readers of a fresh entity see empty text. A
     * filler can still store a null later.
     */
    public AvailUpdateEntity() {
        super();
        this.mPkgName = "";
        this.mAppName = "";
        this.mSize = 0;
        this.mVersion = "";
        this.mVersionCode = 0;
        this.mApkPath = "";
        this.mIsSystem = false;
        this.mRemoteVersion = "";
        this.mRemoteVersionCode = 0;
        this.mRemoteIconUrl = "";
        this.mRemoteFileUrl = "";
        this.mRemoteSize = 0;
        this.mRemoteNewFeature = "";
        this.mRemoteSource = "";
        this.mPublishTime = "";
        this.mRemoteDiffPkgSize = 0;
        this.mRemoteDiffPkgUrl = "";
        this.mRemoteNewPkgMd5 = "";
        this.mCurrentPkgMd5 = "";
        this.mChannelId = "";
        mTagObj = null;
    }
    
    public void setTagObj(Object objTag) {
        mTagObj = objTag;
    }
    
    public Object getTagObj() {
        return mTagObj;
    }
    
    /**
     * Both appinfo and tMySoftSimpleInfo are dereferenced without a null check, so neither may be
     * null. The method overwrites the local and remote fields but leaves mCurrentPkgMd5 and
     * mTagObj as they were.
     */
    public void fillMainData(AppInfo appinfo, MySoftSimpleInfo tMySoftSimpleInfo, String defaultFeature) {
        SoftSimpleInfo info = tMySoftSimpleInfo.getSoftSimpleInfo();
        
        mAppName = appinfo.getAppName();
        mPkgName = appinfo.getPackageName();
        mSize = appinfo.getSize();
        mVersion = appinfo.getVersion();
        mVersionCode = appinfo.getVersionCode();
        mApkPath = appinfo.getApkPath();
        mIsSystem = appinfo.isSystemApp();
        
        // 云端应用信息
        mRemoteVersion = info.softkey.newest_version;
        mRemoteVersionCode = info.softkey.versioncode;
        mRemoteFileUrl = info.fileurl;
        
        mRemoteIconUrl = info.logourl;
        mRemoteSize = info.filesize;
        // Sizes below 100 are multiplied by 1024: 50 becomes 51200, while 100 or more is kept as
        // is. createToDownloadTask later multiplies mRemoteSize by 1024 again, so 50 ends up as
        // 52428800 on the task.
        if (mRemoteSize < 100) {
            mRemoteSize *= 1024;
        }
        
        mRemoteSource = info.strSource;
        mRemoteNewFeature = tMySoftSimpleInfo.getFunction();
        
        // A null or empty function text falls back to defaultFeature, which may itself be null.
        if(mRemoteNewFeature == null || mRemoteNewFeature.length() <= 0)
            mRemoteNewFeature = defaultFeature;
        
        mPublishTime = info.publishtime;
        
        mRemoteDiffPkgSize = info.diffFileSizeByte;
        mRemoteDiffPkgUrl = info.diffFileUrl;
        mRemoteNewPkgMd5 = info.apkFileMd5;
        mChannelId = info.channelId;
        
        mProductId = info.iProductID;;
        mFileId = info.iFileID;
        mSoftId = info.iSoftID;
        mSourceInt = info.softkey.source;
    }
    
    /**
     * Both parts are needed: a diff URL with size 0, or a positive size with an empty or null URL,
     * returns false.
     */
    public boolean isValidDiffEntity()
    {
        return mRemoteDiffPkgSize > 0 && !TextUtils.isEmpty(mRemoteDiffPkgUrl);
    }

    /**
     * This is the only method here, apart from the parcel readers, that sets mCurrentPkgMd5. The
     * other three diff fields are replaced wholesale.
     */
    public void fillDiffData(long diffSize, String diffUrl, String md5New, String md5Curr)
    {
        mRemoteDiffPkgSize = diffSize;
        mRemoteDiffPkgUrl = diffUrl;
        mRemoteNewPkgMd5 = md5New;
        mCurrentPkgMd5 = md5Curr;
    }
    
    /**
     * Clearing the size and URL makes isValidDiffEntity return false, so createToDownloadTask
     * builds a full-package task. mCurrentPkgMd5 is left untouched.
     */
    public void removeDiffInfo()
    {
        mRemoteDiffPkgSize = 0;
        mRemoteDiffPkgUrl = "";
        mRemoteNewPkgMd5 = "";
    }
    
    /**
     * Asks the host SystemInfoService for the installed entry of mPkgName so the task carries that
     * app's certificate MD5. If no entry comes back, the MD5 stays null.
     */
    public AppDownloadTask createToDownloadTask(int categoryID, boolean isNowTask) {
        SystemInfoService tSystemInfoService = (SystemInfoService) ServiceCenter.getHostUseService(12);
        AppEntity appEntity = tSystemInfoService.getAppInfo(mPkgName, 16);
        String tCertMd5 = null;
        if (appEntity != null) {
            tCertMd5 = appEntity.getCertMD5();
        }
        AppDownloadTask doanloadTask = new AppDownloadTask(mPkgName,mRemoteFileUrl, mAppName, mRemoteVersion, mRemoteVersionCode, mRemoteIconUrl, tCertMd5);
        // The task size is mRemoteSize times 1024: for example 2000 becomes 2048000.
        doanloadTask.mSize = mRemoteSize * 1024;
        doanloadTask.mChannelId = mChannelId;
        doanloadTask.setPFSIds(mProductId, mFileId, mSoftId, mSourceInt);
        doanloadTask.mCategoryID = categoryID;
        
        // The task is turned into a diff task only when a positive diff size and a non-empty diff
        // URL are both present. The full size is passed with the same times-1024 scaling.
        if (isValidDiffEntity()) {
            doanloadTask.convertToDiffTask(mRemoteDiffPkgUrl, mRemoteNewPkgMd5, mRemoteDiffPkgSize, mRemoteSize*1024);
        }
        
        // Tasks for now are switched to the silent download type; other tasks keep the type the
        // constructor gave them.
        if (isNowTask) {
            doanloadTask.setToDownloadSilenceType();
        }
        
        return doanloadTask;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here defines the wire format for readFromParcel and CREATOR. mIsSystem goes
     * out as 1 or 0, and mTagObj is not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mAppName);
        dest.writeString(mPkgName);
        dest.writeLong(mSize);
        dest.writeString(mVersion);
        dest.writeInt(mVersionCode);
        dest.writeString(mApkPath);
        dest.writeInt(mIsSystem ? 1 : 0);

        dest.writeString(mRemoteVersion);
        dest.writeInt(mRemoteVersionCode);
        dest.writeString(mRemoteFileUrl);
        dest.writeString(mRemoteIconUrl);
        dest.writeLong(mRemoteSize);
        dest.writeString(mRemoteSource);
        dest.writeString(mRemoteNewFeature);
        dest.writeString(mPublishTime);
        dest.writeLong(mRemoteDiffPkgSize);
        dest.writeString(mRemoteDiffPkgUrl);
        dest.writeString(mRemoteNewPkgMd5);
        dest.writeString(mCurrentPkgMd5);
        dest.writeString(mChannelId);
        
        dest.writeInt(mProductId);
        dest.writeInt(mFileId);
        dest.writeInt(mSoftId);
        dest.writeInt(mSourceInt);
    }
    
    /**
     * Fills this existing instance instead of creating a new one, reading in exactly the order of
     * writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        mAppName = in.readString();
        mPkgName = in.readString();
        mSize = in.readLong();
        mVersion = in.readString();
        mVersionCode = in.readInt();
        mApkPath = in.readString();
        // Only the value 1 reads as true; any other int gives false.
        mIsSystem = in.readInt() == 1 ? true : false;

        mRemoteVersion = in.readString();
        mRemoteVersionCode = in.readInt();
        mRemoteFileUrl = in.readString();
        mRemoteIconUrl = in.readString();
        mRemoteSize = in.readLong();
        mRemoteSource = in.readString();
        mRemoteNewFeature = in.readString();
        mPublishTime = in.readString();
        mRemoteDiffPkgSize = in.readLong();
        mRemoteDiffPkgUrl = in.readString();
        mRemoteNewPkgMd5 = in.readString();
        mCurrentPkgMd5 = in.readString();
        mChannelId = in.readString();
        
        mProductId = in.readInt();
        mFileId = in.readInt();
        mSoftId = in.readInt();
        mSourceInt = in.readInt();
    }
    
    /**
     * createFromParcel repeats the reads of readFromParcel inline on a fresh entity instead of
     * calling it. A field added to writeToParcel has to be added in both places at the same
     * position.
     */
    public static final Creator<AvailUpdateEntity> CREATOR = new Parcelable.Creator<AvailUpdateEntity>() {
        @Override
        public AvailUpdateEntity createFromParcel(Parcel source) {
            AvailUpdateEntity tEntity = new AvailUpdateEntity();
            
            tEntity.mAppName = source.readString();
            tEntity.mPkgName = source.readString();
            tEntity.mSize = source.readLong();
            tEntity.mVersion = source.readString();
            tEntity.mVersionCode = source.readInt();
            tEntity.mApkPath = source.readString();
            tEntity.mIsSystem = source.readInt() == 1 ? true : false;

            tEntity.mRemoteVersion = source.readString();
            tEntity.mRemoteVersionCode = source.readInt();
            tEntity.mRemoteFileUrl = source.readString();
            tEntity.mRemoteIconUrl = source.readString();
            tEntity.mRemoteSize = source.readLong();
            tEntity.mRemoteSource = source.readString();
            tEntity.mRemoteNewFeature = source.readString();
            tEntity.mPublishTime = source.readString();
            tEntity.mRemoteDiffPkgSize = source.readLong();
            tEntity.mRemoteDiffPkgUrl = source.readString();
            tEntity.mRemoteNewPkgMd5 = source.readString();
            tEntity.mCurrentPkgMd5 = source.readString();
            tEntity.mChannelId = source.readString();
            
            tEntity.mProductId = source.readInt();
            tEntity.mFileId = source.readInt();
            tEntity.mSoftId = source.readInt();
            tEntity.mSourceInt = source.readInt();
            
            return tEntity;
        }

        @Override
        public AvailUpdateEntity[] newArray(int size) {
            return new AvailUpdateEntity[size];
        }
    };
}
