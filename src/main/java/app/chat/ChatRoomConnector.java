/*
 * Wraps the RongIMClient chat-room calls behind small callback interfaces: connecting with a
 * token, joining and leaving a chat room, and routing incoming chat-room messages to a shared
 * listener. A successful join records the room in UserSession.joinedRoomId before the caller is
 * notified, and saves it through ChatRoomImClient afterwards. On the presenter's switch path,
 * connect runs before joinRoom, and connect reduces every failure to one argument-less onError.
 */
package app.chat;

import com.common.im.IMManager;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class ChatRoomConnector {
    public interface ConnectCallback{
        void onSuccess();
        void onError();
    }
    public interface  JoinCallback{
        void onSuccess(String roomId);
        void onError(RongIMClient.ErrorCode errorCode);
    }
    /**
     * historyCount goes straight to joinChatRoom. The callback must be non-null, because both
     * outcomes call it without a check, unlike leaveRoom.
     */
    public void joinRoom(final String roomId, int historyCount, JoinCallback callback){
        RongIMClient.getInstance().joinChatRoom(roomId,
                historyCount, new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        // The room is recorded before the caller's onSuccess runs, so any code
                        // reached from that callback already sees it.
                        UserSession.joinedRoomId= roomId;
                        callback.onSuccess(roomId);
                        ChatRoomImClient.saveLastRoomId(roomId);
                    }
                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        callback.onError(errorCode);
                    }
                });
    }
    public interface  LeaveCallback{
        void onSuccess(String roomId);
        void onError(RongIMClient.ErrorCode errorCode);
    }
    /**
     * callback may be null, in which case both outcomes are dropped; the presenter uses this to
     * leave a room without waiting for the result.
     */
    public void leaveRoom(String roomId, LeaveCallback callback){
        RongIMClient.getInstance().quitChatRoom(roomId,
                new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        if (callback!=null){
                            callback.onSuccess(roomId);
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        if (callback!=null){
                            callback.onError(errorCode);
                        }
                    }
                });
    }
    public void connect(final String token, ConnectCallback callback){
        IMManager.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                callback.onSuccess();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // An error and a rejected token (onTokenIncorrect below) reach the caller the same
                // way, so the caller cannot tell them apart.
                callback.onError();
            }

            @Override
            public void onTokenIncorrect() {
                callback.onError();
            }
        });
    }
    public void setReceiveListener() {
        // Only CHATROOM conversations are forwarded, and the remaining-count value is replaced by
        // 0 before it reaches ChatRoomImClient's listener.
        IMManager.setOnReceiveMessageListener((message,left)->{
            if (message.getConversationType() == Conversation.ConversationType.CHATROOM){
                ChatRoomImClient.messageListener.onReceived(message,0);
            }
            return false;
        });
    }
}
