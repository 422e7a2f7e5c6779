package com.quatatec.get.voice.bean;

import java.io.Serializable;

/** A singer of the singer picker, listed under its section: the first letter of its name's pinyin, as the server gives it. */
public class SingerBean implements Serializable {
    private String name;
    private String letter;

    public SingerBean(String name, String section) {
        this.name = name;
        this.letter = section;
    }

    public String getName() {
        return name;
    }

    public String getSection() {
        return letter;
    }
}
