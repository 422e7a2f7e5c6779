/*
 * Runs a one-to-one chat screen: it reads the chat target from intent extras or a URI, has the
 * presenter load users and stored messages, and shows them in a RecyclerView backed by a
 * MessageAdapter. Live messages, history pages and the user's own sends all reach the list through
 * onMessageReceived and addHistoryMessage. These two methods filter by target, insert time
 * separators and track the oldest message id used for paging. They share lastMessageId,
 * lastMessage and lastSentTime, so history is prepended and live messages are appended. Input,
 * block and report dialogs, gift animations and event-bus codes are routed to the presenter, and
 * onDestroy stops audio, timers and the delayed handler message.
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
import com.quatatec.get.chat.presenter.PrivateChatPresenter;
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

import app.chat.AudioPlayer;
import app.chat.BindEventBus;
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
import app.chat.StatisticsUtils;
import app.chat.TimeFormatter;
import app.chat.ToastUtils;

/**
 * Handles EventMessage codes in onReceiveEvent, and passes itself to MessageAdapter, which gives
 * the adapter access to this class's ChatMessagePresenter callbacks.
 */
@BindEventBus
public class PrivateChatActivity extends BaseAppActivity<PrivateChatActivity, PrivateChatPresenter> implements IEmojiInput, MenuCanClick, Record, ChatMessagePresenter {
    /**
     * Opens a chat with chatType 0, which getPageEvent maps to the chat_other_page statistics
     * page.
     */
    public static void start(Context context, String chatTargetId, String userName) {
        start(context, chatTargetId, userName, 0);
    }


    /**
     * The extra keys match those read by initVariable. FLAG_ACTIVITY_NEW_TASK lets a Context that
     * is not an activity start the screen.
     */
    public static void start(Context context, String chatTargetId, String userName, int chatType) {
        Intent intent = new Intent(context, PrivateChatActivity.class);

        intent.putExtra("targetID", chatTargetId);
        intent.putExtra("userName", userName);
        intent.putExtra("chatType", chatType);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    /**
     * Any chatType other than 0 reports i_want_chat_page; for example, start(..., 1) does.
     */
    @Override
    public PageStatisticsEvent getPageEvent() {

        return chatType==0?  PageStatisticsEvent.chat_other_page : PageStatisticsEvent.i_want_chat_page ;
    }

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

    /**
     * Id of the chat partner, from the targetID extra or, when that is empty, from the targetId
     * query parameter of the intent URI.
     */
    private String chatTargetId;
    private String userName;
    private int chatType = 0;

    private MessageAdapter chatAdapter;//聊天信息adapter
    /**
     * Send time in ms of the newest message shown; it stays 0 until the first live message, which
     * forces a time separator.
     */
    private long lastSentTime;
    /**
     * Message most recently passed to addHistoryMessage; history loads measure separator gaps
     * against it.
     */
    private Message lastMessage;
    /**
     * Built on the first showMoreMenu call and reused after that.
     */
    private ConfirmDialog moreDialog;
    /**
     * Smallest message id seen so far, used as the anchor for loading older history; -1 means
     * nothing has loaded yet, so pull-to-refresh does nothing.
     */
    private int lastMessageId = -1;
    private InputComponent inputComponent;


    @Override
    public int getLayoutResId() {
        return com.quatatec.getting.R.layout.activity_private_chat;
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Resolves the new target the same way initVariable does. If it differs from the open
        // chat, the activity closes and relaunches with the new intent; otherwise the intent is
        // ignored.
        String newChatTargetId = intent.getStringExtra("targetID");
        if (TextUtils.isEmpty(newChatTargetId)) {
            Uri uri = intent.getData();
            if (uri != null) {
                newChatTargetId = uri.getQueryParameter("targetId");
            }
        }

        if (!TextUtils.equals(newChatTargetId, chatTargetId)) {
            finish();
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Follow state is rechecked on every resume.
        mPresenter.checkFollowing(chatTargetId, InfoUtils.getUserCode());
        // Gifts cached while the app was in the background play as one animation, then leave the
        // cache so they are not replayed.
        if(GiftMessageCache.getInstance().getOrCreateGifts(chatTargetId).size()>0){
            this.showFragment(GiftAnimFragment.newInstance(GiftMessageCache.getInstance().getGiftIcons(chatTargetId)),"GiftAnimFragment");
            GiftMessageCache.getInstance().removeUser(chatTargetId);
        }
    }

    @Override
    public void initVariable(Intent intent) {
        chatTargetId = intent.getStringExtra("targetID");
        userName = intent.getStringExtra("userName");
        chatType = intent.getIntExtra("chatType", 0);

        // A URI launch gives both the id and the title as query parameters; the URI key is
        // targetId while the extra key is targetID.
        if (TextUtils.isEmpty(chatTargetId)) {
            Uri uri = intent.getData();
            if (uri != null) {
                chatTargetId = uri.getQueryParameter("targetId");
                userName = uri.getQueryParameter("title");
            }
        }

        //init ,添加回调
        mPresenter.init(this, false, this);

        // Publishes the open chat id in a static field on ChatActivity; onDestroy resets it to an
        // empty string.
        ChatActivity.currentChatId = chatTargetId;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        hideTitleBar();
        setStatusBarTranslucent();

        mRefreshLayout.setHeaderViewBackground(cn.udesk.R.color.transparent);
        tvUserName.setText(userName + "");
        chatAdapter = new MessageAdapter(mContext, this);
        mRecyclerView.setAdapter(chatAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // Adds 15dp of space below only the last item, so the newest message sits apart from the
        // input bar.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == chatAdapter.getItemCount() - 1) {
                    outRect.bottom = DensityUtils.dp2px(15f);
                }
            }
        });

        inputComponent = new InputComponent(this);
        inputComponent.setOnSendClickListener(this::onSendClick);
        // Any input change scrolls the list to the newest item; scrollToLatest ignores the flag
        // and height it receives.
        inputComponent.setInputListener(this::scrollToLatest);
        chatLayoutRoot.addView(inputComponent);

        // Posts message 1 to the presenter's handler 60 seconds later; onDestroy removes it if it
        // is still pending.
        mPresenter.handler.sendEmptyMessageDelayed(1, 60000);
    }

    private void onSendClick(View v) {
        // The send button is disabled first so repeated taps cannot send twice. Each early exit
        // here re-enables it; otherwise onSendTextSuccess or onSendTextFailed does.
        inputComponent.getSendView().setEnabled(false);

        if (mPresenter.isBlocked) {
            inputComponent.getSendView().setEnabled(true);
            ToastUtils.show("对方已将你拉黑");
            return;
        }

        // When GetAppUtils.isForbidden returns true, nothing is sent and the button is simply
        // enabled again.
        if (!GetAppUtils.isForbidden(mContext)) {
            mPresenter.checkTextAndSend(inputComponent.getContent());
        } else {
            inputComponent.getSendView().setEnabled(true);
        }
    }

    private void scrollToLatest(boolean hasEdit, int contentHeight) {
        mRecyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
    }

    //拉黑,举报
    private void showMoreMenu() {
        // The menu has two items, block and report. Each opens its own confirm dialog and
        // dismisses this menu.
        if (moreDialog == null) {
            moreDialog = new ConfirmDialog.DialogBuilder(this)
                    .addTextItem("拉黑", (view) -> this.onBlockClick(view))
                    .addTextItem(getString(com.quatatec.getting.R.string.report), (view) -> this.onReportClick(view)).build();
        }
        moreDialog.show();
    }

    private void onBlockClick(View v) {
        ConfirmDialogBuilder.create(this)
                .setButtons("确定拉黑", getString(com.quatatec.getting.R.string.i_think))
                .setMessage("确定要拉黑ta吗？")
                .setOnConfirmListener((dialog) -> confirmBlock(dialog)).show();
        moreDialog.dismiss();
    }

    private void confirmBlock(Dialog dialog) {
        dialog.dismiss();
        // The presenter reports back through onBlockResult, which finishes the activity on
        // success.
        mPresenter.blockUser(chatTargetId);
    }

    private void onReportClick(View v) {
        ConfirmDialogBuilder.create(this)
                .setButtons(getString(com.quatatec.getting.R.string.report_it), getString(com.quatatec.getting.R.string.i_think))
                .setMessage(getString(com.quatatec.getting.R.string.report_bad_content))
                .setOnConfirmListener((dialog) -> openReport(dialog)).show();
        moreDialog.dismiss();
    }

    private void openReport(Dialog dialog) {
        // Opens the report screen by route path, passing the target id as reportedUserCode.
        Bundle args = new Bundle();
        args.putString("reportedUserCode", chatTargetId);
        startActivity("/trends/ReportActivity", null, args);
        moreDialog.dismiss();
        dialog.dismiss();
    }

    @Override
    public void setListener() {
        mRecyclerView.setOnTouchListener(this::onRecyclerTouch);

        // Only pull-down is used; load-more is off, so onLoadMore stays empty.
        mRefreshLayout.setLoadMoreEnable(false);
        mRefreshLayout.setOnRefreshListener(new PullRefreshLayout.RefreshListener() {
            @Override
            public void onRefresh(PullRefreshLayout refreshLayout) {
                // The refresh indicator stops at once, and older messages are requested with the
                // oldest shown id as the anchor.
                refreshLayout.finishRefresh();
                if (lastMessageId != -1) {
                    mPresenter.loadHistoryMessages(chatTargetId, lastMessageId);
                }
            }

            @Override
            public void onLoadMore(PullRefreshLayout refreshLayout) {

            }
        });

        tvUserName.setOnClickListener(this::onUserNameClick);
    }

    private boolean onRecyclerTouch(View v, MotionEvent event) {
        // Lifting a finger on the list closes the input panel and clears focus. Returning false
        // lets the list still scroll.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && inputComponent != null) {
            inputComponent.hideComponent();
            inputComponent.hideFocus();
        }
        return false;
    }

    private void onUserNameClick(View v) {
        mPresenter.refreshOnRelation(chatTargetId);
    }

    @Override
    public void loadData() {
        // Local user data, the remote profile and the user's own profile are requested first. Then
        // the first history page loads with anchor 0, and finally event 1010 is posted with the
        // target id.
        mPresenter.loadUserFromDb(chatTargetId);
        mPresenter.fetchUserInfo(chatTargetId);
        mPresenter.refreshOwnUserInfo();

        mPresenter.loadHistoryMessages(chatTargetId, 0);

        EventBus.post(new EventMessage(1010, chatTargetId));
    }

    @Override
    public void onReceiveEvent(EventMessage event) {
        // Codes 1002 and 1005 carry an IM Message. Code 3 carries toast text, and 1004 a file path
        // that is sent with type "1" and duration 0. Code 1008 carries a GiftBean, sent as one
        // gift to the target. Other codes are ignored.
        switch (event.getCode()) {
            case 1002:
            case 1005:
                onMessageReceived((Message) event.getData());
                break;

            case 3:
                ToastUtils.show((String) event.getData());
                break;

            case 1004:
                mPresenter.uploadAndSendFile(new File((String) event.getData()), "1", 0);
                break;

            case 1008:
                GiftBean giftBean = (GiftBean)event.getData();
                mPresenter.sendGift(InfoUtils.getUserCode(), this.chatTargetId,giftBean.getGiftCode(),1,giftBean);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (inputComponent != null) {
            // Every activity result is also passed to the input component.
            inputComponent.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onMessageReceived(Message message) {
        // Messages that cannot be parsed are dropped here, before the unread and receipt handling
        // below.
        ChatBaseBean baseBean = ChatMessageHelper.parseMessage(message);
        if (baseBean == null) {
            return;
        }

        // Only these bean types are shown, plus type 20 when its content is "2". Other parsed
        // types still clear unread status and send a receipt.
        if (baseBean.type == 1
                || baseBean.type == 2
                || baseBean.type == 3
                || baseBean.type == 4
                || baseBean.type == 6
                || baseBean.type == 8
                || baseBean.type == 9
                || baseBean.type == 1001) {
            addHistoryMessage(baseBean, message, false);
        }

        if (baseBean.type == 20 && TextUtils.equals(baseBean.content, "2")) {
            addHistoryMessage(baseBean, message, false);
        }

        // Type 1001 is first shown above; then the remote copy is deleted and the adapter removes
        // entries matching its sendTime.
        if (baseBean.type == 1001) {
            ChatMessageFactory.deleteRemoteMessage(baseBean);
            chatAdapter.removeMessage(baseBean.sendTime);
        }

        // Type 6 beans sent to or from this target animate at once in the foreground. In the
        // background they are cached, and onResume plays them later.
        if (baseBean.type == 6
                && baseBean.getSendUser() != null
                && baseBean.getReceiveUser()!= null
                && (TextUtils.equals(baseBean.getReceiveUser().getUserId(), chatTargetId) || TextUtils.equals(baseBean.getSendUser().getUserId(), chatTargetId))){
            if(CommonUtils.isAppForeground()){
                showGiftAnim(baseBean);
            }else {
                GiftMessageCache.getInstance().addGift((ChatMessageGiftBean)baseBean); //添加到缓存，回到页面时再播放
            }
        }

        // Runs for every parsed message, so the unread state stays cleared while the screen is
        // open, and each receipt carries that message's send time.
        IMManager.getInstance().getMessageManager().clearMessagesUnreadStatus(chatTargetId, null);
        //发送已读回执
        IMManager.getInstance().getMessageManager().sendReadReceiptMessage(chatTargetId, baseBean.sendTime);
    }

    @Override
    public void onAvatarChanged() {
        chatAdapter.notifyDataSetChanged();
    }

    @Override
    public void addHistoryMessage(ChatBaseBean data, Message message, boolean isHistory) {
        // The first message added sends a read receipt stamped with the current time.
        if (lastMessageId == -1) {
            IMManager.getInstance().getMessageManager().sendReadReceiptMessage(chatTargetId, System.currentTimeMillis());
        }

        // Keeps the smallest id: ids 50 then 42 leave 42, and a later 60 still leaves 42. It
        // updates even when the bean is rejected below.
        if (message.getMessageId() < lastMessageId || lastMessageId == -1) {
            lastMessageId = message.getMessageId();
        }

        if (data == null || data.getSendUser() == null || data.getReceiveUser() == null) {
            return;
        }

        // Only messages whose sender or receiver is this target are shown.
        if (TextUtils.equals(data.getReceiveUser().getUserId(), chatTargetId) || TextUtils.equals(data.getSendUser().getUserId(), chatTargetId)) {
            ChatMessageTimeBean timeBean = null;
            // A time separator is added when the gap exceeds 5 minutes (300000 ms). History
            // compares against the previous added message, and live messages against lastSentTime.
            // For example, with live messages at minutes 0, 4 and 10, the second gets no separator
            // and the third, 6 minutes later, gets one.
            if (isHistory ? (lastMessage == null || Math.abs(message.getSentTime() - lastMessage.getSentTime()) > 5 * 60 * 1000L)
                    : (lastSentTime == 0 || Math.abs(message.getSentTime() - lastSentTime) > 5 * 60 * 1000L)) {
                timeBean = ChatMessageFactory.createTimeMessage(message.getSentTime());
            }
            // Also set for live messages, so a later history page compares against whatever was
            // added last.
            lastMessage = message;

            if (isHistory) {
                // History is prepended: the message goes to index 0 and then its separator goes
                // above it, so the separator ends up first.
                chatAdapter.getMessages().add(0, data);
                chatAdapter.notifyItemInserted(0);
                if (timeBean != null) {
                    chatAdapter.getMessages().add(0, timeBean);
                    chatAdapter.notifyItemInserted(0);
                }
            } else {
                if (timeBean != null) {
                    chatAdapter.addMessage(timeBean);
                }
                chatAdapter.addMessage(data);

                mRecyclerView.smoothScrollToPosition(chatAdapter.getItemCount());
            }

            //更新最新消息时间
            if (message.getSentTime() > lastSentTime) {
                lastSentTime = message.getSentTime();
                String time = TimeFormatter.format(lastSentTime);
                tvTime.setText(time + "");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open input panel, if hideComponent reports one; the activity only
        // goes back when nothing was closed. The return click is reported in both cases.
        if(!inputComponent.hideComponent()){
            super.onBackPressed();
        }
        StatisticsUtils.reportClick(NormalStatisticsEvent.return_click);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // On touch-down outside the edit text, the keyboard is hidden before normal dispatch.
            // Any exception is swallowed, and the event is then reported as unhandled.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                if (mPresenter.isTouchOutsideEditText(v, ev)) {
                    mPresenter.hideKeyboard(v.getWindowToken());
                }
            }
            return super.dispatchTouchEvent(ev);
        } catch (Exception ignore) {
        }
        return false;
    }

    @Override
    public void addEmoji(Emojicon emojicon) {
        // Emoji panel callbacks insert into or delete from the input field.
        EmojiconHandler.inputSystem(inputComponent.getEditText(), emojicon);
    }

    @Override
    public void delEmoji() {
        EmojiconHandler.backspace(inputComponent.getEditText());
    }

    @Override
    public void onPause() {
        // Clears unread status before the screen leaves the foreground.
        IMManager.getInstance().getMessageManager().clearMessagesUnreadStatus(chatTargetId, null);
        super.onPause();
    }

    @Override
    public void onFollowStateLoaded(boolean isFollowHidden) {
        // Only hides the button; false leaves it as it was, unlike onFollowStateChanged.
        if (isFollowHidden) {
            mTvFollow.setVisibility(View.GONE);
            mTvFollow.setEnabled(false);
        }
    }

    @Override
    public void onMessageAdded(Message message) {
        onMessageReceived(message);
    }

    @Override
    public void onFollowStateChanged(boolean isFollow) {
        if (isFollow) {
            mTvFollow.setVisibility(View.GONE);
            mTvFollow.setEnabled(false);
        } else {
            mTvFollow.setVisibility(View.VISIBLE);
            mTvFollow.setEnabled(true);
        }
    }

    /**
     * Fixed answers for the adapter: avatars count as loaded, nothing is restricted, and every
     * position is clickable.
     */
    @Override
    public boolean isAvatarLoaded() {
        return true;
    }

    @Override
    public boolean isRestricted() {
        return false;
    }

    public  void showGiftAnim(ChatBaseBean baseBean){
        // The caller must pass a ChatMessageGiftBean. The gift leaves the cache before it plays,
        // so onResume will not replay it.
        ChatMessageGiftBean bigGiftBean = (ChatMessageGiftBean) baseBean;
        ChatMessageGiftBean.GiftBean giftBean = bigGiftBean.gift;
        GiftMessageCache.getInstance().removeGift(bigGiftBean); //从缓存中移除
        ArrayList<String> giftIcons = new ArrayList<>();
        giftIcons.add(giftBean.giftIcon);
        PrivateChatActivity.this.showFragment(GiftAnimFragment.newInstance(giftIcons),"GiftAnimFragment");
    }

    @Override
    public boolean canClick(int position) {
        return true;
    }

    @Override
    public void onBlockResult(boolean success, String message) {
        if (success) {
            finish();
        } else {
            ToastUtils.show(message);
        }
    }

    @Override
    public void onDestroy() {
        AudioPlayer.getInstance().stop();
        RecorderManager.getInstance().releasePlayer();

        // Drops the delayed message 1 posted in initViews.
        mPresenter.handler.removeMessages(1);
        ChatActivity.currentChatId = "";

        ShuMei.getInstance().cancelPending();
        chatAdapter.cancelAllTimers();
        // Posts event 1006 with data false as the last step before the base class teardown.
        EventMessage event = new EventMessage<>(1006);
        event.setData(false);
        EventBus.post(event);
        super.onDestroy();
    }

    @Override
    public void registerListener(ChatMessagePresenter.ChatMessageListener callback) {
        // Adapter listeners are registered on the presenter rather than kept here.
        mPresenter.addListener(callback);
    }

    @Override
    public void bindView(ChatMessagePresenter.ChatViewCallback callback) {

    }

    @Override
    public ChatUserBean getCurrentUser() {
        return mPresenter.chatUser;
    }

    @Override
    public void onUserInfoLoaded(UserInfo response) {
        // Replaces the title with the fetched nickname.
        userName = response.getNickname();
        tvUserName.setText(userName + "");
    }

    public void openPersonalCenter() {
        PersonalCenterActivity.start(mContext, chatTargetId);
    }

    @Override
    public void onSendTextSuccess() {
        inputComponent.clearInputContent();
        inputComponent.getSendView().setEnabled(true);
    }

    @Override
    public void onSendTextFailed() {
        inputComponent.getSendView().setEnabled(true);
    }

    @Override
    public void showMessageMenu(View view, ChatBaseBean data) {
        mPresenter.showMessageMenu(this, view, data);
    }

    /*
    * 根据tag显示DialogFragment，先移除同tag的旧fragment
    * */
    public void showFragment(DialogFragment dialogFragment, String tag) {
        // Any exception during the transaction is swallowed, so the dialog then does not appear.
        try {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment != null) {
                ft.remove(fragment);
            }
            // Adding to the back stack lets a back-stack pop remove the dialog. Removing the old
            // fragment with the same tag keeps only one copy showing.
            ft.addToBackStack(null);
            dialogFragment.show(ft, tag);
        } catch (Exception e) {
        }
    }

    @OnClick({com.quatatec.getting.R.id.img_close, com.quatatec.getting.R.id.tv_follow, com.quatatec.getting.R.id.img_more, com.quatatec.getting.R.id.view_blank})
    public void onViewClicked(View view) {
        int id = view.getId();
        // img_close is checked on its own; since its id matches none of the else-if branches, it
        // only finishes. The follow button reports a click and calls the presenter's sendText with
        // the target id.
        if (id == com.quatatec.getting.R.id.img_close) {
            finish();
        }
        if (id == com.quatatec.getting.R.id.img_more) {
            showMoreMenu();
        } else if (id == com.quatatec.getting.R.id.tv_follow) {
            StatisticsUtils.reportClick(NormalStatisticsEvent.concern_click.put("other_user_id", chatTargetId));
            mPresenter.sendText(chatTargetId);
        } else if (id == com.quatatec.getting.R.id.view_blank) {
            finish();
        }
    }

    @Override
    public void recordCallback(String filePath, int duration) {
        // Recordings are sent with type "2" and their duration, while files from event 1004 use
        // "1" and 0.
        mPresenter.uploadAndSendFile(new File(filePath), "2", duration);
    }

    @Override
    public void finish() {
        super.finish();
        // Turns off the exit animation on every path that finishes the activity.
        overridePendingTransition(0, 0);
    }
}
