package com.quatatec.get.main.bean;

import java.io.Serializable;

/** The answer to the app's heartbeat: the user's current level. */
public class TkHeartBean implements Serializable {
    private String grade;

    public String getGrade() {
        return grade;
    }
}
