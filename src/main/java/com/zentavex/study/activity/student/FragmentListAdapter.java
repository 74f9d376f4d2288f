/*
 * Supplies ViewPager pages from a list of fragments given at construction, one page per list
 * entry.
 */
package com.zentavex.study.activity.student;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * ViewPager 适配器
 */

public class FragmentListAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;// 每个Fragment对应一个Page

    public FragmentListAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public FragmentListAdapter(FragmentManager fragmentManager, ArrayList<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // The count is read from the list on each call. The list is kept by reference, so entries
        // the caller adds later are counted once the pager is notified.
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when it has no fragment attached for that
        // position yet. Later visits reuse the attached instance.
        return fragments.get(position);// 根据position获取Fragment
    }
}
