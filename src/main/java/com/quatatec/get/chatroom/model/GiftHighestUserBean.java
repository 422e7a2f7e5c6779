/*
 * Holds the id, avatar address and score, all as strings, of the top gift sender and the top gift
 * receiver.
 */
package com.quatatec.get.chatroom.model;

import com.quatatec.get.base.BaseBean;

public class GiftHighestUserBean extends BaseBean {
    //送出礼物最高值用户id
    public String consumerId;
    //送出礼物最高值用户头像
    public String consumerHeadUrl;
    //送出礼物最高值用户积分
    public String consumerScore;
    //接受礼物最高值用户id
    public String incomerId;
    //接受礼物最高值用户头像
    public String incomerHeadUrl;
    //接受礼物最高值用户积分
    public String incomerScore;
}
