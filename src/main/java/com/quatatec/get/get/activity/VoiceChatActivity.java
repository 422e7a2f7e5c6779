/*
 * Runs a timed one-to-one voice call and lets both sides like and follow each other during it. The
 * caller starts the call; the callee accepts it using the call id it was given. A main-thread
 * handler drives three things: a 180-second countdown, a timer counting up that replaces the
 * countdown once both sides have liked each other, and clearing of the first tip after 5 seconds.
 * Like, leave and follow messages arriving through onReceiveEvent set shared flags that
 * refreshTips, the like animations and the timer read. onDestroy hangs up, stops the timer
 * messages and frees the background bitmap.
 */
package com.quatatec.get.get.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.im.IMManager;
import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonservice.utils.statistics.PageStatisticsEvent;
import com.quatatec.get.chat.messagebean.ChatBaseBean;
import com.quatatec.get.chat.messagebean.ChatUserBean;
import com.quatatec.get.get.presenter.VoiceChatPresenter;
import com.quatatec.get.mine.bean.UserInfo;
import com.quatatec.get.utils.CommonUtils;
import com.quatatec.getting.R;

import io.rong.calllib.RongCallSession;

import java.text.SimpleDateFormat;

import app.chat.AgeUtils;
import app.chat.BitmapUtils;
import app.chat.CacheStore;
import app.chat.ChatMessageFactory;
import app.chat.ChatMessageHelper;
import app.chat.ConfirmDialogBuilder;
import app.chat.EventMessage;
import app.chat.RoutedPage;
import app.chat.StatisticsUtils;
import app.chat.ToastUtils;

/**
 * Voice call page for matched conversations.
 */
@RoutedPage
public class VoiceChatActivity extends BaseAppActivity<VoiceChatActivity, VoiceChatPresenter> {


    @BindView(R.id.img_like)
    ImageView imgLike;
    @BindView(R.id.img_report)
    ImageView imgReport;
    @BindView(R.id.img_mic)
    ImageView imgMic;
    @BindView(R.id.img_voice)
    ImageView imgVoice;
    @BindView(R.id.iv_voice_back)
    ImageView ivVoiceBack;


    @BindView(R.id.rl_like)
    RelativeLayout rlLike;
    @BindView(R.id.tv_attention)
    ImageView tvAttention;
    @BindView(R.id.ll_attention)
    LinearLayout llAttention;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_count_down)
    TextView tvCountDown;
    @BindView(R.id.img_like_tips)
    ImageView imgLikeTips;
    @BindView(R.id.img_ta_like)
    ImageView imgTaLike;
    @BindView(R.id.img_chat)
    ImageView imgChat;

    /**
     * Null until onUserInfoLoaded receives data, so tapping like and sendTextMessage do nothing
     * before then.
     */
    private ChatUserBean chatUser;
    private String targetId;
    private boolean myCall;
    /**
     * Starts at 0 and grows by 1000 per tick once counting up begins, so the first value shown is
     * 00:01.
     */
    private long elapsedMillis;
    private String callId;
    private Bitmap backgroundBitmap;

    /**
     * Formats a millisecond count as minutes and seconds; countdownSeconds * 1000 is passed in, so
     * 180 shows as 03:00.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");

    /**
     * Starts the voice call page.
     */
    public static void start(Context context, String targetID, String callId, boolean isMyCall) {
        // The extra keys must match the ones initVariable reads back.
        Intent intent = new Intent(context, VoiceChatActivity.class);
        intent.putExtra("targetID", targetID);
        intent.putExtra("isMyCall", isMyCall);
        intent.putExtra("callId", callId);
        // Needed because the context may not be an Activity; starting an activity from such a
        // context needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    @Override
    public void initVariable(Intent intent) {
        targetId = intent.getStringExtra("targetID");
        myCall = intent.getBooleanExtra("isMyCall", false);
        callId = intent.getStringExtra("callId");
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The title bar is made transparent and placed over the content so the full-screen
        // background shows through.
        hideLeftButton();
        setTitleBarCover(true);
        setTitleBarBackground(cn.udesk.R.color.transparent);
        setStatusBarTranslucent();
        // If decoding returns null, the resource id is set directly instead; only a decoded bitmap
        // is kept so onDestroy can recycle it.
        backgroundBitmap = BitmapUtils.decodeResource(this, R.mipmap.img_voice_chat_bj);
        if (backgroundBitmap != null) {
            ivVoiceBack.setImageBitmap(backgroundBitmap);
        } else {
            ivVoiceBack.setImageResource(R.mipmap.img_voice_chat_bj);
        }
        // Default: mic on
        imgMic.setSelected(true);
        // Restore the saved speakerphone state.
        boolean isSpeakerOn = CacheStore.getBoolean("EnableSpeakerphone", false).booleanValue();
        // The speaker button's selected state and the call's speakerphone both start from the same
        // stored flag, so they agree from the first frame.
        imgVoice.setSelected(isSpeakerOn);
        IMManager.getInstance().getCallManager().setEnableSpeakerphone(isSpeakerOn);
        // Passing false unmutes the mic, which matches the mic button starting out selected.
        mPresenter.setMicMuted(mContext, false);

        // Shows the full duration before the first tick, when the first handler message lowers it
        // to 02:59.
        tvCountDown.setText(timeFormat.format(countdownSeconds * 1000) + "");

        // Show an initial tip.
        tvTips.setText(mPresenter.randomPresetMessage());
    }

    @Override
    public void setListener() {
        findViewById(R.id.img_close_1).setOnClickListener(v -> {
            StatisticsUtils.reportClick(NormalStatisticsEvent.close_click);
            showExitDialog();
        });
        // Both timers are queued before the call is set up, so the countdown runs even if starting
        // or accepting the call is slow.
        timerHandler.sendEmptyMessageDelayed(1, 1000); // start countdown
        timerHandler.sendEmptyMessageDelayed(3, 5 * 1000); // clear the initial tip

        // Start or accept the current voice call.
        if (myCall) {
            // The caller dials the target. The callee only accepts when a call id was passed, and
            // it always sends the presenter's default message to the target.
            IMManager.getInstance().getCallManager().startCall(targetId, "");
        } else {
            if (!TextUtils.isEmpty(callId)) {
                IMManager.getInstance().getCallManager().acceptCall(callId);
            }
            mPresenter.sendDefaultMessage(targetId);
        }


    }

    @Override
    public void loadData() {
        // The profile arrives later through onUserInfoLoaded.
        mPresenter.loadUserInfo(targetId);
    }

    /**
     * Lowered once per message 1; the handler shows the like button at 120 and plays reminders at
     * 120 and 60.
     */
    private int countdownSeconds = 180;// Default call countdown in seconds.

    /**
     * These four flags are set by incoming messages and setFollowed, and are read by refreshTips
     * and the timer handler.
     */
    private boolean selfLiked = false; // Whether we liked the other person.
    private boolean otherLiked = false; // Whether the other person liked us.
    private boolean followed = false; // Whether we followed the other person.
    private boolean otherFollowed = false; // Whether the other person followed us.

    /**
     * Bound to the main looper so it can touch views directly. Message 1 counts down, message 2
     * counts up and message 3 clears the first tip. Each tick of 1 or 2 queues the next one.
     */
    Handler timerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                countdownSeconds--;
                // When the count reaches 0 the page closes. The next message 1 is still queued
                // here, but onDestroy removes it.
                if (countdownSeconds <= 0) {
                    finish();
                } else {
                    tvCountDown.setText(timeFormat.format(countdownSeconds * 1000) + "");
                    // Remaining time is 120 seconds, show like button.
                    if (countdownSeconds == 120) {
                        // The like button appears only after 60 seconds of the call have passed.
                        rlLike.setVisibility(View.VISIBLE);
                        mPresenter.playMatchReminder(mContext);
                    }
                    // Remind again at the one-minute mark.
                    if (countdownSeconds == 60) {
                        mPresenter.playMatchReminder(mContext);
                    }
                }
                // If both sides liked each other, switch to elapsed-time counting.
                if (selfLiked && otherLiked) {
                    // The switch is checked after each countdown tick, so counting up starts at
                    // most one second after the second like is recorded. After that no message 1
                    // is queued again.
                    timerHandler.sendEmptyMessageDelayed(2, 1000);
                } else {
                    timerHandler.sendEmptyMessageDelayed(1, 1000);
                }
            } else if (msg.what == 2) {
                // Elapsed-time counting.
                elapsedMillis += 1000;
                tvCountDown.setText(timeFormat.format(elapsedMillis) + "");
                timerHandler.sendEmptyMessageDelayed(2, 1000);
            } else if (msg.what == 3) {
                // Preset tips
                if (selfLiked && otherLiked) {
                    // Keep the tip once both like each other.
                } else {
                    // When both sides have liked each other the tip is kept, since refreshTips may
                    // already have updated it.
                    tvTips.setText("");
                }
            }
        }
    };


    /**
     * Handle IM voice-call messages.
     */
    @Override
    public void onReceiveEvent(EventMessage eventMessage) {
        // Codes 1002 and 1005 carry an IM message that goes to handleImMessage. Codes 1007, 30002
        // and 3005 close the page, and 3005 also shows a toast. Code 30003 carries a call session,
        // which is accepted only if its target matches this page's target.
        int code = eventMessage.getCode();
        if (code == 1002 || code == 1005) {
            io.rong.imlib.model.Message message = (io.rong.imlib.model.Message) eventMessage.getData();
            handleImMessage(message);
        } else if (code == 1007 || code == 30002) {
            finish();
        } else if (code == 30003) {
            RongCallSession callSession = (RongCallSession)eventMessage.getData();
            // This check keeps calls from other users from being accepted while this page is open.
            if (TextUtils.equals(callSession.getTargetId(),targetId)){
                IMManager.getInstance().getCallManager().acceptCall(callSession.getCallId());
            }
        } else if (code == 3005) {
            ToastUtils.show("对方已离开房间");
            finish();
        }
    }

    /**
     * Called with the loaded profile. A null profile leaves chatUser null, which blocks liking and
     * text sending.
     */
    public void onUserInfoLoaded(UserInfo data){
        if (data!=null){
            int age = AgeUtils.getAge(data.getBirthDay());
            chatUser = new ChatUserBean(data.getNickname(),data.getUserAvatar(),data.getGender(),age,data.getUserCode());
        }
    }

    /**
     * Handle chat messages received during the voice-call page.
     */
    public void handleImMessage(io.rong.imlib.model.Message rongImMessage) {
        // Messages that cannot be parsed are ignored. Type 201 records a like for one side, type
        // 204 closes the page, and type 102 records that the other side followed us.
        ChatBaseBean chatBaseBean = ChatMessageHelper.parseMessage(rongImMessage);
        if (chatBaseBean != null) {
            // Which flag gets set depends only on who sent the message, so a repeated like sets
            // the same flag again and starts another animation.
            if (chatBaseBean.type == 201) {
                // Like messages affect the tip copy and icon animations.
                // If the like was sent by us, we liked them. Otherwise they liked us.
                if (ChatMessageFactory.isSentByCurrentUser(chatBaseBean)) {
                    // Heart animation for ourselves.
                    selfLiked = true;
                    startLikeAnimation();
                } else {
                    // Heart animation for them.
                    otherLiked = true;
                    startTaLikeAnimation();
                }
            } else if (chatBaseBean.type == 204) {
                ToastUtils.show("对方已离开房间");
                finish();
            } else if (chatBaseBean.type == 102) {
                // Mutual follow scenario.
                otherFollowed = true;
                // If we already followed, this completes a mutual follow, so a text message is
                // also sent to the other side.
                if (followed) {
                    ToastUtils.show("你们已经互相关注啦");
                    sendTextMessage("我们已经互相关注啦");
                } else {
                    ToastUtils.show("对方关注了你");
                }
            }
        }
    }

    /**
     * Runs after each like animation ends. Example: we liked but they have not, so the like icons
     * are hidden and the waiting tip is shown. When both have liked, the tip is cleared and the
     * follow bar replaces the like area unless either side already followed.
     */
    public void refreshTips() {
        if (selfLiked) {
            imgLikeTips.setVisibility(View.GONE);
            imgLike.setVisibility(View.GONE);
        }

        // Tip depends on which side has liked so far.
        if (selfLiked && !otherLiked) {
            tvTips.setText("等到对方的小心心即可无限聊哦～");
        } else if (!selfLiked && otherLiked) {
            tvTips.setText("对方已经给你发送小心心，点击开启无限聊");
        } else {
            tvTips.setText("");
        }

        // Both users liked each other.
        if (selfLiked && otherLiked) {
            // Show the follow button if neither side has followed yet.
            if (!followed && !otherFollowed) {
                rlLike.setVisibility(View.GONE);
                llAttention.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sets the follow flag and, on a successful follow, hides the follow bar. If the other side
     * had already followed, it also notifies them with a text message.
     */
    public void setFollowed(boolean followed) {
        this.followed = followed;
        if (followed) {
            llAttention.setVisibility(View.GONE);
            // Show a different tip depending on whether the other side already followed us.
            if (otherFollowed) {
                ToastUtils.show("你们已经互相关注啦");
                sendTextMessage("我们已经互相关注啦");
            } else {
                ToastUtils.show("你已关注对方啦～");
            }
        }
    }

    @OnClick({R.id.tv_attention, R.id.img_like, R.id.img_report, R.id.img_mic, R.id.img_voice})
    public void onViewClicked(View view) {
        // Quick repeated taps are dropped before any branch runs.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_attention:
                mPresenter.followUser(targetId);
                StatisticsUtils.reportClick(NormalStatisticsEvent.concern_click);
                break;
            case R.id.img_like:
                // Liking sends the user message only after the profile has loaded, but the click
                // is reported to statistics either way.
                if (chatUser!=null) {
                    mPresenter.sendUserMessage(targetId,chatUser);
                }
                StatisticsUtils.reportClick(NormalStatisticsEvent.like_click);
                break;
            case R.id.img_report:
                // The report page opens only after the user confirms in this dialog.
                ConfirmDialogBuilder.create(this)
                        .setButtons(getString(R.string.report_it), getString(R.string.i_think))
                        .setMessage(getString(R.string.report_bad_content))
                        .setOnConfirmListener(this::reportUser)
                        .show();
                break;
            case R.id.img_mic: // 开启/关闭 麦克风
                // Selected means the mic is on. Tapping while it is on passes true to mute it, and
                // the selection is flipped afterwards, so the icon tracks the real state.
                mPresenter.setMicMuted(mContext, imgMic.isSelected());
                imgMic.setSelected(!imgMic.isSelected());
                StatisticsUtils.reportClick(NormalStatisticsEvent.mute_voice_click);
                break;
            case R.id.img_voice:// 免提 开启/关闭
                // The negated value is read before the selection flips, so the stored flag, the
                // speakerphone and the icon all move to the same new state.
                CacheStore.putBoolean("EnableSpeakerphone", !imgVoice.isSelected());
                IMManager.getInstance().getCallManager().setEnableSpeakerphone(!imgVoice.isSelected());
                imgVoice.setSelected(!imgVoice.isSelected());
                StatisticsUtils.reportClick(NormalStatisticsEvent.speaker_control_click);
                break;
        }

    }


    /**
     * Report user
     */
    private void reportUser(Dialog dialog) {
        // The report page is opened by route path, with the target id passed as the reported user.
        Bundle bundle = new Bundle();
        bundle.putString("reportedUserCode", targetId);
        startActivity("/trends/ReportActivity", null, bundle);
        StatisticsUtils.reportClick(NormalStatisticsEvent.report_click);
        dialog.dismiss();
    }

    /**
     * Send user text message
     */
    public void sendTextMessage(String text) {
        // Without a loaded profile there is no sender data to build the message from, so nothing
        // is sent.
        if (chatUser == null) {
            return;
        }
        ChatBaseBean chatBaseBean = ChatMessageFactory.createTextMessage(text, true, chatUser);
        mPresenter.sendYamiMessage(targetId, chatBaseBean);
    }


    private void startLikeAnimation() {
        // If another like animation is running, this one waits 2000 ms, which is the length of a
        // full grow-and-shrink pair, so the two don't overlap.
        new Handler().postDelayed(() -> scaleUpLike(), likeAnimating ? 2000 : 0);
    }

    // State flag for like animation.
    private boolean likeAnimating;

    /*
     * Scale up animation
     */
    private void scaleUpLike() {
        // Set before starting, so a like arriving during this animation sees the flag and waits.
        likeAnimating = true;
        AnimatorSet animationSet = new AnimatorSet();
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(imgLike, "scaleX", 1.f, 1.5f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(imgLike, "scaleY", 1.f, 1.5f);
        animationSet.setDuration(1000);
        animatorX.setRepeatMode(ValueAnimator.REVERSE);
        animatorY.setRepeatMode(ValueAnimator.REVERSE);
        animationSet.play(animatorX).with(animatorY);
        animationSet.start();
        // The shrink starts after the 1000 ms grow, and its end handler runs 1000 ms later, about
        // 2000 ms after the start.
        new Handler().postDelayed(() -> scaleDownLike(), 1000);
    }

    /*
     * Scale down animation
     */
    private void scaleDownLike() {
        AnimatorSet animationSet = new AnimatorSet();
        // Shrinks from 1.5 down to 0, which leaves the like icon scaled to nothing at the end.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(imgLike, "scaleX", 1.5f, 0f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(imgLike, "scaleY", 1.5f, 0f);
        animationSet.setDuration(1000);
        animatorX.setRepeatMode(ValueAnimator.REVERSE);
        animatorY.setRepeatMode(ValueAnimator.REVERSE);
        animationSet.play(animatorX).with(animatorY);
        animationSet.start();
        // The end handler clears the animating flag and refreshes the tips once the shrink has
        // finished.
        new Handler().postDelayed(() -> onLikeAnimationEnd(), 1000);
    }

    /**
     * Animation end handler.
     */
    private void onLikeAnimationEnd() {
        // Clearing the flag lets a later like animation start without waiting 2000 ms.
        likeAnimating = false;
        refreshTips();
    }

    /**
     * Start animation after the other person liked us.
     */
    private void startTaLikeAnimation() {
        // Uses the same shared flag and 2000 ms wait as our own like animation, so a like from
        // each side plays one after the other.
        new Handler().postDelayed(() -> scaleUpTaLike(), likeAnimating ? 2000 : 0);
    }

    private void scaleUpTaLike() {
        likeAnimating = true;
        // The other side's heart is shown only for its animation and is hidden again in
        // onTaLikeAnimationEnd.
        imgTaLike.setVisibility(View.VISIBLE);
        AnimatorSet animationSet = new AnimatorSet();
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(imgTaLike, "scaleX", 1.f, 1.5f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(imgTaLike, "scaleY", 1.f, 1.5f);
        animationSet.setDuration(1000);
        animatorX.setRepeatMode(ValueAnimator.REVERSE);
        animatorY.setRepeatMode(ValueAnimator.REVERSE);
        animationSet.play(animatorX).with(animatorY);
        animationSet.start();
        new Handler().postDelayed(() -> scaleDownTaLike(), 1000);
    }

    private void scaleDownTaLike() {
        AnimatorSet animationSet = new AnimatorSet();
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(imgTaLike, "scaleX", 1.5f, 0f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(imgTaLike, "scaleY", 1.5f, 0f);
        animationSet.setDuration(1000);
        animatorX.setRepeatMode(ValueAnimator.REVERSE);
        animatorY.setRepeatMode(ValueAnimator.REVERSE);
        animationSet.play(animatorX).with(animatorY);
        animationSet.start();
        new Handler().postDelayed(() -> onTaLikeAnimationEnd(), 1000);
    }

    /**
     * Animation end handler.
     */
    private void onTaLikeAnimationEnd() {
        likeAnimating = false;
        // Hiding the view is needed because it shrank to zero scale and would otherwise stay
        // visible if it were scaled up again.
        imgTaLike.setVisibility(View.GONE);
        refreshTips();
    }

    @Override
    public void onBackPressed() {
        // The back button does not close the page directly; it asks for confirmation in the same
        // way as the close icon.
        showExitDialog();
        StatisticsUtils.reportClick(NormalStatisticsEvent.close_click);
    }

    /**
     * 退出确认
     */
    private void showExitDialog() {
        ConfirmDialogBuilder.create(this)
                .setButtons("确定退出", getString(R.string.i_think))
                .setMessage("确定要退出聊天吗？")
                .setOnConfirmListener(this::onExitConfirmed)
                .show();
    }

    /**
     * 确认退出聊天页
     */
    private void onExitConfirmed(Dialog dialog) {
        // The dialog is dismissed before finish so it does not outlive the activity.
        dialog.dismiss();
        finish();
    }

    @Override
    public PageStatisticsEvent getPageEvent() {
        return PageStatisticsEvent.voice_macth_chat_page;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_voice_chat;
    }

    @Override
    public void onDestroy() {
        // The audio mode is reset to normal so other apps are not left in the call's audio mode.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
        // Hangs up and sends the presenter's matching message on every exit, whether from the
        // timer, a leave event or the user. chatUser may still be null here.
        IMManager.getInstance().getCallManager().hangUpCall(targetId);
        mPresenter.sendMatchingMessage(targetId, chatUser);
        // All three message types are removed so no queued tick touches views after the page is
        // destroyed.
        timerHandler.removeMessages(1);
        timerHandler.removeMessages(2);
        timerHandler.removeMessages(3);
        // Only a bitmap that was decoded successfully and not yet freed is recycled; the field is
        // then cleared.
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
        super.onDestroy();
    }
}
