/*
 * Checks that a head item view reused for a second model drops the first model's click listener. A
 * model with a listener gets one click. The same view, bound to a model without a listener and
 * with entirety turned off, then adds no more clicks.
 */
package uilib.components.item;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uilib.components.model.BaseItemModel;
import uilib.components.model.QSLHeadItemModel;

/**
 * The list header row with an icon and a title.
 */
@RunWith(RobolectricTestRunner.class)
public class QSLHeadItemViewTest {

	@Test
	public void reusedRowWithoutListenerReportsNoClick() {
		final List<String> clicks = new ArrayList<String>();
		QSLHeadItemModel first = new QSLHeadItemModel((Drawable) null, "Apps");
		first.setItemClickListener(new IItemClickListener() {
			public void onClick(BaseItemModel model, int type) {
				clicks.add("apps");
			}
		});
		QSLHeadItemModel second = new QSLHeadItemModel((Drawable) null, "Files");
		second.setItemEntiretyEnabled(false);

		QSLHeadItemView view = new QSLHeadItemView(RuntimeEnvironment.getApplication());
		view.updateView(first);
		view.getChildAt(0).performClick();
		assertEquals("[apps]", clicks.toString());
		view.updateView(second);
		// The click lands on the same child view that fired for the first model. The list staying
		// "[apps]" proves the old listener was not left on it.
		view.getChildAt(0).performClick();
		assertEquals("[apps]", clicks.toString());
	}
}
