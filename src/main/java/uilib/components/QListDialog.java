/*
 * Dialog that shows a list of item models in one of two modes. By default it uses a fixed vertical
 * LinearLayout with one view per model, built by StandarItemViewUtil; otherwise it uses a
 * scrolling QListView fed by a QListAdapter. Each set...ListData method stores its list and
 * immediately rebuilds the content in the mode mIsListFixed selects, so setListFixed must be
 * called before them. findPosition searches the list stored last.
 */
package uilib.components;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import uilib.components.list.QListAdapter;
import uilib.components.list.QListView;
import uilib.components.model.BaseItemModel;
import uilib.components.model.QSLCheckItemModel;
import uilib.components.model.QSLLittleIconSTextRadioItemModel;
import uilib.components.model.QSLLittleIconSingleTextItemModel;
import uilib.tools.StandarItemViewUtil;

public class QListDialog extends QDialog {
	private static final String TAG = QListDialog.class.getSimpleName();

	private Context mContext;
	private QListView listView;
	private QListAdapter adapter;
	/**
	 * The wildcard type lets each setter store its own model type. The list starts empty, so
	 * findPosition returns -1 before any data is set.
	 */
	private List<? extends BaseItemModel> listData;

	private ArrayList<View> mFixedListView;
	private boolean mIsListFixed = true;

	public QListDialog(Context context) {
		super(context);
		mContext = context;
		listData = new ArrayList<BaseItemModel>();
	}

	public void setListFixed(boolean isListFixed) {
		mIsListFixed = isListFixed;
	}

	public void setTextListData(List<QSLLittleIconSingleTextItemModel> listData) {
		this.listData = listData;
		if (mIsListFixed) {
			initFixedListData();
		} else {
			initListData();
		}
	}

	public void setRadioListData(List<QSLLittleIconSTextRadioItemModel> listData) {
		this.listData = listData;
		if (mIsListFixed) {
			initFixedListData();
		} else {
			initListData();
		}
	}

	public void setCheckBoxListData(List<QSLCheckItemModel> listData) {
		this.listData = listData;
		if (mIsListFixed) {
			initFixedListData();
		} else {
			initListData();
		}
	}

	public int findPosition(BaseItemModel model) {
		return listData.indexOf(model);
	}

	/**
	 * The list view and adapter are created on the first call and reused afterwards; later calls
	 * only replace the data.
	 */
	private void initListData() {
		if (listView == null) {
			listView = new QListView(mContext);
			disableOverScroll(listView);
		}
		if (adapter == null) {
			adapter = new QListAdapter(mContext, null, null);
		}
		// The raw List cast drops the wildcard element type so the stored list can be passed in.
		adapter.setData((List) listData);
		listView.setAdapter(adapter);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		setContentView(listView, params, true);
	}

	private void disableOverScroll(View view) {
		// Reflection reaches setOverScrollMode, which exists from API level 9. Any failure is
		// printed and ignored, and the fading edge is removed on every level.
		if (Build.VERSION.SDK_INT >= 9) {
			try {
				Method method = view.getClass().getMethod("setOverScrollMode",
						int.class);
				method.invoke(view, View.OVER_SCROLL_NEVER);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		view.setFadingEdgeLength(0);
	}

	private void initFixedListData() {
		setNeedDefaultContentBg(false);
		if (mFixedListView == null) {
			mFixedListView = new ArrayList<View>();
		} else {
			// Views from an earlier call are dropped, and a new layout is built each time.
			mFixedListView.clear();
		}
		LinearLayout fixedListLayout = new LinearLayout(mContext);
		fixedListLayout.setOrientation(LinearLayout.VERTICAL);
		// An empty list still installs an empty layout as the content.
		for (int index = 0; index < listData.size(); index++) {
			View item = StandarItemViewUtil.createAndUpdateStandarItemView(
					mContext, listData.get(index));
			mFixedListView.add(item);
			fixedListLayout.addView(item);
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		setContentView(fixedListLayout, params, true);
	}

}
