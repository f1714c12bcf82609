/*
 * Builds a ViewPager over a three-page adapter, lays it out as an activity's content, then drives
 * one fast swipe through hand-made touch events. The finger travels two page widths, yet the pager
 * must select only the next page, 1. Every onPageSelected call is collected in a list, so both the
 * page chosen and the number of selections are checked.
 */
package uilib.pages.viewpager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The pager of the tab pages, moved by touch.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewPagerTest {

	@Test
	public void flingPastTheNextPageStopsThere() {
		final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		ViewPager pager = new ViewPager(host);
		// instantiateItem adds each page view to the pager and returns the view itself as the
		// page's key, so isViewFromObject is identity.
		pager.setAdapter(new PagerAdapter() {
			public int getCount() {
				return 3;
			}

			public void startUpdate(View container) {
			}

			public Object instantiateItem(View container, int position) {
				TextView page = new TextView(host);
				page.setText("Page " + position);
				((ViewPager) container).addView(page);
				return page;
			}

			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView((View) object);
			}

			public void finishUpdate(View container) {
			}

			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			public Parcelable saveState() {
				return null;
			}

			public void restoreState(Parcelable state, ClassLoader loader) {
			}
		});
		final List<Integer> selected = new ArrayList<Integer>();
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			public void onPageSelected(int position) {
				selected.add(position);
			}

			public void onPageScrollStateChanged(int state) {
			}

			public void onPageScrollDeltaX(float deltaX) {
			}
		});
		// Laid out as the activity's content, so the pager gets the window's width.
		host.setContentView(pager);
		shadowOf(Looper.getMainLooper()).idle();
		int width = pager.getWidth();
		assertTrue(width > 0);

		// one quick swipe to the left, longer than the pager is wide
		float y = 10;
		// The swipe starts one pixel inside the right edge, so the down lands on the pager.
		float x = width - 1;
		pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		// Four moves of half a width each, 10 ms apart. With width 480, x goes 479, 239, -1, -241,
		// -481: a drag of 960 pixels in 40 ms.
		for (int i = 1; i <= 4; i++) {
			x -= width / 2;
			pager.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
		// "[1]" means exactly one selection, the next page, and no jump to page 2.
		assertEquals("[1]", selected.toString());
	}
}
