/* Stand-in for com.opensource.svgaplayer.SVGAImageView (library not served): an ImageView that plays nothing;
 * starting an animation tells its callback at once that it finished. */
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private SVGACallback callback;
    private boolean clearsAfterStop = true;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    /** Plays nothing, so the number of loops changes nothing. */
    public void setLoops(int loops) {
    }

    public void setClearsAfterStop(boolean clears) {
        clearsAfterStop = clears;
    }

    public boolean isAnimating() {
        return false;
    }

    public void startAnimation() {
        post(new Runnable() {
            @Override
            public void run() {
                stopAnimation(clearsAfterStop);
            }
        });
    }

    public void stopAnimation() {
        stopAnimation(clearsAfterStop);
    }

    public void stopAnimation(boolean clear) {
        if (clear) setImageDrawable(null);
        if (callback != null) callback.onFinished();
    }
}
