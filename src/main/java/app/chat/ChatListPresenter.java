/*
 * Contract for the chat-list screen: it receives the conversation list and one action callback,
 * reports whether the list is empty, and asks for the next page.
 */
package app.chat;

import com.quatatec.get.chat.bean.ChatListBean;

import java.util.List;

public interface ChatListPresenter {

    interface ChatListListener {

        void onAction();
    }

    /**
     * 设置消息列表
     */
    void setChatList(List<ChatListBean> chatList);

    /**
     * 设置回调
     */
    void setCallback(ChatListListener listener);

    /**
     * 当前列表是否为空
     */
    boolean isEmpty();

    /**
     * 加载更多
     */
    void loadMore();
}
