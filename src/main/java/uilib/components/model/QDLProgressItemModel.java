/*
 * Models a list row with an icon, a title, a summary, right-hand tips, a progress text bar and a
 * hidden floating tips text, each stored in a fixed mElementList slot. The constructors differ in
 * icon type; each passes the same type arguments to the base class and builds everything else in
 * init through CommonItemConfig. The progress bar model passed in is wrapped by an element, and
 * getProgressModel hands that model back so callers update progress on it directly. The text and
 * float-tips accessors act in place on the models stored in the fields.
 */
package uilib.components.model;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.jalnenix.ElementProgressTextBar;
import com.jalnenix.ElementText;

import uilib.components.item.CommonItemConfig;

public class QDLProgressItemModel extends QElementItemModel {
    /**
     * This element wraps the caller's QProgressTextBarModel in slot 6.
     */
    private ElementProgressTextBar mElementProgressTextBar;
    private ElementText mTitleElementText;
    private ElementText mSummaryElementText;
    private ElementText mTipsElementText;
    private ElementText mFloatTipsElementText;

    /** 构造函数
     *
     * @param progressModel  进度条
     * @param icon 左边的图标
     * @param title 标题
     * @param summary 摘要
     * @param tips 右边的提示文本
     */
    public QDLProgressItemModel(QProgressTextBarModel progressModel, Bitmap icon, CharSequence title, CharSequence summary, CharSequence tips) {
        super((short) 18, 3);
        init(progressModel, null, icon, title, summary, tips);
    }
    /** 构造函数
     *
     * @param progressModel  进度条
     * @param icon 左边的图标
     * @param title 标题
     * @param summary 摘要
     * @param tips 右边的提示文本
     */
    public QDLProgressItemModel(QProgressTextBarModel progressModel, Drawable icon, CharSequence title, CharSequence summary, CharSequence tips) {
        super((short) 18, 3);
        init(progressModel,  icon, null, title, summary, tips);
    }

    /** 构造函数
     *
     * @param progressModel  进度条
     * @param imageModel 左边的图标
     * @param title 标题
     * @param summary 摘要
     * @param tips 右边的提示文本
     */
    public QDLProgressItemModel(QProgressTextBarModel progressModel, ImageModel imageModel, CharSequence title, CharSequence summary, CharSequence tips) {
        super((short) 18, 3);
        // The ImageModel is applied before init, which then calls setIcon(null, null). init's
        // slot-0 test therefore reflects the state after that second call.
        super.setIcon(imageModel);
        init(progressModel, null, null, title, summary, tips);
    }

    private void init(QProgressTextBarModel progressModel, Drawable icon, Bitmap iconBitmap, CharSequence title, CharSequence summary, CharSequence tips) {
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
        // Tips use slot 5 because slot 6 holds the progress bar.
        mElementList[5] = mTipsElementText;

        //右边进度条
        mElementProgressTextBar = new ElementProgressTextBar(progressModel);
        // The click flag is set on the element, not on progressModel.
        mElementProgressTextBar.setNeedOnClick(true);
        mElementList[6] = mElementProgressTextBar;

        mFloatTipsElementText = new ElementText(CommonItemConfig.instance().createFloatTipsTextModel());
        // Float tips start INVISIBLE, the same state clearFloatTips returns them to.
        mFloatTipsElementText.getQTextModel().setVisibility(View.INVISIBLE);

        // The float text goes to slot 7 when slot 0 holds an element after setIcon, and to slot 8
        // when slot 0 is null.
        if (mElementList[0] != null) {
            mElementList[7] = mFloatTipsElementText;
        }
        else {
            mElementList[8] = mFloatTipsElementText;
        }
    }

    /**获取进度条模型
     */
    public QProgressTextBarModel getProgressModel() {
        // This returns the model held by the bar element. There is no setter, so progress changes
        // are made on the returned object.
        return mElementProgressTextBar.getQProgressTextBarModel();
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
        // CommonItemConfig receives the float model built in init with the text and colour, and
        // applies them to that model.
        CommonItemConfig.instance().setFloatTips(mFloatTipsElementText.getQTextModel(), text, textColor);
    }

    public void clearFloatTips() {
        mFloatTipsElementText.getQTextModel().setVisibility(View.INVISIBLE);
    }
}
