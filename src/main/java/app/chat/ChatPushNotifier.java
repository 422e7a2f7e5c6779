/*
 * Turns an incoming IM message into a local notification. The message is parsed into a chat bean
 * by ChatMessageHelper, and nothing is shown when parsing fails or the bean is flagged
 * time-limited. When the helper yields preview text, a private-conversation notification is built
 * from the sender's name, portrait and that text. Otherwise, types 103 and 104 get a
 * system-conversation notification with a fixed title and content. Both paths pass the built
 * message to RCNotification.showNotification.
 */
package app.chat;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.common.im.imchat.ChatJsonBean;
import com.quatatec.get.chat.messagebean.ChatBaseBean;
import com.quatatec.get.chat.messagebean.ChatUserBean;
import com.quatatec.get.chat.utils.RCNotification;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.Message;
import io.rong.push.RongPushClient;
import io.rong.push.notification.PushNotificationMessage;

public class ChatPushNotifier {
    public static void showNotification(Context context, Message msg) {
        ChatBaseBean chatSender = ChatMessageHelper.parseMessage(msg);
        // Null means the message could not be parsed into a chat bean. Time-limited matching
        // messages are suppressed here, so they never raise a notification.
        if (chatSender == null || chatSender.isTimeLimitMatching()) {
            return;
        }

        final int type = chatSender.getType();
        String pushText = ChatMessageHelper.previewText(chatSender);

        // Any non-empty preview wins whatever the type. Only messages without preview text fall
        // through to the type check below.
        if (!TextUtils.isEmpty(pushText)) {
            ChatUserBean fromUser = chatSender.getSendUser();

            PushNotificationMessage pushMessage = new PushNotificationMessage();
            // The object name is read from the MessageTag annotation on ChatJsonBean, so it
            // follows whatever tag value that class declares.
            pushMessage.setObjectName(ChatJsonBean.class.getAnnotation(MessageTag.class).value());
            pushMessage.setConversationType(RongPushClient.ConversationType.PRIVATE);
            pushMessage.setTargetId(msg.getTargetId());
            pushMessage.setTargetUserName(fromUser.getName());
            // A sent time of 0 is treated as unknown and replaced by the current clock. For
            // example, sentTime 0 becomes System.currentTimeMillis().
            pushMessage.setReceivedTime(msg.getSentTime() == 0 ? System.currentTimeMillis() : msg.getSentTime());
            pushMessage.setSenderId(msg.getSenderUserId());
            pushMessage.setSenderName(fromUser.getName());
            pushMessage.setSenderPortrait(fromUser.getPortrait() != null ? Uri.parse(fromUser.getPortrait()) : Uri.EMPTY);
            pushMessage.setPushTitle(chatSender.getSendUser().getName());
            pushMessage.setPushContent(pushText);
            // The push id is the local message id as a string, e.g. message 57 gives "57".
            pushMessage.setPushId(String.valueOf(msg.getMessageId()));
            pushMessage.setPushFlag(PushNotificationMessage.PushSourceType.LOCAL_MESSAGE.name());
            pushMessage.setSourceType(PushNotificationMessage.PushSourceType.LOCAL_MESSAGE);
            pushMessage.setExtra("notification1");

            RCNotification.showNotification(context, pushMessage);
        } else if (type == 103 || type == 104) {
            // Types 103 and 104 reach here only when there is no preview text. This notification
            // sets no target, sender or portrait, only a fixed title and content, the time and the
            // id.
            PushNotificationMessage pushMessage = new PushNotificationMessage();
            pushMessage.setObjectName(ChatJsonBean.class.getAnnotation(MessageTag.class).value());
            pushMessage.setConversationType(RongPushClient.ConversationType.SYSTEM);
            pushMessage.setReceivedTime(msg.getSentTime() == 0 ? System.currentTimeMillis() : msg.getSentTime());
            pushMessage.setPushTitle("系统消息");
            pushMessage.setPushContent("你收到一条互动消息");
            pushMessage.setPushId(String.valueOf(msg.getMessageId()));
            pushMessage.setPushFlag(PushNotificationMessage.PushSourceType.LOCAL_MESSAGE.name());
            pushMessage.setSourceType(PushNotificationMessage.PushSourceType.LOCAL_MESSAGE);
            // The two branches differ in their extra value, "notification1" versus
            // "notification2".
            pushMessage.setExtra("notification2");
            RCNotification.showNotification(context, pushMessage);
        }
    }
}
