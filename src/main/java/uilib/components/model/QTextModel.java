/*
 * Carries a text element's text, style name, single-line flag, special colour and background,
 * raising the inherited mIsDirty flag when a setter changes something.
 */
package uilib.components.model;

import android.graphics.drawable.Drawable;

public class QTextModel extends QBaseElementModel {

    private CharSequence mText;

    private String mStyleName;

    private boolean mIsSingleLine;

    private int mSpecialColor;

    private Drawable mBg;

    public QTextModel(CharSequence text, String style) {
        mText = text;
        mStyleName = style;
    }

    public CharSequence getText() {
        return mText;
    }

    public void setText(CharSequence text) {
        mText = text;
        // Unlike the single-line and colour setters, the text and style setters set the dirty flag
        // without comparing, so setting the same text still marks the model.
        mIsDirty = true;
    }

    public String getStyleName() {
        return mStyleName;
    }

    public void setStyleName(String styleName) {
        mStyleName = styleName;
        mIsDirty = true;
    }

    public boolean isIsSingleLine() {
        return mIsSingleLine;
    }

    public void setSingleLine(boolean isSingleLine) {
        if (mIsSingleLine != isSingleLine) {
            this.mIsSingleLine = isSingleLine;
            this.mIsDirty = true;
        }
    }

    public int getSpecialColor() {
        return mSpecialColor;
    }

    public void setSpecialColor(int color) {
        if (mSpecialColor != color) {
            this.mSpecialColor = color;
            this.mIsDirty = true;
        }
    }
    
    public Drawable getBg() {
        return mBg;
    }

    public void setBg(Drawable bg) {
        // Changes the background without touching mIsDirty, so a new background is not flagged the
        // way the other setters' changes are.
        this.mBg = bg;
    }

}
