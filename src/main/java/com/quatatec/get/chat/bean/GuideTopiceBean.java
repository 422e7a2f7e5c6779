/*
 * Serializable holder for the text of a single guide topic.
 */
package com.quatatec.get.chat.bean;

import java.io.Serializable;

/**
 * 引导话题bean
 *
 */
public class GuideTopiceBean implements Serializable{

    public String content;//内容
}
