package com.quatatec.get.chatroom.model;

import com.quatatec.get.base.BaseBean;

import java.util.List;

/** The result of smashing eggs: the gifts won and the hammers left. */
public class BreakEggBean extends BaseBean {
    private int count;
    private List<GiftsBean> gifts;

    public int getCount() {
        return count;
    }

    public List<GiftsBean> getGifts() {
        return gifts;
    }

    public static class GiftsBean extends BaseBean {
        /** 1: red notes, 2: a room gift. */
        private int type;
        private String name;
        private String giftIconUrl;
        private int num;
        private double amount;

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getGiftIconUrl() {
            return giftIconUrl;
        }

        public int getNum() {
            return num;
        }

        public double getAmount() {
            return amount;
        }
    }
}
