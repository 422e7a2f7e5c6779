package com.quatatec.get.get.view.bullet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.quatatec.commonbase.widget.xrecyclerview.XRecyclerView;

/** A bullet-screen row: it scrolls by itself, and touches pass through it to what lies below. */
public class RecyclerViewNotTouch extends XRecyclerView {

    public RecyclerViewNotTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return false;
    }
}
