/*
 * Contract that ViewPager drives. The pager wraps every batch of instantiateItem and destroyItem
 * calls in startUpdate and finishUpdate, uses getCount for the range of positions, and uses
 * isViewFromObject to match child views to the objects that were returned.
 */
package uilib.pages.viewpager;

import android.os.Parcelable;
import android.view.View;

/**
 * Supplies the pages of a ViewPager. The container passed in is the pager; instantiateItem adds
 * the page view to it and returns an object that isViewFromObject matches to that view.
 */
public abstract class PagerAdapter {
	public abstract int getCount();

	public abstract void startUpdate(View container);

	public abstract Object instantiateItem(View container, int position);

	public abstract void destroyItem(View container, int position, Object object);

	public abstract void finishUpdate(View container);

	public abstract boolean isViewFromObject(View view, Object object);

	public abstract Parcelable saveState();

	public abstract void restoreState(Parcelable state, ClassLoader loader);
}
