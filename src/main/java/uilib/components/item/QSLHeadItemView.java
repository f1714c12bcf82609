/*
 * Builds a header row: a linear layout, padded on its left, top and right, that holds a 60dp-tall
 * relative content area with a selector background, a vertically centred title on the left and an
 * icon on the right. updateView copies the model's icon and title into those views, sets the
 * bottom padding as the model asks, and attaches the model's click listener to the content area.
 */
package uilib.components.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.qqpimsecure.R;

import uilib.components.QImageView;
import uilib.components.QLinearLayout;
import uilib.components.QRelativeLayout;
import uilib.components.QTextView;
import uilib.components.model.QSLHeadItemModel;
import uilib.frame.UIConfig;
import uilib.tools.Tools;

/**
 * 带图标和标题的头部item
 */
public class QSLHeadItemView extends QLinearLayout implements IUpdateableItem<QSLHeadItemModel> {

    private Context mContext;

    private QImageView mIcon;
    private QTextView mTitle;

    private QRelativeLayout mContentView;
    /**
     * Shared padding in pixels (10dp); it is always used for left, top and right, and for the
     * bottom only when the model asks for a bottom margin.
     */
    private int mPadding;

    public QSLHeadItemView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public QSLHeadItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        mPadding = Tools.dip2px(mContext, 10);

        mContentView = new QRelativeLayout(mContext);
        // The content area always fills the width and is a fixed 60dp tall, whatever the title
        // length.
        LinearLayout.LayoutParams relativeLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Tools.dip2px(mContext, 60));
        mContentView.setBackgroundDrawable(UIConfig.getUILibDrawable(mContext, R.drawable.qsl_head_item_view_selector));
        addView(mContentView, relativeLayoutParams);

        mIcon = new QImageView(mContext);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The icon sits 6.5dp in from the right edge, and the title 10dp in from the left edge.
        iconParams.rightMargin = Tools.dip2px(mContext, 6.5f);
        mIcon.setLayoutParams(iconParams);
        mContentView.addView(mIcon);

        mTitle = new QTextView(mContext);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleParams.leftMargin = Tools.dip2px(mContext, 10);
        UIConfig.setTextAppearanceByUILib(mContext, mTitle, R.style.c_black);
        mTitle.setLayoutParams(titleParams);
        mContentView.addView(mTitle);

        // Bottom padding starts at 0; updateView adds it only for models that need a bottom
        // margin.
        setPadding(mPadding, mPadding, mPadding, 0);
    }

    @Override
    public void updateView(final QSLHeadItemModel model) {
        mIcon.setImageDrawable(model.getIconDrawable());
        mTitle.setText(model.getTitleStr());

        if (model.isNeedBottomMargin()) {
            // Padding is reset only when the current bottom value differs, so rebinding a reused
            // view with the same margin setting makes no setPadding call.
            if (mPadding != getPaddingBottom()) {
                setPadding(mPadding, mPadding, mPadding, mPadding);
            }
        } else {
            if (0 != getPaddingBottom()) {
                setPadding(mPadding, mPadding, mPadding, 0);
            }
        }

        // With no listener and entirety not enabled, the outer layout's and the content area's
        // listeners are cleared. When only entirety is enabled, listeners are left as they were.
        if (model.getItemClickListener() == null && !model.isItemEntiretyEnabled()) {
            setOnClickListener(null);
            mContentView.setOnClickListener(null);
        } else if (model.getItemClickListener() != null) {
            // The listener is attached to the content area only, so taps on the surrounding
            // padding do not reach it.
            mContentView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read from the model again at click time, and position 0 is
                    // always reported.
                    model.getItemClickListener().onClick(model, 0);
                }
            });
        }
    }
}
