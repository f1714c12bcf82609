/*
 * Checks that a GuideView, built with a plain colour drawable and three texts, takes a later image
 * by resource id and sets it as the background of its image child.
 */
package uilib.components;

import static org.junit.Assert.assertNotNull;

import android.graphics.drawable.ColorDrawable;

import com.tencent.qqpimsecure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The guide screen built from a drawable and its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideViewTest {

	@Test
	public void drawableGuideTakesANewImageByResourceId() {
		GuideView guide = new GuideView(RuntimeEnvironment.getApplication(), new ColorDrawable(0xFF2871D5),
				"Protect your phone", "Scan now", "Start");
		guide.setBackgroundDrawable(R.drawable.common_scan_complete);
		// Only a non-null background is asserted, not which drawable it is.
		assertNotNull(guide.findViewById(R.id.image).getBackground());
	}
}
