/*
 * Routes chat-room messages between the Rong IM client and registered ChatRoomListener objects.
 * Incoming chat-room messages and the results of sendMessage are wrapped in Android Message
 * objects and posted to a main-looper Handler. That handler passes each one to every listener by a
 * numeric code, so listener callbacks run on the main thread. Room membership is read from
 * UserSession, and a send is refused with a notInRoom callback when the joined room differs from
 * the current one.
 */
package app.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.common.im.imchat.ChatJsonBean;
import com.common.im.imchat.ChatYamiJsonBean;
import com.common.im.imchat.SystemJsonBean;
import com.common.im.util.EmojiManager;
import com.quatatec.get.chatroom.view.im.MessageUtils;
import com.quatatec.get.live.liveim.messagebean.MessageGiftObject;
import com.quatatec.get.live.liveim.messagebean.MessageTextBean;

import io.rong.imlib.AnnotationNotFoundException;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

import java.util.Vector;

public class ChatRoomImClient {


    /**
     * Shared by all callers. Vector synchronizes each single add, remove and get, and the dispatch
     * loops below read it by index on the main thread.
     */
    private static Vector<ChatRoomListener> listeners = new Vector<>();

    public static Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Codes: 1 is a received message, 2 is a send that succeeded, 3 is a failed send with
            // the Rong error value in arg1, and 4 is not being in the current room. Any other code
            // is ignored.
            switch (msg.what) {
                case 1:
                    for (int i = 0; i < listeners.size(); i++) {
                        listeners.get(i).receiveMessage((io.rong.imlib.model.Message) msg.obj);
                    }
                    break;
                case 2:
                    for (int i = 0; i < listeners.size(); i++) {
                        listeners.get(i).sendSuccess((io.rong.imlib.model.Message) msg.obj);
                    }
                    break;
                case 3:
                    for (int i = 0; i < listeners.size(); i++) {
                        listeners.get(i).sendError((io.rong.imlib.model.Message) msg.obj, msg.arg1);
                    }
                    break;
                case 4:
                    for (int i = 0; i < listeners.size(); i++) {
                        listeners.get(i).notInRoom();
                    }
                    break;
            }
        }
    };

    /**
     * Adapts Rong's receive callback to onReceiveMessage.
     */
    public static RongIMClient.OnReceiveMessageListener messageListener = (msg, count) -> onReceiveMessage(msg, count);

    private static boolean onReceiveMessage(io.rong.imlib.model.Message msg, int count) {
        // Only chat-room conversations are passed on, and null or non-chat-room messages are
        // dropped. Posting to the handler instead of calling listeners directly moves delivery
        // onto the main thread.
        if (msg != null && msg.getConversationType() == Conversation.ConversationType.CHATROOM) {
            Message message = Message.obtain();
            message.what = 1;
            message.obj = msg;
            handler.sendMessage(message);
        }
        return false;
    }

    /**
     * Sets up emoji support, then registers five custom message content types with RongIMClient.
     */
    public static void init(Context context) {
        EmojiManager.init(context);
        ChatRoomImClient.registerType(MessageTextBean.class);
        ChatRoomImClient.registerType(MessageGiftObject.class);
        ChatRoomImClient.registerType(ChatJsonBean.class);
        ChatRoomImClient.registerType(SystemJsonBean.class);
        ChatRoomImClient.registerType(ChatYamiJsonBean.class);
    }

    public static void registerType(Class<? extends MessageContent> messageContentClass) {
        try {
            RongIMClient.registerMessageType(messageContentClass);
        } catch (AnnotationNotFoundException e) {
            e.printStackTrace();

        }
    }

    public static void quitRoom(String roomId, RongIMClient.OperationCallback callback) {
        RongIMClient.getInstance().quitChatRoom(roomId, callback);
    }

    public static void saveLastRoomId(String roomId){
        // Overwrites any id saved earlier under the same key.
        CacheStore.put("chatRoomLastRoomId", roomId);
    }


    public static void sendMessage(MessageContent messageContent)
    {
        // TextUtils.equals counts two nulls as equal, so the send goes ahead when neither id is
        // set. Any mismatch, including only one id being null, sends notInRoom to listeners
        // instead.
        if (!TextUtils.equals(UserSession.joinedRoomId, UserSession.roomId)) {
            handler.sendEmptyMessage(4);
        } else {
            io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(UserSession.roomId, Conversation.ConversationType.CHATROOM, messageContent);



            // The two nulls are the push content and push data. Results arrive through the
            // callback, which posts code 2 on success and code 3 on error.
            RongIMClient.getInstance().sendMessage(message, null,null,
                    new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(io.rong.imlib.model.Message message) {
                        }

                        @Override
                        public void onSuccess(io.rong.imlib.model.Message message) {
                            // A null message gives listeners no callback.
                            if (message != null) {
                                Message msg = Message.obtain();
                                msg.what = 2;
                                msg.obj = message;
                                handler.sendMessage(msg);
                            }
                        }

                        @Override
                        public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode e) {
                            // Logged even when the message is null, so failures without a message
                            // still leave a trace.
                            Logger.log("sendMessage onError " + e.getValue());

                            if (message != null) {
                                Message msg = Message.obtain();
                                msg.what = 3;
                                msg.obj = message;
                                msg.arg1 = e.getValue();
                                handler.sendMessage(msg);
                            }

                            MessageUtils.getMessageType(message);
                        }
                    });
        }
    }

    /**
     * Addresses the message to UserSession.roomId and stamps it with the local clock, without
     * sending it.
     */
    public static io.rong.imlib.model.Message buildMessage(MessageTextBean object)
    {
        io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(UserSession.roomId, Conversation.ConversationType.CHATROOM, object);
        message.setSentTime(System.currentTimeMillis());

        return message;
    }


    public static void addListener(ChatRoomListener chatRoomListener) {
        // Duplicate registrations are ignored, so a listener gets each event once.
        if (listeners != null && !listeners.contains(chatRoomListener)){
            listeners.add(chatRoomListener);
        }
    }

    public static void removeListener(ChatRoomListener chatRoomListener) {
        listeners.remove(chatRoomListener);
    }

    public static void clearListeners() {
        listeners.clear();
    }
}
