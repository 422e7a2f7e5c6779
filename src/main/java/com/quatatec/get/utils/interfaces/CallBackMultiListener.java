/*
 * Receives the outcome of uploadMulti: the list of server strings, or an error code and message.
 */
package com.quatatec.get.utils.interfaces;

import java.util.List;

public interface CallBackMultiListener {
    void uploadSuccessMulti(List<String> imgs);

    void uploadFailed(String errorCode, String msg);
}
