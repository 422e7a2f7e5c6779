package com.common.im.imchat;

import io.rong.imlib.MessageTag;

/**
 * 类描述：单聊 JSON 消息（YAMI）
 */
@MessageTag(value = "Chat:YamiJsonMessage", flag = 3)
public class ChatYamiJsonBean extends JsonMessageBean {
    public static ChatYamiJsonBean obtain(String content) {
        return new ChatYamiJsonBean(content);
    }

    private ChatYamiJsonBean(String content) {
        super(content);
    }

    public ChatYamiJsonBean(byte[] data) {
        super(data);
    }
}
