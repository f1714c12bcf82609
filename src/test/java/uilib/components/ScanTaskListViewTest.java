/*
 * Checks that tasks added to a ScanTaskListView while its insert animation runs are held back and
 * then all appear. One task is set with animation, and two more are added: an append and an insert
 * at index 0. Only the first row exists until draws and time carry the animation past its end.
 * After that, both the task count and the row views count three.
 */
package uilib.components;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The scan screen's task list and its queued row inserts.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanTaskListViewTest {

	@Test
	public void rowsQueuedDuringTheInsertAnimationAllAppear() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		ScanTaskListView list = new ScanTaskListView(host);
		host.setContentView(list);
		// The true flag animates this first insert; the two adds below arrive while it runs.
		list.setTaskList(Arrays.asList(ScanTaskListView.createTask(ScanTaskListView.TASK_STATE_START, "Apps", null)), true);
		// both wait for the insert animation: an append without animation, then an animated insert on top
		list.addTask(ScanTaskListView.createTask(ScanTaskListView.TASK_STATE_START, "Files", null), false);
		list.addTask(ScanTaskListView.createTask(ScanTaskListView.TASK_STATE_START, "Wifi", null), 0, false, true);
		// Rows are children of the list's first child; only the first task's row exists yet.
		ViewGroup rows = (ViewGroup) list.getChildAt(0);
		assertEquals(1, rows.getChildCount());

		Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		// Draw is called only to step the animation, so a 1x1 bitmap canvas is enough. The sleep
		// is wall-clock time, which idling the looper does not advance.
		list.draw(canvas);
		Thread.sleep(250);
		list.draw(canvas);
		list.draw(canvas);
		// Runs the main-looper tasks due within 200 ms of the looper's clock, which is where the
		// held-back inserts are expected to land.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(3, list.getTaskCount());
		assertEquals(3, rows.getChildCount());
	}
}
