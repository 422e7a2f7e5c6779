package app.chat;

import android.text.TextUtils;

import com.common.im.util.GsonUtil;
import com.quatatec.get.live.liveim.messagebean.BaseBean;
import com.quatatec.get.live.liveim.messagebean.ChatRoomMessageEntity;
import com.quatatec.get.live.liveim.messagebean.ChatRoomMessageGiftBean;
import com.quatatec.get.live.liveim.messagebean.MessageGiftAnimationBean;
import com.quatatec.get.live.liveim.messagebean.MessageGiftObject;
import com.quatatec.get.live.liveim.messagebean.MessageTextBean;
import com.quatatec.get.live.liveim.messagebean.MessageWelcomeBean;
import com.quatatec.get.live.model.ChatRoomReceiverBean;

import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * Builds this user's chat-room messages: the bean, stamped with the room, the sender and its type, goes as
 * JSON in a text message, or in a gift message for what the room must not drop. Beans that the server built
 * are sent through SendMessage.
 */
public class ChatRoomMessageSender {
    private static <T extends BaseBean> T stamp(T bean, int type) {
        bean.setTargetId(UserSession.roomId);
        bean.setCategoryId(Conversation.ConversationType.CHATROOM.getValue());
        bean.setType(type);
        bean.setSendUser(UserSession.getCurrentUser());
        if (TextUtils.isEmpty(bean.getMsgIdentifier())) {
            bean.setMsgIdentifier("A" + LoginSession.getUid() + System.currentTimeMillis());
        }
        return bean;
    }

    public static MessageTextBean createTextMessage(String text, int type) {
        ChatRoomMessageEntity entity = new ChatRoomMessageEntity();
        entity.setContent(text);
        return buildContent(entity, type);
    }

    /** This user's entering the room; the first argument is the caller's own detail, the sender is the current user. */
    public static MessageTextBean createMessage(int userDetail, int type, String text) {
        MessageWelcomeBean welcome = new MessageWelcomeBean();
        welcome.setContent(text);
        return buildContent(welcome, type);
    }

    public static MessageTextBean buildContent(BaseBean bean, int type) {
        return MessageTextBean.obtain(GsonUtil.toJson(stamp(bean, type)));
    }

    public static MessageGiftObject buildGiftObject(BaseBean bean, int type) {
        return MessageGiftObject.obtain(GsonUtil.toJson(stamp(bean, type)));
    }

    public static void sendCustomMessage(BaseBean bean, int type) {
        ChatRoomImClient.sendMessage(buildContent(bean, type));
    }

    /** Shows a message that this client got from the server in the room, as if it came over IM. */
    public static void dispatchMessage(BaseBean bean, int type) {
        bean.setType(type);
        ChatRoomImClient.messageListener.onReceived(ChatRoomImClient.buildMessage(MessageTextBean.obtain(GsonUtil.toJson(bean))), 0);
    }

    /** Ends a gift combo in room roomId: count gifts of the send msgNo to the receivers, as one gift message. */
    public static void sendComboMessage(String roomId, String count, String msgNo, String requestId, List<ChatRoomReceiverBean> receivers,
                                        MessageGiftAnimationBean gift) {
        ChatRoomMessageGiftBean combo = new ChatRoomMessageGiftBean();
        combo.setMsgIdentifier(requestId);
        combo.hitMsgNo = msgNo;
        combo.receiverList = receivers;
        combo.giftMsgVO = gift;
        combo.hitIndex = TextUtils.isDigitsOnly(count) && !TextUtils.isEmpty(count) ? Integer.parseInt(count) : 1;
        combo.hitFlag = 1;
        stamp(combo, 309).setTargetId(roomId);
        ChatRoomImClient.sendMessage(MessageGiftObject.obtain(GsonUtil.toJson(combo)));
    }
}
