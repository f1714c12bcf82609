/*
 * Models a text item of type 30 that can show an info image on the right: icon in slot 0, title in
 * 2, summary in 3 and tips in 5. The info image goes in slot 6 only once a non-null drawable is
 * given. It is sized to CommonItemConfig's medium icon size in both init and setInfoDrawable, and
 * it is created lazily, so getInfoDrawable returns null until then. Text accessors forward to the
 * text models built in init.
 */
package uilib.components.model;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.jalnenix.ElementImage;
import com.jalnenix.ElementText;

import uilib.components.item.CommonItemConfig;

/**
 * 在普通文字Item的基础上多了一个右侧信息图标
 */
public class QDLTextItemWithImageModel extends QElementItemModel {
    private ElementText mTitleElementText;
    private ElementText mSummaryElementText;
    private ElementText mTipsElementText;
    private ElementImage mInfoImageElementImage;

    public QDLTextItemWithImageModel(Drawable icon, CharSequence label, CharSequence summary, CharSequence tips, Drawable infoDrawable) {
        // Passes icon size type 2 explicitly.
        super((short) 30, 2);
        init(icon, null, label, summary, tips, infoDrawable);
    }

    public QDLTextItemWithImageModel(ImageModel icon, CharSequence label, CharSequence summary, CharSequence tips, Drawable infoDrawable) {
        // Uses the one-argument parent constructor, so mIconSizeType keeps its field default of 2,
        // the same value the Drawable constructor passes.
        super((short) 30);
        // Both icon arguments are null, so the setIcon call inside init does nothing and the
        // ImageModel icon is applied afterwards; no slot here depends on slot 0, so the order does
        // not change placement.
        init(null, null, label, summary, tips, infoDrawable);
        setIcon(icon);
    }

    private void init(Drawable iconDrawable, Bitmap iconBitmap, CharSequence label, CharSequence summary, CharSequence tips, Drawable infoDrawable) {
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
        // A null info drawable leaves both slot 6 and mInfoImageElementImage null; setInfoDrawable
        // can fill them later.
        if (infoDrawable != null) {
            ImageModel infoImageModel = new ImageModel(infoDrawable);
            infoImageModel.setWidth(CommonItemConfig.instance().getMediumIconSize());
            infoImageModel.setHeight(CommonItemConfig.instance().getMediumIconSize());
            mInfoImageElementImage = new ElementImage(infoImageModel);
            mElementList[6] = mInfoImageElementImage;
        }
    }

    public Drawable getInfoDrawable() {
        if (mInfoImageElementImage == null) {
            return null;
        }
        return mInfoImageElementImage.getImageModel().getNormalDrawableIcon();
    }

    public void setInfoDrawable(Drawable infoDrawable) {
        // The first non-null drawable creates the element with the same medium sizing as init; a
        // null before any image exists is ignored.
        if (mInfoImageElementImage == null) {
            if (infoDrawable == null) {
                return;
            }
            ImageModel infoImageModel = new ImageModel(infoDrawable);
            infoImageModel.setWidth(CommonItemConfig.instance().getMediumIconSize());
            infoImageModel.setHeight(CommonItemConfig.instance().getMediumIconSize());
            mInfoImageElementImage = new ElementImage(infoImageModel);
            mElementList[6] = mInfoImageElementImage;
            return;
        }
        // Once the element exists, the drawable is swapped in place; passing null clears it while
        // slot 6 keeps the element.
        mInfoImageElementImage.getImageModel().setNormalDrawableIcon(infoDrawable);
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
}
