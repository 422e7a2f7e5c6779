/*
 * Implements every MediaInfoChangeListener callback with an empty body, so an instance can be
 * registered wherever a listener is needed and no event has any effect. A caller can subclass it
 * and override only the callbacks it needs.
 */
package com.quatatec.mediaEngine.wrapper;

import com.quatatec.mediaEngine.MediaInfoChangeListener;

import io.agora.rtc.IRtcEngineEventHandler;

public class WrapperMediaInfoChangeListener implements MediaInfoChangeListener {

    @Override
    public void checkLoginUserIsLive() {
    }

    @Override
    public void onQiNiuSdkError(int errCode) {

    }

    @Override
    public void onStreamPublished(String url, int errCode) {

    }

    @Override
    public void onLoginUserJoinChannel() {

    }

    @Override
    public void onLoginUserLeaveChannel() {

    }

    @Override
    public void onRemoteUserJoinChannel(int uid) {

    }

    @Override
    public void onUserMuteAudio(int[] info) {

    }

    @Override
    public void onRemoteUserLeaveChannel(int uid) {

    }

    @Override
    public void onAudioMixingFinished(String url) {
    }

    /**
     * The volume array from the Agora event handler is ignored and neither read nor kept.
     */
    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] infos) {

    }

    @Override
    public void onSdkError(int sdkError) {
    }
}
