/*
 * Holds a radio button's checked state and whether a click toggles it automatically, which
 * defaults to true. Both setters set the inherited mIsDirty flag only when the value actually
 * changes.
 */
package uilib.components.model;

public class QRadioButtonModel extends QBaseElementModel
{
    private boolean mChecked;
    private boolean mAutoToggleOnClick = true;

    public boolean isChecked()
    {
        return mChecked;
    }

    public void setChecked(boolean checked)
    {
        if (mChecked == checked)
            return;
        mChecked = checked;
        mIsDirty = true;
    }

    public boolean isAutoToggleOnClick()
    {
        return mAutoToggleOnClick;
    }

    public void setAutoToggleOnClick(boolean autoToggleOnClick)
    {
        if (mAutoToggleOnClick == autoToggleOnClick)
            return;
        mAutoToggleOnClick = autoToggleOnClick;
        mIsDirty = true;
    }
}
