/*
 * A TextView that scrolls its single line as a marquee without end and without needing real focus.
 * The constructor calls setRepeatCount(-1), which sets single-line, marquee ellipsizing and
 * focusability. isFocused always returns true, which lets the marquee run. Focus-loss events are
 * not passed to the superclass, so scrolling does not stop.
 */
package com.quatatec.get.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * 可跑马灯的TextView
 */
public class MarqueTextView extends AppCompatTextView {

    public MarqueTextView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }


    public MarqueTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMarquee();
    }

    /**
     * 初始化跑马灯
     */
    private void initMarquee() {
        // In setMarqueeRepeatLimit, -1 means repeat indefinitely.
        setRepeatCount(-1);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Only gaining focus reaches the superclass; losing focus is dropped so the marquee keeps
        // running.
        if(focused){
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean focused) {
        if(focused){
            super.onWindowFocusChanged(focused);
        }
    }


    /**
     * Each call also re-applies single-line, marquee ellipsizing and focusability along with the
     * repeat limit.
     */
    public void setRepeatCount(int repeatCount) {
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setFocusable(true);
        setMarqueeRepeatLimit(repeatCount);
        setFocusableInTouchMode(true);
    }


    @Override
    public boolean isFocused() {
        return true;
    }





}
