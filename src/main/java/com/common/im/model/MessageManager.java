package com.common.im.model;

import android.net.Uri;
import android.text.TextUtils;

import com.common.im.impl.MessageManagerImpl;
import com.common.im.imchat.ChatJsonBean;
import com.common.im.imchat.ChatYamiJsonBean;
import com.common.im.util.GsonUtil;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.RemoteHistoryMsgOption;
import io.rong.imlib.model.SearchConversationResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：单聊消息与会话，经 RongIMClient 收发；消息体是 JSON（ChatJsonBean / ChatYamiJsonBean）
 */
public class MessageManager implements MessageManagerImpl {
    private static final Conversation.ConversationType PRIVATE = Conversation.ConversationType.PRIVATE;
    private static final RongIMClient.ErrorCode UNSUPPORTED = RongIMClient.ErrorCode.PARAMETER_ERROR;

    private static RongIMClient client() {
        return RongIMClient.getInstance();
    }

    private static void send(String targetId, MessageContent content, IRongCallback.ISendMessageCallback callback) {
        client().sendMessage(Message.obtain(targetId, PRIVATE, content), null, null, callback);
    }

    @Override
    public void sendImageMessage(String targetId, Uri thumUri, Uri imageUri, boolean isFull, RongIMClient.SendImageMessageCallback callback) {
        callback.onError(Message.obtain(targetId, PRIVATE, null), UNSUPPORTED);
    }

    @Override
    public void sendTextMessage(String targetId, String content, String pushData, IRongCallback.ISendMessageCallback callback) {
        callback.onError(Message.obtain(targetId, PRIVATE, null), UNSUPPORTED);
    }

    @Override
    public void sendJsonForMoniMessage(String targetId, Object message, boolean isText, IRongCallback.ISendMessageCallback callback) {
        callback.onError(Message.obtain(targetId, PRIVATE, null), UNSUPPORTED);
    }

    @Override
    public void sendJsonForYamiMessage(String targetId, Object message, boolean isText, IRongCallback.ISendMessageCallback callback) {
        send(targetId, ChatYamiJsonBean.obtain(GsonUtil.toJson(message)), callback);
    }

    @Override
    public void sendJsonMessage(String targetId, Object message, boolean isText, IRongCallback.ISendMessageCallback callback) {
        send(targetId, ChatJsonBean.obtain(GsonUtil.toJson(message)), callback);
    }

    @Override
    public void sendGifMessage(String targetId, Uri gifUri, RongIMClient.SendImageMessageCallback callback) {
        callback.onError(Message.obtain(targetId, PRIVATE, null), UNSUPPORTED);
    }

    /**
     * @param sendType 从该消息 id 之前取（0 为最新），新的在前
     */
    @Override
    public void getHistoryMessages(String targetId, int sendType, int pageSize, RongIMClient.ResultCallback<List<Message>> callback) {
        client().getHistoryMessages(PRIVATE, targetId, sendType, pageSize, callback);
    }

    @Override
    public void getHistoryMessages(String targetId, long beginTime, int pageSize, int sendType, RongIMClient.ResultCallback<List<Message>> callback) {
        getRemoteHistoryMessages(targetId, beginTime, pageSize, callback);
    }

    @Override
    public void getHistoryMessages(String targetId, String objectName, int count, int order, RongIMClient.ResultCallback<List<Message>> callback) {
        client().getHistoryMessages(PRIVATE, targetId, 0, Integer.MAX_VALUE, new Filter(callback, count) {
            @Override
            boolean accept(Message message) {
                return TextUtils.equals(message.getObjectName(), objectName);
            }
        });
    }

    @Override
    public void insertMessage(String targetId, String senderId, MessageContent content, long sentTime, RongIMClient.ResultCallback<Message> callback) {
        client().insertMessage(PRIVATE, targetId, senderId, content, sentTime, callback);
    }

    @Override
    public void deleteMessages(int[] messageIds, RongIMClient.ResultCallback<Boolean> callback) {
        client().deleteMessages(messageIds, callback);
    }

    @Override
    public void deleteMessages(String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        client().deleteMessages(PRIVATE, targetId, callback);
    }

    @Override
    public void clearMessages(String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        client().deleteMessages(PRIVATE, targetId, callback);
    }

    @Override
    public void clearMessagesUnreadStatus(String targetId, long timestamp, RongIMClient.OperationCallback callback) {
        client().clearMessagesUnreadStatus(PRIVATE, targetId, null);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void clearMessagesUnreadStatus(String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        client().clearMessagesUnreadStatus(PRIVATE, targetId, callback);
    }

    @Override
    public void cleanHistoryMessages(String targetId, long recordTime, boolean isRemote, RongIMClient.OperationCallback callback) {
        callback.onError(UNSUPPORTED);
    }

    @Override
    public void cleanRemoteHistoryMessages(String targetId, long recordTime, RongIMClient.OperationCallback callback) {
        callback.onError(UNSUPPORTED);
    }

    @Override
    public void sendReadReceiptMessage(String targetId, long timestamp) {
        client().sendReadReceiptMessage(PRIVATE, targetId, timestamp);
    }

    @Override
    public void setMessageReceivedStatus(int messageId, Message.ReceivedStatus receivedStatus, RongIMClient.ResultCallback<Boolean> callback) {
        callback.onError(UNSUPPORTED);
    }

    @Override
    public void setNotificationQuietHours(String startTime, int spanMinutes, RongIMClient.OperationCallback callback) {
        callback.onError(UNSUPPORTED);
    }

    @Override
    public void removeNotificationQuietHours(RongIMClient.OperationCallback callback) {
        callback.onError(UNSUPPORTED);
    }

    @Override
    public void deleteRemoteMessages(String targetId, Message[] messages, RongIMClient.OperationCallback callback) {
        int[] ids = new int[messages.length];
        for (int i = 0; i < messages.length; i++) {
            ids[i] = messages[i].getMessageId();
        }
        client().deleteMessages(ids, null);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /************************************************* 会话相关 *************************************************/

    @Override
    public void getConversation(String targetId, RongIMClient.ResultCallback<Conversation> callback) {
        client().getConversationList(new Conversations(callback) {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                Conversation found = null;
                for (Conversation conversation : conversations) {
                    if (conversation.getTargetId().equals(targetId)) {
                        found = conversation;
                    }
                }
                callback.onSuccess(found);
            }
        }, PRIVATE);
    }

    @Override
    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        client().getConversationList(callback, types);
    }

    @Override
    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback) {
        client().getConversationList(callback);
    }

    @Override
    public void getConversationListByPage(RongIMClient.ResultCallback<List<Conversation>> callback, long timestamp, int count, Conversation.ConversationType... conversationType) {
        client().getConversationList(new Conversations(callback) {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                List<Conversation> page = new ArrayList<>();
                for (Conversation conversation : conversations) {
                    if ((timestamp <= 0 || conversation.getSentTime() < timestamp) && page.size() < count) {
                        page.add(conversation);
                    }
                }
                callback.onSuccess(page);
            }
        }, conversationType);
    }

    @Override
    public void saveTextMessageDraft(String targetId, String content, RongIMClient.ResultCallback<Boolean> callback) {
        callback.onError(UNSUPPORTED);
    }

    @Override
    public void getTotalUnreadCount(RongIMClient.ResultCallback<Integer> callback) {
        client().getConversationList(new UnreadCount(callback, null));
    }

    @Override
    public void getTotalUnreadCount(RongIMClient.ResultCallback<Integer> callback, Conversation... conversations) {
        int count = 0;
        for (Conversation conversation : conversations) {
            count += conversation.getUnreadMessageCount();
        }
        callback.onSuccess(count);
    }

    @Override
    public void removeFromBlacklist(String userId, RongIMClient.OperationCallback callback) {
        client().removeFromBlacklist(userId, callback);
    }

    @Override
    public void addToBlacklist(String userId, RongIMClient.OperationCallback callback) {
        client().addToBlacklist(userId, callback);
    }

    @Override
    public void getBlacklist(RongIMClient.GetBlacklistCallback callback) {
        client().getBlacklist(callback);
    }

    @Override
    public void getBlacklistStatus(String userId, RongIMClient.ResultCallback<RongIMClient.BlacklistStatus> callback) {
        client().getBlacklistStatus(userId, callback);
    }

    /**
     * @param conversationType 单聊会话的对方 id
     */
    @Override
    public void removeConversation(String conversationType, RongIMClient.ResultCallback<Boolean> callback) {
        client().removeConversation(PRIVATE, conversationType, callback);
    }

    @Override
    public void setConversationToTop(String targetId, boolean isTop, RongIMClient.ResultCallback<Boolean> callback) {
        callback.onError(UNSUPPORTED);
    }

    @Override
    public void searchConversations(String searchKey, Conversation.ConversationType[] conversationTypes, String[] messageType, RongIMClient.ResultCallback<List<SearchConversationResult>> callback) {
        callback.onError(UNSUPPORTED);
    }

    @Override
    public void getUnreadCount(RongIMClient.ResultCallback<Integer> callback, Conversation.ConversationType... conversationType) {
        client().getConversationList(new UnreadCount(callback, null), conversationType);
    }

    @Override
    public void getRemoteHistoryMessages(String targetId, long recordTime, int count, RongIMClient.ResultCallback<List<Message>> callback) {
        client().getHistoryMessages(PRIVATE, targetId, 0, Integer.MAX_VALUE, new Filter(callback, count) {
            @Override
            boolean accept(Message message) {
                return recordTime <= 0 || message.getSentTime() < recordTime;
            }
        });
    }

    @Override
    public void getUnreadCount(String targetId, RongIMClient.ResultCallback<Integer> callback) {
        client().getConversationList(new UnreadCount(callback, targetId), PRIVATE);
    }

    @Override
    public void getUnreadCount(Conversation.ConversationType[] conversationTypes, boolean containBlocked, RongIMClient.ResultCallback<Integer> callback) {
        client().getConversationList(new UnreadCount(callback, null), conversationTypes);
    }

    @Override
    public void getConversationNotificationStatus(String targetId, RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        callback.onError(UNSUPPORTED);
    }

    @Override
    public void setConversationNotificationStatus(String targetId, Conversation.ConversationNotificationStatus status, RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        callback.onError(UNSUPPORTED);
    }

    @Override
    public void getRemoteHistoryMessages(String targetId, RemoteHistoryMsgOption option, RongIMClient.ResultCallback<List<Message>> callback) {
        client().getHistoryMessages(PRIVATE, targetId, 0, Integer.MAX_VALUE, callback);
    }

    @Override
    public void searchMessages(String targetId, String keyword, int maxNum, long beginTime, RongIMClient.ResultCallback<List<Message>> callback) {
        callback.onError(UNSUPPORTED);
    }

    private abstract static class Conversations extends RongIMClient.ResultCallback<List<Conversation>> {
        private final RongIMClient.ResultCallback<?> callback;

        Conversations(RongIMClient.ResultCallback<?> callback) {
            this.callback = callback;
        }

        @Override
        public void onError(RongIMClient.ErrorCode errorCode) {
            callback.onError(errorCode);
        }
    }

    /** 未读数之和；targetId 非空时只算该会话 */
    private static class UnreadCount extends Conversations {
        private final RongIMClient.ResultCallback<Integer> callback;
        private final String targetId;

        UnreadCount(RongIMClient.ResultCallback<Integer> callback, String targetId) {
            super(callback);
            this.callback = callback;
            this.targetId = targetId;
        }

        @Override
        public void onSuccess(List<Conversation> conversations) {
            int count = 0;
            for (Conversation conversation : conversations) {
                if (targetId == null || targetId.equals(conversation.getTargetId())) {
                    count += conversation.getUnreadMessageCount();
                }
            }
            callback.onSuccess(count);
        }
    }

    /** 新的在前，取前 count 条满足 accept 的消息 */
    private abstract static class Filter extends RongIMClient.ResultCallback<List<Message>> {
        private final RongIMClient.ResultCallback<List<Message>> callback;
        private final int count;

        Filter(RongIMClient.ResultCallback<List<Message>> callback, int count) {
            this.callback = callback;
            this.count = count;
        }

        abstract boolean accept(Message message);

        @Override
        public void onSuccess(List<Message> messages) {
            List<Message> result = new ArrayList<>();
            for (Message message : messages) {
                if (accept(message) && result.size() < count) {
                    result.add(message);
                }
            }
            callback.onSuccess(result);
        }

        @Override
        public void onError(RongIMClient.ErrorCode errorCode) {
            callback.onError(errorCode);
        }
    }
}
