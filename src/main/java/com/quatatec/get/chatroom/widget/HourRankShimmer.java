/*
 * Drives a rank badge: start() accepts a voice-number bean at most once every 10 seconds, shows
 * its volume and, when two banner strings are present, loads them into the hint view and schedules
 * a slide-in through the main-thread handler. The badge container slides in, plays its frame
 * animation once, waits 3 seconds, slides out, and is then hidden while llWaves is shown again;
 * mWavesAnimationIsShow blocks a new run until that end. Clicks on any of the four passed views
 * open a screen-wide popup under the badge with the bean's HTML text and a link to the rank page.
 * destroy() drops any start or end message still pending.
 */
package com.quatatec.get.chatroom.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quatatec.get.live.liveim.messagebean.MessageVoiceNumberBean;
import com.quatatec.get.live.widget.ChangeTextView;
import com.quatatec.get.live.widget.NumberRunningTextView;
import com.quatatec.get.utils.CommonUtils;
import com.quatatec.get.utils.UIUtil;
import com.quatatec.getting.R;

import java.util.ArrayList;
import java.util.List;

import app.chat.PageRouter;
import app.chat.ServerConfig;

/**
 * 榜单牌子的动画与排行弹窗逻辑
 */
public class HourRankShimmer implements View.OnClickListener {
    /**
     * Handler message codes for the slide-in and slide-out steps; ANIMATOR_INTERVAL is the 10,000
     * ms minimum gap between accepted start() calls.
     */
    private final int START_ANIMATOR = 123;
    private final int END_ANIMATOR = 124;
    private final int ANIMATOR_INTERVAL = 1000 * 10;

    private ChangeTextView tvDyLhHint;
    private ImageView ivShimmer;
    private LinearLayout llWaves;
    private NumberRunningTextView tvLhNumber;
    private FrameLayout mShimmerWavesView;
    private Activity mActivity;

    /**
     * Latest accepted bean; showRank reads its showState and copywriting, and clicks do nothing
     * until one has arrived.
     */
    private MessageVoiceNumberBean mMessageVoiceNumberBean;
    private ObjectAnimator mStartAnim;
    private ObjectAnimator mEndAnim;
    /**
     * True from scheduling a slide-in until the slide-out finishes, so overlapping runs are
     * skipped.
     */
    private boolean mWavesAnimationIsShow = false;

    public HourRankShimmer(FrameLayout shimmerWavesView, ChangeTextView tvDyLhHint, ImageView ivShimmer, LinearLayout llWaves
            , NumberRunningTextView tvLhNumber, Activity activity) {
        this.mShimmerWavesView = shimmerWavesView;
        this.tvDyLhHint = tvDyLhHint;
        this.llWaves = llWaves;
        this.tvLhNumber = tvLhNumber;
        this.ivShimmer = ivShimmer;
        this.mActivity = activity;
        // All four views route taps to onClick, which opens the rank popup.
        tvDyLhHint.setOnClickListener(this);
        ivShimmer.setOnClickListener(this);
        shimmerWavesView.setOnClickListener(this);
        llWaves.setOnClickListener(this);
    }

    /**
     * Starts at 0, so the first non-null bean always passes the interval check.
     */
    long startTime = 0;

    public void start(MessageVoiceNumberBean bean) {
        if (bean == null) {
            return;
        }
        // The window is restarted before the banner checks, so a bean with fewer than two strings
        // still updates the number and blocks further beans for 10 seconds.
        if (Math.abs(System.currentTimeMillis() - startTime) >= ANIMATOR_INTERVAL) {
            startTime = System.currentTimeMillis();
            tvLhNumber.setText("" + bean.volume);
            mMessageVoiceNumberBean = bean;
            List<String> keyList = bean.bannerStr;
            if (keyList == null || keyList.size() < 2) {
                return;
            }
            if (mWavesAnimationIsShow) {
                return;
            }
            mWavesAnimationIsShow = true;
            ArrayList<ChangeTextView.NoticeItem> itemList = new ArrayList<>();
            ChangeTextView.NoticeItem item1 = new ChangeTextView.NoticeItem();
            item1.text = keyList.get(0);
            ChangeTextView.NoticeItem item2 = new ChangeTextView.NoticeItem();
            item2.text = keyList.get(1);
            itemList.add(item1);
            itemList.add(item2);
            tvDyLhHint.setListData(itemList);
            // Half a second later the handler shows the badge and starts the slide-in.
            mHandler.sendEmptyMessageDelayed(START_ANIMATOR, 500);
        }
    }

    private void startAnimator() {
        if (mStartAnim == null) {
            // Created once and reused; slides the container from 400 px left of its layout
            // position back to it in 800 ms.
            mStartAnim = ObjectAnimator.ofFloat(mShimmerWavesView, "translationX", -400, 0f);
            mStartAnim.setInterpolator(new DecelerateInterpolator());
            mStartAnim.setDuration(800);
            mStartAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The cast assumes the image holds an AnimationDrawable; one-shot mode plays
                    // the shimmer a single pass per slide-in.
                    AnimationDrawable drawable = (AnimationDrawable) ivShimmer.getDrawable();
                    if (drawable != null) {
                        drawable.setOneShot(true);
                        if (!drawable.isRunning()) {
                            drawable.start();
                        }
                    }
                    // The badge stays 3 seconds after the shimmer starts before sliding out.
                    mHandler.sendEmptyMessageDelayed(END_ANIMATOR, 3000);
                }
            });
        }
        mStartAnim.start();
    }

    private void endAnimator() {
        if (mEndAnim == null) {
            // The slide-out distance is the container width read when this animator is first
            // built, and that value is reused on later runs.
            mEndAnim = ObjectAnimator.ofFloat(mShimmerWavesView, "translationX", 0, mShimmerWavesView.getWidth() * -1);
            mEndAnim.setInterpolator(new DecelerateInterpolator());
            mEndAnim.setDuration(300);
            mEndAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mShimmerWavesView.setVisibility(View.GONE);
                    llWaves.setVisibility(View.VISIBLE);
                    // Clearing the flag here, after the view is hidden, is what lets the next
                    // start() schedule another run.
                    mWavesAnimationIsShow = false;
                }
            });
        }
        mEndAnim.start();
    }

    /**
     * Bound to the main looper, so the delayed steps touch views and start animators on the UI
     * thread.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == START_ANIMATOR) {
                mShimmerWavesView.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps llWaves' layout space while the badge is shown.
                llWaves.setVisibility(View.INVISIBLE);
                startAnimator();
            } else if (msg.what == END_ANIMATOR) {
                endAnimator();
            }
        }
    };

    @Override
    public void onClick(View v) {
        // When CommonUtils reports a fast double click the tap is ignored, so one quick double tap
        // opens a single popup.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        showRank();
    }

    private void showRank() {
        if (mMessageVoiceNumberBean == null) {
            return;
        }
        // A showState of 0 suppresses the popup.
        if (mMessageVoiceNumberBean.showState == 0) {
            return;
        }
        View popupView = LayoutInflater.from(mActivity).inflate(R.layout.popup_live_waves, null, false);
        // Focusable popup as wide as the screen; the transparent background together with
        // outside-touchable lets a tap outside dismiss it.
        final PopupWindow window = new PopupWindow(popupView, UIUtil.getScreenWidth(mActivity), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        window.showAsDropDown(mShimmerWavesView);
        popupView.findViewById(R.id.tv_look_rank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 跳转排行榜页面
                String url = ServerConfig.getH5BaseUrl() + "/volumeIndicator";
                // The H5 rank address is appended unencoded to the app's jump URL with no_title=1,
                // PageRouter opens it, and the popup closes.
                url = "exampleapp://app.example/jump?url=" + url + "&no_title=1";
                PageRouter.openUrl(mActivity, url);
                window.dismiss();
            }
        });
        TextView tvLookRankHint = popupView.findViewById(R.id.tv_look_rank_hint);
        // copywriting is rendered as HTML, so its markup controls the hint's styling.
        tvLookRankHint.setText(Html.fromHtml(mMessageVoiceNumberBean.copywriting));

    }

    public void destroy() {
        if (mHandler != null) {
            // Removes pending START and END messages; animators already running are left as they
            // are.
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
