/*
 * Models a taller list row with an icon, a title and a summary, stored in the inherited
 * mElementList slots. Each constructor passes the base class its type arguments and then runs
 * init. init sets a custom row height from CommonItemConfig, sets the icon and places the two text
 * elements in slots 2 and 3. The title and summary accessors then read and write those same text
 * models in place.
 */
package uilib.components.model;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.jalnenix.ElementText;

import uilib.components.item.CommonItemConfig;

public class QDLBigIconArrowItemModel extends QElementItemModel {
    private ElementText mTitleElementText;
    private ElementText mSummaryElementText;

    public QDLBigIconArrowItemModel(Bitmap icon, CharSequence title, CharSequence summary) {
        super((short) 13, 4);
        init(null, icon, title, summary);
    }

    public QDLBigIconArrowItemModel(Drawable icon, CharSequence title, CharSequence summary) {
        super((short) 13, 4);
        init(icon, null, title, summary);
    }

    public QDLBigIconArrowItemModel(ImageModel imageModel, CharSequence title, CharSequence summary) {
        super((short) 13, 4);
        init(null, null, title, summary);
        // This runs after init's setIcon(null, null), so the ImageModel is the last icon call
        // made.
        super.setIcon(imageModel);
    }

    private void init(Drawable icon, Bitmap iconBitmap, CharSequence title, CharSequence summary) {
        // The height is CommonItemConfig's super-large item height, so every constructor gives the
        // same height whatever kind of icon it receives.
        super.setCustomItemHeight(CommonItemConfig.instance().getSuperLargerItemHeight());
        super.setIcon(icon, iconBitmap);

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
        //保留
        mElementList[5] = null;

        //保留
        mElementList[6] = null;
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

}
