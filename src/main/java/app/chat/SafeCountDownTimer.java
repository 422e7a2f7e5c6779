/*
 * Runs a countdown on a Handler. start() fixes an end time on the elapsed-realtime clock and posts
 * a first message. Each message then calls onFinish if that time has passed, or calls onTick with
 * the remaining milliseconds and posts the next message. cancel(), start() and the handler body
 * all synchronize on the timer and share the cancelled flag.
 */
package app.chat;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

/**
 * 倒计时，每次回调后扣除onTick的耗时再安排下一次
 */
public abstract class SafeCountDownTimer {

    private String logTag = "CountDownTimer-26";
    /*总的倒计时时长*/
    public long millisInFuture;
    /**
     * Absolute end point in SystemClock.elapsedRealtime() terms, set by start(), so wall-clock
     * changes do not affect it.
     */
    private long stopTimeMillis;//结束计时的时间点
    private final long countDownInterval;
    private boolean cancelled = false;

    public SafeCountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    /**
     * The flag matters as well as the message removal. A cancel from inside onTick runs before the
     * next message is posted, and the flag makes that message return at once.
     */
    public final synchronized void cancel() {
        cancelled = true;
        handler.removeMessages(1);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            synchronized (SafeCountDownTimer.this) {
                if (cancelled) {
                    return;
                }
                final long millisLeft = stopTimeMillis - SystemClock.elapsedRealtime();
                Log.i(logTag, "handleMessage → elapsedRealtime = " + SystemClock.elapsedRealtime());
                Log.i(logTag, "handleMessage → millisLeft = " + millisLeft + ", seconds = " + millisLeft / 1000);
                if (millisLeft <= 0) {
                    Log.i(logTag, "onFinish → millisLeft = " + millisLeft);
                    onFinish();
                } else {
                    final long lastTickStart = SystemClock.elapsedRealtime();
                    Log.i(logTag, "before onTick → lastTickStart = " + lastTickStart);
                    Log.i(logTag, "before onTick → millisLeft = " + millisLeft + ", seconds = " + millisLeft / 1000);
                    onTick(millisLeft);

                    // take into account user's onTick taking time to execute
                    final long lastTickDuration = SystemClock.elapsedRealtime() - lastTickStart;
                    Log.i(logTag, "after onTick → lastTickDuration = " + lastTickDuration);
                    Log.i(logTag, "after onTick → elapsedRealtime = " + SystemClock.elapsedRealtime());
                    long delay;
                    // In the last partial interval the next message is aimed at the end time,
                    // floored at 0. For example, 400ms left and a 50ms onTick give a 350ms delay.
                    if (millisLeft < countDownInterval) {
                        delay = millisLeft - lastTickDuration;
                        Log.i(logTag, "millisLeft < mCountdownInterval!");
                        Log.i(logTag, "after onTick → delay1 = " + delay);
                        if (delay < 0) {
                            delay = 0;
                        }
                        Log.i(logTag, "after onTick → delay2 = " + delay);
                    } else {
                        // Otherwise, whole intervals are skipped when onTick overran. With a
                        // 1000ms interval, a 2300ms onTick gives -1300, then -300, then a 700ms
                        // delay.
                        delay = countDownInterval - lastTickDuration;
                        Log.i(logTag, "after onTick → delay1 = " + delay);
                        while (delay < 0) delay += countDownInterval;
                        Log.i(logTag, "after onTick → delay2 = " + delay);
                    }
                    Log.i(logTag, "before send msg → elapsedRealtime = " + SystemClock.elapsedRealtime());
                    sendMessageDelayed(obtainMessage(1), delay);
                }
            }
        }
    };

    /**
     * 启动定时器
     */
    public final synchronized SafeCountDownTimer start() {
        // Clearing the flag lets a cancelled timer start again. A non-positive duration calls
        // onFinish at once without any onTick.
        cancelled = false;
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        Log.i(logTag, "start → mMillisInFuture = " + millisInFuture + ", seconds = " + millisInFuture / 1000);
        stopTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;
        Log.i(logTag, "start → mStopTimeInFuture = " + stopTimeMillis);
        // The first message is sent with no delay, so the first onTick comes almost immediately
        // with nearly the full duration.
        handler.sendMessage(handler.obtainMessage(1));
        return this;
    }

    /**
     * 设置总的倒计时时间
     */
    public void setMillisInFuture(long millisInFuture) {
        // Only start() reads this value, so a new value applies from the next start, not to a
        // running countdown.
        this.millisInFuture = millisInFuture;
    }

    /**
     * 倒计时完成回调
     */
    public abstract void onFinish();

    /**
     * 倒计时过程回调
     */
    public abstract void onTick(long millisUntilFinished);
}
