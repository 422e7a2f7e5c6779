/*
 * A TextView that shows a number by counting up to it with a ValueAnimator and finishing on the
 * caller's own string. setContent skips repeated values when the animate flag is on and passes new
 * values through displayText to animateNumber. animateNumber cancels any running count, parses the
 * digits, and then either sets the text at once or starts a new animation.
 */
package com.quatatec.get.live.widget;

import com.quatatec.getting.R;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;


@SuppressLint("AppCompatCustomView")
public class NumberRunningTextView extends TextView {
    private String lastContent;
    private ValueAnimator runningAnimator;
    //动画时长
    private int duration;
    //是否忽略与上次相同的内容
    private boolean animate;
    //触发数字滚动的阈值
    private int threshold;

    public NumberRunningTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public NumberRunningTextView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.NumberRunningTextView);
        // Attributes are read by index: 0 is duration (default 1000 ms), 3 is the animate flag
        // (default true) and 2 is the threshold (default 3).
        duration = mTypedArray.getInt(0, 1000);
        animate = mTypedArray.getBoolean(3, true);
        threshold = mTypedArray.getInt(2, 3);
        mTypedArray.recycle();
    }

    public void setContent(String number) {
        // With animate off, lastContent is never updated, so every call counts again, even for the
        // same value.
        if (animate) {
            // The first value is remembered and still goes through animateNumber.
            if (TextUtils.isEmpty(lastContent)) {
                lastContent = number;
                displayText(number);
                return;
            } else  if (lastContent.equals(number)) {
                return;
            }
            lastContent = number;
        }
        displayText(number);
    }

    private void displayText(String number) {
        animateNumber(number);
    }

    public void animateNumber(final String number) {
        if (runningAnimator != null) {
            // Cancelling a ValueAnimator also fires its onAnimationEnd, so the previous target
            // string is set briefly before the new count starts.
            runningAnimator.cancel();
        }
        // Commas and minus signs are stripped before parsing, so "-1,500" parses as 1500. The
        // minus sign and commas come back only in the final setText.
        String tempNumber = number.replace(",", "").replace("-", "");
        try {
            final int _number = Integer.parseInt(tempNumber);
            // Small values skip the animation. With the default threshold of 3, "2" is shown
            // immediately.
            if (_number < threshold) {
                setText(number);
                return;
            }
            ValueAnimator va = new ValueAnimator();
            va.setDuration(duration);
            // Values under 1000 count up from 0. Larger ones start at 80% to keep the run short,
            // so 5000 counts from 4000 to 5000.
            va.setIntValues(_number < 1000 ? 0 : (int) (_number * 0.8), _number);
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int _num = (Integer) animation.getAnimatedValue();
                    // The frames in between show plain digits, with no commas or sign.
                    setText(String.valueOf(_num));
                }
            });
            va.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The end of the count restores the caller's formatted string in place of the
                    // last plain frame.
                    setText(number);
                }
            });
            runningAnimator = va;
            va.start();
        } catch (NumberFormatException e) {
            setText(number);
        }

    }
}
