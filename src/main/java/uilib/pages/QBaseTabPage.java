/*
 * Builds a tabbed page: a row of title tabs above a ViewPager, with a QPageIndicator and a
 * baseline, where each tab is a QTabModel holding an ITabViewItem. createContentView inflates the
 * layout and calls createTabModel, and resetTabModelData turns the models into title views and a
 * pager adapter. Title clicks and swipes reach the indicator's page-change listener, which
 * restyles the titles and calls setCurrentViewItem. That method creates each view item once, when
 * first needed, and moves pause and resume between the items. Lifecycle, back and key events go to
 * the current item first. An optional loading view can stand in for the tabs until resetToTabView
 * builds them.
 */
package uilib.pages;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqpimsecure.R;

import java.util.List;

import uilib.components.QImageView;
import uilib.components.item.ITabViewItem;
import uilib.frame.BasePage;
import uilib.frame.UIConfig;
import uilib.pages.model.QTabModel;
import uilib.pages.viewpager.PagerAdapter;
import uilib.pages.viewpager.QPageIndicator;
import uilib.pages.viewpager.ViewPager;
import uilib.tools.Tools;

/**
 * Tab页父类，只需关注Model即可,如后续有需求，请自行添加相关属性
 * 
 * 
 */
public abstract class QBaseTabPage extends BasePage {

	private static final String TAG = "QBaseTabView";
	private RelativeLayout mTabView;
	private LinearLayout mTitleView;
	private ViewPager mViewPager;
	private View mLoadingView;
	private List<QTabModel> mTabModelList;
	/**
	 * Set through setDefaultTabIndex, which must run before createContentView because the
	 * page-change listener copies this value when it is built.
	 */
	private int mDefaultTabIndex;

	/**
	 * Null until the first tab is selected, and reset to null by resetToTabView so that the next
	 * selection counts as the first.
	 */
	private ITabViewItem mCurrentViewItem;
	private int mCurrentIndex;
	private QPageIndicator mIndicator;
	private QImageView mBaseLine;

	/**
	 * Set once the parent page's first show has been passed to a tab; after that, each tab gets
	 * its own onPageFirstShow the first time it is selected.
	 */
	private boolean mParentPageFirstShowed;

	public QBaseTabPage(Context context) {
		super(context);
	}

	public View getTitleView() {
		return mTitleView;
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}

	@Override
	public void onResume() {
		super.onResume();
		// On the first resume no tab is selected yet, so the default tab is selected, which
		// creates and resumes its item.
		if (null != mCurrentViewItem) {
			mCurrentViewItem.onResume();
		} else {
			setCurrentViewItem(mDefaultTabIndex);
		}
	}

	@Override
	public void onPause() {
		if (null != mCurrentViewItem) {
			mCurrentViewItem.onPause();
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Every model's view item receives onDestroy, whether or not it was ever created.
		if (null != mTabModelList) {
			for (QTabModel model : mTabModelList) {
				model.getViewItem().onDestroy();
			}
		}
		super.onDestroy();
	}

	@Override
	public void onPageFirstShow() {
		super.onPageFirstShow();
		// Runs only once; if no tab is selected yet, it is skipped here, and setCurrentViewItem
		// delivers the first show later.
		if (!mParentPageFirstShowed && null != mCurrentViewItem && null != mTabModelList) {
			mParentPageFirstShowed = true;
			mTabModelList.get(mCurrentIndex).setViewItemPageFirstShowed(true);
			mCurrentViewItem.onPageFirstShow();
		}
	}

	@Override
	public boolean onBackPressed() {
		// The current tab gets the event first; the base page handles it only when the tab does
		// not consume it.
		if (null != mCurrentViewItem && mCurrentViewItem.onBackPressed()) {
			return true;
		}
		return super.onBackPressed();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		if (null != mCurrentViewItem && mCurrentViewItem.onKeyDown(keyCode, keyEvent)) {
			return true;
		}
		return super.onKeyDown(keyCode, keyEvent);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
		if (null != mCurrentViewItem && mCurrentViewItem.onKeyUp(keyCode, keyEvent)) {
			return true;
		}
		return super.onKeyUp(keyCode, keyEvent);
	}

	/**
	 * Returning null, as here, shows the tabs at once; a non-null view replaces them until
	 * resetToTabView runs.
	 */
	public View createLoadingView() {

		return null;
	}

	public void resetToTabView() {
		// Acts only while a loading view is shown.
		if (null != mLoadingView) {
			mTabView.removeView(mLoadingView);
			mLoadingView = null;
			List<QTabModel> oldList = mTabModelList;
			// Fetches fresh models; if a new list replaces the old one, the current item is paused
			// and every old view item is destroyed. If createTabModel returns null or an empty
			// list, the old list stays and nothing is destroyed.
			resetTabModelData(createTabModel());
			if (oldList != mTabModelList) {
				if (null != mCurrentViewItem) {
					mCurrentViewItem.onPause();
				}
				for (QTabModel model : oldList) {
					model.getViewItem().onDestroy();
				}
			}
			// Restores what createContentView removed or never added: the titles, then the pager
			// below them, then the indicator aligned to the bottom of the baseline.
			mTabView.addView(mTitleView);
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			param.addRule(RelativeLayout.BELOW, mTitleView.getId());
			mTabView.addView(mViewPager, param);
			param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			param.addRule(RelativeLayout.ALIGN_BOTTOM, mBaseLine.getId());
			mTabView.addView(mIndicator, param);
			// Clearing the current item makes setCurrentViewItem take its first-selection path,
			// which restyles the default tab and resumes its item.
			mCurrentViewItem = null;
			setCurrentViewItem(mDefaultTabIndex);
		}
	}

	/**
	 * 显式切换ViewItem
	 * 
	 * @param index
	 *            QTabModel索引，即第index项
	 */
	public void setCurrentViewItem(int index) {
		if (index < 0 || index >= mTabModelList.size())
			return;
		QTabModel model = mTabModelList.get(index);
		// On the first selection, only the default tab's title is styled as selected, whatever
		// index was asked for; later selections rely on SwitchTabTitle in the page listener.
		if (null == mCurrentViewItem) {
			// 默认Tab直接应用选中状态并禁用点击
			if (mDefaultTabIndex > -1 && mDefaultTabIndex < mTitleView.getChildCount()) {
				RelativeLayout defaultTab = (RelativeLayout) mTitleView.getChildAt(mDefaultTabIndex);
				((TextView) defaultTab.findViewById(R.id.tab_title_text)).setTextColor(UIConfig.getUILibColor(mContext, R.color.uilib_text_white));
				defaultTab.findViewById(R.id.tab_title_bar).setVisibility(View.INVISIBLE);
				defaultTab.setClickable(false);
			}
			mCurrentViewItem = model.getViewItem();
			// The created flag makes onCreate run at most once per model, whether creation happens
			// here or in the pager adapter.
			if (!model.isViewItemCreated()) {
				model.setViewItemCreated(true);
				mCurrentViewItem.onCreate();
			}
			mCurrentViewItem.onResume();
		} else {
			ITabViewItem viewImp = model.getViewItem();
			// Selecting the tab that is already current returns early, so the pager and indicator
			// are not touched.
			if (mCurrentViewItem == viewImp) {
				return;
			}
			// A model with no view item leaves the current tab active, though the pager below
			// still moves to that index.
			if (null != viewImp) {
				mCurrentViewItem.onPause();
				if (!model.isViewItemCreated()) {
					model.setViewItemCreated(true);
					viewImp.onCreate();
				}
				viewImp.onResume();
				mCurrentViewItem = viewImp;
			}
		}
		mViewPager.setCurrentItem(index);
		mIndicator.setCurrentItem(index);
		// Once the parent page has been shown, a tab's first selection triggers its
		// onPageFirstShow exactly once, tracked per model.
		if (mParentPageFirstShowed && !model.isViewItemPageFirstShowed()) {
			model.setViewItemPageFirstShowed(true);
			mCurrentViewItem.onPageFirstShow();
		}
	}

	public abstract List<QTabModel> createTabModel();

	/**
	 * Also sets the current index, so getCurTabIndex reports the default tab before any switch.
	 */
	public void setDefaultTabIndex(int index) {
		this.mDefaultTabIndex = index;
		mCurrentIndex = index;
	}

	protected void onTabSelected(int position) {

	};

	/**
	 * Rewrites the title texts from the models, and expects one title child per model in the same
	 * order.
	 */
	public void notifyTabModelDataChanged() {
		if (null != mTabModelList) {
			int size = mTabModelList.size();
			for (int i = 0; i < size; ++i) {
				TextView title = (TextView) mTitleView.getChildAt(i).findViewById(R.id.tab_title_text);
				title.setText(mTabModelList.get(i).getTitle());
			}
		}
	}

	@Override
	protected View createContentView() {
		// The layout is built only on the first call; later calls return the same view.
		if (null == mTabView) {
			mTabView = (RelativeLayout) UIConfig.inflateUILibResource(R.layout.layout_tab_view, null);

			mTitleView = (LinearLayout) mTabView.findViewById(R.id.tab_title);

			mIndicator = (QPageIndicator) mTabView.findViewById(R.id.indicator);
			mIndicator.setIndicatorColor(Color.parseColor("#00CCFF"), Tools.dip2px(mContext, 3));
			mBaseLine = (QImageView) mTabView.findViewById(R.id.baseline);

			List<QTabModel> modelList = createTabModel();
			// With no model list this returns null, but mTabView is already set, so a later call
			// returns the layout without any tabs.
			if (null == modelList) {
				return null;
			}
			resetTabModelData(modelList);

			mLoadingView = createLoadingView();
			// With a loading view, the titles and indicator are removed and the pager is not
			// added, which leaves only the centred loading view.
			if (null != mLoadingView) {
				mTabView.removeView(mTitleView);
				mTabView.removeView(mIndicator);
				RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				param.addRule(RelativeLayout.CENTER_IN_PARENT);
				mTabView.addView(mLoadingView, param);
			} else {
				RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				param.addRule(RelativeLayout.BELOW, mTitleView.getId());
				mTabView.addView(mViewPager, param);
			}
		}
		return mTabView;
	}

	protected void resetTabModelData(List<QTabModel> modelList) {
		// Null or empty input is ignored, so the current list and titles stay.
		if (null == modelList || modelList.size() == 0) {
			return;
		}
		mTabModelList = modelList;
		mTitleView.removeAllViews();
		int size = mTabModelList.size();
		// 先创建标题区域tab
		for (int i = 0; i < size; ++i) {

			RelativeLayout tabTitleLay = (RelativeLayout) UIConfig.inflateUILibResource(R.layout.layout_tab_title, null);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			// Equal weights share the row evenly; with three tabs, each takes a third of the
			// width.
			param.weight = 1;
			tabTitleLay.setLayoutParams(param);

			TextView title = (TextView) tabTitleLay.findViewById(R.id.tab_title_text);
			title.setText(mTabModelList.get(i).getTitle());

			// The tab's index doubles as its view id, which the click handler reads back as the
			// pager position.
			tabTitleLay.setId(i);
			tabTitleLay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(v.getId());
				}
			});
			mTitleView.addView(tabTitleLay, i);
		}

		// The pager is created once and reused across resets; removeAllViews drops the pages of
		// the previous list.
		if (null == mViewPager) {
			mViewPager = new ViewPager(mContext);
		}
		mViewPager.removeAllViews();

		mViewPager.setAdapter(new MyPagerAdapter());
		mIndicator.setViewPager(mViewPager);
		mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			// Starts at the default tab, the one selected before any page change.
			private int mCurrent = mDefaultTabIndex;
			@Override
			public void onPageSelected(int pos) {
				// Restyles the old and new titles, records the new index, then switches the view
				// item and calls the onTabSelected hook.
				SwitchTabTitle(mCurrent, pos);
				mCurrent = pos;
				// 同步一下mCurrentIndex是为了状态同步，不然 mCurrentIndex一直是defaultIndex，导致后期menu等属性Tab切换配置是以
				// defaultIndex页面为基础
				mCurrentIndex = mCurrent;
				setCurrentViewItem(mCurrent);
				onTabSelected(mCurrent);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				PageScrollStateChanged(state);
				// When the state reaches 0, the indicator is moved back in line with the selected
				// position.
				if (state == 0) {
					mIndicator.updatePosition(mCurrent);
				}
			}

			@Override
			public void onPageScrollDeltaX(float deltax){
			}
		});

	}

	/** Pages 状态回调 带过渡状态 */
	public void PageScrollStateChanged(int state) {
	}
	
	public void setCurrentView(int index) {
		mViewPager.setCurrentItem(index);
	}
	
	public void disableInterceptTouchEvent(boolean disable) {
		mViewPager.disableInterceptTouchEvent(disable);
	}

	/**
	 * Dims the old title and brightens the new one; the old tab becomes clickable again and the
	 * new one is made unclickable, so tapping it does nothing.
	 */
	private void SwitchTabTitle(int preIndex, int curIndex) {
		RelativeLayout preTitle = (RelativeLayout) mTitleView.getChildAt(preIndex);
		TextView preTitleText = (TextView) preTitle.findViewById(R.id.tab_title_text);
		RelativeLayout curTitle = (RelativeLayout) mTitleView.getChildAt(curIndex);
		TextView curTitleText = (TextView) curTitle.findViewById(R.id.tab_title_text);

		preTitleText.setTextColor(UIConfig.getUILibColor(mContext, R.color.uilib_text_white_translucent));
		curTitleText.setTextColor(UIConfig.getUILibColor(mContext, R.color.uilib_text_white));
		preTitle.findViewById(R.id.tab_title_bar).setVisibility(View.INVISIBLE);
		curTitle.findViewById(R.id.tab_title_bar).setVisibility(View.INVISIBLE);
		preTitle.setClickable(true);
		curTitle.setClickable(false);
	}

	private class MyPagerAdapter extends PagerAdapter {

		@Override
		public void destroyItem(View arg0, int arg1, Object view) {
			if (null != mTabModelList) {

			}
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public int getCount() {
			if (null == mTabModelList) {
				return 0;
			}
			return mTabModelList.size();
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {
			if (null == mTabModelList) {
				return null;
			}
			QTabModel model = mTabModelList.get(arg1);
			ITabViewItem viewItem = model.getViewItem();
			if (!model.isViewItemCreated()) {
				model.setViewItemCreated(true);
				viewItem.onCreate();
			}
			View view = viewItem.getView();
			if (view.getParent() == null) {
				((ViewPager) arg0).addView(view, 0);
			}
			return view;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Pages are keyed by their own view, so comparing identity matches each page to its
			// view.
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

	}

	public View getViewPager() {
		return mViewPager;
	}
	
	public int getCurTabIndex(){
		return mCurrentIndex;
	}
	
	public ITabViewItem getCurTabItem() {
		return mCurrentViewItem;
	}
}
