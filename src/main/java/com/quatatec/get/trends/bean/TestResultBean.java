package com.quatatec.get.trends.bean;

import java.io.Serializable;

/** A quiz result: its title and text, and whether it was rated (0 not yet). */
public class TestResultBean implements Serializable {
    private String examMasterCode;
    private String title;
    private String content;
    private int evaluate;

    public String getExamMasterCode() {
        return examMasterCode;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getEvaluate() {
        return evaluate;
    }
}
