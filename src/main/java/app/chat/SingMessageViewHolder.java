/*
 * Binds a sing-along message: it shows the song name and duration and, on tap, plays the lead clip
 * and then the follow clip once the lead completes. A per-holder SongCountDownTimer counts the
 * shown seconds down during playback. The same timer is stored in the shared timerMap under the
 * item position. The bean's play flag decides whether a tap starts or stops playback, and a detach
 * listener on the wave animation stops audio and resets the timer when the view leaves the window.
 */
package app.chat;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatatec.get.chat.messagebean.ChatBaseBean;
import com.quatatec.get.chat.messagebean.ChatMessageSingBean;
import com.quatatec.get.chat.messagebean.ChatUserBean;
import com.quatatec.get.chat.messageview.MessageUserHeadView;
import com.quatatec.get.voice.views.CustomLottieAnimationView;
import com.quatatec.getting.R;

/**
 * 接唱消息体
 */
public class SingMessageViewHolder extends MessageViewHolder {
    private TextView songName;
    private TextView timerText;
    private com.quatatec.get.voice.views.CustomLottieAnimationView waveAnimation;
    /**
     * Timer for the currently bound item. Each bind cancels it and then replaces it, or sets it to
     * null when the duration is not positive.
     */
    private CountDownTimer countDownTimer;
    private com.quatatec.get.chat.messageview.MessageUserHeadView userHead;
    private RelativeLayout playLayout;
    private ImageView refuseIcon;


    public SingMessageViewHolder(View itemView) {
        super(itemView);
        userHead = itemView.findViewById(R.id.view_user_head);
        songName = itemView.findViewById(R.id.tv_song);
        timerText = itemView.findViewById(R.id.tv_timer);
        waveAnimation = itemView.findViewById(R.id.lav_wave);
        playLayout = itemView.findViewById(R.id.rv_play);
        refuseIcon = itemView.findViewById(R.id.img_refuse);
    }

    @Override
    public void bind(Context context, ChatBaseBean messageBean, ChatUserBean chatUserBean, ChatMessagePresenter presenter,
                     SparseArray<CountDownTimer> timerMap, int position, MessageClickListener listener) {
        ChatMessageSingBean messageSignBean = (ChatMessageSingBean) messageBean;
        // The icon is set for both states, so a recycled holder never keeps the refuse icon of an
        // earlier message.
        refuseIcon.setVisibility(messageBean.isRefuse ? View.VISIBLE : View.GONE);

        userHead.setData(chatUserBean, presenter);
        songName.setText(messageSignBean.getSongName());

        try {
            // The duration arrives as a string. If it does not parse, the exception skips the rest
            // of the try block, leaving the previous timer and timer text untouched.
            int second = Integer.valueOf(messageSignBean.getDuration());
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // A zero or negative duration shows no timer text and creates no countdown.
            if (second <= 0) {
                countDownTimer = null;
                timerText.setText("");
            } else {
                String timerTex;
                // Chooses between two prefix string resources depending on whether the seconds
                // value has one digit or more.
                if (second < 10) {
                    timerTex = context.getString(R.string.zero_zero_zero) + second;
                } else {
                    timerTex = context.getString(R.string.zero_zero) + second;
                }
                timerText.setText(timerTex);
                // The countdown spans the whole duration with one-second ticks; for example, 25
                // seconds gives 25000 ms with a tick every 1000 ms.
                countDownTimer = new SongCountDownTimer(second * 1000, 1000, timerText, waveAnimation);
                // Stored by adapter position; binding the same position again replaces the map
                // entry.
                timerMap.put(position, countDownTimer);
            }
        } catch (Exception e) {
        }

        waveAnimation.setOnDetachFromWindowListener(new DetachFromWindowListener() {
            @Override
            public void onDetachFromWindow() {
                // Acts only while this message is marked playing. Cancelling and then calling
                // onFinish directly restores the full-length label and pauses the wave; then the
                // flag is cleared and the shared player is stopped.
                if (messageSignBean.isPlay()) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer.onFinish();
                    }
                    messageSignBean.setPlay(false);
                    AudioPlayer.getInstance().stop();
                }
            }
        });

        playLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is reported to the listener on every tap, before the start-or-stop
                // decision.
                listener.setPlayingPosition(position);
                if (!messageSignBean.isPlay()) {
                    messageSignBean.setPlay(true);
                    if (countDownTimer != null) {
                        countDownTimer.start();
                    }
                    waveAnimation.playAnimation();
                    // The follow clip starts from the lead clip's completion callback, so the two
                    // play back to back. Only the second completion clears the play flag.
                    AudioPlayer.getInstance().playPath(context, messageSignBean.getLeadUrl(), new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            AudioPlayer.getInstance().playPath(context, messageSignBean.getFollowUrl(),
                                    new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            messageSignBean.setPlay(false);
                                        }
                                    });
                        }
                    });
                } else {
                    // Stopping repeats the detach cleanup and also pauses the wave animation.
                    AudioPlayer.getInstance().stop();
                    waveAnimation.pauseAnimation();
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer.onFinish();
                    }
                    messageSignBean.setPlay(false);
                }
            }
        });
    }

    class SongCountDownTimer extends CountDownTimer {
        private TextView timerText;
        private com.quatatec.get.voice.views.CustomLottieAnimationView waveAnimation;
        /**
         * Total length in milliseconds, kept so onFinish can show the full duration again.
         */
        private long duration;

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        private SongCountDownTimer(long millisInFuture, long countDownInterval, TextView timerText,
                                   com.quatatec.get.voice.views.CustomLottieAnimationView waveAnimation) {
            super(millisInFuture, countDownInterval);
            this.timerText = timerText;
            this.duration = millisInFuture;
            this.waveAnimation = waveAnimation;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Remaining milliseconds are truncated to whole seconds, e.g. 8500 ms shows 00:08 and
            // 12000 ms shows 00:12. The minutes part is always the literal 00.
            int second = (int) (millisUntilFinished / 1000);
            if (second < 10) {
                timerText.setText("00:0" + second);
            } else {
                timerText.setText("00:" + second);
            }
        }

        @Override
        public void onFinish() {
            // Shows the full duration instead of zero, e.g. 25000 ms becomes 00:25, then pauses
            // the wave.
            int second = (int) (duration / 1000);
            if (second < 10) {
                timerText.setText("00:0" + second);
            } else {
                timerText.setText("00:" + second);
            }
            waveAnimation.pauseAnimation();
        }
    }
}
