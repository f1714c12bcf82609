/*
 * Models a list row with a left icon, a title, a summary, right-hand tips text and a floating tips
 * text, each held as an element in slots of the inherited mElementList. Each of the three
 * constructors passes the same type arguments to the base class and then runs init. init builds
 * every text model through the CommonItemConfig singleton and places it in a fixed slot. Later
 * getters and setters reach through the kept ElementText fields to those same QTextModel objects,
 * so an edit changes the element already in the list rather than replacing it.
 */
package uilib.components.model;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.jalnenix.ElementText;

import uilib.components.item.CommonItemConfig;

public class QDLArrowItemModel extends QElementItemModel {
    /**
     * These references point at the same elements stored in mElementList, so the setters can
     * change text without searching the slots.
     */
    private ElementText mTitleElementText;
    private ElementText mSummaryElementText;
    private ElementText mTipsElementText;
    private ElementText mFloatTipsElementText;

    /** 构造函数
     *
     *
     * @param icon 左边的图标
     * @param title 标题
     * @param summary 摘要
     * @param tips 右边的提示文本
     */
    public QDLArrowItemModel(Bitmap icon, CharSequence title, CharSequence summary, CharSequence tips) {
        super((short) 5, 3);
        init(null, icon, title, summary, tips);
    }
    
    /** 构造函数
     *
     *
     * @param icon 左边的图标
     * @param title 标题
     * @param summary 摘要
     * @param tips 右边的提示文本
     */
    public QDLArrowItemModel(Drawable icon, CharSequence title, CharSequence summary, CharSequence tips) {
        super((short) 5, 3);
        init(icon, null, title, summary, tips);
    }

    /** 构造函数
     * @param imageModel 左边的图标
     * @param title 标题
     * @param summary 摘要
     * @param tips 右边的提示文本
     */
    public QDLArrowItemModel(ImageModel imageModel, CharSequence title, CharSequence summary, CharSequence tips) {
        super((short) 5, 3);
        init(null, null, title, summary, tips);
        // This runs after init, so the ImageModel is applied after init's setIcon(null, null)
        // call, and after the float-tips slot has already been chosen from slot 0.
        super.setIcon(imageModel);
    }

    private void init(Drawable icon, Bitmap iconBitmap, CharSequence title, CharSequence summary, CharSequence tips) {
        // The icon is set before the slot-0 test further down, so that test sees whatever this
        // call left in slot 0.
        super.setIcon(icon,iconBitmap);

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
        // Tips go into slot 6, and this class never writes slot 5.
        mElementList[6] = mTipsElementText;

        // Visibility is left as createFloatTipsTextModel returns it. setFloatTips and
        // clearFloatTips later act on this one model.
        mFloatTipsElementText = new ElementText(CommonItemConfig.instance().createFloatTipsTextModel());

        // Float tips take slot 7 when slot 0 holds an element and slot 8 when it does not. For
        // example, if setIcon left slot 0 non-null, the float text lands in slot 7 and slot 8 is
        // not written.
        if (mElementList[0] != null) {
            mElementList[7] = mFloatTipsElementText;
        }
        else {
            mElementList[8] = mFloatTipsElementText;
        }
    }

    public void setFloatTips(CharSequence text, int color) {
        // The text, the colour and any other handling are passed to CommonItemConfig, which acts
        // on the float model built in init.
        CommonItemConfig.instance().setFloatTips(mFloatTipsElementText.getQTextModel(), text, color);
    }

    public void clearFloatTips() {
        // This only hides the float text; its text and colour stay in the model. INVISIBLE also
        // keeps the view's layout space, unlike GONE.
        mFloatTipsElementText.getQTextModel().setVisibility(View.INVISIBLE);
    }

    /** 获取标题
     * @return 标题
     */
    public CharSequence getTitle() {
        return mTitleElementText.getQTextModel().getText();
    }

    /** 设置标题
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

    /** 设置摘要
     * @param summary 摘要
     */
    public void setSummary(CharSequence summary) {
        mSummaryElementText.getQTextModel().setText(summary);
    }

    /** 获取tips
     * @return tips
     */
    public CharSequence getTips() {
        return mTipsElementText.getQTextModel().getText();
    }

    /** 设置tips
     * @param title tips
     */
    public void setTips(CharSequence title) {
        mTipsElementText.getQTextModel().setText(title);
    }

    public void setTipsTextStyle(String styleName){
        // The style name changes on the existing tips model, and getTipsTextStyle reads the same
        // value back.
        mTipsElementText.getQTextModel().setStyleName(styleName);
    }

    public String getTipsTextStyle() {
        return mTipsElementText.getQTextModel().getStyleName();
    }
}
