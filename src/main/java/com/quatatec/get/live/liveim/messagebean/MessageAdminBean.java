package com.quatatec.get.live.liveim.messagebean;

/**
 * Description : 修改管理员通知
 */

public class MessageAdminBean extends BaseBean {

    public String customerId;//customerId
    public String notice;//通知类型(ADMIN:解除管理员, MANAGER:设置管理员)

}
