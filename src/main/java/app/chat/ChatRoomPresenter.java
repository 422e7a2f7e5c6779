/*
 * Drives the live-room chat panel: it joins and leaves the IM chat room for the current live,
 * turns parsed messages into list rows or side effects, and sends the viewer's own text. Entry
 * goes from enterLive or switchLive through joinLiveRoom or joinLiveRoomAfterToken to
 * onRoomEntered, which registers for messages and starts a repeating trim timer. Messages come in
 * through receiveMessage, pass through ParseMessageData and come back into messageCallback, which
 * filters them and dispatches them by type. The scroll listeners, addMessage and the new-message
 * tip all share autoScroll and unreadCount, while isLiveJoined gates the join retries. bindViews
 * must run before any room or message work, because it creates the adapter.
 */
package app.chat;

import com.quatatec.get.chatroom.view.im.ParseMessageData;
import org.greenrobot.eventbus.Subscribe;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.quatatec.get.chatroom.model.NobleWearInfo;
import com.quatatec.get.chatroom.view.im.MessageUtils;
import com.quatatec.get.live.contract.AudienceOperationContract;
import com.quatatec.get.live.liveim.messagebean.BaseBean;
import com.quatatec.get.live.liveim.messagebean.MessageADBean;
import com.quatatec.get.live.liveim.messagebean.MessageFansUpgradeBean;
import com.quatatec.get.live.liveim.messagebean.MessageGiftAnimationBean;
import com.quatatec.get.live.liveim.messagebean.MessageGiftBalloonBean;
import com.quatatec.get.live.liveim.messagebean.MessageGiftBean;
import com.quatatec.get.live.liveim.messagebean.MessageHotWordBean;
import com.quatatec.get.live.liveim.messagebean.MessageUserBean;
import com.quatatec.get.live.liveim.messagebean.MessageWelcomeBean;
import com.quatatec.get.live.liveim.messageview.MessageNobleWelcomeView;
import com.quatatec.get.live.liveim.messageview.MessageWelcomeView;
import com.quatatec.get.live.liveim.utils.ChatRoomMessageType;
import com.quatatec.get.live.liveim.view.NewMessageView;
import com.quatatec.get.live.liveim.view.ScrollLinearLayoutManager;
import com.quatatec.get.live.model.CurrentLiveInfoBean;
import com.quatatec.get.live.model.LiveHotWordsBean;
import com.quatatec.get.live.model.LiveUserCardBean;
import com.quatatec.get.live.model.RefreshBanBean;
import com.quatatec.get.live.model.UserCardEvent;

import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

public class ChatRoomPresenter implements ChatRoomContracts.ChatMessageView,
        GiftBannerManager.BannerListener,
        ParseMessageData.MessageCallback,
        ChatRoomListener {
    /**
     * True while the list should follow new rows. Scrolling up with the keyboard hidden clears it.
     * It is set again when scrolling stops on the last item, on input focus, after a send, or
     * through copy().
     */
    private boolean autoScroll = true;
    /**
     * Read each time the timer reschedules itself, so a new value takes effect from the next tick.
     */
    private int heartbeatInterval = 60000; // 定时刷新消息列表的间隔 单位是毫秒
    private boolean showEgg = false; // 用来控制 聊天信息中 彩蛋弹幕的展示

    private Context context;
    private ChatRoomConnector chatRoomConnector;
    private ParseMessageData messageDispatcher;
    private BalloonListener giftBalloonHelper;
    private ChatRoomContracts.StringCallback2 messageSender;
    private MessageWelcomeView welcomeView;
    private MessageNobleWelcomeView nobleWelcomeView;
    private MessageCallback messageCallback;
    private ChatRoomImPresenter chatManager;
    private NewMessageView newMessageTip;
    private LiveStateHelper liveStateHelper;
    private GiftBannerManager giftHistoryHelper;
    private AttentionHintManager fansHelper;
    private ChatRoomContracts.ChatRoomView chatInput;
    private ChatRoomMessageAdapter chatAdapter;
    private SendRateLimiter sendRateLimiter;

    private AudienceOperationContract.OperationListener audienceOpListener;
    private AudienceOperationContract.View audienceView;
    private ChatRoomContracts.AdClickListener adCardListener;

    /**
     * Gift beans already handled, used by MessageUtils.isRepeatMessage to detect repeats; only the
     * type 210 and 212 branches append to it.
     */
    private List<BaseBean> giftMessages;
    private CurrentLiveInfoBean liveInfo;

    /**
     * Set from attentionStatus == 1 on each join and latched to true by attentioned(), so the
     * follow cleanup runs only once per join.
     */
    private boolean isFollowed;
    /**
     * Set by enterLive and switchLive and cleared only by resetRoomState. Join callbacks and
     * retries check it, so a reset stops further rejoin attempts.
     */
    private boolean isLiveJoined;
    private RecyclerView messageList;
    /**
     * Rows added while the list was not following. The tip shows this count, and it goes back to 0
     * whenever the list returns to the bottom.
     */
    private int unreadCount;

    /**
     * Registers with EventBus right away, so destroy() must run to unregister. View fields stay
     * null until bindViews.
     */
    public ChatRoomPresenter(Context context, MessageCallback messageCallback) {
        this.context = context;
        EventBus.getDefault().register(this);
        this.chatManager = new ChatRoomImPresenter(this.context, this);
        this.sendRateLimiter = new SendRateLimiter();
        this.fansHelper = new AttentionHintManager();
        this.liveStateHelper = new LiveStateHelper();
        this.messageCallback = messageCallback;
        this.messageDispatcher = new ParseMessageData(this);
        this.giftHistoryHelper = new GiftBannerManager(this);
        this.giftMessages = new ArrayList<>();
        this.chatRoomConnector = new ChatRoomConnector();
    }

    /**
     * Wires the list and input views, creates the adapter, and installs the touch, scroll and tip
     * listeners. Any method that touches chatAdapter, messageList or chatInput depends on this
     * having run.
     */
    public void bindViews(NewMessageView newMessageTip, MessageWelcomeView welcomeView,
                          MessageNobleWelcomeView nobleWelcomeView, RecyclerView messageList,
                          ChatRoomContracts.ChatRoomView chatInput, BalloonListener giftBalloonHelper) {
        this.newMessageTip = newMessageTip;
        this.welcomeView = welcomeView;
        this.nobleWelcomeView = nobleWelcomeView;
        this.messageList = messageList;
        this.chatInput = chatInput;
        this.giftBalloonHelper = giftBalloonHelper;
        this.chatInput.setImChatContract(this);
        this.chatAdapter = new ChatRoomMessageAdapter(this.context, this);
        this.messageList.setAdapter(this.chatAdapter);
        this.messageList.setLayoutManager(new ScrollLinearLayoutManager(this.context));
        this.messageList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch on the list closes the anchor panels; returning false leaves the event
                // unconsumed, so the RecyclerView still scrolls.
                if (audienceView != null) {
                    audienceView.dismissAnchorPanels();
                }
                return false;
            }
        });
        this.messageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A negative dy is an upward scroll, and it stops auto-follow, except while the
                // keyboard is shown.
                if (dy < 0 && !chatInput.isShowkeyBoard()) {
                    autoScroll = false;
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // State 0 is idle. Once scrolling stops with the last item fully visible,
                // following resumes and the unread tip is cleared. For example, with 20 items the
                // last completely visible position must be 19, which is 20 - 1.
                if (newState == 0 && (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager
                        .getItemCount() - 1)) {
                    autoScroll = true;
                    newMessageTip.setVisibility(View.GONE);
                    unreadCount = 0;
                }

            }
        });
        this.newMessageTip.setOnClickListener((v) -> {
            onNewMessageTipClicked(newMessageTip, v);
        });
    }

    /**
     * Jumps straight to three rows from the end so the smooth scroll that follows only covers a
     * few rows. It then smooth-scrolls to the bottom 50 ms later on the main thread. With 3 or
     * fewer items the jump is skipped and only the smooth scroll runs.
     */
    private void onNewMessageTipClicked(NewMessageView newMessageTip, View v) {
        newMessageTip.setVisibility(View.GONE);
        unreadCount = 0;
        if (chatAdapter.getItemCount()>3){
            messageList.scrollToPosition(chatAdapter.getItemCount()-3);
        }
        new Handler(Looper.getMainLooper()).postDelayed(()->{
            scrollToBottomSmooth();
        },50);
    }

    private void scrollToBottomSmooth() {
        messageList.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
    }

    public void setRankMessageListener(RankMessages.MessageListener listener) {
        chatManager.setListener(listener);
    }

    public void setAudienceView(AudienceOperationContract.View audienceView) {
        this.audienceView = audienceView;
    }


    public void setShowEgg(boolean showEgg){
        this.showEgg= showEgg;
    }
    @Override
    public void updateADCard(MessageADBean content) {
        if(adCardListener!=null){
            adCardListener.onAdClick(content);
        }
    }

    /**
     * Incoming messages are parsed with the self flag false; messageCallback reads that flag as
     * isSelf.
     */
    @Override
    public void receiveMessage(io.rong.imlib.model.Message message) {
        messageDispatcher.parseMessage(message, 1, false);
    }

    @Override
    public void sendSuccess(io.rong.imlib.model.Message message) {
        // The local user's sent messages go through the same parser with the self flag true, so
        // messageCallback skips their type-1 text.
        messageDispatcher.parseMessage(message, 1, true);
    }

    @Override
    public void sendError(io.rong.imlib.model.Message message, int errorCode) {
        // Losing chat-room membership triggers a full re-entry with the current liveInfo. Other
        // failures resend only gift messages, after bumping the bean's resend count.
        if(errorCode == RongIMClient.ErrorCode.NOT_IN_CHATROOM.getValue())
            enterLive(liveInfo, true);
        else {
            BaseBean bean= MessageUtils.isGiftMessage(message);
            if (bean!=null){
                bean.addResendTime();
                MessageUtils.reSentMessage(bean);
            }
        }
    }

    @Override
    public void notInRoom() {
        enterLive(liveInfo,  true);
    }

    @Override
    public void addMessage(BaseBean message) {
        // When following, the list scrolls to the new row. Otherwise the row counts as unread: the
        // tip's number always updates, but the tip is only made visible while the keyboard is
        // hidden. For example, three rows arriving while the user is scrolled up show 3.
        chatAdapter.addMessage(message);
        if (autoScroll) {
            messageList.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
            unreadCount = 0;
        } else {
            unreadCount++;
            if (!chatInput.isShowkeyBoard()) {
                newMessageTip.setVisibility(View.VISIBLE);
            }
            newMessageTip.setNumber(unreadCount);
        }
    }

    @Override
    public void copy(boolean scrollBottom){
        autoScroll= scrollBottom;
    }

    @Override
    public void sendChatMessage(String message, boolean isBarrage) {
        // Guests are sent to the login route. Signed-in users who cannot speak or have messages
        // disabled are ignored without feedback, and sends blocked by SendRateLimiter only show a
        // toast. A send that goes out reports the text to messageSender, clears the input and
        // turns following back on.
        if(LoginSession.getCurrentUser() != null) {
            if(!this.chatManager.canSpeak || !this.chatManager.messageEnabled) return;
            if(this.sendRateLimiter.isTooFrequent()) {
                ToastUtils.show("您的操作过于频繁");
            } else {
                this.chatManager.sendChatText(message, isBarrage);
                this.messageSender.onResult(message);
                this.chatInput.clear(message);
                autoScroll= true;
            }
        } else {
            Router.navigate(this.context, "/login/LoginActivity", null, null, -1);
        }

    }

    @Override
    public void inputFocus(boolean scrollBottom){
        // When scrollBottom is set, the scroll is posted 50 ms later on the main thread. Following
        // and the unread count are reset either way.
        if(scrollBottom) {
            new Handler(Looper.getMainLooper()).postDelayed(()->{
                scrollToBottomIfMany();
            },50);
        }
        autoScroll = true;
        unreadCount = 0;
    }

    private void scrollToBottomIfMany() {
        // With 0 or 1 items there is nothing to scroll to, so nothing happens.
        if(chatAdapter.getItemCount()>1) {
            messageList.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
        }
    }
    @Override
    public void readMessage() {
        // Counts down one unread row but never goes below 1, and the tip is not hidden here; only
        // reaching the bottom clears it. For example, 3 becomes 2, while 1 stays 1.
        if(unreadCount>1) {
            unreadCount -= 1;
            newMessageTip.setNumber(unreadCount);
        }
    }

    @Override
    public void checkTextRefuse(String content) {
        // Only when MessageUtils reports that it changed a matching text row in the adapter's list
        // is the whole list refreshed and jumped to the end.
        if(MessageUtils.changeTextMessage(chatAdapter.getMessages(), content)){
            chatAdapter.notifyDataSetChanged();
            messageList.scrollToPosition(chatAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void getNobleWearSuccess(NobleWearInfo info) {
        // Stores the wear in the session before the enter message goes out with its approach
        // value; liveInfo must already be set, because continuousDay is read from it.
        UserSession.setNobleWear(info.getLevel(), info.getIcon(), info.getName());
        this.chatManager.sendEnterMessage(this.liveInfo.continuousDay, info.getApproach());
    }

    @Override
    public void attention(String anchorId) {
        if(LoginSession.getCurrentUser()!=null) {
            this.chatManager.attentionAnchor("1", LoginSession.getCurrentUser().customerId, anchorId);
        } else {
            Router.navigate(this.context, "/login/LoginActivity", null, null, -1);
        }
    }

    @Override
    public void attentioned(String anchorId) {
        // Runs its effects only for the first follow: the attention prompt rows are removed and
        // the fan hint helper is told; later calls do nothing.
        if(!this.isFollowed) {
            this.isFollowed = true;
            this.chatAdapter.removeAttentionMessages();
            this.fansHelper.onFollowed();
        }

    }

    @Override
    public void atUser(String content) {
        // Users who cannot speak get the ban tip instead; everyone else gets the input prefilled
        // with "@name " and the keyboard opened.
        if(!chatManager.canSpeak || !chatManager.messageEnabled) {
            this.showBanTip();
        } else {
            chatInput.setInputContent("@"
                    + content + " ");
            this.chatInput.showKeyborad();
        }
    }
    /**
     * Delivered on the main thread. Code 60128 with a user card does the same @-mention as atUser,
     * 60129 rejoins the room, and 60135 with a String passes a customer id to onCustomerChanged;
     * any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage event) {
        int code = event.getCode();
        Object obj = event.getData();
        if(code == 60128) {
            if(obj != null && obj instanceof LiveUserCardBean) {
                LiveUserCardBean item = (LiveUserCardBean)obj;
                if(!this.chatManager.canSpeak || !this.chatManager.messageEnabled) {
                    this.showBanTip();
                } else {
                    this.chatInput.setInputContent("@" + item.nickName + " ");
                    this.chatInput.showKeyborad();
                }
            }
        } else if(code == 60129) {
            this.rejoinRoom((String)null);
        }else if(code== 60135 && obj!=null &&obj instanceof String){
            onCustomerChanged(obj.toString());
        }
    }

    /**
     * Reacts only when the id matches the signed-in user; it then re-syncs the noble wear and
     * resets the IM presenter.
     */
    public void onCustomerChanged(String customerId) {
        String currentUserCode= LoginSession.getCustomerIdOrCode();
        if(!TextUtils.equals(currentUserCode, customerId)){
            return;
        }
        chatManager.syncNobleWear();
        chatManager.onReset();

    }

    public void rejoinRoom(String roomId) {
        // Rejoins UserSession.roomId, the room stored by the last join, passing -1 as the history
        // count. Success posts event 60000, re-registers for messages and restarts the welcome
        // ticker; failure only shows a toast.
        this.chatRoomConnector.joinRoom(UserSession.roomId, -1, new
                ChatRoomConnector.JoinCallback() {
                    @Override
                    public void onSuccess(String roomId) {
                        EventBus.post(60000, Integer.valueOf(1));
                        ChatRoomImClient.addListener(ChatRoomPresenter.this);
                        welcomeView.restartTicker();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        ToastUtils.show("进入聊天室失败，请重新进入");
                    }
                });
    }

    private void showBanTip() {
        // Does nothing before a live is entered. banState 1 names the end time and banState 2
        // reports a permanent ban.
        if(this.liveInfo != null) {
            String tip = "";
            if(this.liveInfo.banState == 1) {
                tip = "你已经被禁言到" + this.liveInfo.banEndTime;
            } else if(this.liveInfo.banState == 2) {
                tip = "你已经被永久禁言";
            }

            ToastUtils.show(tip);
        }

    }

    @Override
    public void ableSpeak(RefreshBanBean item){
        // Writes the refreshed ban into liveInfo, so later showBanTip calls use it, and passes it
        // on to the input view.
        this.liveInfo.banEndTime = item.getBanEndTime();
        this.liveInfo.banState = item.banState;
        this.chatInput.updateBanState(item.banState, item.getBanEndTime());
    }

    public void sendShareMessage() {
        this.chatManager.shareLive();
    }

    public void addHotWords(List<LiveHotWordsBean> hotWords) {
        this.chatInput.addLiveHotWords(hotWords);
    }

    public void leaveRoom() {
        // Leaves without a callback, and only when a live with a non-empty room id has been
        // entered.
        if(this.liveInfo != null && !TextUtils.isEmpty(this.liveInfo.roomId)) {
            this.chatRoomConnector.leaveRoom(this.liveInfo.roomId,
                    null);
        }

    }

    public void stopChatEngine() {
        this.chatManager.onDetach();
    }
    @Override
    public void liveUserCardDialog(String toUid, String toUserCode,  String roomId, int role) {
        // Packs the target user, customer id, room and role into a Bundle and posts it as event
        // 60123 for its subscribers.
        Bundle params = new Bundle();
        params.putString("view_user_uid", toUid);
        params.putString("view_customer_id", toUserCode);
        params.putString("room_id", roomId);
        params.putInt("login_manage_level", role);
        UserCardEvent userCardEvent = new UserCardEvent();
        userCardEvent.setDatas(params);
        EventBus.post(60123, userCardEvent);

    }

    /**
     * Ends the room session: stops receiving messages, clears the rows, cancels the pending timer
     * tick, hides hints, welcomes and the balloon, clears the session's noble wear and calls
     * destroy on the parser. Clearing isLiveJoined is what stops pending join retries.
     */
    public void resetRoomState() {
        ChatRoomImClient.removeListener(this);
        this.chatAdapter.clearMessages();
        this.heartbeatHandler.removeMessages(1);
        this.unreadCount = 0;
        this.autoScroll = true;
        this.isLiveJoined = false;
        this.newMessageTip.setVisibility(View.GONE);
        this.fansHelper.cancelHints();
        this.welcomeView.clearWelcome();
        this.nobleWelcomeView.clearWelcome();
        this.giftBalloonHelper.hideBalloon();
        UserSession.setNobleWear(0, "", "");
        this.liveStateHelper.reset();
        this.messageDispatcher.destroy();
    }

    /**
     * Adds the parser's shutDownThreadPool and the EventBus unregister that balances the
     * constructor's registration.
     */
    public void destroy() {
        resetRoomState();
        if(this.messageDispatcher != null) {
            this.messageDispatcher.shutDownThreadPool();
        }
        this.chatManager.onDetach();
        this.giftBalloonHelper.dismissGiftBalloon();
        EventBus.getDefault().unregister(this);
    }
    public void setAudienceOpListener(AudienceOperationContract.OperationListener audienceOpListener) {
        this.audienceOpListener = audienceOpListener;
    }

    public void setMessageSender(ChatRoomContracts.StringCallback2 messageSender) {
        this.messageSender = messageSender;
    }
    /**
     * Main-thread timer using what == 1. On each tick, if following, it calls trimMessages and
     * jumps to the last row; it then schedules the next tick heartbeatInterval ms later, so it
     * repeats every 60000 ms until removeMessages(1).
     */
    private Handler heartbeatHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {

            super.handleMessage(message);
            if(message.what == 1) {
                if(ChatRoomPresenter.this.autoScroll) {
                    ChatRoomPresenter.this.chatAdapter.trimMessages();
                    ChatRoomPresenter.this.messageList.scrollToPosition(ChatRoomPresenter.this.chatAdapter.getItemCount() - 1);
                }

                ChatRoomPresenter.this.heartbeatHandler.sendEmptyMessageDelayed(1, (long)ChatRoomPresenter.this.heartbeatInterval);
            }

        }
    };

    /**
     * Runs after a successful join. Entering a different room than before starts the enter
     * announcement: with an anchor customer id the noble wear is requested instead of sending at
     * once, and without one the enter message goes out with level 0 and no approach. Re-entering
     * the same room sends nothing and only restores any cached wear.
     */
    private void onRoomEntered(String previousRoomId) {
        EventBus.post(60000, Integer.valueOf(1));
        ChatRoomImClient.addListener(this);
        if (!UserSession.roomId.equals(previousRoomId)) {
            String anchorCustomerId= UserSession.getAnchorCustomerId();
            if (!TextUtils.isEmpty(anchorCustomerId)) {
                this.chatManager.requestNobleWear();
            } else {
                this.chatManager.sendEnterMessage(0, "");
            }
        } else {
            // The cache key is "getNobleWear" followed by the anchor customer id.
            NobleWearInfo info = (NobleWearInfo)CacheStore.get("getNobleWear" + UserSession.getAnchorCustomerId());
            if (info != null) {
                UserSession.setNobleWear(info.getLevel(), info.getIcon(), info.getName());
            }
        }

        // Each notice from liveInfo is handed to chatManager only when it is non-empty.
        if (!TextUtils.isEmpty(this.liveInfo.systemNotice)) {
            this.chatManager.onNoticeHidden(this.liveInfo.systemNotice);
        }
        if (!TextUtils.isEmpty(this.liveInfo.roomTopic)){
            this.chatManager.onNoticeShown(this.liveInfo.roomTopic);
        }
        this.giftBalloonHelper.getBalloonInfoData();
        this.welcomeView.restartTicker();
        // Removing the pending tick first keeps only one tick queued, however often a room is
        // entered.
        this.heartbeatHandler.removeMessages(1);
        this.heartbeatHandler.sendEmptyMessageDelayed(1, (long)this.heartbeatInterval);
    }

    /**
     * Clears every message listener before switching, so nothing reaches this presenter until
     * onRoomEntered adds it back. A different previous room is left without waiting for the
     * result. The same room is left first, and the join runs from either leave outcome, so it
     * waits for the quit to finish.
     */
    public void enterLive(CurrentLiveInfoBean info, boolean shouldOpenImmediately) {
        ChatRoomImClient.clearListeners();
        isLiveJoined = true;
        liveStateHelper.reset();
        liveInfo = info;
        UserSession.levelThreshold = info.levelThreshold;
        String previousRoomId = UserSession.roomId;
        if (!TextUtils.isEmpty(previousRoomId) && !TextUtils.equals(previousRoomId, info.roomId)) {
            chatRoomConnector.leaveRoom(previousRoomId, null);
        }
        if (TextUtils.equals(previousRoomId, info.roomId)) {
            chatRoomConnector.leaveRoom(info.roomId,
                    new ChatRoomConnector.LeaveCallback() {
                        @Override
                        public void onSuccess(String roomId) {
                            joinLiveRoom(info, shouldOpenImmediately, previousRoomId);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            joinLiveRoom(info, shouldOpenImmediately, previousRoomId);
                        }
                    });
        } else {
            joinLiveRoom(info, shouldOpenImmediately, previousRoomId);
        }
    }

    private void joinLiveRoom(CurrentLiveInfoBean info, boolean shouldOpenImmediately,
                              String previousRoomId) {
        // Hands liveStateHelper the live's timestamp minus 2000 and whether the room is unchanged;
        // messageCallback later asks it isValidMessage with each message's sent time.
        liveStateHelper.prepare(info.timestamp - 2000, previousRoomId.equals(info.roomId));
        // shouldOpenImmediately passes -1 as the history count; otherwise 50 is passed.
        int timeout = shouldOpenImmediately ? -1 : 50;
        UserSession.roomId = info.roomId;
        chatManager.setCurrentLive(info);
        chatManager.updateUserInfo(info.loginManageLevel, info.anchorLevel);
        chatInput.updateBanState(info.banState, info.banEndTime);
        // liveInfo here is already info, because enterLive assigned it before calling.
        isFollowed = liveInfo.attentionStatus == 1;
        chatRoomConnector.joinRoom(info.roomId, timeout,
                new ChatRoomConnector.JoinCallback() {
                    @Override
                    public void onSuccess(String roomId) {
                        // If the live was reset while the join was in flight, the room just joined
                        // is left again instead of being entered.
                        if (isLiveJoined) {
                            if (!shouldOpenImmediately) {
                                fansHelper.setAttentionDisabled(liveInfo.attentionStatus == 1);
                            }
                            onRoomEntered(previousRoomId);
                        } else {
                            chatRoomConnector.leaveRoom(info.roomId, null);
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        // While still joined, a failed join reconnects IM and re-runs enterLive 2
                        // s later with shouldOpenImmediately false, so the retries pass 50. This
                        // repeats until a join succeeds or resetRoomState clears isLiveJoined.
                        if (isLiveJoined) {
                            RongTokenManager.getInstance().connectIm();
                            new Handler(Looper.getMainLooper()).postDelayed(()->{
                                  retryJoin(info);
                            },2000);
                        }
                    }

                    private void retryJoin(CurrentLiveInfoBean info) {
                        if (isLiveJoined) {
                            enterLive(info, false);
                        }
                    }


                });
    }

    /**
     * Like enterLive, but it reconnects with the live's own token before joining. It also clears
     * chatManager.canSpeak, so sendChatMessage ignores input until something sets it again.
     */
    public void switchLive(CurrentLiveInfoBean info) {
        isLiveJoined = true;
        ChatRoomImClient.clearListeners();

        liveStateHelper.reset();
        liveInfo = info;
        chatManager.canSpeak = false;
        String previousRoomId = UserSession.roomId;
        if (!TextUtils.isEmpty(previousRoomId) && !TextUtils.equals(previousRoomId, info.roomId)) {
            chatRoomConnector.leaveRoom(previousRoomId, null);
        }
        if (TextUtils.equals(previousRoomId, info.roomId)) {
            chatRoomConnector.leaveRoom(info.roomId, new ChatRoomConnector.LeaveCallback() {
                @Override
                public void onSuccess(String roomId) {
                    joinLiveRoomAfterToken(info, previousRoomId);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    joinLiveRoomAfterToken(info, previousRoomId);
                }
            });
        } else {
            joinLiveRoomAfterToken(info, previousRoomId);
        }
    }

    /**
     * Clears the session's current user, then connects with info.rongYunToken. After the connect
     * succeeds it joins with history count 50 and installs the receive listener right after
     * issuing the join, without waiting for the join's result. A failed join retries switchLive
     * after 3 s and a failed connect after 5 s, each only while isLiveJoined.
     */
    private void joinLiveRoomAfterToken(CurrentLiveInfoBean info, String previousRoomId) {
        UserSession.roomId = info.roomId;
        chatManager.setCurrentLive(info);
        UserSession.levelThreshold = info.levelThreshold;
        UserSession.setCurrentUser((MessageUserBean) null);
        liveStateHelper.prepare(info.timestamp - 2000, previousRoomId.equals(info.roomId));
        chatRoomConnector.connect(info.rongYunToken, new ChatRoomConnector.ConnectCallback() {
            @Override
            public void onSuccess() {
                chatRoomConnector.joinRoom(info.roomId, 50, new ChatRoomConnector.JoinCallback() {
                    @Override
                    public void onSuccess(String roomId) {
                        fansHelper.setAttentionDisabled(false);
                        onRoomEntered(previousRoomId);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        if (isLiveJoined) {
                            new Handler(Looper.getMainLooper()).postDelayed(() -> retryJoin(info), 3000);
                        }
                    }

                    private void retryJoin(CurrentLiveInfoBean info) {
                        if (isLiveJoined) {
                            switchLive(info);
                        }
                    }
                });
                chatRoomConnector.setReceiveListener();
            }

            @Override
            public void onError() {
                if (isLiveJoined) {
                    Observable.timer(5, TimeUnit.SECONDS).subscribe(l -> retry(info, l));
                }
            }

            private void retry(CurrentLiveInfoBean info, Long aLong) {
                if (isLiveJoined) {
                    switchLive(info);
                }
            }
        });
    }
    /**
     * Entry point for every parsed message. A message is dropped unless a bean was parsed, a live
     * is set, the message targets the current room, and liveStateHelper accepts its sent time.
     * Gift types are checked against giftMessages, and a new gift is cloned and passed to
     * messageCallback before the type branches run. Every message that passes the first check also
     * reaches chatManager.dispatchMessage at the end, whichever branch handled it.
     */
    @Override
    public void messageCallback(ParseMessageData.MessageCallbackData received) {
        BaseBean bean = received.baseBean;
        io.rong.imlib.model.Message message = received.message;
        boolean isSend = received.isSelf;
        if (bean == null || this.liveInfo == null || !TextUtils.equals(message.getTargetId
                (), this.liveInfo.roomId) || !liveStateHelper.isValidMessage(bean, message.getSentTime())) {
            return;
        }
        boolean isRepeatedMessage = false;
        int type = bean.getType();
        if (MessageUtils.isGiftMessage(type)){
            isRepeatedMessage = MessageUtils.isRepeatMessage(giftMessages, bean);
            // A type 210 gift with no sender counts as a repeat, which keeps it out of the
            // callback and the gift history.
            if (type==210&&bean.getSendUser()==null){
                isRepeatedMessage= true;
            }
            if(!isRepeatedMessage){
                BaseBean beanClone= MessageUtils.cloneMessage(bean);
               if(beanClone!=null) {
                   messageCallback.callback(type, beanClone);
               }
            }
        }
        // Other users' plain text (type 1) is shown; the local user's own copy of it is not.
        if (type == 1 && !isSend) {
            addMessage(bean);
        }else if(type== ChatRoomMessageType.EGG.getType()){
            //彩蛋
            if(showEgg) {
                addMessage(bean);
            }
        }else if(this.chatManager.isChatMessageType(type)) {
            addMessage(bean);
        } else if(type == ChatRoomMessageType.ENTER_TYPE.getType()) {
            // Every entry updates the welcome bar. Senders with a uid and a noble level of 5 or
            // more are also queued for the noble welcome.
            this.welcomeView.setContent((MessageWelcomeBean)bean);
            if(((MessageWelcomeBean)bean).getSendUser() != null &&
                    !TextUtils.isEmpty((( MessageWelcomeBean)bean).getSendUser().getUid()) &&
                    ((MessageWelcomeBean)bean).getSendUser().getNobleLevel() >= 5) {
                this.nobleWelcomeView.enqueueWelcome((MessageWelcomeBean)bean, "直播间");
            }

            EventBus.post(60101, bean);
        } else if(type == 106) {
            this.addHotWords(((MessageHotWordBean)bean).getHotWordList());
        } else if(type == 204) {//   定义气球礼物消息
            MessageGiftBalloonBean giftBalloonItem = (MessageGiftBalloonBean)bean;
            // The balloon state is always updated, but a row is added only for a successful
            // balloon that has an icon.
            this.giftBalloonHelper.updateGiftBalloon(giftBalloonItem);
            if(giftBalloonItem.success &&
                    !TextUtils.isEmpty(giftBalloonItem.giftIcon)) {
                this.addMessage(giftBalloonItem);
            }
        } else if(type == 108) {
            // Removes the notice and topic rows, then reloads the live info for the current room;
            // audienceOpListener must be set.
            this.chatAdapter.removeMessagesOfTypes(ChatRoomMessageType.SYSTEMNOTICE_TYPE.getType(),
                    ChatRoomMessageType.LOCAL_TOPIC_TYPE.getType(), ChatRoomMessageType.SERVICE_TOPIC.getType(),
                    ChatRoomMessageType.SERVICE_SYSTEM.getType());
            this.audienceOpListener.loadCurrentLiveInfo(UserSession.roomId, true);
        } else if(type == 210) {
            if (!isRepeatedMessage) {
                MessageGiftBean giftItem = (MessageGiftBean) bean;
                // Only gifts with a sender reach the fan hint, giftMessages and the gift history.
                if (giftItem.getSendUser() != null) {
                    MessageGiftAnimationBean giftMsgVO= giftItem.getGiftMsgVO();
                    if (giftMsgVO!=null&& giftMsgVO.receiveNickName!=null) {
                        this.fansHelper.onSendGift(giftMsgVO.receiveNickName, giftItem.sendUser.getUid());
                    }
                    this.giftMessages.add(bean);
                    this.giftHistoryHelper.dispatch(bean);
                }
            }
        } else if(type == 212){
            if (!isRepeatedMessage) {
                MessageGiftBean giftItem = (MessageGiftBean) bean;
                // Only gifts sent by the anchor are handled here; sendUser must be non-null,
                // because it is read without a check.
                if (TextUtils.equals(giftItem.sendUser.getCustomerId(), UserSession.getAnchorCustomerId())) {
                    MessageGiftAnimationBean giftMsgVO = giftItem.getGiftMsgVO();
                    if (giftMsgVO != null && giftMsgVO.receiveNickName != null) {
                        this.fansHelper.onSendGift(giftMsgVO.receiveNickName, giftItem.sendUser.getUid());
                    }
                    this.giftMessages.add(bean);
                    this.giftHistoryHelper.dispatch(bean);
                }
            }
        } else if(type == 203) {
            if (!isRepeatedMessage) {
                MessageGiftAnimationBean giftItem = (MessageGiftAnimationBean) bean;
                this.fansHelper.onSendGift(giftItem.receiveNickName, giftItem.sendUser.getUid());
                this.addMessage(giftItem);
            }
        } else if(type == 27) {
            this.audienceOpListener.joinMediaRoom();
        } else if(type == 330) {
            MessageFansUpgradeBean fansItem = (MessageFansUpgradeBean) bean;
            this.addMessage(fansItem);
            // The fans-upgrade row is always shown; the audience view is told only when the
            // upgrade belongs to the signed-in user.
            if (TextUtils.equals(fansItem.getCustomerId(), LoginSession.getCustomerIdOrCode())) {
                this.audienceView.onFansUpgrade(fansItem);
            }
        } else if(type == 240){
            // Repeats are filtered out only if MessageUtils counts type 240 as a gift; otherwise
            // isRepeatedMessage stays false and the bean is always dispatched.
            if (!isRepeatedMessage) {
                this.giftHistoryHelper.dispatch(bean);
            }
        } else if(type == 235) {
            addMessage(bean);
        } else if(type == 403) {
            addMessage(bean);
        } else {
            // Types not handled above go to chatManager.handleMessage.
            this.chatManager.handleMessage(type, bean);
        }
        this.chatManager.dispatchMessage(type, bean);
    }


    private void enqueueMessage(BaseBean message) {
        this.addMessage(message);
    }

    @Override
    public void onGiftEvent(BaseBean giftItem) {
        // A gift banner event first loads the gift icon; the row is added only when GiftIconLoader
        // calls back.
        new GiftIconLoader(context,
                giftItem, (message, icon) -> {
            this.enqueueMessage(message);
        });
    }

    @Override
    public void giftHistoryMessage(BaseBean giftInfo) {
        this.giftHistoryHelper.dispatch(giftInfo);
    }

}
