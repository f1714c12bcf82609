/*
 * Checks QPinnedHeaderListView with its adapter over one group of a header model and one son row.
 * In the first test the data is emptied and a refresh is asked for the old header model; the list
 * must end with no children. In the second test a list laid out before it has any adapter must
 * still show the group once the adapter is set. The main looper is idled after each change so that
 * the layout has run.
 */
package uilib.components.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import uilib.components.model.QPinnedHeaderListModel;
import uilib.components.model.QSLArrowItemModel;

/**
 * The list with a pinned group header, and its adapter.
 */
@RunWith(RobolectricTestRunner.class)
public class QPinnedHeaderListTest {

	@Test
	public void emptiedListIgnoresARefreshOfTheOldHeader() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		QPinnedHeaderListModel group = new QPinnedHeaderListModel();
		// The father model is kept so that it can be refreshed after it has left the data.
		QSLArrowItemModel father = new QSLArrowItemModel((Drawable) null, "Group", "");
		group.setFatherItemModel(father);
		group.getSonItemModelList().add(new QSLArrowItemModel((Drawable) null, "Row", ""));
		List<QPinnedHeaderListModel> groups = new ArrayList<QPinnedHeaderListModel>();
		groups.add(group);
		QPinnedHeaderListAdapter adapter = new QPinnedHeaderListAdapter(host, groups, null);
		QPinnedHeaderListView list = new QPinnedHeaderListView(host);
		list.setAdapter(adapter);
		host.setContentView(list);
		shadowOf(Looper.getMainLooper()).idle();
		// Two children: the group's header row and its one son row.
		assertEquals(2, list.getChildCount());

		adapter.setPinnedHeaderListData(new ArrayList<QPinnedHeaderListModel>());
		// Father no longer belongs to any group. Refreshing it must neither throw nor bring its
		// row back.
		adapter.notifyPart(list, father);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, list.getChildCount());
	}

	@Test
	public void listLaidOutBeforeItsAdapterShowsTheRowsSetLater() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		QPinnedHeaderListView list = new QPinnedHeaderListView(host);
		host.setContentView(list);
		// The first layout runs with no adapter and no rows.
		shadowOf(Looper.getMainLooper()).idle();

		QPinnedHeaderListModel group = new QPinnedHeaderListModel();
		group.setFatherItemModel(new QSLArrowItemModel((Drawable) null, "Group", ""));
		group.getSonItemModelList().add(new QSLArrowItemModel((Drawable) null, "Row", ""));
		List<QPinnedHeaderListModel> groups = new ArrayList<QPinnedHeaderListModel>();
		groups.add(group);
		list.setAdapter(new QPinnedHeaderListAdapter(host, groups, null));
		shadowOf(Looper.getMainLooper()).idle();
		// The same two children as in the other test, even though the rows came after the first
		// layout.
		assertEquals(2, list.getChildCount());
	}
}
