/*
 * Callback that receives a recorded file's path together with an integer time value.
 */
package com.quatatec.get.chat.plugins.contract;

public interface Record {
    void recordCallback(String path,int time);
}
