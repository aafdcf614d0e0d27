package com.dalralia.call.widget.call.addmore.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.k;

import java.util.List;

public class TabPagerAdapter extends k {

    private String[] titles;
    private List<Fragment> fragments;

    /**
     * titles is indexed by the same position as fragments, so it needs at least fragments.size()
     * entries or the title lookup throws ArrayIndexOutOfBoundsException.
     */
    public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public CharSequence a(int position) {
        return titles[position];
    }

    @Override
    public Fragment c(int position) {
        return fragments.get(position);
    }

    @Override
    public int a() {
        return fragments.size();
    }

    @Override
    public int a(Object object) {
        // POSITION_NONE: pages are always recreated on data change
        return -2;
    }
}
