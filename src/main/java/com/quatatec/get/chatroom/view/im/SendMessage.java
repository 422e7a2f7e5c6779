/*
 * Sends chat-room messages through a shared three-thread pool, so callers return at once. Each
 * bean is stamped with the chat-room conversation type, the current user and, if it has none, a
 * generated message identifier. It is then serialized to JSON, wrapped as a MessageGiftObject and
 * handed to ChatRoomImClient. Because several threads send at once, messages can leave in a
 * different order than they were submitted.
 */
package com.quatatec.get.chatroom.view.im;

import android.text.TextUtils;

import com.common.im.util.GsonUtil;
import com.quatatec.get.live.liveim.messagebean.BaseBean;
import com.quatatec.get.live.liveim.messagebean.MessageGiftObject;

import io.rong.imlib.model.Conversation;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.chat.ChatRoomImClient;
import app.chat.UserSession;
import app.chat.LoginSession;

public class SendMessage {
    private ExecutorService fixedThreadPool;
    private volatile static SendMessage instance;

    private SendMessage() {
        fixedThreadPool = Executors.newFixedThreadPool(3);;
    }

    public static SendMessage getInstance() {
        if (instance == null) {
            synchronized (SendMessage.class) {
                if (instance == null) {
                    instance = new SendMessage();
                }
            }
        }
        return instance;
    }

    public void sendMessage(BaseBean baseBean) {
        fixedThreadPool.execute(()->{
            // A null bean or a bean with type 0 is dropped without any error reported to the
            // caller.
            if (baseBean == null || baseBean.type == 0) {
                return;
            }
            baseBean.setCategoryId(Conversation.ConversationType.CHATROOM.getValue());
            baseBean.setSendUser(UserSession.getCurrentUser());
            baseBean.setType(baseBean.type);
            // The identifier is "A" + uid + current millis; uid 42 at millis 123 gives "A42123".
            if (TextUtils.isEmpty(baseBean.getMsgIdentifier())) {
                baseBean.setMsgIdentifier("A" + LoginSession.getUid() + System.currentTimeMillis());
            }
            MessageGiftObject messageGiftObject = MessageGiftObject.obtain(GsonUtil.toJson(baseBean));
            ChatRoomImClient.sendMessage(messageGiftObject);
        });
    }
}
