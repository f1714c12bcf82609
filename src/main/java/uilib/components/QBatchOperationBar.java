/*
 * Builds a horizontal bottom bar for batch operations: a weighted button area fills the left, and
 * a fixed-width column on the right holds a select-all checkbox with its label underneath. The
 * layout is built lazily the first time layoutButtons runs. Every call, first or later, then hands
 * the inner buttons layout to the superclass, so buttons are placed there rather than in the bar
 * itself. The two listener constructors differ only in how the checkbox is wired: one turns
 * auto-toggle on with a checked-change listener, the other turns it off and attaches a click
 * listener.
 */
package uilib.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.tencent.qqpimsecure.R;

import java.util.List;

import uilib.components.model.QButtonModel;
import uilib.frame.UIConfig;
import uilib.tools.Tools;

/**
 * 基于QOperationBar封装的底部批量操作条，提供在底部批量操作master-slave模式的底部功能条，
 * 左边是操作的button，右边是全选CheckBox
 *
 */
public class QBatchOperationBar extends QOperationBar {

    /**
     * 操作按纽和check_box之间的间隔
     */
    private static final int BUTTON_CHECKBOX_MARGIN_DIP = 5;

    /**
     * 文字和check_box之间的间隔
     */
    private static final int CHECKBOX_TEXTVIEW_MARGIN_DIP = 5;
    /**
     * 全选按键
     */
    private QCheckBox mCheckBox;

    /**
     * Holds the operation buttons; it is created once in layoutButtons and passed to the
     * superclass in place of that method's argument. Like mCheckBox, these fields have no
     * initializer, so anything assigned to them while the superclass constructor runs is not reset
     * afterwards; adding "= null" would discard it.
     */
    private QLinearLayout mButtonsLayout;

    private QLinearLayout mCheckBoxContainer;

    public QBatchOperationBar(Context context) {
        super(context);
    }

    public QBatchOperationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QBatchOperationBar(Context context, List<QButtonModel> dataModel) {
        super(context, dataModel);
    }

    public QBatchOperationBar(Context context, List<QButtonModel> dataModel, CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        super(context, dataModel);
        // mCheckBox must already be non-null here, and it is only ever created inside
        // layoutButtons. Auto-toggle is switched on, and changes are reported through the
        // checked-change listener.
        mCheckBox.setAutoToggleOnClick(true);
        mCheckBox.setOnCheckedChangeListener(checkedChangeListener);
    }

    public QBatchOperationBar(Context context, List<QButtonModel> dataModel, View.OnClickListener checkBoxClickListener) {
        super(context, dataModel);
        // Auto-toggle is switched off, and a plain click listener is attached instead of a
        // checked-change one.
        mCheckBox.setAutoToggleOnClick(false);
        mCheckBox.setOnClickListener(checkBoxClickListener);
    }

    public QCheckBox getCheckBox() {
        return mCheckBox;
    }

    public LinearLayout getCheckBoxContainer() {
        return mCheckBoxContainer;
    }

    @Override
    protected void layoutButtons(LinearLayout buttonsContainer) {
        // Builds the bar only on the first call; later calls go straight to laying buttons into
        // the existing mButtonsLayout.
        if (null == mCheckBox) {
            setOrientation(LinearLayout.HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            mCheckBox = new QCheckBox(getContext());
            mButtonsLayout = new QLinearLayout(getContext());
            LinearLayout.LayoutParams buttonsParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Weight 1 lets the buttons area take all the width left over after the weight-0
            // checkbox column.
            buttonsParam.weight = 1;
            addView(mButtonsLayout, buttonsParam);

            QTextView qTextView = new QTextView(getContext());
            qTextView.setText(UIConfig.getUILibString(getContext(), R.string.checkbox_all_select));

            // The column stacks the checkbox above its select-all label, both centred
            // horizontally, with CHECKBOX_TEXTVIEW_MARGIN_DIP between them.
            mCheckBoxContainer = new QLinearLayout(getContext());
            mCheckBoxContainer.setOrientation(QLinearLayout.VERTICAL);
            mCheckBoxContainer.setGravity(Gravity.CENTER_HORIZONTAL);

            LinearLayout.LayoutParams checkParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mCheckBoxContainer.addView(mCheckBox, checkParam);

            LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int margin = Tools.dip2px(getContext(), CHECKBOX_TEXTVIEW_MARGIN_DIP);
            textParam.topMargin = margin;
            mCheckBoxContainer.addView(qTextView, textParam);

            int buttonCheckBoxMargin = Tools.dip2px(getContext(), BUTTON_CHECKBOX_MARGIN_DIP);
            LinearLayout.LayoutParams checkContainerParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            checkContainerParam.weight = 0;
            // Keeps the checkbox column BUTTON_CHECKBOX_MARGIN_DIP away from the buttons area.
            checkContainerParam.leftMargin = buttonCheckBoxMargin;

            addView(mCheckBoxContainer, checkContainerParam);
        }
        // The buttonsContainer argument is ignored; buttons always go into the inner layout so
        // they stay left of the checkbox column.
        super.layoutButtons(mButtonsLayout);
    }
}
