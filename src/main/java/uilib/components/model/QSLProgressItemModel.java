/*
 * An icon-item row of type 26 with a progress text bar in slot 6. Each constructor runs the base
 * initModel, which nulls slot 6, and then initProgressTextBar, which wraps the given model; this
 * order is required. getProgressModel returns the bar element's model for callers to update.
 */
package uilib.components.model;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.jalnenix.ElementProgressTextBar;

public class QSLProgressItemModel extends QSLIconItemModel {
    private ElementProgressTextBar mElementProgressTextBar;
    
    public QSLProgressItemModel(Drawable icon, CharSequence title, CharSequence tips, QProgressTextBarModel progressTextBarModel) {
        super((short) 26);
        
        initModel(icon, null, title, tips);
        this.initProgressTextBar(progressTextBarModel);
    }
    
    public QSLProgressItemModel(Bitmap icon, CharSequence title, CharSequence tips, QProgressTextBarModel progressTextBarModel) {
        super((short) 26);
        
        initModel(null, icon, title, tips);
        this.initProgressTextBar(progressTextBarModel);
    }
    
    public QSLProgressItemModel(ImageModel icon, CharSequence title, CharSequence tips, QProgressTextBarModel progressTextBarModel) {
        super((short) 26);
        
        // The icon is set before initModel, whose setIcon(null, null) call then runs.
        setIcon(icon);
        initModel(null, null, title, tips);
        this.initProgressTextBar(progressTextBarModel);
    }
    
    /**
     * This sets no height itself; initModel has already set the small item height.
     */
    private void initProgressTextBar(QProgressTextBarModel progressTextBarModel) {
        mElementProgressTextBar = new ElementProgressTextBar(progressTextBarModel);
        mElementList[6] = mElementProgressTextBar;
    }
    
    public QProgressTextBarModel getProgressModel() {
        return mElementProgressTextBar.getQProgressTextBarModel();
    }
}
