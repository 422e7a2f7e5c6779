package com.quatatec.get.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

/** The ring around the record button: it runs down over the countdown (30 s unless set) and then tells the listener. */
public class RecordView extends CircleProgressBar {

    public interface OnCountDownListener {
        void onCountDown();
    }

    private int countdownSeconds = 30;
    private ValueAnimator animator;
    private OnCountDownListener listener;

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int red = Color.parseColor("#FF4050");
        setUnfinishedStrokeColor(red, red);
    }

    public void setCountdownTime(int seconds) {
        countdownSeconds = seconds;
    }

    public void setOnCountDownListener(OnCountDownListener listener) {
        this.listener = listener;
    }

    public void start() {
        stop();
        animator = ValueAnimator.ofFloat(0f, 100f).setDuration(countdownSeconds * 1000L);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> setProgress((float) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && listener != null) listener.onCountDown();
            }
        });
        animator.start();
    }

    public void startCountdown() {
        start();
    }

    /** Stops the countdown where it is. */
    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    public void stopCountdown() {
        stop();
    }

    public void reset() {
        stop();
        setProgress(0);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
