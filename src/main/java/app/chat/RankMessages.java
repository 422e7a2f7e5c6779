/*
 * Declares the callbacks a listener implements to receive chat-room updates: rank list, decibel
 * amounts, room heat, room background, voice count, head style clearing, switch and notice
 * changes, and a reset.
 */
package app.chat;

import com.quatatec.get.chatroom.view.im.model.MessageClearHeadStyleBean;
import com.quatatec.get.live.liveim.messagebean.MessageRankListBean;
import com.quatatec.get.live.liveim.messagebean.MessageRoomHotBean;
import com.quatatec.get.live.liveim.messagebean.MessageUpdateRoomBgBean;
import com.quatatec.get.live.liveim.messagebean.MessageVoiceNumberBean;

public interface RankMessages {

    /**
     * Nested in the outer interface, so implementers name it RankMessages.MessageListener. The
     * outer interface declares no methods of its own.
     */
    interface MessageListener {

        void onSwitchChanged(boolean isOpen);

        void onNoticeShown(String notice);

        void onNoticeHidden(String notice);

        void onSwitchToggled(boolean open);

        /**
         * 接收排行榜变化信息
         */
        void onRankListUpdate(MessageRankListBean message);

        void onDecibelAmountsUpdate(String decibelAmounts);

        /**
         * 接收热度变化信息
         */
        void onRoomHotUpdate(MessageRoomHotBean message);

        /**
         * 接收房间背景变化信息
         */
        void onRoomBgUpdate(MessageUpdateRoomBgBean message);

        /**
         * 接收语音人数变化信息
         */
        void onVoiceNumberUpdate(MessageVoiceNumberBean message);

        void onClearHeadStyle(MessageClearHeadStyleBean message);
        void onReset();

    }
}
