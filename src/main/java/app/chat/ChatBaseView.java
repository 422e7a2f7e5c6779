/*
 * Callback contract for telling a chat screen its follow state and about incoming messages.
 */
package app.chat;

import io.rong.imlib.model.Message;

public interface ChatBaseView {
    /**
     * 设置是否已关注
     */
    void onFollowStateLoaded(boolean followed);

    /**
     * 接收新消息
     */
    void onMessageReceived(Message message);
}
