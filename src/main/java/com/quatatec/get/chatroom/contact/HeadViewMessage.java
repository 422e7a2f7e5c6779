/*
 * Declares the callbacks that hand incoming room messages to a head-area view, one void method per
 * message bean type, so an implementer handles each bean type in its own method. The interface has
 * no shared dispatch method. It also lets a caller read back the current mic list as strings.
 */
package com.quatatec.get.chatroom.contact;

import com.quatatec.get.chatroom.view.im.model.MessageAnchorMicBean;
import com.quatatec.get.chatroom.view.im.model.MessageCardImgBean;
import com.quatatec.get.chatroom.view.im.model.MessageClearHeadStyleBean;
import com.quatatec.get.chatroom.view.im.model.MessageUserMicBean;
import com.quatatec.get.live.liveim.messagebean.MessageADBean;
import com.quatatec.get.live.liveim.messagebean.MessageChooseUserBean;
import com.quatatec.get.live.liveim.messagebean.MessageKickOutMicListBean;
import com.quatatec.get.live.liveim.messagebean.MessageRoomHotBean;
import com.quatatec.get.live.liveim.messagebean.MessageSwitchRoomTypeBean;
import com.quatatec.get.live.liveim.messagebean.MessageUserMateBean;
import com.quatatec.get.live.liveim.messagebean.MessageVoiceNumberBean;

import java.util.List;

public interface HeadViewMessage {

    //更新热度
    void updateHot(MessageRoomHotBean message);

    void userMicMessage(MessageUserMicBean message);

    void anchorMicMessage(MessageAnchorMicBean message);

    void imgMessage(MessageCardImgBean message);

    void chooseUser(MessageChooseUserBean message);

    void userMate(MessageUserMateBean message);

    void updateVoiceNumber(MessageVoiceNumberBean message);

    void updateADCard(MessageADBean message);

    void kickOutMicList(MessageKickOutMicListBean message);

    void switchRoomType(MessageSwitchRoomTypeBean message);

    void clearHeadFrameUrl(MessageClearHeadStyleBean message);

    /**
     * The only member that returns data; every other member is a void callback that takes one
     * message bean.
     */
    List<String> getCRMicList();
}
