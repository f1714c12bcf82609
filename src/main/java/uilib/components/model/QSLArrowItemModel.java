/*
 * Builds the model for a list row with an icon, a title and tips text, kept in slots 1 and 6 of
 * the inherited element array. Each constructor passes (short) 4 and 2 to the parent and then runs
 * init. init sets the small item height and the icon, then wraps text models made by the shared
 * CommonItemConfig instance. The type that type() reports switches between 4 and 29 with the
 * tips-aligned flag, so setTipsAligned also changes the layout type the item reports.
 */
package uilib.components.model;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.jalnenix.ElementImage;
import com.jalnenix.ElementText;

import uilib.components.item.CommonItemConfig;

public class QSLArrowItemModel extends QElementItemModel {
    private ElementText mTitleElementText;
    private ElementText mTipsElementText;
    private ElementImage mElementArrowImage;
    private boolean mTipsAligned = false;
    
    public QSLArrowItemModel(Bitmap icon, CharSequence title, CharSequence tips) {
        super((short) 4, 2);
        
        init(null, icon, title, tips);
    }
    
    public QSLArrowItemModel(Drawable icon, CharSequence title, CharSequence tips) {
        super((short) 4, 2);
        
        init(icon, null, title, tips);
    }
    
    public QSLArrowItemModel(ImageModel icon, CharSequence title, CharSequence tips) {
        super((short) 4, 2);
        
        // Both icon arguments are null here, so init's setIcon(null, null) runs first and the
        // ImageModel icon is applied after it.
        init(null, null, title, tips);
        this.setIcon(icon);
    }
    
    @Override
    public short type() {
        // Returns 29 while tips are aligned and 4 otherwise; 4 is the same value the constructors
        // pass to the parent.
        if(mTipsAligned) {
            return 29;
        } else {
            return 4;
        }
    }
    
    /**
     * The parent constructor must already have made mElementList at least seven entries long,
     * since index 6 is written here.
     */
    private void init(Drawable icon, Bitmap iconBmp, CharSequence title, CharSequence tips) {
        this.setCustomItemHeight(CommonItemConfig.instance().getSmallItemHeight());
        this.setIcon(icon, iconBmp);
        
        mTitleElementText = new ElementText(CommonItemConfig.instance().createTitleQTextModel(title));
        mElementList[1] = mTitleElementText;
        
        mTipsElementText = new ElementText(CommonItemConfig.instance().createTipsQTextModel(tips));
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
    
    public boolean isTipsAligned() {
        return mTipsAligned;
    }
    public void setTipsAligned(boolean tipsAligned) {
        mTipsAligned = tipsAligned;
        
        // When true, slot 7 gets a fixed width taken from the two-word button width. When false,
        // the custom background drawable is cleared and slot 7 goes back to wrapping its content.
        if(mTipsAligned) {
            this.setLocation7AlignedWidth(CommonItemConfig.instance().getTwoWordButtonWidth());
        } else {
            this.setCustomItemBGDrawable(null);
            this.setLocation7WrapContent();
        }
    }
}
