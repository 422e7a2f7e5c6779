package com.quatatec.get.trends.bean;

import java.io.Serializable;

/** A topic just created, handed back to the publish screen. */
public class TagAddBean implements Serializable {
    private String topicCode;
    private String topicName;

    public String getTopicCode() {
        return topicCode;
    }

    public String getTopicName() {
        return topicName;
    }
}
