/*
 * Page template with an operation bar pinned to the bottom and content filling the space between
 * the title bar and that bar. Each constructor builds either a plain QOperationBar or, when given
 * a check-box listener, a QBatchOperationBar, then calls initUI to give it an id and attach it.
 * The batch check-box methods work only with the batch variant and throw
 * UnsupportedOperationException otherwise. The remaining methods pass button models and change
 * notifications straight to the bar.
 */
package uilib.templates;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import java.util.List;

import uilib.components.QBatchOperationBar;
import uilib.components.QButton;
import uilib.components.QCheckBox;
import uilib.components.QOperationBar;
import uilib.components.model.QButtonModel;

/**
 * 含有底部Operation Bar的模版
 */
public class OperationBarTemplate extends SkyBlueCommonTemplate {
    /**
     * Id given to the bar so that addContentView can place the content ABOVE it.
     */
    public static final int OPERATION_BAR_ID = 1;

    protected QOperationBar mOperationBar;

    public OperationBarTemplate(Context context, String titleText,
            List<QButtonModel> operationModelList) {
        super(context, titleText);
        // Plain bar without a batch check box; the batch methods below throw for this template.
        mOperationBar = new QOperationBar(context, operationModelList);
        initUI();
    }

    /**
     * @deprecated {@link #setRightTopButtonEvent(View.OnClickListener)}
     */
    @Deprecated
    public OperationBarTemplate(Context context, String titleText, String rightTopButtonText,
            View.OnClickListener rightTopButtonOnClickListener,
            List<QButtonModel> operationModelList) {
        super(context, titleText, rightTopButtonText, rightTopButtonOnClickListener);
        mOperationBar = new QOperationBar(context, operationModelList);
        initUI();
    }
    
    public OperationBarTemplate(Context context, String titleText,
                                List<QButtonModel> operationModelList, CompoundButton.OnCheckedChangeListener batchCheckBoxListener) {
        super(context, titleText);
        // Batch bar whose check box reports changes to batchCheckBoxListener.
        mOperationBar = new QBatchOperationBar(context, operationModelList, batchCheckBoxListener);
        initUI();
    }

    /**
     * @deprecated {@link #setRightTopButtonEvent(View.OnClickListener)}
     */
    @Deprecated
    public OperationBarTemplate(Context context, String titleText, String rightTopButtonText,
            View.OnClickListener rightTopButtonOnClickListener,
            List<QButtonModel> operationModelList, CompoundButton.OnCheckedChangeListener batchCheckBoxListener) {
        super(context, titleText, rightTopButtonText, rightTopButtonOnClickListener);
        mOperationBar = new QBatchOperationBar(context, operationModelList, batchCheckBoxListener);
        initUI();
    }
    
    public OperationBarTemplate(Context context, String titleText,
            List<QButtonModel> operationModelList, View.OnClickListener checkBoxClickListener) {
        super(context, titleText);
        // Batch bar that takes a click listener for its check box instead of a change listener.
        mOperationBar = new QBatchOperationBar(context, operationModelList, checkBoxClickListener);
        initUI();
    }

    /**
     * @deprecated {@link #setRightTopButtonEvent(View.OnClickListener)}
     */
    @Deprecated
    public OperationBarTemplate(Context context, String titleText, String rightTopButtonText,
			View.OnClickListener rightTopButtonOnClickListener,
			List<QButtonModel> operationModelList, View.OnClickListener checkBoxClickListener) {
		super(context, titleText, rightTopButtonText, rightTopButtonOnClickListener);
        mOperationBar = new QBatchOperationBar(context, operationModelList, checkBoxClickListener);
        initUI();
	}

    private void initUI() {
        // The id must be set before addContentView builds its ABOVE rule; -1 and -2 are
        // MATCH_PARENT and WRAP_CONTENT, so the bar spans the width at its own height.
        mOperationBar.setId(OPERATION_BAR_ID);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(-1, -2);
        param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mPageView.addView(mOperationBar, param);
    }
    
	public void setBatchChecked(boolean checked) {
		// Throws UnsupportedOperationException when the template was built without a check-box
		// listener.
		if (mOperationBar instanceof QBatchOperationBar) {
			((QBatchOperationBar)mOperationBar).getCheckBox().setChecked(checked);
		} else {
			throw new UnsupportedOperationException("is not QBatchOperationBar!");
		}
	}
	
	public boolean isBatchChecked() {
		if (mOperationBar instanceof QBatchOperationBar) {
			boolean isChecked = ((QBatchOperationBar)mOperationBar).getCheckBox().isChecked();
			return isChecked;
		} else {
			throw new UnsupportedOperationException("is not QBatchOperationBar!");
		}
	}
	
	public QCheckBox getCheckBox(){
		if(mOperationBar instanceof QBatchOperationBar){
			QCheckBox checkBox = ((QBatchOperationBar)mOperationBar).getCheckBox();
			return checkBox;
		}else{
			throw new UnsupportedOperationException("is not QBatchOperationBar!");
		}
	}

    @Override
    public void addContentView(View contentView) {
        // Content is stretched between the title and the bar; both ids are read here, and every
        // constructor has already set OPERATION_BAR_ID on the bar through initUI.
        RelativeLayout.LayoutParams bodyLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        bodyLayoutParams.addRule(RelativeLayout.BELOW, mTitleLayout.getId());
        bodyLayoutParams.addRule(RelativeLayout.ABOVE, mOperationBar.getId());
        mPageView.addView(contentView, bodyLayoutParams);
    }

    public QOperationBar getOperationBar() {
        return mOperationBar;
    }

    /**
     * Returns null only when there is no bar; otherwise the lookup by model is left to the bar.
     */
    public QButton getOperationBarButton(QButtonModel model) {
        if (mOperationBar != null) {
            return mOperationBar.getButton(model);
        }
        return null;
    }

    /**
     * Forwards a change notification to the bar; does nothing if there is no bar.
     */
    public void notifyOperationBarDataChanged() {
        if (mOperationBar != null) {
            mOperationBar.notifyDataChanged();
        }
    }

    /**
     * Replaces the bar's model list; does nothing without a bar.
     */
    public void setOperationModelData(List<QButtonModel> operationModelList) {
        if (mOperationBar != null) {
            mOperationBar.setDataModel(operationModelList);
        }
    }
}
