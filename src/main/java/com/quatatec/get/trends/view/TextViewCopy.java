/*
 * A text view that turns short presses into plain clicks, while long presses reach the normal
 * text-view handling.
 */
package com.quatatec.get.trends.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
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
                // A press released within the long-press timeout counts as a click. The superclass
                // gets a CANCEL copy instead of the UP so it drops the gesture, the copy is
                // recycled, and performClick runs. Longer presses fall through with the real UP
                // event.
                if (time <= ViewConfiguration.getLongPressTimeout()) {
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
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

    public TextViewCopy(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
