package com.quatatec.get.app;

import io.rong.imlib.RongIMClient;

import app.chat.Logger;

/** Logs the IM connection's state changes. */
public class RyConnectionStatusListener implements RongIMClient.ConnectionStatusListener {
    @Override
    public void onChanged(ConnectionStatus status) {
        Logger.info("IM connection " + status);
    }
}
