/*
 * Keeps a ViewPager from reacting to touch. Both touch hooks return false while isTouchMove is
 * false, which is its starting value, so swipes neither change the page nor get intercepted. When
 * the flag is true, both hooks defer to ViewPager.
 */
package com.quatatec.get.chatroom.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CommonNoTouchViewPager extends ViewPager {
    private Context mContext;
    private boolean isTouchMove = false;
    public CommonNoTouchViewPager(Context context) {
        super(context);
        mContext = context;
    }

    public CommonNoTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves the event unconsumed, so it passes back up to the parent views.
        if (!isTouchMove)
            return false;
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Because the pager does not intercept, its child views keep their own taps and scrolls.
        if (!isTouchMove)
            return false;
        return super.onInterceptTouchEvent(ev);
    }
}
