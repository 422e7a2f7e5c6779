package com.quatatec.commonbase.widget.radius;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import app.chat.RadiusDelegate;

/**
 * A text view whose rounded background, border and text colour are set through its delegate.
 */
public class RadiusTextView extends AppCompatTextView {
    private final RadiusDelegate delegate;

    public RadiusTextView(Context context) {
        this(context, null);
    }

    public RadiusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new RadiusDelegate(this);
    }

    public RadiusDelegate getDelegate() {
        return delegate;
    }
}
