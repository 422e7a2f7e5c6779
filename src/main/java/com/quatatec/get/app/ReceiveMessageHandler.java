package com.quatatec.get.app;

import android.app.ActivityManager;

import com.quatatec.get.chat.messagebean.ChatBaseBean;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import app.chat.ChatMessageFactory;
import app.chat.ChatMessageHelper;
import app.chat.ChatPushNotifier;
import app.chat.ChatRoomImClient;
import app.chat.EventBus;

/**
 * Hands each received IM message on: chat-room messages to the room screens, one-to-one messages as
 * event 1002 and those of the system senders as 1005, with a notification while the app is in the background.
 */
public class ReceiveMessageHandler implements RongIMClient.OnReceiveMessageListener {
    @Override
    public boolean onReceived(Message message, int left) {
        if (message.getConversationType() == Conversation.ConversationType.CHATROOM) {
            return ChatRoomImClient.messageListener.onReceived(message, left);
        }
        ChatBaseBean bean = ChatMessageHelper.parseMessage(message);
        boolean system = message.getConversationType() == Conversation.ConversationType.SYSTEM
                || bean != null && ChatMessageFactory.isSystemSender(bean);
        EventBus.post(system ? 1005 : 1002, message);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(process);
        if (process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
            ChatPushNotifier.showNotification(GetApplication.getInstance(), message);
        }
        return false;
    }
}
