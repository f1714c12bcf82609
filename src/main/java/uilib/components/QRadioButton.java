/*
 * Compound button drawn with the UI library's radio selector background, which both constructors
 * set.
 */
package uilib.components;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.qqpimsecure.R;

import uilib.frame.UIConfig;

public class QRadioButton extends QCompoundButton
{
    private static final String TAG = "QRadioButton";
    protected Context mContext;

    public QRadioButton(Context context)
    {
        super(context);
        mContext = context;
        UIConfig.setBackgroundUseUILibRes(this, R.drawable.radio_selector);
    }

    public QRadioButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;
        UIConfig.setBackgroundUseUILibRes(this, R.drawable.radio_selector);
    }

    /**
     * Toggling only ever checks the button: once it is checked, a further toggle leaves it
     * checked.
     */
    @Override
    public void toggle()
    {
        if (!isChecked())
        {
            super.toggle();
        }
    }
}
