/*
 * Turns received chatroom messages back into beans and sends text messages. The type and JSON are
 * read from either wrapper, MessageTextBean or MessageGiftObject, and the JSON is parsed into the
 * bean class chosen for that type. isRepeatMessage drops duplicates by comparing message
 * identifiers against the most recent part of a list. Text can be sent to the room through
 * ChatroomKit, or delivered only locally by calling the receive listener directly.
 */
package com.common.im.util;

import android.text.TextUtils;

import com.common.im.ChatroomKit;
import com.common.im.messagebean.BaseBean;
import com.common.im.messagebean.ChatRoomMessageEntity;
import com.common.im.messagebean.MessageGiftObject;
import com.common.im.messagebean.MessageTextBean;
import com.quatatec.get.live.liveim.utils.ChatRoomMessageType;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.lang.reflect.Type;
import java.util.List;

public class MessageUtils {

    public static BaseBean parseMessage(Message message) {
        int messageType = getMessageType(message);
        String messageContent = getMessageContent(message);
        BaseBean baseMessageBean = null;
        // A type of 0 means the content is neither wrapper, so such messages give null.
        if (messageType != 0 && messageContent != null) {
            Class<? extends BaseBean> messageBeanClass = null;
            // Only type 1 maps to a bean class. Any other type leaves the class null, and the
            // method returns null.
            switch (messageType) {
                case 1://聊天室文字消息
                    messageBeanClass = ChatRoomMessageEntity.class;
                    break;

            }

            if (messageBeanClass != null) {
                baseMessageBean = (BaseBean) GsonUtil.parse(messageContent, (Type) messageBeanClass);
                if (baseMessageBean != null) {
                    // Overwrites the parsed type with the wrapper's type, so the bean's type
                    // matches the wrapper even if the JSON field differs or is missing.
                    baseMessageBean.setType(messageType);
                }
            }

        }

        return baseMessageBean;
    }

    /*
     * 判断是否为重复消息
     */
    public static boolean isRepeatMessage(List<BaseBean> messageList, BaseBean messageBean) {
        // 从末尾向前检查最近的消息
        for (int i = messageList.size() - 1; i >= 0; i--) {
            // Null list entries are skipped, and an empty identifier on the new bean never counts
            // as a match.
            if (messageList.get(i) != null && !TextUtils.isEmpty(messageBean.getMsgIdentifier())) {
                if (TextUtils.equals(messageList.get(i).getMsgIdentifier(), messageBean.getMsgIdentifier())) {
                    return true;
                }
            }

            // The limit is checked after the comparison, so at most 302 newest entries are
            // compared. With 1000 entries, indexes 999 down to 698 are checked, then it returns
            // false.
            if (messageList.size() - 1 - i > 300) {
                return false;
            }
        }
        return false;
    }

    /*
     * 获取消息类型
     */
    public static int getMessageType(Message message) {
        // Null content or any other content class leaves the type at 0, which parseMessage treats
        // as unknown.
        int messageType = 0;

        MessageContent content = message.getContent();
        if (content instanceof MessageTextBean) {
            messageType = ((MessageTextBean) message.getContent()).getType();
        } else if (content instanceof MessageGiftObject) {
            messageType = ((MessageGiftObject) message.getContent()).getType();
        }

        return messageType;
    }

    /*
     * 获取消息内容
     */
    public static String getMessageContent(Message message) {
        String messageContent = null;

        MessageContent content = message.getContent();
        if (content instanceof MessageTextBean) {
            messageContent = ((MessageTextBean) message.getContent()).getContent();
        } else if (content instanceof MessageGiftObject) {
            messageContent = ((MessageGiftObject) message.getContent()).getContent();
        }

        return messageContent;
    }

    /*
     * 发送本地消息
     */
    public static void sendLocalTextMessage(String msgContent) {
        MessageTextBean messageTextBean = MessageFactory.obtainChatRoomMessage(msgContent, ChatRoomMessageType.TEXT_TYPE.getType());
        // The message never reaches the network. It is handed straight to the receive listener as
        // if it had arrived, so that listener must be set first.
        ChatroomKit.onReceiveMessageListener.onReceived(ChatroomKit.obtainMessage(messageTextBean), 0);
    }

    /*
     * 发送聊天室消息
     */
    public static void sendTextMessage(String msgContent) {
        ChatroomKit.sendMessage(MessageFactory.obtainChatRoomMessage(msgContent, ChatRoomMessageType.TEXT_TYPE.getType()));
    }
}
