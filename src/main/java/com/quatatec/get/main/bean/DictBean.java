/*
 * Holds string dictionary settings: a WeChat switch, public-account fields and three URLs.
 */
package com.quatatec.get.main.bean;

import java.io.Serializable;

public class DictBean implements Serializable {
    public String wechat_switch;
    public String public_no;
    public String public_content;

    public String shumei_text_url;
    public String shumei_img_url;
    public String shumei_imgs_url;


}
