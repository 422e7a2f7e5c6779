/*
 * Shows a panel with a gift's progress, collected count and the seconds left until the next free
 * gift, and hides it again when its root is tapped. setData is the entry point: it registers with
 * the event bus, slides the content in, fills the texts and starts a main-looper handler that
 * recomputes the remaining time from FreeGiftScheduler every second. While registered,
 * onReceiveEvent can replace the shown count. The root click handler undoes setData by hiding the
 * view, stopping the handler and unregistering.
 */
package com.quatatec.get.live.widget;

import app.chat.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatatec.get.live.liveim.bean.RangeGetGiftDetailBean;
import com.quatatec.get.live.liveim.bean.ReceiveFreeGiftBean;
import com.quatatec.getting.R;

import org.greenrobot.eventbus.ThreadMode;

import app.chat.DensityUtils;
import app.chat.EventMessage;
import app.chat.FreeGiftScheduler;
import app.chat.GiftDetailCallback;
import app.chat.TimeFormatter;

public class CahtRoomBalloonDetailView extends RelativeLayout implements GiftDetailCallback {
    private View rootView;
    private Context context;
    // Refreshes the countdown text once per second
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 posts itself again after each run, so the countdown keeps ticking until
            // the root click handler removes it.
            if (msg.what == 1) {
                // Each value is cast to int and then divided, so seconds are truncated: with an
                // interval of 600000 ms and 150500 ms idle, 600 - 150 = 450 seconds are shown.
                int intervalMillis = (int) FreeGiftScheduler.intervalMillis / 1000;
                int intervalIdleMillis = (int) FreeGiftScheduler.getInstance().getIdleTime() / 1000;//已经过去的s
                int timeRemaining = intervalMillis - intervalIdleMillis;
                timeText.setText(TimeFormatter.formatSeconds(timeRemaining));
                sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    public CahtRoomBalloonDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.chat_room_balloon_detail_view, this);
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.view_root);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
        experienceText = (TextView) rootView.findViewById(R.id.tv_experience);
        recordNumText = (TextView) rootView.findViewById(R.id.tv_record_num);
        timeText = (TextView) rootView.findViewById(R.id.tv_time);
        percentText1 = (TextView) rootView.findViewById(R.id.tv_percent_1);
        percentText = (TextView) rootView.findViewById(R.id.tv_percent);
        secondaryLayout = (RelativeLayout) rootView.findViewById(R.id.rl_2);
        primaryLayout = (LinearLayout) rootView.findViewById(R.id.ll_1);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.ll_content);

        // Tapping the root reverses everything setData started: visibility, the pending countdown
        // messages and the event-bus registration.
        rootLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
                mHandler.removeMessages(1);
                EventBus.unregister(CahtRoomBalloonDetailView.this);
                mOpen = false;
            }
        });
    }

    // True between setData and the root click that closes the panel.
    private boolean mOpen;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mOpen) {
            EventBus.register(this);
            mHandler.removeMessages(1);
            mHandler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mOpen) {
            mHandler.removeMessages(1);
            EventBus.unregister(this);
        }
    }

    RelativeLayout rootLayout;
    ProgressBar progressBar;
    TextView experienceText;
    TextView recordNumText;
    TextView timeText;
    TextView percentText1;
    TextView percentText;

    private LinearLayout contentLayout;
    RelativeLayout secondaryLayout;//次要的
    LinearLayout primaryLayout;//主要的

    @SuppressLint("NewApi")
    @Override
    public void setData(RangeGetGiftDetailBean bean) {
        // A null bean leaves the panel untouched, neither shown nor registered.
        if (bean == null) {

            return;
        }

        // Pairs with the unregister in the root click handler, so onReceiveEvent is subscribed
        // while the panel is open.
        EventBus.register(this);
        mOpen = true;
        setVisibility(VISIBLE);
        // The content slides up from 200 dp below its resting place over 300 ms.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(contentLayout, "translationY", DensityUtils.dp2px(context, 200.0F), 0f).setDuration(300);
        translationY.start();

        // The percentage arrives as a string, and a non-numeric value makes parseInt throw
        // NumberFormatException. For "30" the bar shows 30, percentText shows the remainder "70%"
        // and percentText1 shows "30".
        int per = Integer.parseInt(bean.getPercentage());
        progressBar.setProgress(per);
        percentText.setText(100 - per + "%");
        percentText1.setText(per + "");
        // The value/total text is filled but hidden right after.
        experienceText.setText(bean.getBalloonValue() + "/" + bean.getBalloonTotalValue());
        experienceText.setVisibility(View.GONE);
        recordNumText.setText("x" + bean.getNum());

        // The countdown is written once here so the panel does not wait a second for the first
        // handler tick.
        int intervalMillis = (int) FreeGiftScheduler.intervalMillis / 1000;
        int intervalIdleMillis = (int) FreeGiftScheduler.getInstance().getIdleTime() / 1000;
        int timeRemaining = intervalMillis - intervalIdleMillis;
        timeText.setText(TimeFormatter.formatSeconds(timeRemaining));

        // Counts below 5 show the primary layout and 5 or more the secondary one; a count of 4
        // shows primaryLayout, a count of 5 secondaryLayout.
        if (bean.getNum() < 5) {
            primaryLayout.setVisibility(VISIBLE);
            secondaryLayout.setVisibility(GONE);
        } else {
            primaryLayout.setVisibility(GONE);
            secondaryLayout.setVisibility(VISIBLE);
        }

        if (bean.getNum() <= 0) {
            recordNumText.setVisibility(GONE);
        }

        // Clearing first keeps repeated setData calls from stacking several one-second chains.
        mHandler.removeMessages(1);
        mHandler.sendEmptyMessageDelayed(1, 1000);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage event) {
        Object data = event.getData();
        switch (event.getCode()) {
            // free gift received
            case 60110:
                // Only ReceiveFreeGiftBean payloads with a positive count replace the shown count.
                if (null != data && data instanceof ReceiveFreeGiftBean) {
                    ReceiveFreeGiftBean message = (ReceiveFreeGiftBean) data;
                    if (message.getNum() > 0) {
                        recordNumText.setText("x" + message.getNum());
                        recordNumText.setVisibility(VISIBLE);
                    }

                }
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch asks the parent to stop intercepting, so a scrolling container behind the
        // panel does not take gestures meant for it.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }
}
