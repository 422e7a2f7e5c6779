/*
 * Response for a red packet's receipt list: a result code and message, the send type, the receipts
 * in receiveList and a single receipt in myReceiveVO.
 */
package com.quatatec.get.live.model;

import com.quatatec.get.base.BaseBean;

import java.util.List;

/**
 * @desc 红包接收列表
 */
public class ReceiveRedpInfoBean extends BaseBean {

    public int resultCode;
    public String resultMsg;//1：被领取，2：已过期，3：已领取
    public int sendType;
    public List<ReceiveListBean> receiveList;
    public MyReceiveVOBean myReceiveVO;

    public static class ReceiveListBean extends BaseBean {

        public String amount;
        public String customerId;
        public String headPortraitUrl;
        public String nickName;
        public long receiveTime;
        public String sendHeadPortraitUrl;
        public String sendId;
        public String sendNickName;
    }

    public static class MyReceiveVOBean extends BaseBean {

        /**
         * amount is an int here but a String in ReceiveListBean, so the same value must be read
         * differently from the two nested beans.
         */
        public int amount;
        public String customerId;
        public String headPortraitUrl;
        public String nickName;
        public long receiveTime;
        public String sendHeadPortraitUrl;
        public String sendId;
        public String sendNickName;
    }

}
