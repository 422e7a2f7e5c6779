// Stand-in for Getui's com.igexin.sdk.Tag: a tag name that PushManager.setTag keeps.
package com.igexin.sdk;

public class Tag {
    String name;

    public void setName(String name) {
        this.name = name;
    }
}
