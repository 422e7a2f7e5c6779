/*
 * Repeatedly calls a listener's onTick on the main thread, waiting intervalMs after each tick,
 * until finish cancels the pending tick and delivers a result string through onResult.
 */
package app.chat;

import android.os.Handler;
import android.os.Looper;

/**
 * 周期性触发器
 */
public class PeriodicTrigger {

    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable tickRunnable;

    /**
     * 触发间隔
     */
    private int intervalMs;

    /**
     * 触发监听器
     */
    private TickListener listener;

    public PeriodicTrigger(int intervalMs, TickListener listener) {
        tickRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Clearing any queued copy first keeps only one tick chain alive; if onTick
                    // throws, the catch skips postDelayed and ticking stops.
                    handler.removeCallbacks(this);
                    if (listener != null) {
                        listener.onTick();
                    }
                    handler.postDelayed(this, PeriodicTrigger.this.intervalMs);
                } catch (Exception ignore) {
                }
            }
        };
        this.intervalMs = intervalMs;
        this.listener = listener;
    }

    /**
     * 开始触发
     */
    public void start() {
        try {
            // Removing before posting means a second call to start restarts the chain with an
            // immediate tick instead of running two chains.
            handler.removeCallbacks(tickRunnable);
            handler.post(tickRunnable);
        } catch (Exception ignore) {
        }
    }

    /**
     * 结束触发
     */
    public void finish(String result) {
        try {
            handler.removeCallbacks(tickRunnable);
            if (listener != null) {
                listener.onResult(result);
            }
        } catch (Exception ignore) {
        }
    }

    public interface TickListener {

        void onTick();

        void onResult(String result);
    }

}
