package uilib.components.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalnenix.picasso.Picasso;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import uilib.components.item.IUpdateableIconItem;
import uilib.components.model.BaseItemModel;
import uilib.components.model.ImageModel;
import uilib.components.model.QPinnedHeaderListModel;
import uilib.components.model.QSLArrowItemModel;

/**
 * The list with a pinned group header, and its adapter; a row view that the list reuses.
 */
@RunWith(RobolectricTestRunner.class)
public class QPinnedHeaderListTest {

	@Test
	public void emptiedListIgnoresARefreshOfTheOldHeader() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		QPinnedHeaderListModel group = new QPinnedHeaderListModel();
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
		assertEquals(2, list.getChildCount());

		adapter.setPinnedHeaderListData(new ArrayList<QPinnedHeaderListModel>());
		adapter.notifyPart(list, father);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, list.getChildCount());
	}

	@Test
	public void listLaidOutBeforeItsAdapterShowsTheRowsSetLater() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		QPinnedHeaderListView list = new QPinnedHeaderListView(host);
		host.setContentView(list);
		shadowOf(Looper.getMainLooper()).idle();

		QPinnedHeaderListModel group = new QPinnedHeaderListModel();
		group.setFatherItemModel(new QSLArrowItemModel((Drawable) null, "Group", ""));
		group.getSonItemModelList().add(new QSLArrowItemModel((Drawable) null, "Row", ""));
		List<QPinnedHeaderListModel> groups = new ArrayList<QPinnedHeaderListModel>();
		groups.add(group);
		list.setAdapter(new QPinnedHeaderListAdapter(host, groups, null));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, list.getChildCount());
	}

	@Test
	public void reusedRowOrHeaderWithoutAnImageNeverTakesThePictureOfItsFormerModel() throws Exception {
		final CountDownLatch gate = new CountDownLatch(1);
		final ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", png);
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/slow.png", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				try {
					gate.await(10, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				exchange.sendResponseHeaders(200, png.size());
				OutputStream out = exchange.getResponseBody();
				out.write(png.toByteArray());
				out.close();
			}
		});
		server.start();
		try {
			Activity host = Robolectric.buildActivity(Activity.class).setup().get();
			Uri slow = Uri.parse("http://127.0.0.1:" + server.getAddress().getPort() + "/slow.png");
			ImageModel picture = new ImageModel((Drawable) null);
			picture.setImageUri(slow);

			// a list row, bound to a model with a picture, then reused for one without
			List<BaseItemModel> rows = new ArrayList<BaseItemModel>();
			rows.add(new QSLArrowItemModel(picture, "With a picture", ""));
			QListAdapter adapter = new QListAdapter(host, rows, null);
			ListView parent = new ListView(host);
			View row = adapter.getView(0, null, parent);
			rows.set(0, new QSLArrowItemModel((Drawable) null, "Without", ""));
			adapter.notifyDataSetChanged();
			adapter.getView(0, row, parent);

			// the pinned header, shown for a group with a picture, then for one without
			List<QPinnedHeaderListModel> groups = new ArrayList<QPinnedHeaderListModel>();
			for (QSLArrowItemModel father : new QSLArrowItemModel[] { new QSLArrowItemModel(picture, "With a picture", ""),
					new QSLArrowItemModel((Drawable) null, "Without", "") }) {
				QPinnedHeaderListModel group = new QPinnedHeaderListModel();
				group.setFatherItemModel(father);
				group.getSonItemModelList().add(new QSLArrowItemModel((Drawable) null, "Row", ""));
				groups.add(group);
			}
			QPinnedHeaderListAdapter pinned = new QPinnedHeaderListAdapter(host, groups, null);
			QPinnedHeaderListView list = new QPinnedHeaderListView(host);
			list.setAdapter(pinned);
			LinearLayout header = new LinearLayout(host);
			pinned.configurePinnedHeader(header, 0, 255);
			pinned.configurePinnedHeader(header, 2, 255);

			ImageView other = new ImageView(host);
			Picasso.with(host).load(slow).noFade().into(other);
			gate.countDown();
			long end = System.currentTimeMillis() + 15000;
			while (!(other.getDrawable() instanceof BitmapDrawable)) {
				assertTrue("timed out", System.currentTimeMillis() < end);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
				Thread.sleep(20);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			assertFalse(((IUpdateableIconItem) row).getIconView().getDrawable() instanceof BitmapDrawable);
			View headerView = header.findViewById(QPinnedHeaderListAdapter.HEADER_VIEW_ID);
			assertFalse(((IUpdateableIconItem) headerView).getIconView().getDrawable() instanceof BitmapDrawable);
		} finally {
			gate.countDown();
			server.stop(0);
		}
	}
}
