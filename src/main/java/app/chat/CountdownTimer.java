/*
 * Counts whole seconds down on a Handler: start schedules the first tick, and each tick writes the
 * remaining time into all three TextViews, reschedules itself one second later and decrements the
 * shared secondsLeft. When the count is zero, the listener's onFinish runs instead. cancel drops
 * the pending tick, which ends the chain.
 */
package app.chat;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class CountdownTimer {
    private CountdownHandler handler;

    private CountdownListener listener;

    private int secondsLeft;

    private List<TextView> views = new ArrayList<>();

    public CountdownTimer(TextView textView, TextView textView2, TextView textView3, CountdownListener listener) {
        this.views.add(textView);
        this.views.add(textView2);
        this.views.add(textView3);
        this.listener = listener;
        // The no-argument Handler binds to the Looper of the constructing thread, so ticks and
        // listener calls run on that thread.
        this.handler = new CountdownHandler();
    }

    public void start(int timeSeconds) {
        this.secondsLeft = timeSeconds;
        if(this.handler !=null){
            // Clearing a pending tick first keeps a restart from running two one-second chains at
            // once.
            this.handler.removeMessages(1);
            this.handler.sendEmptyMessageDelayed(1, 10);
        }
    }

    public int getSecondsLeft() {
        return secondsLeft;
    }

    public void cancel(){
        try {
            if(this.handler !=null){
                this.handler.removeMessages(1);
            }
        } catch (Exception exception) {
        }
    }

    class CountdownHandler extends Handler {

        CountdownHandler() {
            super();
        }


        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 1) {
                // Trace for start(2): the first two ticks show 00:02 with onTick(1) and then 00:01
                // with onTick(0). The third tick finds zero and calls onFinish. A negative start
                // value matches neither branch, so nothing happens.
                if (secondsLeft > 0) {
                    for (TextView view : views) {
                        view.setText(TimeFormatter.formatSeconds(CountdownTimer.this.secondsLeft));
                    }
                    CountdownHandler.this.sendEmptyMessageDelayed(1, 1000);
                    // onTick gets the count left after this tick, and it fires only once 270 or
                    // fewer seconds remain.
                    if (CountdownTimer.this.secondsLeft <= 270) {
                        CountdownTimer.this.listener.onTick(CountdownTimer.this.secondsLeft - 1);
                    }
                    CountdownTimer.this.secondsLeft = CountdownTimer.this.secondsLeft - 1;
                } else if (CountdownTimer.this.secondsLeft == 0) {
                    CountdownTimer.this.listener.onFinish();
                }

            }

        }
    }


    public interface CountdownListener {
        void onTick(int leftSeconds);

        void onFinish();
    }
}
