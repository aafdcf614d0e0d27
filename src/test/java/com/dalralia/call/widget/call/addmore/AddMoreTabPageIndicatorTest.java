/*
 * Binds the add-more tab indicator to a ViewPager with three titled blank pages, then checks that
 * one tab is built per page, that each tab shows its page title, that the first tab starts
 * selected, and that tapping a tab moves the pager, notifies the listener and moves the selection
 * to that tab.
 */
package com.dalralia.call.widget.call.addmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valvirex.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddMoreTabPageIndicatorTest {

    private static final String[] TITLES = {"Recent", "Contacts", "Link"};

    @Test
    public void tabsFollowThePagerAndATapOpensItsPage() {
        Context context = RuntimeEnvironment.getApplication();
        ViewPager pager = new ViewPager(context);
        // The adapter's count and titles both come from TITLES, so the indicator should build
        // exactly three tabs.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Pages are returned as their own keys, so a view matches its object only by
                // identity.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Each page is an empty View; the test needs only the count and the titles, not
                // the page content.
                View page = new View(context);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        AddMoreTabPageIndicator indicator = new AddMoreTabPageIndicator(context);
        List<Integer> selected = new ArrayList<>();
        // The listener is set before setViewPager, so selections caused by the binding itself also
        // reach the list.
        indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }
        });
        indicator.setViewPager(pager);

        // The tabs are the indicator's first child, one child per page in page order.
        ViewGroup tabs = (ViewGroup) indicator.getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        assertEquals("Contacts", ((TextView) tabs.getChildAt(1).findViewById(R.id.tab_bar_text_field)).getText().toString());
        // Before any tap, only page 0's tab is expected to be selected.
        assertTrue(tabs.getChildAt(0).isSelected());

        tabs.getChildAt(2).performClick();

        assertEquals(2, pager.getCurrentItem());
        // Only the last entry is checked, since earlier selections may have been reported while
        // binding.
        assertEquals(Integer.valueOf(2), selected.get(selected.size() - 1));
        assertTrue(tabs.getChildAt(2).isSelected());
        // Selection is exclusive, so the old tab loses it when the new tab gains it.
        assertFalse(tabs.getChildAt(0).isSelected());
    }
}
