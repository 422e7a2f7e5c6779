/*
 * Binds the ranking dialog's tab bar and view pager from the inflated layout into
 * LiveUserRankingDialogFragment. The binding fails at once if either id is missing or has the
 * wrong class, and unbind sets both fields back to null.
 */
package com.quatatec.get.live.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.get.live.widget.SlidingTabLayout;
import com.quatatec.getting.R;

public class LiveUserRankingDialogFragment_ViewBinding implements Unbinder {
    private LiveUserRankingDialogFragment target;

    public LiveUserRankingDialogFragment_ViewBinding(LiveUserRankingDialogFragment target, View source) {
        this.target = target;

        target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tab_live_ranking, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        LiveUserRankingDialogFragment target = this.target;
        // A second unbind throws because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSlidingTabLayout = null;
        target.mViewPager = null;
    }
}
