/*
 * Builds a star-rated list item model that adds a progress text bar to what QDLStarItemModel sets
 * up. Each constructor passes type 19 and the icon, label, summary and score to the parent. It
 * then calls init, which wraps the given progress model in an ElementProgressTextBar and stores it
 * in element slot 6.
 */
package uilib.components.model;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.jalnenix.ElementProgressTextBar;

public class QDLStarProgressItemModel extends QDLStarItemModel {
    private ElementProgressTextBar mElementProgressTextBar;

    public QDLStarProgressItemModel(Drawable icon, CharSequence label, CharSequence summary, float score,
                                    QProgressTextBarModel model) {
        super((short) 19, icon, label, summary, score);
        init(model);
    }

    public QDLStarProgressItemModel(Bitmap icon, CharSequence label, CharSequence summary, float score,
                                    QProgressTextBarModel model) {
        super((short) 19, icon, label, summary, score);
        init(model);
    }

    public QDLStarProgressItemModel(ImageModel icon, CharSequence label, CharSequence summary, float score,
                                    QProgressTextBarModel model) {
        super((short) 19, icon, label, summary, score);
        init(model);
    }

    private void init(QProgressTextBarModel progressTextBarModel) {
        mElementProgressTextBar = new ElementProgressTextBar(progressTextBarModel);
        // Slot 6 is written after the parent constructor has run, so any element the parent put
        // there is replaced.
        mElementList[6] = mElementProgressTextBar;
    }

    public QProgressTextBarModel getProgressModel() {
        // Reads the progress model back from the element built in init; there is no setter, so
        // changes go through the returned model.
        return mElementProgressTextBar.getQProgressTextBarModel();
    }
}
