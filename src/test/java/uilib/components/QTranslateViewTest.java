package uilib.components;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The sliding view fills its parent from the parent's first layout on.
 */
@RunWith(RobolectricTestRunner.class)
public class QTranslateViewTest {

	@Test
	public void viewInAParentNotYetLaidOutTakesTheSizeThatTheParentOffers() {
		FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
		QTranslateView view = new QTranslateView(RuntimeEnvironment.getApplication());
		parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		parent.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
		parent.layout(0, 0, 300, 120);
		assertEquals(300, view.getWidth());
		assertEquals(120, view.getHeight());
	}
}
