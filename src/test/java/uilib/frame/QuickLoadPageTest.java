/*
 * Runs the pages of PageTestPlugin inside QuickLoadActivity. Before each test, a one-entry jar
 * whose pi.xml names the plug-in's fore class is written to the cache dir and installed through
 * ForePiManager, and the install result is awaited. Each test then starts the activity with a view
 * id built from the plug-in id and a page index, and idles the main looper. It finds texts with
 * shownText across the window's decor view and reaches the page through PageTestPlugin.sPage.
 * Every test ends by pausing, stopping and destroying its activity.
 */
package uilib.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qqpimsecure.R;
import com.tencent.server.fore.ForePiManager;
import com.tencent.server.fore.QuickLoadActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import meri.pluginsdk.CommonConst;
import meri.pluginsdk.PiInstallUtil;
import meri.pluginsdk.PluginCallback;

import uilib.components.model.QSLArrowItemModel;

/**
 * Pages of a test plug-in's fore part (PageTestPlugin) in the page host: one page per template
 * kind, a list page and a tab page.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickLoadPageTest {

	/** Installs the test plug-in's fore part (run type 0) through the fore manager. */
	@Before
	public void installPlugin() throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page_plugin.jar");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
		zip.putNextEntry(new ZipEntry("pi.xml"));
		// The id matches PI_ID, so that the view ids built in open resolve to this plug-in.
		// foreClass names PageTestPlugin as the class whose getActivityView makes the pages.
		zip.write(("<plugins><pi id=\"" + PageTestPlugin.PI_ID + "\" version=\"1\" runType=\"0\" name=\"pages\""
				+ " versionName=\"1.0\" foreClass=\"" + PageTestPlugin.class.getName() + "\" /></plugins>").getBytes("UTF-8"));
		zip.closeEntry();
		zip.close();
		PiInstallUtil.InstallInfo info = new PiInstallUtil.InstallInfo();
		info.mPiId = PageTestPlugin.PI_ID;
		info.mPiPath = file.getAbsolutePath();
		info.mPiType = PiInstallUtil.COMMON_PI;
		// Capacity 1, because one result is expected; a second message would make add throw inside
		// the callback.
		final BlockingQueue<Integer> results = new ArrayBlockingQueue<Integer>(1);
		ForePiManager.getPiManager().postInstallPiTask(info, new PluginCallback() {
			public boolean handleMessage(Message msg) {
				results.add(msg.arg1);
				return true;
			}
		});
		// poll gives null after 10 seconds; that fails the check just as any non-zero result in
		// arg1 does.
		assertEquals(Integer.valueOf(0), results.poll(10, TimeUnit.SECONDS));
	}

	private static ActivityController<QuickLoadActivity> open(int index) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuickLoadActivity.class);
		// The plug-in id goes in the high 16 bits and the page index in the low ones: (9101 << 16)
		// | 100 opens the list page.
		intent.putExtra(CommonConst.ViewIdKey, (PageTestPlugin.PI_ID << 16) | index);
		// setup takes the activity through create, start, resume and making it visible; idling
		// then runs what those steps posted.
		ActivityController<QuickLoadActivity> controller = Robolectric.buildActivity(QuickLoadActivity.class, intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	/** The first shown TextView under root whose text is text, or null. */
	private static TextView shownText(View root, String text) {
		// Search is depth-first with children in index order. A TextView matches only if its text
		// is equal and isShown is true, meaning it and every ancestor are visible within the
		// window.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = shownText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static View decor(ActivityController<QuickLoadActivity> controller) {
		return controller.get().getWindow().getDecorView();
	}

	@Test
	public void eachTemplateShowsTitleAndContentAndFinishesOnBack() {
		for (int i = 0; i < PageTestPlugin.TEMPLATES; i++) {
			ActivityController<QuickLoadActivity> controller = open(i);
			QuickLoadActivity activity = controller.get();
			assertNotNull("content of template " + i, shownText(decor(controller), PageTestPlugin.content(i)));
			View back = activity.findViewById(R.id.left_top_return);
			// Each index gets a fresh activity.
			if (i == 0) {
				// the empty template has no title bar: the system back finishes the page
				assertTrue(back == null);
				activity.onBackPressed();
			} else {
				assertEquals(PageTestPlugin.title(i), ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
				assertNotNull("title of template " + i, shownText(decor(controller), PageTestPlugin.title(i)));
				// performClick returns true only when the return button has a listener, and that
				// listener must then finish the activity.
				assertTrue(back.performClick());
			}
			assertTrue("template " + i + " finishes", activity.isFinishing());
			// The activity is torn down before the next index opens, so only one page host is
			// alive at a time.
			controller.pause().stop().destroy();
		}
	}

	@Test
	public void pageHostShowsNoWindowTitleBar() {
		ActivityController<QuickLoadActivity> controller = open(1);
		// The app name must not appear as shown text anywhere, while the template's own title
		// does.
		assertNull(shownText(decor(controller), controller.get().getString(R.string.app_name)));
		assertNotNull(shownText(decor(controller), PageTestPlugin.title(1)));
		controller.pause().stop().destroy();
	}

	@Test
	public void listPageShowsModelsAndUpdatesOneRowInPlace() {
		ActivityController<QuickLoadActivity> controller = open(PageTestPlugin.LIST);
		PageTestPlugin.ListPage page = (PageTestPlugin.ListPage) PageTestPlugin.sPage;
		// The list page's content view is the ListView itself.
		ListView list = (ListView) page.getContentView();
		// All three rows are laid out at once.
		assertEquals(3, list.getChildCount());
		for (int i = 0; i < 3; i++) {
			assertNotNull(shownText(list.getChildAt(i), "Row " + i));
			assertNotNull(shownText(list.getChildAt(i), "Tip " + i));
		}

		View row1 = list.getChildAt(1);
		QSLArrowItemModel model = (QSLArrowItemModel) page.mRows.get(1);
		model.setTitle("Row 1 changed");
		// assertSame below shows that the row view was rebound in place rather than replaced; the
		// neighbouring rows keep their texts.
		page.notifyPart(model);
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(row1, list.getChildAt(1));
		assertNotNull(shownText(row1, "Row 1 changed"));
		assertNotNull(shownText(list.getChildAt(0), "Row 0"));
		assertNotNull(shownText(list.getChildAt(2), "Row 2"));
		controller.pause().stop().destroy();
	}

	@Test
	public void tabPageShowsItsDefaultTab() {
		ActivityController<QuickLoadActivity> controller = open(PageTestPlugin.TAB);
		PageTestPlugin.TabPage page = (PageTestPlugin.TabPage) PageTestPlugin.sPage;
		PageTestPlugin.TabItem tab = page.mItems.get(1);
		// Tab 1, the index set in the TabPage constructor, is current after start.
		assertSame(tab, page.getCurTabItem());
		assertEquals(1, page.getCurTabIndex());
		// Create and resume each reach the default tab exactly once.
		assertEquals(1, tab.mCreated);
		assertEquals(1, tab.mResumed);
		for (int i = 0; i < 3; i++) {
			assertNotNull(shownText(decor(controller), "Tab " + i));
		}
		// the pager has scrolled to the default tab's view
		View pager = page.getViewPager();
		assertSame(pager, tab.getView().getParent());
		// A non-zero width gives the scroll check its meaning; in a zero-width pager every page
		// sits at 0.
		assertTrue(pager.getWidth() > 0);
		assertEquals(tab.getView().getLeft(), pager.getScrollX());

		// the first draw shows the default tab first, once, and no other tab
		decor(controller).draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
		decor(controller).draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
		// The second draw proves that onPageFirstShow is not called again.
		assertEquals(1, tab.mFirstShown);
		assertEquals(0, page.mItems.get(0).mFirstShown);
		assertEquals(0, page.mItems.get(2).mFirstShown);
		controller.pause().stop().destroy();
	}

	@Test
	public void tabPageLeavesItsLoadingViewOnceForNewTabs() {
		ActivityController<QuickLoadActivity> controller = open(PageTestPlugin.TAB_LOADING);
		PageTestPlugin.TabPage page = (PageTestPlugin.TabPage) PageTestPlugin.sPage;
		// Tab 1 of the first set, made while the loading view is shown.
		PageTestPlugin.TabItem loadingTab = page.mItems.get(1);
		assertSame(loadingTab, page.getCurTabItem());

		// Called twice to check that the loading view is left only once; the second call must not
		// build another set.
		page.resetToTabView();
		page.resetToTabView();
		shadowOf(Looper.getMainLooper()).idle();
		// the tabs made for the loading view are replaced: the shown one is paused, all destroyed
		assertEquals(6, page.mItems.size());
		// Index 4 is the new set's tab 1, the default index again.
		assertSame(page.mItems.get(4), page.getCurTabItem());
		// Only the old set's shown tab is paused, and only once.
		assertEquals(1, loadingTab.mPaused);
		for (int i = 0; i < 3; i++) {
			assertEquals(1, page.mItems.get(i).mDestroyed);
		}
		assertNotNull(shownText(decor(controller), "Tab 0"));
		controller.pause().stop().destroy();
	}
}
