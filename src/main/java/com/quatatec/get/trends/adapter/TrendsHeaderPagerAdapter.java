/*
 * Feeds a caller-supplied fragment list to a ViewPager and replaces the base class's fragment
 * reuse with its own add-and-remove logic. instantiateItem removes every fragment found under the
 * pager tag of any position, then adds and attaches the requested one in a single transaction.
 * getItemId uses each fragment's hashCode, so tags follow fragment identity rather than position.
 * setFragments removes the old fragments synchronously before swapping the list, and POSITION_NONE
 * forces every page to be instantiated again.
 */
package com.quatatec.get.trends.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.quatatec.commonbase.base.BaseFragment;

import java.util.List;

public class TrendsHeaderPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private FragmentManager fragmentManager;

    public TrendsHeaderPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        if (fragments == null) {
            return 0;
        }
        return fragments.size();
    }

    // 手动移除已存在的同名fragment后重新添加
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (int i = 0; i < getCount(); i++) {
            long itemId = getItemId(i);
            String name = buildFragmentTag(container.getId(), itemId);
            // Any fragment found under these tags must be a BaseFragment, otherwise the cast
            // throws ClassCastException.
            BaseFragment fragment = (BaseFragment) fragmentManager.findFragmentByTag(name);
            if (fragment != null) {
                ft.remove(fragment);
            }
        }
        // The fragment is added without a tag. The state-loss commit lets this run even after the
        // host's state is saved.
        ft.add(container.getId(), getItem(position)).attach(getItem(position))
                .commitAllowingStateLoss();
        return getItem(position);
    }

    private String buildFragmentTag(int containerId, long itemId) {
        // For a container id of 100 and an item id of 42, the tag is "android:switcher:100:42".
        return "android:switcher:" + containerId + ":" + itemId;
    }

    /**
     * executePendingTransactions finishes the removals before notifyDataSetChanged. An exception
     * before the assignment leaves the old list in place.
     */
    public void setFragments(List<Fragment> fragments) {
        try {
            if (this.fragments != null) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                for (Fragment f : this.fragments) {
                    ft.remove(f);
                }
                ft.commitAllowingStateLoss();
                fragmentManager.executePendingTransactions();
            }

            this.fragments = fragments;
            notifyDataSetChanged();
        } catch (Exception e) {

        }

    }

    @Override
    public long getItemId(int arg) {
        // Equal hashCodes would give two positions the same tag.
        return fragments.get(arg).hashCode();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
