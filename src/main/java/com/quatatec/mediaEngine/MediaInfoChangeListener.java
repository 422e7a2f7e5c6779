/*
 * Callbacks for channel joins and leaves, SDK errors, stream publishing, mixing completion, muting
 * and speaker volume. MediaEngineDispatchImpl keeps a list of them and passes it to the active
 * stream engine.
 */
package com.quatatec.mediaEngine;

import io.agora.rtc.IRtcEngineEventHandler;

public interface MediaInfoChangeListener {
    void onLoginUserJoinChannel();

    void onLoginUserLeaveChannel();

    void onRemoteUserJoinChannel(int uid);

    void onRemoteUserLeaveChannel(int uid);

    void onSdkError(int code);

    void onQiNiuSdkError(int state);

    void onStreamPublished(String url, int state);

    void checkLoginUserIsLive();

    void onAudioMixingFinished(String filePath);

    void onUserMuteAudio(int[] speakers);

    void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] volumeInfos);
}
