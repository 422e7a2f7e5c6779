package com.quatatec.commonservice.widget;

import android.content.Context;
import android.util.AttributeSet;

import app.chat.RefreshLayout2;

/**
 * The app's pull-to-refresh / load-more layout: RefreshLayout2 with its default header.
 */
public class GetPullRefreshLayout extends RefreshLayout2 {
    public GetPullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the background of the default header (a drawable or colour resource). */
    public void setHeaderViewBackground(int resId) {
        getDefaultHeaderView().getRefreshView().setBackgroundResource(resId);
    }
}
