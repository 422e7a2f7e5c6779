/*
 * Shows a floating, draggable balloon widget whose layers (progress balloon, full balloon,
 * send-gift animation) switch as balloon data arrives from BalloonPresenter callbacks and EventBus
 * events. Incoming data passes through scheduleProgress and applyProgress, which drop anything not
 * newer than lastTimestamp and then either start the CountdownTimer (percent "100") or show the
 * percent text. The shared giftPlaying flag, set while the 2100 ms send-gift animation runs, makes
 * balloon updates wait that same delay so they do not cover the animation. One touch listener,
 * shared by three child layers, drags the view within screen bounds, turns a short tap into a gift
 * request or login navigation, and turns a 1 s hold into a gift-detail request. dismissGiftBalloon
 * and cancelAnimator release the event subscription, timers and the bobbing animation.
 */
package com.quatatec.get.live.widget;

import app.chat.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatatec.get.live.liveim.bean.CustomerToQueryBalloonInfo;
import com.quatatec.get.live.liveim.bean.FullBall5MinGetPopularityRatioBean;
import com.quatatec.get.live.liveim.bean.RangeGetGiftDetailBean;
import com.quatatec.get.live.liveim.bean.ReceiveFreeGiftBean;
import com.quatatec.get.live.liveim.messagebean.MessageGiftBalloonBean;
import com.quatatec.get.live.model.CurrentLiveInfoBean;
import com.quatatec.get.live.util.NSMap;
import com.quatatec.get.utils.UIUtil;
import com.quatatec.getting.R;

import org.greenrobot.eventbus.ThreadMode;

import app.chat.BalloonListener;
import app.chat.BalloonPresenter;
import com.quatatec.get.chatroom.view.im.SendMessage;
import app.chat.CountdownTimer;
import app.chat.FreeGiftCountdown;
import app.chat.EventMessage;
import app.chat.GiftDetailCallback;
import app.chat.PageEventReporter;
import app.chat.Router;
import app.chat.TextFontHelper;
import app.chat.LoginSession;

public class ChatRoomBalloonView extends RelativeLayout implements BalloonListener, CountdownTimer.CountdownListener {

    /**
     * Screen size in pixels, read once in the constructor; initBounds uses it to limit dragging.
     */
    int screenWidth;
    int screenHeight;

    private View contentView;
    private ImageView giftImage, fullImage;
    private AnimationDrawable giftAnim, fullAnim;
    private View highlightView;
    private RelativeLayout rlBalloon, rlBalloonFull, rlSendGift, rlBalloonTouch;
    private TextView tvPercent1, tvPercent2, tvPercent3, tvGiftTip;
    private CountdownTimer percentProgress;
    private FreeGiftCountdown countDown;
    private RelativeLayout rlGift;
    private TextView tvGiftNumber;
    private TextView tvSign1;
    private TextView tvSign2;
    private ObjectAnimator translationAnimator;

    /**
     * Latest percentage string accepted by applyProgress; it is also the argument of the
     * long-press gift-detail request.
     */
    private String percentText = "";
    private BalloonPresenter presenter;

    /**
     * Timestamp of the last accepted balloon update; applyProgress ignores any update whose
     * timestamp is not strictly greater.
     */
    private long lastTimestamp;
    /**
     * True from a successful send-gift result until onGiftAnimationEnd, 2100 ms later; while set,
     * balloon updates are delayed or skipped so the animation stays visible.
     */
    private boolean giftPlaying;
    private Context context;
    private String sourceTag;

    /**
     * Runs on the main thread. Message code 4 is posted with a 1000 ms delay on ACTION_DOWN and
     * removed on a large move, cancel or release, so it only fires for a held press.
     */
    private Handler longPressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 4:
                    presenter.fetchGiftDetail(percentText);
                    break;
            }
        }
    };

    /**
     * Must be set before any gift detail arrives, because showGiftDetail calls the callback
     * without a null check.
     */
    public void setBalloonDetailContract(GiftDetailCallback detailContract) {
        this.detailContract = detailContract;
    }

    GiftDetailCallback detailContract;

    @Override
    public void getBalloonInfoData() {
        presenter.fetchBalloonInfo();
    }

    @Override
    public void hideBalloon() {
        setVisibility(GONE);
    }

    /**
     * Undoes the constructor's EventBus registration and stops both countdowns; after this call,
     * free-gift events no longer reach onReceiveEvent.
     */
    @Override
    public void dismissGiftBalloon() {
        presenter.resetRetryCount();
        EventBus.getDefault().unregister(this);
        countDown.hide();
        if (percentProgress != null) {
            percentProgress.cancel();
        }
    }

    /**
     * Registration with EventBus happens here, so dismissGiftBalloon is the matching call that
     * releases it. The presenter is created before initViews so that later callbacks can reach it.
     */
    public ChatRoomBalloonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.chat_room_balloon_view, this);
        EventBus.getDefault().register(this);
        this.presenter = new BalloonPresenter(this);
        initViews();
    }


    @SuppressLint("NewApi")
    private void initViews() {
        highlightView = contentView.findViewById(R.id.viewHighligh);

        giftImage = contentView.findViewById(R.id.image_gift);
        fullImage = contentView.findViewById(R.id.image_full);

        rlBalloon = contentView.findViewById(R.id.rl_balloon);
        rlSendGift = contentView.findViewById(R.id.rl_send_gift);
        rlBalloonFull = contentView.findViewById(R.id.rl_balloon_full);

        tvPercent1 = contentView.findViewById(R.id.tv_percent_1);
        tvPercent2 = contentView.findViewById(R.id.tv_percent_2);
        tvPercent3 = contentView.findViewById(R.id.tv_percent_3);

        rlBalloonTouch = contentView.findViewById(R.id.rl_balloon_touch);
        tvGiftTip = contentView.findViewById(R.id.tv_gift_tip);
        rlGift = contentView.findViewById(R.id.rl_gift);
        tvGiftNumber = contentView.findViewById(R.id.tv_gift_number);
        tvSign1 = contentView.findViewById(R.id.tv_sign_1);
        tvSign2 = contentView.findViewById(R.id.tv_sign_2);

        TextFontHelper.applyDinMedium(tvPercent1);
        TextFontHelper.applyDinMedium(tvPercent2);
        TextFontHelper.applyDinMedium(tvPercent3);
        rlBalloonTouch.setOnTouchListener(touchListener);
        rlBalloonFull.setOnTouchListener(touchListener);
        rlSendGift.setOnTouchListener(touchListener);

        // The timer drives the percent text views and reports back through onTick and onFinish on
        // this view.
        percentProgress = new CountdownTimer(tvPercent1, tvPercent2, tvPercent3, this);

        countDown = new FreeGiftCountdown(contentView.findViewById(R.id.rl_count_down), contentView.findViewById(R.id.tv_count_down));

        // getTop() is taken before the view is laid out, so the range is relative to that value;
        // the view bobs 15 px each way, reversing every second, until cancelAnimator runs.
        translationAnimator = ObjectAnimator.ofFloat(this, "translationY", getTop() - 15, getTop() + 15);
        translationAnimator.setInterpolator(new DecelerateInterpolator());
        translationAnimator.setDuration(1000);
        translationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        translationAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        translationAnimator.start();
    }

    /**
     * A countdown of 270 or more shows the full-balloon layer with its looping animation; for
     * example 300 shows it, while 120 falls through to showBalloon. Both paths hide the two sign
     * views.
     */
    public void updateProgress(int countdown) {
        percentProgress.start(countdown);
        if (countdown >= 270) {
            rlBalloon.setVisibility(GONE);
            rlSendGift.setVisibility(GONE);
            rlBalloonFull.setVisibility(VISIBLE);
            // The animation drawable is created lazily once and then reused; it is restarted only
            // if it is not already running.
            if (fullAnim == null) {
                fullImage.setImageResource(R.drawable.anim_chat_room_balloon_full);
                fullAnim = (AnimationDrawable) fullImage.getDrawable();
                fullAnim.setOneShot(false);
            }
            if (!fullAnim.isRunning()) {
                fullAnim.start();
            }
        } else {
            showBalloon();
        }
        tvSign1.setVisibility(GONE);
        tvSign2.setVisibility(GONE);
    }

    /**
     * Each tick re-shows the normal balloon layer, which also respects giftPlaying.
     */
    @Override
    public void onTick(int secondsLeft) {
        showBalloon();
    }

    /**
     * When the countdown ends, the presenter is asked for the popularity ratio, which comes back
     * through showPopularityRatio.
     */
    @Override
    public void onFinish() {
        presenter.fetchPopularityRatio();
    }

    /**
     * The sign views are shown only once the timer has no seconds left, so they do not appear
     * while a countdown is running.
     */
    private void applyPercentText() {
        tvPercent1.setText(percentText);
        tvPercent2.setText(percentText);
        if (percentProgress.getSecondsLeft() <= 0) {
            tvSign1.setVisibility(VISIBLE);
            tvSign2.setVisibility(VISIBLE);
        }
    }

    /**
     * While a gift animation plays, the layer swap is retried after 2100 ms, the same delay the
     * animation uses; restoreBalloon checks the flag again at that time.
     */
    public void showBalloon() {
        if (giftPlaying) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                restoreBalloon();
            }, 2100);
        } else {
            rlBalloon.setVisibility(VISIBLE);
            rlSendGift.setVisibility(GONE);
            rlBalloonFull.setVisibility(GONE);
        }
    }

    private void restoreBalloon() {
        if (!giftPlaying) {
            rlBalloon.setVisibility(VISIBLE);
            rlSendGift.setVisibility(GONE);
            rlBalloonFull.setVisibility(GONE);
        }
    }

    @Override
    public void updateGiftBalloon(MessageGiftBalloonBean balloonInfo) {
        if (balloonInfo != null) {
            scheduleProgress(balloonInfo.timestamp, balloonInfo.getPercentage(), balloonInfo.getRecommendTime());
        }
    }

    /**
     * Posting with a delay of 0 still runs the update on the next main-loop pass. A 2100 ms delay
     * is used only while giftPlaying is true.
     */
    private void scheduleProgress(long ts, String percent, int recommendTime) {
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> applyProgress(ts, percent, recommendTime),
                giftPlaying ? 2100 : 0
        );
    }

    /**
     * percent must not be null, because equals is called on it. Out-of-order updates are dropped:
     * after timestamp 500 is accepted, an update with timestamp 400 or 500 is ignored.
     */
    private void applyProgress(long ts, String percent, int recommendTime) {
        if (ts > lastTimestamp) {
            lastTimestamp = ts;
            percentText = percent;
            // "100" switches to the countdown path, with recommendTime as the number of seconds;
            // any other value only updates the text.
            if (percent.equals("100")) {
                updateProgress(recommendTime);
            } else {
                applyPercentText();
                showBalloon();
            }
        }
    }

    /**
     * Delivered on the main thread. Only code 60110 with a ReceiveFreeGiftBean payload is handled;
     * other events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage message) {
        if (message.getCode() == 60110 && message.getData() != null) {
            if (message.getData() instanceof ReceiveFreeGiftBean) {
                showFreeGift((ReceiveFreeGiftBean) message.getData());
            }
        }
    }

    public void showFreeGift(ReceiveFreeGiftBean receiveFreeGift) {
        if (receiveFreeGift != null && receiveFreeGift.getNum() > 0) {
            setGiftCount(receiveFreeGift.getNum());
        }
    }

    /**
     * A positive count shows the gift badge and hides the free-gift countdown. Zero or a negative
     * count shows the countdown instead and leaves the badge as it is.
     */
    public void setGiftCount(int num) {
        if (num > 0) {
            rlGift.setVisibility(VISIBLE);
            tvGiftNumber.setText("" + num);
            countDown.hide();
        } else {
            countDown.show();
        }
    }

    CurrentLiveInfoBean liveInfo;

    /**
     * Drag limits are computed lazily on the first touch, when context and screen size are
     * available, and then kept for the life of the view.
     */
    boolean boundsPending = true;
    final int initLeft = 0;
    final int initTop = 0;
    int minX;
    int minY;
    int maxX;
    int maxY;

    int lastRawX = 0;
    int lastRawY = 0;
    int downRawX = 0;
    int downRawY = 0;
    long touchDownTime;

    private void initBounds() {
        if (boundsPending) {
            // The view may move 20 dp past the left and right screen edges, but it cannot move
            // past the top or bottom.
            minX = -UIUtil.dip2px(context, 20);
            minY = 0;
            maxX = screenWidth + UIUtil.dip2px(context, 20);
            maxY = screenHeight;
            boundsPending = false;
        }
    }


    /**
     * Returning true consumes every event, so this listener receives the whole gesture from down
     * to up or cancel.
     */
    private View.OnTouchListener touchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            initBounds();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownTime = System.currentTimeMillis();
                    lastRawX = (int) event.getRawX();
                    lastRawY = (int) event.getRawY();
                    downRawX = (int) event.getRawX();
                    downRawY = (int) event.getRawY();
                    // Starts the long-press timer; if it is not removed within 1000 ms, handler
                    // message 4 requests gift details.
                    longPressHandler.sendEmptyMessageDelayed(4, 1000);
                    break;
                case MotionEvent.ACTION_MOVE: {
                    // dx and dy are measured from the previous move event, not from the down
                    // point, so each step moves the view by the finger's latest shift.
                    int dx = (int) event.getRawX() - lastRawX;
                    int dy = (int) event.getRawY() - lastRawY;

                    int left = getLeft() + dx;
                    int top = getTop() + dy;
                    int right = getRight() + dx;
                    int bottom = getBottom() + dy;
                    // Each edge is clamped while the size is kept. For example, with minX of -60
                    // and a computed left of -100, left becomes -60 and right becomes -60 plus the
                    // width.
                    if (left < minX) {
                        left = minX;
                        right = left + getWidth();
                    }
                    if (top < minY) {
                        top = minY;
                        bottom = top + getHeight();
                    }
                    if (right > maxX) {
                        right = maxX;
                        left = maxX - getWidth();
                    }
                    if (bottom > maxY) {
                        bottom = maxY;
                        top = maxY - getHeight();
                    }
                    layoutAt(left, top, right, bottom);
                    lastRawX = (int) event.getRawX();
                    lastRawY = (int) event.getRawY();
                    // The margins record the dragged position, so the next layout pass of the
                    // parent places the view where layout() just put it and does not snap it back.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                            (RelativeLayout.LayoutParams.WRAP_CONTENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT);
                    int mr = maxX - left;
                    int mb = maxY - top;
                    layoutParams.setMargins(getLeft(), getTop(), -mr, -mb);
                    setLayoutParams(layoutParams);
                    // The long press is cancelled only when a single move step exceeds 20 px on
                    // one axis; slow drifting in small steps does not cancel it.
                    if (Math.abs(dx) > 20 || Math.abs(dy) > 20) {
                        longPressHandler.removeMessages(4);
                    }
                }
                break;
                case MotionEvent.ACTION_UP:
                    // A tap means the finger moved less than 10 px on each axis from the down
                    // point and was released within 500 ms. A logged-in user without a running
                    // gift animation sends a gift request; a logged-out user goes to the login
                    // route.
                    if (Math.abs((int) event.getRawX() - downRawX) < 10 && Math.abs((int) event.getRawY() - downRawY) < 10 && System.currentTimeMillis() - touchDownTime < 500) {
                        if (!giftPlaying && LoginSession.isLoggedIn()) {
                            presenter.fetchGiftBalloon();
                        } else if (!LoginSession.isLoggedIn()) {
                            Router.navigate(context, "/login/LoginActivity", null, null, -1);
                        }
                    }
                    //页面事件上报
                    if (liveInfo != null) {
                        PageEventReporter.reportPageEventWithMap(
                                "live_room_give_disc_click",
                                "送光碟小图标（热气球）点击",
                                sourceTag,
                                "live_room_page",
                                NSMap.create()
                                        .put("anchor_user_id", "" + liveInfo.anchorCustomerId)
                                        .put("room_id", "" + liveInfo.roomId)
                                        .get()
                        );
                    }

                    // This call removes the pending long press unless the finger stayed within 10
                    // px of its last move position and the press lasted at least 1000 ms.
                    isClickGesture(lastRawX, lastRawY, event.getRawX(), event.getRawY(), touchDownTime, System.currentTimeMillis(), 1000);

                    break;
                case MotionEvent.ACTION_CANCEL:
                    longPressHandler.removeMessages(4);
                    break;
            }
            return true;
        }

    };

    /**
     * The method compares the start and end points on each axis and the elapsed time against
     * threshold. Any other case removes handler message 4.
     */
    private boolean isClickGesture(float startX, float startY, float endX, float endY, long startTime, long endTime, long threshold) {
        float distanceX = Math.abs(endX - startX);
        float distanceY = Math.abs(endY - startY);
        long timeDiff = endTime - startTime;

        // 检查移动距离和时间差
        if (distanceX <= 10.0f && distanceY <= 10.0f && timeDiff >= threshold) {
            return true;
        } else {
            longPressHandler.removeMessages(4);
            return false;
        }
    }


    /**
     * Each child asks its ancestors not to intercept, so a scrolling container above this view
     * does not take over the drag.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        rlBalloonTouch.requestDisallowInterceptTouchEvent(true);
        rlBalloonFull.requestDisallowInterceptTouchEvent(true);
        rlSendGift.requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    private void layoutAt(int left, int top, int right, int bottom) {
        layout(left, top, right, bottom);
    }


    @Override
    public void showPopularityRatio(FullBall5MinGetPopularityRatioBean ballInfo) {
        if (ballInfo != null) {
            setVisibility(VISIBLE);
            scheduleProgress(ballInfo.timestamp, ballInfo.getPercentage(), ballInfo.getRecommendTime());
        }
    }

    @Override
    public void showCustomerBalloonInfo(CustomerToQueryBalloonInfo ballInfo) {
        if (ballInfo != null) {
            setVisibility(VISIBLE);
            scheduleProgress(ballInfo.timestamp, ballInfo.getPercentage(), ballInfo.getCountdown());
            setGiftCount(ballInfo.getNum());
        }
    }

    /**
     * The gift badge is hidden first in either case. A failed or null result toggles the free-gift
     * countdown instead of playing the animation.
     */
    @Override
    public void showGiftBalloon(MessageGiftBalloonBean balloonInfo) {
        rlGift.setVisibility(GONE);
        if (balloonInfo != null && balloonInfo.isSuccess()) {
            giftPlaying = true;
            rlBalloonFull.setVisibility(GONE);
            rlBalloon.setVisibility(GONE);
            rlSendGift.setVisibility(VISIBLE);
            // The one-shot animation is loaded once from the background resource and restarted for
            // each later gift.
            if (giftAnim == null) {
                giftImage.setBackgroundResource(R.drawable.anim_chat_room__balloon_songli);
                giftAnim = (AnimationDrawable) giftImage.getBackground();
                giftAnim.setOneShot(true);
            }
            giftAnim.start();
            // After 2100 ms, onGiftAnimationEnd clears giftPlaying and applies the balloon data
            // that came with the result.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                onGiftAnimationEnd(balloonInfo);
            }, 2100);
        } else {
            countDown.toggle();
        }
    }

    private void onGiftAnimationEnd(MessageGiftBalloonBean balloonInfo) {
        giftPlaying = false;
        rlSendGift.setVisibility(GONE);
        rlBalloon.setVisibility(VISIBLE);
        giftAnim.stop();
        // giftPlaying is already false here, so this update is posted with no delay.
        scheduleProgress(balloonInfo.timestamp, balloonInfo.getPercentage(), balloonInfo.getRecommendTime());
        setGiftCount(balloonInfo.getNum());
        SendMessage.getInstance().sendMessage(balloonInfo);
    }

    @Override
    public void showGiftDetail(RangeGetGiftDetailBean data) {
        detailContract.setData(data);
    }

    public void attachActivity(Activity activity, View sourceView) {
    }

    public void setLiveInfo(CurrentLiveInfoBean liveInfo, String pageName) {
        this.liveInfo = liveInfo;
        sourceTag = pageName;
    }

    @SuppressLint("NewApi")
    public void cancelAnimator() {
        if (translationAnimator != null) {
            if (translationAnimator.isRunning()) {
                translationAnimator.cancel();
            }
            // Clearing the target releases the animator's reference to this view after it has been
            // cancelled.
            translationAnimator.setTarget(null);
        }
    }
}
