/*
 * Hosts a one-to-one chat screen with a single peer identified by targetId. The start helpers or a
 * deep-link URI supply the peer, initVariable reads it, and the presenter loads the peer, follow
 * state and message history. Incoming and loaded messages pass through onMessageReceived and
 * addHistoryMessage, which filter them to this peer, insert time separators and feed the
 * MessageAdapter. An InputComponent added to the root layout collects text, emoji and recordings
 * and hands them to the presenter, whose callbacks re-enable the send view. Gift messages play an
 * animation dialog while the app is in the foreground; otherwise they are queued in
 * GiftMessageCache and shown on the next onResume.
 */
package com.quatatec.get.chat.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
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
import com.common.im.R;
import com.common.im.emoji.Emojicon;
import com.common.im.emoji.EmojiconHandler;
import com.common.im.emoji.IEmojiInput;
import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonservice.utils.statistics.PageStatisticsEvent;
import com.quatatec.commonservice.widget.GetPullRefreshLayout;
import com.quatatec.get.chat.fragment.GiftAnimFragment;
import com.quatatec.get.chat.messagebean.ChatBaseBean;
import com.quatatec.get.chat.messagebean.ChatMessageGiftBean;
import com.quatatec.get.chat.messagebean.ChatMessageTimeBean;
import com.quatatec.get.chat.messagebean.ChatUserBean;
import com.quatatec.get.chat.plugins.InputComponent;
import com.quatatec.get.chat.plugins.contract.MenuCanClick;
import com.quatatec.get.chat.plugins.contract.Record;
import com.quatatec.get.chat.plugins.gift.GiftBean;
import com.quatatec.get.chat.presenter.ChatPresenter;
import com.quatatec.get.mine.bean.UserInfo;
import com.quatatec.get.model.shumei.function.ShuMei;
import com.quatatec.get.trends.activity.PersonalCenterActivity;
import com.quatatec.get.utils.CommonUtils;
import com.quatatec.get.utils.GetAppUtils;
import com.quatatec.get.utils.InfoUtils;
import com.quatatec.get.utils.RecorderManager;

import io.rong.imlib.model.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.chat.AudioPlayer;
import app.chat.ChatMessageFactory;
import app.chat.ChatMessageHelper;
import app.chat.ChatMessagePresenter;
import app.chat.ConfirmDialog;
import app.chat.ConfirmDialogBuilder;
import app.chat.DensityUtils;
import app.chat.EventBus;
import app.chat.EventMessage;
import app.chat.GiftMessageCache;
import app.chat.MessageAdapter;
import app.chat.PullRefreshLayout;
import app.chat.RoutedPage;
import app.chat.StatisticsUtils;
import app.chat.TimeFormatter;
import app.chat.ToastUtils;

/**
 * @Describe 聊天界面
 */

@RoutedPage
public class ChatActivity extends BaseAppActivity<ChatActivity, ChatPresenter> implements IEmojiInput, MenuCanClick, Record, ChatMessagePresenter {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(com.quatatec.getting.R.id.img_close)
    ImageView imgClose;
    @BindView(com.quatatec.getting.R.id.tv_user_name)
    TextView tvUserName;
    @BindView(com.quatatec.getting.R.id.tv_time)
    TextView tvTime;
    @BindView(com.quatatec.getting.R.id.tv_follow)
    TextView mTvFollow;

    @BindView(com.quatatec.getting.R.id.img_more)
    ImageView mBtnMore;

    @BindView(com.quatatec.getting.R.id.ly_right)
    LinearLayout lyRight;

    @BindView(com.quatatec.getting.R.id.rl_chat_title)
    RelativeLayout rlChatTitle;
    @BindView(com.quatatec.getting.R.id.refreshLayout)
    GetPullRefreshLayout mRefreshLayout;

    @BindView(R.id.chatLayoutRoot)
    LinearLayout chatLayoutRoot;
    private InputComponent inputComponent;
    private MessageAdapter chatAdapter;
    /**
     * getPageEvent picks the normal chat page event for 0 and the other page event for any other
     * value.
     */
    private int chatType = 0;                     // 0：正常聊天 1：期待我的聊天
    private String targetId;
    private String userName;
    /**
     * -1 means no message has been added yet; addHistoryMessage lowers it to the smallest message
     * id seen, and pull-to-refresh loads older history from that id.
     */
    private int minMessageId = -1;          //当前消息列表中最早的消息的id
    /**
     * Latest sent time seen, in milliseconds. It is 0 until the first message, which forces a time
     * separator for the first live message.
     */
    private long lastSentTime;
    /**
     * The last message passed to addHistoryMessage; separators for inserted history measure their
     * gap against it.
     */
    private Message lastMessage;
    /**
     * Static id of the open chat, readable by other classes. It is set in initVariable and reset
     * to an empty string in onDestroy.
     */
    public static String currentChatId = "";

    /**
     * Opens a normal chat with chatType 0.
     */
    public static void start(Context context, String targetId, String userName) {
        startWithType(context, targetId, userName, 0);
    }

    /**
     * Does nothing when GetAppUtils.isForbidden returns true. The NEW_TASK flag lets a context
     * that is not an activity start this screen.
     */
    public static void startWithType(Context context, String targetId, String userName, int chatType) {
        if (GetAppUtils.isForbidden(context)) {
            return;
        }
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("targetID", targetId);
        intent.putExtra("userName", userName);
        intent.putExtra("chatType", chatType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public PageStatisticsEvent getPageEvent() {
        return chatType == 0 ? PageStatisticsEvent.chat_other_page : PageStatisticsEvent.i_want_chat_page;
    }

    @Override
    public int getLayoutResId() {
        return com.quatatec.getting.R.layout.activity_chat;
    }

    /**
     * Falls back to the targetId query parameter of the data URI when the extra is empty, as
     * initVariable does. If the resolved id differs from the current peer, this chat closes and
     * the intent is relaunched, so a fresh instance initializes for the new peer. The same id
     * leaves the screen unchanged.
     */
    @Override
    public void onNewIntent(Intent intent) {
        String id = intent.getStringExtra("targetID");
        if (TextUtils.isEmpty(id)) {
            Uri uri = intent.getData();
            if (uri != null) {
                id = uri.getQueryParameter("targetId");
            }
        }
        if (!TextUtils.equals(id, targetId)) {
            // 如果新intent是不同的targetId，关闭当前
            finish();
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the follow state is checked again after returning from other
        // screens.
        mPresenter.checkFollowing(targetId, InfoUtils.getUserCode());
        // Gifts queued while the app was in the background are shown together in one animation
        // dialog. The peer's queue is then cleared so they do not replay on the next resume.
        List<?> giftCodes = GiftMessageCache.getInstance().getOrCreateGifts(targetId);
        if (giftCodes.size() > 0) {
            this.showDialogFragment(GiftAnimFragment.newInstance(GiftMessageCache.getInstance().getGiftIcons(this.targetId)), "GiftAnimFragment");
            GiftMessageCache.getInstance().removeUser(this.targetId);
        }
    }

    /**
     * Extras take priority. Only when targetID is empty does the data URI supply the peer id, and
     * its title parameter then overwrites any userName extra.
     */
    @Override
    public void initVariable(Intent intent) {
        targetId = intent.getStringExtra("targetID");
        userName = intent.getStringExtra("userName");
        chatType = intent.getIntExtra("chatType", 0);
        if (TextUtils.isEmpty(targetId)) {
            Uri uri = intent.getData();
            if (uri != null) {
                targetId = uri.getQueryParameter("targetId");
                userName = uri.getQueryParameter("title");
            }
        }
        mPresenter.init(this, false, this);
        currentChatId = this.targetId;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        hideTitleBar();
        mRefreshLayout.setHeaderViewBackground(cn.udesk.R.color.transparent);
        tvUserName.setText(userName + "");
        chatAdapter = new MessageAdapter(mContext, this);
        mRecyclerView.setAdapter(chatAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Adds 15dp of bottom space to the last adapter item only.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // 底部留一定空白
                if (parent.getChildAdapterPosition(view) == chatAdapter.getItemCount() - 1) {
                    outRect.bottom = DensityUtils.dp2px(15.0F);
                }
            }
        });
        // The input component is appended to the root layout after the list. Its send click goes
        // through onSendClick, and its input callback scrolls to the newest item.
        inputComponent = new InputComponent(this);
        inputComponent.setOnSendClickListener(view -> onSendClick(view));
        inputComponent.setInputListener((smooth, position) -> scrollToLatest(smooth, position));
        chatLayoutRoot.addView(inputComponent);
        // Posts message 1 to the presenter's handler after one minute; onDestroy removes it.
        mPresenter.handler.sendEmptyMessageDelayed(1, 60 * 1000);
    }


    /**
     * Disables the send view first so repeated taps cannot start a second send. Each early exit
     * re-enables it, and on the send path onSendTextSuccess or onSendTextFailed does so.
     */
    private void onSendClick(View view) {
        inputComponent.getSendView().setEnabled(false);
        if (mPresenter.isBlocked) {
            inputComponent.getSendView().setEnabled(true);
            ToastUtils.show("对方已将你拉黑");
            return;
        }
        if (!GetAppUtils.isForbidden(mContext)) {
            mPresenter.checkTextAndSend(inputComponent.getContent());
        } else {
            inputComponent.getSendView().setEnabled(true);
        }
    }

    /**
     * Jumps to the last item without animation, whatever the arguments are.
     */
    private void scrollToLatest(boolean force, int inputTop) {
        mRecyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
    }

    /**
     * Built on first use and reused afterwards; the block and report handlers dismiss it once
     * their confirmation dialog is shown.
     */
    private ConfirmDialog menuDialog;

    private void showMoreMenu() {
        if (menuDialog == null) {
            menuDialog = new ConfirmDialog.DialogBuilder(this)
                    .addTextItem("拉黑", view -> onBlockClick(view))
                    .addTextItem(getString(com.quatatec.getting.R.string.report), view -> onReportClick(view))
                    .build();
        }
        menuDialog.show();
    }

    private void onBlockClick(View view) {
        ConfirmDialogBuilder.create(this)
                .setButtons("确定拉黑", getString(com.quatatec.getting.R.string.i_think))
                .setMessage("确定要拉黑ta吗？")
                .setOnConfirmListener(dialog -> blockUser(dialog))
                .show();
        menuDialog.dismiss();
    }

    /**
     * The presenter answers through onBlockResult, which closes the chat on success.
     */
    private void blockUser(Dialog dialog) {
        dialog.dismiss();
        mPresenter.blockUser(targetId);
    }

    private void onReportClick(View view) {
        ConfirmDialogBuilder.create(this).setButtons(getString(com.quatatec.getting.R.string.report_it), getString(com.quatatec.getting.R.string.i_think))
                .setMessage(getString(com.quatatec.getting.R.string.report_bad_content))
                .setOnConfirmListener(dialog -> openReport(dialog))
                .show();
        menuDialog.dismiss();
    }

    /**
     * Opens the report page by its route path and passes the peer's id as reportedUserCode.
     */
    private void openReport(Dialog dialog) {
        Bundle bundle = new Bundle();
        bundle.putString("reportedUserCode", targetId);
        startActivity("/trends/ReportActivity", null, bundle);
        menuDialog.dismiss();
        dialog.dismiss();
    }

    @Override
    public void setListener() {
        // The listener returns false so the list still scrolls and receives the event. It only
        // closes the input panel and clears focus when the finger lifts.
        mRecyclerView.setOnTouchListener((view, motionEvent) -> onListTouch(view, motionEvent));
        mRefreshLayout.setLoadMoreEnable(false);
        mRefreshLayout.setOnRefreshListener(new PullRefreshLayout.RefreshListener() {
            @Override
            public void onRefresh(PullRefreshLayout refreshLayout) {
                // The header is finished at once instead of after loading.
                refreshLayout.finishRefresh();
                // History loads only after a first message has set minMessageId, so a pull on an
                // empty chat does nothing.
                if (minMessageId != -1) {
                    mPresenter.loadHistoryMessages(targetId, minMessageId);
                }
            }

            @Override
            public void onLoadMore(PullRefreshLayout refreshLayout) {
            }
        });
        tvUserName.setOnClickListener(view -> onUserNameClick(view));
    }

    private boolean onListTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {
            if (inputComponent != null) {
                inputComponent.hideComponent();
                inputComponent.hideFocus();
            }
        }
        return false;
    }

    private void onUserNameClick(View view) {
        mPresenter.refreshOnRelation(targetId);
    }

    /**
     * Reads the stored peer first, then fetches fresh peer info and the user's own profile. Next
     * it loads the newest history with 0 as the start id, while refresh passes minMessageId, and
     * finally posts event 1010 with the peer id.
     */
    @Override
    public void loadData() {
        mPresenter.loadUserFromDb(targetId);
        mPresenter.fetchUserInfo(targetId);
        mPresenter.refreshOwnUserInfo();
        mPresenter.loadHistoryMessages(targetId, 0);
        EventBus.post(new EventMessage(1010, targetId));
    }

    /**
     * Codes 1002 and 1005 carry a message for onMessageReceived. 1004 carries a file path uploaded
     * with type 1 and duration 0, 3 carries toast text, and 1008 carries a gift sent once to the
     * peer. Other codes are ignored.
     */
    @Override
    public void onReceiveEvent(EventMessage event) {
        switch (event.getCode()) {
            case 1002:
            case 1005:
                onMessageReceived((Message) event.getData());
                break;
            case 1004:
                mPresenter.uploadAndSendFile(new File((String) event.getData()), "1", 0);
                break;
            case 3:
                ToastUtils.show((String) event.getData());
                break;
            case 1008:
                GiftBean gift = (GiftBean) event.getData();
                mPresenter.sendGift(InfoUtils.getUserCode(), targetId, gift.getGiftCode(), 1, gift);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passed on to the input component after the base class handles it.
        if (inputComponent != null) {
            inputComponent.onActivityResult(requestCode, resultCode, data);
        }
    }

    //处理消息
    @Override
    public void onMessageReceived(Message message) {
        // When parsing returns null nothing else runs, not even the read receipt.
        ChatBaseBean msg = ChatMessageHelper.parseMessage(message);
        if (msg != null) {
            // Only these types go to the list directly; type 20 joins only when its content equals
            // 2. Other parsed types still reach the read-status calls below.
            if (msg.type == 1
                    || msg.type == 2
                    || msg.type == 3
                    || msg.type == 4
                    || msg.type == 6
                    || msg.type == 8
                    || msg.type == 9
                    || msg.type == 1001) {
                addHistoryMessage(msg, message, false);//添加消息到消息列表
            }
            if (msg.type == 20 && TextUtils.equals(msg.content, "2")) {
                addHistoryMessage(msg, message, false);
            }
            // A 1001 message is added first. It then triggers a remote delete, and the adapter
            // entry with the same send time is removed.
            if (msg.type == 1001) {
                ChatMessageFactory.deleteRemoteMessage(msg);
                chatAdapter.removeMessage(msg.sendTime);
            }
            // Gift handling applies only when the peer is the sender or the receiver. The
            // foreground check decides between playing now and queueing for onResume.
            if (msg.type == 6
                    && msg.getSendUser() != null
                    && msg.getReceiveUser() != null
                    && (TextUtils.equals(msg.getReceiveUser().getUserId(), targetId)
                    || TextUtils.equals(msg.getSendUser().getUserId(), targetId))) {
                // 收到礼物消息
                if (CommonUtils.isAppForeground()) {
                    showGiftAnim(msg);
                } else {
                    GiftMessageCache.getInstance().addGift((ChatMessageGiftBean) msg);
                }
            }
            // Both calls run for every parsed message, so the conversation stays marked read while
            // it is open.
            IMManager.getInstance().getMessageManager().clearMessagesUnreadStatus(targetId, null);
            IMManager.getInstance().getMessageManager().sendReadReceiptMessage(targetId, msg.sendTime);
        }
    }

    @Override
    public void onAvatarChanged() {
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * The id bookkeeping runs before the null and peer checks. Even dropped messages therefore
     * lower minMessageId, and history paging moves past them.
     */
    @Override
    public void addHistoryMessage(ChatBaseBean chatMsg, Message msg, boolean isHistory) {
        // 记录发送已读
        if (minMessageId == -1) {
            // Sends a read receipt with the current time once, when the first message arrives.
            IMManager.getInstance().getMessageManager().sendReadReceiptMessage(targetId, System.currentTimeMillis());
        }
        if (msg.getMessageId() < minMessageId || minMessageId == -1) {
            // 记录最早的消息id，用于加载历史记录
            minMessageId = msg.getMessageId();
        }
        if (chatMsg == null) {
            return;
        }
        // Drops messages that lack a sender or a receiver, and messages where neither side is
        // targetId.
        if (chatMsg.getSendUser() == null || chatMsg.getReceiveUser() == null
                || (!TextUtils.equals(chatMsg.getReceiveUser().getUserId(), targetId)
                && !TextUtils.equals(chatMsg.getSendUser().getUserId(), targetId))) {
            return;
        }
        ChatMessageTimeBean timeBean = null;
        // A separator is made when the gap exceeds five minutes (300000 ms). History compares
        // against lastMessage, and live messages against lastSentTime. Example: a live message at
        // 1000000 after lastSentTime 650000 gives a gap of 350000, which is over 300000, so a
        // separator goes in front of it.
        if (isHistory ? (lastMessage == null || Math.abs(msg.getSentTime() - lastMessage.getSentTime()) > 5 * 60 * 1000)
                : (lastSentTime == 0 || Math.abs(msg.getSentTime() - lastSentTime) > 5 * 60 * 1000)) {
            timeBean = ChatMessageFactory.createTimeMessage(msg.getSentTime());
        }
        lastMessage = msg;
        // History is prepended: the message goes to index 0 and the separator is inserted before
        // it, so the separator sits above the message it labels.
        if (isHistory) {
            chatAdapter.getMessages().add(0, chatMsg);
            chatAdapter.notifyItemInserted(0);
            if (timeBean != null) {
                chatAdapter.getMessages().add(0, timeBean);
                chatAdapter.notifyItemInserted(0);
            }
        } else {
            if (timeBean != null) {
                chatAdapter.addMessage(timeBean);
            }
            chatAdapter.addMessage(chatMsg);
            mRecyclerView.smoothScrollToPosition(chatAdapter.getItemCount());
        }
        // The header time only moves forward, so loading older history does not replace it.
        if (msg.getSentTime() > lastSentTime) {
            lastSentTime = msg.getSentTime();
            String time = TimeFormatter.format(lastSentTime);
            tvTime.setText(time + "");
        }
    }

    @Override
    public void onBackPressed() {
        // A true result from hideComponent consumes the back press. The return click is reported
        // in both cases.
        if (!inputComponent.hideComponent()) {
            super.onBackPressed();
        }
        StatisticsUtils.reportClick(NormalStatisticsEvent.return_click);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = false;
        try {
            // On each press down, the keyboard hides if the presenter reports the touch outside
            // the focused edit text. Exceptions here or in normal dispatch are caught, and the
            // event is then reported as unhandled.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                if (mPresenter.isTouchOutsideEditText(v, ev)) {
                    mPresenter.hideKeyboard(v.getWindowToken());
                }
            }
            result = super.dispatchTouchEvent(ev);
        } catch (Exception e) {

        }
        return result;
    }

    @Override
    public void addEmoji(Emojicon emoji) {
        // Inserts the emoji into the input field or deletes one character from it.
        EmojiconHandler.inputSystem(inputComponent.getEditText(), emoji);
    }

    @Override
    public void delEmoji() {
        EmojiconHandler.backspace(inputComponent.getEditText());
    }

    /**
     * Fixed answers: avatars count as loaded, nothing is restricted and every menu action can be
     * clicked.
     */
    @Override
    public boolean isAvatarLoaded() {
        return true;
    }

    @Override
    public boolean isRestricted() {
        return false;
    }

    @Override
    public boolean canClick(int action) {
        return true;
    }


    @Override
    public void onPause() {
        // Unread status is cleared before the base class pauses.
        IMManager.getInstance().getMessageManager().clearMessagesUnreadStatus(targetId, null);
        super.onPause();
    }

    @Override
    public void onFollowStateLoaded(boolean hide) {
        // Only hides the button; a false value leaves it as it was.
        if (hide) {
            mTvFollow.setVisibility(View.GONE);
            mTvFollow.setEnabled(false);
        }
    }

    @Override
    public void onMessageAdded(Message message) {
        // Locally added messages take the same path as received ones.
        onMessageReceived(message);
    }

    @Override
    public void onFollowStateChanged(boolean followed) {
        if (followed) {
            mTvFollow.setVisibility(View.GONE);
            mTvFollow.setEnabled(false);
        } else {
            mTvFollow.setVisibility(View.VISIBLE);
            mTvFollow.setEnabled(true);
        }
    }

    @Override
    public void bindView(ChatMessagePresenter.ChatViewCallback callback) {
    }

    /**
     * Callers must pass a ChatMessageGiftBean. The gift is removed from the cache so onResume does
     * not show it again, and only its one icon is animated.
     */
    public void showGiftAnim(ChatBaseBean chatMsg) {
        ChatMessageGiftBean msg = (ChatMessageGiftBean) chatMsg;
        ChatMessageGiftBean.GiftBean gift = msg.gift;
        GiftMessageCache.getInstance().removeGift(msg);
        ArrayList<String> urls = new ArrayList<>();
        urls.add(gift.giftIcon);
        showDialogFragment(GiftAnimFragment.newInstance(urls), "GiftAnimFragment");
    }

    @Override
    public void onBlockResult(boolean b, String result) {
        // On success the chat closes; on failure the presenter's text is shown.
        if (b) {
            finish();
        } else {
            ToastUtils.show(result);
        }
    }

    @Override
    public void onDestroy() {
        // Stops audio playback and the recorder. It also cancels the delayed handler message from
        // initViews, any pending call and the adapter's timers, and clears currentChatId before
        // the base teardown.
        AudioPlayer.getInstance().stop();
        RecorderManager.getInstance().releasePlayer();
        mPresenter.handler.removeMessages(1);
        currentChatId = "";
        ShuMei.getInstance().cancelPending();
        chatAdapter.cancelAllTimers();
        super.onDestroy();
    }


    @Override
    public void registerListener(ChatMessagePresenter.ChatMessageListener listener) {
        mPresenter.addListener(listener);
    }

    @Override
    public ChatUserBean getCurrentUser() {
        return mPresenter.chatUser;
    }

    @Override
    public void onUserInfoLoaded(UserInfo info) {
        // Replaces the name from the intent with the loaded nickname.
        userName = info.getNickname();
        tvUserName.setText(userName + "");
    }

    public void openPersonalCenter() {
        PersonalCenterActivity.start(mContext, targetId);
    }

    @Override
    public void onSendTextSuccess() {
        // Clears the input only on success; both callbacks re-enable the send view disabled in
        // onSendClick.
        inputComponent.clearInputContent();
        inputComponent.getSendView().setEnabled(true);
    }

    @Override
    public void onSendTextFailed() {
        inputComponent.getSendView().setEnabled(true);
    }

    @Override
    public void showMessageMenu(View view, ChatBaseBean chatBaseBean) {
        mPresenter.showMessageMenu(this, view, chatBaseBean);
    }

    /**
     * Removes any fragment with the same tag in the same transaction, so one dialog per tag is
     * shown, and adds the transaction to the back stack. Any exception skips the dialog.
     */
    public void showDialogFragment(DialogFragment dialogFragment, String tag) {
        try {
            FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
            Fragment frg = this.getSupportFragmentManager().findFragmentByTag(tag);
            if (null != frg) {
                ft.remove(frg);
            }
            ft.addToBackStack(null);
            dialogFragment.show(ft, tag);
        } catch (Exception ignored) {
        }
    }

    @OnClick({com.quatatec.getting.R.id.img_close, com.quatatec.getting.R.id.img_more, com.quatatec.getting.R.id.tv_follow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.quatatec.getting.R.id.img_close:
                finish();
                break;
            case com.quatatec.getting.R.id.img_more:
                showMoreMenu();
                break;
            // Reports the click with the peer id, then calls sendText with targetId.
            case com.quatatec.getting.R.id.tv_follow:
                StatisticsUtils.reportClick(NormalStatisticsEvent.concern_click.put("other_user_id", this.targetId));
                mPresenter.sendText(targetId);
                break;
        }
    }

    @Override
    public void recordCallback(String filePath, int duration) {
        // Uploads a recording with type 2 and its duration.
        mPresenter.uploadAndSendFile(new File(filePath), "2", duration);
    }
}
