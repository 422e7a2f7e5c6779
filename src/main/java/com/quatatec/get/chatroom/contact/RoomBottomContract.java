/*
 * One callback that opens the card game fragment from an emoji lottery bean and a card game start
 * bean.
 */
package com.quatatec.get.chatroom.contact;

import com.quatatec.get.live.model.EmojiLotteryBean;
import com.quatatec.get.chatroom.model.StartCardGameBean;

public interface RoomBottomContract {

    void showCardGameFragment(EmojiLotteryBean emojiLotteryBean, StartCardGameBean startCardGameBean);

}
