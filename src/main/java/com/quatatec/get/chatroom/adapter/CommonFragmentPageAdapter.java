/*
 * Feeds a ViewPager from the fragment list held here, which grows through modifyList and empties
 * through clear. getItemPosition always returns POSITION_NONE, so every notifyDataSetChanged makes
 * the pager drop and rebuild all its pages, and added or removed fragments show at once.
 */
package com.quatatec.get.chatroom.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用的Fragment适配器
 */

public class CommonFragmentPageAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> mFragments = new ArrayList<>();


    public CommonFragmentPageAdapter(FragmentManager fm) {
        super(fm);
    }

    public CommonFragmentPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        if (fragments != null) {
            mFragments.addAll(fragments);
        }
    }

    /**
     * 改变数据
     */
    public void modifyList(List<Fragment> fragments) {
        // Appends to the existing pages. Unlike the constructor, it does not check for null, so a
        // null list throws NullPointerException.
        mFragments.addAll(fragments);
        notifyDataSetChanged();
    }


    public void clear() {
        // Only notifies when there was something to remove, so clearing an empty adapter causes no
        // rebuild.
        if (mFragments.size() > 0) {
            mFragments.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public Fragment getItem(int i) {
        return mFragments.get(i);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }


    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
