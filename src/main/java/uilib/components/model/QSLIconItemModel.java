/*
 * Abstract base for rows that show an icon, a title, tips and a floating tips text that starts
 * hidden. The constructor gives slot 7 an aligned width equal to the two-word button width.
 * Subclasses call initModel after super: it puts the title in slot 2 and the tips in slot 5, and
 * nulls slots 1, 3, 4 and 6. It places the floating tips by whether slot 0 holds an icon.
 * Subclasses then put their own trailing element in slot 6. Icon size follows setIconType.
 */
package uilib.components.model;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.jalnenix.ElementText;

import uilib.components.item.CommonItemConfig;

public abstract class QSLIconItemModel extends QElementItemModel {
    private ElementText mTitleElementText;
    private ElementText mTipsElementText;
    private ElementText mFloatTipsElementText;
    
    /** 背景色 */
    public static final byte BG_TYPE_DEFAULT = 1;  //默认背景色
    public static final byte BG_TYPE_WHITE = 2; //白色背景
    /**
     * Only stored and returned; no shown code reads it for drawing.
     */
    private byte mBgType = BG_TYPE_DEFAULT;
    
    /** 图标类型 */
    public static final byte ICON_TYPE_NULL = 0;        //无图标
    public static final byte ICON_TYPE_MEDIUM = 1;     //中图标
    public static final byte ICON_TYPE_LARGER = 2;   //大图标
    /**
     * initModel does not call setIconType, so this default alone leaves mIconSizeType as the
     * parent set it.
     */
    private byte mIconType = ICON_TYPE_MEDIUM;
    
    protected QSLIconItemModel(short type) {
        super(type, 2);
        
        // Every subclass gets this fixed slot-7 width as soon as it is constructed.
        this.setLocation7AlignedWidth(CommonItemConfig.instance().getTwoWordButtonWidth());
    }
    
    protected void initModel(Drawable iconDrawable, Bitmap iconBitmap, CharSequence title, CharSequence tips) {
        this.setCustomItemHeight(CommonItemConfig.instance().getSmallItemHeight());
        
        // setIcon must run before the slot-0 check further down, because that check decides where
        // the floating tips go.
        this.setIcon(iconDrawable, iconBitmap);
        mElementList[1] = null;
        
        mTitleElementText = new ElementText(CommonItemConfig.instance().createTitleQTextModel(title));
        mElementList[2] = mTitleElementText;
        
        mElementList[3] = null;
        mElementList[4] = null;
        
        mTipsElementText = new ElementText(CommonItemConfig.instance().createTipsQTextModel(tips));
        mElementList[5] = mTipsElementText;
        
        // Cleared so each subclass can place its own trailing element in slot 6 after this call
        // returns.
        mElementList[6] = null;
        
        mFloatTipsElementText = new ElementText(CommonItemConfig.instance().createFloatTipsTextModel());
        // The floating tips start hidden. setFloatTips passes the model to CommonItemConfig, and
        // clearFloatTips hides it again.
        mFloatTipsElementText.getQTextModel().setVisibility(View.INVISIBLE);
        
        // the float tips slot depends on whether an icon element is present
        if(mElementList[0] != null) {
            // Example: with an icon, slot 0 is non-null and the floating tips go to slot 7;
            // without one they go to slot 8. The array needs at least nine entries.
            mElementList[7] = mFloatTipsElementText;
        } else {
            mElementList[8] = mFloatTipsElementText;
        }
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

    public int getTipsColor() {
        return mTipsElementText.getQTextModel().getSpecialColor();
    }
    public void setTipsColor(int color) {
        mTipsElementText.getQTextModel().setSpecialColor(color);
    }
    
    public byte getBgType() {
        return mBgType;
    }
    /** 设置背景色 */
    @Deprecated
    public void setBgType(byte bgType) {
        this.mBgType = bgType;
    }
    
    public byte getIconType() {
        return this.mIconType;
    }
    /** 设置图标显示大小 */
    public void setIconType(byte iconType) {
        mIconType = iconType;

        // For ICON_TYPE_NULL, or any value other than 1 or 2, only mIconType changes. Example:
        // ICON_TYPE_LARGER sets mIconSizeType to 3 and, if an icon element exists, sets its image
        // size type to 3 as well.
        switch (mIconType) {
            case ICON_TYPE_NULL:
                break;
            case ICON_TYPE_MEDIUM:
                this.mIconSizeType = 2;
                // With no icon element, only mIconSizeType records the size.
                if(mIconElement != null) {
                    mIconElement.getImageModel().setSizeType(2);
                }
                break;
            case ICON_TYPE_LARGER:
                this.mIconSizeType = 3;
                if(mIconElement != null) {
                    mIconElement.getImageModel().setSizeType(3);
                }
                break;
        }
    }
    
    public void setFloatTips(CharSequence tipsText, int tipsColor) {
        // Formatting and showing the text are left to CommonItemConfig, which receives the
        // floating tips model, the text and the color.
        CommonItemConfig.instance().setFloatTips(mFloatTipsElementText.getQTextModel(), tipsText, tipsColor);
    }
    
    public void clearFloatTips() {
        mFloatTipsElementText.getQTextModel().setVisibility(View.INVISIBLE);
    }
}
