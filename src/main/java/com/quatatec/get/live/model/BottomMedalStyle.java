package com.quatatec.get.live.model;

import com.quatatec.getting.R;

/** The fans-medal panel's bottom button: cancel the worn medal, wear it, or go and get one. */
public enum BottomMedalStyle {
    CANCEL("取消佩戴", R.color.color_727375, R.drawable.shape_btn_line_grey_16),
    WEAR("佩戴勋章", R.color.color_FF4050, R.drawable.shape_btn_line_red_16),
    GET("去获得", R.color.white, R.drawable.red_btn_gradient_bg);

    private final String name;
    private final int textColor;
    private final int background;

    BottomMedalStyle(String name, int textColor, int background) {
        this.name = name;
        this.textColor = textColor;
        this.background = background;
    }

    public String getName() {
        return name;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getBackground() {
        return background;
    }
}
