package app.chat;

import io.rong.imlib.model.Message;

public interface ChatBaseView {
    /**
     * 设置是否可用
     */
    void setEnabled(boolean isEnable);

    /**
     * 接收新消息
     */
    void onMessageReceived(Message message);
}
