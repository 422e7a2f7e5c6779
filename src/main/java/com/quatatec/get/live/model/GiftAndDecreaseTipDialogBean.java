package com.quatatec.get.live.model;

import com.quatatec.get.base.BaseBean;

import java.util.List;

/** On entering a live room: a free daily gift to announce, and the medals whose intimacy dropped. */
public class GiftAndDecreaseTipDialogBean extends BaseBean {
    private boolean freeGiftHint;
    private FreeGiftDetail freeGiftDetail;
    private boolean intimacyLessHint;
    private List<DataBean> intimacyLessDetail;

    public boolean isFreeGiftHint() {
        return freeGiftHint;
    }

    public FreeGiftDetail getFreeGiftDetail() {
        return freeGiftDetail;
    }

    public boolean isIntimacyLessHint() {
        return intimacyLessHint;
    }

    public List<DataBean> getIntimacyLessDetail() {
        return intimacyLessDetail;
    }

    public static class FreeGiftDetail extends BaseBean {
        private String giftName;
        private String giftIcon;
        private String quantity;

        public String getGiftName() {
            return giftName;
        }

        public String getGiftIcon() {
            return giftIcon;
        }

        public String getQuantity() {
            return quantity;
        }
    }

    public static class DataBean extends BaseBean {
        private String name;
        private String medalUrl;
        private String value;
        private String roomId;

        public String getName() {
            return name;
        }

        public String getMedalUrl() {
            return medalUrl;
        }

        public String getValue() {
            return value;
        }

        public String getRoomId() {
            return roomId;
        }
    }
}
