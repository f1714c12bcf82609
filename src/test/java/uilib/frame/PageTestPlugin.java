/*
 * A fore-part plug-in whose getActivityView builds a page from the low 16 bits of the view id, so
 * one installed plug-in serves every page test. The tests call title and content too, to know
 * which texts to look for. Each TabPage keeps the TabItems it makes, and each item counts its
 * lifecycle calls, so a test can tell how often the page drove them.
 */
package uilib.frame;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import meri.pluginsdk.AFP;

import uilib.components.QButton;
import uilib.components.QTextView;
import uilib.components.item.ITabViewItem;
import uilib.components.model.BaseItemModel;
import uilib.components.model.QButtonModel;
import uilib.components.model.QSLArrowItemModel;
import uilib.pages.QBaseListPage;
import uilib.pages.QBaseTabPage;
import uilib.pages.model.QTabModel;
import uilib.templates.EmptyTemplate;
import uilib.templates.OperationBarTemplate;
import uilib.templates.OperationViewTemplate;
import uilib.templates.ScanTemplate;
import uilib.templates.SkyBlueCommonTemplate;
import uilib.templates.StateTemplate;
import uilib.templates.TransparentCommonTemplate;

/**
 * A small plug-in's fore part for the page tests: view index 0..TEMPLATES-1 is a page in one
 * template kind, LIST a list page, TAB a tab page, TAB_LOADING a tab page that shows a loading
 * view first. The page made last is kept in sPage.
 */
public class PageTestPlugin extends AFP {
	/**
	 * The id written into the test's pi.xml and placed in the top 16 bits of each view id.
	 */
	static final int PI_ID = 9101;
	/**
	 * Indexes 0 to 6: cases 0 to 5 of createTemplate, with 6 falling to the default.
	 */
	static final int TEMPLATES = 7;
	static final int LIST = 100;
	static final int TAB = 101;
	static final int TAB_LOADING = 102;

	/**
	 * Set by every getActivityView call and read by the tests after the page host has started; a
	 * later call replaces it.
	 */
	static volatile BasePage sPage;

	@Override
	public BasePage getActivityView(int viewId, Activity act) {
		// For example, (9101 << 16) | 101 gives index 101, which is a tab page.
		int index = viewId & 0xFFFF;
		sPage = index == LIST ? new ListPage(act) : index == TAB ? new TabPage(act, false)
				: index == TAB_LOADING ? new TabPage(act, true) : new TemplatePage(act, index);
		return sPage;
	}

	static String title(int index) {
		return "Title " + index;
	}

	static String content(int index) {
		return "Content " + index;
	}

	static class TemplatePage extends BasePage {
		private final int mIndex;

		TemplatePage(Context context, int index) {
			super(context);
			mIndex = index;
		}

		@Override
		public BaseTemplate createTemplate() {
			// A single toolbar button for the templates that take a button list; it is made on
			// every call.
			List<QButtonModel> buttons = Arrays.asList(new QButtonModel("Go", QButton.TYPE_TOOLBAR_BUTTON_BLUE));
			switch (mIndex) {
			case 0:
				return new EmptyTemplate(mContext);
			case 1:
				return new SkyBlueCommonTemplate(mContext, title(mIndex));
			case 2:
				return new OperationBarTemplate(mContext, title(mIndex), buttons);
			case 3:
				return new OperationViewTemplate(mContext, title(mIndex), new QTextView(mContext));
			case 4:
				return new StateTemplate(mContext, title(mIndex), buttons);
			case 5:
				return new ScanTemplate(mContext, title(mIndex), buttons);
			default:
				return new TransparentCommonTemplate(mContext, title(mIndex));
			}
		}

		@Override
		protected View createContentView() {
			QTextView text = new QTextView(mContext);
			// The text the tests search for to prove that the content view is shown.
			text.setText(content(mIndex));
			return text;
		}
	}

	static class ListPage extends QBaseListPage {
		/**
		 * createModelListData returns this same list, so a test can change a row model in it and
		 * call notifyPart on that model.
		 */
		final List<BaseItemModel> mRows = new ArrayList<BaseItemModel>();

		ListPage(Context context) {
			super(context);
			for (int i = 0; i < 3; i++) {
				mRows.add(new QSLArrowItemModel((Drawable) null, "Row " + i, "Tip " + i));
			}
		}

		@Override
		protected List<BaseItemModel> createModelListData() {
			return mRows;
		}
	}

	static class TabPage extends QBaseTabPage {
		final List<TabItem> mItems = new ArrayList<TabItem>();
		private final boolean mLoading;

		TabPage(Context context, boolean loading) {
			super(context);
			mLoading = loading;
			// Tab 1 is the one to be current at start. The tests check this through getCurTabIndex
			// and the counters of mItems.get(1).
			setDefaultTabIndex(1);
		}

		@Override
		public View createLoadingView() {
			// Null gives a page without a loading view; only TAB_LOADING gets one.
			return mLoading ? new QTextView(mContext) : null;
		}

		@Override
		public List<QTabModel> createTabModel() {
			List<QTabModel> tabs = new ArrayList<QTabModel>();
			for (int i = 0; i < 3; i++) {
				TabItem item = new TabItem(mContext, "Tab view " + i);
				// Items are appended on every call, so mItems grows by three each time the page
				// asks for tab models. The loading test counts on this.
				mItems.add(item);
				tabs.add(new QTabModel("Tab " + i, item));
			}
			return tabs;
		}
	}

	/** A tab's content, counting the calls it gets. */
	static class TabItem implements ITabViewItem {
		final QTextView mView;
		/**
		 * Each counter goes up by one per call and is never reset.
		 */
		int mCreated;
		int mResumed;
		int mFirstShown;
		int mPaused;
		int mDestroyed;

		TabItem(Context context, String text) {
			mView = new QTextView(context);
			mView.setText(text);
		}

		public void onCreate() {
			mCreated++;
		}

		public void onResume() {
			mResumed++;
		}

		public void onPause() {
			mPaused++;
		}

		public void onDestroy() {
			mDestroyed++;
		}

		public View getView() {
			return mView;
		}

		/**
		 * Back and key events are never handled here; they are left to the page.
		 */
		public boolean onBackPressed() {
			return false;
		}

		public boolean onKeyDown(int vkey, KeyEvent event) {
			return false;
		}

		public boolean onKeyUp(int vkey, KeyEvent event) {
			return false;
		}

		public void onPageFirstShow() {
			mFirstShown++;
		}
	}
}
