/*
 * Feeds a replaceable list of fragments to a pager. setFragments removes the previous fragments
 * from the manager in one immediate commit before it swaps in the new list. Because
 * getItemPosition returns POSITION_NONE and item ids are identity based, the pager rebuilds every
 * page after a swap.
 */
package com.quatatec.get.main.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import java.util.ArrayList;

public class PartyAndLiveFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Null until setFragments is first called; until then getCount reports zero.
     */
    private ArrayList<Fragment> fragments;
    private FragmentManager fm;

    public void setFragments(ArrayList<Fragment> fragments) {
        if (this.fragments != null && !this.fragments.isEmpty()) {
            FragmentTransaction transaction = fm.beginTransaction();
            for (Fragment fragment : this.fragments) {
                transaction.remove(fragment);
            }
            // The removal runs synchronously, so the old fragments are gone before
            // notifyDataSetChanged asks for new items; it does not throw if state has already been
            // saved.
            transaction.commitNowAllowingStateLoss();
        }
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    public PartyAndLiveFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fm = fm;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // identityHashCode gives each fragment instance its own id, so a new instance at the same
        // position is not matched to the old one.
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }
}
