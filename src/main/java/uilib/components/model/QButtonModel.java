/*
 * Describes a button either by an image, with an optional click listener and view tag, or by text
 * with a style type, optional listener and tag. Fields a constructor does not take stay null or 0.
 * setText, setImage and setClickListener always raise the inherited dirty flag; setStyleType and
 * setRunning raise it only on a change; setViewTag never does.
 */
package uilib.components.model;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Button Data Model Class
 */
public class QButtonModel extends QBaseElementModel {
    private CharSequence mText;
    private int mStyleType;
    private View.OnClickListener mOnClickListener;
    private Object mViewTag;
    /**
     * Starts false, so a new button is not running.
     */
    private boolean mRunning = false;
    private Drawable mImage;

    public QButtonModel(Drawable image) {
        this.mImage = image;
    }

    public QButtonModel(Drawable image, View.OnClickListener listener) {
        this.mImage = image;
        this.mOnClickListener = listener;
    }

    public QButtonModel(Drawable image, View.OnClickListener listener, Object tag) {
        this.mImage = image;
        this.mOnClickListener = listener;
        this.mViewTag = tag;
    }

    public QButtonModel(CharSequence text, int type) {
        this.mText = text;
        this.mStyleType = type;
    }

    public QButtonModel(CharSequence text, int type, View.OnClickListener onClickListener) {
        this.mText = text;
        this.mStyleType = type;
        this.mOnClickListener = onClickListener;
    }

    public QButtonModel(CharSequence text, int type, View.OnClickListener onClickListener, Object tag) {
        this.mText = text;
        this.mStyleType = type;
        this.mOnClickListener = onClickListener;
        this.mViewTag = tag;
    }

    public CharSequence getText() {
        return mText;
    }

    public void setText(CharSequence mText) {
        this.mText = mText;
        this.mIsDirty = true;
    }

    public int getStyleType() {
        return mStyleType;
    }

    public void setStyleType(int mStyleType) {
        if (this.mStyleType != mStyleType) {
            this.mStyleType = mStyleType;
            this.mIsDirty = true;
        }
    }

    /**
     * Does not mark the model dirty.
     */
    public void setViewTag(Object o) {
        this.mViewTag = o;
    }

    public Object getViewTag() {
        return mViewTag;
    }

    /**
     * Repeating the current value leaves the dirty flag alone.
     */
    public void setRunning(boolean running) {
        if (this.mRunning != running) {
            this.mRunning = running;
            this.mIsDirty = true;
        }
    }

    public boolean isRunning() {
        return mRunning;
    }

    public View.OnClickListener getClickListener() {
        return this.mOnClickListener;
    }

    public void setClickListener(View.OnClickListener listener) {
        this.mOnClickListener = listener;
        this.mIsDirty = true;
    }

    public Drawable getImage() {
        return mImage;
    }

    public void setImage(Drawable drawable) {
        this.mImage = drawable;
        this.mIsDirty = true;
    }

}
