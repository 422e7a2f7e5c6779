/*
 * Shows another user's profile card built from a UserInfo: avatar, age and constellation from the
 * birthday, a charm count, the declaration text, a mood picture and an optional voice clip.
 * onCreate looks up the views, fills them once in bindData and then wires the clicks. The voice
 * controls share voicePlaying, voiceDuration and timerRunnable, and the stop branch, the
 * playback-complete callback and onStop each reset all three the same way. Avatar and message taps
 * first resolve a relationship user code before opening a profile or a chat. The like button
 * toggles through the server and redraws the count. Dismissing stops audio and notifies the
 * optional ExpandDismissListener.
 */
package app.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonbase.imageloader.core.ImageLoaderOptions;
import com.quatatec.commonbase.utils.NetworkUtils;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.chat.activity.ChatActivity;
import com.quatatec.get.main.bean.ExpandLikeInfo;
import com.quatatec.get.mine.bean.UserInfo;
import com.quatatec.get.trends.activity.MySelfCenterActivity;
import com.quatatec.get.trends.activity.PersonalCenterActivity;
import com.quatatec.get.utils.DataRequestUtils;
import com.quatatec.get.utils.GlideUtils;
import com.quatatec.get.utils.InfoUtils;
import com.quatatec.get.utils.RecorderManager;
import com.quatatec.get.utils.ShareUtils;
import com.quatatec.getting.R;

import java.text.DecimalFormat;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ExpandColumnDialog extends Dialog {

    /**
     * Optional listener, called from the dismiss handler after audio has been stopped.
     */
    private ExpandDismissListener dismissListener;

    public interface ExpandDismissListener {
        void onExpandDismiss(DialogInterface dialog);
    }

    public void setDismissListener(ExpandDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    private UserInfo userInfo;
    /**
     * True from the tap that starts playback until playback completes, the clip is tapped again,
     * or onStop runs. It decides whether the next voice tap starts or stops playback.
     */
    private boolean voicePlaying = false;
    private Activity activity;
    private ImageView avatarView;
    private View contentLayout;
    private TextView nickText, ageText, starText, charmText, descText, timerText, emptyText;
    private ImageView closeIcon;
    private ImageView likeIcon;
    private ImageView emotionImage;
    private ImageView emotionImageEmpty;
    private View voiceAndEmotionLayout;
    private TextView likeDescText, emotionDescText, emotionDescEmptyText;
    private View shareView;
    private ImageView msgIcon, sexIcon;
    private View voiceLayout, emptyLayout;

    private LottieAnimationView waveAnimation;
    /**
     * Seconds left on the countdown shown in timerText. It starts at the clip's declared duration,
     * drops by one per timer tick, and is reset to the declared duration whenever playback stops.
     */
    private int voiceDuration;

    public ExpandColumnDialog(Context context, UserInfo userInfo) {
        super(context, R.style.common_dialog_style);
        this.userInfo = userInfo;
        // The context is cast to Activity, so constructing the dialog with a non-Activity context
        // throws ClassCastException. The share dialog is built with this Activity.
        this.activity = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_expand_column);
        // bindData and setClickListeners both rely on the fields initViews fills, so this order
        // must hold.
        initViews();
        bindData();
        setClickListeners();
    }

    private void initViews() {
        contentLayout = findViewById(R.id.layContent);
        closeIcon = findViewById(R.id.ivClose);
        nickText = findViewById(R.id.tv_nick);
        avatarView = findViewById(R.id.iv_avatar);
        sexIcon = findViewById(R.id.iv_sex);
        ageText = findViewById(R.id.tv_age);
        starText = findViewById(R.id.tv_star);
        charmText = findViewById(R.id.tvCharm);
        descText = findViewById(R.id.tvExpandDesc);
        voiceLayout = findViewById(R.id.layVoice);
        voiceAndEmotionLayout = findViewById(R.id.layVoiceAndEmotion);
        likeIcon = findViewById(R.id.imgLike);
        likeDescText = findViewById(R.id.tvLikeDesc);
        shareView = findViewById(R.id.ivShare);
        msgIcon = findViewById(R.id.imgMsg);
        timerText = findViewById(R.id.tv_timer);
        waveAnimation = findViewById(R.id.lav_wave);
        emptyLayout = findViewById(R.id.layEmpty);
        emptyText = findViewById(R.id.tvEmpty);
        emotionImage = findViewById(R.id.ivEmotionImg);
        emotionDescText = findViewById(R.id.tvEmotionDesc);
        emotionImageEmpty = findViewById(R.id.ivEmotionImgEmpty);
        emotionDescEmptyText = findViewById(R.id.tvEmotionDescEmpty);
    }

    private void bindData() {
        // Loads the avatar from the URL returned by GlideUtils.resizeImageUrl with 100, cropped to
        // a circle with a 1.0 white border. Gender 1 gets one placeholder and every other value
        // gets the other.
        ImageLoader.load(ImageLoaderOptions.with(getContext())
                .url(GlideUtils.resizeImageUrl(userInfo.getUserAvatar(), 100))
                .target(avatarView).circle(true)
                .border(1.0F, Color.WHITE)
                .placeholder(userInfo.getGender() == 1 ? R.mipmap.ic_man : R.mipmap.ic_women));
        // Gender 1 gets the male background and icon, and any other value gets the female ones,
        // matching the placeholder rule above.
        if (userInfo.getGender() == 1) {
            contentLayout.setBackgroundResource(R.drawable.shape_expand_male_bg);
            sexIcon.setImageResource(R.drawable.icon_male_solid);
        } else {
            contentLayout.setBackgroundResource(R.drawable.shape_expand_female_bg);
            sexIcon.setImageResource(R.drawable.icon_female_solid);
        }
        nickText.setText(userInfo.getNickname());
        ageText.setText(AgeUtils.getAge(userInfo.getBirthDay()) + "");
        starText.setText(AgeUtils.getConstellation(userInfo.getBirthDay()));
        //展示喜欢数
        showCharm(userInfo.getDeclarationLikeCount());
        descText.setText(userInfo.getDeclaration());
        voiceDuration = userInfo.getDeclarationVoiceDuration();
        // Single-digit durations are zero-padded, so 7 shows as the zero_zero prefix plus "07",
        // and 12 as the prefix plus "12".
        timerText.setText(getContext().getString(R.string.zero_zero) +
                (voiceDuration > 9 ? voiceDuration : "0" + voiceDuration));
        //情绪
        if (userInfo.inBlack || TextUtils.isEmpty(userInfo.getDeclaration())) {
            emptyLayout.setVisibility(View.VISIBLE);
            voiceAndEmotionLayout.setVisibility(View.GONE);
            descText.setVisibility(View.GONE);
            if (userInfo.inBlack) {
                likeIcon.setVisibility(View.GONE);
                msgIcon.setVisibility(View.GONE);
                emptyText.setText("");
            }
            setMoodView(emotionImageEmpty, emotionDescEmptyText);
        } else {
            setMoodView(emotionImage, emotionDescText);
        }

        // The voice row is hidden when there is no clip URL or the duration is 0. INVISIBLE keeps
        // its space, so the surrounding layout does not shift.
        if (TextUtils.isEmpty(userInfo.getDeclarationVoiceUrl()) || userInfo.getDeclarationVoiceDuration() == 0) {
            voiceLayout.setVisibility(View.INVISIBLE);
        } else {
            voiceLayout.setVisibility(View.VISIBLE);
        }

        if (userInfo.isDeclarationIsLike()) {
            likeIcon.setImageResource(R.drawable.icon_expand_like_yes);
            likeDescText.setText("已送出赞");
        } else {
            likeIcon.setImageResource(R.drawable.icon_expand_like_no);
            likeDescText.setText("给个赞");
        }
        // This runs after the like-state branch so it overrides it. With no declaration, the like
        // button is disabled and shows the liked image whatever the stored state, while the label
        // keeps the text chosen above.
        if (TextUtils.isEmpty(userInfo.getDeclaration())) {
            likeIcon.setEnabled(false);
            likeIcon.setImageResource(R.drawable.icon_expand_like_yes);
        }
    }

    /**
     * Takes the target views as parameters so the same mapping can fill either the normal layout
     * or the empty one. Moods 1 to 4 pick the matching gender artwork and label, and any other
     * value falls back to mood 2's picture and label.
     */
    private void setMoodView(ImageView emotionImage, TextView emotionDescText) {
        switch (userInfo.getMoodState()) {
            case 1:
                emotionImage.setImageResource(userInfo.getGender() == 1 ? R.drawable.icon_boy_emotion_1 : R.drawable.icon_girl_emotion_1);
                emotionDescText.setText("心情不错");
                break;

            case 2:
                emotionImage.setImageResource(userInfo.getGender() == 1 ? R.drawable.icon_boy_emotion_2 : R.drawable.icon_girl_emotion_2);
                emotionDescText.setText("心情一般");
                break;

            case 3:
                emotionImage.setImageResource(userInfo.getGender() == 1 ? R.drawable.icon_boy_emotion_3 : R.drawable.icon_girl_emotion_3);
                emotionDescText.setText("超级开森");
                break;

            case 4:
                emotionImage.setImageResource(userInfo.getGender() == 1 ? R.drawable.icon_boy_emotion_4 : R.drawable.icon_girl_emotion_4);
                emotionDescText.setText("伤心难过");
                break;

            default:
                emotionImage.setImageResource(userInfo.getGender() == 1 ? R.drawable.icon_boy_emotion_2 : R.drawable.icon_girl_emotion_2);
                emotionDescText.setText("心情一般");
                break;
        }
    }

    /**
     * Opens whatever code the relationship lookup returned, not the card's own user code.
     */
    private void onRelationResolved(int extra, String relationUserCode) {
        openTarget(relationUserCode, extra);
    }

    /**
     * Asks DataRequestUtils for the relationship user code of userCode and forwards it with extra.
     * An extra of 0 opens the profile, and anything else opens a chat.
     */
    private void resolveRelation(String userCode, int extra) {
        DataRequestUtils.getRelationShipUser(userCode, relationUserCode -> onRelationResolved(extra, relationUserCode));
    }

    private void openTarget(String userCode, int extra) {
        // The profile path reports the avatar click tagged with the card's user code. Both paths
        // dismiss the dialog before starting the next activity, which also triggers the dismiss
        // handler that stops audio.
        if (extra == 0) {
            StatisticsUtils.reportClick(
                    NormalStatisticsEvent.head_icon_click_expand.setExtension("other_user_id",
                            userInfo.getUserCode())
            );
            dismiss();
            PersonalCenterActivity.start(getContext(), userCode);
        } else {
            dismiss();
            ChatActivity.start(getContext(), userCode, "");
        }
    }


    private void setClickListeners() {
        //分享
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares with a fixed title and the declaration as the body, using a fixed
                // fallback when the declaration is empty. The link is ShareUtils.EXPAND_SHAREURL
                // with the user code appended, and the avatar URL is passed as well.
                StatisticsUtils.reportClick(
                        NormalStatisticsEvent.transmit_click_expand.setExtension("other_user_id", userInfo.getUserCode())
                );
                ShareUtils.getInstance(activity).showDialog(
                        "猫腻APP",
                        TextUtils.isEmpty(userInfo.getDeclaration()) ? "我在这里等你" : userInfo.getDeclaration(),
                        ShareUtils.EXPAND_SHAREURL + userInfo.getUserCode(),
                        userInfo.getUserAvatar());
            }
        });
        //头像
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network connection the tap only shows a toast, and no lookup or
                // navigation happens.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.show(getContext().getString(R.string.no_network));
                    return;
                }
                // A tap on one's own card opens the self-centre screen directly, skipping the
                // relationship lookup and leaving the dialog open.
                if (userInfo.getUserCode().equals(InfoUtils.getUserCode())) {
                    MySelfCenterActivity.start(getContext(), userInfo.getUserCode());
                    return;
                }
                resolveRelation(userInfo.getUserCode(), 0);
            }
        });
        //留言
        voiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.show(getContext().getString(R.string.no_network));
                    return;
                }
                // Start path: stops whatever the shared RecorderManager is playing before
                // streaming this clip. The countdown is scheduled only from onStart, so its first
                // tick lands one second after playback actually begins rather than one second
                // after the tap.
                if (!voicePlaying) {
                    StatisticsUtils.reportClick(NormalStatisticsEvent.voice_click.setExtension("other_user_id", userInfo.getUserCode()));
                    voicePlaying = true;
                    waveAnimation.playAnimation();
                    RecorderManager.getInstance().stopPlay();
                    // Completion callback: mirrors the manual stop branch by clearing
                    // voicePlaying, pausing the wave, cancelling the countdown and restoring the
                    // full duration in the timer text.
                    RecorderManager.getInstance().playFromNet(getContext(), userInfo.getDeclarationVoiceUrl(), player -> {
                        voicePlaying = false;
                        if (waveAnimation.isAnimating()) {
                            waveAnimation.pauseAnimation();
                        }
                        AsyncTaskUtils.removeCallbacks(timerRunnable);
                        voiceDuration = userInfo.getDeclarationVoiceDuration();
                        timerText.setText("00:" + (voiceDuration > 9 ? voiceDuration : "0" + voiceDuration));
                    }, new RecorderManager.OnStartListener() {
                        @Override
                        public void onStart() {
                            AsyncTaskUtils.executeDelayed(timerRunnable, 1000);
                        }
                    });
                } else {
                    // A second tap while playing stops playback and resets the same state as the
                    // completion callback, so the next tap starts again from the full duration.
                    voicePlaying = false;
                    if (waveAnimation.isAnimating()) {
                        waveAnimation.pauseAnimation();
                    }
                    RecorderManager.getInstance().stopPlay();
                    AsyncTaskUtils.removeCallbacks(timerRunnable);
                    voiceDuration = userInfo.getDeclarationVoiceDuration();
                    timerText.setText("00:" + (voiceDuration > 9 ? voiceDuration : "0" + voiceDuration));
                }
            }
        });
        //点赞
        likeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.reportClick(NormalStatisticsEvent.like_click);
                // Whether this likes or unlikes is decided by the server's reply, not by the
                // current icon.
                sendLike();
            }
        });
        //打招呼
        msgIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.reportClick(NormalStatisticsEvent.send_msg_click);
                resolveRelation(userInfo.getUserCode(), 1);
            }
        });

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.reportClick(NormalStatisticsEvent.close_click_expand);
                dismiss();
            }
        });

        // Any dismissal, whether from the close icon, navigation or elsewhere, pauses the wave and
        // stops the shared player before telling the dismiss listener.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (waveAnimation.isAnimating()) {
                    waveAnimation.pauseAnimation();
                }
                RecorderManager.getInstance().stopPlay();
                if (dismissListener != null) {
                    dismissListener.onExpandDismiss(ExpandColumnDialog.this);
                }
            }
        });
    }

    /**
     * description 魅力值展示
     */
    private void showCharm(int charm) {
        // Counts below 10000 show as they are. From 10000 up, the value is divided by 10000 and
        // formatted to one decimal with the suffix 万, so 12345 becomes "1.2万" and 10000 becomes
        // "1.0万".
        String str = charm + "";
        if (charm >= 10000) {
            DecimalFormat decimalFormat = new DecimalFormat("##0.0");
            str = decimalFormat.format(charm / 10000f) + "万";
        }
        charmText.setText("魅力值" + str);
    }

    /**
     * Each tick decrements voiceDuration and clamps it at 0, so an overlong clip keeps showing
     * "00". The runnable then reschedules itself one second later. It never stops on its own, so
     * the stop branch, the completion callback and onStop remove it with
     * AsyncTaskUtils.removeCallbacks.
     */
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            voiceDuration--;
            if (voiceDuration < 0) {
                voiceDuration = 0;
            }
            timerText.setText("00:" + (voiceDuration > 9 ? voiceDuration : "0" + voiceDuration));
            AsyncTaskUtils.executeDelayed(this, 1000);
        }
    };

    /**
     * description 发送赞请求
     */
    public void sendLike() {
        // Sends the card's user code as JSON under the key userCode.
        String params = ParamsBuilder.toJson(Pair.create("userCode", userInfo.getUserCode()));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params);
        HttpHelper.execute(null, EHttp.create(HttpApi.class).userDeclarationLike(body), new ApiCallback<ExpandLikeInfo>() {
            @Override
            public void onSuccess(ExpandLikeInfo data) {
                handleLikeInfo(data);
            }

            private void handleLikeInfo(ExpandLikeInfo info) {
                // An operation of 1 means the server recorded a like, so the count goes up by one.
                // Any other value is taken as an unlike, and the count goes down by one. The charm
                // line is then redrawn, so 9999 plus a like shows "1.0万".
                if (info.operation == 1) {
                    userInfo.setDeclarationLikeCount(userInfo.getDeclarationLikeCount() + 1);
                    userInfo.setDeclarationIsLike(true);
                    likeIcon.setImageResource(R.drawable.icon_expand_like_yes);
                    likeDescText.setText("已送出赞");
                } else {
                    userInfo.setDeclarationIsLike(false);
                    userInfo.setDeclarationLikeCount(userInfo.getDeclarationLikeCount() - 1);
                    likeIcon.setImageResource(R.drawable.icon_expand_like_no);
                    likeDescText.setText("给个赞");
                }
                showCharm(userInfo.getDeclarationLikeCount());
            }

            @Override
            public void onFailure(ApiException exception, String code, String message) {

            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Acts only if a clip is playing. It applies the same reset as the manual stop branch, so
        // a stopped dialog does not keep playing or ticking.
        if (voicePlaying) {
            voicePlaying = false;
            if (waveAnimation.isAnimating()) {
                waveAnimation.pauseAnimation();
            }
            RecorderManager.getInstance().stopPlay();
            AsyncTaskUtils.removeCallbacks(timerRunnable);
            voiceDuration = userInfo.getDeclarationVoiceDuration();
            timerText.setText("00:" + (voiceDuration > 9 ? voiceDuration : "0" + voiceDuration));
        }
    }
}
