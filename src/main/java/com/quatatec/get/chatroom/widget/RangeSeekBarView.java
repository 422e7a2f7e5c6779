package com.quatatec.get.chatroom.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;

/** The music volume bar, 0 to 100; it starts at 100, the mixing volume that the engine starts at. */
public class RangeSeekBarView extends AppCompatSeekBar {

    public RangeSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(100);
        setProgress(100);
    }

    public int getValue() {
        return getProgress();
    }
}
