package com.quatatec.commonservice.widget;

import android.content.Context;
import android.util.AttributeSet;

import app.chat.PullRefreshLayout;

/**
 * The app's pull-to-refresh / load-more layout: PullRefreshLayout with its default header.
 */
public class GetPullRefreshLayout extends PullRefreshLayout {
    public GetPullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the background of the default header (a drawable or colour resource). */
    public void setHeaderViewBackground(int resId) {
        getDefaultHeaderView().getRefreshView().setBackgroundResource(resId);
    }
}
