/*
 * Builds the model for a row with an icon, a title and tips text, with type 23 and second argument
 * 1. The two-argument constructors pass empty tips, so a tips element always exists for setTips to
 * fill later. init puts the title in slot 2 and the tips in slot 6, and nulls slots 1, 3, 4 and 5.
 * The ImageModel constructor applies its icon after init. The circle flag is only stored and
 * returned.
 */
package uilib.components.model;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.jalnenix.ElementText;

import uilib.components.item.CommonItemConfig;

public class QSLLittleIconSingleTextItemModel extends QElementItemModel {
    private ElementText mTitleElementText;
    private ElementText mTipsElementText;
    private boolean mIsCircle = false;
    
    public QSLLittleIconSingleTextItemModel(Bitmap icon, CharSequence title) {
        super((short) 23, 1);
        
        // Empty tips still create the tips element, so setTips works later without any extra
        // setup.
        init(null, icon, title, "");
    }
    
    public QSLLittleIconSingleTextItemModel(Drawable icon, CharSequence title) {
        super((short) 23, 1);
        
        init(icon, null, title, "");
    }
    
    public QSLLittleIconSingleTextItemModel(Bitmap icon, CharSequence title, CharSequence tips) {
        super((short) 23, 1);
        
        init(null, icon, title, tips);
    }
    
    public QSLLittleIconSingleTextItemModel(Drawable icon, CharSequence title, CharSequence tips) {
        super((short) 23, 1);
        
        init(icon, null, title, tips);
    }
    
    public QSLLittleIconSingleTextItemModel(ImageModel icon, CharSequence title, CharSequence tips) {
        super((short) 23, 1);
        
        init(null, null, title, tips);
        this.setIcon(icon);
    }

    private void init(Drawable icon, Bitmap iconBmp, CharSequence title, CharSequence tips) {
		this.setCustomItemHeight(CommonItemConfig.instance().getSmallItemHeight());
        this.setIcon(icon, iconBmp);

        mElementList[1] = null;
        
        mTitleElementText = new ElementText(CommonItemConfig.instance().createTitleQTextModel(title));
        mElementList[2] = mTitleElementText;
        
        mElementList[3] = null;
        mElementList[4] = null;
        mElementList[5] = null;
        
        mTipsElementText = new ElementText(CommonItemConfig.instance().createTipsQTextModel(tips)); 
        // The tips sit in slot 6 here, whereas the two-line models put tips in slot 5.
        mElementList[6] = mTipsElementText;
    }
    
    public CharSequence getTitle() {
        return mTitleElementText.getQTextModel().getText();
    }
    
    public void setTitle(CharSequence title) {
        mTitleElementText.getQTextModel().setText(title);
    }
    
    public CharSequence getTips() {
        return mTipsElementText.getQTextModel().getText();
    }
    
    public void setTips(CharSequence tips) {
        mTipsElementText.getQTextModel().setText(tips);
    }
    
    public boolean isCircle() {
        return this.mIsCircle;
    }
    
    /**
     * Only stored and returned by isCircle; no other shown code reads it.
     */
    public void setCircle(boolean isCircle) {
        this.mIsCircle = isCircle;
    }
}
