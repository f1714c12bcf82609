/*
 * Keeps a check box's checked state and whether a click should flip it automatically. Both setters
 * raise the inherited dirty flag only when the value actually changes.
 */
package uilib.components.model;

/**
 * 选择框
 * 
 */

public class QCheckBoxModel extends QBaseElementModel {
    /**
     * Starts false, so a new check box is unchecked.
     */
    private boolean mChecked;
    /**
     * 是否在选择时，自动切换mChecked的值 config this params false if used by other adapter
     */
    private boolean mAutoToggleOnClick = true;

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean isChecked) {
        if (mChecked != isChecked) {
            this.mChecked = isChecked;
            this.mIsDirty = true;
        }
    }

    /** true 自动切换选中状态 false 由用户控制选中状态 */
    public boolean isAutoToggleOnClick() {
        return mAutoToggleOnClick;
    }

    public void setAutoToggleOnClick(boolean autoToggleOnClick) {
        if (mAutoToggleOnClick != autoToggleOnClick) {
            mAutoToggleOnClick = autoToggleOnClick;
            this.mIsDirty = true;
        }
    }
}
