/*
 * Extends AppEntity with store listing, update, traffic, memory, usage and cleanup attributes for
 * one application, kept in plain fields behind getters and setters. The versionType state code
 * picks a localized label from versionLabelArray through getVersionLabel, and setUpdate moves that
 * state to STATE_UPDATE. createAppDownloadTask copies identity, size, source and business fields
 * into a new AppDownloadTask, while toBytes and fromBytes round-trip a whole instance through Java
 * object serialization. Equality depends on isApk(): APK entries match by case-insensitive path,
 * others by package name plus isDownloadType. The static label arrays read resources from the
 * application context when the class is first initialized.
 */
package com.tencent.qqpimsecure.model;

import com.tencent.qqpimsecure.R;
import com.tencent.server.base.QQSecureApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

import pelmelix.common.module.software.AppEntity;

public class AppInfo extends AppEntity implements Cloneable {
    /**
     * Fixed serialization id, so bytes written by toBytes stay readable by fromBytes after fields
     * are added or removed; if it changed, older stored bytes would fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_CERT = "cert";
    public static final String COLUMN_PKG = "pkg";
    public static final String COLUMN_NAME = "softname";
    public static final String COLUMN_VERSION = "version";

    /**
     * Labels indexed by the STATE_* codes 0 to 12, so the array's 13 slots line up one-to-one with
     * those constants; STATE_NULL (0) and STATE_DOWNLOAD_WAITING (10) map to empty strings. The
     * strings are resolved once, at class initialization, from the application context's
     * resources.
     */
    public static final String[] versionLabelArray = new String[]{
            "",
            QQSecureApplication.getContext().getResources().getString(R.string.WEI_AN_ZHUANG),
            QQSecureApplication.getContext().getResources().getString(R.string.YI_AN_ZHUANG),
            QQSecureApplication.getContext().getResources().getString(R.string.KE_GENG_XIN),
            QQSecureApplication.getContext().getResources().getString(R.string.ZHENG_ZAI_XIA_ZAI),
            QQSecureApplication.getContext().getResources().getString(R.string.XIA_ZAI_ZHONG_DUAN),
            QQSecureApplication.getContext().getResources().getString(R.string.PO_SUN),
            QQSecureApplication.getContext().getResources().getString(R.string.XIA_ZAI_ZAN_TING),
            QQSecureApplication.getContext().getResources().getString(R.string.XIA_ZAI_WAN_CHENG),
            QQSecureApplication.getContext().getResources().getString(R.string.install_new),
            "",
            QQSecureApplication.getContext().getResources().getString(R.string.install_old),
            QQSecureApplication.getContext().getResources().getString(R.string.double_apk)
    };

    /**
     * Cleanup hint texts indexed by the TYPE_* constants: index 0 is TYPE_TWO_MONTH_USEAGE through
     * index 4, TYPE_ROM. An mLowType of -1 has no entry here.
     */
    public static String[] mLowTypeArray = new String[]{
            QQSecureApplication.getContext().getResources().getString(R.string.hint_software_uninstall_two_month_not_use),
            QQSecureApplication.getContext().getResources().getString(R.string.hint_software_uninstall_one_month_not_use),
            QQSecureApplication.getContext().getResources().getString(R.string.hint_software_uninstall_fifteen_day_not_use),
            QQSecureApplication.getContext().getResources().getString(R.string.hint_software_uninstall_plugin),
            QQSecureApplication.getContext().getResources().getString(R.string.hint_software_uninstall_rom_app)
    };


    /**
     * Colour resources for state codes 0 to 7 only; index 3, STATE_UPDATE, gets color_update and
     * every other listed state is white. Codes 8 and above have no slot.
     */
    public static int[] versionColor = new int[]{
            R.color.white,
            R.color.white,
            R.color.white,
            R.color.color_update,
            R.color.white,
            R.color.white,
            R.color.white,
            R.color.white

    };

    /**
     * Copies 13 attributes from a base entity. Because setVersionCode is overridden below, this
     * also sets newVersionCode to the old app's version code.
     */
    public AppInfo(AppEntity oldApp) {
        setSystemFlag(oldApp.isSystemApp());
        setApkFlag(oldApp.isApk());
        setVersionCode(oldApp.getVersionCode());
        setVersion(oldApp.getVersion());
        setSize(oldApp.getSize());
        setPackageName(oldApp.getPackageName());
        setPermissions(oldApp.getPermissions());
        setCompany(oldApp.getCompany());
        setCertMD5(oldApp.getCertMD5());
        setApkPath(oldApp.getApkPath());
        setAppName(oldApp.getAppName());
        setIcon(oldApp.getIcon());
        setLastModifiedTime(oldApp.getLastModifiedTime());
    }

    public AppInfo() {
    }

    /**
     * Builds a download task from this entry's package name, file URL, name, version, version code
     * and logo URL, then copies category, channel, certificate MD5, size, source ids and business
     * payloads onto it.
     */
    public AppDownloadTask createAppDownloadTask(int categoryID, boolean isFromSilent) {
        AppDownloadTask appTask = new AppDownloadTask(getPackageName(), getFileUrl(), getAppName(), getVersion(), getVersionCode(), getLogoUrl());
        appTask.mCategoryID = categoryID;
        appTask.mChannelId = getmChannelId();
        appTask.mDownloadInfo.setCertMD5(getCertMD5());
        appTask.mSize = getSize();
        appTask.mSource = getmSource();
        // Product, file and soft ids come from the public fields, and mSource is passed again
        // alongside them.
        appTask.setPFSIds(mProductId, mFileId, mSoftId, mSource);
        appTask.strExtend = strExtend;
        appTask.businessType = businessType;
        // The byte arrays are assigned, not copied, so the task and this AppInfo share the same
        // busiData and transData arrays.
        appTask.businessData = busiData;
        appTask.transData = transData;
        // Only a silent request changes the task's download type; otherwise the task keeps the
        // type its constructor gave it.
        if (isFromSilent) {
            appTask.setToDownloadSilenceType();
        }
        return appTask;
    }

    public long getTotalTraffic() {
        return totalTraffic;
    }

    public void setTotalTraffic(long totalTraffic) {
        this.totalTraffic = totalTraffic;
    }

    public long getDownTraffic() {
        return downTraffic;
    }

    public void setDownTraffic(long downTraffic) {
        this.downTraffic = downTraffic;
    }

    public long getUpTraffic() {
        return upTraffic;
    }

    public void setUpTraffic(long upTraffic) {
        this.upTraffic = upTraffic;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public int getKeyAppState() {
        return keyAppState;
    }

    public void setKeyAppState(int keyAppState) {
        this.keyAppState = keyAppState;
    }

    /**
     * Delegates to the superclass clone and returns Object, so callers cast the result to AppInfo.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public int getSoftwareStyle() {
        return softwareStyle;
    }

    public void setSoftwareStyle(int softwareStyle) {
        this.softwareStyle = softwareStyle;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public int getDownloadCount() {
        return downloadCount;
    }

    public void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }


    public String getCacheDrawablePath() {
        return cacheDrawablePath;
    }

    public void setCacheDrawablePath(String mCacheDrawablePath) {
        this.cacheDrawablePath = mCacheDrawablePath;
    }


    public int getUpdate() {
        return update;
    }

    /**
     * Stores the flag, and for update == 1 also sets versionType to STATE_UPDATE (3), so
     * getVersionLabel will return the "can update" label. Any other value leaves versionType
     * unchanged; it is not reset.
     */
    public void setUpdate(int update) {
        this.update = update;
        if (update == 1) {
            setVersionType(AppInfo.STATE_UPDATE);
        }
    }

    /**
     * While versionType is -1, returns whatever setVersionLabel stored. Otherwise it overwrites
     * versionLabel from versionLabelArray, so a label set by hand is discarded; for example
     * versionType 3 yields the KE_GENG_XIN string. versionType must be -1 or within 0 to 12, or
     * the array lookup throws ArrayIndexOutOfBoundsException.
     */
    public String getVersionLabel() {
        if (versionType != -1) {
            this.versionLabel = versionLabelArray[versionType];
        }

        return versionLabel;
    }

    public void setVersionLabel(String versionLabel) {
        this.versionLabel = versionLabel;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getBootReceiver() {
        return bootReceiver;
    }

    public void setBootReceiver(String bootReceiverName) {
        this.bootReceiver = bootReceiverName;
    }

    public boolean isAutoStartEnabled() {
        return autoStartEnabled;
    }

    public void setAutoStartEnabled(boolean enabled) {
        this.autoStartEnabled = enabled;
    }

    public int getVersionType() {
        return versionType;
    }

    public void setVersionType(int versionType) {
        this.versionType = versionType;
    }

    public String getCurrent_md5() {
        return current_md5;
    }

    public void setCurrent_md5(String current_md5) {
        this.current_md5 = current_md5;
    }

    public long getmDiffPkgSize() {
        return mDiffPkgSize;
    }

    public void setmDiffPkgSize(long mDiffPkgSize) {
        this.mDiffPkgSize = mDiffPkgSize;
    }

    public String getmDiffPkgUrl() {
        return mDiffPkgUrl;
    }

    public void setmDiffPkgUrl(String mDiffPkgUrl) {
        this.mDiffPkgUrl = mDiffPkgUrl;
    }

    public String getNewPkgMd5() {
        return newPkgMd5;
    }

    public void setNewPkgMd5(String newPkgMd5) {
        this.newPkgMd5 = newPkgMd5;
    }

    public int getJumptype() {
        return jumptype;
    }

    public void setJumptype(int jumptype) {
        this.jumptype = jumptype;
    }

    public int getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(int categoryid) {
        this.categoryid = categoryid;
    }

    /**
     * Non-AppInfo objects and null give false. The branch is chosen by this object's isApk() only,
     * not by the other object's.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else {
            if (o instanceof AppInfo) {
                AppInfo test = (AppInfo) o;
                // For APK entries both paths must be non-null; they are lower-cased and their hash
                // codes compared, so "/sdcard/A.apk" and "/SDCARD/a.apk" count as equal.
                if (this.isApk()) {
                    if (test.getApkPath() == null || getApkPath() == null) {
                        return false;
                    }
                    return this.getApkPath().toLowerCase().hashCode() == test.getApkPath().toLowerCase().hashCode();
                } else {
                    if (getPackageName() == null || test.getPackageName() == null) {
                        return false;
                    }
                    // Installed entries compare package-name hash codes and also require the same
                    // isDownloadType, so a download listing and an installed copy of one package
                    // are not equal.
                    return this.getPackageName().hashCode() == test.getPackageName().hashCode() && this.isDownloadType == test.isDownloadType();
                }
            }
        }
        return false;
    }

    public boolean isDownloadType() {
        return isDownloadType;
    }

    public void setDownloadType(boolean isDownloadType) {
        this.isDownloadType = isDownloadType;
    }

    public void setItemType(int type) {
        itemType = type;
    }

    public int getItemType() {
        return itemType;
    }


    public void setDescribe(String describe) {
        this.describe = describe;
    }

    /**
     * Never returns null: an unset or null description reads as the empty string.
     */
    public String getDescribe() {
        return describe == null ? "" : describe;
    }

    public void setCtyName(String name) {
        ctyName = name;
    }

    public String getCtyName() {
        return ctyName;
    }

    public void setExpirationTime(String expirationTime) {
        this.expirationTime = expirationTime;
    }

    public String getExpirationTime() {
        return expirationTime;
    }

    public void setFree(boolean isFree) {
        this.isFree = isFree;
    }

    public boolean isFree() {
        return isFree;
    }


    /**
     * Accepts only CAN_NOT_MOVE (0), CAN_MOBILE_MOVE_TO_SD (1) or CAN_SD_MOVE_TO_MOBILE (2); any
     * other value, e.g. 3 or -1, is ignored and the previous canMove stays.
     */
    public void setMoveProperty(int canMove) {
        if (canMove > 2 || canMove < 0) {
            return;
        }
        this.canMove = canMove;
    }

    public int getMoveProperty() {
        return canMove;
    }

    public int getSoftwareDetailType() {
        return softwareDetailType;
    }

    public void setSoftwareDetailType(int softwareDetailType) {
        this.softwareDetailType = softwareDetailType;
    }

    public SoftwareUseageInfo getSoftwareUseageInfo() {
        return mSoftwareUseageInfo;
    }

    public void setSoftwareUseageInfo(SoftwareUseageInfo softwareUseageInfo) {
        this.mSoftwareUseageInfo = softwareUseageInfo;
    }

    public int getLowType() {
        return mLowType;
    }

    public void setLowType(int lowType) {
        this.mLowType = lowType;
    }

    public boolean isWhiteListApp() {
        return isWhiteListApp;
    }

    public void setIsWhiteListApp(boolean is) {
        isWhiteListApp = is;
    }

    public boolean isCloudyWhiteListApp() {
        return isCloudyWhiteListApp;
    }

    public void setIsCloudyWhiteListApp(boolean is) {
        isCloudyWhiteListApp = is;
    }

    public boolean isDeal() {
        return mDeal;
    }

    public void setDeal(boolean isDeal) {
        mDeal = isDeal;
    }

    public void setOtherInfo(Object obj) {
        this.obj = obj;
    }

    public Object getOtherInfo() {
        return obj;
    }

    public void setTipsId(String id) {
        tipsId = id;
    }

    public String getTipsId() {
        return tipsId;
    }

    public String getPublishTime() {
        return mPublishTime;
    }

    public void setPublishTime(String publishTime) {
        mPublishTime = publishTime;
    }

    public int getNewVersionCode() {
        return newVersionCode;
    }

    public void setNewVersionCode(int newVersionCode) {
        this.newVersionCode = newVersionCode;
    }

    /**
     * Keeps newVersionCode in step with the installed version code; to record a newer available
     * version, call setNewVersionCode after this.
     */
    @Override
    public void setVersionCode(int versionCode) {
        super.setVersionCode(versionCode);
        setNewVersionCode(versionCode);
    }

    public int getCtyID() {
        return ctyID;
    }

    public void setCtyID(int ctyID) {
        this.ctyID = ctyID;
    }

    /**
     * Serializes the whole instance, including superclass state, with Java object serialization.
     * Returns null on any IOException, for example NotSerializableException when a reachable value
     * such as obj is not serializable.
     */
    public static byte[] toBytes(AppInfo app) {
        byte[] data = null;
        ByteArrayOutputStream byteos = null;
        ObjectOutputStream objos = null;
        try {
            byteos = new ByteArrayOutputStream();
            objos = new ObjectOutputStream(byteos);
            objos.writeObject(app);
            data = byteos.toByteArray();

            objos.close();
            byteos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }


    /**
     * Reverses toBytes. Returns null when the stream is corrupt, unreadable or names an unknown
     * class; the cast to AppInfo is not guarded, so bytes holding another type throw
     * ClassCastException. A null array throws NullPointerException from ByteArrayInputStream,
     * which is not caught.
     */
    public static AppInfo fromBytes(byte[] bytes) {

        AppInfo app = null;
        ByteArrayInputStream byteis = null;
        ObjectInputStream objis = null;
        try {
            byteis = new ByteArrayInputStream(bytes);
            objis = new ObjectInputStream(byteis);
            app = (AppInfo) (objis.readObject());
        } catch (StreamCorruptedException e1) {
            e1.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        } catch (ClassNotFoundException e3) {
            e3.printStackTrace();
        }
        return app;
    }

    /**
     * Compares lower-cased APK paths with String.equals rather than hash codes, regardless of
     * isApk(); both entries must have a non-null APK path.
     */
    public boolean isEquals(AppInfo appInfo) {
        if (this.getApkPath().toLowerCase().equals(appInfo.getApkPath().toLowerCase())) {
            return true;
        } else {
            return false;
        }
    }

    public String getShareUserId() {
        return mShareUserId;
    }

    public void setShareUserId(String shareUserId) {
        this.mShareUserId = shareUserId;
    }

    public String getProcessName() {
        return mProcessName;
    }

    public void setProcessName(String processName) {
        this.mProcessName = processName;
    }

    public long getPssRamSize() {
        return mPssRamSize;
    }

    public void setPssRamSize(long pssRamSize) {
        this.mPssRamSize = pssRamSize;
    }

    public long getUssRamSize() {
        return mUssRamSize;
    }

    public void setUssRamSize(long ussRamSize) {
        this.mUssRamSize = ussRamSize;
    }


    public long getCacheSize() {
        return mCacheSize;
    }

    public void setCacheSize(long mCacheSize) {
        this.mCacheSize = mCacheSize;
    }


    public int getPriority() {
        return mPriority;
    }

    public void setPriority(int priority) {
        this.mPriority = priority;
    }

    public int getPriorityGroup() {
        return mPriorityGroup;
    }

    public void setPriorityGroup(int priorityGroup) {
        this.mPriorityGroup = priorityGroup;
    }


    public int getSafeType() {
        return safeType;
    }

    public void setSafeType(int safeType) {
        this.safeType = safeType;
    }

    public String getRecInfo() {
        return recInfo;
    }

    public void setRecInfo(String recInfo) {
        this.recInfo = recInfo;
    }

    public String getBrowserUrl() {
        return browserUrl;
    }

    public void setBrowserUrl(String browserUrl) {
        this.browserUrl = browserUrl;
    }

    public String getRecPicUrl() {
        return recPicUrl;
    }

    public void setRecPicUrl(String recPicUrl) {
        this.recPicUrl = recPicUrl;
    }

    public String getSaveMemory() {
        return mSaveMemory;
    }

    public void setSaveMemory(String saveMemory) {
        this.mSaveMemory = saveMemory;
    }


    public String getSoftwareSourceContent() {
        return mSoftwareSourceContent;
    }

    public void setSoftwareSourceContent(String softwareSourceContent) {
        this.mSoftwareSourceContent = softwareSourceContent;
    }

    public String getSoftwareSourceUrl() {
        return mSoftwareSourceUrl;
    }

    public void setSoftwareSourceUrl(String softwareSourceurl) {
        this.mSoftwareSourceUrl = softwareSourceurl;
    }

    public int getSoftwareSourceAppID() {
        return mSoftwareSourceAppID;
    }

    public void setSoftwareSourceAppID(int softwareSourceid) {
        this.mSoftwareSourceAppID = softwareSourceid;
    }

    public String getIsNeedRootKill() {
        return this.mIsNeedRootKill;
    }

    public void setIsNeedRootKill(String isNeedRootKill) {
        this.mIsNeedRootKill = isNeedRootKill;
    }

    public int getPid() {
        return mPid;
    }

    public void setPid(int pid) {
        this.mPid = pid;
    }

    public int getSw_type() {
        return sw_type;
    }

    public void setSw_type(int sw_type) {
        this.sw_type = sw_type;
    }

    public int getTop_flag() {
        return top_flag;
    }

    public void setTop_flag(int top_flag) {
        this.top_flag = top_flag;
    }

    public int getPlugintype() {
        return plugintype;
    }

    public void setPlugintype(int plugintype) {
        this.plugintype = plugintype;
    }

    public String getLikepercent() {
        return likepercent;
    }

    public void setLikepercent(String likepercent) {
        this.likepercent = likepercent;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getmSource() {
        return mSource;
    }

    public void setmSource(int mSource) {
        this.mSource = mSource;
    }

    public String getmChannelId() {
        return mChannelId;
    }

    public void setmChannelId(String mChannelId) {
        this.mChannelId = mChannelId;
    }

    public String getTitle(){
        return mTitle;
    }

    public void setTitle(String mTitle){
        this.mTitle = mTitle;
    }

    public String getSubTitle(){
        return mSubTitle;
    }

    public void setSubTitle(String mSubTitle){
        this.mSubTitle = mSubTitle;
    }
    /**
     * -1 means no state code is set, so getVersionLabel leaves versionLabel as stored; otherwise
     * it holds a STATE_* value.
     */
    private int versionType = -1;
    private String versionLabel = "";
    private float score = 0.0f;
    private String fileUrl = "";
    private String bootReceiver;
    private boolean autoStartEnabled;
    /**
     * 1 marks an available update; see setUpdate.
     */
    private int update = 0;
    private String logoUrl = "";
    private int downloadCount = 0;
    private long downloadSize = 0;
    /**
     * Part of equality for non-APK entries, separating download listings from installed apps of
     * the same package.
     */
    private boolean isDownloadType = false;
    private int softwareStyle = -1;
    private int keyAppState;
    private String newVersion = "";
    private int newVersionCode;
    private int itemType = -1;
    private String describe;
    private boolean isFree;
    private String cacheDrawablePath = "";//图标的存放路径
    private String ctyName;
    private int ctyID = -1;
    private String expirationTime;//过期时间
    /**
     * Holds one of the CAN_* move codes; setMoveProperty keeps it within 0 to 2.
     */
    private int canMove = 0;
    private long upTraffic;
    private long downTraffic;
    private long totalTraffic;
    public static final int SHOW_TYPE_DEFAULT = 0;
    public static final int SHOW_TYPE_FULL_SCREEN = 1;
    public static final int SHOW_TYPE_FLOAT_VIEW = 2;
    /**
     * These state codes double as indexes into versionLabelArray, and codes 0 to 7 also into
     * versionColor, so adding a code means extending those arrays in the same order.
     */
    public static final int STATE_NULL = 0; // 用于初始化
    public static final int STATE_NON_INSTALL = 1;//未安装
    public static final int STATE_INSTALLED = 2;//已安装
    public static final int STATE_UPDATE = 3;//可更新
    public static final int STATE_DOWNLOADING = 4; //正在下载
    public static final int STATE_DOWNLOAD_FAILURE = 5;//下载失败
    public static final int STATE_BROKEN = 6; //损坏的
    public static final int STATE_DOWNLOAD_PAUSE = 7; //下载暂停
    public static final int STATE_DOWNLOAD_COMPLETE = 8; //下载完成
    public static final int STATE_INSTALL_NEW = 9;//已经安装，新版本
    public static final int STATE_DOWNLOAD_WAITING = 10;
    public static final int STATE_INSTALL_OLD = 11; // 已安装，旧版本
    public static final int STATE_REPEAT_APK = 12; // 下载了重复的APK
    public static final int KEY_STATE_NULL = -1;
    public static final int KEY_STATE_DO_NOT_DELETE = 0;
    public static final int KEY_STATE_CAN_DELETE = 1;
    /**
     * Valid range for setMoveProperty; values outside 0 to 2 are rejected there.
     */
    public static final int CAN_NOT_MOVE = 0;
    public static final int CAN_MOBILE_MOVE_TO_SD = 1;
    public static final int CAN_SD_MOVE_TO_MOBILE = 2;
    /**
     * These values index mLowTypeArray in the same order.
     */
    public static final int TYPE_TWO_MONTH_USEAGE = 0;
    public static final int TYPE_ONE_MONTH_USEAGE = 1;
    public static final int TYPE_FIFTH_DAY_USEAGE = 2;
    public static final int TYPE_PLUGIN = 3;
    public static final int TYPE_ROM = 4;
    public static final int AUTO_BOOT_TYPE_BOOT_COMPLETED = 0;
    public static final int AUTO_BOOT_TYPE_BACKGROUND = 1;
    public static final int AUTO_BOOT_TYPE_MIXED = 2;
    private int softwareDetailType;
    private SoftwareUseageInfo mSoftwareUseageInfo;
    /**
     * -1 means no cleanup hint type; valid hint types are the TYPE_* values 0 to 4.
     */
    private int mLowType = -1;
    private boolean isWhiteListApp;
    private boolean isCloudyWhiteListApp;
    private boolean mDeal = false;
    private Object obj;
    private String tipsId = null;
    private String mPublishTime;
    private String mShareUserId;
    private String mProcessName;
    private long mPssRamSize;
    private long mUssRamSize;
    private long mCacheSize;
    private int mPriority;
    private int mPriorityGroup;
    private int mPid;
    private int safeType;
    private String recInfo = "";
    private String browserUrl = "";
    private String recPicUrl = "";
    private String mSaveMemory;
    private String mIsNeedRootKill;
    private String mSoftwareSourceContent;
    private String mSoftwareSourceUrl;
    private int mSoftwareSourceAppID;

    private int sw_type = 0;
    private int top_flag = 0;
    private String current_md5 = ""; // 当前软件的MD5
    private long mDiffPkgSize = 0; // 增量包大小
    private String mDiffPkgUrl = ""; // 增量包地址
    private String newPkgMd5 = ""; //更新包的MD5
    private int jumptype = 0; // 跳转类型
    private int categoryid = 0;
    private int adType = 0;
    private int plugintype = 0;
    private String likepercent = "";
    private int mSource = 0;
    private String mChannelId;
    private String mTitle = "";
    private String mSubTitle = "";

    /**
     * Passed to the download task through setPFSIds in createAppDownloadTask.
     */
    public int mProductId, mFileId, mSoftId;
    public int mDestCategoryId;

    public int defaultShowType = 0;
    public String picBtnUrl = "";
    public String picIconUrl = "";

    /**
     * strExtend, businessType, busiData and transData are copied onto every task built by
     * createAppDownloadTask.
     */
    public String strExtend = "";
    public int businessType = 0;
    public byte[] busiData;
    public byte[] transData;
    public String activityID = "";
}
