/*
 * Builds a one-element header row: a single-line title with style name e_gray in slot 1 of the
 * element list, on a ColorDrawable background and with the config's super-small item height.
 * getTitle and setTitle go through that text model.
 */
package uilib.components.model;

import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import com.jalnenix.ElementText;

import uilib.components.item.CommonItemConfig;

public class QTitleLineItemModel extends QElementItemModel {

    private ElementText mTitleElementText;

    public QTitleLineItemModel(CharSequence title) {
        super((short) 1);
        setCustomItemBGDrawable(new ColorDrawable(-1));
        setCustomItemHeight(CommonItemConfig.instance().getSuperSmallItemHeight());
        QTextModel textModel = new QTextModel(title, "e_gray");
        textModel.setSingleLine(true);
        // Full width and wrapped height let the single-line title span the row.
        textModel.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        textModel.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        textModel.setSingleLine(true);
        mTitleElementText = new ElementText(textModel);
        getElementList()[1] = mTitleElementText;

    }

    public CharSequence getTitle() {
        return mTitleElementText.getQTextModel().getText();
    }

    public void setTitle(CharSequence title) {
        mTitleElementText.getQTextModel().setText(title);
    }

}
