/*
 * Models a list item of type 22 laid out in fixed element slots: icon in 0, title in 2, summary in
 * 3, tips in 5, a switch in 6 and a hidden float tip in 7 or 8, with slots 1 and 4 cleared.
 * Constructors pass icon size type 3 to QElementItemModel, then call init. The ImageModel
 * constructor sets the icon first, so slot 0 is filled before init picks the float tip slot.
 * Getters and setters forward to the text and switch models kept in the fields, so they rely on
 * init having run.
 */
package uilib.components.model;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.jalnenix.ElementSwitch;
import com.jalnenix.ElementText;

import uilib.components.item.CommonItemConfig;

/**
 * 带有图标、标题、摘要、提示文字和开关的Item。
 */
public class QDLSwitchItemModel extends QElementItemModel {
    /**
     * Holds the switch placed in slot 6; every switch-state method reads or writes its
     * QSwitchModel.
     */
    private ElementSwitch mElementSwitch;
    private ElementText mTitleElementText;
    private ElementText mSummaryElementText;
    private ElementText mTipsElementText;
    /**
     * Made invisible at creation; setFloatTips configures it and clearFloatTips makes it invisible
     * again.
     */
    private ElementText mFloatTipsElementText;

    public QDLSwitchItemModel(Drawable icon, CharSequence label, CharSequence summary, CharSequence tips, boolean isOn) {
        super((short) 22, 3);
        // Drawable variant: init gets a null Bitmap, so setIcon builds the icon from the drawable.
        init(icon, null, label, summary, tips, isOn);
    }

    public QDLSwitchItemModel(Bitmap icon, CharSequence label, CharSequence summary, CharSequence tips, boolean isOn) {
        super((short) 22, 3);
        init(null, icon, label, summary, tips, isOn);
    }

    public QDLSwitchItemModel(ImageModel icon, CharSequence label, CharSequence summary, CharSequence tips, boolean isOn) {
        super((short) 22, 3);
        // Set before init so that mElementList[0] is already non-null when init chooses slot 7 for
        // the float tip.
        setIcon(icon);
        init(null, null, label, summary, tips, isOn);
    }

    private void init(Drawable iconDrawable, Bitmap iconBitmap, CharSequence label, CharSequence summary, CharSequence tips,
                      boolean isOn) {
        // Returns at once when both arguments are null, as in the ImageModel constructor, so an
        // icon set there is kept.
        setIcon(iconDrawable, iconBitmap);

        mElementList[1] = null;

        mTitleElementText = new ElementText(CommonItemConfig.instance().createTitleQTextModel(label));
        mElementList[2] = mTitleElementText;

        mSummaryElementText = new ElementText(CommonItemConfig.instance().createSummaryQTextModel(summary));
        mElementList[3] = mSummaryElementText;

        mElementList[4] = null;

        // 提示文字
        mTipsElementText = new ElementText(CommonItemConfig.instance().createTipsQTextModel(tips));
        mElementList[5] = mTipsElementText;
        // 设置开关
        QSwitchModel switchModel = new QSwitchModel(0);
        // Initial state comes from the caller; later changes go through setOn on the same model.
        switchModel.setOn(isOn);
        mElementSwitch = new ElementSwitch(switchModel);
        // 设置onClick需要响应
        mElementSwitch.setNeedOnClick(true);
        mElementList[6] = mElementSwitch;
        // float文字提示，有图标时放在7号位，否则放在8号位
        mFloatTipsElementText = new ElementText(CommonItemConfig.instance().createFloatTipsTextModel());
        mFloatTipsElementText.getQTextModel().setVisibility(View.INVISIBLE);
        // Slot 0 is filled only when an icon was supplied; e.g. passing a null Drawable leaves it
        // null, so the float tip goes to slot 8 instead of 7.
        if (mElementList[0] != null) {
            mElementList[7] = mFloatTipsElementText;
        } else {
            mElementList[8] = mFloatTipsElementText;
        }
    }

    public CharSequence getTitle() {
        return mTitleElementText.getQTextModel().getText();
    }

    public void setTitle(CharSequence text) {
        mTitleElementText.getQTextModel().setText(text);
    }

    public CharSequence getSummary() {
        return mSummaryElementText.getQTextModel().getText();
    }

    public void setSummary(CharSequence text) {
        mSummaryElementText.getQTextModel().setText(text);
    }

    public CharSequence getTips() {
        return mTipsElementText.getQTextModel().getText();
    }

    public void setTips(CharSequence text) {
        mTipsElementText.getQTextModel().setText(text);
    }

    public boolean isOn() {
        return mElementSwitch.getQSwitchModel().isOn();
    }

    public void setOn(boolean on) {
        mElementSwitch.getQSwitchModel().setOn(on);
    }

    @Deprecated
    public void setNeedAnimate(boolean needAnimate) {
    }

    /**
     * Enabled and disable are separate flags on the switch model, set by this method and
     * setDisable; this class does not keep them in step.
     */
    public void setSwitchEnabled(boolean enable) {
        mElementSwitch.getQSwitchModel().setEnabled(enable);
    }

    public boolean isSwitchEnabled() {
        return mElementSwitch.getQSwitchModel().isEnabled();
    }

    public boolean isDisable() {
        return mElementSwitch.getQSwitchModel().isDisable();
    }

    public void setDisable(boolean isDisable) {
        mElementSwitch.getQSwitchModel().setDisable(isDisable);
    }

    public void setFloatTips(CharSequence text, int textColor) {
        // Delegates text and colour to CommonItemConfig, passing the same text model that
        // clearFloatTips makes invisible.
        CommonItemConfig.instance().setFloatTips(mFloatTipsElementText.getQTextModel(), text, textColor);
    }

    /**
     * 是否点击Switch 后自动触发 checked/unchecked状态
     */
    public boolean isAutoToggleOnClick() {
        return mElementSwitch.getQSwitchModel().isAutoToggleOnClick();
    }

    /**
     * 设置是否点击Switch 后自动触发 checked/unchecked状态
     *
     * @param autoToggleOnClick
     */
    public void setAutoToggleOnClick(boolean autoToggleOnClick) {
        mElementSwitch.getQSwitchModel().setAutoToggleOnClick(autoToggleOnClick);
    }

    /**
     * 隐藏 item的 float 提示文字
     */
    public void clearFloatTips() {
        mFloatTipsElementText.getQTextModel().setVisibility(View.INVISIBLE);
    }

    /**
     * 设置switch 的type
     *
     * @param type 开关类型
     */
    public void setSwitchType(int type) {
        mElementSwitch.getQSwitchModel().setSwitchType(type);
    }

    public int getSwitchType() {
        return mElementSwitch.getQSwitchModel().getSwitchType();
    }

    /**
     * The style is stored by name on the tips text model and read back by getTipsTextStyle.
     */
    public void setTipsTextStyle(String styleName) {
        mTipsElementText.getQTextModel().setStyleName(styleName);
    }

    public String getTipsTextStyle() {
        return mTipsElementText.getQTextModel().getStyleName();
    }
}
