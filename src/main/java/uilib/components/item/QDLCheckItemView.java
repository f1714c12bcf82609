/*
 * A row with a large icon in slot 1, title and summary stacked in slots 3 and 4, tips text in slot
 * 6 and a non-interactive check box in slot 7. doUpdateUI copies the model's texts, icon and
 * checked state into these views. A click anywhere on the row can toggle the box and write the new
 * state back to the model before the model's listener runs.
 */
package uilib.components.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import uilib.components.QCheckBox;
import uilib.components.model.QDLCheckItemModel;

public class QDLCheckItemView extends QAbsListRelativeItem<QDLCheckItemModel> {
    /**
     * Assigned by the slot hooks while the superclass constructor runs; they have no initializers,
     * so those values are not reset afterwards.
     */
    private ImageView mIconView;
    private TextView mTitleView;
    private TextView mSummaryView;
    private TextView mTipsView;
    private QCheckBox mCheckBox;

    public QDLCheckItemView(Context context) {
        super(context);
    }

    public QDLCheckItemView(Context context, AttributeSet attrs) {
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
    protected View createLocation6View() {
        mTipsView = CommonItemConfig.instance().createTipsTextView();
        return mTipsView;
    }

    @Override
    protected View createLocation7View() {
        mCheckBox = new QCheckBox(getContext());
        mCheckBox.setId(5);
        // the check box neither takes focus nor clicks, so the whole item
        // receives the click event.
        mCheckBox.setFocusable(false);
        // The box neither clicks nor takes focus, so toggling happens only through the row's
        // onClick.
        mCheckBox.setClickable(false);
        return mCheckBox;
    }

    @Override
    protected RelativeLayout.LayoutParams createLocation1LayoutParams() {
        // Slot 1 gets a fixed square of the larger icon size.
        return new RelativeLayout.LayoutParams(
                CommonItemConfig.instance().getLargerIconSize(),
                CommonItemConfig.instance().getLargerIconSize());
    }

    @Override
    protected void doUpdateUI(QDLCheckItemModel model) {
        updateLocation1IconView(mIconView,
                model.getIconDrawable(),
                model.getIconBitmap(),
                model.getImageModel());
        mTitleView.setText(model.getTitle());
        mSummaryView.setText(model.getSummary());
        mTipsView.setText(model.getTips());
        mCheckBox.setChecked(model.isChecked());
    }

    @Override
    public void updateView(QDLCheckItemModel model) {
        // Re-attaches the click listener after the base rule may have removed it, so the row
        // always receives clicks.
        super.updateView(model);
        // all view in this ui container can response click event
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        QDLCheckItemModel model = mModel;
        // Toggles and syncs the model before calling super, so the model's click listener sees the
        // new checked state.
        if (model.isCheckBoxAutoToggleOnClick()) {
            mCheckBox.toggle();
            // sync status of check box to model.
            model.setChecked(mCheckBox.isChecked());
        }

        super.onClick(v);
    }
}
