package com.galtenex.lmsapp.customview;

import androidx.viewpager.widget.ViewPager;

/**
 * Indicator that follows a ViewPager and receives its page changes as a listener itself.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

    public void setViewPager(ViewPager view);

    /**
     * Like setViewPager(view), and also selects initialPosition.
     */
    public void setViewPager(ViewPager view, int initialPosition);

    /**
     * Set the current page.
     */
    public void setCurrentItem(int item);

    /**
     * Set a page change listener.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    /**
     * Notify the indicator that its data has changed.
     */
    public void notifyDataSetChanged();
}
