/*
 * Builds and dispatches chat-room messages, refreshes the signed-in user's profile, noble display
 * data and speaking state over HTTP, and classifies numeric message type codes. Messages for the
 * room go out through ChatRoomImClient.sendMessage, while system topics and notices are fed
 * straight into ChatRoomImClient.messageListener.onReceived without being sent. HTTP results are
 * written into UserSession, LoginSession and CacheStore or passed to the ChatView contract given
 * to the constructor. Shared state is small: refreshBan writes mAbleSpeak, and keywordTrigger
 * reads chatTypeId, which callers must set beforehand. Every request failure is ignored except in
 * getNobleWear, which falls back to a cached value.
 */
package com.quatatec.get.chatroom.view.im;

import android.os.Handler;
import android.text.TextUtils;

import com.common.im.util.GsonUtil;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.base.BaseResponse;
import com.quatatec.get.chatroom.model.NobleWearInfo;
import com.quatatec.get.live.liveim.messagebean.MessageShutupBean;
import com.quatatec.get.live.liveim.messagebean.MessageTextBean;
import com.quatatec.get.live.liveim.messagebean.MessageTopicBean;
import com.quatatec.get.live.liveim.messagebean.MessageUserBean;
import com.quatatec.get.live.liveim.utils.ChatRoomMessageType;
import com.quatatec.get.live.model.CustomerCenterBean;
import com.quatatec.get.live.model.RefreshBanBean;
import com.quatatec.get.live.model.YAMIUser;
import com.quatatec.get.model.shumei.function.ShuMei;

import java.util.HashMap;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.Observable;

import app.chat.ApiManager;
import app.chat.CacheStore;
import app.chat.ChatRoomContracts;
import app.chat.ChatRoomImClient;
import app.chat.ChatRoomMessageSender;
import app.chat.ShuMeiCheckCallback;
import app.chat.UserSession;
import app.chat.LoginSession;

public class ChatModelPresenter {
    /**
     * Receives the results of getNobleWear, refreshBan and rejected text checks.
     */
    ChatRoomContracts.ChatView contract;
    /**
     * Written only by refreshBan from the server's ban state.
     */
    public boolean mAbleSpeak = true;
    public boolean mAllAbleSpeak = true;
    /**
     * Sent as liveTypeId by keywordTrigger and left unset by this class, so callers must assign it
     * first.
     */
    public String chatTypeId;
    public ChatModelPresenter(ChatRoomContracts.ChatView contract){
        this.contract = contract;
    }

    public void sendJoinChatRoomMessage2(int gender, String msg) {
        // Users whose identity is 9 send no enter message at all.
        if (UserSession.getCurrentUser().getIdentity() ==9)
            return;
        MessageTextBean joinRoomMessage = ChatRoomMessageSender.createMessage(gender, ChatRoomMessageType.CHAT_ROOM_USER_ENTER.getType(), msg);
        ChatRoomImClient.sendMessage(joinRoomMessage);
    }

    /**
     * The topic is handed to the local message listener as if it had been received, rather than
     * sent to the room; empty or null text is ignored.
     */
    public void sendSystemTopic(String tipMessage,boolean isNew) {
        if (TextUtils.isEmpty(tipMessage))return;
        MessageTopicBean topicBean= new MessageTopicBean();
            topicBean.topic = tipMessage;
            topicBean.isNew = isNew;
            topicBean.type = 2;
        // The topic bean travels as JSON text inside a plain text message.
        String json = GsonUtil.toJson(topicBean);
        MessageTextBean messageTextBean = MessageTextBean.obtain(json);
        // Type 65 is also one of the codes accepted by isAddAdapter.
        messageTextBean.setType(65);
        io.rong.imlib.model.Message message = ChatRoomImClient.buildMessage(messageTextBean);
        // The second argument to onReceived is 0 here and in the other local injections.
        ChatRoomImClient.messageListener.onReceived(message,0);
    }
    /**
     * Like sendSystemTopic, this only injects a message into the local listener; empty or null
     * text is dropped.
     */
    public void sendSystemNotice(String tipMessage) {
        if (TextUtils.isEmpty(tipMessage))
            return;
        MessageTextBean systemNoticeMessage = ChatRoomMessageSender.createTextMessage(tipMessage, ChatRoomMessageType.SYSTEMNOTICE_TYPE.getType());
        io.rong.imlib.model.Message message = ChatRoomImClient.buildMessage(systemNoticeMessage);
        ChatRoomImClient.messageListener.onReceived(message,0);
    }

    /**
     * With keyWordCheck set, the text goes to the room only after ShuMei's check succeeds or
     * returns a REVIEW risk level; any other level hands the text to contract.checkTextRefuse
     * instead.
     */
    public void sendTextMessage(final String content, boolean keyWordCheck) {
        // Runs before and independently of the check, so it happens even when the check later
        // rejects the text.
        MessageUtils.sendLocalTextMessage(content);
        if (keyWordCheck) {
            // Callbacks arrive asynchronously, so the room send happens after this method has
            // returned.
            ShuMei.getInstance().checkText(LoginSession.getCustomerIdOrCode(), content, "ROOM_CHATTING", new ShuMeiCheckCallback() {
                @Override
                public void succeed() {
                    MessageUtils.sendTextMessage(content);
                }

                @Override
                public void defeated(int errorCode, String riskLevel, String errorMessage) {
                    // REVIEW still lets the message through, but first reports the text to the
                    // server through keywordTrigger.
                    if (riskLevel.equals("REVIEW"))
                    {
                        keywordTrigger(content);
                        MessageUtils.sendTextMessage(content);
                    }else
                    {
                        contract.checkTextRefuse(content);
                    }
                }
            });
        }else{
            MessageUtils.sendTextMessage(content);
        }
    }
    /**
     * Does nothing when logged out; on success the bean is stored in LoginSession and its head
     * frame copied to the current chat user.
     */
    public void getCustomerCenter() {
        if (LoginSession.isLoggedIn()) {
            Observable<ResponseBody> fetchCustomerCenter = ApiManager.getMainService().fetchCustomerCenter(LoginSession.getCustomerIdOrCode());
            HttpHelper.executeExtra(ChatModelPresenter.class, fetchCustomerCenter, new ApiCallback<CustomerCenterBean>() {
                @Override
                public void onSuccess(CustomerCenterBean customerCenterBean) {
                    if (customerCenterBean != null) {
                        LoginSession.setCustomerCenterBean(customerCenterBean);
                        LoginSession.saveUserEditInfo(customerCenterBean);
                        // A null frame URL leaves the user's existing frame untouched instead of
                        // clearing it.
                        if (customerCenterBean.headFrameUrl != null) {
                            UserSession.getCurrentUser().setHeadFrameUrl(customerCenterBean.headFrameUrl);
                        }
                    }
                }

                // Failures are ignored, keeping whatever profile data was already stored.
                @Override
                public void onFailure(ApiException e, String errorCode, String errorMessage) {
                }
            });
        }
    }
    /**
     * Fetches noble info and stores level, icon and name in UserSession; failures change nothing.
     */
    public void updateNobleWear() {
        HashMap<String, String> params = new HashMap<>();
        params.put("customerId", LoginSession.getCustomerId());
        RequestBody body = ApiManager.toStringJsonBody(params);
        Observable<ResponseBody> wearInfo = ApiManager.getSignedService().getNobleWearInfo(body);
        HttpHelper.executeExtra(ChatModelPresenter.class, wearInfo, new ApiCallback<NobleWearInfo>() {
            @Override
            public void onSuccess(NobleWearInfo nobleWearInfo) {
                if (nobleWearInfo != null) {
                    NobleWearInfo oldNobleInfo = nobleWearInfo.getOldNobleInfo();
                    // When the old info has a positive level it overrides the current fields; for
                    // example a current level of 0 with an old level of 3 stores level 3 with the
                    // old icon and name.
                    if (oldNobleInfo != null && oldNobleInfo.getLevel() > 0) {
                        nobleWearInfo.setLevel(oldNobleInfo.getLevel());
                        nobleWearInfo.setApproach(oldNobleInfo.getApproach());
                        nobleWearInfo.setCard(oldNobleInfo.getCard());
                        nobleWearInfo.setCrown(oldNobleInfo.getCrown());
                        nobleWearInfo.setIcon(oldNobleInfo.getIcon());
                        nobleWearInfo.setName(oldNobleInfo.getName());
                    }
                    // Only level, icon and name reach UserSession; approach, card and crown are
                    // merged but not stored here.
                    UserSession.setNobleWear(nobleWearInfo.getLevel(), nobleWearInfo.getIcon(), nobleWearInfo.getName());
                }
            }

            @Override
            public void onFailure(ApiException e, String errorCode, String errorMessage) {
            }
        });
    }
    /**
     * Builds two separate message objects with the same content: one goes to the local listener
     * and the other is sent to the room.
     */
    private void sendTextMessage(String content) {
        io.rong.imlib.model.Message message = ChatRoomImClient.buildMessage(ChatRoomMessageSender.createTextMessage(content, ChatRoomMessageType.TEXT_TYPE.getType()));
        ChatRoomImClient.messageListener.onReceived(message,0);
        ChatRoomImClient.sendMessage(ChatRoomMessageSender.createTextMessage(content, ChatRoomMessageType.TEXT_TYPE.getType()));
    }


    /**
     * 分享直播间
     */
    public void sendShareMessage() {
        // Logged-out users send nothing.
        if (LoginSession.isLoggedIn())
            ChatRoomImClient.sendMessage(ChatRoomMessageSender.createTextMessage(UserSession.getCurrentUser().getName() + " 分享了本房间!", ChatRoomMessageType.SHARE_TYPE.getType()));
    }

    /**
     * Rebuilds the chat user from the login user, taking grade and identity from the arguments.
     */
    public void updateUserInfo(int identity, int grade) {
        // Identity 5 is stored as 0; every other value is kept as given.
        if (identity == 5)
            identity = 0;

        // Without a logged-in user the current chat user is left unchanged.
        YAMIUser user = LoginSession.getCurrentUser();
        if(user == null){
            return;
        }
        MessageUserBean messageUserBean = new MessageUserBean();
        messageUserBean.setName(user.nickName);
        messageUserBean.setUid(user.uid);
        messageUserBean.setCustomerId(user.customerId);
        messageUserBean.setPortrait(user.headPortraitUrl);
        messageUserBean.setGrade(grade);
        messageUserBean.setIdentity(identity);
        // Anchor level is always reset to 0 here, regardless of earlier values.
        messageUserBean.setAnchorLevel(0);
        messageUserBean.setHeadFrameUrl(user.headFrameUrl);
        messageUserBean.setSex(user.sex);
        messageUserBean.setAppId(user.appId);
        UserSession.setCurrentUser(messageUserBean);

    }

    /**
     * Same request and merge as updateNobleWear, but the result goes to the contract and a
     * per-customer cache instead of UserSession.
     */
    public void getNobleWear() {
        HashMap<String, String> params = new HashMap<>();
        params.put("customerId", LoginSession.getCustomerId());
        RequestBody body = ApiManager.toStringJsonBody(params);
        Observable<ResponseBody> wearInfo = ApiManager.getSignedService().getNobleWearInfo(body);
        HttpHelper.executeExtra(ChatModelPresenter.class, wearInfo, new ApiCallback<NobleWearInfo>() {
            @Override
            public void onSuccess(NobleWearInfo nobleWearInfo) {
                if (nobleWearInfo != null) {
                    NobleWearInfo oldNobleInfo = nobleWearInfo.getOldNobleInfo();
                    if (oldNobleInfo != null && oldNobleInfo.getLevel() > 0) {
                        nobleWearInfo.setLevel(oldNobleInfo.getLevel());
                        nobleWearInfo.setApproach(oldNobleInfo.getApproach());
                        nobleWearInfo.setCard(oldNobleInfo.getCard());
                        nobleWearInfo.setCrown(oldNobleInfo.getCrown());
                        nobleWearInfo.setIcon(oldNobleInfo.getIcon());
                        nobleWearInfo.setName(oldNobleInfo.getName());
                    }
                    // The contract is notified before the cache write, so the cache holds the same
                    // merged object it received.
                    contract.getNobleWearSuccess(nobleWearInfo);
                    // The key includes the customer id, so each account reads back only its own
                    // cached info.
                    CacheStore.put("getNobleWear"+LoginSession.getCustomerId(),nobleWearInfo);
                }
            }

            @Override
            public void onFailure(ApiException e, String errorCode, String errorMessage) {
                // On failure the last cached info for this customer is used; with no cache the
                // contract is not notified.
                NobleWearInfo wearInfo = (NobleWearInfo)CacheStore.get("getNobleWear" + LoginSession.getCustomerId());
                if (wearInfo!=null)
                    contract.getNobleWearSuccess(wearInfo);
            }
        });
    }
    /**
     * Reports a message that the text check flagged for REVIEW, tagged with room and chatTypeId;
     * the response and any failure are ignored.
     */
    public void keywordTrigger(String msg) {
        HashMap<String, String> params = new HashMap<>();
        params.put("roomId", UserSession.roomId);
        params.put("liveTypeId", chatTypeId);
        params.put("keyword", msg);
        RequestBody body = ApiManager.toStringJsonBody(params);
        Observable<ResponseBody> sendKeyword = ApiManager.getSignedService().sendKeyword(body);
        HttpHelper.executeExtra(ChatModelPresenter.class, sendKeyword, new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
            }
            @Override
            public void onFailure(ApiException e, String errorCode, String errorMessage) {
            }
        });
    }
    /**
     * Asks the server for this user's ban state one second after the call and stores the result in
     * mAbleSpeak.
     */
    public void refreshBan() {
        HashMap<String, String> params = new HashMap<>();
        params.put("roomId", UserSession.roomId);
        params.put("loginUid", UserSession.getCurrentUser().getUid());
        params.put("loginCustomerId", UserSession.getCurrentUser().getCustomerId());
        RequestBody body = ApiManager.toStringJsonBody(params);
        // The body is built before the delay, so room and user ids are those present at call time.
        // A Handler without a Looper argument uses the calling thread's Looper, so this must be
        // called on a thread that has one.
        new Handler().postDelayed(() -> {
            Observable<ResponseBody> wearInfo = ApiManager.getSignedService().refreshBanState(body);
            HttpHelper.executeExtra(ChatModelPresenter.class, wearInfo, new ApiCallback<RefreshBanBean>() {
                @Override
                public void onSuccess(RefreshBanBean refreshBanBean) {
                    // A ban state of 0 means speaking is allowed; any other value disables it.
                    if (refreshBanBean.banState == 0) {
                        mAbleSpeak = true;
                    } else {
                        mAbleSpeak = false;
                    }
                    contract.ableSpeak( refreshBanBean);
                }
                @Override
                public void onFailure(ApiException e, String errorCode, String errorMessage) {
                }
            });
        }, 1000);
    }
    /**
     * For the mute and unmute service types, a refresh runs only when the message targets the
     * logged-in user; other types are ignored.
     */
    public void ableSpeak( int type, MessageShutupBean shutupBean) {
        // Both branches act the same way, so the local flag is always taken from the server rather
        // than from the message itself.
        if (type == ChatRoomMessageType.SERVICE_SHUT_UP.getType() || type == ChatRoomMessageType.SERVICE_ALL_UNABLE_SPEAK.getType()) {
            if (LoginSession.isLoggedIn()) {
                if (shutupBean.customerId.equals(LoginSession.getCurrentUser().customerId)) {
                    refreshBan();
                }
            }

        } else if (type == ChatRoomMessageType.SERVICE_RELIEVE.getType() || type == ChatRoomMessageType.SERVICE_ALL_ABLE_SPEAK.getType()) {
            if (LoginSession.isLoggedIn()) {
                if (shutupBean.customerId.equals(LoginSession.getCurrentUser().customerId)) {
                    refreshBan();
                }
            }

        }
    }
    /**
     * Returns true only for the type codes listed below; any other code returns false.
     */
    public boolean isAddAdapter( int type) {
        return type == 60 ||
                type == 62 ||
                type == 61 ||
                type == 22 ||
                type == 23 ||
                type == 24 ||
                type == 25 ||
                type == 110 ||
                type == 205 ||
                type == 206 ||
                type == 54 ||
                type == 55 ||
                type == 63 ||
                type == 64 ||
                type == 107 ||
                type == 65 ||
                type == 305;
    }
    /**
     * Returns true only for the listed codes; 205 and 206 are also accepted by isAddAdapter.
     */
    public boolean isGiftMessage(int messageType) {
        int nMessageType = messageType;
        return nMessageType == 211 ||
                nMessageType == 201 ||
                nMessageType == 202 ||
                nMessageType == 203 ||
                nMessageType == 205 ||
                nMessageType == 206 ||
                nMessageType == 208 ||
                nMessageType == 210 ||
                nMessageType == 308;
    }
}
