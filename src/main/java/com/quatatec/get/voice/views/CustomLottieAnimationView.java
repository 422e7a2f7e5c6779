/*
 * Lottie animation view that notifies one optional listener after it has been detached from its
 * window. Setting a listener replaces any previous one.
 */
package com.quatatec.get.voice.views;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

import app.chat.DetachFromWindowListener;

public class CustomLottieAnimationView extends LottieAnimationView {

    private DetachFromWindowListener detachListener;

    public CustomLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The listener runs after the base class has finished detaching; with no listener set,
        // detaching does nothing extra.
        if(detachListener != null)
            detachListener.onDetachFromWindow();
    }

    public void setOnDetachFromWindowListener(DetachFromWindowListener listener){
        detachListener = listener;
    }
}
