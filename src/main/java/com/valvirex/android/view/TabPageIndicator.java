package com.valvirex.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The main screen's tab bar: one tab per page of the bound ViewPager, titled by its adapter, the
 * current one highlighted; a tab can carry a badge with an unread count.
 */
public class TabPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    private static final int UNSELECTED_COLOR = 0x99393946;
    private static final int SELECTED_COLOR = 0xff3876ff;

    /** The tabs; a badge may wrap one in a frame, so they are not read back from the layout. */
    private final List<TextView> tabs = new ArrayList<>();
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Binds the pager and builds a tab for each of its pages. */
    public void setViewPager(ViewPager pager) {
        PagerAdapter adapter = pager.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        viewPager = pager;
        viewPager.addOnPageChangeListener(this);
        removeAllViews();
        tabs.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            final int index = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(index));
            addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
        }
        markSelected(viewPager.getCurrentItem());
    }

    /** Page events are passed on to this listener. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /**
     * Shows or hides the badge of the tab at index: a count above 0 shows it, with the number
     * when showNumber is set (at most 99), else as a dot. An index without a tab is ignored.
     */
    public void updateNotification(Context context, int index, boolean showNumber, int count) {
        if (index < 0 || index >= tabs.size()) {
            return;
        }
        TextView tab = tabs.get(index);
        BadgeView badge = (BadgeView) tab.getTag();
        if (badge == null) {
            badge = new BadgeView(context, tab, !showNumber);
            badge.setBadgePosition(2);
            tab.setTag(badge);
        }
        badge.setText(showNumber ? String.valueOf(Math.min(count, 99)) : "");
        if (count > 0) {
            badge.show();
        } else {
            badge.hide();
        }
    }

    private void markSelected(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            TextView tab = tabs.get(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? SELECTED_COLOR : UNSELECTED_COLOR);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        markSelected(position);
        if (viewPager != null && viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
        }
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
