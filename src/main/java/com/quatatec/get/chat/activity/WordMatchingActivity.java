/*
 * Runs a timed one-to-one chat room with a single target user, identified by the targetID extra.
 * The room counts down from 180 seconds and closes itself at zero unless both sides send a love
 * message (type 201) first. Incoming IM messages and bus events go through onReceiveEvent and
 * onMessageReceived, which update the chat list, the love and follow flags, or close the room. The
 * presenter does the sending, following, user lookups and moderation checks, and calls back here
 * through the ChatMessagePresenter methods. onDestroy deletes the matched messages unless both
 * sides follow each other; if they do, it posts the last chat item on the event bus instead.
 */
package com.quatatec.get.chat.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.im.IMManager;
import com.common.im.emoji.Emojicon;
import com.common.im.emoji.EmojiconHandler;
import com.common.im.emoji.IEmojiInput;
import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonservice.utils.statistics.PageStatisticsEvent;
import com.quatatec.commonservice.widget.GetPullRefreshLayout;
import com.quatatec.get.chat.messagebean.ChatBaseBean;
import com.quatatec.get.chat.messagebean.ChatMessageTimeBean;
import com.quatatec.get.chat.messagebean.ChatUserBean;
import com.quatatec.get.chat.plugins.MatchingInputComponent;
import com.quatatec.get.chat.plugins.contract.MenuCanClick;
import com.quatatec.get.chat.presenter.WordMatchingPresenter;
import com.quatatec.get.mine.bean.UserInfo;
import com.quatatec.get.model.shumei.function.ShuMei;
import com.quatatec.get.utils.CommonUtils;
import com.quatatec.get.utils.GetAppUtils;
import com.quatatec.get.utils.InfoUtils;
import com.quatatec.get.utils.RecorderManager;
import com.quatatec.get.view.CircleProgressBar;
import com.quatatec.getting.R;

import io.rong.imlib.model.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.chat.AsyncTaskUtils;
import app.chat.AudioPlayer;
import app.chat.ChatMessageFactory;
import app.chat.ChatMessageHelper;
import app.chat.ChatMessagePresenter;
import app.chat.ConfirmDialog;
import app.chat.ConfirmDialogBuilder;
import app.chat.DensityUtils;
import app.chat.EventBus;
import app.chat.EventMessage;
import app.chat.MessageAdapter;
import app.chat.RoutedPage;
import app.chat.StatisticsUtils;
import app.chat.ToastUtils;

@RoutedPage
public class WordMatchingActivity extends BaseAppActivity<WordMatchingActivity, WordMatchingPresenter> implements IEmojiInput, MenuCanClick, ChatMessagePresenter {
    @BindView(R.id.img_more)
    ImageView imgMore;
    @BindView(R.id.img_attention_pop)
    TextView mImgAttentionPop;
    @BindView(R.id.ll_attention)
    LinearLayout llAttention;
    @BindView(R.id.getTitleBar)
    RelativeLayout getTitleBar;
    @BindView(R.id.refreshLayout)
    GetPullRefreshLayout mRefreshLayout;
    @BindView(R.id.ivGetClose)
    ImageView mIvGetClose;
    @BindView(R.id.tvTime)
    TextView mTvTime;
    @BindView(R.id.tvGetTips)
    TextView mTvGetTips;
    @BindView(R.id.layCountDown)
    LinearLayout mLayCountDown;
    @BindView(R.id.layUnLimit)
    LinearLayout mLayUnLimit;
    @BindView(R.id.tvReport)
    TextView mTvReport;
    @BindView(R.id.progressBar)
    CircleProgressBar mProgressBar;
    @BindView(R.id.tvLoveTips)
    TextView mTvLoveTips;
    @BindView(R.id.ivSelfLove)
    ImageView mIvSelfLove;
    @BindView(R.id.ivTargetLove)
    ImageView mIvTargetLove;
    @BindView(R.id.layLove)
    LinearLayout mLayLove;
    @BindView(R.id.ivGetFollow)
    ImageView mIvGetFollow;
    @BindView(com.common.im.R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(com.common.im.R.id.chatLayoutRoot)
    LinearLayout mLayRoot;
    /**
     * Conversation partner id from the targetID extra; it filters which messages are shown, is
     * used for unread clearing and reports, and is matched against the 30002 event data.
     */
    private String targetId;
    private String userName;

    /**
     * Seconds left in the room, decremented once per second by startCountdown; 60*3 is also
     * hard-coded in the progress formula there, so both must change together.
     */
    private int countdownSeconds = 60*3;  //总的倒计时时间
    /**
     * selfLoved and targetLoved are set only by type 201 messages; when both are true the
     * countdown stops, the unlimited layout shows, and the exit dialog offers following.
     */
    private boolean selfLoved = false;
    private boolean targetLoved = false;
    private boolean followed = false;
    /**
     * Set by a type 102 message; together with followed it decides whether the room is marked
     * secret, and whether onDestroy deletes matched messages or posts the last one.
     */
    private boolean targetFollowed = false;//对方是否关注我
    private ConfirmDialog reportDialog;
    private MatchingInputComponent inputComponent;
    private MessageAdapter chatAdapter;
    private String breakthroughText;
    /**
     * Callbacks registered through bindView; each gets onRefresh once the love is mutual.
     */
    private List<ChatMessagePresenter.ChatViewCallback> stateListeners;
    /**
     * Last message placed in the list, used to decide when a time separator is needed.
     */
    private Message lastMessage;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start the room from a non-activity Context; the three
     * extra keys must match the ones read in initVariable.
     */
    public static void start(Context context, String targetId, String userName, String breakthrough) {
        Intent intent = new Intent(context, WordMatchingActivity.class);
        intent.putExtra("targetID", targetId);
        intent.putExtra("userName", userName);
        intent.putExtra("breakthrough", breakthrough);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void initVariable(Intent data) {
        targetId = data.getStringExtra("targetID");
        userName = data.getStringExtra("userName");
        breakthroughText = data.getStringExtra("breakthrough");
        // The presenter is initialised with this activity as both the view and the message
        // presenter before any later lifecycle step uses mPresenter.
        mPresenter.init(this, true, this);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        hideTitleBar();
        mProgressBar.setUnfinishedStrokeColor(0xFF32D1D6,0xFF2D9CFF);

        chatAdapter = new MessageAdapter(mContext, this);
        mRecyclerView.setAdapter(chatAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Adds 15dp of bottom space under the last adapter item only, so the newest message is not
        // flush against the input bar.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if (position == chatAdapter.getItemCount() - 1) {
                    outRect.bottom = DensityUtils.dp2px(15f);
                }
            }
        });

        // The input bar is built in code and appended to the chat root; setListener and the emoji
        // methods dereference inputComponent, so it must exist before they run.
        inputComponent = new MatchingInputComponent(this);
        mLayRoot.addView(inputComponent);
        
    }
    
    @Override
    public void setListener() {
        // Releasing a touch on the list closes any open input panel and drops focus; returning
        // false lets the list still scroll.
        mRecyclerView.setOnTouchListener((view, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_UP && inputComponent != null) {
                inputComponent.hideComponent();
                inputComponent.hideFocus();
            }
            return false;
        });
        inputComponent.setOnSendClickListener(view -> {
            // The send button is disabled first and re-enabled only by onSendTextSuccess or
            // onSendTextFailed once the presenter reports back.
            inputComponent.getSendView().setEnabled(false);
            if (!CommonUtils.isFastDoubleClick()) {
                if (!GetAppUtils.isForbidden(mContext)) {
                    // The presenter checks the text before sending it; the result comes back
                    // through the send success or failure callbacks.
                    mPresenter.checkTextAndSend(inputComponent.getContent());
                }
            }
        });
        inputComponent.setInputListener((fromUser, keyboardHeight) -> {
            scrollToLatest(fromUser, keyboardHeight);
        });
        // Pull-to-load-more is turned off because only live messages of this session are shown.
        mRefreshLayout.setLoadMoreEnable(false);
    }
    
    private void scrollToLatest(boolean fromUser, int keyboardHeight) {
        mRecyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
    }
    
    @Override
    public void loadData() {
        mPresenter.fetchUserInfo(targetId);
        mPresenter.refreshOwnUserInfo();
        startCountdown();
        ChatBaseBean breakthroughBean = ChatMessageFactory.createGuideTopicMessage(breakthroughText, null);
        // add appends, but the notification says position 0, so this relies on the message list
        // being empty at this point.
        chatAdapter.getMessages().add(breakthroughBean);
        chatAdapter.notifyItemInserted(0);
    }
    
    @Override
    public void onReceiveEvent(EventMessage event) {
        switch (event.getCode()) {
            case 1004:
                // For 1004 the event data is a file path string, which is uploaded and sent
                // through the presenter.
                mPresenter.uploadAndSendFile(new File((String) event.getData()), "1", 0);
                break;
            case 3:
                ToastUtils.show((String) event.getData());
                break;
            case 1002:
            // 1002 and 1005 both carry an IM Message and take the same path as live messages.
            case 1005:
                onMessageReceived((Message) event.getData());
                break;
            case 30002:
                // For 30002 the room closes only when the event data equals this room's targetId;
                // events for other users are ignored.
                if (event.getData().equals(targetId)) {
                    finish();
                    mPresenter.sendSilentGreeting();
                }
                
                break;
            case 3005:
                ToastUtils.show("对方已离开房间");
                finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (inputComponent != null) {
            inputComponent.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onMessageReceived(Message message) {
        mPresenter.matchedMessageIds.add(message.getMessageId());
        ChatBaseBean bean = ChatMessageHelper.parseMessage(message);
        if (bean != null) {
            switch (bean.type) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 7:
                    // Content types 1, 2, 3, 4 and 7 are appended as live messages, with a time
                    // separator when needed.
                    addHistoryMessage(bean, message, false);
                    break;
                case 201://爱心
                    // The sender decides which flag and animation apply; showMutualState then acts
                    // only once both flags are true.
                    if (!ChatMessageFactory.isSentByCurrentUser(bean)) {
                        targetLoved = true;
                        playTargetLoveAnimation();
                    } else {
                        selfLoved = true;
                        playSelfLoveAnimation();
                    }
                    showMutualState();
                    break;
                case 202:
                    ToastUtils.show("对方已离开房间");
                    finish();
                    break;
                case 102:
                    targetFollowed = true;
                    // If we already follow the target, this second follow makes the follow mutual,
                    // so the room is marked secret.
                    if (followed) {
                        mPresenter.isSecret = true;
                        ToastUtils.show("你们已经互相关注啦");
                    }
                    break;
            }
        }
    }

    @Override
    public void onAvatarChanged() {
        chatAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_word_matching;
    }

    @OnClick({R.id.ivGetFollow, R.id.ivGetClose, R.id.tvReport, R.id.ivSelfLove, R.id.img_more})
    public void onViewClicked(View view) {
        // Follow sends through sendText with the target id, and the love icon sends a greeting;
        // their results come back as messages or callbacks.
        switch (view.getId()) {
            case R.id.ivGetClose:
                confirmExit();
                break;
            case R.id.ivGetFollow:
                mPresenter.sendText(targetId);
                break;
            case R.id.tvReport:
                // The report confirm dialog here opens the report page with only the reported user
                // code; the overflow menu path also passes an empty reportCode.
                ConfirmDialogBuilder.create(mContext).setButtons(getString(R.string.report_it), getString(R.string.i_think))
                        .setMessage(getString(R.string.report_bad_content))
                        .setOnConfirmListener(dialog -> {
                            reportFromDialog(dialog);
                        }).show();
                break;
            case R.id.ivSelfLove:
                StatisticsUtils.reportClick(NormalStatisticsEvent.like_click);
                mPresenter.sendGreeting();
                break;
            case R.id.img_more:
                showReportMenu();
                break;
        }
    }

    /**
     * Logs the report click, opens the report route with targetId, then dismisses the confirm
     * dialog.
     */
    private void reportFromDialog(Dialog dialog) {
        StatisticsUtils.reportClick(NormalStatisticsEvent.report_click);
        Bundle bundle = new Bundle();
        bundle.putString("reportedUserCode", targetId);
        startActivity("/trends/ReportActivity", null, bundle);
        dialog.dismiss();
    }
    
    @Override
    public boolean isRestricted() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // The exit confirmation appears only when hideComponent returns true; the return statistic
        // is logged either way, and super is never called, so back never closes the room directly.
        if (inputComponent.hideComponent()) {
            confirmExit();
        }
        StatisticsUtils.reportClick(NormalStatisticsEvent.return_click);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        try {
            if (me.getAction() == MotionEvent.ACTION_DOWN) {  //把操作放在用户点击的时候
                View v = getCurrentFocus();      //得到当前页面的焦点,ps:有输入框的页面焦点一般会被输入框占据
                if (mPresenter.isTouchOutsideEditText(v, me)) { //判断用户点击的是否是输入框以外的区域
                    mPresenter.hideKeyboard(v.getWindowToken()); //收起键盘
                }
            }
            return super.dispatchTouchEvent(me);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void showMessageMenu(View view, ChatBaseBean chatBaseBean) {

    }

    @Override
    public void addEmoji(Emojicon emojicon) {
        EmojiconHandler.inputSystem(inputComponent.getEditText(), emojicon);
    }

    @Override
    public void delEmoji() {
        EmojiconHandler.backspace(inputComponent.getEditText());
    }

    @Override
    public void addHistoryMessage(ChatBaseBean chatBaseBean, Message message, boolean isHistory) {
        if (chatBaseBean == null) {
            return;
        }
        if (chatBaseBean.getSendUser() != null && chatBaseBean.getReceiveUser() != null) {
            if (TextUtils.equals(chatBaseBean.getReceiveUser().getUserId(), targetId)
                    || TextUtils.equals(chatBaseBean.getSendUser().getUserId(), targetId)) {
                ChatMessageTimeBean timeBean = null;
                if (lastMessage == null || Math.abs(message.getSentTime() - lastMessage.getSentTime()) > 5 * 60 * 1000) {
                    timeBean = ChatMessageFactory.createTimeMessage(message.getSentTime());
                }
                // lastMessage is updated even when no separator is made, so the next gap is
                // measured from this message.
                lastMessage = message;
                if (isHistory) {
                    // For history the message is inserted at 0 and then the separator at 0, so the
                    // separator ends up directly above its message at the top of the list.
                    chatAdapter.getMessages().add(0, chatBaseBean);
                    chatAdapter.notifyItemInserted(0);
                    if (timeBean != null) {
                        chatAdapter.getMessages().add(0, timeBean);
                        chatAdapter.notifyItemInserted(0);
                    }
                } else {
                    // For live messages the separator is appended before the message, then the
                    // list scrolls to the end.
                    if (timeBean != null) {
                        chatAdapter.addMessage(timeBean);
                    }
                    chatAdapter.addMessage(chatBaseBean);
                    mRecyclerView.smoothScrollToPosition(chatAdapter.getItemCount());
                }
            }
        }
    }

    @Override
    public boolean canClick(int position) {
        return true;
    }


    /**
     * 开启计时器
     */
    private void startCountdown() {
        // The first tick fires after one second and each tick schedules the next, so the timer
        // dies with the activity and stops once the love is mutual.
        AsyncTaskUtils.executeDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isDestroyed() && !isFinishing()) {
                    countdownSeconds--;
                    mTvTime.setText(countdownSeconds + "s");
                    // Progress is elapsed time as a percentage of 180 s; for example, with 120 s
                    // left it is (180-120)*100/180 ≈ 33.3.
                    mProgressBar.setProgress((60 * 3 - countdownSeconds) * 100f / (60 * 3));
                    // Reaching zero closes the room whatever the love state; this check runs
                    // before the mutual-love check, so a tick already queued can still decrement
                    // once after both loved.
                    if (countdownSeconds == 0) {
                        //三分钟后离开房间
                        finish();
                        mPresenter.sendSilentGreeting();
                    } else {
                        //当双方均点爱心则没有倒计时
                        if (!(selfLoved && targetLoved)) {

                            // After one minute, at 120 s left, the love tip and the self-love
                            // button are shown.
                            if (countdownSeconds == 60 * 2) {
                                mTvLoveTips.setVisibility(View.VISIBLE);
                                mIvSelfLove.setVisibility(View.VISIBLE);
                            } else if (countdownSeconds == 30 && !selfLoved) {
                                mTvLoveTips.setText("快点我哦～");
                                mTvGetTips.setVisibility(View.VISIBLE);
                                mProgressBar.setUnfinishedStrokeColor(0xFFFD6B84,0xFFFF5EAF);
                                
                                mTvGetTips.setText("你们的时间只剩最后30s");
                            }
                            // Rescheduling happens only while the love is not mutual, so mutual
                            // love freezes the timer at its current value.
                            AsyncTaskUtils.executeDelayed(this, 1000);
                        }
                    }
                }
            }
        }, 1000);
    }

    @Override
    public PageStatisticsEvent getPageEvent() {
        return PageStatisticsEvent.word_match_chat_page;
    }

    @Override
    public void bindView(ChatMessagePresenter.ChatViewCallback callback) {
        if (stateListeners == null) {
            stateListeners = new ArrayList<>();
        }
        stateListeners.add(callback);
    }

    @Override
    public boolean isAvatarLoaded() {
        return selfLoved && targetLoved;
    }

    @Override
    public void onUserInfoLoaded(UserInfo userInfo) {

    }

    @Override
    public ChatUserBean getCurrentUser() {
        return mPresenter.chatUser;
    }

    @Override
    public void onPause() {
        // Marks the target's conversation as read each time the room goes to the background.
        IMManager.getInstance().getMessageManager().clearMessagesUnreadStatus(targetId, null);
        super.onPause();
    }

    @Override
    public void onFollowStateChanged(boolean isFollow) {
        followed = isFollow;
        if (isFollow) {
            llAttention.setVisibility(View.VISIBLE);
            mIvGetFollow.setVisibility(View.GONE);
            mIvGetFollow.setEnabled(false);
            mIvGetFollow.setImageResource(R.drawable.icon_follow_yes);
            mTvGetTips.setVisibility(View.GONE);
            mImgAttentionPop.setVisibility(View.GONE);
            if (targetFollowed) {
                ToastUtils.show("你们已经互相关注啦");
                mPresenter.isSecret = true;
            } else {
                mPresenter.sendTextMessage("我通过限时聊天关注了你");
            }
            mIvGetFollow.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMessageAdded(Message message) {
        // Messages the presenter adds locally take the same path as received ones, so our own love
        // messages also set selfLoved.
        onMessageReceived(message);
    }

    @Override
    public void onFollowStateLoaded(boolean isFollowed) {
        followed = isFollowed;
        if (isFollowed) {
            mIvGetFollow.setEnabled(false);
            mIvGetFollow.setImageResource(R.drawable.icon_follow_yes);
            mTvGetTips.setVisibility(View.GONE);

        } else {
            mIvGetFollow.setEnabled(true);
            mIvGetFollow.setImageResource(R.drawable.ic_match_focus);
        }
    }

    @Override
    public void onBlockResult(boolean success, String msg) {
        if (success) {
            finish();
        } else {
            ToastUtils.show(msg);
        }
    }

    @Override
    public void onDestroy() {
        
        AudioPlayer.getInstance().stop();
        RecorderManager.getInstance().releasePlayer();
        // Removes any pending handler message with what 1 so it cannot reach the presenter after
        // the activity is gone.
        mPresenter.handler.removeMessages(1);
        // Unless both follows are set, the matched messages are deleted; when both are set, the
        // last chat item is posted on the event bus with code 1011 instead.
        if (!followed || !targetFollowed) {
            mPresenter.deleteMatchedMessages();
        }
        if (followed && targetFollowed) {
            EventBus.post(new EventMessage(1011, chatAdapter.getMessages().get(chatAdapter.getItemCount() -1)));
        }
        ShuMei.getInstance().cancelPending();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (selfLoved && targetLoved) {
            // Returning to the room after mutual love rechecks whether the target and the current
            // user follow each other.
            mPresenter.checkFollowing(targetId, InfoUtils.getUserCode());
        }
    }

    @Override
    public void registerListener(ChatMessagePresenter.ChatMessageListener listener) {
        mPresenter.addListener(listener);
    }
    
    @Override
    public void onSendTextSuccess() {
        // Clears the input and re-enables the send button that the send click disabled.
        inputComponent.clearInputContent();
        inputComponent.getSendView().setEnabled(true);
    }

    @Override
    public void onSendTextFailed() {
        inputComponent.getSendView().setEnabled(true);
    }

    /**
     * 确认退出弹窗
     */
    private void confirmExit() {
        // After mutual love and before following, the dialog offers follow-and-leave or leave.
        // Otherwise it offers a plain leave or stay choice.
        if (selfLoved && targetLoved && !followed) {
            ConfirmDialogBuilder.create(this).setButtons("关注退出", "直接退出")
                    .setMessage("是否要关注对方？").setOnConfirmListener(dialog -> {
                followAndLeave(dialog);
            }).setOnCancelListener(dialog -> {
                leaveRoom(dialog);
            }).show();
        } else {
            ConfirmDialogBuilder.create(this).setButtons("确定离开", getString(R.string.i_think))
                    .setMessage("确定要离开房间吗？").setOnConfirmListener(dialog -> {
                leaveRoomDirect(dialog);
            }).show();
        }
    }

    private void followAndLeave(Dialog dialog) {
        dialog.dismiss();
        // Only starts the follow request; the room itself is left through exitRoom or the other
        // leave paths.
        mPresenter.followUser(targetId);
    }

    private void leaveRoom(Dialog dialog) {
        dialog.dismiss();
        finish();
        mPresenter.sendSilentGreeting();
    }

    private void leaveRoomDirect(Dialog dialog) {
        dialog.dismiss();
        finish();
        mPresenter.sendSilentGreeting();
    }

    /**
     * Applies the follow result, sends the silent greeting and closes the room, in that order.
     */
    public void exitRoom(boolean isFollow) {
        onFollowStateChanged(isFollow);
        mPresenter.sendSilentGreeting();
        finish();
    }
    
    private void showMutualState() {
        // Has an effect only when both flags are set: the countdown area and report link give way
        // to the unlimited layout and follow controls, and every listener from bindView is
        // refreshed.
        if (selfLoved && targetLoved) {
            mLayUnLimit.setVisibility(View.VISIBLE);
            mLayCountDown.setVisibility(View.GONE);
            mTvReport.setVisibility(View.GONE);
            llAttention.setVisibility(View.VISIBLE);
            mIvGetFollow.setVisibility(View.VISIBLE);
            mIvGetFollow.setEnabled(true);
            mImgAttentionPop.setVisibility(View.VISIBLE);
            if (stateListeners != null) {
                for (int i = 0; i < stateListeners.size(); i++) {
                    stateListeners.get(i).onRefresh();
                }
            }
        }
    }

    private void playSelfLoveAnimation() {
        
        mTvLoveTips.setVisibility(View.GONE);
        mTvGetTips.setVisibility(View.GONE);
        // The pivot is the icon's centre, so it needs a measured view; the icon was made visible
        // at the 120 s tick.
        mIvSelfLove.setPivotX(mIvSelfLove.getMeasuredWidth() * 0.5f);
        mIvSelfLove.setPivotY(mIvSelfLove.getMeasuredHeight() * 0.5f);
        int length30dp = DensityUtils.dp2px(30f);
        ValueAnimator animator = ValueAnimator.ofFloat(1, 0f);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float percent = (float) animation.getAnimatedValue();
                mIvSelfLove.setScaleX(percent);
                mIvSelfLove.setScaleY(percent);
                // percent goes from 1 to 0 over 1000 ms, so translation goes from 0 to -30dp on
                // both axes; at percent 0.5 the icon is half size and 15dp up and left.
                mIvSelfLove.setTranslationX(length30dp * (percent - 1));
                mIvSelfLove.setTranslationY(length30dp * (percent - 1));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Once shrunk away the icon is hidden, so love cannot be sent twice from it.
                mIvSelfLove.setVisibility(View.GONE);
            }
        });
        
        animator.start();
        
    }

    private void playTargetLoveAnimation() {
        mIvTargetLove.setVisibility(View.VISIBLE);
        mIvTargetLove.setPivotX(mIvTargetLove.getMeasuredWidth() * 0.5f);
        mIvTargetLove.setPivotY(mIvTargetLove.getMeasuredHeight() * 0.5f);
        int length30dp = DensityUtils.dp2px(30f);
        // Scale starts at 0 so the icon does not flash at full size before the first animation
        // frame.
        mIvTargetLove.setScaleX(0);
        mIvTargetLove.setScaleY(0);
        // The values 1, 0, 0 make the first 500 ms go from 1 to 0 and the last 500 ms hold at 0.
        ValueAnimator animator = ValueAnimator.ofFloat(1, 0f, 0);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float percent = (float) animation.getAnimatedValue();
                // Scale is 1-percent and the offset is 30dp*percent to the right and up, so the
                // icon grows in from the upper right to its place by 500 ms, stays there, then is
                // hidden at 1000 ms.
                mIvTargetLove.setScaleX(1 - percent);
                mIvTargetLove.setScaleY(1 - percent);
                mIvTargetLove.setTranslationX(length30dp * percent);
                mIvTargetLove.setTranslationY(-length30dp * percent);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mIvTargetLove.setVisibility(View.GONE);
            }
        });

        animator.start();
    }

    private void showReportMenu() {
        // The overflow menu with its single report item is built once and reused on later clicks.
        if (reportDialog == null) {
            reportDialog = new ConfirmDialog.DialogBuilder(this).addTextItem(getString(R.string.report), (View view) -> {
                onReportClick(view);
            }).build();
        }
        reportDialog.show();
    }

    private void onReportClick(View view) {
        ConfirmDialogBuilder.create(this).setButtons(getString(R.string.report_it), getString(R.string.i_think))
                .setMessage(getString(R.string.report_bad_content))
                .setOnConfirmListener(dialog -> {
                    reportAndDismissMenu(dialog);
                }).show();
    }

    private void reportAndDismissMenu(Dialog dialog) {
        StatisticsUtils.reportClick(NormalStatisticsEvent.report_click);//举报按钮点击
        Bundle bundle = new Bundle();
        bundle.putString("reportedUserCode", targetId);
        // Unlike the direct report link, this path also passes an empty reportCode; both the
        // confirm dialog and the overflow menu are dismissed after the report page opens.
        bundle.putString("reportCode", "");
        startActivity("/trends/ReportActivity", null, bundle);

        reportDialog.dismiss();
        dialog.dismiss();
    }
}
