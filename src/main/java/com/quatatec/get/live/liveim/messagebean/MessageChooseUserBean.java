/*
 * Message recording which user is chosen, a choose type and a timestamp. The only constructor
 * takes all three, so there is no no-argument constructor.
 */
package com.quatatec.get.live.liveim.messagebean;

/**
 * Description : 对应用户头像的边框
 */
public class MessageChooseUserBean extends BaseBean {

    public String chooseCustomerId;  //选中给用户
    public int chooseType;  // 跟随礼物动画结束到对应的状态
    public long timestamp;//时间戳

    public String getChooseCustomerId() {
        return chooseCustomerId;
    }

    public void setChooseCustomerId(String chooseCustomerId) {
        this.chooseCustomerId = chooseCustomerId;
    }

    public int getChooseType() {
        return chooseType;
    }

    public void setChooseType(int chooseType) {
        this.chooseType = chooseType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * No validation: a null id, any type value or any timestamp is stored as given.
     */
    public MessageChooseUserBean(String chooseCustomerId, int chooseType, long timestamp) {
        this.chooseCustomerId = chooseCustomerId;
        this.chooseType = chooseType;
        this.timestamp = timestamp;
    }
}
