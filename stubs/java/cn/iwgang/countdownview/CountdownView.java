/* Stand-in for cn.iwgang.countdownview.CountdownView (library not served): a text view that counts a time down
 * to zero, showing the fields its DynamicConfig asks for. */
package cn.iwgang.countdownview;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

public class CountdownView extends TextView {
    private DynamicConfig config = new DynamicConfig.Builder().build();
    private CountDownTimer timer;

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void dynamicShow(DynamicConfig config) {
        this.config = config;
    }

    public void start(long millis) {
        if (timer != null) timer.cancel();
        show(millis);
        if (millis <= 0) return;
        timer = new CountDownTimer(millis, config.showMillisecond ? 10 : 1000) {
            @Override
            public void onTick(long left) {
                show(left);
            }

            @Override
            public void onFinish() {
                show(0);
            }
        }.start();
    }

    private void show(long millis) {
        long left = Math.max(0, millis);
        long days = left / 86400000L;
        long hours = config.showDay ? left / 3600000L % 24 : left / 3600000L;
        long minutes = config.showHour ? left / 60000L % 60 : left / 60000L;
        StringBuilder text = new StringBuilder();
        if (config.showDay) text.append(days).append("天");
        if (config.showHour) text.append(String.format(Locale.US, "%02d", hours));
        if (config.showMinute) text.append(text.length() > 0 && config.showHour ? ":" : "")
                .append(String.format(Locale.US, "%02d", minutes));
        if (config.showSecond) text.append(":").append(String.format(Locale.US, "%02d", left / 1000 % 60));
        if (config.showMillisecond) text.append(".").append(String.format(Locale.US, "%02d", left % 1000 / 10));
        setText(text);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) timer.cancel();
    }
}
