/*
 * Fetches the IM conversation list asynchronously and turns it into ChatListBean rows for
 * ChatListPresenter. Each conversation's latest message is parsed by ChatMessageHelper. It is kept
 * only if it parses, has one of a fixed set of types, passes the time-limited follow check and is
 * not a type-20 message whose content is "1". Each kept row carries the conversation's unread
 * count and sent time, and the filtered list goes to the presenter's setChatList. Errors are
 * ignored, so the presenter is not called on failure.
 */
package app.chat;

import android.text.TextUtils;

import com.common.im.IMManager;
import com.quatatec.get.chat.bean.ChatListBean;
import com.quatatec.get.chat.messagebean.ChatBaseBean;
import com.quatatec.get.chat.messagebean.ChatMessageTextBean;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class ConversationListLoader {
    private ChatListPresenter listener;

    public ConversationListLoader(ChatListPresenter listener) {
        this.listener = listener;
    }

    public void loadConversations() {
        IMManager.getInstance().getMessageManager().
            getConversationList(new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                handleConversations((List<Conversation>) o);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }

            // A null list returns early without calling the presenter. An empty list still hands
            // an empty result to it.
            public void handleConversations(List<Conversation> conversations) {
                if (conversations == null) {
                    return;
                }

                List<ChatListBean> temps = new ArrayList<>();

                for (int i = 0; i < conversations.size(); i++) {
                    Conversation temp = conversations.get(i);
                    ChatBaseBean item = ChatMessageHelper.parseMessage(temp.getLatestMessage());
                    if (item == null) {
                        continue;
                    }

                    final int type = item.getType();
                    // Only types 1, 2, 3, 4, 6, 8, 9, 20 and 1001 are listed; every other type is
                    // skipped.
                    if (type != 1 && type != 2
                        && type != 3 && type != 4
                        && type != 20 && type != 6
                        && type != 8 && type != 9
                        && type != 1001
                    ) {
                        continue;
                    }

                    // a time-limited text message is only listed once followed
                    if (item.isTimeLimitMatching() && item.type == 1) {
                        ChatMessageTextBean msgContent = (ChatMessageTextBean) item.getMsgContent();
                        if (msgContent == null || !msgContent.isFollow) {
                            continue;
                        }
                    }

                    // A type-20 message with content "1" is dropped, while other type-20 contents
                    // are kept.
                    if (type == 20 && TextUtils.equals(item.content, "1")) {
                        continue;
                    }

                    // Unread count and sent time come from the conversation, not from the parsed
                    // message.
                    temps.add(new ChatListBean(temp.getUnreadMessageCount(), temp.getSentTime(), item));
                }

                listener.setChatList(temps);
            }
        });
    }
}
