package com.quatatec.get.trends.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.commonbase.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonservice.widget.GetPullRefreshLayout;
import com.quatatec.getting.R;

/**
 * Connects TrendsTestInFragment to its layout: the constructor finds the recycler list and the
 * pull-refresh container by id and stores them in the fragment, and unbind sets both fields back
 * to null.
 */
public class TrendsTestInFragment_ViewBinding implements Unbinder {
    private TrendsTestInFragment target;

    public TrendsTestInFragment_ViewBinding(TrendsTestInFragment target, View source) {
        this.target = target;

        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", XRecyclerView.class);
        target.mPullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullRefreshLayout, "field 'mPullRefreshLayout'", GetPullRefreshLayout.class);
    }

    @Override
    public void unbind() {
        TrendsTestInFragment target = this.target;
        // Unbinding twice finds target already null and throws IllegalStateException.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.content = null;
        target.mPullRefreshLayout = null;

    }
}
