package com.quatatec.get.chatroom.model;

import com.quatatec.get.base.BaseBean;

import java.util.List;

/** The egg game's winners of today and of yesterday. */
public class QryBoardBean extends BaseBean {
    private List<BoardBean> todayBoard;
    private List<BoardBean> yesterdayBoard;

    public List<BoardBean> getTodayBoard() {
        return todayBoard;
    }

    public List<BoardBean> getYesterdayBoard() {
        return yesterdayBoard;
    }

    public static class BoardBean extends BaseBean {
        private String nickName;
        private String headPortraitUrl;
        private double amount;

        public String getNickName() {
            return nickName;
        }

        public String getHeadPortraitUrl() {
            return headPortraitUrl;
        }

        public double getAmount() {
            return amount;
        }
    }
}
