/*
 * Carries one notice string beyond what BaseBean provides.
 */
package com.quatatec.get.live.liveim.messagebean;

public class MessageSystemBean extends BaseBean {
    //   系统通知
    public String notice;           //返回通知内容
}
