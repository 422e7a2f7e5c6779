package app.chat;

import io.rong.imlib.model.Message;

/** Hears the result of a follow request and the follow notice sent to the other user. */
public interface FollowCallback {
    void onFollowStateChanged(boolean followed);

    void onMessageAdded(Message message);
}
