/*
 * Shows another user's declaration card with a like control, a charm count and a playable voice
 * clip. The card stays hidden until bind gets a bean with status 1; bind then fills the text, time
 * and duration and wires the like and play taps. The like tap hands the user code to the caller's
 * listener and reports a click event, and the icon and count change only through updateLike.
 * Playback runs through the shared RecorderManager, whose callbacks drive the Lottie wave and a
 * countdown timer that is built on the first play, dropped on rebinding and reset by resetTimer.
 */
package com.quatatec.get.trends.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.quatatec.commonbase.utils.NetworkUtils;
import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.get.mine.bean.UserDeclarationBean;
import com.quatatec.get.utils.RecorderManager;
import com.quatatec.getting.R;

import app.chat.OnStringResultListener;
import app.chat.SafeCountDownTimer;
import app.chat.StatisticsUtils;
import app.chat.TimeFormatter;
import app.chat.ToastUtils;

public class ManifestoView extends RelativeLayout {
    private Context context;
    private TextView timeText;
    private TextView charmValueText;
    private TextView contentText;
    private TextView timerText;
    private LottieAnimationView waveAnimation;
    private RelativeLayout playLayout;
    private View rootView;
    private LinearLayout likeLayout;
    private ImageView likeIcon;

    public ManifestoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_personal_manifesto, this);
        timeText = rootView.findViewById(R.id.tv_time);
        charmValueText = rootView.findViewById(R.id.tv_charm_value);
        contentText = rootView.findViewById(R.id.tv_content);
        timerText = rootView.findViewById(R.id.tv_timer);
        waveAnimation = rootView.findViewById(R.id.lav_wave);
        playLayout = rootView.findViewById(R.id.rv_play);
        likeLayout = rootView.findViewById(R.id.rl_like);
        likeIcon = rootView.findViewById(R.id.iv_expand_like);

        // The card starts hidden. A null bean passed to bind returns early and leaves it that way.
        setVisibility(GONE);
    }


    private ManifestoCountDownTimer countDownTimer;

    public void bind(UserDeclarationBean bean, OnStringResultListener listener) {
        if (bean == null) return;

        // Any status other than 1 hides the whole card, but the like state and like listener below
        // are still set.
        setVisibility(bean.status == 1 ? VISIBLE : GONE);


        updateLike(bean.isLike, bean.getLikeCount());
        likeLayout.setOnClickListener(v -> {
            if (!NetworkUtils.isConnected()) {
                ToastUtils.show(getContext().getString(R.string.no_network));
                return;
            }
            // Only the user code goes to the listener; nothing here changes the icon or the count.
            listener.onResult(bean.userCode);

            StatisticsUtils.reportClick(NormalStatisticsEvent.fascination_click.put("other_user_id", bean.userCode));


        });

        // Play wiring is skipped for hidden cards, so a card rebound with another status keeps its
        // previous play listener and timer.
        if (bean.status == 1) {
            // The play control shows only when there is a non-empty voice URL and a non-zero
            // duration.
            playLayout.setVisibility(TextUtils.isEmpty(bean.voiceUrl) || bean.voiceDuration == 0 ?
                    GONE : VISIBLE);
            final String time = TimeFormatter.format(bean.createTime);
            timeText.setText("" + time);
            contentText.setText(bean.getDeclaration() + "");
            // Discards the timer from an earlier bean so the next play uses this bean's duration.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            timerText.setText(bean.getVoiceDuration() + "″");
            final String voiceUrl = bean.getVoiceUrl();
            playLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.show(getContext().getString(R.string.no_network));
                        return;
                    }

                    // Built before stopPlay from the duration in seconds. For example, 20 s
                    // becomes a 20000 ms countdown that ticks every 1000 ms.
                    if (countDownTimer == null) {
                        countDownTimer = new ManifestoCountDownTimer(timerText, bean.getVoiceDuration() * 1000, 1000);
                    }
                    //先停止
                    RecorderManager.getInstance().stopPlay();


                    // A running wave marks this card as playing, so the tap stops it. It cancels
                    // the countdown, restores the full-duration label through onFinish, and pauses
                    // the wave.
                    if (waveAnimation.isAnimating()) {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer.onFinish();
                        }
                        waveAnimation.pauseAnimation();
                        return;
                    }

                    // The wave and the countdown start only when the manager calls onStart. The
                    // completion and URL-change callbacks reset both.
                    RecorderManager.getInstance().playFromNet(context, voiceUrl,
                            mp -> onPlayCompletion(mp),
                            newUrl -> onUrlChanged(voiceUrl, newUrl),
                            new RecorderManager.OnStartListener() {
                                @Override
                                public void onStart() {
                                    waveAnimation.playAnimation();
                                    if (countDownTimer != null) {
                                        countDownTimer.start();
                                    }
                                }
                            });
                    // Reported only on taps that go on to start playback. Offline taps and stop
                    // taps return before this line.
                    StatisticsUtils.reportClick(NormalStatisticsEvent.voice_declaration_click.put("other_user_id", bean.userCode));

                }

                private void onPlayCompletion(MediaPlayer mp) {
                    if (waveAnimation.isAnimating()) {
                        waveAnimation.pauseAnimation();
                    }
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer.onFinish();
                    }
                }

                private void onUrlChanged(String voiceUrl, String newUrl) {
                    // A reported URL that differs from this card's means another clip is playing,
                    // so this card resets its label and wave.
                    if (!TextUtils.equals(voiceUrl, newUrl)) {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer.onFinish();
                        }
                        waveAnimation.pauseAnimation();
                    }
                }
            });
        }
    }


    /**
     * Cancels the countdown and restores the full-duration label. The wave animation is left as it
     * is.
     */
    public void resetTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
    }


    class ManifestoCountDownTimer extends SafeCountDownTimer {
        private TextView timerText;
        private long durationMs;

        private ManifestoCountDownTimer(TextView timerText, long durationMs, long countDownInterval) {
            super(durationMs, countDownInterval);
            this.timerText = timerText;
            this.durationMs = durationMs;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Rounds to the nearest second. For example, 9400 ms left shows 9″ and 9600 ms shows
            // 10″.
            long second = Math.round((double) millisUntilFinished / 1000);
            timerText.setText((int) second + "″");
        }

        @Override
        public void onFinish() {
            // Casts before dividing, so a 20000 ms timer shows 20″.
            timerText.setText((int) durationMs / 1000 + "″");
        }
    }


    //更新关系值
    public void updateLike(boolean isLike, int likeCount) {
        // Picks the filled or empty icon from isLike and puts the 魅力值 label before the count. For
        // example, a count of 12 shows 魅力值12.
        likeIcon.setImageResource(isLike ? R.drawable.icon_expand_like_yes : R.drawable.icon_expand_like_no);
        charmValueText.setText("魅力值" + likeCount);
    }

    public LottieAnimationView getLavView() {
        return waveAnimation;
    }
}
