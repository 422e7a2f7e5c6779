package app.chat;

import com.common.im.imchat.JsonMessageBean;
import com.common.im.util.GsonUtil;
import com.google.gson.reflect.TypeToken;
import com.quatatec.get.chat.messagebean.ChatBaseBean;
import com.quatatec.get.chat.messagebean.ChatMessageAttentionBean;
import com.quatatec.get.chat.messagebean.ChatMessageGiftBean;
import com.quatatec.get.chat.messagebean.ChatMessageGuideTopicBean;
import com.quatatec.get.chat.messagebean.ChatMessageImgBean;
import com.quatatec.get.chat.messagebean.ChatMessageSingBean;
import com.quatatec.get.chat.messagebean.ChatMessageTacitWallBean;
import com.quatatec.get.chat.messagebean.ChatMessageTextBean;
import com.quatatec.get.chat.messagebean.ChatMessageVoiceBean;
import com.quatatec.get.chat.messagebean.ChatWishMessageBean;

import java.lang.reflect.Type;

import io.rong.imlib.model.Message;

/** Reads one-to-one and system IM messages: each carries a ChatBaseBean as JSON, of a class that its type gives. */
public class ChatMessageHelper {
    /** Null when the message carries no chat bean. */
    public static ChatBaseBean parseMessage(Message message) {
        if (message == null || !(message.getContent() instanceof JsonMessageBean)) return null;
        String json = ((JsonMessageBean) message.getContent()).getContent();
        ChatBaseBean head = GsonUtil.parse(json, ChatBaseBean.class);
        return head == null ? null : (ChatBaseBean) GsonUtil.parse(json, typeOf(head.type));
    }

    private static Type typeOf(int type) {
        switch (type) {
            case 1:
                return TypeToken.getParameterized(ChatBaseBean.class, ChatMessageTextBean.class).getType();
            case 2:
                return TypeToken.getParameterized(ChatBaseBean.class, ChatMessageImgBean.class).getType();
            case 3:
                return TypeToken.getParameterized(ChatBaseBean.class, ChatMessageVoiceBean.class).getType();
            case 20:
                return TypeToken.getParameterized(ChatBaseBean.class, ChatMessageAttentionBean.class).getType();
            case 4:
                return ChatMessageSingBean.class;
            case 6:
                return ChatMessageGiftBean.class;
            case 7:
                return ChatMessageGuideTopicBean.class;
            case 8:
                return ChatWishMessageBean.class;
            case 9:
                return ChatMessageTacitWallBean.class;
            default:
                return ChatBaseBean.class;
        }
    }

    /** The text of a notification for a received message; null for types that show none. */
    public static String previewText(ChatBaseBean message) {
        switch (message.type) {
            case 1:
                return message.content;
            case 2:
            case 9:
                return "[图片]";
            case 3:
                return "[语音]";
            case 4:
                return "[接唱]";
            case 6:
                return "[礼物]";
            case 8:
                return "[心愿]";
            default:
                return null;
        }
    }
}
