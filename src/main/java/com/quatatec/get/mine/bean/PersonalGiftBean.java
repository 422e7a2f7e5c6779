/*
 * Gift summary with public fields; giftName starts non-null while the other strings start null.
 */
package com.quatatec.get.mine.bean;

import java.io.Serializable;

public class PersonalGiftBean implements Serializable {

    public String giftName = "";
    public String staticIcon;
    public String dynamicIcon;
    public int totalNum;
    public String giftBaseNo;
}
