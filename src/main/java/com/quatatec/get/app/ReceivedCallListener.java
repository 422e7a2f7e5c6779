package com.quatatec.get.app;

import io.rong.calllib.IRongReceivedCallListener;
import io.rong.calllib.RongCallSession;

import app.chat.EventBus;

/** An incoming voice call: its session goes out as event 30003 to the matching and voice-chat screens. */
public class ReceivedCallListener implements IRongReceivedCallListener {
    @Override
    public void onReceivedCall(RongCallSession session) {
        EventBus.post(30003, session);
    }
}
