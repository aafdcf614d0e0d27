/*
 * Pages of the first-start guide, held in a ViewPager2. Each position gets a new GuidePageFragment
 * that learns its page from its arguments.
 */
package com.valvirex.android.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.valvirex.android.fragment.GuidePageFragment;

/**
 * The pages of the first-start guide: one GuidePageFragment for each of its three pages.
 */
public class GuidePagerAdapter extends FragmentStateAdapter {

    /**
     * Positions run from 0 to 2, and each one is passed to its page as the "page" argument.
     */
    private static final int PAGE_COUNT = 3;

    public GuidePagerAdapter(@NonNull FragmentActivity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // The page index goes into the arguments bundle, not a field, because fragment arguments
        // are restored when the framework recreates the fragment.
        GuidePageFragment fragment = new GuidePageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("page", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return PAGE_COUNT;
    }
}
