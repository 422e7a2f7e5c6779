/*
 * String code constants for service replies, subscription states and a blacklist tip, alongside a
 * notification's type, content, int status and untyped extra payload.
 */
package com.quatatec.get.live.model;

public class MsgNotifyEntity {
    public static final String SERVICE_AGREE = "10";
    public static final String SERVICE_REFUSE = "11";
    public static final String SUBSCRIBE_NONE = "0";
    public static final String SUBSCRIBE_YOU = "1";
    public static final String SUBSCRIBE_EACH = "2";
    public static final String BLACK_LIST_TIPS = "20";

    public String type;
    public String clsType;
    public String content;
    public int status;
    public Object contentExtra;
}
