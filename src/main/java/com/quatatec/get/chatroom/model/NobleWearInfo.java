package com.quatatec.get.chatroom.model;

import com.quatatec.get.base.BaseBean;

/** The noble rank a user wears: its level, name, icon, card background, crown and entrance text; oldNobleInfo is the rank still worn after it lapsed. */
public class NobleWearInfo extends BaseBean {
    private int level;
    private String name;
    private String icon;
    private String card;
    private String crown;
    private String approach;
    private NobleWearInfo oldNobleInfo;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public String getCrown() {
        return crown;
    }

    public void setCrown(String crown) {
        this.crown = crown;
    }

    public String getApproach() {
        return approach;
    }

    public void setApproach(String approach) {
        this.approach = approach;
    }

    public NobleWearInfo getOldNobleInfo() {
        return oldNobleInfo;
    }
}
