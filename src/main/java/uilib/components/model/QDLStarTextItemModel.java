/*
 * Builds a star-rated list item model of type 16 that adds a tips text to the parent's elements.
 * Every constructor hands icon, label, summary and score to QDLStarItemModel, then init builds the
 * tips text model through the shared CommonItemConfig instance and puts it in element slot 6.
 * getTips and setTips read and write that same text model.
 */
package uilib.components.model;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.jalnenix.ElementText;

import uilib.components.item.CommonItemConfig;

public class QDLStarTextItemModel extends QDLStarItemModel {
    private ElementText mTipsElementText;

    public QDLStarTextItemModel(Drawable icon, CharSequence label, CharSequence summary, float score,
                                CharSequence tips) {
        super((short) 16, icon, label, summary, score);
        init(tips);
    }

    public QDLStarTextItemModel(Bitmap icon, CharSequence label, CharSequence summary, float score, CharSequence tips) {
        super((short) 16, icon, label, summary, score);
        init(tips);
    }

    public QDLStarTextItemModel(ImageModel icon, CharSequence label, CharSequence summary, float score,
                                CharSequence tips) {
        super((short) 16, icon, label, summary, score);
        init(tips);
    }

    private void init(CharSequence tips) {
        mTipsElementText = new ElementText(CommonItemConfig.instance().createTipsQTextModel(tips));
        // Assigned after the parent constructor, so this replaces any element the parent placed in
        // slot 6.
        mElementList[6] = mTipsElementText;
    }

    public CharSequence getTips() {
        return mTipsElementText.getQTextModel().getText();
    }

    public void setTips(CharSequence tips) {
        mTipsElementText.getQTextModel().setText(tips);
    }
}
