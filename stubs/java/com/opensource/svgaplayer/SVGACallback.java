/* Stand-in for com.opensource.svgaplayer.SVGACallback (library not served). */
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
