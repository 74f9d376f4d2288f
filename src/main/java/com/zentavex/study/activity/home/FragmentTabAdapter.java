/*
 * Serves ViewPager pages from a fragment list supplied by the caller. getItem returns the listed
 * fragment itself instead of building a new one.
 */
package com.zentavex.study.activity.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * ViewPager adapter for tab screens: one page per fragment of the given list.
 */
public class FragmentTabAdapter extends FragmentPagerAdapter {

    /**
     * Held by reference, so getCount and getItem always read the list as it is now.
     */
    private ArrayList<Fragment> fragments;

    public FragmentTabAdapter(FragmentManager fragmentManager, ArrayList<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
