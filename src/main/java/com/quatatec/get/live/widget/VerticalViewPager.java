package com.quatatec.get.live.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A ViewPager that pages up and down (the live rooms); with a side menu open (PART) it leaves swipes to the page. */
public class VerticalViewPager extends ViewPager {

    public enum ExtScrollMode {
        PART, SCREEN
    }

    private ExtScrollMode extScrollMode = ExtScrollMode.SCREEN;

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setPageTransformer(true, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(position * page.getHeight());
            }
        });
    }

    public void setExtScrollMode(ExtScrollMode mode) {
        extScrollMode = mode;
    }

    public void switchToItem(int item, boolean smoothScroll) {
        setCurrentItem(item, smoothScroll);
    }

    /** Swaps the event's x and y, so that the horizontal pager reads vertical moves. */
    private MotionEvent swapXY(MotionEvent ev) {
        float w = getWidth();
        float h = getHeight();
        ev.setLocation(ev.getY() / h * w, ev.getX() / w * h);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (extScrollMode == ExtScrollMode.PART) return false;
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (extScrollMode == ExtScrollMode.PART) return false;
        return super.onTouchEvent(swapXY(ev));
    }
}
