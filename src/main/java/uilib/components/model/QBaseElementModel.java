/*
 * Common state for a row element: size, enabled flag, visibility, alignment and a whole-item click
 * listener. mIsDirty starts true. Every setter except setItemEntiretyClickListener compares with
 * the stored value and raises the flag only on a real change, and setDirty(false) clears it.
 */
package uilib.components.model;

import android.view.View;

/**
 * base class 有个坐标水平居中的处理
 * 
 */

public class QBaseElementModel {
    public static final int ALIGN_CENTER = 1;

    protected int mWidth;
    protected int mHeight;
    protected boolean mEnabled = true;
    protected boolean mIsDirty = true;
    protected int mVisibility = View.VISIBLE;

    /**
     * Defaults to 0, which is not ALIGN_CENTER.
     */
    protected int mAlign;

    protected IItemEntiretyClickListener mItemEntiretyClickListener;

    public QBaseElementModel() {
        super();
    }

    public void setEnabled(boolean enabled) {
        if (mEnabled != enabled) {
            mEnabled = enabled;
            mIsDirty = true;
        }
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public int getVisibility() {
        return mVisibility;
    }

    public void setVisibility(int visibility) {
        if (mVisibility != visibility) {
            mVisibility = visibility;
            mIsDirty = true;
        }
    }

    public boolean isDirty() {
        return mIsDirty;
    }

    public void setDirty(boolean mIsDirty) {
        this.mIsDirty = mIsDirty;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        if (mWidth != width) {
            mWidth = width;
            mIsDirty = true;
        }
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        if (mHeight != height) {
            mHeight = height;
            mIsDirty = true;
        }
    }

    public int getAlign() {
        return mAlign;
    }

    public void setAlign(int align) {
        if (mAlign != align) {
            mAlign = align;
            mIsDirty = true;
        }
    }

    public IItemEntiretyClickListener getItemEntiretyClickListener() {
        return mItemEntiretyClickListener;
    }

    public void setItemEntiretyClickListener(IItemEntiretyClickListener itemClickListener) {
        mItemEntiretyClickListener = itemClickListener;
        // Raises the dirty flag unconditionally, even when the same listener is set again.
        mIsDirty = true;
    }

    public interface IItemEntiretyClickListener {
        public void onItemEntiretyClickListener(View view);
    }

}
