package com.quatatec.get.trends.view;

import android.support.v7.widget.AppCompatTextView;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class TextViewCopy extends AppCompatTextView {

    private long pressTime;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                long time = System.currentTimeMillis() - pressTime;
                if (time <= ViewConfiguration.getLongPressTimeout()) {
                    performClick();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    protected TextViewCopy() {
        super(null);
    }
}
