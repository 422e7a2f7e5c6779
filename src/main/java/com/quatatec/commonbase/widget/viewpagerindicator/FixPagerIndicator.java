package com.quatatec.commonbase.widget.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab row under the name that layouts use: equally wide tabs that do not scroll.
 */
public class FixPagerIndicator extends ViewPagerIndicator {
    public FixPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
