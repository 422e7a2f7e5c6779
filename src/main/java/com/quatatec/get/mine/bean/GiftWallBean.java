package com.quatatec.get.mine.bean;

import java.io.Serializable;
import java.util.List;

/** The gifts a user received, and their total value. */
public class GiftWallBean implements Serializable {
    private int totalAmount;
    private List<ListBean> list;

    public int getTotalAmount() {
        return totalAmount;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String giftName;
        private String giftIcon;
        private int giftNum;

        public String getGiftName() {
            return giftName;
        }

        public String getGiftIcon() {
            return giftIcon;
        }

        public int getGiftNum() {
            return giftNum;
        }
    }
}
