/*
 * Holds the data for a header row of type 39: an icon drawable, a title and a bottom-margin flag.
 * Unlike the element-based models, it keeps plain fields and fills no element array. Icon and
 * title are fixed by the constructor, and only the margin flag can change afterward.
 */
package uilib.components.model;

import android.graphics.drawable.Drawable;

/** 
 * 这是一个Listview中headerview的model, 由icon， title，还有底部距离组成
 * 使用setNeedBottomMargin(boolean)来设置是否需要底部距离
 * 
 */
public class QSLHeadItemModel extends BaseItemModel {
    private Drawable mIconDrawable;
    private CharSequence mTitleStr;
    /**
     * Stays false until setNeedBottomMargin is called.
     */
    private boolean mNeedBottomMargin;
    
    public QSLHeadItemModel(Drawable icon, CharSequence title) {
        super((short) 39);
        
        initModel(icon, title);
    }
    
    private void initModel(Drawable icon, CharSequence title) {
        mIconDrawable = icon;
        mTitleStr = title;
    }
    
    public Drawable getIconDrawable() {
        return mIconDrawable;
    }
    
    public CharSequence getTitleStr() {
        return mTitleStr;
    }
    
    /** 是否需要底部距离 */
    public void setNeedBottomMargin(boolean need) {
        mNeedBottomMargin = need;
    }
    /** 是否需要底部距离 */
    public boolean isNeedBottomMargin() {
        return mNeedBottomMargin;
    }
}
