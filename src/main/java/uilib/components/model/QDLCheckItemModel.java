/*
 * Models a list row with an icon, a title, a summary, right-hand tips, a checkbox and a hidden
 * floating tips text, each placed in a fixed slot of mElementList. All three constructors pass the
 * same type arguments to the base class and then go through init. init builds the text models
 * through CommonItemConfig, creates a checkbox model from defaultCheck, and finally passes false
 * to setItemEntiretyEnabled. The accessors read and write the kept element models in place. The
 * two pairs of auto-toggle accessors act on one shared checkbox flag.
 */
package uilib.components.model;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.jalnenix.ElementCheckBox;
import com.jalnenix.ElementText;

import uilib.components.item.CommonItemConfig;

public class QDLCheckItemModel extends QElementItemModel {
    private ElementText mTitleElementText;
    private ElementText mSummaryElementText;
    private ElementText mTipsElementText;
    /**
     * This is the checkbox element in slot 6. Its QCheckBoxModel holds the checked state and the
     * auto-toggle flag that the accessors use.
     */
    private ElementCheckBox mElementCheckBox;
    private ElementText mFloatTipsElementText;

    /** 构造函数
     *
     * @param checkIconRes 左边的图标
     * @param title 标题
     * @param summary 摘要
     * @param tips 右边的提示文本
     * @param defaultCheck chackBox是否选中
     */
    public QDLCheckItemModel(Drawable checkIconRes, CharSequence title, CharSequence summary, CharSequence tips,
                             boolean defaultCheck) {
        super((short) 3, 3);
        init(checkIconRes, null , title, summary, tips, defaultCheck);
    }

    /** 构造函数
     *
     * @param checkIconRes 左边的图标
     * @param title 标题
     * @param summary 摘要
     * @param tips 右边的提示文本
     * @param defaultCheck 选项框是否选中
     */
    public QDLCheckItemModel(Bitmap checkIconRes, CharSequence title, CharSequence summary, CharSequence tips,
                             boolean defaultCheck) {
        super((short) 3, 3);
        init(null, checkIconRes , title, summary, tips, defaultCheck);
    }

    /** 构造函数
     *
     * @param imageModel 左边的图标
     * @param title 标题
     * @param summary 摘要
     * @param tips 右边的提示文本
     * @param defaultCheck 选项框是否选中
     */
    public QDLCheckItemModel(ImageModel imageModel, CharSequence title, CharSequence summary, CharSequence tips,
            boolean defaultCheck) {
        super((short) 3, 3);
        // The ImageModel is applied before init, which then calls setIcon(null, null), so init's
        // slot-0 test sees the state left by that later call.
        super.setIcon(imageModel);
        init(null, null, title, summary, tips, defaultCheck);
    }

    private void init(Drawable checkIconRes, Bitmap checkIconBitmap, CharSequence title, CharSequence summary,
                      CharSequence tips, boolean defaultCheck) {
        // This runs first so that the slot-0 test below reflects the icon state.
        super.setIcon(checkIconRes, checkIconBitmap);
        //保留

        mElementList[1] = null;

        //标题
        mTitleElementText = new ElementText(CommonItemConfig.instance().createTitleQTextModel(title));
        mElementList[2] = mTitleElementText;

        //提示信息
        mSummaryElementText = new ElementText(CommonItemConfig.instance().createSummaryQTextModel(summary));
        mElementList[3] = mSummaryElementText;

        //保留
        mElementList[4] = null;

        //右边tips
        mTipsElementText = new ElementText(CommonItemConfig.instance().createTipsQTextModel(tips));
        // Tips use slot 5 because slot 6 holds the checkbox.
        mElementList[5] = mTipsElementText;

        //右边切换状态
        QCheckBoxModel checkBoxModel = new QCheckBoxModel();
        // The initial state comes from defaultCheck. After construction, isChecked and setChecked
        // read and write this same model.
        checkBoxModel.setChecked(defaultCheck);
        mElementCheckBox = new ElementCheckBox(checkBoxModel);
        mElementList[6] = mElementCheckBox;

        mFloatTipsElementText = new ElementText(CommonItemConfig.instance().createFloatTipsTextModel());
        // Float tips start INVISIBLE, the same state clearFloatTips restores.
        mFloatTipsElementText.getQTextModel().setVisibility(View.INVISIBLE);

        // The float text takes slot 7 when slot 0 holds an element and slot 8 when it does not.
        // For example, with slot 0 null, slot 7 is not written and the float text sits in slot 8.
        if (mElementList[0] != null) {
            mElementList[7] = mFloatTipsElementText;
        }
        else {
            mElementList[8] = mFloatTipsElementText;
        }

        // This is called last, after every slot is filled, and passes false to the base class's
        // whole-item enabled setting.
        setItemEntiretyEnabled(false);
    }

    /** 获取标题
     * @return 标题
     */
    public CharSequence getTitle() {
        return mTitleElementText.getQTextModel().getText();
    }

    /**设置标题
     * @param title 标题
     */
    public void setTitle(CharSequence title) {
        mTitleElementText.getQTextModel().setText(title);
    }

    /** 获取摘要
     * @return 摘要
     */
    public CharSequence getSummary() {
        return mSummaryElementText.getQTextModel().getText();
    }

    /**设置摘要
     * @param summary 摘要
     */
    public void setSummary(CharSequence summary) {
        mSummaryElementText.getQTextModel().setText(summary);
    }

    /**
     * @return 获取tips
     */
    public CharSequence getTips() {
        return mTipsElementText.getQTextModel().getText();
    }

    /**设置tips
     * @param tips tips
     */
    public void setTips(CharSequence tips) {
        mTipsElementText.getQTextModel().setText(tips);
    }

    /**设置tips的文本样式
     * @param styleName tips文本样式
     */
    public void setTipsTextStyle(String styleName){
        // The style is changed on the existing tips model, and getTipsTextStyle reads the same
        // value back.
        mTipsElementText.getQTextModel().setStyleName(styleName);
    }

    /** 获取tips的文本样式
     * @return tips的文本样式
     */
    public String getTipsTextStyle() {
        return mTipsElementText.getQTextModel().getStyleName();
    }

    /**
     * @return 是否选择
     */
    public boolean isChecked() {
        return mElementCheckBox.getQCheckBoxModel().isChecked();
    }

    /**设置是否选中
     * @param value 是否选中
     */
    public void setChecked(boolean value) {
        mElementCheckBox.getQCheckBoxModel().setChecked(value) ;
    }

    /**
     * This pair and the isAutoToggleOnClick/setAutoToggleOnClick pair read and write one flag on
     * the same checkbox model, so a change made through either pair shows in the other.
     */
    public boolean isCheckBoxAutoToggleOnClick() {
        return mElementCheckBox.getQCheckBoxModel().isAutoToggleOnClick();
    }

    public void setCheckBoxAutoToggleOnClick(boolean isCheckBoxAutoToggleOnClick) {
        mElementCheckBox.getQCheckBoxModel().setAutoToggleOnClick(isCheckBoxAutoToggleOnClick);
    }

    public boolean isAutoToggleOnClick() {
        return mElementCheckBox.getQCheckBoxModel().isAutoToggleOnClick();
    }

    public void setAutoToggleOnClick(boolean autoToggleOnClick) {
        mElementCheckBox.getQCheckBoxModel().setAutoToggleOnClick(autoToggleOnClick);
    }

    public void setFloatTips(CharSequence text, int textColor) {
        CommonItemConfig.instance().setFloatTips(mFloatTipsElementText.getQTextModel(), text, textColor);
    }

    public void clearFloatTips() {
        // This only hides the float text. Its text and colour remain in the model, and INVISIBLE
        // still reserves layout space.
        mFloatTipsElementText.getQTextModel().setVisibility(View.INVISIBLE);
    }
}
