/*
 * Serves a fixed list of fragments to a ViewPager in list order: position n returns the list's nth
 * fragment, and the page count is the list size.
 */
package com.dz.cly.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.p;

import java.util.List;

/**
 * ViewPager 的页面，按顺序
 */
public class FragmentPageAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public FragmentPageAdapter(p fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        // The list is held as passed, not copied.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
