/*
 * A separator bar with the segmentation background and one left-indented, single-line title. Each
 * bind just copies the model's title into that text view.
 */
package uilib.components.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqpimsecure.R;

import uilib.components.model.BaseItemModel;
import uilib.components.model.QTitleLineItemModel;
import uilib.frame.UIConfig;
import uilib.tools.TextViewUtil;
import uilib.tools.Tools;

/**
 * <code>QTitleLineItemView</code>标题分隔条
 */
public class QTitleLineItemView extends RelativeLayout implements IUpdateableItem{

    /** 标题view */
    private TextView mTitleView;

    public QTitleLineItemView(Context context) {
        super(context);
        init(context);
    }

    public QTitleLineItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        UIConfig.setBackgroundUseUILibRes(this, R.drawable.common_segmentation);
        
        mTitleView = TextViewUtil.createTextView_f24_normal();
        // The title gets id 1 inside this RelativeLayout.
        mTitleView.setId(1);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = Tools.dip2px(context, 13);
        // A single line keeps a long title from growing the bar past one text line.
        mTitleView.setSingleLine();
        addView(mTitleView, lp);
    }

    @Override
    public void updateView(BaseItemModel model) {
        // The raw IUpdateableItem type accepts any BaseItemModel, but the model passed here must
        // be a QTitleLineItemModel, or the cast throws ClassCastException.
        QTitleLineItemModel titleLineItemModel = (QTitleLineItemModel) model;
        mTitleView.setText(titleLineItemModel.getTitle());
    }
}
