/*
 * Serializable wrapper around one boolean flag, false until setBindFlag assigns it.
 */
package com.quatatec.get.mine.bean;

import java.io.Serializable;

public class IsBindThirdBean implements Serializable {
    //true 已经绑定 false 未绑定
    boolean bindFlag;

    public boolean isBindFlag() {
        return bindFlag;
    }

    public void setBindFlag(boolean bindFlag) {
        this.bindFlag = bindFlag;
    }
}
