package com.quatatec.get.chat.bean;

import java.io.Serializable;
import java.util.List;

/** A page of system notices. */
public class NoticeBean implements Serializable {
    private List<NoticeItem> list;

    public List<NoticeItem> getList() {
        return list;
    }

    public static class NoticeItem implements Serializable {
        private String msgContent;
        private long createTime;

        public String getMsgContent() {
            return msgContent;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
