package com.quatatec.get.mine.bean;

import java.io.Serializable;

/** The answer to a saved declaration: status 0 is accepted, else toast says why not. */
public class ExpandReturnBean implements Serializable {
    private int status;
    private String toast;

    public int getStatus() {
        return status;
    }

    public String getToast() {
        return toast;
    }
}
