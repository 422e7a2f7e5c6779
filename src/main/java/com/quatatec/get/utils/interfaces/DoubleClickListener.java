/*
 * A click listener that calls onDoubleClick when two clicks come within 300 ms of each other.
 */
package com.quatatec.get.utils.interfaces;

import android.view.View;

public abstract class DoubleClickListener implements View.OnClickListener {
    //两次点击间隔小于300ms视为双击
    private static final long DOUBLE_TIME = 300;
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastClickTime < DOUBLE_TIME) {
            onDoubleClick(v);
        }
        // The time is updated on every click, so fast clicks at 0, 200 and 400 ms fire twice: at
        // 200 and at 400.
        lastClickTime = currentTimeMillis;
    }

    // 双击调用该方法
    public abstract void onDoubleClick(View v);
}
