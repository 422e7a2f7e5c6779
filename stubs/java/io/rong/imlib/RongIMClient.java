// Stand-in for RongCloud IM SDK's io.rong.imlib.RongIMClient (not served): an IM hub inside the app's process.
// The token is the user's code. Each user that connects gets a client that keeps its own messages, chat rooms and
// blacklist; getInstance() is the client that connected last. A message is stored with its sender, target, sent
// time and @MessageTag name, and reaches every other connected client of that conversation or room rebuilt from
// its encode() bytes. Callbacks run on the main looper, as in the SDK.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RongIMClient {
    public enum ErrorCode {
        UNKNOWN(-1, "unknown"),
        IPC_DISCONNECT(-2, "not connected"),
        REJECTED_BY_BLACKLIST(405, "rejected by blacklist"),
        NOT_IN_CHATROOM(23406, "not in chat room"),
        PARAMETER_ERROR(33003, "parameter error");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    public enum BlacklistStatus {IN_BLACK_LIST, NOT_IN_BLACK_LIST}

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {CONNECTED, DISCONNECTED}

        void onChanged(ConnectionStatus status);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public abstract static class SendImageMessageCallback {
        public abstract void onError(Message message, ErrorCode errorCode);
    }

    public abstract static class GetBlacklistCallback {
        public abstract void onSuccess(String[] userIds);

        public abstract void onError(ErrorCode errorCode);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<String, Class<? extends MessageContent>> TYPES = new HashMap<>();
    private static final Map<String, RongIMClient> USERS = new HashMap<>();
    private static final Map<String, List<Message>> ROOMS = new HashMap<>();
    private static final int DEFAULT_ROOM_HISTORY = 10;
    private static final int MAX_ROOM_HISTORY = 50;
    private static RongIMClient current = new RongIMClient(null);
    private static OnReceiveMessageListener receiveListener;
    private static ConnectionStatusListener statusListener;
    private static int lastMessageId;

    private final String userId;
    private boolean connected;
    private OnReceiveMessageListener listener;
    private final List<Message> messages = new ArrayList<>();
    private final Set<String> removedConversations = new HashSet<>();
    private final Set<String> rooms = new HashSet<>();
    private final Set<String> blacklist = new HashSet<>();

    private RongIMClient(String userId) {
        this.userId = userId;
    }

    public static RongIMClient getInstance() {
        return current;
    }

    // The hub lives in this process and needs no app key.
    public static void init(Context context, String appKey) {
    }

    public static void connect(String token, ConnectCallback callback) {
        if (TextUtils.isEmpty(token)) {
            if (callback != null) {
                post(callback::onTokenIncorrect);
            }
            return;
        }
        RongIMClient client = user(token);
        client.connected = true;
        client.listener = receiveListener;
        current = client;
        notifyStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        if (callback != null) {
            post(() -> callback.onSuccess(token));
        }
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
        current.listener = listener;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) throws AnnotationNotFoundException {
        TYPES.put(tagOf(type), type);
    }

    public String getCurrentUserId() {
        return userId;
    }

    public static boolean isConnected(String userId) {
        RongIMClient client = USERS.get(userId);
        return client != null && client.connected;
    }

    public void disconnect() {
        connected = false;
        rooms.clear();
        if (current == this) {
            notifyStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
        }
    }

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        ErrorCode error = send(message);
        if (callback == null) {
            return;
        }
        post(() -> {
            callback.onAttached(message);
            if (error == null) {
                callback.onSuccess(message);
            } else {
                callback.onError(message, error);
            }
        });
    }

    private ErrorCode send(Message message) {
        String objectName;
        try {
            objectName = tagOf(message.getContent().getClass());
        } catch (AnnotationNotFoundException e) {
            return ErrorCode.PARAMETER_ERROR;
        }
        message.setObjectName(objectName);
        message.setSenderUserId(userId);
        message.setSentTime(System.currentTimeMillis());
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSentStatus(Message.SentStatus.SENDING);
        message.setMessageId(++lastMessageId);
        if (!connected) {
            message.setSentStatus(Message.SentStatus.FAILED);
            return ErrorCode.IPC_DISCONNECT;
        }
        String target = message.getTargetId();
        if (message.getConversationType() == Conversation.ConversationType.CHATROOM) {
            if (!rooms.contains(target)) {
                message.setSentStatus(Message.SentStatus.FAILED);
                return ErrorCode.NOT_IN_CHATROOM;
            }
            message.setSentStatus(Message.SentStatus.SENT);
            broadcast(message, target, this);
            return null;
        }
        store(message);
        RongIMClient receiver = user(target);
        if (receiver.blacklist.contains(userId)) {
            message.setSentStatus(Message.SentStatus.FAILED);
            return ErrorCode.REJECTED_BY_BLACKLIST;
        }
        message.setSentStatus(Message.SentStatus.SENT);
        Message received = copy(message, userId, receiver);
        receiver.store(received);
        if (receiver.connected) {
            receiver.deliver(received, 0);
        }
        return null;
    }

    /**
     * A message of the app's server to a chat room (as the IM server's publish API takes it: sender, object name and
     * encoded content): kept in the room's history and delivered to its connected members.
     */
    public static void publishChatRoomMessage(String fromUserId, String roomId, String objectName, byte[] content) {
        post(() -> {
            Message message = Message.obtain(roomId, Conversation.ConversationType.CHATROOM, null);
            try {
                message.setContent(TYPES.get(objectName).getConstructor(byte[].class).newInstance((Object) content));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot decode " + objectName, e);
            }
            message.setObjectName(objectName);
            message.setSenderUserId(fromUserId);
            message.setSentTime(System.currentTimeMillis());
            message.setSentStatus(Message.SentStatus.SENT);
            message.setMessageId(++lastMessageId);
            broadcast(message, roomId, null);
        });
    }

    /** Keeps the message in the room's history and delivers it to the room's connected members but its sender. */
    private static void broadcast(Message message, String roomId, RongIMClient sender) {
        room(roomId).add(message);
        for (RongIMClient member : USERS.values()) {
            if (member != sender && member.connected && member.rooms.contains(roomId)) {
                member.deliver(copy(message, roomId, member), 0);
            }
        }
    }

    public void joinChatRoom(String roomId, int historyCount, OperationCallback callback) {
        if (!connected) {
            if (callback != null) {
                post(() -> callback.onError(ErrorCode.IPC_DISCONNECT));
            }
            return;
        }
        rooms.add(roomId);
        succeed(callback);
        List<Message> history = room(roomId);
        int count = historyCount == 0 ? DEFAULT_ROOM_HISTORY : Math.min(historyCount, MAX_ROOM_HISTORY);
        for (int i = Math.max(0, history.size() - count); count > 0 && i < history.size(); i++) {
            deliver(copy(history.get(i), roomId, this), history.size() - 1 - i);
        }
    }

    public void quitChatRoom(String roomId, OperationCallback callback) {
        rooms.remove(roomId);
        succeed(callback);
    }

    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        Map<String, List<Message>> byConversation = new LinkedHashMap<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message m = messages.get(i);
            String key = key(m.getConversationType(), m.getTargetId());
            if ((types.length == 0 || Arrays.asList(types).contains(m.getConversationType())) && !removedConversations.contains(key)) {
                List<Message> list = byConversation.get(key);
                if (list == null) {
                    byConversation.put(key, list = new ArrayList<>());
                }
                list.add(m);
            }
        }
        List<Conversation> conversations = new ArrayList<>();
        for (List<Message> list : byConversation.values()) {
            int unread = 0;
            for (Message m : list) {
                if (m.getMessageDirection() == Message.MessageDirection.RECEIVE && !m.getReceivedStatus().isRead()) {
                    unread++;
                }
            }
            Message latest = list.get(0);
            conversations.add(new Conversation(latest.getConversationType(), latest.getTargetId(), latest, unread));
        }
        post(() -> callback.onSuccess(conversations));
    }

    /** Newest first: up to count messages of the conversation older than oldestMessageId (0 or less: the newest). */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                                ResultCallback<List<Message>> callback) {
        List<Message> result = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0 && result.size() < count; i--) {
            Message m = messages.get(i);
            if (m.getConversationType() == type && m.getTargetId().equals(targetId)
                    && (oldestMessageId <= 0 || m.getMessageId() < oldestMessageId)) {
                result.add(m);
            }
        }
        post(() -> callback.onSuccess(result));
    }

    public void insertMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                           MessageContent content, long sentTime, ResultCallback<Message> callback) {
        Message message = Message.obtain(targetId, type, content);
        try {
            message.setObjectName(tagOf(content.getClass()));
        } catch (AnnotationNotFoundException e) {
            post(() -> callback.onError(ErrorCode.PARAMETER_ERROR));
            return;
        }
        boolean mine = TextUtils.equals(senderUserId, userId);
        message.setSenderUserId(senderUserId);
        message.setSentTime(sentTime);
        message.setReceivedTime(sentTime);
        message.setMessageDirection(mine ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE);
        message.setSentStatus(Message.SentStatus.SENT);
        message.getReceivedStatus().setRead();
        message.setMessageId(++lastMessageId);
        store(message);
        if (callback != null) {
            post(() -> callback.onSuccess(message));
        }
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        boolean deleted = false;
        for (Iterator<Message> it = messages.iterator(); it.hasNext(); ) {
            int id = it.next().getMessageId();
            for (int messageId : messageIds) {
                if (id == messageId) {
                    it.remove();
                    deleted = true;
                }
            }
        }
        succeed(callback, deleted);
    }

    public void deleteMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        boolean deleted = false;
        for (Iterator<Message> it = messages.iterator(); it.hasNext(); ) {
            Message m = it.next();
            if (m.getConversationType() == type && m.getTargetId().equals(targetId)) {
                it.remove();
                deleted = true;
            }
        }
        succeed(callback, deleted);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        for (Message m : messages) {
            if (m.getConversationType() == type && m.getTargetId().equals(targetId)) {
                m.getReceivedStatus().setRead();
            }
        }
        succeed(callback, true);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        succeed(callback, removedConversations.add(key(type, targetId)));
    }

    /** Marks the messages that the user sent to targetId up to timestamp as read on the sender's side. */
    public void sendReadReceiptMessage(Conversation.ConversationType type, String targetId, long timestamp) {
        for (Message m : user(targetId).messages) {
            if (m.getConversationType() == type && TextUtils.equals(m.getTargetId(), userId)
                    && m.getMessageDirection() == Message.MessageDirection.SEND && m.getSentTime() <= timestamp) {
                m.setSentStatus(Message.SentStatus.READ);
            }
        }
    }

    public void addToBlacklist(String userId, OperationCallback callback) {
        blacklist.add(userId);
        succeed(callback);
    }

    public void removeFromBlacklist(String userId, OperationCallback callback) {
        blacklist.remove(userId);
        succeed(callback);
    }

    public void getBlacklist(GetBlacklistCallback callback) {
        String[] userIds = blacklist.toArray(new String[0]);
        post(() -> callback.onSuccess(userIds));
    }

    public void getBlacklistStatus(String userId, ResultCallback<BlacklistStatus> callback) {
        BlacklistStatus status = blacklist.contains(userId) ? BlacklistStatus.IN_BLACK_LIST : BlacklistStatus.NOT_IN_BLACK_LIST;
        post(() -> callback.onSuccess(status));
    }

    private void store(Message message) {
        messages.add(message);
        removedConversations.remove(key(message.getConversationType(), message.getTargetId()));
    }

    private void deliver(Message message, int left) {
        OnReceiveMessageListener l = listener;
        if (l != null) {
            post(() -> l.onReceived(message, left));
        }
    }

    /** The receiver's copy of a message: its content rebuilt from the encoded bytes by the registered type. */
    private static Message copy(Message sent, String targetId, RongIMClient receiver) {
        Message m = Message.obtain(targetId, sent.getConversationType(), decode(sent));
        m.setObjectName(sent.getObjectName());
        m.setSenderUserId(sent.getSenderUserId());
        m.setSentTime(sent.getSentTime());
        m.setReceivedTime(System.currentTimeMillis());
        m.setSentStatus(Message.SentStatus.SENT);
        m.setMessageDirection(TextUtils.equals(sent.getSenderUserId(), receiver.userId)
                ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE);
        m.setMessageId(++lastMessageId);
        return m;
    }

    private static MessageContent decode(Message sent) {
        Class<? extends MessageContent> type = TYPES.get(sent.getObjectName());
        if (type == null) {
            return sent.getContent();
        }
        try {
            return type.getConstructor(byte[].class).newInstance((Object) sent.getContent().encode());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot decode " + sent.getObjectName(), e);
        }
    }

    private static String tagOf(Class<?> type) throws AnnotationNotFoundException {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new AnnotationNotFoundException(type.getName() + " has no @MessageTag");
        }
        return tag.value();
    }

    private static RongIMClient user(String userId) {
        RongIMClient client = USERS.get(userId);
        if (client == null) {
            USERS.put(userId, client = new RongIMClient(userId));
        }
        return client;
    }

    private static List<Message> room(String roomId) {
        List<Message> history = ROOMS.get(roomId);
        if (history == null) {
            ROOMS.put(roomId, history = new ArrayList<>());
        }
        return history;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + ":" + targetId;
    }

    private static void notifyStatus(ConnectionStatusListener.ConnectionStatus status) {
        ConnectionStatusListener l = statusListener;
        if (l != null) {
            post(() -> l.onChanged(status));
        }
    }

    private static void succeed(ResultCallback<Boolean> callback, boolean result) {
        if (callback != null) {
            post(() -> callback.onSuccess(result));
        }
    }

    private static void succeed(OperationCallback callback) {
        if (callback != null) {
            post(callback::onSuccess);
        }
    }

    private static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
