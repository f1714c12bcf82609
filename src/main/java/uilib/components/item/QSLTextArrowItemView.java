/*
 * Fills three slots of the base item: a title text in location 2, a tips text in location 6 and an
 * arrow image in location 7. doUpdateUI writes only into the two text views that the create hooks
 * stored, so those hooks must run before any update.
 */
package uilib.components.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qqpimsecure.R;

import uilib.components.model.QSLTextArrowItemModel;
import uilib.frame.UIConfig;

/**
 * 标题+提示语+右箭头 类型的item样式
 */
public class QSLTextArrowItemView extends QAbsListRelativeItem<QSLTextArrowItemModel> {
    private TextView mTitleView;
    private TextView mTipsView;

    public QSLTextArrowItemView(Context context) {
        super(context);
    }

    public QSLTextArrowItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void doUpdateUI(QSLTextArrowItemModel model) {
        // Only the texts change per model; the arrow is never touched after creation.
        mTitleView.setText(model.getTitle());
        mTipsView.setText(model.getTips());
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
        // The arrow view is not kept in a field, because no update ever changes it.
        ImageView tipsImgView = new ImageView(getContext());
        tipsImgView.setImageDrawable(UIConfig.getUILibDrawable(getContext(), R.drawable.common_list_arrow));
        return tipsImgView;
    }

}
