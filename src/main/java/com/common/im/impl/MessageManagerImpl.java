/*
 * Declares the messaging contract without implementing it. It covers sending several content
 * kinds, fetching, inserting, deleting and clearing history, unread and read-receipt handling, and
 * conversation listing. It also covers drafts, the blacklist, quiet hours, notification status and
 * search. Every method returns void, so results reach the caller only through the RongIMClient or
 * IRongCallback callback passed in.
 */
package com.common.im.impl;

import android.net.Uri;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.RemoteHistoryMsgOption;
import io.rong.imlib.model.SearchConversationResult;

import java.util.List;

/**
 * 类描述：消息接口
 */

public interface MessageManagerImpl {
    /**
     * single 发送图片
     */
    void sendImageMessage(String targetId, Uri thumUri, Uri imageUri, boolean isFull, RongIMClient.SendImageMessageCallback callback);

    /**
     * single 发送文本信息
     */
    void sendTextMessage(String targetId, String content, String pushData, IRongCallback.ISendMessageCallback callback);

    /**
     * 发送自定义消息
     */
    void sendJsonForMoniMessage(String targetId, Object message, boolean isText, IRongCallback.ISendMessageCallback callback);
    /**
     * Same parameters as sendJsonForMoniMessage and sendJsonMessage; callers choose among the
     * three only by name.
     */
    void sendJsonForYamiMessage(String targetId, Object message, boolean isText, IRongCallback.ISendMessageCallback callback);
    void sendJsonMessage(String targetId, Object message, boolean isText, IRongCallback.ISendMessageCallback callback);

    /**
     * 发送 GIF 表情
     */
    void sendGifMessage(String targetId, Uri gifUri, RongIMClient.SendImageMessageCallback callback);

    /**
     * 获取历史消息
     */
    void getHistoryMessages(String targetId, int sendType, int pageSize, RongIMClient.ResultCallback<List<Message>> callback);

    /**
     * Unlike the three-argument overload, sendType comes after pageSize here, and both are ints,
     * so swapping them still compiles.
     */
    void getHistoryMessages(String targetId, long beginTime, int pageSize, int sendType, RongIMClient.ResultCallback<List<Message>> callback);

    /**
     * Selects by an objectName string and takes a count and an int order instead of a page size
     * and send type.
     */
    void getHistoryMessages(String targetId, String objectName, int count, int order, RongIMClient.ResultCallback<List<Message>> callback);

    /**
     * The sent time is a caller-supplied long, and the resulting Message arrives through the
     * callback.
     */
    void insertMessage(String targetId, String senderId, MessageContent content, long sentTime, RongIMClient.ResultCallback<Message> callback);

    /**
     * Deletes by an array of integer message ids, while the overload below takes a target id
     * instead.
     */
    void deleteMessages(int[] messageIds, RongIMClient.ResultCallback<Boolean> callback);

    void deleteMessages(String targetId, final RongIMClient.ResultCallback<Boolean> callback);

    void clearMessages(String targetId, final RongIMClient.ResultCallback<Boolean> callback);

    /**
     * The two overloads differ in their callbacks: this one takes a timestamp and an
     * OperationCallback, the next a ResultCallback of Boolean.
     */
    void clearMessagesUnreadStatus(String targetId, long timestamp, RongIMClient.OperationCallback callback);

    void clearMessagesUnreadStatus(String targetId, RongIMClient.ResultCallback<Boolean> callback);

    /**
     * The isRemote flag is passed alongside recordTime; cleanRemoteHistoryMessages below takes the
     * same values without that flag.
     */
    void cleanHistoryMessages(String targetId, long recordTime, boolean isRemote, RongIMClient.OperationCallback callback);

    void cleanRemoteHistoryMessages(String targetId, long recordTime, RongIMClient.OperationCallback callback);

    /**
     * Takes no callback, so the caller gets no signal of success or failure.
     */
    void sendReadReceiptMessage(String targetId, long timestamp);

    void setMessageReceivedStatus(int messageId, Message.ReceivedStatus receivedStatus, RongIMClient.ResultCallback<Boolean> callback);

    /**
     * Quiet hours are given as a start time string plus a length in minutes.
     */
    void setNotificationQuietHours(String startTime, int spanMinutes, RongIMClient.OperationCallback callback);

    void removeNotificationQuietHours(RongIMClient.OperationCallback callback);

    void deleteRemoteMessages(String targetId, final Message[] messages, RongIMClient.OperationCallback callback);


    /************************************************* 会话相关 *************************************************/

    /**
     * 获取会话
     */
    void getConversation(String targetId, RongIMClient.ResultCallback<Conversation> callback);

    // 获取会话列表
    void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types);

    /**
     * Overload with no type filter. In the varargs overloads the callback comes first because a
     * varargs parameter must be last.
     */
    void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback);

    /**
     * Pages by a timestamp and a count, with the types as trailing varargs.
     */
    void getConversationListByPage(RongIMClient.ResultCallback<List<Conversation>> callback, long timestamp, int count, Conversation.ConversationType... conversationType);

    /**
     * 保存未发送文本草稿
     */
    void saveTextMessageDraft(String targetId, String content, RongIMClient.ResultCallback<Boolean> callback);

    /**
     * 获取总未读消息数
     */
    void getTotalUnreadCount(RongIMClient.ResultCallback<Integer> callback);

    /**
     * An empty Conversation list also matches the overload above, and Java resolves that call to
     * the non-varargs form.
     */
    void getTotalUnreadCount(RongIMClient.ResultCallback<Integer> callback, Conversation... conversations);

    /**
     * 黑名单相关
     */
    void removeFromBlacklist(String userId, RongIMClient.OperationCallback callback);

    void addToBlacklist(String userId, RongIMClient.OperationCallback callback);

    void getBlacklist(RongIMClient.GetBlacklistCallback callback);

    void getBlacklistStatus(String userId, RongIMClient.ResultCallback<RongIMClient.BlacklistStatus> callback);

    /**
     * 删除会话
     */
    void removeConversation(String conversationType, RongIMClient.ResultCallback<Boolean> callback);

    /**
     * 置顶会话
     */
    void setConversationToTop(String targetId, boolean isTop, RongIMClient.ResultCallback<Boolean> callback);

    void searchConversations(String searchKey, Conversation.ConversationType[] conversationTypes, String[] messageType, RongIMClient.ResultCallback<List<SearchConversationResult>> callback);

    /**
     * Three getUnreadCount overloads exist: by conversation types, by target id, and by a type
     * array with a containBlocked flag.
     */
    void getUnreadCount(RongIMClient.ResultCallback<Integer> callback, Conversation.ConversationType... conversationType);

    void getRemoteHistoryMessages(final String targetId, long recordTime, int count, final RongIMClient.ResultCallback<List<Message>> callback);

    void getUnreadCount(String targetId, RongIMClient.ResultCallback<Integer> callback);

    void getUnreadCount(final Conversation.ConversationType[] conversationTypes, boolean containBlocked, RongIMClient.ResultCallback<Integer> callback);

    void getConversationNotificationStatus(final String targetId, RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback);

    /**
     * The callback receives a ConversationNotificationStatus rather than a Boolean.
     */
    void setConversationNotificationStatus(final String targetId, final Conversation.ConversationNotificationStatus status, RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback);

    // 获取历史消息
    void getRemoteHistoryMessages(String targetId, RemoteHistoryMsgOption option, RongIMClient.ResultCallback<List<Message>> callback);

    /**
     * 搜索消息记录
     */
    void searchMessages(String targetId, String keyword, int maxNum, long beginTime, RongIMClient.ResultCallback<List<Message>> callback);

}
