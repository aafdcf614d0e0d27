/*
 * Builds one TextView tab per page of the bound ViewPager, each with weight 1 in a row that fills
 * the scroll view, and keeps the selected tab in step with the pager. setViewPager registers this
 * view as the pager's page-change listener and rebuilds the tabs. A tab tap changes the pager's
 * page, and the pager's onPageSelected calls back into setCurrentItem to recolour the tabs. The
 * tabs and badges lists run in parallel, one entry per tab, and notifyDataSetChanged clears and
 * refills both together.
 */
package com.valvirex.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Main-screen tab strip: one equal-width tab per pager page, titled by the adapter. A tap opens
 * the page; page changes select the tab and are forwarded to the listener set with
 * setOnPageChangeListener. Each tab can carry a badge (updateNotification).
 */
public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {

    /**
     * ARGB text colours of the selected tab and of the others.
     */
    private static final int SELECTED_COLOR = 0xff3876ff;
    private static final int UNSELECTED_COLOR = 0x99393946;

    private final LinearLayout tabContainer;
    private final List<TextView> tabs = new ArrayList<>();
    /**
     * Same indices as tabs; an entry stays null until updateNotification first needs a badge for
     * that tab.
     */
    private final List<BadgeView> badges = new ArrayList<>();
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Last index given to setCurrentItem, reused to keep the selection when the tabs are rebuilt.
     */
    private int currentItem;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the tab row to the scroll view's width when the tabs alone would be narrower.
        setFillViewport(true);
        tabContainer = new LinearLayout(context);
        addView(tabContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Binding the same pager again does nothing, so this listener is never added to it twice.
        if (viewPager == view) {
            return;
        }
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // Detaches from the previous pager so its page changes stop moving these tabs.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        // Runs after binding, because setCurrentItem throws while no pager is bound.
        setCurrentItem(initialPosition);
    }

    @Override
    public void notifyDataSetChanged() {
        // Requires a bound pager, since it reads the pager's adapter. Old tabs and badges are
        // dropped, so any badge set earlier must be set again.
        tabContainer.removeAllViews();
        tabs.clear();
        badges.clear();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            // Copy of i for the click lambda, which cannot capture the changing loop variable.
            final int index = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(index));
            tabContainer.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
            badges.add(null);
        }
        // Keeps the old selection inside the new tab range. With currentItem 7 and 3 pages it
        // becomes min(7, 2) = 2; with no pages, max(0, -1) gives 0.
        setCurrentItem(Math.min(currentItem, Math.max(0, adapter.getCount() - 1)));
    }

    @Override
    public void setCurrentItem(int item) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        currentItem = item;
        // onPageSelected calls back into this method; the pager does not report re-selecting the
        // page it already shows, so that second call ends here.
        viewPager.setCurrentItem(item);
        for (int i = 0; i < tabs.size(); i++) {
            // An index outside the tab range leaves every tab unselected and grey.
            tabs.get(i).setSelected(i == item);
            tabs.get(i).setTextColor(i == item ? SELECTED_COLOR : UNSELECTED_COLOR);
        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /**
     * Badge of tab index: a dot when dot is set, else the count (hidden when 0 or less).
     * An index without a tab is ignored.
     */
    public void updateNotification(Context context, int index, boolean dot, int count) {
        if (index < 0 || index >= tabs.size()) {
            return;
        }
        // The badge is created on first use and stored in the tab's slot, so later calls reuse it.
        BadgeView badge = badges.get(index);
        if (badge == null) {
            badge = new BadgeView(context, tabs.get(index), true);
            badges.set(index, badge);
        }
        if (dot) {
            // A dot is a badge with empty text; count is ignored in this case.
            badge.setText("");
            badge.show();
        } else if (count > 0) {
            // Counts above 99 are capped, so 150 shows "99".
            badge.setText(String.valueOf(Math.min(count, 99)));
            badge.show();
        } else {
            badge.hide();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Scroll and scroll-state events are only forwarded; only a selection also updates the
        // tabs.
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentItem(position);
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }
}
