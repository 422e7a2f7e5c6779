/*
 * Holds two icon addresses and a list of GiftBean gift-income records, each with sender, time,
 * room, icon, count, love value and income.
 */
package com.quatatec.get.chatroom.model;

import com.quatatec.get.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomMicEarningBean extends BaseBean {
    public String loveValueIcon;
    public String decibelIcon;
    /**
     * Starts as an empty list, so a newly built object can be iterated without a null check.
     */
    public List<GiftBean> giftIncomeList= new ArrayList<>();

    public static class GiftBean extends BaseBean{
        public long id;
        public String sendNickName;
        public long sendTime;
        public String roomId;
        public String giftIcon="";
        public int giftNum;
        public int loveValue;
        public float giftIncome;
    }
}
