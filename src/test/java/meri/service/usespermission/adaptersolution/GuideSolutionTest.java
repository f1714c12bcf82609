/*
 * Runs guide solutions through GuideSolutionManager and checks what they start: one built-in
 * solution fetched by its id, and one built by hand from an MIntent. Each run reports through an
 * ISolutionListener whose code lands in an AtomicInteger set to -1 first, so a listener that is
 * never called leaves -1 and fails the success check. The window manager's shadow shows the float
 * window that a solution adds.
 */
package meri.service.usespermission.adaptersolution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Protocol.MGuide.MIntent;
import Protocol.MGuide.MSolution;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.qqpimsecure.R;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class GuideSolutionTest {

	@Test
	public void solutionOpensItsSettingsScreenAndItsFloatWindow() {
		Application app = RuntimeEnvironment.getApplication();
		WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
		ShadowWindowManagerImpl windows = Shadow.extract(wm);
		// Counted before the run, so the check below expects exactly one new window, whatever
		// windows were open already.
		int windowsBefore = windows.getViews().size();

		// 30102: the built-in guide to the notification permission (text style).
		MSolution solution = GuideSolutionManager.getInstance().getSolution(30102);
		assertNotNull(solution);

		final AtomicInteger result = new AtomicInteger(-1);
		GuideSolutionManager.getInstance().runSolution(0, 30102, solution, new ISolutionListener() {
			public void onCallback(int r) {
				result.set(r);
			}
		});
		assertEquals(ISolutionListener.SOLUTION_RUN_SUCCESS, result.get());

		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
		// The settings screen opens on the details page of the application's own package.
		assertEquals("package:com.tencent.qqpimsecure", started.getDataString());

		List<View> views = windows.getViews();
		assertEquals(windowsBefore + 1, views.size());
		// The newest window is the last one in the shadow's list, and it is taken as the guide
		// just added.
		View window = views.get(views.size() - 1);
		TextView tips = (TextView) window.findViewById(R.id.guide_tips);
		assertEquals(app.getString(R.string.post_notification_permission_guide_text), tips.getText().toString());

		// Clicking the close button must remove that same window from the window manager.
		window.findViewById(R.id.guide_close).performClick();
		assertTrue(!windows.getViews().contains(window));
	}

	@Test
	public void solutionIntentKeepsItsUriWithItsType() {
		MSolution solution = new MSolution();
		solution.mJumpIntent = new MIntent();
		solution.mJumpIntent.mAction = Intent.ACTION_VIEW;
		solution.mJumpIntent.mUri = "content://guide/page";
		solution.mJumpIntent.mType = "text/html";
		solution.mJumpIntent.mFlags = Intent.FLAG_ACTIVITY_NEW_TASK;

		final AtomicInteger result = new AtomicInteger(-1);
		GuideSolutionManager.getInstance().runSolution(0, 30199, solution, new ISolutionListener() {
			public void onCallback(int r) {
				result.set(r);
			}
		});
		assertEquals(ISolutionListener.SOLUTION_RUN_SUCCESS, result.get());

		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Data and type are checked together because an Intent's setData clears its type and
		// setType clears its data, so only setting both at once keeps them.
		assertEquals(Uri.parse("content://guide/page"), started.getData());
		assertEquals("text/html", started.getType());
	}
}
