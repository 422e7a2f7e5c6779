/*
 * Holds the single string sendACloudMessageTimestamp, which is null until set. Unlike the other
 * beans here, it extends the BaseBean of the live message package.
 */
package com.quatatec.get.chatroom.model;

import com.quatatec.get.live.liveim.messagebean.BaseBean;

public class LoveInfoBean  extends BaseBean {

    public String sendACloudMessageTimestamp = null;

    public String getSendACloudMessageTimestamp() {
        return sendACloudMessageTimestamp;
    }

    public void setSendACloudMessageTimestamp(String sendACloudMessageTimestamp) {
        this.sendACloudMessageTimestamp = sendACloudMessageTimestamp;
    }
}
