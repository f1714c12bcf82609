/*
 * A single-line row with a medium icon in slot 1, the title in slot 2, tips text in slot 6 and a
 * fixed arrow image in slot 7 on the right. Because slot 6 exists, the title stops left of the
 * tips, which in turn sit left of the arrow. doUpdateUI refreshes only the icon, title and tips.
 */
package uilib.components.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqpimsecure.R;

import uilib.components.model.QSLArrowItemModel;
import uilib.frame.UIConfig;

public class QSLArrowItemView extends QAbsListRelativeItem<QSLArrowItemModel> {
    private ImageView mIconView;
    private TextView mTitleView;
    private TextView mTipsView;

    public QSLArrowItemView(Context context) {
        super(context);
    }

    public QSLArrowItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
    protected View createLocation2View() {
        mTitleView = CommonItemConfig.instance().createTitleTextView();
        return mTitleView;
    }

    @Override
    protected View createLocation6View() {
        mTipsView = CommonItemConfig.instance().createTipsTextView();
        return mTipsView;
    }

    @Override
    protected View createLocation7View() {
        // The arrow drawable is set once at build time and is not touched by doUpdateUI.
        ImageView tipsImgView = new ImageView(getContext());
        tipsImgView.setImageDrawable(UIConfig.getUILibDrawable(getContext(),
                R.drawable.common_list_arrow));
        return tipsImgView;
    }

    @Override
    protected RelativeLayout.LayoutParams createLocation1LayoutParams() {
        // Slot 1 gets a fixed square of the medium icon size, smaller than in the two-line rows.
        return new RelativeLayout.LayoutParams(
                CommonItemConfig.instance().getMediumIconSize(),
                CommonItemConfig.instance().getMediumIconSize());
    }

    @Override
    protected void doUpdateUI(QSLArrowItemModel model) {
        // The icon follows the base rules, with the image model first, then the drawable, then the
        // bitmap, otherwise slot 1 is collapsed.
        updateLocation1IconView(mIconView,
                model.getIconDrawable(),
                model.getIconBitmap(),
                model.getImageModel());
        mTitleView.setText(model.getTitle());
        mTipsView.setText(model.getTips());
    }
}
