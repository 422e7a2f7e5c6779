/*
 * Single public string flag, isShow, starting at "0" before any assignment.
 */
package com.quatatec.get.mine.bean;

import com.quatatec.get.base.BaseBean;

public class TongLianRule extends BaseBean {
    public String isShow = "0";
    //0 显示 1 不显示
}
