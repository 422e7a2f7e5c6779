/* Stand-in for com.yanzhenjie.recyclerview.swipe.SwipeMenuItem (library served as 1.1.4, which does not fit its
 * callers): one button of a swipe menu. A height of -1 fills the item. */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;

public class SwipeMenuItem {
    int backgroundColor;
    String text;
    int textColor;
    int width;
    int height = -2;
    final float textSize;

    public SwipeMenuItem(Context context) {
        textSize = 16 * context.getResources().getDisplayMetrics().scaledDensity;
    }

    public SwipeMenuItem setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        textColor = color;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }
}
