package com.valvirex.android.view;

import androidx.viewpager.widget.ViewPager;

/**
 * A tab strip bound to a ViewPager: it takes the pager's page-change listener and forwards the
 * events to the one set with setOnPageChangeListener.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

    void setViewPager(ViewPager view);

    void setViewPager(ViewPager view, int initialPosition);

    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void notifyDataSetChanged();
}
