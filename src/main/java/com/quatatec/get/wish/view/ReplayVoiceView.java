/*
 * A compound view for a recorded voice clip that shows its length and plays or stops it through
 * the shared RecorderManager instance. setVoice fills voicePath and voiceLength and makes the view
 * visible. The play listener then toggles the playing flag and starts network playback with two
 * callbacks that may reset this view's state. The delete listener stops playback, hides the view
 * and notifies the ReplyCallback, so setCallback must be called first.
 */
package com.quatatec.get.wish.view;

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
import com.quatatec.get.utils.RecorderManager;
import com.quatatec.getting.R;

import app.chat.ReplyCallback;

public class ReplayVoiceView extends RelativeLayout {

    TextView timerText;
    LottieAnimationView waveAnimation;
    ImageView waveImage;
    ImageView deleteButton;
    RelativeLayout playLayout;
    private Context context;
    private ReplyCallback callback;
    private String voicePath;
    private int voiceLength;
    /**
     * This is toggled by taps on playLayout and cleared by resetIfVoiceChanged. The first playback
     * callback does not touch it.
     */
    private boolean playing;

    public ReplayVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_submit_voice, this);
        playLayout = contentView.findViewById(R.id.rv_play);
        timerText = contentView.findViewById(R.id.tv_timer);
        waveAnimation = contentView.findViewById(R.id.lav_wave);
        waveImage = contentView.findViewById(R.id.iv_wave);
        deleteButton = contentView.findViewById(R.id.img_delete);
        playLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback is stopped in both branches, so a tap while playing only stops, and a
                // tap while idle never overlaps an earlier stream.
                RecorderManager.getInstance().stopPlay();
                if (playing) {
                    waveAnimation.pauseAnimation();
                    playing = false;
                } else {
                    playing = true;
                    waveAnimation.playAnimation();
                    // voicePath is whatever setVoice stored last. It is null if setVoice was never
                    // called.
                    RecorderManager.getInstance().playFromNet(context, voicePath,
                            player -> stopWaveIfPlaying(player), path -> resetIfVoiceChanged(path), null);
                }
            }

            private void stopWaveIfPlaying(MediaPlayer player) {
                if (waveAnimation.isAnimating()) {
                    waveAnimation.pauseAnimation();
                }
            }

            // TextUtils.equals treats two nulls as equal. Only a different path resets playing, so
            // the next tap on this view starts playback again.
            private void resetIfVoiceChanged(String path) {
                if (!TextUtils.equals(voicePath, path)) {
                    waveAnimation.pauseAnimation();
                    playing = false;
                }
            }
        });
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback is stopped before hiding so nothing keeps playing behind a gone view.
                // playing is cleared, while voicePath and voiceLength keep their values.
                RecorderManager.getInstance().stopPlay();
                playing = false;
                waveAnimation.pauseAnimation();
                setVisibility(GONE);
                callback.onReplyCancelled();
            }
        });
    }

    public void setCallback(ReplyCallback callback) {
        this.callback = callback;
    }

    public void setVoice(String voicePath, int voiceLength) {
        setVisibility(VISIBLE);
        this.voicePath = voicePath;
        this.voiceLength = voiceLength;
        // The length is shown with two apostrophes appended, so 12 displays as 12''. No range
        // check is made, and any ongoing playback is left alone.
        timerText.setText(voiceLength + "''");
    }

    public String getVoicePath() {
        return voicePath;
    }

    public int getVoiceLength() {
        return voiceLength;
    }
}
