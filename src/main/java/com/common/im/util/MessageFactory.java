/*
 * Builds chatroom message payloads and, through the send methods, hands them to
 * ChatroomKit.sendMessage. Each builder stamps a bean with the current room id, the chatroom
 * conversation category, the given type and the current user from IMUserManager, serializes it to
 * JSON with GsonUtil and wraps the string in a MessageTextBean or MessageGiftObject. That room and
 * user state is read when the message is built, so it must be set before any of these calls.
 */
package com.common.im.util;

import com.common.im.ChatroomKit;
import com.common.im.IMUserManager;
import com.common.im.messagebean.BaseBean;
import com.common.im.messagebean.ChatRoomMessageEntity;
import com.common.im.messagebean.MessageGiftObject;
import com.common.im.messagebean.MessageImageBean;
import com.common.im.messagebean.MessageTextBean;
import com.common.im.messagebean.MsgImageEntity;

import io.rong.imlib.model.Conversation;

public class MessageFactory {

    /**
     * 聊天室文本消息
     */
    public static MessageTextBean obtainChatRoomMessage(String content, int type) {
        // Wraps plain text in a ChatRoomMessageEntity so it goes through the same BaseBean path as
        // every other chatroom message.
        ChatRoomMessageEntity msgEntity = new ChatRoomMessageEntity();
        msgEntity.setContent(content);
        return obtainChatRoomMessage(msgEntity, type);
    }

    /**
     * 聊天室图片消息
     */
    public static void sendChatRoomImageMessage(MsgImageEntity content, int type) {
        ChatroomKit.sendMessage(obtainChatRoomImageMessage(content, type));
    }

    /**
     * 聊天室图片消息
     */
    public static MessageTextBean obtainChatRoomImageMessage(MsgImageEntity content, int type) {
        // Fills the fields directly instead of calling setBaseMessageData, so only the target id,
        // not the room id, gets the current room.
        MessageImageBean messageTextBean = new MessageImageBean();
        messageTextBean.setTargetId(IMUserManager.currentRoomId);
        messageTextBean.setCategoryId(Conversation.ConversationType.CHATROOM.getValue());
        messageTextBean.setMsgContent(content);
        messageTextBean.setType(type);
        messageTextBean.setSendUser(IMUserManager.getCurrentUser());

        return MessageTextBean.obtain(GsonUtil.toJson(messageTextBean));
    }

    /**
     * 聊天室消息
     */
    public static void sendChatRoomMessage(BaseBean bean, int type) {
        ChatroomKit.sendMessage(obtainChatRoomMessage(bean, type));
    }

    /**
     * 聊天室消息
     */
    public static MessageTextBean obtainChatRoomMessage(BaseBean bean, int type) {
        // setBaseMessageData changes and returns the caller's own bean, so the caller's object
        // also carries the room, category, type and sender afterwards.
        bean = setBaseMessageData(bean, type);
        return MessageTextBean.obtain(GsonUtil.toJson(bean));
    }

    /**
     * 聊天室白名单消息
     */
    public static void sendWhiteListChatRoomMessage(BaseBean bean, int type) {
        ChatroomKit.sendMessage(obtainWhiteListChatRoomMessage(bean, type));
    }

    /**
     * 聊天室白名单消息
     */
    public static MessageGiftObject obtainWhiteListChatRoomMessage(BaseBean bean, int type) {
        bean = setBaseMessageData(bean, type);
        // The JSON is the same as in obtainChatRoomMessage. Only the wrapper class differs, and
        // MessageUtils reads the type and content back from either wrapper.
        return MessageGiftObject.obtain(GsonUtil.toJson(bean));
    }


    private static BaseBean setBaseMessageData(BaseBean bean, int type) {
        bean.setTargetId(IMUserManager.currentRoomId);
        bean.setRoomId(IMUserManager.currentRoomId);
        bean.setCategoryId(Conversation.ConversationType.CHATROOM.getValue());
        bean.setType(type);
        bean.setSendUser(IMUserManager.getCurrentUser());
        return bean;
    }

}
