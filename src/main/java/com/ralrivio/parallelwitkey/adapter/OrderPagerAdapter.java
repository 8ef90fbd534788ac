/*
 * Supplies a ViewPager with prebuilt fragments and a tab title for each page; both arrays are kept
 * as passed, not copied. The page count comes from the fragment list alone. The titles array must
 * therefore have at least as many entries as there are fragments, or getPageTitle throws
 * ArrayIndexOutOfBoundsException; any extra titles are never read.
 */
package com.ralrivio.parallelwitkey.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of order lists, one fragment per title; titles[i] names fragments.get(i).
 */
public class OrderPagerAdapter extends FragmentPagerAdapter {

    private final ArrayList<Fragment> mFragments;
    private final String[] mTitles;

    public OrderPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
