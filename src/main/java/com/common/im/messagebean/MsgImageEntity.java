package com.common.im.messagebean;

/**
 * 类描述：图片消息体
 */
public class MsgImageEntity {
}
