package com.quatatec.get.chat.messagebean;

/**
 * 系统消息
 */

public class SystemMessageCommonBean extends ChatBaseBean {
}
