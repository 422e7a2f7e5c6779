/*
 * Describes one gift receiver and appears in the receiver lists of ChatRoomGiftSendBean and
 * GiftSendBean.
 */
package com.quatatec.get.live.model;

import com.quatatec.get.base.BaseBean;

public class ChatRoomReceiverBean extends BaseBean {
    /**接收方用户ID*/
    public String receiveId;

    public String receiveUid;

    public String receiveNickName;

    /**接收方用户头像URL*/
    public String receiveHeadUrl;
}
