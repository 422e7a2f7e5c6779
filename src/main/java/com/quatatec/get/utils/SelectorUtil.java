package com.quatatec.get.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.TextView;

public class SelectorUtil {

    /** Puts a selected/normal icon selector above the text. */
    public static void addSelectorFromDrawable(Drawable normal, Drawable selected, TextView textView) {
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_selected}, selected);
        selector.addState(new int[]{}, normal);
        selector.setBounds(0, 0, selector.getIntrinsicWidth(), selector.getIntrinsicHeight());
        textView.setCompoundDrawables(null, selector, null, null);
    }
}
