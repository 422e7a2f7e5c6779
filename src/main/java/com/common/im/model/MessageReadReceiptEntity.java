package com.common.im.model;

/**
 * 类描述：已读回执（表见 MessageReadReceiptEntityDao）
 */
public class MessageReadReceiptEntity {
    private String sendId;
    private Long readTime;
    private String belongs;

    public MessageReadReceiptEntity(String sendId, Long readTime, String belongs) {
        this.sendId = sendId;
        this.readTime = readTime;
        this.belongs = belongs;
    }

    public String getSendId() {
        return sendId;
    }

    public Long getReadTime() {
        return readTime;
    }

    public String getBelongs() {
        return belongs;
    }
}
