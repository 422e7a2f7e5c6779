package com.common.im.emoji;

/**
 * 类描述：一个表情：图标与它输入的字符
 */
public class Emojicon {
    private int icon;
    private String emoji;

    public Emojicon() {
    }

    public Emojicon(int icon, String emoji) {
        this.icon = icon;
        this.emoji = emoji;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getEmoji() {
        return emoji;
    }
}
