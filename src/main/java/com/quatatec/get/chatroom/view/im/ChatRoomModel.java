package com.quatatec.get.chatroom.view.im;

import app.chat.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.quatatec.get.chatroom.contact.HeadViewMessage;
import com.quatatec.get.chatroom.contact.RoomMessageContract;
import com.quatatec.get.chatroom.model.CRBean;
import com.quatatec.get.chatroom.model.CRMicListBean;
import com.quatatec.get.chatroom.model.CRRankInfoBean;
import com.quatatec.get.chatroom.model.NobleWearInfo;
import com.quatatec.get.chatroom.view.im.model.MessageAnchorMicBean;
import com.quatatec.get.chatroom.view.im.model.MessageCardImgBean;
import com.quatatec.get.chatroom.view.im.model.MessageClearHeadStyleBean;
import com.quatatec.get.chatroom.view.im.model.MessageCourseRankBean;
import com.quatatec.get.chatroom.view.im.model.MessageEffectsBean;
import com.quatatec.get.chatroom.view.im.model.MessageMicListBean;
import com.quatatec.get.chatroom.view.im.model.MessageUpdateRoomBean;
import com.quatatec.get.chatroom.view.im.model.MessageUserMicBean;
import com.quatatec.get.live.liveim.messagebean.BaseBean;
import com.quatatec.get.live.liveim.messagebean.ChatRoomMessageGiftBean;
import com.quatatec.get.live.liveim.messagebean.MessageADBean;
import com.quatatec.get.live.liveim.messagebean.MessageAdminBean;
import com.quatatec.get.live.liveim.messagebean.MessageChooseUserBean;
import com.quatatec.get.live.liveim.messagebean.MessageFansUpgradeBean;
import com.quatatec.get.live.liveim.messagebean.MessageHotWordBean;
import com.quatatec.get.live.liveim.messagebean.MessageKickOutBean;
import com.quatatec.get.live.liveim.messagebean.MessageKickOutMicListBean;
import com.quatatec.get.live.liveim.messagebean.MessageLikeValueBean;
import com.quatatec.get.live.liveim.messagebean.MessageLoveInfoBean;
import com.quatatec.get.live.liveim.messagebean.MessageRoomHotBean;
import com.quatatec.get.live.liveim.messagebean.MessageShutupBean;
import com.quatatec.get.live.liveim.messagebean.MessageSwitchRoomTypeBean;
import com.quatatec.get.live.liveim.messagebean.MessageSystamKickOutBean;
import com.quatatec.get.live.liveim.messagebean.MessageUpdateRoomBgBean;
import com.quatatec.get.live.liveim.messagebean.MessageUserBean;
import com.quatatec.get.live.liveim.messagebean.MessageUserMateBean;
import com.quatatec.get.live.liveim.messagebean.MessageVoiceNumberBean;
import com.quatatec.get.live.liveim.messagebean.MessageWelcomeBean;
import com.quatatec.get.live.liveim.messageview.MessageNobleWelcomeView;
import com.quatatec.get.live.liveim.utils.ChatRoomMessageType;
import com.quatatec.get.live.liveim.view.NewMessageView;
import com.quatatec.get.live.liveim.view.ScrollLinearLayoutManager;
import com.quatatec.get.live.model.ChatRoomReceiverBean;
import com.quatatec.get.live.model.LiveHotWordsBean;
import com.quatatec.get.live.model.LiveUserCardBean;
import com.quatatec.get.live.model.RefreshBanBean;
import com.quatatec.get.live.model.UserCardEvent;
import com.quatatec.get.live.model.YAMIUser;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import app.chat.CacheStore;
import app.chat.EventMessage;
import app.chat.Router;
import app.chat.ToastUtils;
import app.chat.MessageCallback;
import app.chat.ChatRoomConnector;
import app.chat.ChatRoomMessageAdapter;
import app.chat.ChatRoomContracts;
import app.chat.ChatRoomImClient;
import app.chat.LiveStateHelper;
import app.chat.UserSession;
import app.chat.SendRateLimiter;
import app.chat.GiftIconLoader;
import app.chat.ChatRoomMessageSender;
import app.chat.ChatRoomListener;
import app.chat.LoginSession;

public class ChatRoomModel implements GiftMessageCount.GiftMessageCountCallback, ParseMessageData.MessageCallback, ChatRoomContracts.BanSpeakView, ChatRoomListener {

    private Context mContext;
    private ChatModelPresenter mPresenter;
    private boolean isAutoScroll = true;
    private NewMessageView mNewMessageNumber;
    private RecyclerView mRvMessageView;
    private int unReadNum;
    private ChatRoomMessageAdapter chatRoomAdapter;
    private SendRateLimiter interceptInput;
    private ChatRoomContracts.SpeakView mLiveInputView;
    private boolean misAttention;
    ChatRoomConnector mRongYunKit;
    private UserEnterMessageHanlder mUserEnterMessageHanlder;
    private LiveStateHelper mHistoryMessage;
    private MessageCallback mGiftMessageHandler;
    private ParseMessageData mParseMessageData;
    private GiftMessageCount mGiftMessageCount;
    private CRBean mCRBean;
    boolean isInRoom;
    private HeadViewMessage mHeadViewMessage;
    RoomMessageContract mRoomMessageContract;
    private MessageNobleWelcomeView mNobleWelcomeView;
    private ChatRoomContracts.AdClickListener mAdCard;
    private ChatRoomContracts.StringCallback2 mWordCallback;
    private boolean mScreenSpeak = true;//公屏聊天

    //60秒清屏
    private int clearTime = 60000;
    private List<BaseBean> giftList;
    private boolean mIsShowEggMessage = false;

    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {

                case 1:

                    if (isAutoScroll) {
                        chatRoomAdapter.trimMessages();
                        mRvMessageView.scrollToPosition(chatRoomAdapter.getItemCount() - 1);
                    }
                    mHandler.sendEmptyMessageDelayed(1, clearTime); // 60秒后再次发
                    break;
            }
        }
    };

    public ChatRoomModel(Context context, MessageCallback mGiftMessageHandler) {

        mContext = context;
        EventBus.getDefault().register(this);
        mPresenter = new ChatModelPresenter(this);
        interceptInput = new SendRateLimiter();
        mHistoryMessage = new LiveStateHelper();
        this.mGiftMessageHandler = mGiftMessageHandler;
        mParseMessageData = new ParseMessageData(this);
        mGiftMessageCount = new GiftMessageCount(this);
        giftList = new ArrayList<>();
        mRongYunKit = new ChatRoomConnector();
    }

    public void setView(NewMessageView view, RecyclerView recyclerView, ChatRoomContracts.SpeakView speakView, MessageNobleWelcomeView noblewelcomeView) {

        mNewMessageNumber = view;
        mRvMessageView = recyclerView;
        if (recyclerView != null) {
            SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
            animator.setSupportsChangeAnimations(false);
        }
        mLiveInputView = speakView;
        mNobleWelcomeView = noblewelcomeView;
        mLiveInputView.setImChatContract(this);

        chatRoomAdapter = new ChatRoomMessageAdapter(mContext, this);
        mRvMessageView.setAdapter(chatRoomAdapter);
        mRvMessageView.setLayoutManager(new ScrollLinearLayoutManager(mContext));
        mRvMessageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mRoomMessageContract != null) {
                    mRoomMessageContract.onActionDown();
                }
                return false;
            }
        });
        mRvMessageView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            //当mRvMessageView即RecyclerView发生滚动改变的时候调用
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //dy参数是指每次竖直滚动的偏移量
                //dy<0时的时候，representing a fling or scroll to the top.（最后一条完全显示后继续上滑可以触发）
                //当往上推动聊天区域时，关闭自动滚动
                if (dy < 0 && !mLiveInputView.isShowkeyBoard()) {
                    isAutoScroll = false;
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager linearLayoutManager =
                        (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && linearLayoutManager.findLastCompletelyVisibleItemPosition()
                        == linearLayoutManager.getItemCount() - 1) {
                    isAutoScroll = true;
                    mNewMessageNumber.setVisibility(View.GONE);
                    unReadNum = 0;
                }
            }
        });

        mNewMessageNumber.setOnClickListener(v -> {

            mNewMessageNumber.setVisibility(View.GONE);
            unReadNum = 0;
            if (chatRoomAdapter.getItemCount() > 3) {
                mRvMessageView.scrollToPosition(chatRoomAdapter.getItemCount() - 3);
            }
            new Handler(Looper.getMainLooper()).postDelayed(() -> mRvMessageView.smoothScrollToPosition(chatRoomAdapter.getItemCount() - 1), 50);
        });
    }

    public void setRoomMessageContract(RoomMessageContract contract) {

        mRoomMessageContract = contract;
    }

    public void setmMicMessage(HeadViewMessage headViewMessage) {

        mHeadViewMessage = headViewMessage;
    }

    public void setShowEggMessage(boolean isShow) {

        mIsShowEggMessage = isShow;
    }

    /**
     * 直聊聊的聊天室等级变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventNobleLevelChange(EventMessage event) {

        if (event == null) {
            return;
        }
        if (event.getCode() == 60135 && event.getData() instanceof String) {
            String customerId = (String) event.getData();
            if (TextUtils.equals(LoginSession.getCustomerId(), customerId)) {
                mPresenter.updateNobleWear();
                mPresenter.getCustomerCenter();
            }
        }
    }

    public void setADCardContract(ChatRoomContracts.AdClickListener contract) {
        mAdCard = contract;
    }

    @Override
    public void updateADCard(MessageADBean card) {
        mAdCard.onAdClick(card);
    }

    @Override
    public void checkTextRefuse(String content) {

        if (MessageUtils.changeTextMessage(chatRoomAdapter.getMessages(), content)) {
            chatRoomAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getNobleWearSuccess(NobleWearInfo wearInfo) {

        UserSession.setNobleWear(wearInfo.getLevel(), wearInfo.getIcon(), wearInfo.getName());
        mPresenter.sendJoinChatRoomMessage2(mCRBean.continuousDay, wearInfo.getApproach());
    }

    @Override
    public void receiveMessage(io.rong.imlib.model.Message message) {

        mParseMessageData.parseMessage(message, 2, false);
    }

    @Override
    public void sendSuccess(io.rong.imlib.model.Message message) {

        mParseMessageData.parseMessage(message, 2, true);
    }

    @Override
    public void sendError(io.rong.imlib.model.Message message, int ErrorCode) {

        if (ErrorCode == RongIMClient.ErrorCode.NOT_IN_CHATROOM.getValue()) {
            joinChatRoom(mCRBean, true);
        } else {
            BaseBean bean = MessageUtils.isAnchorMicMessage(message);
            if (bean == null) {
                bean = MessageUtils.isGiftMessage(message);
            }
            if (bean != null) {
                bean.addResendTime();
                MessageUtils.reSentMessage(bean);
            }
        }
    }

    @Override
    public void notInRoom() {//断开连接

        joinChatRoom(mCRBean, true);
    }

    @Override
    public void addMessage(BaseBean bean) {
        chatRoomAdapter.addMessage(bean);
        if (isAutoScroll) {
            mRvMessageView.smoothScrollToPosition(chatRoomAdapter.getItemCount() - 1);
            if (unReadNum > 0) {
                unReadNum = 0;
            }
        } else {
            unReadNum++;
            if (!mLiveInputView.isShowkeyBoard()) {
                mNewMessageNumber.setVisibility(View.VISIBLE);
            }
            mNewMessageNumber.setNumber(unReadNum);
        }
    }

    @Override
    public void copy(boolean currentBagDailongNotShow) {
        this.isAutoScroll = currentBagDailongNotShow;
    }

    @Override
    public void sendChatMessage(final String content, final boolean isSendGift) {

        if (LoginSession.getCurrentUser() == null) {

            Router.navigate(mContext, "/login/LoginActivity", null, null, -1);
            return;
        }
        if (!mPresenter.mAbleSpeak || !mPresenter.mAllAbleSpeak || !mScreenSpeak) {
            banSpeakToast();
        } else {
            if (interceptInput.isTooFrequent()) {
                ToastUtils.show("您的操作过于频繁");
            } else {

                mPresenter.sendTextMessage(content, isSendGift);
                //发送敏感词.
                mWordCallback.onResult(content);
                mLiveInputView.clear(content);
                isAutoScroll = true;
            }
        }
    }

    public void chat() {

    }

    @Override
    public void atUser(String content) {//@成员

        if (!mPresenter.mAbleSpeak || !mPresenter.mAllAbleSpeak || !mScreenSpeak) {
            banSpeakToast();
        } else {
            mLiveInputView.setInputContent("@" + content + " ");
            mLiveInputView.showKeyborad();
        }
    }

    /**
     * 根据chatState设置发言状态
     * @param chatState
     */
    private void setScreenSpeak(int chatState) {

        mScreenSpeak = chatState == 0;
        mCRBean.chatState = chatState;
        List<String> micList = mHeadViewMessage.getCRMicList();
        String customerId = UserSession.getCurrentUser().getCustomerId();
        int identity = UserSession.getCurrentUser().getIdentity();
        for (String micUserId : micList) {
            if (TextUtils.equals(customerId, micUserId)) {
                mScreenSpeak = true;
            }
        }
        if (TextUtils.equals(customerId, mCRBean.customerId)) {
            mScreenSpeak = true;
        }
        if (identity == 9 || identity == 1) {
            mScreenSpeak = true;
        }
        mLiveInputView.ableSpeak(mScreenSpeak && mCRBean.banState == 0, "");
    }

    /**
     * 根据chatState设置发言状态
     * @param list
     */
    public void setCRMicList(List<CRMicListBean> list) {

        mScreenSpeak = mCRBean.chatState == 0;
        if (mCRBean.chatState == 1) {
            boolean isCrMic = false;
            String customerId = UserSession.getCurrentUser().getCustomerId();
            int identity = UserSession.getCurrentUser().getIdentity();
            for (CRMicListBean bean : list) {
                if (bean != null && TextUtils.equals(customerId, bean.customerId)) {
                    isCrMic = true;
                }
            }
            if (TextUtils.equals(customerId, mCRBean.customerId)) {
                isCrMic = true;
            }
            mScreenSpeak = identity == 9 || identity == 1 || isCrMic;
        }
        mLiveInputView.ableSpeak(mScreenSpeak && mCRBean.banState == 0, "");
    }

    @Override
    public void inputFocus(boolean hasFocus) {

        if (!hasFocus) {
            mRvMessageView.scrollToPosition(chatRoomAdapter.getItemCount() - 1);
        }
        isAutoScroll = true;
        unReadNum = 0;
    }

    public void showInputBg(boolean hasFocus) {
        mNewMessageNumber.setVisibility(View.GONE);
    }

    @Override
    public void readMessage() {

        if (unReadNum > 1) {
            unReadNum--;
            mNewMessageNumber.setNumber(unReadNum);
        }
    }

    @Override
    public void attention(String content) {

    }

    @Override
    public void attentioned(String content) {

        if (!misAttention) {

            misAttention = true;
            MessageUtils.sendAttentionedMessage();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void atUserOfCard(EventMessage event) {
        if (event == null) {
            return;
        }
        int code = event.getCode();
        if (code == 60128 && event.getData() instanceof LiveUserCardBean) {
            LiveUserCardBean bean = (LiveUserCardBean) event.getData();
            if (!mPresenter.mAbleSpeak || !mPresenter.mAllAbleSpeak) {
                banSpeakToast();
            } else {
                mLiveInputView.setInputContent("@" + bean.nickName + " ");
                mLiveInputView.showKeyborad();
            }
        }
    }


    @Override
    public void banSpeakToast() {//弹出禁言提示

        if (mCRBean != null) {
            String message = "";
            if (!mScreenSpeak) {
                message = "管理员已关闭公屏聊天";
            } else if (mCRBean.banState == 1) {
                message = "你已经被禁言到" + mCRBean.banEndTime;
            } else if (mCRBean.banState == 2) {
                message = "你已经被永久禁言";
            }
            ToastUtils.show(message);
        }
    }

    @Override
    public void ableSpeak(RefreshBanBean bean) {//更新公屏状态

        mCRBean.banEndTime = bean.getBanEndTime();
        mCRBean.banState = bean.banState;
        setScreenSpeak(mCRBean.chatState);
    }

    /**
     * 热词使用方法：当直播间产生新的热词内容时新增此方法的调用，并把热词内容传递进来即可
     *
     * @param list 热词内容list
     */
    public void addLiveHotWords(List<LiveHotWordsBean> list) {

        mLiveInputView.addLiveHotWords(list);
    }

    /**
     * 离开群聊.
     */
    public void quitChatRoom() {

        if (mCRBean != null && !TextUtils.isEmpty(mCRBean.roomId)) {

            mRongYunKit.leaveRoom(mCRBean.roomId, null);
        }
    }

    public void shareChatRoomSucceed() {

        mPresenter.sendShareMessage();
    }

    @Override
    public void liveUserCardDialog(String uid, String customerId, String roomId, int isManager) {

        Bundle mBundle = new Bundle();
        mBundle.putString("view_user_uid", uid);
        mBundle.putString("view_customer_id", customerId);
        mBundle.putString("room_id", roomId);
        mBundle.putInt("login_manage_level", isManager);
        UserCardEvent event = new UserCardEvent();
        event.setDatas(mBundle);
        EventBus.post(458784, event);
    }

    /**
     * IM连接成功后重新加入当前房间
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void connectCuccess(EventMessage event) {
        if (event == null) {
            return;
        }
        if (event.getCode() == 60129) {
            mRongYunKit.joinRoom(UserSession.roomId, -1, new ChatRoomConnector.JoinCallback() {
                @Override
                public void onSuccess(String roomId) {
                    EventBus.post(60000, 1);
                    ChatRoomImClient.addListener(ChatRoomModel.this);
                }

                @Override
                public void onError(RongIMClient.ErrorCode failure) {
                    ToastUtils.show("进入聊天室失败，请重新进入");
                }
            });
        }
    }

    public void release() {

        ChatRoomImClient.removeListener(this);
        mHandler.removeMessages(1);
        chatRoomAdapter.clearMessages();
        unReadNum = 0;
        isAutoScroll = true;
        isInRoom = false;
        mNewMessageNumber.setVisibility(View.GONE);
        mNobleWelcomeView.clearWelcome();
        // 清空数据
        UserSession.topRankCustomerId = "";
        UserSession.setMedal("", "");
        mHistoryMessage.reset();
        if(mUserEnterMessageHanlder != null){
            mUserEnterMessageHanlder.clear();
        }
        mParseMessageData.destroy();
    }

    public void destroy() {
        release();
        if (mParseMessageData != null) {
            mParseMessageData.shutDownThreadPool();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * 设置敏感词发言的回调
     * @param callback
     */
    public void setWordCallback(ChatRoomContracts.StringCallback2 callback){

        mWordCallback = callback;
    }


    final void sendJoinChatRoomMessage(String roomId) {
        EventBus.post(60000, 1);
        mUserEnterMessageHanlder = new UserEnterMessageHanlder(roomId);
        ChatRoomImClient.addListener(this);
        if (!UserSession.roomId.equals(roomId)) {
            if (!TextUtils.isEmpty(LoginSession.getCustomerId())) {
                // 具体在 getNobleWearSuccess 中处理进房的提示话术
                mPresenter.getNobleWear();
            } else {
                mPresenter.sendJoinChatRoomMessage2(0, "");
            }
        } else {
            //重新连接获取当前用户等级信息
            NobleWearInfo wearInfo = (NobleWearInfo) CacheStore.get("getNobleWear" + LoginSession.getCustomerId());
            if (wearInfo != null) {
                UserSession.setNobleWear(wearInfo.getLevel(), wearInfo.getIcon(), wearInfo.getName());
            }
        }
        if (!TextUtils.isEmpty(mCRBean.systemNotice)) {
            mPresenter.sendSystemNotice(mCRBean.systemNotice);
        }
        if (!TextUtils.isEmpty(mCRBean.roomNotice)) {
            mPresenter.sendSystemTopic(mCRBean.roomNotice, false);
        }
        mPresenter.mAbleSpeak = mCRBean.banState == 0;

        setScreenSpeak(mCRBean.chatState);
        mHandler.removeMessages(1);
        mHandler.sendEmptyMessageDelayed(1, clearTime);

    }

    final int getDefMessageCount(String roomId) {
        return UserSession.roomId.equals(roomId) ? -1 : 50;
    }

    public void joinChatRoom(final CRBean bean, final boolean reConnect) {

        if (bean == null) {
            return;
        }
        isInRoom = true;
        mCRBean = bean;
        mPresenter.chatTypeId = bean.chatTypeId;
        UserSession.levelThreshold = bean.levelThreshold;
        if (LoginSession.getLevel() > 3) {
            UserSession.setHighLevelFlag(1);
        } else {
            UserSession.setHighLevelFlag(0);
        }
        final String lastRooId = UserSession.roomId;
        misAttention = bean.attentionStatus == 1;
        if (!TextUtils.isEmpty(lastRooId) && !TextUtils.equals(lastRooId, bean.roomId)) {//走了，退群了

            mRongYunKit.leaveRoom(lastRooId, null);
        }
        if (TextUtils.equals(lastRooId, bean.roomId)) {//下一个群就是上一个群

            mRongYunKit.leaveRoom(bean.roomId, new ChatRoomConnector.LeaveCallback() {
                @Override
                public void onSuccess(String roomId) {

                    joinRoom(bean, reConnect, lastRooId);
                }

                @Override
                public void onError(RongIMClient.ErrorCode failure) {
                    joinRoom(bean, reConnect, lastRooId);
                }
            });
        } else {
            joinRoom(bean, reConnect, lastRooId);
        }
    }

    private void joinRoom(final CRBean bean, final boolean needClear, final String lastRooId) {

        mHistoryMessage.prepare(bean.timestamp - 1000, lastRooId.equals(bean.roomId));//请求历史消息
        int defMessageCount = needClear ? -1 : 50;

        UserSession.roomId = bean.roomId; //整个APP内用户只能有1个房间.//切换房间刷新用户等级信息
        mPresenter.updateUserInfo(bean.loginManageLevel, bean.customerLevel);
        mRongYunKit.joinRoom(bean.roomId, defMessageCount, new ChatRoomJoinCallback(this, lastRooId, bean));
    }

    public void touristJoinChatRoom(final CRBean bean) {

        mCRBean = bean;
        mPresenter.chatTypeId = bean.chatTypeId;
        mPresenter.mAbleSpeak = false;
        mScreenSpeak = false;
        isInRoom = true;
        final String lastRooId = UserSession.roomId;
        if (!TextUtils.isEmpty(lastRooId) && !TextUtils.equals(lastRooId, bean.roomId)) {

            mRongYunKit.leaveRoom(lastRooId, null);
        }
        if (TextUtils.equals(lastRooId, bean.roomId)) {
            mRongYunKit.leaveRoom(bean.roomId, new ChatRoomConnector.LeaveCallback() {
                @Override
                public void onSuccess(String roomId) {
                    touristJoinChatRoom(bean, lastRooId);
                }

                @Override
                public void onError(RongIMClient.ErrorCode failure) {
                    touristJoinChatRoom(bean, lastRooId);
                }
            });
        } else {
            touristJoinChatRoom(bean, lastRooId);
        }
    }

    private void touristJoinChatRoom(final CRBean bean, final String lastRooId) {

        UserSession.roomId = bean.roomId;
        UserSession.levelThreshold = bean.levelThreshold;
        UserSession.setCurrentUser((MessageUserBean) null);
        mHistoryMessage.prepare(bean.timestamp - 1000, lastRooId.equals(bean.roomId));//请求历史消息
        //游客登录.
        mRongYunKit.connect(bean.rongYunToken, new ChatRoomConnectCallback(this, lastRooId, bean));
    }

    @Override
    public void messageCallback(ParseMessageData.MessageCallbackData data) {

        BaseBean baseBean = data.baseBean;
        io.rong.imlib.model.Message message = data.message;
        boolean isSelf = data.isSelf;

        if (baseBean == null || mCRBean == null) {
            return;
        }
        if (!TextUtils.equals(message.getTargetId(), mCRBean.roomId)) {
            return;
        }
        if (!mHistoryMessage.isValidMessage(baseBean, message.getSentTime())) {
            return;
        }
        int type = baseBean.getType();
        boolean isRepeatGift = false;
        boolean giftMessage = MessageUtils.isGiftMessage(type);
        if (giftMessage) {
            isRepeatGift = MessageUtils.isRepeatMessage(giftList, baseBean);
            if (type == 308 && baseBean.getSendUser() == null) {
                isRepeatGift = true;
            }
            if (!isRepeatGift) {
                BaseBean cloneBean = MessageUtils.cloneMessage(baseBean);
                if (cloneBean != null) {
                    mGiftMessageHandler.callback(type, cloneBean);// 给房间内的其他礼物逻辑处理
                }
            }
        }
        if (type == 308) {
            if (!isRepeatGift) {
                giftList.add(baseBean);
                mGiftMessageCount.addMessage(baseBean);
            }
        } else if (type == 309) {
            if (!isRepeatGift) {
                ChatRoomMessageGiftBean giftBean = (ChatRoomMessageGiftBean) baseBean;
                boolean isContinue = TextUtils.equals(giftBean.sendUser.getCustomerId(), LoginSession.getCustomerId());
                for (ChatRoomReceiverBean receive : giftBean.receiverList) {
                    if (TextUtils.equals(LoginSession.getCustomerId(), receive.receiveId)) {
                        isContinue = true;
                    }
                }
                if (isContinue) {
                    giftList.add(baseBean);
                    mGiftMessageCount.addMessage(baseBean);
                }
            }
        } else if (type == 1 && !isSelf) {
            addMessage(baseBean);

        } else if (type == ChatRoomMessageType.EGG.getType()) {
            if (mIsShowEggMessage) {
                addMessage(baseBean);
            }

        } else if (mPresenter.isAddAdapter(type)) {
            addMessage(baseBean);

        } else if (type == 301) {
            MessageWelcomeBean welcomeBean = (MessageWelcomeBean) baseBean;
            if (welcomeBean.getSendUser() == null || TextUtils.isEmpty(welcomeBean.getSendUser().getUid())) {
                if (welcomeBean.isShow()) {
                    addMessage(welcomeBean);
                } else {
                    // 判断是否隐身进房
                    if (mUserEnterMessageHanlder != null) {
                        mUserEnterMessageHanlder.addUnknowUser();
                    }
                }
            } else {
                if(welcomeBean.getSendUser().getNobleLevel() >= 5) {
                    mNobleWelcomeView.enqueueWelcome(welcomeBean, "派对");
                }
                EventBus.post(60101, welcomeBean);
                addMessage(welcomeBean);
            }
        } else if (type == 103) {
            MessageCourseRankBean crmBean = (MessageCourseRankBean) baseBean;
            CRRankInfoBean rankBean = new CRRankInfoBean();
            rankBean.gift = crmBean.gift;
            rankBean.rank = crmBean.rank;

            if (crmBean.rank != null && crmBean.rank.size() > 0) {
                UserSession.topRankCustomerId = crmBean.rank.get(0).getCustomerId();
            }

            mRoomMessageContract.getHomeCourseRankSuccess(rankBean);
        } else if (type == 104) {//房间热度
            MessageRoomHotBean hotBean = (MessageRoomHotBean) baseBean;
            mHeadViewMessage.updateHot(hotBean);
        } else if (type == 106) {
            MessageHotWordBean mRoomHotWordsBean = (MessageHotWordBean) baseBean;
            List<LiveHotWordsBean> mHotWordList = mRoomHotWordsBean.getHotWordList();
            addLiveHotWords(mHotWordList);
        } else if (type == 302) {
            MessageUserMicBean userMicBean = (MessageUserMicBean) baseBean;
            mHeadViewMessage.userMicMessage(userMicBean);
        } else if (type == 303) {

            MessageAnchorMicBean messageAnchorMicBean = (MessageAnchorMicBean) baseBean;
            mHeadViewMessage.anchorMicMessage(messageAnchorMicBean);
        } else if (type == 306) {
            MessageCardImgBean cardBackBean = (MessageCardImgBean) baseBean;
            mHeadViewMessage.imgMessage(cardBackBean);
        } else if (type == 311) {
            //当检测到直播违规将播放的消息
            mRoomMessageContract.banLiveMessage();

        } else if (type == 312) {
            MessageUpdateRoomBean updateBean = (MessageUpdateRoomBean) baseBean;
            //公屏状态变更.1-变更，0-不变更
            if (updateBean.chatChange == 1) {
                //1-关闭，0-开启
                if (updateBean.chatState == 0) {
                    MessageUtils.sendSystemNoticeMessage("管理员已开启公屏聊天");
                } else if (updateBean.chatState == 1) {
                    chatRoomAdapter.clearMessages();
                    isAutoScroll = true;
                    unReadNum = 0;
                    mNewMessageNumber.setVisibility(View.GONE);
                    MessageUtils.sendSystemNoticeMessage("管理员已关闭公屏聊天");
                }
                setScreenSpeak(updateBean.chatState);
            }
            //公告变更.1-变更.0-不变更
            if (updateBean.noticeChange == 1) {
                mPresenter.sendSystemTopic(updateBean.roomNotice, true);
            }

            //连麦模式变更
            if (updateBean.linkMicModeChange == 1) {
                MessageUtils.sendSwitchRoomTypeMessage(updateBean.linkMicMode);
            }
            //直播的公告，聊天状态，连麦模式
            mRoomMessageContract.liveUpdateMessage(updateBean);

        } else if (type == 313) {//麦位列表

            mRoomMessageContract.updateMiclist((MessageMicListBean) baseBean);

        } else if (type == 1105) {//广告卡片

            mHeadViewMessage.updateADCard((MessageADBean) baseBean);

        } else if (type == 314) {

            mRoomMessageContract.updateRoomBgBean((MessageUpdateRoomBgBean) baseBean);

        } else if (type == 113) {

            MessageAdminBean adminBean = (MessageAdminBean) baseBean;
            if (adminBean.customerId.equals(UserSession.getCurrentUser().getCustomerId())) {
                UserSession.getCurrentUser().setIdentity(1);
                ChatRoomImClient.sendMessage((MessageContent) ChatRoomMessageSender.createTextMessage(adminBean.notice, ChatRoomMessageType.SYSTEMNOTICE_SET_MANAGEMENTE.getType()));
            }
            mRoomMessageContract.setManagement(adminBean);
            setScreenSpeak(mCRBean.chatState);

        } else if (type == 114) {

            MessageAdminBean adminBean = (MessageAdminBean) baseBean;
            if (adminBean.customerId.equals(UserSession.getCurrentUser().getCustomerId())) {
                UserSession.getCurrentUser().setIdentity(0);
                ChatRoomImClient.sendMessage((MessageContent) ChatRoomMessageSender.createTextMessage(adminBean.notice, ChatRoomMessageType.SYSTEMNOTICE_CANCEL_MANAGEMENT.getType()));
            }
            mRoomMessageContract.cancelManagement(adminBean);
            setScreenSpeak(mCRBean.chatState);

        } else if (type == 21) {
            if (TextUtils.equals(mCRBean.customerId, LoginSession.getCustomerId())) {

                addMessage(baseBean);
            }
        } else if (type == 61) {
            addMessage(baseBean);
        } else if (type == 220) {
            mRoomMessageContract.clearEffects((MessageEffectsBean) baseBean);
        } else if (type == 221) {  // 清除头像框特效
            MessageClearHeadStyleBean styleBean = (MessageClearHeadStyleBean) baseBean;
            mHeadViewMessage.clearHeadFrameUrl(styleBean);
            // 如果是本人 清掉本地缓存
            if (TextUtils.equals(styleBean.customerId, UserSession.getCurrentUser().getCustomerId())) {
                YAMIUser bUser = LoginSession.getCurrentUser();
                if (bUser != null) {
                    bUser.headFrameUrl = "";
                    LoginSession.setCurrentUser(bUser);
                    UserSession.getCurrentUser().setHeadFrameUrl("");
                }
            }
        } else if (type == 111
                || type == 115
                || type == 112
                || type == 116) {
            if (LoginSession.isLoggedIn()) {
                mPresenter.ableSpeak(type, (MessageShutupBean) baseBean);
            }
        } else if (type == 317) {

            MessageLikeValueBean likeValueBean = (MessageLikeValueBean) baseBean;
            if (!isRepeatLikeValueMessage(chatRoomAdapter.getMessages(), likeValueBean)) {
                addMessage(likeValueBean);
                mRoomMessageContract.switchLikeValue(likeValueBean);
            }

        } else if (type == 230) {

            MessageLoveInfoBean loveInfoBean = (MessageLoveInfoBean) baseBean;
            mRoomMessageContract.messageLoveInfo(loveInfoBean.getLoveValue());
        } else if (type == 330) {

            MessageFansUpgradeBean fansBean = (MessageFansUpgradeBean) baseBean;
            addMessage(fansBean);

            //判断是否自己粉丝团升级
            if (TextUtils.equals(fansBean.getCustomerId(), LoginSession.getCustomerId())) {

                mRoomMessageContract.fansUpgrade(fansBean);
            }

        } else if (type == 102) {
            MessageVoiceNumberBean numberBean = (MessageVoiceNumberBean) baseBean;
            mHeadViewMessage.updateVoiceNumber(numberBean);
        } else if (type == 318) {

            MessageSystamKickOutBean systamKickOutBean = (MessageSystamKickOutBean) baseBean;
            addMessage(systamKickOutBean);
        } else if (type == 319) {

            MessageKickOutBean kickOutBean = (MessageKickOutBean) baseBean;
            if (TextUtils.equals(kickOutBean.getCustomerId(), LoginSession.getCustomerId())) {

                mRoomMessageContract.kickOut(kickOutBean);
            }
        } else if (type == 320) {

            MessageSwitchRoomTypeBean typeBean = (MessageSwitchRoomTypeBean) baseBean;
            mHeadViewMessage.switchRoomType(typeBean);

        } else if (type == 321) {

            MessageUserMateBean mateBean = (MessageUserMateBean) baseBean;
            mHeadViewMessage.userMate(mateBean);

        } else if (type == 322) {

            MessageChooseUserBean chooseUserBean = (MessageChooseUserBean) baseBean;
            mHeadViewMessage.chooseUser(chooseUserBean);

        } else if (type == 240) {
            if (!isRepeatGift) {// 去重
                mGiftMessageCount.addMessage(baseBean);// 收到打赏消息
            }
        } else if (type == 66) {
            addMessage(baseBean);
        } else if (type == 323) {
            MessageKickOutMicListBean micListBean = (MessageKickOutMicListBean) baseBean;
            mHeadViewMessage.kickOutMicList(micListBean);
        } else if (type == 68) {
            addMessage(baseBean);
        } else if (type == 235) {
            addMessage(baseBean);
        } else if (type == 403) {
            addMessage(baseBean);
        }
    }

    private boolean isRepeatLikeValueMessage(List<BaseBean> messages, MessageLikeValueBean like) {

        int checkedCount = 0;
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i) != null) {
                if (messages.get(i).getType() == 317) {
                    MessageLikeValueBean dotbean = (MessageLikeValueBean) messages.get(i);
                    if (TextUtils.equals(dotbean.sendTimestamp, like.sendTimestamp) && !TextUtils.isEmpty(dotbean.sendTimestamp) && !TextUtils.isEmpty(like.sendTimestamp)) {
                        return true;
                    }
                }
            }
            if (checkedCount > 300) {
                break;
            }
            checkedCount++;
        }
        return false;
    }

    @Override
    public void giftMessageCountCallback(BaseBean baseBean) {

        new GiftIconLoader(mContext, baseBean, (msgBean, icon) -> addMessage(msgBean));
    }

    @Override
    public void giftHistoryMessage(BaseBean baseBean) {

        mGiftMessageCount.addMessage(baseBean);// 收到打赏消息
    }

}
