package com.quatatec.commonbase.http;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * The envelope of every answer: {code, msg, data}; code "0" is success.
 */
public class ApiResult {
    String code;
    @SerializedName(value = "msg", alternate = {"message"})
    String msg;
    JsonElement data;
}
