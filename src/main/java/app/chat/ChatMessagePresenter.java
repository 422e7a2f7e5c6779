/*
 * Contract the message screen implements so adapters and holders can call back into it. It adds
 * user-info, block, send-result, menu and avatar hooks to the follow and incoming-message
 * callbacks. It supplies the other party's user for rendering and declares two nested
 * single-method listeners, one for actions and one for refresh.
 */
package app.chat;

import android.view.View;

import com.quatatec.get.chat.messagebean.ChatBaseBean;
import com.quatatec.get.chat.messagebean.ChatUserBean;
import com.quatatec.get.mine.bean.UserInfo;

import io.rong.imlib.model.Message;

public interface ChatMessagePresenter extends ChatBaseView, FollowCallback {

    /**
     * Registered through registerListener; onAction carries no data, so the implementer decides
     * what the action means.
     */
    interface ChatMessageListener {
        void onAction();
    }

    /**
     * Registered through bindView; onRefresh takes no arguments, so the implementer decides what
     * to reload.
     */
    interface ChatViewCallback {
        void onRefresh();
    }

    /**
     * 显示用户信息
     */
    void onUserInfoLoaded(UserInfo chatUser);

    /**
     * 显示拉黑结果
     */
    void onBlockResult(boolean success, String status);

    /**
     * 设置动作的监听器
     */
    void registerListener(ChatMessageListener listener);

    /**
     * 设置点击刷新的监听器
     */
    void bindView(ChatViewCallback listener);

    /**
     * 消息弹窗点击事件
     */
    void showMessageMenu(View view, ChatBaseBean bean);

    /**
     * 添加一条消息到列表
     *
     * @param message   消息
     * @param rcMessage 对应的融云消息
     * @param isHistory 是否为历史消息
     */
    void addHistoryMessage(ChatBaseBean message, Message rcMessage, boolean isHistory);

    /**
     * 是否显示对方头像
     */
    boolean isAvatarLoaded();

    /**
     * 是否禁止点击头像
     */
    boolean isRestricted();

    /**
     * 发送成功，清除输入框
     */
    void onSendTextSuccess();

    /**
     * 发送失败，恢复发送按钮
     */
    void onSendTextFailed();

    /**
     * 用户的信息
     */
    ChatUserBean getCurrentUser();

    /**
     * 刷新消息列表
     */
    void onAvatarChanged();
}
