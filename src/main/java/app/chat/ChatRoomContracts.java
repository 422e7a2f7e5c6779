/*
 * Groups the chat room's view-side contracts as nested interfaces. ChatView is the callback
 * surface that message holders and adapters call (follow, read, user card, @-mention, sending),
 * and BanSpeakView and ChatMessageView extend it. ChatInputView adds hot-word and keyboard control
 * on top of HotWordsInputView. ChatRoomView and SpeakView extend ChatInputView, and each receives
 * its ChatView-type partner through setImChatContract.
 */
package app.chat;

import com.quatatec.get.chatroom.model.NobleWearInfo;
import com.quatatec.get.live.liveim.messagebean.BaseBean;
import com.quatatec.get.live.liveim.messagebean.MessageADBean;
import com.quatatec.get.live.model.LiveHotWordsBean;
import com.quatatec.get.live.model.RefreshBanBean;

import java.util.List;

public interface ChatRoomContracts {

    interface ChatView {
        void copy(boolean ableCopy);

        /**
         * AttentionViewHolder calls this with the current anchor's customer id.
         */
        void attention(String anchorCustomerId);

        /**
         * ChatRoomMessageAdapter calls this the first time a message it binds is still unread.
         */
        void readMessage();

        void liveUserCardDialog(String userId, String source, String name, int cardOwnerRole);

        void atUser(String customerId);

        void inputFocus(boolean ableEdit);

        void sendChatMessage(String message, boolean danmuRemove);

        void checkTextRefuse(String message);

        void getNobleWearSuccess(NobleWearInfo nobleWearInfo);

        void giftHistoryMessage(BaseBean base);

        void addMessage(BaseBean base);

        void updateADCard(MessageADBean aDBean);

        void ableSpeak(RefreshBanBean refreshBanBean);

        void attentioned(String customerId);
    }

    interface ChatRoomView extends ChatInputView {
        void updateBanState(int status, String expireTime);

        void setImChatContract(ChatView listener);
    }

    interface SpeakView extends ChatInputView {
        void setImChatContract(BanSpeakView banSpeakView);

        void ableSpeak(boolean ableSpeak, String message);
    }

    interface ChatMessageView extends ChatView {

    }

    interface ChatInputView extends HotWordsInputView {
        void addLiveHotWords(List<LiveHotWordsBean> liveHotWordsBeans);

        void clear(String message);

        boolean isShowkeyBoard();

        void showKeyborad();
    }

    /**
     * AdClickListener and StringCallback2 are single-method callbacks carrying an ad bean and a
     * string result.
     */
    interface AdClickListener {
        void onAdClick(MessageADBean adBean);
    }

    interface StringCallback2 {
        void onResult(String string);
    }

    interface BanSpeakView extends ChatView {
        void banSpeakToast();
    }
}
