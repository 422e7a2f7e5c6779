package com.quatatec.get.chat.messagebean;

/**
 * 关注提醒消息
 */

public class SystemMessageAttentionBean extends ChatBaseBean {
}
