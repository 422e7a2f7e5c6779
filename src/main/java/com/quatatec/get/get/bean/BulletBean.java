/*
 * Serializable holder for one bullet-comment string, set once in the constructor.
 */
package com.quatatec.get.get.bean;

import java.io.Serializable;

/**
 * 弹幕bean
 */
public class BulletBean implements Serializable {
    public BulletBean(String content) {
        this.content = content;
    }

    public String content;
}
