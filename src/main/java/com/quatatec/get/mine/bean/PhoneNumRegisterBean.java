/*
 * Serializable holder of one boolean exposed read-only through isRegister(), false until assigned.
 */
package com.quatatec.get.mine.bean;

import java.io.Serializable;

public class PhoneNumRegisterBean implements Serializable {
    //true 已经注册 false 未注册
    boolean register;

    public boolean isRegister() {
        return register;
    }
}
