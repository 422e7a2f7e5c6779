package com.quatatec.get.live.liveim.messagebean;

/**
 * Description: 头条移除推送
 */

public class MessageHeadLineRemoveBean extends BaseBean {

    public int id;  //比如是  直播间ID 之类
}
