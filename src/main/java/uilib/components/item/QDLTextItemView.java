/*
 * A row with a large icon in slot 1, title and summary stacked in slots 3 and 4, and tips text in
 * the right-hand slot 7. doUpdateUI copies the model's icon and three texts into these views each
 * update. With no slot 6, the title container ends just left of the tips wrapper. The summary view
 * is protected so subclasses can reach it.
 */
package uilib.components.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import uilib.components.model.QDLTextItemModel;

public class QDLTextItemView extends QAbsListRelativeItem<QDLTextItemModel> {
    private ImageView mIconView;
    private TextView mTitleView;
    /**
     * Protected, unlike the other views, so subclasses can reach the summary text.
     */
    protected TextView mSummaryView;
    private TextView mTipsView;

    public QDLTextItemView(Context context) {
        super(context);
    }

    public QDLTextItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void doUpdateUI(QDLTextItemModel model) {
        updateLocation1IconView(mIconView,
                model.getIconDrawable(),
                model.getIconBitmap(),
                model.getImageModel());
        mTitleView.setText(model.getTitle());
        mSummaryView.setText(model.getSummary());
        mTipsView.setText(model.getTips());
    }

    @Override
    protected View createLocation1View() {
        mIconView = new ImageView(getContext());
        return mIconView;
    }

    @Override
    public ImageView getIconView() {
        return mIconView;
    }

    @Override
    protected RelativeLayout.LayoutParams createLocation1LayoutParams() {
        // Slot 1 gets a fixed square of the larger icon size.
        return new RelativeLayout.LayoutParams(CommonItemConfig.instance()
                .getLargerIconSize(), CommonItemConfig.instance().getLargerIconSize());
    }

    @Override
    protected View createLocation3View() {
        mTitleView = CommonItemConfig.instance().createTitleTextView();
        return mTitleView;
    }

    @Override
    protected View createLocation4View() {
        mSummaryView = CommonItemConfig.instance().createSummaryTextView();
        return mSummaryView;
    }

    @Override
    protected View createLocation7View() {
        // Tips text takes slot 7, so it hugs the right edge and can be resized by the model's
        // slot-7 width.
        mTipsView = CommonItemConfig.instance().createTipsTextView();
        return mTipsView;
    }

}
