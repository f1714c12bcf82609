/*
 * Builds a scrolling settings page: the constructor places a vertical LinearLayout inside a
 * QScrollView, and groups or single items are appended to it in call order. Each group wraps its
 * item views in a QRoundedPanel. Groups built from models also record each model with its view in
 * two parallel lists, which updateModelItem uses to refresh the matching view later. clearPage
 * empties both lists and the layout together, so their indices stay aligned.
 */
package uilib.pages;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.qqpimsecure.R;

import java.util.ArrayList;
import java.util.List;

import uilib.components.QRoundedPanel;
import uilib.components.QScrollView;
import uilib.components.item.IUpdateableItem;
import uilib.components.model.BaseItemModel;
import uilib.frame.BasePage;
import uilib.frame.UIConfig;
import uilib.tools.StandarItemViewUtil;
import uilib.tools.Tools;

/**
 * 配置项页面基类
 * 
 * 
 */
public abstract class QBaseSettingPage extends BasePage {
	/**
	 * Created in the constructor, so createContentView always returns the same scroll view.
	 */
	protected QScrollView mScrollView;

	// 设置项布局封装
	protected LinearLayout mSettingLayout;

	/**
	 * Index i here pairs with index i of mItemModelViewList; storeModelItem is the only method
	 * that adds to them, which keeps the two lists in step.
	 */
	private ArrayList<BaseItemModel> mItemModelList = new ArrayList<BaseItemModel>();
	private ArrayList<View> mItemModelViewList = new ArrayList<View>();

	// 每项之间的上边距(单位为dp)
	private static final int ITEM_TOP_MARGIN_DIP = 14;
	// 左右边距(单位为dp)
	private static final int ITEM_HORIZONTAL_PADDING_DIP = 8;

	protected int mItemsDefaultTopMargin;
	private int mItemHorizontalMargin;

	public QBaseSettingPage(Context context) {
		super(context);

		// Both margins are converted from dp to pixels once, for this context.
		mItemsDefaultTopMargin = Tools.dip2px(context, ITEM_TOP_MARGIN_DIP);
		mItemHorizontalMargin = Tools.dip2px(context, ITEM_HORIZONTAL_PADDING_DIP);

		mSettingLayout = new LinearLayout(context);
		mSettingLayout.setOrientation(LinearLayout.VERTICAL);

		mScrollView = new QScrollView(context);
		UIConfig.setBackgroundUseUILibRes(mScrollView, R.color.setting_view_bg_5_0);
		mScrollView.addView(mSettingLayout);
	}

	@Override
	protected View createContentView() {
		return mScrollView;
	}

	public void clearPage(){
		mItemModelList.clear();
		mItemModelViewList.clear();
		mSettingLayout.removeAllViews();
	}
	
	/**
	 * Builds the item view from the model, records the pair, then adds the view as a one-item
	 * group.
	 */
	public void addOneGroupByStandarModel(CharSequence title, BaseItemModel standarItemModel) {
		View item = StandarItemViewUtil.createAndUpdateStandarItemView(mContext, standarItemModel);
		storeModelItem(standarItemModel, item);

		addOneGroup(title, item);
	}

	/**
	 * Every model's view is recorded before the group is added, so each one can later be refreshed
	 * through updateModelItem.
	 */
	public void addOneGroupByStandarModel(CharSequence title, List<BaseItemModel> standarItemModelList) {
		ArrayList<View> itemViewList = new ArrayList<View>();
		for (BaseItemModel standarItemModel : standarItemModelList) {
			View item = StandarItemViewUtil.createAndUpdateStandarItemView(mContext, standarItemModel);
			itemViewList.add(item);
			storeModelItem(standarItemModel, item);
		}
		addOneGroup(title, itemViewList);
	}

	public void updateModelItem(BaseItemModel itemModel) {
		// indexOf finds the first stored model equal to the argument; a model never added through
		// the model-based group methods gives -1, and nothing happens.
		int idx = mItemModelList.indexOf(itemModel);
		if (idx >= 0) {
			@SuppressWarnings("unchecked")
			IUpdateableItem<BaseItemModel> itemView = (IUpdateableItem)mItemModelViewList.get(idx);
			itemView.updateView(itemModel);
		}
	}

	private void storeModelItem(BaseItemModel model, View view) {
		mItemModelList.add(model);
		mItemModelViewList.add(view);
	}
	
	/**
	 * 新增加分组
	 * 
	 * @param itemViewList
	 *            分组内项列表
	 */

	public View addOneGroup(CharSequence title, List<View> itemViewList) {

		QRoundedPanel roundedPanel = new QRoundedPanel(mContext);
		roundedPanel.setViewList(itemViewList);

		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Groups get only a bottom gap; unlike addOneItem, they get no side margins.
		param.bottomMargin = mItemsDefaultTopMargin;

		// 添加分组
		mSettingLayout.addView(roundedPanel, param);

		return roundedPanel;
	}

	/**
	 * 新增加分组(新增项)
	 * 
	 * @param itemView
	 *            新增项
	 */
	public void addOneGroup(CharSequence title, View itemView) {
		ArrayList<View> temp = new ArrayList<View>();
		temp.add(itemView);
		addOneGroup(title, temp);
	}

	/**
	 * 对新增加的项增加默认参数
	 * 
	 * @param itemView
	 *            新增项
	 */
	public void addOneItem(View itemView) {
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		param.bottomMargin = mItemsDefaultTopMargin;
		// These side margins keep a lone item away from the page edges.
		param.leftMargin = mItemHorizontalMargin;
		param.rightMargin = mItemHorizontalMargin;
		addOneItem(itemView, param);
	}

	/**
	 * 新增加项(新增项),参数模式
	 * 
	 * @param itemView
	 *            新增项
	 * @param param
	 *            新增项的布局参数
	 */
	public void addOneItem(View itemView, LinearLayout.LayoutParams param) {
		// Views added here, as in addOneGroup, are not recorded, so updateModelItem cannot refresh
		// them.
		mSettingLayout.addView(itemView, param);
	}
}
