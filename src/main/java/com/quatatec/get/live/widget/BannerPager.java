package com.quatatec.get.live.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.chat.OnPagerTouchListener;

/** The banner's pager: it tells a listener of each touch, so that the auto-scroll can wait. */
public class BannerPager extends ViewPager {
    private OnPagerTouchListener onPagerTouchListener;

    public BannerPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchListener(OnPagerTouchListener listener) {
        onPagerTouchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (onPagerTouchListener != null) onPagerTouchListener.onTouch(ev.getActionMasked());
        return super.dispatchTouchEvent(ev);
    }
}
