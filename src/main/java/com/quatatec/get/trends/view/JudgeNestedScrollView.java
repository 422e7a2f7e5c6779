/*
 * A NestedScrollView that decides for each gesture whether to take the touch stream from its
 * children. It sums horizontal and vertical travel since the finger went down, and it intercepts
 * only drags that are mostly vertical, and only while needScroll is set.
 */
package com.quatatec.get.trends.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class JudgeNestedScrollView extends NestedScrollView {
    private boolean needScroll;
    private int touchSlop;
    private float lastX;
    private float lastY;
    private float totalDx;
    private float totalDy;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The totals are reset for each gesture so travel from an earlier touch never
                // carries over. DOWN still falls through to the superclass, so its own drag
                // tracking starts as usual.
                totalDx = totalDy = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float curX = ev.getX();
                float curY = ev.getY();
                totalDx += Math.abs(curX - lastX);
                totalDy += Math.abs(curY - lastY);
                lastX = curX;
                lastY = curY;
                // Horizontal-dominant or short vertical moves are left to the child. For example,
                // totals of dx 5 and dy 30 count as vertical and return needScroll, while dx 30
                // and dy 5 return false.
                if ((totalDx >= totalDy) || (totalDy < touchSlop)) {
                    return false;
                }
                return needScroll;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setNeedScroll(boolean needScroll) {
        this.needScroll = needScroll;
    }

    protected JudgeNestedScrollView() {
        super(null);
    }

    public JudgeNestedScrollView(Context context) {
        super(context);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
