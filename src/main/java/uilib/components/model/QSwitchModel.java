/*
 * Holds a switch element's on state, type, auto-toggle flag and disable flag. Each setter raises
 * the inherited mIsDirty flag only when the new value differs, so setting the same value again
 * causes no refresh.
 */
package uilib.components.model;

public class QSwitchModel extends QBaseElementModel {

    private boolean mIsOn;

    private int mSwitchType;

    /**
     * Defaults to true and mDisable to false; mIsOn starts false as a Java default until setOn is
     * called.
     */
    private boolean mAutoToggleOnClick = true;

    private boolean mDisable = false;

    public QSwitchModel(int switchType) {
        this.mSwitchType = switchType;
    }

    public boolean isOn() {
        return mIsOn;
    }

    public void setOn(boolean isOn) {
        if (mIsOn != isOn) {
            this.mIsOn = isOn;
            this.mIsDirty = true;
        }

    }

    public boolean isAutoToggleOnClick() {
        return mAutoToggleOnClick;
    }

    public void setAutoToggleOnClick(boolean autoToggleOnClick) {
        if (this.mAutoToggleOnClick != autoToggleOnClick) {
            this.mAutoToggleOnClick = autoToggleOnClick;
            this.mIsDirty = true;
        }
    }

    public int getSwitchType() {
        return mSwitchType;
    }

    public void setSwitchType(int switchType) {
        if (mSwitchType != switchType) {
            this.mSwitchType = switchType;
            this.mIsDirty = true;
        }
    }

    public boolean isDisable() {
        return mDisable;
    }

    public void setDisable(boolean disable) {
        if (disable != mDisable) {
            mDisable = disable;
            mIsDirty = true;
        }
    }

}
