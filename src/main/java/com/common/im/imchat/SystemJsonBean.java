package com.common.im.imchat;

import io.rong.imlib.MessageTag;

/**
 * 类描述：系统 JSON 消息
 */
@MessageTag(value = "System:QYJsonMessage", flag = 3)
public class SystemJsonBean extends JsonMessageBean {
    public SystemJsonBean(byte[] data) {
        super(data);
    }
}
