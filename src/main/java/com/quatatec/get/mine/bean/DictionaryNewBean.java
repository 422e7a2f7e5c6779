/*
 * Config holder with public fields, three ints and several string switches, read and written
 * directly with no accessors.
 */
package com.quatatec.get.mine.bean;

import com.quatatec.get.base.BaseBean;

public class DictionaryNewBean extends BaseBean {

    public int home_live_portion;
    public int home_chat_portion;
    public int home_v_portion;
    public String turnOnMsgSwitch;
    public String exchangeSwitch;
    public String startLogin;
    public String test_channels;
    public String im_shumei_status;
    //IM是否更换快验
    public String quick_validate;
    public String hc_switch;
}
