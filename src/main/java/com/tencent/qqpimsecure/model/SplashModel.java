/*
 * Holds one splash-screen entry: image URL, display window, timing limits, show counters and logo
 * and background choice. The entry is filled either from a conch command's string parameters or
 * from ad IPC data; both parse methods stamp the receive time and return 0 on success or -9 on
 * failure. It is serialized through Jce tags 0 to 17 in writeTo and readFrom, so those two methods
 * and their tag numbers must stay in step. compareTo orders entries for display, and
 * checkExpireTime decides removal by reading mEndTime as epoch seconds.
 */
package com.tencent.qqpimsecure.model;

import Protocol.MConch.NewCommonConchArgs;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.io.Serializable;

import pelmelix.common.utils.Log;

/**
 * Jce serialization comes from JceStruct, and the natural ordering comes from compareTo below.
 */
public final class SplashModel extends JceStruct implements Cloneable,
        Serializable, Comparable<SplashModel> {
    /*
     * log tag
     */
    public static final String TAG = "SplashModel";
    public static final String CONCH_LABEL = "splashconchs";

    public static final String CONCH_FILENAME = "20001000.dat";

    /**
     * 配置项
     */
    public static final int AD_POSITION_ID = 20001001; // 广告开屏POSITION ID

    /**
     * 开屏类型
     */
    public static final int NOMAL_SPLASH = 0;
    public static final int ADVERT_SPLASH = 1;

    /**
     * 展示场景
     */
    public static final int SHOW_ICON = 0;
    public static final int SHOW_NOTIFY = 1;
    public static final int SHOW_ALL = 2;

    /**
     * LOGO 图片ID
     */
    public static final int LOGO_MAX_ID = 1;

    /**
     * 背景图片ID
     */
    public static final int BG_MAX_ID = 9;

    /**
     * 图片地址
     */
    public String mUrl = "";
    /**
     * 开始时间戳
     */
    public String mBeginTime = "";
    /**
     * 结束时间截
     */
    public String mEndTime = "";
    /**
     * 图片展现时长
     */
    public int mDuration = 3;
    /**
     * 展现间隔 单位（分钟）
     */
    public int mInterval = 60;
    /**
     * 展现次数
     */
    public int mMaxTime = 5;
    /**
     * 重定向地址
     */
    public String mRedirectUrl = "";
    /**
     * 图片已展现次数
     */
    public int mShowTime = 0;
    /**
     * 上次展现时间
     */
    public long mLastShowTime = 0;
    /**
     * 接收时间
     */
    public long mReceiveTime = 0;

    /**
     * Set from conch parameter index 1 or from the ad data's text1, and written under tag 10.
     */
    public String mFileMD5 = "";

    /**
     * *@value NOMAL_SPLASH 普通开屏; ADVERT_SPLASH广告开屏
     */
    public int mSplashType = 0;

    /**
     * 活动ID
     */
    public String activityId = "";

    /**
     * 展现场景
     */
    public int mShowScene = 0;

    /**
     * 任务id
     */
    public long mTaskId = 0;

    /**
     * 任务版本
     */
    public int mTaskSeqno = 0;
    /**
     * LogoID
     */
    public int mLogoID = 0;
    /**
     * 背景ID
     */
    public int mSkipBgID = 0;

    /**
     * Gives the Jce layer a blank instance that carries the field defaults declared above.
     */
    @Override
    public JceStruct newInit() {
        return new SplashModel();
    }

    /**
     * String fields are written only when non-null, while numeric fields are always written; the
     * tag numbers form the stored layout that readFrom expects.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != mUrl) {
            _os.write(mUrl, 0);
        }
        if (null != mBeginTime) {
            _os.write(mBeginTime, 1);
        }
        if (null != mEndTime) {
            _os.write(mEndTime, 2);
        }
        _os.write(mDuration, 3);
        _os.write(mInterval, 4);
        _os.write(mMaxTime, 5);
        if (null != mRedirectUrl) {
            _os.write(mRedirectUrl, 6);
        }
        _os.write(mShowTime, 7);
        _os.write(mLastShowTime, 8);
        _os.write(mReceiveTime, 9);
        if (mFileMD5 != null) {
            _os.write(mFileMD5, 10);
        }
        _os.write(mSplashType, 11);
        if (activityId != null) {
            _os.write(activityId, 12);
        }
        _os.write(mShowScene, 13);
        _os.write(mTaskId, 14);
        _os.write(mTaskSeqno, 15);
        _os.write(mLogoID, 16);
        _os.write(mSkipBgID, 17);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Every read passes true, so each tag is required; the numeric reads pass the current
        // field value as their default.
        mUrl = _is.readString(0, true);
        mBeginTime = _is.readString(1, true);
        mEndTime = _is.readString(2, true);
        mDuration = _is.read(mDuration, 3, true);
        mInterval = _is.read(mInterval, 4, true);
        mMaxTime = _is.read(mMaxTime, 5, true);
        mRedirectUrl = _is.readString(6, true);
        mShowTime = _is.read(mShowTime, 7, true);
        mLastShowTime = _is.read(mLastShowTime, 8, true);
        mReceiveTime = _is.read(mReceiveTime, 9, true);
        mFileMD5 = _is.readString(10, true);
        mSplashType = _is.read(mSplashType, 11, true);
        activityId = _is.readString(12, true);
        mShowScene = _is.read(mShowScene, 13, true);
        mTaskId = _is.read(mTaskId, 14, true);
        mTaskSeqno = _is.read(mTaskSeqno, 15, true);
        mLogoID = _is.read(mLogoID, 16, true);
        mSkipBgID = _is.read(mSkipBgID, 17, true);
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public int compareTo(SplashModel another) {
        // With equal types, the lower show count sorts first; this never returns 0, so equal
        // counts give 1.
        if (mSplashType == another.mSplashType) {
            if (mShowTime < another.mShowTime)
                return -1;
            else
                return 1;
        } else {
            // With different types, an ADVERT_SPLASH entry goes first, e.g. an ad entry against a
            // normal entry gives the ad first. If neither type is 1, the show count decides.
            if (another.mSplashType == 1)
                return 1;
            else if (mSplashType == 1)
                return -1;

            if (mShowTime < another.mShowTime)
                return -1;
            else
                return 1;
        }
    }

    /**
     * 根据指令解析开屏信息
     *
     * @param conch 指令
     * @return 0 解析成功 -9 解析失败
     */
    public int parse(NewCommonConchArgs conch) {
        int result = 0;
        try {
            mUrl = conch.newParam.get(0);
            mFileMD5 = conch.newParam.get(1);
            mBeginTime = conch.newParam.get(2);
            mEndTime = conch.newParam.get(3);
            String param = conch.newParam.get(4);

            // The fifth parameter is "scene;duration;interval;maxTime;logoID;bgID". For example,
            // "0;5;60;3;2;4" gives duration 5, logo 2 reset to 0 because it exceeds LOGO_MAX_ID,
            // and background 4 kept.
            String[] params = param.split(";");
            mShowScene = Integer.valueOf(params[0]);
            mDuration = Integer.valueOf(params[1]);
            // A zero or negative duration falls back to 3.
            if (mDuration <= 0)
                mDuration = 3;
            mInterval = Integer.valueOf(params[2]);
            mMaxTime = Integer.valueOf(params[3]);

            mLogoID = Integer.valueOf(params[4]);
            if (mLogoID > LOGO_MAX_ID || mLogoID < 0)
                mLogoID = 0;

            mSkipBgID = Integer.valueOf(params[5]);
            if (mSkipBgID > BG_MAX_ID || mSkipBgID < 0)
                mSkipBgID = 0;

            mRedirectUrl = conch.newParam.get(5);
            mReceiveTime = System.currentTimeMillis();
        } catch (Exception e) {
            Log.e("Splash", "解析指令发生异常");
            result = -9;
        }

        return result;
    }

    public int parse(AdIpcData adIpcData) {
        int result = 0;
        try {
            mUrl = adIpcData.imgUrl1;
            mBeginTime = String.valueOf(adIpcData.effectiveTime);
            mEndTime = String.valueOf(adIpcData.adDetail.expireTime);
            mRedirectUrl = adIpcData.adDetail.jumpUrl;
            mFileMD5 = adIpcData.text1;
            activityId = adIpcData.activityId;
            // Entries built from ad data are always marked ADVERT_SPLASH, so compareTo ranks them
            // ahead of other types.
            mSplashType = ADVERT_SPLASH;

            mDuration = adIpcData.continuousExposureTime;
            // Only exactly 0 is replaced by 3; a negative duration is kept as given.
            if (mDuration == 0)
                mDuration = 3;

            // Integer division: 3600 gives 60 and 90 gives 1.
            mInterval = adIpcData.exposureInterval / 60;
            mShowScene = adIpcData.adDetail.scenes;
            mMaxTime = adIpcData.adDetail.displayMaxTimes;
            mReceiveTime = System.currentTimeMillis();
        } catch (Exception e) {
            Log.e("Splash", "解析广告发生异常");
            result = -9;
        }

        return result;
    }

    /**
     * 校验到期日期
     *
     * @return true 到期了，需要删除 false 没到期
     */
    public boolean checkExpireTime() {
        boolean result = false;
        try {
            // The current time is taken in seconds, so mEndTime is treated as epoch seconds; with
            // an end of "1000" and a current time of 1001 s, the method returns true.
            long current = System.currentTimeMillis() / (long) 1000;

            long temp = Long.valueOf(this.mEndTime);

            if (current > temp) {
                result = true;
            }
        } catch (Exception e) {
            Log.e("", "[checkExpireTime]" + e.getMessage());
            // An end time that cannot be parsed counts as expired, so the entry is reported for
            // deletion.
            result = true;
        }
        return result;
    }

    @Override
    public String toString() {
        // Uses the inherited string form with no added fields.
        String obj = super.toString();
        return obj;
    }

}
