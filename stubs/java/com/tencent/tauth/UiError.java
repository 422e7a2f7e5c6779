// Stand-in for QQ's com.tencent.tauth.UiError: an error that a Tencent call reports.
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;
}
