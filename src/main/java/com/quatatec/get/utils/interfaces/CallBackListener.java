/*
 * Receives the outcome of uploadSingle: the server string, or an error code and message.
 */
package com.quatatec.get.utils.interfaces;

public interface CallBackListener {
    void uploadSuccess(String img);
    void uploadFailed(String errorCode,String msg);

}
