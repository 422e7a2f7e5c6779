/*
 * Matching screen: it plays a waiting sound and a looping animation while the presenter searches,
 * then either opens a chat with the matched user or shows a failure state with a retry button.
 * chatType from the intent ("1" text, anything else voice) and the user's gender choose the
 * request key given to the presenter and the animation assets that are loaded. Results arrive as
 * event-bus messages in onReceiveEvent. The presenter's status gates them, so a match is acted on
 * once and a search is cancelled only while the status is ROOM. On success it posts 30001 or 30004
 * for GetMainActivity's counters. Every way out stops the audio and calls markSuccess so later
 * events are ignored.
 */
package com.quatatec.get.get.activity;

import app.chat.EventBus;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonservice.utils.statistics.PageStatisticsEvent;
import com.quatatec.get.chat.activity.WordMatchingActivity;
import com.quatatec.get.get.bean.MatchServiceInfo;
import com.quatatec.get.get.presenter.GetResultPresenter;
import com.quatatec.get.get.view.bullet.BulletScreenView;
import com.quatatec.get.utils.InfoUtils;
import com.quatatec.getting.R;

import io.rong.calllib.RongCallSession;

import java.util.List;

import app.chat.BindEventBus;
import app.chat.EventMessage;
import app.chat.AsyncTaskUtils;
import app.chat.BitmapUtils;
import app.chat.StatisticsUtils;
import app.chat.AudioPlayer;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;

@BindEventBus
public class GetResultActivity extends BaseAppActivity<GetResultActivity, GetResultPresenter> {

    private String gender;
    private String requestKey;

    private TextView statusText;
    private TextView tipsText;
    private View failedLayout;
    private View retryButton;
    private View searchLayout;
    private LottieAnimationView matchingAnim;
    private LottieAnimationView retryAnim;
    private LottieAnimationView failedAnim;
    /**
     * Each show method loads its composition on first use and caches it here, one per gender and
     * state, so repeated retries reuse them.
     */
    private LottieComposition boySearchComposition;
    private LottieComposition girlSearchComposition;
    private LottieComposition boyFailedComposition;
    private LottieComposition girlFailedComposition;
    private LottieComposition boyRetryComposition;
    private LottieComposition girlRetryComposition;
    private Bitmap searchBackground;
    private String chatType;
    private ImageView closeButton;
    private ImageView backButton;
    BulletScreenView bulletView;
    /**
     * loadData sets this, and reportMatchResult subtracts it to get the match duration. A retry
     * runs loadData again, so each attempt is timed from its own start.
     */
    private long startTime;
    /**
     * Filled only by the 30003 event and read only when starting a voice chat. If no session event
     * has arrived by then, it is passed as null.
     */
    private String callId;

    /**
     * type is normally "1" or "2". A missing or empty value becomes "1" in initVariable, and any
     * other non-empty value is handled as voice.
     */
    public static void start(Context context, String type) {
        Intent intent = new Intent(context, GetResultActivity.class);
        intent.putExtra("chatType", type);
        context.startActivity(intent);
    }

    @Override
    public PageStatisticsEvent getPageEvent() {
        return PageStatisticsEvent.get_no_resust_page;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_get_result;
    }

    @Override
    public void initVariable(Intent intent) {
        // gender must be non-null because equals is called on it. Request keys treat "1" as boy
        // and everything else as girl, while the animations use girl assets only for "2". For
        // example, gender "0" gives a Girl request key but boy animations.
        gender = InfoUtils.getUserGender();
        chatType = intent.getStringExtra("chatType");
        if (TextUtils.isEmpty(chatType)) {
            chatType = "1";
        }
        if (chatType.equals("1")) {
            if (gender.equals("1")) {
                requestKey = "getOnceWordsBoy";
            } else {
                requestKey = "getOnceWordsGirl";
            }
        } else {
            if (gender.equals("1")) {
                requestKey = "getOnceVoiceBoy";
            } else {
                requestKey = "getOnceVoiceGirl";
            }
        }
        // The derived key goes to the presenter before startMatch runs in loadData. For example,
        // chatType "2" with gender "1" gives "getOnceVoiceBoy".
        mPresenter.setMatchedUserCode(requestKey);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        matchingAnim = findViewById(R.id.getLottieAnimView);
        retryAnim = findViewById(R.id.getLottieAnimViewRetry);
        failedAnim = findViewById(R.id.getLottieAnimViewFailed);
        searchLayout = findViewById(R.id.layGetSearch);
        failedLayout = findViewById(R.id.layGetFailed);
        retryButton = findViewById(R.id.tvGetRetry);
        backButton = findViewById(R.id.iv_result_back);
        statusText = findViewById(R.id.tvGetting);
        tipsText = findViewById(R.id.tvGetTips);
        bulletView = findViewById(R.id.view_bullet);
        hideLeftButton();
        setTitleBarCover(true);
        setTitleBarBackground(cn.udesk.R.color.transparent);
        setStatusBarTranslucent();
        // The returned image view is kept so the search and failure states can swap its white and
        // black icons.
        closeButton = addRightButton(R.drawable.icon_get_close_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.reportClick(NormalStatisticsEvent.close_click);
                finish();
            }
        });
    }

    @Override
    public void setListener() {
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.reportClick(NormalStatisticsEvent.retry_click);
                showRetry();
                failedLayout.setVisibility(View.GONE);
                // The bullet view restarts scrolling 2000 ms after the tap. This runs through a
                // Handler on the thread that created it, which is the click thread.
                new Handler().postDelayed(this::restartBullets, 2000);
            }

            private void restartBullets() {
                bulletView.restartScroll();
            }
        });
    }

    /**
     * This runs once at startup and again each time the retry animation ends. Every run restarts
     * the waiting sound, the match request, the searching UI and the timer.
     */
    @Override
    public void loadData() {
        AudioPlayer.getInstance().playAsset(getResources().openRawResourceFd(R.raw.matching_wait));
        mPresenter.startMatch(chatType);
        showSearching();
        startTime = System.currentTimeMillis();
    }

    private void showSearching() {
        failedAnim.setVisibility(View.GONE);
        matchingAnim.setVisibility(View.VISIBLE);
        retryAnim.setVisibility(View.GONE);
        closeButton.setImageResource(R.drawable.icon_get_close_white);
        // The search background is decoded once and reused on later searches; onDestroy recycles
        // it. If decoding fails, backButton keeps its current image.
        if (searchBackground == null) {
            searchBackground = BitmapUtils.decodeResource(this, R.drawable.bg_get_search);
        }
        if (searchBackground != null) {
            backButton.setImageBitmap(searchBackground);
        }
        searchLayout.setVisibility(View.VISIBLE);
        bulletView.setVisibility(View.VISIBLE);
        failedLayout.setVisibility(View.GONE);
        matchingAnim.loop(true);
        if (gender.equals("2")) {
            if (girlSearchComposition == null) {
                girlSearchComposition = LottieComposition.Factory.fromFileSync(this, "get_search_girl.json");
            }
            matchingAnim.setComposition(girlSearchComposition);
            matchingAnim.setImageAssetsFolder("images_get_search_girl");
        } else {
            if (boySearchComposition == null) {
                boySearchComposition = LottieComposition.Factory.fromFileSync(this, "get_search_boy.json");
            }
            matchingAnim.setComposition(boySearchComposition);
            matchingAnim.setImageAssetsFolder("images_get_search_boy");
        }
        matchingAnim.removeAllAnimatorListeners();
        // A repeat count of -1 makes the search animation loop until the state changes.
        matchingAnim.setRepeatCount(LottieDrawable.INFINITE);
        matchingAnim.playAnimation();
    }

    public void showFailed() {
        failedAnim.setVisibility(View.VISIBLE);
        matchingAnim.setVisibility(View.GONE);
        retryAnim.setVisibility(View.GONE);
        // The duration is reported while the failure state is entered. backButton is hidden here
        // and shown again only when the retry animation finishes.
        reportMatchResult(false);
        AudioPlayer.getInstance().stop();
        closeButton.setImageResource(R.drawable.icon_get_close_black);
        backButton.setVisibility(View.GONE);
        searchLayout.setVisibility(View.GONE);
        failedLayout.setVisibility(View.VISIBLE);
        if (gender.equals("2")) {
            if (girlFailedComposition == null) {
                girlFailedComposition = LottieComposition.Factory.fromFileSync(this, "get_failed_girl.json");
            }
            failedAnim.setComposition(girlFailedComposition);
            failedAnim.setImageAssetsFolder("images_get_failed_girl");
        } else {
            if (boyFailedComposition == null) {
                boyFailedComposition = LottieComposition.Factory.fromFileSync(this, "get_failed_boy.json");
            }
            failedAnim.setComposition(boyFailedComposition);
            failedAnim.setImageAssetsFolder("images_get_failed_boy");
        }
        failedAnim.removeAllAnimatorListeners();
        // The failure animation plays once and then holds.
        failedAnim.setRepeatCount(0);
        failedAnim.playAnimation();
        bulletView.setVisibility(View.GONE);
    }

    private void showRetry() {
        failedAnim.setVisibility(View.GONE);
        matchingAnim.setVisibility(View.GONE);
        retryAnim.setVisibility(View.VISIBLE);
        if (gender.equals("2")) {
            if (girlRetryComposition == null) {
                girlRetryComposition = LottieComposition.Factory.fromFileSync(this, "get_retry_girl.json");
            }
            retryAnim.setComposition(girlRetryComposition);
            retryAnim.setImageAssetsFolder("images_get_retry_girl");
        } else {
            if (boyRetryComposition == null) {
                boyRetryComposition = LottieComposition.Factory.fromFileSync(this, "get_retry_boy.json");
            }
            retryAnim.setComposition(boyRetryComposition);
            retryAnim.setImageAssetsFolder("images_get_retry_boy");
        }
        retryAnim.setRepeatCount(0);
        retryAnim.playAnimation();
        retryAnim.removeAllAnimatorListeners();
        // When the one-shot retry animation ends, the back image returns and loadData starts a
        // fresh search. A retry is therefore: retry animation, then searching state.
        retryAnim.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                backButton.setVisibility(View.VISIBLE);
                loadData();
            }
        });
    }

    @Override
    public void onReceiveEvent(EventMessage message) {
        // 30003 carries a call session; its id is kept for a later voice chat start. The check is
        // separate from the chain below, so it always runs first.
        if (message.getCode() == 30003) {
            RongCallSession session = (RongCallSession) message.getData();
            callId = session.getCallId();
        }
        // A non-null match is ignored once the status is SUCCESS, so duplicate match messages open
        // at most one chat. Otherwise the search is cancelled, the status is marked, and the chat
        // flow begins.
        if (message.getCode() == 3003) {
            MatchServiceInfo.Match match = (MatchServiceInfo.Match) message.getData();
            if (match != null) {
                if (mPresenter.getStatus() == GetResultPresenter.MateStatus.SUCCESS) {
                    return;
                }
                mPresenter.cancelMatch();
                mPresenter.markSuccess();
                onMatched(match.otherUserCode, match.isPublishUser, match.breakthrough);
            }
        } else if (message.getCode() == 3004) {
            // 3004 shows the failure state only while still searching (ROOM). After a match or
            // cancel it has no effect.
            if (mPresenter.getStatus() == GetResultPresenter.MateStatus.ROOM) {
                mPresenter.cancelMatch();
                showFailed();
            }
        } else if (message.getCode() == 1007) {
            if (mPresenter.getStatus() == GetResultPresenter.MateStatus.ROOM) {
                mPresenter.cancelMatch();
            }
            mPresenter.markSuccess();
            finish();
        }
    }

    /**
     * The count event is posted before the destroyed check. GetMainActivity's counter therefore
     * drops even when this screen is already closing.
     */
    public void onMatched(String userCode, boolean isPublish, String breakthrough) {
        if (chatType.equals("1")) {
            EventBus.post(new EventMessage(30001, 1));
        } else {
            EventBus.post(new EventMessage(30004, 1));
        }
        AudioPlayer.getInstance().stop();
        reportMatchResult(true);
        if (isDestroyed() || isFinishing()) return;
        AudioPlayer.getInstance().playAsset(getResources().openRawResourceFd(R.raw.matching_succeed));
        statusText.setText("匹配成功");
        tipsText.setText("赶快去撩TA");
        matchingAnim.cancelAnimation();
        AsyncTaskUtils.executeDelayed(new Runnable() {
            @Override
            public void run() {
                openChat(userCode, isPublish, breakthrough);
            }
        }, 0L);
    }

    /**
     * Text chat gets an empty string as its second argument. Voice chat gets the stored callId and
     * the publish flag. Finishing afterwards keeps this screen out of the back stack.
     */
    public void openChat(String userCode, boolean isPublish, String breakthrough) {
        if (chatType.equals("1")) {
            WordMatchingActivity.start(this, userCode, "", breakthrough);
        } else {
            VoiceChatActivity.start(this, userCode, callId, isPublish);
        }
        finish();
    }

    private void reportMatchResult(boolean success) {
        // For example, a startTime of 10000 and a current time of 13500 report "3500" as the
        // duration.
        long spend = System.currentTimeMillis() - startTime;
        if (chatType.equals("1")) {
            StatisticsUtils.reportCustom(NormalStatisticsEvent.word_match_result.setExtension("match_result", success ? "成功" : "失败", "match_duration", "" + spend));
        } else {
            StatisticsUtils.reportCustom(NormalStatisticsEvent.voice_match_result.setExtension("match_result", success ? "成功" : "失败", "match_duration", "" + spend));
        }
    }

    /**
     * Replaces the texts shown by the bullet view behind the search animation.
     */
    public void showBullets(List<String> list) {
        bulletView.setBullets(list);
    }

    @Override
    public void onDestroy() {
        // Cleanup runs after super.onDestroy. A running search is cancelled, and markSuccess makes
        // later 3003 and 3004 events no-ops. The search background is recycled, and a later
        // showSearching would decode it again.
        super.onDestroy();
        AudioPlayer.getInstance().stop();
        if (mPresenter.getStatus() == GetResultPresenter.MateStatus.ROOM) {
            mPresenter.cancelMatch();
        }
        mPresenter.markSuccess();
        if (searchBackground != null && !searchBackground.isRecycled()) {
            searchBackground.recycle();
            searchBackground = null;
        }
    }

}
