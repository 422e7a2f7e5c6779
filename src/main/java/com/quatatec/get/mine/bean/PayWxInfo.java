/*
 * Payment parameters mapped by Gson, each public field bound through @SerializedName to its JSON
 * key, which lets packageValue read the key "package", a Java reserved word.
 */
package com.quatatec.get.mine.bean;

import com.google.gson.annotations.SerializedName;
import com.quatatec.get.base.BaseBean;

public class PayWxInfo extends BaseBean {

    @SerializedName("appId")
    public String appId;

    @SerializedName("nonceStr")
    public String nonceStr;

    @SerializedName("package")
    public String packageValue;

    @SerializedName("partnerId")
    public String partnerId;

    @SerializedName("prepayId")
    public String prepayId;

    @SerializedName("sign")
    public String sign;

    @SerializedName("timeStamp")
    public String timeStamp;


}
