package app.chat;

import android.view.View;

import com.quatatec.get.chat.messagebean.ChatBaseBean;
import com.quatatec.get.chat.messagebean.ChatUserBean;
import com.quatatec.get.mine.bean.UserInfo;

import io.rong.imlib.model.Message;

public interface ChatMessagePresenter extends ChatBaseView {

    interface ChatMessageListener {
        void onAction();
    }

    interface ChatViewCallback {
        void onRefresh();
    }

    /**
     * 显示用户信息
     */
    void showUserInfo(UserInfo chatUser);

    /**
     * 添加新消息
     */
    void appendMessage(Message message);

    /**
     * 显示提示
     */
    void showStatus(boolean isShow, String status);

    /**
     * 设置动作的监听器
     */
    void setActionCallback(ChatMessageListener listener);

    /**
     * 设置点击刷新的监听器
     */
    void setRefreshCallback(ChatViewCallback listener);

    /**
     * 消息弹窗点击事件
     */
    void onMessageLongClick(View view, ChatBaseBean bean);

    /**
     * 发送消息的回调
     *
     * @param message       发送的消息
     * @param rcOperation   对应的融云消息
     * @param isFromPrivate 是否为私信进来
     */
    void onMessageSent(ChatBaseBean message, Message rcOperation, boolean isFromPrivate);

    /**
     * 控制录音标志
     *
     * @param isRecording
     */
    void setRecording(boolean isRecording);

    /**
     * 得到录音标志
     */
    boolean isRecording();

    /**
     * 清除输入框及其他信息
     */
    void clearInput();

    /**
     * 是否为加载
     */
    boolean isLoading();

    /**
     * 用户的信息
     */
    ChatUserBean getCurrentUser();

    /**
     * 滑动到底部
     */
    void scrollToBottom();

    /**
     * 刷新消息列表
     */
    void refreshMessages();
}
