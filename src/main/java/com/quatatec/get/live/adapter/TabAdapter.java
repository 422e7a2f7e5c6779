/*
 * Hands a fragment pager its fragments and titles by index from two arrays, with the page count
 * taken from titles, so fragments must be at least as long.
 */
package com.quatatec.get.live.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class TabAdapter extends FragmentPagerAdapter {

    private Fragment[] fragments;
    private String[] titles;

    protected TabAdapter() {
        super(null);
    }

    public TabAdapter(FragmentManager fm, Fragment[] fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int i) {
        return fragments[i];
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
