package com.common.im.model;

import android.content.Context;
import android.media.AudioManager;

import com.common.im.impl.CallImpl;

import io.rong.calllib.IRongCallListener;
import io.rong.calllib.IRongReceivedCallListener;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallSession;

import app.chat.AppContextHolder;

/**
 * 类描述：一对一语音通话。扬声器和麦克风交给系统的 AudioManager；服务器设置不起作用
 */
public class CallManager implements CallImpl {
    @Override
    public void setEngineServerInfo(String serverUrl, String token) {
    }

    @Override
    public void setVoIPCallListener(IRongCallListener callListener) {
        RongCallClient.getInstance().setVoIPCallListener(callListener);
    }

    @Override
    public String startCall(String targetId, String mediaType) {
        return RongCallClient.getInstance().startCall(targetId);
    }

    @Override
    public void setEnableSpeakerphone(boolean opened) {
        audio().setSpeakerphoneOn(opened);
    }

    /**
     * 挂断当前通话
     */
    @Override
    public void hangUpCall(String token) {
        RongCallSession session = getCallSession();
        if (session != null) {
            RongCallClient.getInstance().hangUpCall(session.getCallId());
        }
    }

    @Override
    public void addParticipants(String token, String userId) {
    }

    @Override
    public void setEnableLocalAudio(boolean enabled) {
        audio().setMicrophoneMute(!enabled);
    }

    @Override
    public void acceptCall(String token) {
        RongCallClient.getInstance().acceptCall(token);
    }

    @Override
    public void setReceivedCallListener(IRongReceivedCallListener receivedCallListener) {
        RongCallClient.setReceivedCallListener(receivedCallListener);
    }

    @Override
    public RongCallSession getCallSession() {
        return RongCallClient.getInstance().getCallSession();
    }

    private static AudioManager audio() {
        return (AudioManager) AppContextHolder.getContext().getSystemService(Context.AUDIO_SERVICE);
    }
}
