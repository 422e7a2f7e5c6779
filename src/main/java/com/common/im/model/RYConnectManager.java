package com.common.im.model;

import android.app.Application;
import android.content.Intent;

import com.common.im.impl.RYConnectManagerImpl;

import io.rong.imlib.RongIMClient;

/**
 * 类描述：IM 连接；token 即用户 code。连上后发广播 com.common.im.connected
 */
public class RYConnectManager implements RYConnectManagerImpl {
    private String token;
    private Application application;
    private RongIMClient.ConnectCallback connectCallback;

    @Override
    public void initRY(Application application, String appKey, RongIMClient.OnReceiveMessageListener onReceiveMessageListener, RongIMClient.ConnectionStatusListener connectionStatusListener) {
        this.application = application;
        RongIMClient.init(application, appKey);
        RongIMClient.setOnReceiveMessageListener(onReceiveMessageListener);
        RongIMClient.setConnectionStatusListener(connectionStatusListener);
    }

    @Override
    public void connectRY(String RYToken, Application application, RongIMClient.ConnectCallback connectCallback) {
        this.token = RYToken;
        this.application = application;
        this.connectCallback = connectCallback;
        RongIMClient.connect(RYToken, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                application.sendBroadcast(new Intent("com.common.im.connected"));
                connectCallback.onSuccess(userId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                connectCallback.onError(errorCode);
            }

            @Override
            public void onTokenIncorrect() {
                connectCallback.onTokenIncorrect();
            }
        });
    }

    @Override
    public void reConnectRY() {
        if (token != null) {
            connectRY(token, application, connectCallback);
        }
    }

    @Override
    public void disconnect() {
        RongIMClient.getInstance().disconnect();
    }
}
