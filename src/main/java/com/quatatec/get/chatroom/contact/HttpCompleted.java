/*
 * A single-method callback, onCompleted, with no arguments and no result.
 */
package com.quatatec.get.chatroom.contact;

public interface HttpCompleted {
    void onCompleted();
}
