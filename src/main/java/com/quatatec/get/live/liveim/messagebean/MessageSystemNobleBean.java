/*
 * Carries a user's id, head image and nickname, plus a noble icon, name and level, all as public
 * fields.
 */
package com.quatatec.get.live.liveim.messagebean;

public class MessageSystemNobleBean extends BaseBean {


    //   系统通知
    public String customerId;
    public String sendUserHead;
    public String sendUserNickName;
    public String nobleIconUrl;
    public String nobleName;
    public int nobleLevel;

}
