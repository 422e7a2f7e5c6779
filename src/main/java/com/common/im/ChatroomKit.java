package com.common.im;

import app.chat.ChatRoomImClient;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * 类描述：聊天室消息的收发，交给 ChatRoomImClient
 */
public class ChatroomKit {
    public static final RongIMClient.OnReceiveMessageListener onReceiveMessageListener = ChatRoomImClient.messageListener;

    public static void sendMessage(MessageContent content) {
        ChatRoomImClient.sendMessage(content);
    }

    public static Message obtainMessage(MessageContent content) {
        Message message = Message.obtain(IMUserManager.currentRoomId, Conversation.ConversationType.CHATROOM, content);
        message.setSentTime(System.currentTimeMillis());
        return message;
    }
}
