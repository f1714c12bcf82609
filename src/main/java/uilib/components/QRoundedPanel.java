/*
 * Stacks a list of views vertically inside a rounded background, and gives the last view an item
 * background drawable. Views are appended to the existing children, so callers run clear before
 * supplying a new list.
 */
package uilib.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.qqpimsecure.R;

import java.util.List;

import uilib.frame.UIConfig;

/**
 * 垂直容器，将一组view放入一个圆角矩形范围内
 */
public class QRoundedPanel extends QLinearLayout
{
    private static final String TAG = QRoundedPanel.class.getSimpleName();
    private Context mContext;

    public QRoundedPanel(Context context)
    {
        super(context);
        init();
    }

    public QRoundedPanel(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    private void init()
    {
        setOrientation(VERTICAL);
    }

    /**
     *  放入一组view
     * @param viewList
     */
    public void setViewList(List<View> viewList)
    {
        int size = viewList.size();
        // An empty list returns before the panel background is set or any view is added.
        if (size <= 0)
        {
            return;
        }

        UIConfig.setBackgroundUseUILibRes(this, R.drawable.common_setting_line_bg);

        if(size > 0)
        {
            View lastView = viewList.get( size - 1 );
            lastView.setBackgroundDrawable(UIConfig.getUILibDrawable(mContext,
                    R.drawable.settting_item_bg));
        }

        // addView throws if a view already has a parent, so each view in the list must be detached
        // beforehand.
        for (View view : viewList)
        {
            addView(view);
        }
    }

    public void clear()
    {
        removeAllViews();
    }
}
