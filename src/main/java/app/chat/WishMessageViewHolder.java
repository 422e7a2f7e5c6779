/*
 * Renders a chat message in which the sender answered a wish, with an optional text, image and
 * voice reply. bind stores the message, sender and context in fields, shows the refuse icon and
 * wish text, then fills each reply section and hides any that is absent. The voice section ties
 * AudioPlayer playback to a countdown timer and the speaker animation. The timer is registered in
 * the shared SparseArray under the item's position, and the play flag on the reply object decides
 * whether a tap starts or stops playback. When the animation view leaves the window, any playing
 * voice is stopped.
 */
package app.chat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.im.model.previewimg.PreviewImageActivity;
import com.quatatec.commonbase.widget.radius.RadiusImageView;
import com.quatatec.get.chat.messagebean.ChatBaseBean;
import com.quatatec.get.chat.messagebean.ChatUserBean;
import com.quatatec.get.chat.messagebean.ChatWishMessageBean;
import com.quatatec.get.chat.messageview.MessageUserHeadView;
import com.quatatec.get.chat.view.CustomImageView;
import com.quatatec.get.utils.CommonUtils;
import com.quatatec.get.utils.GlideUtils;
import com.quatatec.getting.R;

import java.util.ArrayList;

public class WishMessageViewHolder extends MessageViewHolder {

    private TextView voiceText;
    private CustomImageView voiceAnim;
    private MessageUserHeadView userHead;
    private ImageView refuseIcon;
    private TextView contentText;
    private RadiusImageView replyImage;
    private LinearLayout voiceLayout;
    private TextView wishText;

    /**
     * These fields hold the item from the latest bind, and the click and detach listeners read
     * them when they fire.
     */
    private ChatWishMessageBean message;
    private ChatUserBean sendUser;

    private CountDownTimer countDownTimer;
    private Context context;
    private ChatWishMessageBean.ReplyVoice replyVoice;
    private AnimationDrawable voiceAnimation;
    private int voiceLength;

    public WishMessageViewHolder(View itemView) {
        super(itemView);
        voiceText = itemView.findViewById(R.id.tv_voice);
        voiceAnim = itemView.findViewById(R.id.img_anima);
        userHead = itemView.findViewById(R.id.view_user_head);
        refuseIcon = itemView.findViewById(R.id.img_refuse);
        contentText = itemView.findViewById(R.id.tv_content);
        replyImage = itemView.findViewById(R.id.msg_iv_image);
        voiceLayout = itemView.findViewById(R.id.ll_voice);
        wishText = itemView.findViewById(R.id.tv_wish);
    }

    @Override
    public void bind(Context context, ChatBaseBean o, ChatUserBean sendUser, ChatMessagePresenter presenter, SparseArray<CountDownTimer> countDownTimers, final int position, final MessageClickListener listener) {
        this.context = context;
        this.message = (ChatWishMessageBean) o;
        this.sendUser = sendUser;

        // isRefuse comes from the base bean and only toggles the icon.
        refuseIcon.setVisibility(o.isRefuse ? View.VISIBLE : View.GONE);

        userHead.setData(this.sendUser, presenter);

        wishText.setText("我帮你实现了愿望：" + message.wishText);

        // The three reply sections are independent; each one shows or hides itself from its own
        // field.
        bindReplyText();
        bindReplyImage();
        bindReplyVoice(countDownTimers, position, listener);
    }

    private void bindReplyText() {
        contentText.setVisibility(TextUtils.isEmpty(message.replyText) ? View.GONE : View.VISIBLE);
        contentText.setText(message.replyText + "");
        contentText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager cm = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip=ClipData.newPlainText("copyText", contentText.getText().toString()); // 创建剪贴板数据
                cm.setPrimaryClip(clip); // 将创建的剪贴板数据对象交给剪贴板管理者
                ToastUtils.show("复制成功");
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });
    }

    private void bindReplyVoice(SparseArray<CountDownTimer> countDownTimers, final int position, final MessageClickListener listener) {
        voiceLayout.setVisibility(message.replyVoice == null ? View.GONE : View.VISIBLE);
        if (message.replyVoice != null) {
            replyVoice = message.replyVoice;
            // The animation is the drawable already set on the image view; the listeners and the
            // timer start and stop it.
            voiceAnimation = (AnimationDrawable) voiceAnim.getDrawable();
            voiceLength = replyVoice.getLength();
            try {
                // A timer from an earlier bind is cancelled before it is replaced, so an old
                // countdown stops writing into this row's text.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // A length of 0 or less leaves no timer and a blank duration. A tap still plays
                // the audio, but nothing counts down.
                if (voiceLength <= 0) {
                    countDownTimer = null;
                    voiceText.setText("");
                } else {
                    voiceText.setText(CommonUtils.formatSecondtime(replyVoice.getLength()));
                    // The length is in seconds, e.g. 12 gives a 12000 ms timer ticking every 1000
                    // ms. The timer is stored under this item's position in the shared array.
                    countDownTimer = new VoiceCountDownTimer(voiceLength * 1000, 1000, voiceText, voiceAnimation);
                    countDownTimers.put(position, countDownTimer);
                }
            }catch (Exception e){

            }

            voiceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener gets the position before playback is toggled.
                    listener.setPlayingPosition(position);

                    // An unset play flag starts the timer, animation and audio. A set flag stops
                    // all three.
                    if(!replyVoice.isPlay()){
                        replyVoice.setPlay(true);
                        if (countDownTimer != null) {
                            countDownTimer.start();
                        }
                        voiceAnimation.start();
                        AudioPlayer.getInstance().playPath(context, replyVoice.getUrl(), new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                // Completion only clears the flag. The timer's own onFinish resets
                                // the text and animation when it runs out.
                                replyVoice.setPlay(false);
                            }
                        });
                    }else{
                        AudioPlayer.getInstance().stop();
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            // CountDownTimer.cancel does not call onFinish, so it is called
                            // directly to restore the full duration text and stop the animation at
                            // frame 0.
                            countDownTimer.onFinish();
                        }
                        replyVoice.setPlay(false);
                    }

                }
            });

            voiceAnim.setOnDetachFromWindowListener(new DetachFromWindowListener() {
                @Override
                public void onDetachFromWindow() {
                    // Only a playing voice is stopped, with the same cleanup as a stop tap.
                    if(replyVoice.isPlay()){
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer.onFinish();
                        }
                        replyVoice.setPlay(false);
                        AudioPlayer.getInstance().stop();
                    }
                }
            });
        }
    }

    private void bindReplyImage() {
        replyImage.setVisibility(message.replyImg == null ? View.GONE : View.VISIBLE);
        if (message.replyImg != null) {
            final ChatWishMessageBean.ReplyImg image = message.replyImg;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) replyImage.getLayoutParams();
            // keep the layout width and scale the height to the image's aspect ratio
            int mImgWidth = layoutParams.width;
            int mImgHeight = layoutParams.height;
            int pic_height = image.getHeight();
            int pic_width = image.getWidth();
            // A zero dimension would give no usable ratio, so the layout height is left unchanged.
            if (pic_height != 0 && pic_width != 0) {
                // Height is width divided by the image's width-to-height ratio. For example, width
                // 400 and an 800x600 image give 400 / (800/600) = 300.
                mImgHeight = (int) (mImgWidth / ((float) pic_width / pic_height));
                layoutParams.height = mImgHeight;
            }
            replyImage.setLayoutParams(layoutParams);
            // Loading is skipped when GlideUtils rejects the context; the view keeps its size and
            // click handler.
            if (GlideUtils.isValidContextForGlide(context)) {
                // The thumbnail is requested through resizeImageUrl with 300, while the preview
                // below opens the URL unchanged.
                GlideUtils.setImage(GlideUtils.resizeImageUrl(image.getUrl(), 300), replyImage, com.common.im.R.drawable.default_image);
            }
            replyImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repeated fast taps return early, so one quick burst opens only one preview.
                    if (CommonUtils.isFastDoubleClick()) {
                        return;
                    }
                    ArrayList<String> images = new ArrayList<>();
                    images.add(image.getUrl());
                    PreviewImageActivity.start(context, images, 0, false);
                }
            });
        }
    }


    /**
     * Counts a voice reply down once per second and restores the full length when finished.
     */
    class VoiceCountDownTimer extends CountDownTimer {
        private TextView durationText;
        private long totalMillis;
        private AnimationDrawable animation;

        private VoiceCountDownTimer(long millisInFuture, long countDownInterval, TextView textView, AnimationDrawable animation) {
            super(millisInFuture, countDownInterval);
            durationText = textView;
            // The total is kept so onFinish can reset the text, e.g. 12000 ms shows 12 seconds
            // again.
            totalMillis = millisInFuture;
            this.animation = animation;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the remaining time, e.g. 11500 ms shows 11 seconds.
            durationText.setText(CommonUtils.formatSecondtime((int) (millisUntilFinished / 1000)));
        }

        @Override
        public void onFinish() {
            durationText.setText(CommonUtils.formatSecondtime((int) (totalMillis / 1000)));
            animation.stop();
            // Selecting frame 0 leaves the stopped animation on its first frame.
            animation.selectDrawable(0);
        }
    }
}
