/*
 * Binds a voice message: it reads the duration in seconds from the bean's extra field, shows it
 * formatted, and on tap plays the audio at the bean's content path. A per-holder
 * VoiceCountDownTimer counts the label down during playback and restores it when playback finishes
 * or is stopped; the timer is also stored in the shared timerMap under the item position. The
 * voice bean's play flag decides whether a tap starts or stops playback. Detaching the animation
 * view stops the audio, and a long press opens the message menu for messages the current user
 * sent.
 */
package app.chat;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.get.chat.messagebean.ChatBaseBean;
import com.quatatec.get.chat.messagebean.ChatMessageVoiceBean;
import com.quatatec.get.chat.messagebean.ChatUserBean;
import com.quatatec.get.chat.messageview.MessageUserHeadView;
import com.quatatec.get.chat.view.CustomImageView;
import com.quatatec.get.utils.CommonUtils;
import com.quatatec.getting.R;

/**
 * 语音消息体
 */
public class VoiceMessageViewHolder extends MessageViewHolder {

    private CustomImageView animImage;
    private TextView voiceText;
    private CountDownTimer countDownTimer;
    /**
     * Seconds of audio, parsed from the bean's extra string at each bind.
     */
    private int duration;
    private AnimationDrawable animDrawable;
    private MessageUserHeadView userHead;
    private LinearLayout rootLayout;
    private ImageView refuseIcon;

    public VoiceMessageViewHolder(View itemView) {
        super(itemView);
        voiceText = itemView.findViewById(R.id.tv_voice);
        animImage = itemView.findViewById(R.id.img_anima);
        userHead = (MessageUserHeadView) itemView.findViewById(R.id.view_user_head);
        rootLayout = (LinearLayout) itemView.findViewById(R.id.root_view);
        refuseIcon = itemView.findViewById(R.id.img_refuse);
    }

    @Override
    public void bind(Context context, ChatBaseBean bean, ChatUserBean chatUserBean, ChatMessagePresenter presenter,
                     SparseArray<CountDownTimer> timerMap, int position, MessageClickListener listener) {
        ChatMessageVoiceBean messageVoiceBean = (ChatMessageVoiceBean) (bean.getMsgContent());
        // extra must hold an integer string of seconds for parseInt to succeed.
        duration = Integer.parseInt(bean.extra);//语音时长

        userHead.setData(chatUserBean, presenter);
        refuseIcon.setVisibility(bean.isRefuse ? View.VISIBLE : View.GONE);
        // Uses the drawable currently on the animation image as a frame animation; the cast
        // requires it to be an AnimationDrawable.
        animDrawable = (AnimationDrawable) animImage.getDrawable();

        try {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

            // A non-positive duration clears the label and leaves no timer.
            if (duration <= 0) {
                countDownTimer = null;
                voiceText.setText("");
            } else {
                String timeStr = CommonUtils.formatSecondtime(duration);
                voiceText.setText(timeStr);
                // For example, 5 seconds gives a 5000 ms countdown ticking every 1000 ms. Binding
                // the same position again replaces the timerMap entry.
                countDownTimer = new VoiceCountDownTimer(duration * 1000, 1000, voiceText, animDrawable);
                timerMap.put(position, countDownTimer);
            }
        } catch (Exception e) {

        }

        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.setPlayingPosition(position);
                // When the play flag is false, the tap starts the timer, the frame animation and
                // the audio. When it is true, the tap stops the audio and resets the timer by
                // cancelling it and then calling onFinish directly.
                if (!messageVoiceBean.isPlay()) {
                    messageVoiceBean.setPlay(true);
                    if (countDownTimer != null) {
                        countDownTimer.start();
                    }
                    animDrawable.start();
                    // The completion callback only clears the play flag.
                    AudioPlayer.getInstance().playPath(context, bean.getContent(), new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            messageVoiceBean.setPlay(false);
                        }
                    });
                } else {
                    //停止播放
                    AudioPlayer.getInstance().stop();
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer.onFinish();
                    }
                    messageVoiceBean.setPlay(false);
                }
            }
        });

        animImage.setOnDetachFromWindowListener(new DetachFromWindowListener() {
            @Override
            public void onDetachFromWindow() {
                // Cleanup runs only when this message is marked playing, so detaching an idle item
                // leaves the shared player alone.
                if (messageVoiceBean.isPlay()) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer.onFinish();
                    }
                    messageVoiceBean.setPlay(false);
                    AudioPlayer.getInstance().stop();
                }
            }
        });

        rootLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only the current user's own messages open the menu, anchored on the animation
                // image. Returning false leaves the event unconsumed.
                if (ChatMessageFactory.isSentByCurrentUser(bean)) {
                    //撤回消息
                    presenter.showMessageMenu(animImage, bean);
                }
                return false;
            }
        });

    }

    class VoiceCountDownTimer extends CountDownTimer {
        private TextView timerText;
        /**
         * Total length in milliseconds, reused by onFinish.
         */
        private long total;
        private AnimationDrawable animDrawable;

        private VoiceCountDownTimer(long millisInFuture, long countDownInterval, TextView timerText,
                                    AnimationDrawable animDrawable) {
            super(millisInFuture, countDownInterval);
            this.timerText = timerText;
            this.total = millisInFuture;
            this.animDrawable = animDrawable;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Remaining milliseconds are truncated to whole seconds before formatting; for
            // example, 3999 ms is shown as 3 seconds.
            timerText.setText(CommonUtils.formatSecondtime((int) (millisUntilFinished / 1000)));
        }

        @Override
        public void onFinish() {
            // Restores the full-length label, stops the frame animation and selects frame 0 so the
            // icon returns to its first frame.
            timerText.setText(CommonUtils.formatSecondtime((int) (total / 1000)));
            animDrawable.stop();
            animDrawable.selectDrawable(0);
        }
    }

}
