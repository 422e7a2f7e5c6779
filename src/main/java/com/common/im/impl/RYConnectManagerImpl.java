package com.common.im.impl;

import android.app.Application;

import io.rong.imlib.RongIMClient;

/**
 * 类描述：初始化以及事件功能接口
 */

public interface RYConnectManagerImpl {
    /**
     * 初始化 red的 appKey
     */
    void initRY(Application application, String appKey, RongIMClient.OnReceiveMessageListener onReceiveMessageListener,RongIMClient.ConnectionStatusListener connectionStatusListener);



    /**
     * 链接服务器
     */
    void connectRY(String RYToken, Application application, RongIMClient.ConnectCallback connectCallback);


    /**
     * 重连服务器
     */
    void reConnectRY();

    /**
     * 退出red服务器
     */
    void disconnect();
}
