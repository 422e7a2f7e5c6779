/*
 * A ViewPager whose canScrollHorizontally answer is a switchable flag, which is true by default.
 */
package com.quatatec.get.trends.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class InNoScrollViewpager extends ViewPager {
    private boolean canScroll = true;

    public InNoScrollViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Direction is ignored, so the flag answers for left and right alike.
        return canScroll;
    }

    public void setCanScroll(boolean scroll) {
        canScroll = scroll;
    }


}
