package com.common.im.imchat;

import io.rong.imlib.MessageTag;

/**
 * 类描述：单聊 JSON 消息
 */
@MessageTag(value = "Chat:QYJsonMessage", flag = 3)
public class ChatJsonBean extends JsonMessageBean {
    public static ChatJsonBean obtain(String content) {
        return new ChatJsonBean(content);
    }

    private ChatJsonBean(String content) {
        super(content);
    }

    public ChatJsonBean(byte[] data) {
        super(data);
    }
}
