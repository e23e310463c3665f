/*
 * Serves a fixed list of fragments by index, and the title at the same index for the tab strip.
 */
package com.calderen.quanyingfamily.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of fixed fragments, each with the title at the same index (shown by a TabLayout).
 */
public class FragmentViewPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;
    private String[] titles;

    /**
     * The list and array are kept as passed, not copied; titles needs at least as many entries as
     * fragments, or getPageTitle fails.
     */
    public FragmentViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count follows the fragments alone.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
