package app.chat;

import io.rong.imlib.model.Message;

/** What ChatRoomImClient tells the open room: messages received and sent, send errors, and that the IM room was left. */
public interface ChatRoomListener {
    void receiveMessage(Message message);

    void sendSuccess(Message message);

    void sendError(Message message, int errorCode);

    void notInRoom();
}
