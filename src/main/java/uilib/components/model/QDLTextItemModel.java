/*
 * Models the plain list item of type 20: icon in slot 0, title in 2, summary in 3, tips in 6 and a
 * hidden float tip in 7 or 8, with slots 1, 4 and 5 cleared. Constructors pass icon size type 3 to
 * QElementItemModel. The ImageModel constructor sets the icon before init runs. Text accessors
 * forward to the text models kept in the fields.
 */
package uilib.components.model;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.jalnenix.ElementText;

import uilib.components.item.CommonItemConfig;

/**
 * 最普通的一种Item：ImageView + Text + Summary + Tips
 */
public class QDLTextItemModel extends QElementItemModel {
    private ElementText mTitleElementText;
    private ElementText mSummaryElementText;
    private ElementText mTipsElementText;
    private ElementText mFloatTipsElementText;

    public QDLTextItemModel(Drawable icon, CharSequence label, CharSequence summary, CharSequence tips) {
        super((short) 20, 3);
        init(icon, null, label, summary, tips);
    }

    public QDLTextItemModel(Bitmap icon, CharSequence label, CharSequence summary, CharSequence tips) {
        super((short) 20, 3);
        init(null, icon, label, summary, tips);
    }

    public QDLTextItemModel(ImageModel icon, CharSequence label, CharSequence summary, CharSequence tips) {
        super((short) 20, 3);
        // Setting the icon first makes slot 0 non-null, so init places the float tip in slot 7.
        setIcon(icon);
        init(null, null, label, summary, tips);
    }

    private void init(Drawable iconDrawable, Bitmap iconBitmap, CharSequence label, CharSequence summary, CharSequence tips) {
        // Does nothing when both are null, keeping any icon set by the ImageModel constructor.
        setIcon(iconDrawable, iconBitmap);

        mElementList[1] = null;

        mTitleElementText = new ElementText(CommonItemConfig.instance().createTitleQTextModel(label));
        mElementList[2] = mTitleElementText;

        mSummaryElementText = new ElementText(CommonItemConfig.instance().createSummaryQTextModel(summary));
        mElementList[3] = mSummaryElementText;

        mElementList[4] = null;
        // Tips go in slot 6 here, where the switch item keeps its switch, so slot 5 stays empty.
        mElementList[5] = null;

        // 提示文字
        mTipsElementText = new ElementText(CommonItemConfig.instance().createTipsQTextModel(tips));
        mElementList[6] = mTipsElementText;

        // float文字提示，有图标时放在7号位，否则放在8号位
        mFloatTipsElementText = new ElementText(CommonItemConfig.instance().createFloatTipsTextModel());
        mFloatTipsElementText.getQTextModel().setVisibility(View.INVISIBLE);
        // With no icon, e.g. a null Drawable argument, slot 0 stays null and the float tip lands
        // in slot 8.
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

    public void setFloatTips(CharSequence text, int textColor) {
        // Delegates to CommonItemConfig with the same text model that clearFloatTips makes
        // invisible.
        CommonItemConfig.instance().setFloatTips(mFloatTipsElementText.getQTextModel(), text, textColor);
    }

    /**
     * 隐藏 item的 float 提示文字
     */
    public void clearFloatTips() {
        mFloatTipsElementText.getQTextModel().setVisibility(View.INVISIBLE);
    }
}
