/*
 * Shows a free-gift panel whose countdown label refreshes once a second while it is visible. The
 * show, hide and toggle methods change the container's visibility and start or cancel a
 * self-repeating message 1 on CountdownTextHandler. That handler works out the remaining seconds
 * from FreeGiftScheduler's interval and idle time.
 */
package app.chat;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class FreeGiftCountdown {

    private RelativeLayout container;

    private CountdownTextHandler handler;

    public FreeGiftCountdown(RelativeLayout container, TextView textView) {
        this.container = container;
        this.handler = new CountdownTextHandler(textView);
    }

    public void toggle() {
        if (container.getVisibility() == View.VISIBLE) {
            container.setVisibility(View.GONE);
            handler.removeMessages(1);
        } else {
            show();
        }
    }


    public void hide() {
        try {
            container.setVisibility(View.GONE);
            handler.removeMessages(1);
        } catch (Exception exception) {
        }
    }

    public void show() {
        // A logged-out user gets no panel and no countdown.
        if (!LoginSession.isLoggedIn()) {
            return;
        }
        container.setVisibility(View.VISIBLE);
        // Clearing first keeps a single one-second tick chain when show is called repeatedly.
        handler.removeMessages(1);
        handler.sendEmptyMessage(1);
    }

    static class CountdownTextHandler extends Handler {

        private TextView textView;

        public CountdownTextHandler(TextView textView) {
            // The no-argument Handler constructor binds to the looper of the thread that creates
            // it.
            super();
            this.textView = textView;
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);

            try {
                if (message.what == 1) {
                    // Each value is cut to whole seconds before subtracting. For example, an
                    // interval of 60000 ms and an idle time of 15500 ms give 60 - 15 = 45 seconds.
                    textView.setText(TimeFormatter.formatSeconds(((int) FreeGiftScheduler.intervalMillis / 1000 - (int) FreeGiftScheduler.getInstance().getIdleTime() / 1000)));
                    // Reschedules itself, so the label keeps ticking until removeMessages(1) is
                    // called.
                    this.sendEmptyMessageDelayed(1, 1000);
                }
            } catch (Exception exception) {
            }
        }
    }
}
