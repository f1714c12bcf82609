/*
 * Builds a page template with an operation bar and a colored state header drawn behind a
 * transparent title bar. initUI makes the title transparent and installs the high header;
 * setHeaderType changes the header height, setState recolors it, and setHeaderContentView replaces
 * its children. addContentView anchors content between the header and the operation bar.
 */
package uilib.templates;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.tencent.qqpimsecure.R;

import java.util.List;

import uilib.components.model.QButtonModel;
import uilib.frame.UIConfig;

public class StateTemplate extends OperationBarTemplate {

	/** 轻量状态 */
	public static final int STATE_NORMAL = 0;
	/** 安全状态 */
	public static final int STATE_GOOD = 1;
	/** 警告状态 */
	public static final int STATE_WARNING = 2;
	/** 危险状态 */
	public static final int STATE_DANGER = 3;

	/**
	 * Header height choices for setHeaderType, each read from its own dimension resource.
	 */
	public static final int HEADER_HIGH = 1;
	public static final int HEADER_LOW = 2;

	/**
	 * Inflated once and reused, so its children and color survive later setHeaderType calls.
	 */
	private RelativeLayout mHeader;

	public StateTemplate(Context context, String titleText,
                         List<QButtonModel> operationModelList) {
		super(context, titleText, null, null, operationModelList);
		this.initUI();
	}

	public StateTemplate(Context context, String titleText,
                         List<QButtonModel> operationModelList,
                         CompoundButton.OnCheckedChangeListener batchCheckBoxListener) {
		super(context, titleText, null, null, operationModelList,
				batchCheckBoxListener);
		this.initUI();
	}

	public StateTemplate(Context context, String titleText,
                         List<QButtonModel> operationModelList,
                         View.OnClickListener checkBoxClickListener) {
		super(context, titleText, null, null, operationModelList,
				checkBoxClickListener);
		this.initUI();
	}

	/**
	 * 设置状态头部类型
	 * 
	 * @param headerType
	 *            头部类型
	 */
	public void setHeaderType(int headerType) {
        // Inflates only on the first call; later calls resize and re-add the same instance.
        if (mHeader == null) {
            mHeader = (RelativeLayout) UIConfig.inflateUILibResource(R.layout.layout_state_template_header, null);
        }

		int height = 0;
		if (headerType == HEADER_HIGH) {
			height = UIConfig.getUILibResources(mContext)
					.getDimensionPixelSize(R.dimen.uilib_template_header_height);
		} else if (headerType == HEADER_LOW) {
			height = UIConfig.getUILibResources(mContext)
					.getDimensionPixelSize(R.dimen.uilib_template_header_height_low);
		} else {
			// An unknown header type changes nothing, though the header is still created on the
			// first call.
			return;
		}

		// Removed before re-adding, since adding a view that still has a parent throws; index 0
		// keeps it beneath the title and other children.
		mPageView.removeView(mHeader);
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, height);
		param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// Top padding of the title height, plus the status bar when it is transparent, keeps
		// header content below the overlapping title.
		int paddingTop = UIConfig.getUILibResources(mContext).getDimensionPixelSize(
                R.dimen.uilib_template_title_height);
		if (UIConfig.IS_STATUSBAR_TRANSPARENT) {
			paddingTop += UIConfig.getStatusBarHeight();
		}
		mHeader.setPadding(0, paddingTop, 0, 0);
		mPageView.addView(mHeader, 0, param);
	}

	private void initUI() {
        mTitleLayout.setBackgroundColor(UIConfig.getUILibColor(mContext, R.color.transparent));
        // Runs during construction, so mHeader exists before addContentView, setState or
        // setHeaderContentView use it.
        this.setHeaderType(HEADER_HIGH);
	}

	@Override
	public void addContentView(View contentView) {
		RelativeLayout.LayoutParams bodyLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		// The header's id at call time is the anchor, so the header must have an id for the rule
		// to place the content.
		bodyLayoutParams.addRule(RelativeLayout.BELOW, mHeader.getId());
		bodyLayoutParams.addRule(RelativeLayout.ABOVE, mOperationBar.getId());
        mPageView.addView(contentView, bodyLayoutParams);
	}

	/**
	 * 设置头部状态
	 * 
	 * @param state
	 *            状态，取STATE_NORMAL，STATE_GOOD，STATE_WARNING，STATE_DANGER
	 */
	public void setState(int state) {
		// States outside the four constants leave the color unchanged.
		switch (state) {
		case STATE_NORMAL:
            mHeader.setBackgroundColor(UIConfig.getUILibColor(mContext, R.color.state_normal_bg));
			break;
		case STATE_GOOD:
            mHeader.setBackgroundColor(UIConfig.getUILibColor(mContext, R.color.state_good_bg));
			break;
		case STATE_WARNING:
            mHeader.setBackgroundColor(UIConfig.getUILibColor(mContext, R.color.state_warning_bg));
			break;
		case STATE_DANGER:
            mHeader.setBackgroundColor(UIConfig.getUILibColor(mContext, R.color.state_danger_bg));
			break;
		}
	}

	public void setHeaderContentView(View headerContentView) {
		mHeader.removeAllViews();
		// Width and height -1 mean MATCH_PARENT, so the new view fills the header.
		mHeader.addView(headerContentView, -1, -1);
	}

	public void setHeaderContentView(View headerContentView, RelativeLayout.LayoutParams lp) {
		mHeader.removeAllViews();
		mHeader.addView(headerContentView, lp);
	}
}
