/*
 * Carries one public customerId string beyond what BaseBean provides.
 */
package com.quatatec.get.live.liveim.messagebean;

/**
 * 被踢出麦位列表
 */
public class MessageKickOutMicListBean extends BaseBean {
    public String customerId; // 被踢出麦位的ID

}
