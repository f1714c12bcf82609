/*
 * Loads per-build adaptation settings once from the adapter.properties asset and serves them
 * through getters on a lazily created singleton. The asset is decoded as a UniAttribute whose
 * "manufacturer" entry fills the flags, and its prams string goes to paserParams for delay days,
 * channel type and the quick panel flag. If the asset cannot be read, built-in defaults apply.
 * isNotification, canManuRoot and isAssistant weigh a delay in days against the first-use time
 * from NewConfigDao, so their answers can turn from false to true as time passes.
 */
package com.tencent.qqpimsecure.service;

import BELNONOR.Manufac;

import android.text.TextUtils;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qqpimsecure.dao.NewConfigDao;
import com.tencent.server.base.BasePiApplication;

import java.io.IOException;
import java.io.InputStream;

import pelmelix.common.utils.Log;

/**
 * 从assets加载的适配配置类
 */
public class AdaptManager {

    private final String TAG = "--AdaptManager--";

    /**
     * 手动root延迟时间参数的key
     */
    private static final String MANU_RT_DT_PARAM = "manuRtDT";

    /**
     * 单例
     */
    private static AdaptManager mInstance;

    /**
     * 配置中disclaimerText的值
     */
    private String mDisclaimerText;

    /**
     * 配置中isNetwork的值
     */
    private boolean mIsNetwork;

    /**
     * 配置中isShortcut的值
     */
    private boolean mIsShortcut;

    /**
     * 配置中intercept mode的值
     */
    private int mInterceptMode;

    /**
     * 是否显示软件游戏
     */
    private boolean mIsSoftgame;

    /**
     * 是否需要定位
     */
    private boolean mIsLocation;

    /**
     * OEM名称
     */
    private String mOemName;

    /**
     * su文件名
     */
    private String mSu;

    /**
     * 是否需要notification事件
     */
    private boolean mIsNotification;

    /**
     * 如果需要显示notification, 需要延时多久显示（单位天），<0表示没有时间延迟
     */
    private int mNtOpenDelayTime = -1;

    /**
     * 如果需要手动root, 需要延迟多久（单位天），<0 没有时间延迟
     */
    private int mManuRootDelayTime = -1;

    /**
     * 是否开启双卡管理功能
     */
    private boolean mIsDualSim;

    /**
     * 是否开启在线升级
     */
    private boolean mIsSoftupdate;

    /**
     * 是否需要开启手机助手
     */
    private boolean mIsAssistant;

    /**
     * 如果手机助手需要延时处理，单位天
     */
    private int assistantOpenDelayTime = -1;
    /**
     * 是否开启省电宝
     */
    private boolean mIsBattery;

    /**
     * True only on the IOException path; a read asset, even an empty one, leaves it false.
     */
    private boolean mIsMainLine = false;

    /**
     * 是否提示新机用户
     */
    private boolean mIsNewPhoneTip;

    /**
     * 是否切换临时root
     */
    private boolean mIsRemoveTempRoot;

    /**
     * 渠道类型
     */
    private int mChannelType = 0;
    /**
     * 是否添加小鸡面板
     */
    private boolean mIsQuickPanel = true;

    /**
     * 构造函数，读取assets中的adapter.properties，读取失败时使用默认值
     */
    private AdaptManager() {
        InputStream inputStream = null;
        try {
            inputStream = BasePiApplication.getAppContext().getAssets()
                .open("adapter.properties");
            // available() sizes the buffer; an empty asset skips every assignment, leaving null
            // strings, false flags, intercept mode 0, quick panel true, channel type 0 and delays
            // of -1.
            int length = inputStream.available();
            if (length > 0) {
                byte[] buffer = new byte[length];
                inputStream.read(buffer);

                // Settings come from the entry named "manufacturer" after the whole buffer is
                // decoded as UTF-8.
                UniAttribute uniAttribute = new UniAttribute();
                uniAttribute.setEncodeName("UTF-8");
                uniAttribute.decode(buffer);
                Manufac manufac = new Manufac();
                manufac = (Manufac) uniAttribute.getByClass("manufacturer",
                    manufac);

                mDisclaimerText = manufac.disclaimerText;
                mIsNetwork = manufac.isNetwork;
                mIsShortcut = manufac.isShortcut;

                int mode = manufac.interceptMode;
                // Only 0 and 1 are kept; any other stored mode, such as 7 or -1, falls back to 0.
                switch (mode) {
                case 0: {
                    mInterceptMode = 0;
                    break;
                }
                case 1: {
                    mInterceptMode = 1;
                    break;
                }
                default: {
                    mInterceptMode = 0;
                    break;
                }
                }

                mIsSoftgame = manufac.isSoftgame;
                mIsLocation = manufac.isLocation;
                mOemName = manufac.oemName;
                mSu = manufac.su;
                mIsNotification = manufac.isNotification;
                mIsDualSim = manufac.isDualSim;
                mIsSoftupdate = manufac.isSoftupdate;
                mIsAssistant = manufac.isAssistant;
                mIsBattery = manufac.isBattery;
                mIsNewPhoneTip = manufac.isNewPhoneSoftTip;
                mIsRemoveTempRoot = manufac.isRemoveTempRoot;
                mIsMainLine = false;
                // Runs last, so values from prams replace the initial -1 delays and channel type
                // 0.
                paserParams(manufac.prams);
            }
        } catch (IOException e) {
            // Defaults used when the asset cannot be opened or read. mManuRootDelayTime and
            // mChannelType are not set here and keep -1 and 0. Only IOException lands here; any
            // other exception thrown while decoding leaves the constructor and getInstance.
            mDisclaimerText = "";
            mIsNetwork = true;
            mIsShortcut = true;
            mInterceptMode = 0;
            mIsSoftgame = true;
            mIsLocation = true;
            mOemName = "";
            mSu = "su";
            mIsNotification = true;
            mNtOpenDelayTime = -1;

            mIsDualSim = false;
            mIsSoftupdate = true;
            mIsAssistant = true;
            assistantOpenDelayTime = -1;
            mIsBattery = true;
            mIsMainLine = true;

            mIsNewPhoneTip = true;
            mIsRemoveTempRoot = false;
            mIsQuickPanel = true;
        } finally {
            // The stream is closed on every path; a failed close is only logged.
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, "close InputStream fail in adapter");
                }
            }
        }
    }

    /**
     * 解析参数，格式为 key=value,key=value
     *
     * @param params
     */
    private void paserParams(final String params) {
        try {
            Log.d(TAG, "params = " + params);

            // Null or empty input leaves the delay, channel and panel fields at their current
            // values.
            if (TextUtils.isEmpty(params)) {
                return;
            }
            // Example: "channelType=3,quickPanel=0,foo" yields three pairs; foo has no "=" and is
            // skipped. Keys are not trimmed, so " channelType=3" matches no key.
            String[] arg = params.split(",");
            for (String pair : arg) {
                Log.i(TAG, "[AdaptManager] paserParams pair : " + pair);
                //解析参数名字
                String[] keyValue = pair.split("=");
                // Exactly one "=" is needed: "a=b=c" splits into three parts and "a=" into one
                // (trailing empty strings are dropped), so both are ignored.
                if (keyValue.length == 2) {
                    String key = keyValue[0];
                    String value = keyValue[1];
                    Log.d(TAG, "[AdaptManager] paserParams key : " + key + ", value : " + value);
                    // Keys are checked independently; if a key repeats, the last parseable value
                    // wins, and an unparseable number keeps the previous value.
                    if ("assistantOpenDelayTime".equals(key)) {
                        try {
                            assistantOpenDelayTime = Integer.parseInt(value);
                        }catch (NumberFormatException e){
                            Log.e(TAG, "error when paserParams, NumberFormatException e: " + e);
                        }
                        Log.d(TAG, "assistantOpenDelayTime = " + assistantOpenDelayTime);
                    }

                    if ("channelType".equals(key)) {
                        try {
                            mChannelType = Integer.parseInt(value);
                        } catch (Exception e){
                            Log.e(TAG, "error when paserParams, NumberFormatException e: " + e);
                        }
                        Log.d(TAG, "mChannelType = " + mChannelType);
                    }
                    //通知启动延迟时间
                    if ("ntOpenDelayTime".equals(key)){
                        try{
                            mNtOpenDelayTime = Integer.parseInt(value);
                        } catch (Exception e){
                            Log.e(TAG, "error when paserParams, Exception e: " + e);
                        }
                        Log.d(TAG, "ntOpenDelayTime = " + mNtOpenDelayTime);
                    }


                    if (MANU_RT_DT_PARAM.equals(key)){//手动root延迟的天数
                        try {
                            mManuRootDelayTime = Integer.parseInt(value);
                        } catch (Exception e){
                            Log.e(TAG, "error when paserParams, Exception e: " + e);
                        }
                        Log.d(TAG, "manuRtDT=" + mManuRootDelayTime);

                    }
                    
              //小鸡面板
                    if ("quickPanel".equals(key)) {

                        // Only the exact value 1 enables the panel: "0" or "2" disable it, while a
                        // non-number such as "yes" enables it through the catch.
                        try {
                            //注意这个值控制是否添加小鸡面板，仅限小鸡面板
                            mIsQuickPanel = Integer.parseInt(value) == 1;
                        } catch (Exception e) {

                            Log.e(TAG, "error when paserParams, Exception e: " + e);
                            mIsQuickPanel = true;

                        }
                        Log.d(TAG, "mIsQuickPanel = " + mIsQuickPanel);
                    }

                }
            }

        } catch (Exception e) {
            // Stops any other failure from reaching the constructor; fields already assigned keep
            // their new values.
            Log.e(TAG, "[AdaptManager] paserParams throw Exception : " + e);
        }
    }


    /**
     * 获取当前实例对象
     *
     * @return 当前AdaptManager的实例对象
     */
    public static AdaptManager getInstance() {
        // The first call builds the instance and reads the asset; every later call returns the
        // cached one.
        if (mInstance == null) {
            mInstance = new AdaptManager();
        }
        return mInstance;
    }

    /**
     * 获取免责声明文字
     *
     * @return 免责声明文字
     */
    public String getDisclaimerText() {
        // Empty string when the asset could not be read; null when it was read but empty.
        return mDisclaimerText;
    }

    public boolean isNetwork() {
        return mIsNetwork;
    }

    /**
     * 获取是否需要"快捷方式"菜单
     *
     * @return 是否需要"快捷方式"菜单
     */
    public boolean isShortcut() {
        return mIsShortcut;
    }

    /**
     * 获取拦截模式
     *
     * @return 拦截模式
     */
    public int getInterceptMode() {
        return mInterceptMode;
    }

    /**
     * 获取是否需要软件游戏
     *
     * @return 是否需要软件游戏
     */
    public boolean isSoftgame() {
        return mIsSoftgame;
    }

    /**
     * 获取是否需要定位
     *
     * @return 是否需要定位
     */
    public boolean isLocation() {
        return mIsLocation;
    }

    /**
     * 获取OEM名字
     *
     * @return OEM名字
     */
    public String getOEMName() {
        return mOemName;
    }

    /**
     * 获取 SU名字
     *
     * @return SU名字
     */
    public String getSuName() {
        // "su" when the asset could not be read; null when it was read but empty.
        return mSu;
    }

    /**
     * 返回是否应该启动事件
     */
    public boolean isNotification() {
        // The flag is checked before the delay, so false hides notifications whatever the delay
        // is.
        if (!mIsNotification) {
            Log.v(TAG, "mIsNotification is false");
            return false;
        }
        int delayTime = mNtOpenDelayTime;
        if (delayTime < 0) {
            Log.v(TAG, "isNotification delayTime=" + mNtOpenDelayTime);
            return true;
        }

        long firstUserTime = NewConfigDao
            .getInstance().getFirstUserTime();
        if (firstUserTime < 0) {
            Log.v(TAG, "isNotification, firstUserTime is " + firstUserTime);
            return false;
        }

        long now = System.currentTimeMillis();
        // The 24L literals force long arithmetic; in int, 30 days would be 2,592,000,000 ms and
        // overflow. Example: a delay of 3 gives 259,200,000 ms.
        long delayTimeMillis = delayTime * 24L * 60L * 60L * 1000L;
        // Strictly more than the delay must have passed; with a delay of 0 the result is true once
        // any time has passed since first use.
        boolean ret = (now - firstUserTime) > delayTimeMillis;

        Log.i(TAG, "isNotification, now is " + now + " and ret = " + ret);
        return ret;
    }
    
    /**
     * 是否可以手动root，按首次使用时间与延迟天数判断
     */
    public boolean canManuRoot() {
        // Same rule as isNotification without a master flag, so the initial -1, which the
        // IOException defaults leave unchanged, always allows manual root.
        int delayTime = mManuRootDelayTime;
        if (delayTime < 0) {
            Log.v(TAG, "canManuRoot delayTime=" + delayTime);
            return true;
        }
        long firstUserTime = NewConfigDao.getInstance().getFirstUserTime();
        if (firstUserTime < 0) {
            Log.v(TAG, "canManuRoot, firstUserTime=" + firstUserTime);
            return false;
        }
        long now = System.currentTimeMillis();
        long delayTimeMillis = delayTime * 24L * 60L * 60L * 1000L;
        boolean ret = (now - firstUserTime) > delayTimeMillis;
        Log.i(TAG, "canManuRoot, now is " + now + " and ret = " + ret);

        return ret;
    }


    /**
     * 是否开启双卡管理功能
     */
    public boolean isDualSim() {
        return mIsDualSim;
    }

    /**
     * 是否开启在线升级
     */
    public boolean isSoftupdate() {
        return mIsSoftupdate;
    }

    /**
     * 是否需要开启手机助手
     */
    public boolean isAssistant() {
        // Gated like isNotification: the flag first, then a negative delay means on, a negative
        // first-use time means off, otherwise more than the delay in days must have passed.
        if (!mIsAssistant) {
            return false;
        }
        int delayTime = assistantOpenDelayTime;
        if (delayTime < 0) {
            return true;
        }
        long firstUserTime = NewConfigDao
            .getInstance().getFirstUserTime();
        if (firstUserTime < 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        long delayTimeMillis = delayTime * 24L * 60L * 60L * 1000L;
        boolean ret = (now - firstUserTime) > delayTimeMillis;
        if (!ret) {
            return false;
        }
        return true;
    }

    /**
     * 渠道类型
     */
    public int getChannelType() {
        return mChannelType;
    }

    /**
     * 是否开启省电宝
     */
    public boolean isBattery() {
        return mIsBattery;
    }

    /**
     * 该产品是否适配PI. piId标识pi模块的id
     *
     * @param piId 模块的id
     * @return isAdapted
     */
    public boolean isPiAdapted(int piId) {
        // Only module id 155 depends on a setting, following isSoftupdate; every other id counts
        // as adapted.
        switch (piId) {
        //在线升级模块
        case 155: {
            return isSoftupdate();
        }
        default: {
            return true;
        }
        }
    }


    /**
     * 是否为行业接入
     */
    public boolean isMainLine() {
        return mIsMainLine;
    }

    /**
     * 是否提示新机用户
     */
    public boolean isNewPhoneSoftTip() {
        return mIsNewPhoneTip;
    }

    /**
     * 是否移除临时root
     */
    public boolean isRemoveTempRoot() {
        return mIsRemoveTempRoot;
    }
    /**
     * 是否添加小鸡面板
     */
    public boolean isQuickPanel() {
        // False only when prams carried quickPanel with a value that parsed to something other
        // than 1.
        return mIsQuickPanel;
    }
}
