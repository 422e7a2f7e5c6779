package com.quatatec.get.live.liveim.messagebean;

import java.util.List;

/** Type 103: the room's top contributors and its decibel total. */
public class MessageRankListBean extends BaseBean {
    public List<MessageRankListItem> headMap;
    public String decibelAmounts;

    public static class MessageRankListItem {
        private String customerId;
        private String avatar;

        public String getCustomerId() {
            return customerId;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
