/*
 * Builds, sends and decodes chat-room IM messages. Outgoing beans are filled from session data and
 * wrapped by ChatRoomMessageSender as a gift object, a text bean or custom content. They then go
 * either to ChatRoomImClient.sendMessage for the room, or into a Message passed straight to
 * ChatRoomImClient.messageListener.onReceived so that only this device shows it. Incoming Messages
 * are read through getMessageType and getMessageContent, and the JSON is parsed with GsonUtil into
 * a bean class chosen by the numeric type code. Helpers also clone gift beans, resend up to a
 * limit and scan received-message lists for duplicates or for the user's own text.
 */
package com.quatatec.get.chatroom.view.im;

import android.text.TextUtils;

import com.common.im.util.GsonUtil;
import com.quatatec.get.chatroom.model.CRRankInfoBean;
import com.quatatec.get.chatroom.view.im.model.MessageAnchorMicBean;
import com.quatatec.get.chatroom.view.im.model.MessageCardImgBean;
import com.quatatec.get.chatroom.view.im.model.MessageClearHeadStyleBean;
import com.quatatec.get.chatroom.view.im.model.MessageCourseRankBean;
import com.quatatec.get.chatroom.view.im.model.MessageEffectsBean;
import com.quatatec.get.chatroom.view.im.model.MessageMicListBean;
import com.quatatec.get.chatroom.view.im.model.MessageUpdateRoomBean;
import com.quatatec.get.chatroom.view.im.model.MessageUserMicBean;
import com.quatatec.get.live.liveim.messagebean.BaseBean;
import com.quatatec.get.live.liveim.messagebean.ChatRoomMessageEntity;
import com.quatatec.get.live.liveim.messagebean.ChatRoomMessageGiftBean;
import com.quatatec.get.live.liveim.messagebean.MessageADBean;
import com.quatatec.get.live.liveim.messagebean.MessageAdminBean;
import com.quatatec.get.live.liveim.messagebean.MessageChooseUserBean;
import com.quatatec.get.live.liveim.messagebean.MessageFansUpgradeBean;
import com.quatatec.get.live.liveim.messagebean.MessageGiftAnimationBean;
import com.quatatec.get.live.liveim.messagebean.MessageGiftBalloonBean;
import com.quatatec.get.live.liveim.messagebean.MessageGiftBannerBean;
import com.quatatec.get.live.liveim.messagebean.MessageGiftBean;
import com.quatatec.get.live.liveim.messagebean.MessageGiftMarqueeBean;
import com.quatatec.get.live.liveim.messagebean.MessageGiftObject;
import com.quatatec.get.live.liveim.messagebean.MessageGiftRedEndPacketGetBean;
import com.quatatec.get.live.liveim.messagebean.MessageGiftRedPacketBean;
import com.quatatec.get.live.liveim.messagebean.MessageGiftSendEndBean;
import com.quatatec.get.live.liveim.messagebean.MessageHeadLineBean;
import com.quatatec.get.live.liveim.messagebean.MessageHeadLineRemoveBean;
import com.quatatec.get.live.liveim.messagebean.MessageHotRoomCloseBean;
import com.quatatec.get.live.liveim.messagebean.MessageHotWordBean;
import com.quatatec.get.live.liveim.messagebean.MessageImageBean;
import com.quatatec.get.live.liveim.messagebean.MessageKickOutBean;
import com.quatatec.get.live.liveim.messagebean.MessageKickOutMicListBean;
import com.quatatec.get.live.liveim.messagebean.MessageLikeValueBean;
import com.quatatec.get.live.liveim.messagebean.MessageLoveInfoBean;
import com.quatatec.get.live.liveim.messagebean.MessageMicBean;
import com.quatatec.get.live.liveim.messagebean.MessageOpenEggBean;
import com.quatatec.get.live.liveim.messagebean.MessageQuestionBean;
import com.quatatec.get.live.liveim.messagebean.MessageRankListBean;
import com.quatatec.get.live.liveim.messagebean.MessageRoomHotBean;
import com.quatatec.get.live.liveim.messagebean.MessageShutupBean;
import com.quatatec.get.live.liveim.messagebean.MessageSwitchRoomTypeBean;
import com.quatatec.get.live.liveim.messagebean.MessageSystamKickOutBean;
import com.quatatec.get.live.liveim.messagebean.MessageSystemBean;
import com.quatatec.get.live.liveim.messagebean.MessageSystemNobleBean;
import com.quatatec.get.live.liveim.messagebean.MessageTextBean;
import com.quatatec.get.live.liveim.messagebean.MessageTopicBean;
import com.quatatec.get.live.liveim.messagebean.MessageUpdateRoomBgBean;
import com.quatatec.get.live.liveim.messagebean.MessageUserMateBean;
import com.quatatec.get.live.liveim.messagebean.MessageVoiceNumberBean;
import com.quatatec.get.live.liveim.messagebean.MessageWelcomeBean;
import com.quatatec.get.live.liveim.utils.ChatRoomMessageType;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.lang.reflect.Type;
import java.util.List;

import app.chat.EventBus;
import app.chat.Logger;
import app.chat.ChatRoomImClient;
import app.chat.UserSession;
import app.chat.ChatRoomMessageSender;
import app.chat.LoginSession;

/**
 * Static helpers with no state of their own. They depend on the static state of ChatRoomImClient,
 * LoginSession and UserSession, so the client's messageListener and, where a name is read, the
 * current user must already be set before any call.
 */
public class MessageUtils {
    /**
     * Stamps the bean with the current time, then wraps it as a gift object with the user-mic type
     * code. Its JSON content is posted on the EventBus under event code 28672 before the same
     * object is sent to the room, so local subscribers receive the payload without waiting for the
     * server echo.
     */
    public static void sendMICMessage(MessageUserMicBean messageBean) {
        messageBean.setTimeFlag(System.currentTimeMillis());
        MessageGiftObject giftObject = ChatRoomMessageSender.buildGiftObject(messageBean, ChatRoomMessageType.CHAT_ROOM_USER_MIC.getType());
        String content = giftObject.getContent();
        // The event is skipped only when the content is empty. The message is sent either way.
        if (!TextUtils.isEmpty(content)) {
            EventBus.post(28672, content);
        }
        ChatRoomImClient.sendMessage(giftObject);
    }

    /**
     * Same steps as sendMICMessage but with the anchor-mic type code. Both methods post under the
     * same event code, so a subscriber must tell the two apart by the JSON content.
     */
    public static void sendAnchorMICMessage(MessageAnchorMicBean messageBean) {
        messageBean.setTimeFlag(System.currentTimeMillis());
        MessageGiftObject giftObject = ChatRoomMessageSender.buildGiftObject(messageBean, ChatRoomMessageType.CHAT_ROOM_Anchor_MIC.getType());
        String content = giftObject.getContent();
        if (!TextUtils.isEmpty(content)) {
            EventBus.post(28672, content);
        }
        ChatRoomImClient.sendMessage(giftObject);
    }

    /**
     * Sends a card-image message with type code 306, carrying the given URL, playMethod 0 and the
     * logged-in user's id or code as sender. parseMessage maps 306 back to MessageCardImgBean.
     */
    public static void sendCommonImgMessage(final String mSendUrl) {
        MessageCardImgBean messageContent = new MessageCardImgBean();
        messageContent.dynamicUrl = mSendUrl;
        messageContent.playMethod = 0;
        messageContent.senderId = LoginSession.getCustomerIdOrCode();
        MessageContent textObject = (MessageContent) ChatRoomMessageSender.buildContent(messageContent, 306);
        ChatRoomImClient.sendMessage(textObject);
    }


    /**
     * Copies only gift and rank from the rank info into a new bean sent under code 103. A receiver
     * decodes 103 as MessageCourseRankBean only when parseMessage is called with messageTab 2.
     */
    public static void sendCourseRankMessage(CRRankInfoBean rankBean) {
        MessageCourseRankBean bean = new MessageCourseRankBean();
        bean.gift = rankBean.gift;
        bean.rank = rankBean.rank;
        MessageContent messageObject = (MessageContent) ChatRoomMessageSender.buildContent(bean, 103);
        ChatRoomImClient.sendMessage(messageObject);
    }


    /**
     * 系统通知
     */
    public static void sendSystemNoticeMessage(String noticeContent) {
        // A null or empty text is dropped. Otherwise the notice is built into a Message and
        // delivered only to the local listener with 0 as the second argument; nothing goes over
        // the network.
        if (!TextUtils.isEmpty(noticeContent)) {
            MessageTextBean item = ChatRoomMessageSender.createTextMessage(noticeContent, ChatRoomMessageType.SYSTEMNOTICE_TYPE.getType());
            Message mmsg = ChatRoomImClient.buildMessage(item);
            ChatRoomImClient.messageListener.onReceived(mmsg, 0);
        }
    }

    /**
     * 关注房主
     */
    public static void sendAttentionedMessage() {
        // First sends the room a text made of the current user's name plus a fixed suffix, typed
        // as ATTENTION_ANCHOR. UserSession.getCurrentUser() must not be null here.
        MessageTextBean attentionNoticeBean = ChatRoomMessageSender.createTextMessage(UserSession.getCurrentUser().getName() + "关注了你", ChatRoomMessageType.ATTENTION_ANCHOR_TYPE.getType());
        ChatRoomImClient.sendMessage(attentionNoticeBean);

        // Then injects a separate confirmation typed ATTENTION_SUCCEED into the local listener
        // only, so the sender sees a different line from the rest of the room.
        MessageTextBean item = ChatRoomMessageSender.createTextMessage("我关注了房主", ChatRoomMessageType.ATTENTION_SUCCEED_TYPE.getType());
        Message mmsg = ChatRoomImClient.buildMessage(item);
        ChatRoomImClient.messageListener.onReceived(mmsg, 0);
    }


    /**
     * Sends nothing to the room: it builds a fixed local notice with type code 68 and passes it to
     * the local listener. parseMessage maps 68 to ChatRoomMessageEntity.
     */
    public static void sendKickOutMessage() {
        MessageTextBean item = ChatRoomMessageSender.createTextMessage("本轮游戏已结束,你已下麦", 68);
        Message mmsg = ChatRoomImClient.buildMessage(item);
        ChatRoomImClient.messageListener.onReceived(mmsg, 0);
    }

    /**
     * Resends a bean until its resend counter is above 5. The counter is checked first and
     * incremented before each send, so a bean whose counter reads 0 passes at 0 through 5, giving
     * six resends. The seventh call returns without sending.
     */
    public static void reSentMessage(BaseBean objectContent) {
        if (objectContent.getResendTime() > 5) {
            return;
        }
        objectContent.addResendTime();
        // Codes 212, 309 and 240 go back out as a gift object built from the whole bean's JSON;
        // every other code is resent as a text bean. The wrapper class decides which branch of
        // getMessageContent and getMessageType the receiver uses.
        if (objectContent.getType() == 212
                || objectContent.getType() == 309
                || objectContent.getType() == 240) {
            MessageGiftObject giftObject = MessageGiftObject.obtain(GsonUtil.toJson(objectContent));
            ChatRoomImClient.sendMessage(giftObject);

        } else {
            // 发的文本消息
            MessageTextBean textObject = MessageTextBean.obtain(GsonUtil.toJson(objectContent));
            ChatRoomImClient.sendMessage(textObject);

        }
    }

    /**
     * Sends a custom message with code 322, which parseMessage decodes back into
     * MessageChooseUserBean.
     */
    public static void sendChooseUserMessage(String chooseCustomerId, int chooseType, long timestamp) {
        MessageChooseUserBean chooseBean = new MessageChooseUserBean(chooseCustomerId, chooseType, timestamp);
        ChatRoomMessageSender.sendCustomMessage(chooseBean, 322);
    }

    /**
     * roomType 0 and 1 each select one of two fixed notice texts. The notice is delivered locally
     * with code 66, which parseMessage maps to ChatRoomMessageEntity, and is never sent to the
     * room.
     */
    public static void sendSwitchRoomTypeMessage(int roomType) {
        String roomTypeStr = "";
        if (0 == roomType) {
            roomTypeStr = "当前派对切换为普通模式";
        } else if (1 == roomType) {
            roomTypeStr = "当前派对切换为交友模式";
        }
        MessageTextBean item = ChatRoomMessageSender.createTextMessage(roomTypeStr, 66);
        Message mmsg = ChatRoomImClient.buildMessage(item);
        ChatRoomImClient.messageListener.onReceived(mmsg, 0);
    }

    /**
     * Only MessageTextBean and MessageGiftObject payloads carry a JSON string here. Any other
     * content class gives null, which every parser in this class treats as a message it cannot
     * decode.
     */
    public static String getMessageContent(Message message) {
        MessageContent content = message.getContent();
        if (content instanceof MessageTextBean) {
            return ((MessageTextBean) message.getContent()).getContent();
        } else if (content instanceof MessageGiftObject) {
            return ((MessageGiftObject) message.getContent()).getContent();
        }
        return null;
    }

    /**
     * Returns 0 for any other content class. All three parsers reject type 0, so a payload whose
     * own type is 0 is never parsed either.
     */
    public static int getMessageType(Message message) {
        MessageContent content = message.getContent();
        if (content instanceof MessageTextBean) {
            return ((MessageTextBean) message.getContent()).getType();
        } else if (content instanceof MessageGiftObject) {
            return ((MessageGiftObject) message.getContent()).getType();
        }
        return 0;
    }

    /**
     * Despite the name, returns a parsed bean rather than a boolean. It covers only codes 302, 311
     * and 303; any other code, or an empty type or content, gives null. The envelope's type code
     * is written onto the bean after parsing, so later switches on getType() see the code the
     * message arrived with.
     */
    public static BaseBean isAnchorMicMessage(Message message) {
        int type = getMessageType(message);
        String content = getMessageContent(message);
        if (type == 0 || content == null) {
            return null;
        }
        Class<?> clazz = null;
        switch (type) {
            case 302:
                clazz = MessageUserMicBean.class;
                break;
            case 311:
                clazz = BaseBean.class;
                break;
            case 303:
                clazz = MessageAnchorMicBean.class;
                break;
        }

        if (clazz != null) {
            BaseBean baseBean = (BaseBean) GsonUtil.parse(content, (Type) clazz);
            baseBean.setType(type);
            return baseBean;
        }
        return null;
    }

    /**
     * Parses only the gift codes and returns null for all others. Shared classes: 201 and 211 both
     * give a marquee bean, 205 and 208 a red-packet bean, 210 and 212 a gift bean, and 308 and 309
     * a chat-room gift bean. Unlike the other parsers, it does not call setType, so the bean keeps
     * whatever type its JSON held.
     */
    public static BaseBean isGiftMessage(Message message) {
        int type = getMessageType(message);
        String content = getMessageContent(message);
        if (type == 0 || content == null) {
            return null;
        }
        Class<?> clazz = null;
        switch (type) {
            case 201:
            case 211:
                clazz = MessageGiftMarqueeBean.class;
                break;
            case 202:
                clazz = MessageGiftBannerBean.class;
                break;
            case 203:
                clazz = MessageGiftAnimationBean.class;
                break;
            case 205:
                clazz = MessageGiftRedPacketBean.class;
                break;
            case 206://抢完红包
                clazz = MessageGiftRedEndPacketGetBean.class;
                break;
            case 208:
                clazz = MessageGiftRedPacketBean.class;
                break;
            case 210:
                clazz = MessageGiftBean.class;
                break;
            case 212:
                clazz = MessageGiftBean.class;
                break;
            case 308:
                clazz = ChatRoomMessageGiftBean.class;
                break;
            case 309:
                clazz = ChatRoomMessageGiftBean.class;
                break;
        }

        if (clazz != null) {
            BaseBean baseBean = (BaseBean) GsonUtil.parse(content, (Type) clazz);
            return baseBean;
        }
        return null;
    }

    /**
     * Dispatches on getType() and casts to the class parseMessage assigns for that code before
     * calling clone(). A bean whose runtime class does not match its code throws
     * ClassCastException. Codes outside the thirteen listed return null, so callers must check for
     * null.
     */
    public static BaseBean cloneMessage(BaseBean bean) {
        switch (bean.getType()) {
            case 201:
            case 211:
            case 401:
                return ((MessageGiftMarqueeBean) bean).clone();
            case 202:
            case 402:
                return ((MessageGiftBannerBean) bean).clone();
            case 203:
                return ((MessageGiftAnimationBean) bean).clone();
            case 205:
            case 208:
                return ((MessageGiftRedPacketBean) bean).clone();
            case 206:
                return ((MessageGiftRedEndPacketGetBean) bean).clone();
            case 210:
            case 212:
                return ((MessageGiftBean) bean).clone();
            case 308:
            case 309:
                return ((ChatRoomMessageGiftBean) bean).clone();
        }
        return null;
    }

    /**
     * Central decoder. Both type and content must be present, then the type code picks the bean
     * class. Codes 27, 62, 108, 109, 118 and 311 map to plain BaseBean, so only the common fields
     * are read. Any code not listed leaves clazz null, and the method returns null without
     * logging.
     */
    public static BaseBean parseMessage(Message message, int messageTab) {
        int type = getMessageType(message);
        String content = getMessageContent(message);
        if (type == 0 || content == null) {
            return null;
        }
        Class<?> clazz = null;
        switch (type) {
            case 1:
                clazz = ChatRoomMessageEntity.class;
                break;
            case 2:
                clazz = MessageWelcomeBean.class;
                break;
            case 21:
            case 22:
                clazz = ChatRoomMessageEntity.class;
                break;
            case 23:
                clazz = MessageImageBean.class;
                break;
            case 24:
            case 25:
                clazz = ChatRoomMessageEntity.class;
                break;
            case 27:
                clazz = BaseBean.class;
                break;
            case 54:
            case 55:
                clazz = ChatRoomMessageEntity.class;
                break;
            case 60:
            case 61:
                clazz = ChatRoomMessageEntity.class;
                break;
            case 62:
                clazz = BaseBean.class;
                break;
            case 63:
                clazz = ChatRoomMessageEntity.class;
                break;
            case 64://增加话题
                clazz = MessageTopicBean.class;
                break;
            case 65: //移除话题
                clazz = MessageTopicBean.class;
                break;
            case 66:
            case 68:
                clazz = ChatRoomMessageEntity.class;
                break;

            case 102:
                clazz = MessageVoiceNumberBean.class;
                break;
            case 103:
                // Code 103 is the only case that depends on messageTab. For example, with tab 1 it
                // parses as MessageRankListBean, with tab 2 as MessageCourseRankBean, and with tab
                // 3 clazz stays null and the method returns null.
                if (messageTab == 1) {
                    clazz = MessageRankListBean.class;
                } else if (messageTab == 2) {
                    clazz = MessageCourseRankBean.class;
                } else {
                    clazz = null;
                }
                break;
            case 104://热度榜
                clazz = MessageRoomHotBean.class;
                break;

            case 106:
                clazz = MessageHotWordBean.class;
                break;
            case 107:
                clazz = MessageTopicBean.class;
                break;
            case 108:
            case 109:
                clazz = BaseBean.class;
                break;
            case 110://系统消息
                clazz = MessageSystemBean.class;
                break;
            case 111:
            case 112:
                clazz = MessageShutupBean.class;
                break;
            case 113:
            case 114:
                clazz = MessageAdminBean.class;
                break;
            case 115:
            case 116:
                clazz = MessageShutupBean.class;
                break;
            case 118:
                clazz = BaseBean.class;
                break;
            case 119:
                clazz = MessageMicBean.class;
                break;
            /*******************************礼物***************************************/
            case 201:
            case 211:
                clazz = MessageGiftMarqueeBean.class;
                break;
            case 202:
                clazz = MessageGiftBannerBean.class;
                break;
            case 203: //单品礼物动画
                clazz = MessageGiftAnimationBean.class;
                break;
            case 204://气球
                clazz = MessageGiftBalloonBean.class;
                break;
            case 205://红包
                clazz = MessageGiftRedPacketBean.class;
                break;
            case 208:
                clazz = MessageGiftRedPacketBean.class;
                break;
            case 206://抢完红包
                clazz = MessageGiftRedEndPacketGetBean.class;
                break;
            case 210:
            case 212:
                clazz = MessageGiftBean.class;
                break;

            case 240:
                clazz = MessageGiftSendEndBean.class;
                break;

            case 220:
                clazz = MessageEffectsBean.class;
                break;
            case 221://下掉头像框
                clazz = MessageClearHeadStyleBean.class;
                break;
            /*******************************聊天室消息***************************************/
            case 301://用户欢迎消息
                clazz = MessageWelcomeBean.class;
                break;
            case 302://用户上麦
                clazz = MessageUserMicBean.class;
                break;
            case 303://主播上麦
                clazz = MessageAnchorMicBean.class;
                break;

            case 306:
            case 307:
                clazz = MessageCardImgBean.class;
                break;

            case 308://发送礼物
            case 309:
                clazz = ChatRoomMessageGiftBean.class;
                break;

            case 311:
                clazz = BaseBean.class;
                break;
            case 312:
                clazz = MessageUpdateRoomBean.class;
                break;
            case 313:
                clazz = MessageMicListBean.class;
                break;
            case 314://更新房间背景
                clazz = MessageUpdateRoomBgBean.class;
                break;
            case 315://打开砸金蛋
                clazz = MessageOpenEggBean.class;
                break;
            case 317://爱意值
                clazz = MessageLikeValueBean.class;
                break;
            case 318:
                clazz = MessageSystamKickOutBean.class;
                break;
            case 319://踢人消息
                clazz = MessageKickOutBean.class;
                break;
            case 320://派对类型切换
                clazz = MessageSwitchRoomTypeBean.class;
                break;
            case 321:
                clazz = MessageUserMateBean.class;
                break;
            case 322:
                clazz = MessageChooseUserBean.class;
                break;
            case 323:
                clazz = MessageKickOutMicListBean.class;
                break;
            /*******************************轮播消息***************************************/
            case 340: //上头条消息处理
                clazz = MessageHeadLineBean.class;
                break;
            case 341: //下头条消息处理
                clazz = MessageHeadLineRemoveBean.class;
                break;
            case 342:  // 关闭热门
                clazz = MessageHotRoomCloseBean.class;
                break;
            case 401:
                clazz = MessageGiftMarqueeBean.class;
                break;
            case 402:
                clazz = MessageGiftBannerBean.class;
                break;
            case 403://贵族消息推送
                clazz = MessageSystemNobleBean.class;
                break;
            case 235:
                clazz = MessageQuestionBean.class;
                break;
            case 230:
                clazz = MessageLoveInfoBean.class;
                break;
            case 330:
                clazz = MessageFansUpgradeBean.class;
                break;
            case 1105:
                clazz = MessageADBean.class;
                break;

            default:
                break;
        }


        if (clazz != null) {
            // Logged only for recognized codes, with the type, the server sent time and the raw
            // JSON.
            Logger.log("disposeMessage" + "  type  " + type + " sentTime  " + message.getSentTime() + " " + content, new Object[0]);

            BaseBean baseBean = (BaseBean) GsonUtil.parse(content, (Type) clazz);
            // GsonUtil.parse may give null, for instance on malformed JSON. The type is set only
            // on a real bean, and null is passed back to the caller.
            if (baseBean != null) {
                baseBean.setType(type);
            }
            return baseBean;
        }
        return null;
    }

    /**
     * Walks the list from its end, which holds the newest messages, and reports a repeat at the
     * first entry whose msgIdentifier equals the new bean's. A new bean with an empty identifier
     * is never a repeat. Null entries are skipped but still counted.
     */
    public static boolean isRepeatMessage(List<BaseBean> list, BaseBean baseBean) {
        boolean repeat = false;
        int size = 0;
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i) != null) {
                BaseBean item = list.get(i);
                if (!TextUtils.isEmpty(baseBean.getMsgIdentifier())) {
                    if (TextUtils.equals(item.getMsgIdentifier(), baseBean.getMsgIdentifier())) {
                        repeat = true;
                        break;
                    }
                }
            }

            // The counter is tested before it is incremented, so the loop breaks after the 302nd
            // entry has been checked. With 500 entries, only indices 499 down to 198 are compared,
            // and a duplicate at index 0 is not found.
            if (size > 300) {
                break;
            }
            size++;
        }
        return repeat;
    }

    /**
     * Runs only for a logged-in user, and scans the whole list with no cap. Every type-1 entry
     * whose text equals content and whose sender id equals LoginSession.getCustomerId() is marked
     * refused, not just the first one. Returns true if at least one entry was marked.
     */
    public static boolean changeTextMessage(List<BaseBean> list, String content) {
        boolean repeat = false;
        if (LoginSession.isLoggedIn()) {
            for (int i = list.size() - 1; i >= 0; i--) {
                BaseBean bean = list.get(i);
                if (bean != null) {
                    if (bean.getType() == 1) {
                        // The cast relies on code 1 always being parsed as ChatRoomMessageEntity,
                        // which parseMessage does. getSendUser() must not be null for these
                        // entries.
                        ChatRoomMessageEntity entity = (ChatRoomMessageEntity) bean;
                        if (TextUtils.equals(content, entity.getContent())) {
                            if (TextUtils.equals(bean.getSendUser().getCustomerId(), LoginSession.getCustomerId())) {
                                entity.setRefuse(true);
                                repeat = true;
                            }
                        }
                    }
                }
            }
        }
        return repeat;
    }


    /**
     * Shows a normal text-type message to this device only, through the local listener, without
     * sending it.
     */
    public static void sendLocalTextMessage(String content) {
        MessageTextBean textMessage = ChatRoomMessageSender.createTextMessage(content, ChatRoomMessageType.TEXT_TYPE.getType());
        Message mmsg = ChatRoomImClient.buildMessage(textMessage);
        ChatRoomImClient.messageListener.onReceived(mmsg, 0);
    }

    /**
     * Sends a normal text-type message to the room. Nothing here echoes it into the local
     * listener.
     */
    public static void sendTextMessage(String content) {
        MessageTextBean textObject = ChatRoomMessageSender.createTextMessage(content, ChatRoomMessageType.TEXT_TYPE.getType());
        ChatRoomImClient.sendMessage(textObject);
    }

    /**
     * Sends code 317 with the switch state and the given timestamp string, passed on unchanged.
     * The notice text is built from the current user's name and the on or off wording, so
     * UserSession.getCurrentUser() must not be null. parseMessage decodes 317 as
     * MessageLikeValueBean.
     */
    public static void sendLoveValueMessage(boolean isOpen, String utcCurrentTime) {
        MessageLikeValueBean bean = new MessageLikeValueBean();
        bean.loveValueSwitch = isOpen;
        bean.sendTimestamp = utcCurrentTime;
        bean.notice = "管理员" + UserSession.getCurrentUser().getName() + (isOpen ? "已开启" : "已关闭") + "爱意值";
        ChatRoomMessageSender.sendCustomMessage(bean, 317);
    }

    /**
     * Accepts the same thirteen codes that cloneMessage handles, 401 and 402 included. A true
     * result therefore means cloneMessage has a case for that code. Code 204 is absent from both,
     * so a 204 bean is neither treated as a gift here nor cloned.
     */
    public static boolean isGiftMessage(int messageType) {
        if (messageType == 211
                || messageType == 201
                || messageType == 202
                || messageType == 203
                || messageType == 205
                || messageType == 206
                || messageType == 208
                || messageType == 210
                || messageType == 212
                || messageType == 308
                || messageType == 309
                || messageType == 401
                || messageType == 402) {
            return true;
        }
        return false;
    }
}
