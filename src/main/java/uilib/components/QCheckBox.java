/*
 * Provides a checkbox whose background selector is picked by a size type. Its measured size is
 * forced to that drawable's intrinsic width and height, whatever the parent offers.
 */
package uilib.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.tencent.qqpimsecure.R;

import uilib.frame.UIConfig;

public class QCheckBox extends QCompoundButton {
    private static final String TAG = "QCheckBox";

    public static final String ATTRBUTE_TYPE_KEY = "sizetype";

    /**
     * 正常尺寸
     */
    public static final int SIZE_TYPE_NORMAL = 1;

    /**
     * 迷你尺寸
     */
    public static final int SIZE_TYPE_SMALL = 2;
    
    /**
     * 迷你尺寸灰色版
     */
    public static final int SIZE_TYPE_SMALL_GRAY = 3;

    /**
     * Intrinsic size of the size-type background. It stays 0 until setSizeType finds a drawable,
     * for example in the layout editor, where setSizeType returns at once.
     */
    private int mWidth;
    private int mHeight;

    protected Context mContext;

    public QCheckBox(Context context) {
        super(context);
        mContext = context;
        setSizeType(SIZE_TYPE_NORMAL);
    }

    public QCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // The size type comes from the app's own attribute namespace; a missing value means
        // normal.
        int sizeType = attrs.getAttributeIntValue("com.tencent.qqpimsecure", ATTRBUTE_TYPE_KEY, SIZE_TYPE_NORMAL);
        setSizeType(sizeType);
    }

    public void setSizeType(int sizeType) {
        if (isInEditMode()){
            return;
        }
        // 根据类型设置不同的背景，尺寸取背景的固有大小
        Drawable bg = null;
        switch (sizeType) {
            case SIZE_TYPE_SMALL: {
                bg = UIConfig.getUILibDrawable(mContext, R.drawable.checkbox_small_selector);
                break;
            }
            case SIZE_TYPE_SMALL_GRAY: {
                bg = UIConfig.getUILibDrawable(mContext, R.drawable.checkbox_small_gray_selector);
                break;
            }
            // Covers SIZE_TYPE_NORMAL and any unknown value.
            default: {
                bg = UIConfig.getUILibDrawable(mContext, R.drawable.checkbox_selector);
                break;
            }
        }
        // A null drawable leaves the previous background and size untouched.
        if (bg != null) {
            mWidth = bg.getIntrinsicWidth();
            mHeight = bg.getIntrinsicHeight();
            setBackgroundDrawable(bg);
        }
    }

    @Override
    public void setBackgroundResource(int resid) {
        // Does not update mWidth or mHeight, so the measured size stays that of the last size
        // type.
        setBackgroundDrawable(UIConfig.getDrawable(mContext, resid));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces the size measured by super with the stored one, ignoring the measure specs.
        setMeasuredDimension(mWidth, mHeight);
    }

}
