package app.chat;

import com.quatatec.get.live.liveim.messagebean.MessageGiftRedPacketBean;

/** Called when a red packet is opened by click or by a matching command. */
public interface OnRedPacketClickListener {
    void onClickCommonRedp(MessageGiftRedPacketBean redPacket, long clientTime);

    void onMatchedCommandRedp(String sign);
}
