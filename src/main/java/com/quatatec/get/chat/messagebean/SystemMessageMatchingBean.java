/*
 * ChatBaseBean subtype adding a TextBean that holds one string, breakthrough.
 */
package com.quatatec.get.chat.messagebean;

import java.io.Serializable;

/**
 * 匹配提醒消息
 */
public class SystemMessageMatchingBean extends ChatBaseBean {
    public TextBean text;

    public static class TextBean implements Serializable {

        public String breakthrough;
    }
}
