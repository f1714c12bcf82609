/*
 * Exercises QDialog and QToast under Robolectric. A dialog over a set-up activity must show its
 * title, message and two buttons and pass a button click to its listener. A show that follows a
 * dismiss before the looper runs must leave the dialog showing. A short text toast must carry its
 * text and a minimum height in the view the library styles. After each show or dismiss the main
 * looper is idled, so that posted work has run before the checks.
 */
package uilib.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qqpimsecure.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import uilib.tools.Tools;

/**
 * The UI library's dialog over an activity, and its text toast.
 */
@RunWith(RobolectricTestRunner.class)
public class QDialogToastTest {

	/**
	 * Asserts that the view with the id is on screen and returns its text. A QButton is read
	 * through its own getText; any other view is cast to TextView, so an id of another view type
	 * makes the cast throw.
	 */
	private static String shown(QDialog dialog, int id) {
		View view = dialog.findViewById(id);
		assertTrue(view.isShown());
		return view instanceof QButton ? ((QButton) view).getText().toString() : ((TextView) view).getText().toString();
	}

	@Test
	public void dialogShowsTitleMessageAndButtonsAndCallsTheListener() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		final List<String> clicks = new ArrayList<String>();
		QDialog dialog = new QDialog(host);
		dialog.setTitle("Delete files");
		dialog.setMessage("Delete the 3 files?");
		dialog.setPositiveButton("Delete", new View.OnClickListener() {
			public void onClick(View v) {
				clicks.add("delete");
			}
		});
		dialog.setNegativeButton("Keep", new View.OnClickListener() {
			public void onClick(View v) {
				clicks.add("keep");
			}
		});
		dialog.show();
		// Runs whatever show posted to the main looper, so the checks below see the dialog in its
		// shown state.
		shadowOf(Looper.getMainLooper()).idle();

		// ShadowDialog records the last dialog shown, which proves that show reached the platform
		// Dialog.
		assertSame(dialog, ShadowDialog.getLatestDialog());
		assertTrue(dialog.isShowing());
		assertEquals("Delete files", shown(dialog, R.id.dialog_title_text));
		assertTrue(dialog.getMessageView().isShown());
		assertEquals("Delete the 3 files?", dialog.getMessageView().getText().toString());
		assertEquals("Delete", shown(dialog, R.id.dialog_button_one));
		assertEquals("Keep", shown(dialog, R.id.dialog_button_two));

		// performClick returns true only when a click listener is set. The list then proves that
		// only the positive listener ran, and it ran once.
		assertTrue(dialog.findViewById(R.id.dialog_button_one).performClick());
		assertEquals("[delete]", clicks.toString());
		dialog.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(!dialog.isShowing());
	}

	@Test
	public void showAfterAQueuedDismissStillShowsTheDialog() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		QDialog dialog = new QDialog(host);
		dialog.setMessage("Clean up now?");
		dialog.show();
		dialog.dismiss();
		// Show, dismiss and show run with nothing between them. Whatever the dismiss leaves
		// pending must not hide the dialog after the second show.
		dialog.show();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(dialog.isShowing());
	}

	@Test
	public void textToastShows() {
		QToast.ShowShortToast(RuntimeEnvironment.getApplication(), "Scan finished");
		shadowOf(Looper.getMainLooper()).idle();
		// The view read below comes from TargetSdk29Toast's makeText, which copies the platform's
		// view into the shadow.
		Toast toast = ShadowToast.getLatestToast();
		assertTrue("no toast shown", toast != null);
		assertEquals("Scan finished", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_SHORT, toast.getDuration());
		// the toast's own view, restyled by the library
		TextView text = (TextView) ((ViewGroup) toast.getView()).getChildAt(0);
		assertEquals("Scan finished", text.getText().toString());
		// The height is compared in pixels through Tools.dip2px, so the check holds at whatever
		// density the run uses.
		assertEquals(Tools.dip2px(RuntimeEnvironment.getApplication(), 40), toast.getView().getMinimumHeight());
	}
}
