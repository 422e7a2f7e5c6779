/*
 * Mediates between the chat room view, a RankMessages listener and the shared LoginSession and
 * UserSession state. Outgoing actions either send messages to the room through
 * ChatRoomImClient.sendMessage, or deliver local-only lines by building a message and handing it
 * straight to ChatRoomImClient.messageListener. Server calls go through HttpHelper.executeExtra
 * with anonymous ApiCallback handlers that update session state and the view. Incoming typed beans
 * arrive through dispatchMessage, which forwards room events to the listener, and through
 * handleMessage, which applies ban, admin and head-frame changes. canSpeak and currentLiveInfo are
 * set by setCurrentLive and later refreshed or read by the ban and keyword requests.
 */
package app.chat;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.common.im.util.GsonUtil;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.chatroom.model.NobleWearInfo;
import com.quatatec.get.chatroom.view.im.MessageUtils;
import com.quatatec.get.chatroom.view.im.model.MessageClearHeadStyleBean;
import com.quatatec.get.live.liveim.messagebean.BaseBean;
import com.quatatec.get.live.liveim.messagebean.MessageADBean;
import com.quatatec.get.live.liveim.messagebean.MessageAdminBean;
import com.quatatec.get.live.liveim.messagebean.MessageMicBean;
import com.quatatec.get.live.liveim.messagebean.MessageRankListBean;
import com.quatatec.get.live.liveim.messagebean.MessageRoomHotBean;
import com.quatatec.get.live.liveim.messagebean.MessageShutupBean;
import com.quatatec.get.live.liveim.messagebean.MessageTextBean;
import com.quatatec.get.live.liveim.messagebean.MessageTopicBean;
import com.quatatec.get.live.liveim.messagebean.MessageUpdateRoomBgBean;
import com.quatatec.get.live.liveim.messagebean.MessageUserBean;
import com.quatatec.get.live.liveim.messagebean.MessageVoiceNumberBean;
import com.quatatec.get.live.liveim.utils.ChatRoomMessageType;
import com.quatatec.get.live.liveim.utils.CurrentAnchorInfo;
import com.quatatec.get.live.model.CurrentLiveInfoBean;
import com.quatatec.get.live.model.CustomerCenterBean;
import com.quatatec.get.live.model.FocusBean;
import com.quatatec.get.live.model.RefreshBanBean;
import com.quatatec.get.live.model.YAMIUser;
import com.quatatec.get.model.shumei.function.ShuMei;

import io.rong.imlib.model.Message;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class ChatRoomImPresenter {

    private ChatRoomContracts.ChatView view;

    private Context context;

    private CurrentLiveInfoBean currentLiveInfo;

    /**
     * Derived from banState: 0 means the viewer may speak and any other value mutes; written by
     * setCurrentLive and by each ban-state refresh.
     */
    public boolean canSpeak = true;//是否可以发言
    public boolean messageEnabled = true;

    /**
     * Used by dispatchMessage, handleClearHeadStyle and the follow callback; dispatchMessage
     * silently does nothing while it is null, but the other two call it without checking.
     */
    private RankMessages.MessageListener listener;

    public ChatRoomImPresenter(Context context, ChatRoomContracts.ChatView view) {
        this.view = view;
        this.context = context;
    }

    public void setListener(RankMessages.MessageListener listener) {
        this.listener = listener;
    }

    public void sendEnterMessage(int customerId, String nickName) {
        // Viewers whose identity is 9 send no enter message; for everyone else it is sent one
        // second later.
        if (UserSession.getCurrentUser().getIdentity() != 9) {

            final MessageTextBean message = ChatRoomMessageSender.createMessage(customerId, ChatRoomMessageType.ENTER_TYPE.getType(), nickName);

            // new Handler() binds to the calling thread's Looper, so the caller needs one, as the
            // main thread has; the message is built before the delay and carries the arguments as
            // they were at call time.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ChatRoomImClient.sendMessage(message);
                }
            }, 1000);

        }
    }


    public void onReset() {
        if (LoginSession.isLoggedIn()) {
            // Only logged-in viewers refresh their profile; a failed request is ignored and leaves
            // the stored profile unchanged.
            HttpHelper.executeExtra("ImChatModelPresenter", ApiManager.getUserApi().getCustomerCenter(LoginSession.getCustomerId()), new ApiCallback() {
                @Override
                public void onSuccess(Object o) {
                    updateCustomerInfo((CustomerCenterBean) o);
                }

                public void updateCustomerInfo(CustomerCenterBean bean) {
                    if (bean != null) {
                        LoginSession.setCustomerCenterBean(bean);
                        LoginSession.saveUserEditInfo(bean);
                        // The in-room user's head frame changes only when the server returns one;
                        // a null value keeps the existing frame.
                        if (bean.headFrameUrl != null) {
                            UserSession.getCurrentUser().setHeadFrameUrl(bean.headFrameUrl);
                        }
                    }
                }

                @Override
                public void onFailure(ApiException e, String errCode, String as) {
                }
            });
        }
    }


    /**
     * 获取当前用户的爵位信息并保存
     */
    public void syncNobleWear() {
        // The request body is JSON with the single key customerId, taken from the login session.
        Map<String, String> map = new HashMap<>();
        map.put("customerId", LoginSession.getCustomerId());
        RequestBody body = ApiManager.toStringJsonBody(map);
        HttpHelper.executeExtra("ImChatModelPresenter", ApiManager.getLiveApi().getNobleWear(body), new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                updateNobleWear((NobleWearInfo) o);
            }

            public void updateNobleWear(NobleWearInfo bean) {
                if (bean != null) {
                    NobleWearInfo old = bean.getOldNobleInfo();
                    // An older noble record with a positive level overrides the response field by
                    // field. If the response has level 2 and its old record has level 5, the
                    // stored level, icon and name all come from the level-5 record; an old level
                    // of 0, or no old record, keeps the response as it is.
                    if (old != null && old.getLevel() > 0) {
                        bean.setLevel(old.getLevel());
                        bean.setApproach(old.getApproach());
                        bean.setCard(old.getCard());
                        bean.setCrown(old.getCrown());
                        bean.setIcon(old.getIcon());
                        bean.setName(old.getName());
                    }
                    // Only level, icon and name reach UserSession here; approach, card and crown
                    // are copied into the bean but not stored by this method.
                    UserSession.setNobleWear(bean.getLevel(), bean.getIcon(), bean.getName());
                }
            }

            @Override
            public void onFailure(ApiException e, String errCode, String as) {
            }
        });
    }

    //展示话题
    public void onNoticeShown(String topic) {
        if (!TextUtils.isEmpty(topic)) {
            MessageTopicBean topicBean = new MessageTopicBean();
            topicBean.topic = topic;
            // Type 1 is set on the topic payload, which is then serialized to JSON as the text of
            // a message whose own type is LOCAL_TOPIC_TYPE.
            topicBean.type = 1;
            MessageTextBean bean = MessageTextBean.obtain(GsonUtil.toJson(topicBean));
            bean.setType(ChatRoomMessageType.LOCAL_TOPIC_TYPE.getType());

            Message message = ChatRoomImClient.buildMessage(bean);

            // Passing the message to the listener instead of sending it makes the topic appear
            // only in this client's list; an empty or null topic shows nothing.
            ChatRoomImClient.messageListener.onReceived(message, 0);
        }
    }

    //展示系统通知
    public void onNoticeHidden(String userName) {
        if (!TextUtils.isEmpty(userName)) {
            // The same local-only delivery as the topic line, with the user name as the message
            // text.
            Message message = ChatRoomImClient.buildMessage(ChatRoomMessageSender.createTextMessage(userName, ChatRoomMessageType.SYSTEMNOTICE_TYPE.getType()));
            ChatRoomImClient.messageListener.onReceived(message, 0);
        }
    }

    //关注主播
    public void attentionAnchor(String customerId, String customerCode, String realName) {

        // Follow request; on failure the server's message is shown as a toast and nothing else
        // changes.
        HttpHelper.executeExtra("ImChatModelPresenter", ApiManager.getUserApi().follow(customerId, customerCode, realName), new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                handleFocus((FocusBean) o);
            }

            @Override
            public void onFailure(ApiException e, String errCode, String as) {
                ToastUtils.show(as);
            }

            public void handleFocus(FocusBean focus) {
                // A user card is pushed only when the server asks for it with needPush 1; the view
                // is told and the listener is reset after every successful reply, so the listener
                // must already be set.
                if (focus != null && focus.getNeedPush() == 1) {
                    FollowHelper.sendUserCard("ImChatModelPresenter", realName);
                }

                view.attentioned(realName);
                listener.onReset();

            }
        });

    }

    //获取爵位信息，失败时使用缓存
    public void requestNobleWear() {
        // The same request and old-record override as syncNobleWear, but the result sets the login
        // level, goes to the view and is cached per customer.
        Map<String, String> map = new HashMap<>();
        map.put("customerId", LoginSession.getCustomerId());
        RequestBody body = ApiManager.toStringJsonBody(map);
        HttpHelper.executeExtra("ImChatModelPresenter", ApiManager.getLiveApi().getNobleWear(body), new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                handleNobleWear((NobleWearInfo) o);
            }

            @Override
            public void onFailure(ApiException e, String errCode, String as) {
                // The key is the prefix plus the customer id, matching the put in handleNobleWear,
                // so a failure replays the last successful result; with no earlier success the
                // view gets nothing.
                NobleWearInfo cached = (NobleWearInfo) CacheStore.get("getNobleWear" + LoginSession.getCustomerId());
                if (cached != null) {
                    view.getNobleWearSuccess(cached);
                }
            }

            public void handleNobleWear(NobleWearInfo bean) {
                if (bean != null) {
                    NobleWearInfo old = bean.getOldNobleInfo();
                    if (old != null && old.getLevel() > 0) {
                        bean.setLevel(old.getLevel());
                        bean.setApproach(old.getApproach());
                        bean.setCard(old.getCard());
                        bean.setCrown(old.getCrown());
                        bean.setIcon(old.getIcon());
                        bean.setName(old.getName());
                    }
                    LoginSession.setLevel(bean.getLevel());
                    view.getNobleWearSuccess(bean);
                    CacheStore.put("getNobleWear" + LoginSession.getCustomerId(), bean);
                }
            }
        });
    }

    public void sendChatText(String content, boolean hasSensitive) {
        // The local echo is shown first and is not withdrawn, so the sender sees their own text
        // even when the check below refuses it.
        MessageUtils.sendLocalTextMessage(content);//先发本地消息

        // Text that the caller flags goes through the ShuMei check before reaching the room;
        // unflagged text is sent straight away.
        if (hasSensitive) {
            ShuMei.getInstance().checkImage(LoginSession.getCustomerId(), content, "ROOM_CHATTING", new ShuMeiCheckCallback() {
                @Override
                public void succeed() {
                    MessageUtils.sendTextMessage(content);
                }

                @Override
                public void defeated(int riskType, String riskLevel, String msg) {
                    //疑似敏感词先上报关键词再发送
                    if (riskLevel.equals("REVIEW")) {
                        // A REVIEW result still sends the text, after a keyword report that
                        // carries the room id and live type.
                        sendKeywordSearch(content);
                        MessageUtils.sendTextMessage(content);
                    } else {
                        System.out.println("riskType " + riskType + " riskLevel " + riskLevel + " msg " + msg);
                        // Any other risk level keeps the text out of the room and leaves the
                        // refusal to the view.
                        view.checkTextRefuse(content);
                    }
                }
            });
        } else {
            MessageUtils.sendTextMessage(content);
        }
    }

    public void shareLive() {
        // Logged-out viewers send no share message.
        if (LoginSession.isLoggedIn()) {
            MessageTextBean messageTextBean = ChatRoomMessageSender.createTextMessage(UserSession.getCurrentUser().getName() + " 分享了本次直播间!", ChatRoomMessageType.SHARE_TYPE.getType());
            ChatRoomImClient.sendMessage(messageTextBean);
        }
    }

    public void updateUserInfo(int ownerUid, int anchorLevel) {
        YAMIUser user = LoginSession.getCurrentUser();

        if (user != null) {
            MessageUserBean ownerBean = new MessageUserBean();
            ownerBean.setName(user.nickName);
            ownerBean.setUid(user.uid);
            ownerBean.setCustomerId(user.customerId);
            ownerBean.setPortrait(user.headPortraitUrl);
            ownerBean.setGrade(user.customerLevel);
            // The identity field is filled from the ownerUid argument and the other fields from
            // the logged-in YAMIUser; when there is no such user, nothing changes.
            ownerBean.setIdentity(ownerUid);
            ownerBean.setAnchorLevel(anchorLevel);
            ownerBean.setHeadFrameUrl(user.headFrameUrl);
            ownerBean.setSex(user.sex);
            ownerBean.setAppId(user.appId);
            // Replaces the in-room user object, so values set on the previous one, such as the
            // identity set by handleManagement, are overwritten.
            UserSession.setCurrentUser(ownerBean);
        }
    }

    public void setCurrentLive(CurrentLiveInfoBean currentLiveInfoBean) {
        this.currentLiveInfo = currentLiveInfoBean;

        // The same rule as the ban refresh: banState 0 allows speaking and anything else mutes.
        if (currentLiveInfoBean.banState == 0) {
            canSpeak = true;
        } else {
            canSpeak = false;
        }


        CurrentAnchorInfo anchorInfo = new CurrentAnchorInfo();
        anchorInfo.setAnchorLevel(currentLiveInfoBean.anchorLevel);
        anchorInfo.setCustomerId(currentLiveInfoBean.anchorCustomerId);
        anchorInfo.setGrade(currentLiveInfoBean.anchorCustomerLevel);
        // The anchor record always gets identity 5; AttentionHintManager compares its uid and name
        // with the viewer and with the gift's anchor.
        anchorInfo.setIdentity(5);
        anchorInfo.setName(currentLiveInfoBean.nickName);
        anchorInfo.setPortrait(currentLiveInfoBean.headPortraitUrl);
        anchorInfo.setUid(currentLiveInfoBean.anchorUid);
        anchorInfo.setHeadFrameUrl(currentLiveInfoBean.headFrameUrl);

        UserSession.setCurrentAnchor(anchorInfo);
    }

    public void sendKeywordSearch(String content) {
        Map<String, String> params = new HashMap<>();
        params.put("roomId", UserSession.roomId);
        // liveTypeId is sent as an empty string when setCurrentLive has not run yet.
        params.put("liveTypeId", currentLiveInfo == null ? "" : currentLiveInfo.liveTypeId);
        params.put("keyword", content);
        RequestBody body = ApiManager.toStringJsonBody(params);

        HttpHelper.executeExtra("ImChatModelPresenter", ApiManager.getLiveApi().reportKeyword(body), new ApiCallback() {

            @Override
            public void onSuccess(Object o) {
                handleKeywordResult((String) o);
            }

            // The reply is read as a String and discarded, and failures are ignored, so the report
            // has no effect on the message being sent.
            public void handleKeywordResult(String errMsg) {
                //不做处理
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {

            }
        });
    }

    //刷新用户禁言状态
    public void refreshBanState() {
        Map<String, String> params = new HashMap<>();
        params.put("roomId", UserSession.roomId);
        // Parameters are read from the current user now, so that user must be set when this is
        // called; the request itself runs one second later.
        params.put("loginUid", UserSession.getCurrentUser().getUid());
        params.put("loginCustomerId", UserSession.getCurrentUser().getCustomerId());
        final RequestBody body = ApiManager.toStringJsonBody(params);

        // As in sendEnterMessage, the delay uses a Handler on the calling thread's Looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestBanState(body);
            }
        }, 1000);
    }


    private void requestBanState(RequestBody body) {
        HttpHelper.executeExtra("ImChatModelPresenter", ApiManager.getLiveApi().getBanState(body), new ApiCallback() {

            @Override
            public void onSuccess(Object o) {
                updateBanState((RefreshBanBean) o);
            }

            public void updateBanState(RefreshBanBean refreshBanBean) {
                // canSpeak is recomputed before the view is told, so the view can read the new
                // value.
                if (refreshBanBean.banState == 0) {
                    canSpeak = true;
                } else {
                    canSpeak = false;
                }
                view.ableSpeak(refreshBanBean);
            }


            @Override
            public void onFailure(ApiException e, String code, String message) {

            }
        });
    }

    public boolean isChatMessageType(int messageType) {
        // A fixed set of types treated as chat lines, including the raw codes 205 and 206; any
        // type not listed returns false.
        return messageType == ChatRoomMessageType.ATTENTION_TYPE.getType()
                || messageType == ChatRoomMessageType.ATTENTION_SENDGIFT_TYPE.getType()
                || messageType == ChatRoomMessageType.ATTENTION_SUCCEED_TYPE.getType()
                || messageType == ChatRoomMessageType.SHARE_TYPE.getType()
                || messageType == ChatRoomMessageType.IMAGE_TYPE.getType()
                || messageType == ChatRoomMessageType.NOTICE_TYPE.getType()
                || messageType == ChatRoomMessageType.TOPIC_TYPE.getType()
                || messageType == ChatRoomMessageType.SERVICE_SYSTEM.getType()
                || messageType == 205
                || messageType == 206
                || messageType == ChatRoomMessageType.SYSTEMNOTICE_SET_MANAGEMENTE.getType()
                || messageType == ChatRoomMessageType.SYSTEMNOTICE_CANCEL_MANAGEMENT.getType()
                || messageType == ChatRoomMessageType.SYSTEMNOTICE_TYPE.getType()
                || messageType == ChatRoomMessageType.LOCAL_TOPIC_TYPE.getType()
                || messageType == ChatRoomMessageType.SERVICE_TOPIC.getType()
                || messageType == ChatRoomMessageType.CHAT_ROOM_USER_ENTER.getType();
    }

    public void handleShutUp(int type, BaseBean bean) {
        // Both branches react the same way: a ban or unban aimed at the logged-in customer
        // triggers refreshBanState, so the speak state is read from the server rather than derived
        // from the message type.
        if (type == ChatRoomMessageType.SERVICE_SHUT_UP.getType() || type == ChatRoomMessageType.SERVICE_ALL_UNABLE_SPEAK.getType()) {
            // Beans for these four types must be MessageShutupBean, or the cast throws.
            MessageShutupBean shutupBean = (MessageShutupBean) bean;
            if (LoginSession.isLoggedIn() && shutupBean.customerId.equals(LoginSession.getCustomerId())) {
                refreshBanState();
            }
        } else if (type == ChatRoomMessageType.SERVICE_RELIEVE.getType() || type == ChatRoomMessageType.SERVICE_ALL_ABLE_SPEAK.getType()) {
            MessageShutupBean shutupBean = (MessageShutupBean) bean;
            if (LoginSession.isLoggedIn() && shutupBean.customerId.equals(LoginSession.getCustomerId())) {
                refreshBanState();
            }
        }
    }

    //处理管理员设置
    public void handleManagement(int type, BaseBean bean) {
        if (type == ChatRoomMessageType.SERVICE_SET_MANAGEMENT.getType()) {
            MessageAdminBean adminBean = (MessageAdminBean) bean;

            // Only messages naming the current user's customer id apply; all others are ignored.
            if (adminBean.customerId.equals(UserSession.getCurrentUser().getCustomerId())) {
                // Identity becomes 1 on grant and 0 on removal, and the notice text from the
                // message is then sent to the room as a system line.
                UserSession.getCurrentUser().setIdentity(1);

                ChatRoomImClient.sendMessage(ChatRoomMessageSender.createTextMessage(adminBean.notice, ChatRoomMessageType.SYSTEMNOTICE_SET_MANAGEMENTE.getType()));
            }
        } else if (type == ChatRoomMessageType.SERVICE_CANCEL_MANAGEMENT.getType()) {
            MessageAdminBean adminBean = (MessageAdminBean) bean;
            if (adminBean.customerId.equals(UserSession.getCurrentUser().getCustomerId())) {
                UserSession.getCurrentUser().setIdentity(0);

                ChatRoomImClient.sendMessage(ChatRoomMessageSender.createTextMessage(adminBean.notice, ChatRoomMessageType.SYSTEMNOTICE_CANCEL_MANAGEMENT.getType()));
            }
        }
    }

    public void dispatchMessage(int type, BaseBean content) {
        // Without a listener every type is dropped, including the ad card update that would go to
        // the view.
        if (listener == null) {
            return;
        }

        switch (type) {
            //直播结束
            case 109:
                // Live end marks the stored live as stopped, switches the listener off and clears
                // the top-ranked customer.
                if (currentLiveInfo != null) {
                    currentLiveInfo.liveState = 0;
                }
                listener.onSwitchToggled(false);
                UserSession.topRankCustomerId = "";
                break;
            //话题通知
            case 107:
                MessageTopicBean topicBean = (MessageTopicBean) content;
                listener.onNoticeShown(topicBean.topic);
                break;
            //麦克风状态
            case 119:
                MessageMicBean micBean = (MessageMicBean) content;

                // Only the strings 0 and 1 change the switch; any other mic state leaves it
                // unchanged.
                if (micBean.micState.equals("0")) {
                    listener.onSwitchChanged(false);
                } else if (micBean.micState.equals("1")) {
                    listener.onSwitchChanged(true);
                }
                break;
            //排行榜通知
            case 103:
                MessageRankListBean bean = (MessageRankListBean) content;

                // The entry at 0 in headMap becomes the top-ranked customer; an empty or missing
                // map keeps the previous value, and the listener is updated either way.
                if (bean.headMap != null && bean.headMap.size() > 0) {
                    UserSession.topRankCustomerId = bean.headMap.get(0).getCustomerId();
                }

                listener.onRankListUpdate(bean);
                listener.onDecibelAmountsUpdate(bean.decibelAmounts);
                break;
            //房间热度
            case 104:
                MessageRoomHotBean hotBean = (MessageRoomHotBean) content;
                listener.onRoomHotUpdate(hotBean);
                break;
            //声音输入数值
            case 102:
                listener.onVoiceNumberUpdate((MessageVoiceNumberBean) content);
                break;
            case 314:
                final MessageUpdateRoomBgBean messageUpdateRoomBgBean = (MessageUpdateRoomBgBean) content;
                listener.onRoomBgUpdate(messageUpdateRoomBgBean);
                break;
            case 1105:
                MessageADBean adBean = (MessageADBean) content;
                this.view.updateADCard(adBean);
                break;
            default:
                break;
        }

    }

    public void handleMessage(int type, BaseBean bean) {
        // Shut-up and admin messages need a logged-in user; head-style clearing runs for everyone.
        if (LoginSession.isLoggedIn()) {
            handleShutUp(type, bean);
            handleManagement(type, bean);
        }
        handleClearHeadStyle(type, bean);
    }

    public void handleClearHeadStyle(int type, BaseBean bean) {
        // Type 221 first notifies the listener, which must be set, then clears the stored head
        // frame of the viewer or the anchor, whichever the message names; both can match.
        if (type == 221) {
            MessageClearHeadStyleBean clearHeadStyleBean = (MessageClearHeadStyleBean) bean;
            listener.onClearHeadStyle(clearHeadStyleBean);

            // For the viewer, both the login profile and the in-room user lose the frame, so
            // anything later built from either carries an empty frame.
            if (clearHeadStyleBean != null && TextUtils.equals(clearHeadStyleBean.customerId, UserSession.getCurrentUser().getCustomerId())) {
                YAMIUser user = LoginSession.getCurrentUser();
                user.headFrameUrl = "";
                LoginSession.setCurrentUser(user);
                UserSession.getCurrentUser().setHeadFrameUrl("");
            }
            // Requires a current anchor to be set, as setCurrentLive does.
            if (clearHeadStyleBean != null && TextUtils.equals(clearHeadStyleBean.customerId, UserSession.getCurrentAnchor().getCustomerId())) {
                UserSession.getCurrentAnchor().setHeadFrameUrl("");
            }
        }
    }


    public void onDetach() {

    }

}
