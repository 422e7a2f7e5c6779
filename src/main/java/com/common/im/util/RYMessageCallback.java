/*
 * Callbacks for send results, a not-in-room state and incoming Rong IM messages.
 */
package com.common.im.util;

import io.rong.imlib.model.Message;

public interface RYMessageCallback {

    void sendError(Message item, int code);

    void sendSuccess(Message item);

    void notInRoom();

    void receiveMessage(Message item);

}
