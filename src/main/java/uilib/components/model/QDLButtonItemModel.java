/*
 * Models a list row with an icon, a title, a summary, right-hand tips, a clickable button and a
 * hidden floating tips text, each stored in a slot of mElementList. The constructors differ only
 * in the icon they accept; all of them pass the same type arguments to the base class and use init
 * to build the elements from CommonItemConfig. The kept element fields let the accessors change
 * text, the button model or the float tips in place on the objects already in the list.
 */
package uilib.components.model;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.jalnenix.ElementButton;
import com.jalnenix.ElementText;

import uilib.components.item.CommonItemConfig;

public class QDLButtonItemModel extends QElementItemModel {
    private ElementText mTitleElementText;
    private ElementText mSummaryElementText;
    private ElementText mTipsElementText;
    /**
     * This is the right-hand button element in slot 6. getButtonModel and setButtonModel go
     * through it rather than through the slot.
     */
    private ElementButton mElementButton;
    private ElementText mFloatTipsElementText;

    /** 构造函数
     *
     * @param buttonModel 按钮
     * @param icon 左边的图标
     * @param title 标题
     * @param summary 摘要
     * @param tips 右边的提示文本
     */
    public QDLButtonItemModel(QButtonModel buttonModel, Bitmap icon, CharSequence title, CharSequence summary, CharSequence tips) {
        super((short) 6, 3);
        init(buttonModel, null, icon, title, summary, tips);
    }
    /** 构造函数
     *
     * @param buttonModel 按钮
     * @param icon 左边的图标
     * @param title 标题
     * @param summary 摘要
     * @param tips 右边的提示文本
     */
    public QDLButtonItemModel(QButtonModel buttonModel, Drawable icon, CharSequence title, CharSequence summary, CharSequence tips) {
        super((short) 6, 3);
        init(buttonModel,  icon, null, title, summary, tips);
    }

    /** 构造函数
     *
     * @param buttonModel 按钮
     * @param imageModel 左边的图标
     * @param title 标题
     * @param summary 摘要
     * @param tips 右边的提示文本
     */
    public QDLButtonItemModel(QButtonModel buttonModel, ImageModel imageModel, CharSequence title, CharSequence summary, CharSequence tips) {
        super((short) 6, 3);
        // Here the ImageModel is applied before init, and init then calls setIcon(null, null). The
        // slot-0 test in init therefore sees the state left by that second call.
        super.setIcon(imageModel);
        init(buttonModel, null, null, title, summary, tips);
    }

    private void init(QButtonModel buttonModel, Drawable icon, Bitmap iconBitmap, CharSequence title, CharSequence summary, CharSequence tips) {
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
        // Tips sit in slot 5 in this row because slot 6 holds the button.
        mElementList[5] = mTipsElementText;

        //右边按钮
        mElementButton = new ElementButton(buttonModel);
        // The click flag is set on the element, not on buttonModel.
        mElementButton.setNeedOnClick(true);
        mElementList[6] = mElementButton;

        mFloatTipsElementText = new ElementText(CommonItemConfig.instance().createFloatTipsTextModel());
        // Float tips start INVISIBLE, which is the same state clearFloatTips returns them to.
        mFloatTipsElementText.getQTextModel().setVisibility(View.INVISIBLE);

        // The float text goes to slot 7 if slot 0 holds an element after setIcon, and to slot 8 if
        // it does not.
        if (mElementList[0] != null) {
            mElementList[7] = mFloatTipsElementText;
        }
        else {
            mElementList[8] = mFloatTipsElementText;
        }
    }

    /**获取按钮模型
     * @return 按钮模型
     */
    public QButtonModel getButtonModel() {
        return mElementButton.getQButtonModel();
    }

    /**设置按钮模型
     * @param btnModel 按钮模型
     */
    public void setButtonModel(QButtonModel btnModel) {
        // This swaps the model inside the existing ElementButton, so slot 6 keeps the same element
        // object.
        mElementButton.setQButtonModel(btnModel);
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

    /**
     * @return 提示
     */
    public CharSequence getTips() {
        return mTipsElementText.getQTextModel().getText();
    }

    /**设置Item提示
     * @param tips 提示
     */
    public void setTips(CharSequence tips) {
        mTipsElementText.getQTextModel().setText(tips);
    }

    public void setFloatTips(CharSequence text, int textColor) {
        // CommonItemConfig receives the float model built in init together with the text and
        // colour, and does the work on that model.
        CommonItemConfig.instance().setFloatTips(mFloatTipsElementText.getQTextModel(), text, textColor);
    }

    public void clearFloatTips() {
        mFloatTipsElementText.getQTextModel().setVisibility(View.INVISIBLE);
    }
}
