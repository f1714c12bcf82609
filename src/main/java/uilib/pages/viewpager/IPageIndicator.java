/*
 * Contract for an indicator bound to a ViewPager that hears its page changes, can forward them,
 * and can move or refresh.
 */
package uilib.pages.viewpager;

/**
 * PageIndicator 的辅助类，使调用更加方便,PageIndicator
 */
public interface IPageIndicator extends ViewPager.OnPageChangeListener {
    public void setViewPager(ViewPager view);

    public void setViewPager(ViewPager view, int initialPosition);

    public void setCurrentItem(int item);

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
    
    public void notifyDataSetChanged();
}
