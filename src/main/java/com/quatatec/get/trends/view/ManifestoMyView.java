/*
 * Shows the user's own declaration card. setData either shows an empty prompt or fills in the
 * time, the text and an optional voice clip with its duration, and it wires the play button.
 * Playback goes through the shared RecorderManager, whose completion, URL-change and start
 * callbacks drive the Lottie wave and a per-second countdown in the duration label. The countdown
 * timer field is shared by setData, the click handler and resetTimer; it is created on the first
 * play and discarded whenever new data is bound.
 */
package com.quatatec.get.trends.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.quatatec.commonbase.utils.NetworkUtils;
import com.quatatec.get.mine.activity.ExpandColumnActivity;
import com.quatatec.get.mine.bean.UserDeclarationBean;
import com.quatatec.get.utils.RecorderManager;
import com.quatatec.getting.R;

import app.chat.SafeCountDownTimer;
import app.chat.TimeFormatter;
import app.chat.ToastUtils;

/**
 * 会员动态-宣言
 */
public class ManifestoMyView extends RelativeLayout {
    private Context context;
    private TextView emptyText;
    private ImageView editImage;
    private TextView timeText;
    private TextView contentText;
    private TextView timerText;
    private LottieAnimationView waveAnimation;
    private RelativeLayout playLayout;
    private View rootView;
    private RelativeLayout bodyLayout;

    public ManifestoMyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        rootView = LayoutInflater.from(getContext()).inflate(R.layout.item_personal_manifesto, this);
        bodyLayout = rootView.findViewById(R.id.rl_body);
        emptyText = rootView.findViewById(R.id.rl_empty);
        editImage = rootView.findViewById(R.id.img_edit);
        waveAnimation = rootView.findViewById(R.id.lav_wave);
        playLayout = rootView.findViewById(R.id.rv_play);
        timerText = rootView.findViewById(R.id.tv_timer);
        timeText = rootView.findViewById(R.id.tv_time);

        contentText = rootView.findViewById(R.id.tv_content);
    }

    public LottieAnimationView getLav_wave() {
        return waveAnimation;
    }

    public void setData(UserDeclarationBean bean) {
        // Drops the timer left over from an earlier bean, so the next play builds one with this
        // bean's duration.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        editImage.setOnClickListener(v -> onEditClick(bean, v));

        emptyText.setOnClickListener(v -> onEmptyClick(bean, v));

        // Status 4 shows only the empty prompt and hides the body and time. The play wiring below
        // is skipped in that case.
        if (bean.status == 4) {
            bodyLayout.setVisibility(GONE);
            timeText.setVisibility(GONE);
            emptyText.setVisibility(VISIBLE);
            return;
        }
        bodyLayout.setVisibility(VISIBLE);
        emptyText.setVisibility(GONE);
        timeText.setVisibility(VISIBLE);
        // The play control appears only when the voice URL is non-empty and the duration is
        // non-zero.
        playLayout.setVisibility(TextUtils.isEmpty(bean.voiceUrl) || bean.voiceDuration == 0 ?
                GONE : VISIBLE);
        final String time = TimeFormatter.format(bean.createTime);
        timeText.setText(String.valueOf(time));

        contentText.setText(bean.getDeclaration());

        timerText.setText(bean.getVoiceDuration() + "″");
        // Stores the bean as the wave view's tag, which callers of getLav_wave can read.
        waveAnimation.setTag(bean);


        final String voiceUrl = bean.getVoiceUrl();
        playLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //先停止
                RecorderManager.getInstance().stopPlay();

                // Playback is stopped before the network check, so a tap while offline still stops
                // any audio.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.show(context.getString(R.string.no_network));
                    return;
                }

                if (countDownTimer == null) {
                    // The duration is in seconds and is converted to milliseconds with a 1000 ms
                    // tick. For example, 15 s gives a 15000 ms countdown.
                    countDownTimer = new VoiceCountDownTimer(timerText, bean.getVoiceDuration() * 1000, 1000);
                }


                // A running wave marks this card as playing, so the tap acts as stop. It cancels
                // the countdown, calls onFinish directly to restore the full-duration label, and
                // pauses the wave.
                if (waveAnimation.isAnimating()) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer.onFinish();
                    }
                    waveAnimation.pauseAnimation();
                    return;
                }

                // The wave and the countdown begin only in the start callback. The completion and
                // URL-change callbacks undo them.
                RecorderManager.getInstance().playFromNet(context, voiceUrl,
                        mp -> onPlayCompletion(mp),
                        newUrl -> onUrlChanged(voiceUrl, newUrl),
                        () -> onPlayStart());
            }

            private void onPlayCompletion(MediaPlayer mp) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer.onFinish();
                }
                if (waveAnimation.isAnimating()) {
                    waveAnimation.pauseAnimation();
                }
            }

            private void onUrlChanged(String voiceUrl, String newUrl) {
                // A URL other than this card's means a different clip now owns playback, so this
                // card resets its wave and label.
                if (!TextUtils.equals(voiceUrl, newUrl)) {
                    waveAnimation.pauseAnimation();
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer.onFinish();
                    }
                }
            }

            private void onPlayStart() {
                waveAnimation.playAnimation();
                if (countDownTimer != null) {
                    countDownTimer.start();
                }
            }
        });
    }

    /**
     * When offline it shows a toast; otherwise it starts ExpandColumnActivity with the bean.
     * onEmptyClick below does the same.
     */
    private void onEditClick(UserDeclarationBean bean, View view) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(context.getString(R.string.no_network));
            return;
        }
        //此处是自己的宣言
        ExpandColumnActivity.start(context, bean);
    }

    private void onEmptyClick(UserDeclarationBean bean, View view) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(context.getString(R.string.no_network));
            return;
        }
        //此处是自己的宣言
        ExpandColumnActivity.start(context, bean);
    }

    private VoiceCountDownTimer countDownTimer;


    /**
     * Stops the countdown and restores the full-duration label. The wave animation and the timer
     * object are left as they are.
     */
    public void resetTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
    }

    /**
     * Counts down the remaining seconds in the duration label while a clip plays.
     */
    class VoiceCountDownTimer extends SafeCountDownTimer {
        private TextView timerText;
        private long durationMs;

        private VoiceCountDownTimer(TextView timerText, long durationMs, long countDownInterval) {
            super(durationMs, countDownInterval);
            this.timerText = timerText;
            this.durationMs = durationMs;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Rounds to the nearest second. For example, 14400 ms left shows 14″ and 14600 ms
            // shows 15″.
            long second = Math.round((double) millisUntilFinished / 1000);
            timerText.setText((int) second + "″");
        }

        @Override
        public void onFinish() {
            // The cast applies before the division, so 15000 ms shows 15″. This method is also
            // called directly after cancel to restore the label.
            timerText.setText((int) durationMs / 1000 + "″");
        }
    }
}
