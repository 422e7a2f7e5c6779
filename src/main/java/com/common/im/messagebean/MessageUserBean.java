package com.common.im.messagebean;

/**
 * 类描述：消息发送者
 */
public class MessageUserBean {
    public String customerId;
    public String name;
    public int sex;
    public String portrait;
    public int age;

    public String getCustomerId() {
        return customerId;
    }
}
