package com.quatatec.get.chat.messagebean;

/**
 * 评论提醒消息
 */

public class SystemMessageCommentBean extends ChatBaseBean {
}
