/*
 * Shows a countdown badge for pending red packets in a live room and forwards taps and typed
 * passwords to a listener. startCountDown runs a one-second RxJava timer that moves currentTime
 * forward from a given start timestamp. On each tick updateCountDown looks only at the first tap
 * packet: it drops that packet once its window has passed, shows the grab hint while inside it, or
 * shows the mm:ss left before it opens. Once setCallback has supplied an audience view, each tick
 * also reports elapsed-time milestones and midnight to it. setRedpInfo loads both lists,
 * addRedPacket and removeRedPacket edit them by sendNo, and onResult matches typed text against
 * the password packets.
 */
package com.quatatec.get.live.widget;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatatec.get.live.contract.AudienceOperationContract;
import com.quatatec.get.live.liveim.messagebean.MessageGiftRedPacketBean;
import com.quatatec.get.live.model.WaitReceiveRedpInfoBean;
import com.quatatec.getting.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.chat.ChatRoomContracts;
import app.chat.AgeUtils;
import app.chat.OnRedPacketClickListener;
import app.chat.Router;
import app.chat.LoginSession;

public class RedPackageView extends RelativeLayout implements ChatRoomContracts.StringCallback2 {
    /**
     * Baseline timestamp for the elapsed-time milestones. startCountDown sets it, and syncEndTime
     * moves it to the latest tick.
     */
    long endTime;
    /**
     * Timestamp of the latest timer tick, in the same milliseconds as startTime. It stays 0 until
     * startCountDown is called.
     */
    long currentTime;
    @BindView(R.id.iv_red)
    ImageView ivRed;
    @BindView(R.id.cl_root)
    ConstraintLayout clRoot;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_receiverCount)
    TextView tvReceiverCount;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    WaitReceiveRedpInfoBean waitReceiveInfo;
    /**
     * Tap-to-grab packets. Index 0 is the packet being counted down and grabbed. When setRedpInfo
     * gets a non-null envelopeCountDownList it stores that same list object, so removals here also
     * empty waitReceiveInfo's list, which updateCountDown checks.
     */
    private List<MessageGiftRedPacketBean> redPacketList;
    /**
     * Password packets. onResult compares typed text with their envelopeSign, and addRedPacket
     * fills this list with sendType "1" entries.
     */
    private List<MessageGiftRedPacketBean> commandRedPacketList;
    private OnRedPacketClickListener callback;
    /**
     * Subscription of the running timer. stopCountDown disposes it.
     */
    private Disposable timerDisposable;
    private AudienceOperationContract.View audienceView;

    public RedPackageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_live_redp, this);
        ButterKnife.bind(this, view);

        // Nothing happens without a callback or without a tap packet. A logged-out user is routed
        // to the login page instead of grabbing. The tick time is passed along with the first
        // packet.
        ivRed.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    if (redPacketList != null && redPacketList.size() > 0) {
                        // 已登录则抢第一个红包，否则去登录
                        if (LoginSession.isLoggedIn()) {
                            callback.onClickCommonRedp(redPacketList.get(0), currentTime);
                        } else {
                            // go to login page
                            Router.navigate(getContext(), "/login/LoginActivity", null, null, -1);
                        }
                    }
                }
            }
        });
    }

    /**
     * Restarts milestone counting from the latest tick. It is skipped while currentTime is still
     * 0, that is, before any countdown.
     */
    public void syncEndTime() {
        if (currentTime != 0) {
            endTime = currentTime;
        }
    }

    // start count down for envelope
    public void startCountDown(final long startTime) {
        this.endTime = startTime;
        this.currentTime = startTime;
        // interval emits 0, 1, 2… at once and then every second. map turns n into startTime +
        // n*1000, so startTime 1,000,000 gives ticks 1,000,000, 1,001,000 and so on, and time
        // follows startTime rather than the device clock. observeOn moves the handler to the main
        // thread because it changes views.
        timerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return startTime + aLong * 1000;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // currentTime is set before updateCountDown reads it. Daily-task reporting
                        // runs only after setCallback has supplied an audience view.
                        currentTime = aLong;
                        updateCountDown();
                        if (audienceView != null) {
                            reportCountDownStage();
                            checkMidnight();
                        }
                    }
                });
    }

    // 如果到达零点时，
    private void checkMidnight() {
        // Fires on any tick whose formatted time ends in 00:00:00. An empty formatted string is
        // ignored.
        String time = AgeUtils.formatTime(currentTime, "yyyy-MM-dd HH:mm:ss");
        if (!TextUtils.isEmpty(time) && time.endsWith("00:00:00")) {
            audienceView.resetDailyTask();
        }
    }

    /**
     * Elapsed seconds are the absolute value of (endTime - currentTime) / 1000. For example,
     * endTime 1,000,000 and currentTime 1,300,000 give 300, which reports task 3 stage "1".
     * endTime is itself a tick value, so the difference moves in whole seconds and each milestone
     * matches exactly one tick.
     */
    private void reportCountDownStage() {
        // 计时满5、15、30分钟时
        if (Math.abs((endTime - currentTime) / 1000)
                == 300) {
            audienceView.completeDailyTask(3, "1");
        } else if (Math.abs((endTime - currentTime) / 1000)
                == 900) {
            audienceView.completeDailyTask(3, "2");
        } else if (Math.abs((endTime - currentTime) / 1000)
                == 1800) {
            audienceView.completeDailyTask(3, "3");
        }
    }

    /**
     * Hides the view when the bean's countdown list is missing or empty. Otherwise it looks only
     * at the first tap packet and acts in one of three ways: removal, grab state or countdown.
     */
    private void updateCountDown() {
        if (waitReceiveInfo == null || waitReceiveInfo.envelopeCountDownList == null
                || waitReceiveInfo.envelopeCountDownList.size() == 0) {
            setVisibility(GONE);
        } else {
            // The size check above guarantees an element here when redPacketList is the same
            // object as envelopeCountDownList.
            MessageGiftRedPacketBean redp = redPacketList.get(0);
            long startReceiveTime = redp.startReceiveTime;
            long endReceiveTime = redp.endReceiveTime;
            // The test is strict, so a packet is still in grab state at exactly its
            // endReceiveTime. After a removal the next packet is shown from the following tick on.
            if (currentTime > endReceiveTime) {
                redPacketList.remove(0);
                if (redPacketList.size() > 0) {
                    if (getVisibility() != VISIBLE) {
                        setVisibility(VISIBLE);
                    }
                } else {
                    if (getVisibility() == VISIBLE) {
                        setVisibility(GONE);
                    }
                }
                refreshCount();
            } else if (currentTime > startReceiveTime) {
                tvHint.setText("抢");
                tvTime.setText("");
            } else {
                // Hours are dropped from the display. For example, remain 3725 s gives 3725 % 3600
                // = 125, so min 2 and sec 5 and the text "02:05".
                long remain = (startReceiveTime - currentTime) / 1000;
                long min = remain % 3600 / 60;
                long sec = remain % 60;
                tvHint.setText("");
                tvTime.setText(String.format("%02d:%02d", min, sec));
            }
        }
    }

    /**
     * INVISIBLE keeps the view's layout space. timerDisposable is not cleared, so calling this
     * again disposes the same subscription again.
     */
    public void stopCountDown() {
        setVisibility(INVISIBLE);
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }

    /**
     * Replaces both lists. Null info leaves an empty tap list and a null password list. The view
     * is visible only when the bean's countdown list has entries.
     */
    public void setRedpInfo(WaitReceiveRedpInfoBean redpInfo) {
        this.waitReceiveInfo = redpInfo;
        if (waitReceiveInfo == null || waitReceiveInfo.envelopeCountDownList == null
                || waitReceiveInfo.envelopeCountDownList.size() == 0) {
            setVisibility(INVISIBLE);
        } else {
            setVisibility(VISIBLE);
        }
        this.redPacketList = waitReceiveInfo != null && waitReceiveInfo.envelopeCountDownList != null
                ? waitReceiveInfo.envelopeCountDownList : new ArrayList<MessageGiftRedPacketBean>();
        this.commandRedPacketList = waitReceiveInfo == null ? null : waitReceiveInfo.envelopeCommandList;
        refreshCount();
    }

    /**
     * The badge shows only when more than one tap packet is waiting, and the count is capped in
     * text. For example, 100 gives "99+", and 1 gives "1" but stays hidden. redPacketList must be
     * non-null here, which setRedpInfo and addRedPacket ensure.
     */
    private void refreshCount() {
        if (redPacketList.size() > 1) {
            tvReceiverCount.setVisibility(VISIBLE);
        } else {
            tvReceiverCount.setVisibility(INVISIBLE);
        }
        tvReceiverCount.setText(redPacketList.size() > 99 ? "99+" : "" +
                redPacketList.size());
    }

    /**
     * Text from a logged-out user is ignored. The text is trimmed and compared with each
     * envelopeSign. A match with a callback reports the sign and returns. A match without a
     * callback lets the loop go on, and the text then counts as unmatched, reporting task 1 when
     * an audience view is set.
     */
    @Override
    public void onResult(String s) {
        // 匹配口令红包
        if (!LoginSession.isLoggedIn()) {
            return;
        }
        if (commandRedPacketList != null && commandRedPacketList.size() > 0) {
            if (!TextUtils.isEmpty(s)) {
                String sign = s.trim();
                for (MessageGiftRedPacketBean redp : commandRedPacketList) {
                    if (TextUtils.equals(redp.envelopeSign, sign)) {
                        if (callback != null) {
                            callback.onMatchedCommandRedp(sign);
                            return;
                        }
                    }
                }
            }
        }

        if (audienceView != null) {
            // 口令未匹配上，
            audienceView.completeDailyTask(1, "");
        }
    }

    /**
     * Either argument may be null. audienceView gates all daily-task reporting in ticks and in
     * onResult.
     */
    public void setCallback(OnRedPacketClickListener callback, AudienceOperationContract.View
            audienceView) {
        this.audienceView = audienceView;
        this.callback = callback;
    }

    /**
     * sendType "1" goes to the password list and "2" to the tap list, and a sendNo already present
     * is skipped. Any other type adds nothing, though both lists are still created. Only type "2"
     * shows the view and refreshes the badge. The dedupe loop calls equals on stored sendNo
     * values.
     */
    public void addRedPacket(MessageGiftRedPacketBean redp) {
        if (redPacketList == null) {
            redPacketList = new ArrayList<>();
        }
        if (commandRedPacketList == null) {
            commandRedPacketList = new ArrayList<>();
        }
        if (TextUtils.equals("1", redp.sendType)) {
            boolean contains = false;
            for (MessageGiftRedPacketBean bean : commandRedPacketList) {
                if (bean.sendNo.equals(redp.sendNo)) {
                    contains = true;
                }
            }

            if (!contains) {
                commandRedPacketList.add(redp);
            }
        } else if (TextUtils.equals("2", redp.sendType)) {
            boolean contains = false;
            for (MessageGiftRedPacketBean bean : redPacketList) {
                if (bean.sendNo.equals(redp.sendNo)) {
                    contains = true;
                }
            }

            if (!contains) {
                redPacketList.add(redp);
            }
            setVisibility(VISIBLE);
            refreshCount();
        }
    }

    /**
     * Only the first entry with a matching sendNo is removed. With no match, remove(null) takes
     * nothing out unless the list holds a null. An empty redpNo or an unknown sendType does
     * nothing.
     */
    public void removeRedPacket(String redpNo, String sendType) {
        if (TextUtils.isEmpty(redpNo)) {
            return;
        }
        if (TextUtils.equals("1", sendType)) {
            if (commandRedPacketList != null && commandRedPacketList.size() > 0) {
                MessageGiftRedPacketBean packetToRemove = null;
                for (MessageGiftRedPacketBean bean : commandRedPacketList) {
                    if (redpNo.equals(bean.sendNo)) {
                        packetToRemove = bean;
                        break;
                    }
                }
                commandRedPacketList.remove(packetToRemove);
            }
        } else if (TextUtils.equals("2", sendType)) {
            if (redPacketList != null && redPacketList.size() > 0) {
                MessageGiftRedPacketBean packetToRemove = null;
                for (MessageGiftRedPacketBean bean : redPacketList) {
                    if (redpNo.equals(bean.sendNo)) {
                        packetToRemove = bean;
                        break;
                    }
                }
                redPacketList.remove(packetToRemove);
                // 最后一个
                if (redPacketList.size() == 0) {
                    setVisibility(INVISIBLE);
                } else {
                    setVisibility(VISIBLE);
                }
                refreshCount();
            }
        }
    }
}
