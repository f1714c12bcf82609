/*
 * Holds the state of a progress text bar element: text, style type, click listener, progress value
 * and a move-light flag. Every setter sets the inherited mIsDirty flag. The style, progress and
 * move-light setters return early when the value is unchanged, while setText and setClickListener
 * mark dirty on every call.
 */
package uilib.components.model;

import android.view.View;

public class QProgressTextBarModel extends QBaseElementModel {

    private String mText;
    private int mStyleType;
    private View.OnClickListener mOnClickListener;
    private int mProgress;
    private boolean mIsShowMoveLight;

    public QProgressTextBarModel(String text, int type, View.OnClickListener listener) {
        mText = text;
        mStyleType = type;
        mOnClickListener = listener;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
        mIsDirty = true;
    }

    public int getStyleType() {
        return mStyleType;
    }

    /**
     * A call with the current style returns without marking dirty.
     */
    public void StyleType(int style) {
        if (mStyleType == style) {
            return;
        }

        mStyleType = style;
        mIsDirty = true;
    }

    public View.OnClickListener getClickListener() {
        return mOnClickListener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        mOnClickListener = clickListener;
        mIsDirty = true;
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        // e.g. setProgress(40) twice marks dirty only on the first call; no range is checked, so
        // any int is stored.
        if (mProgress == progress) {
            return;
        }

        mProgress = progress;
        mIsDirty = true;
    }

    public boolean isShowMoveLight() {
        return mIsShowMoveLight;
    }

    public void setShowMoveLight(boolean isShowMoveLight) {
        if (mIsShowMoveLight == isShowMoveLight) {
            return;
        }

        mIsShowMoveLight = isShowMoveLight;
        mIsDirty = true;
    }
}
