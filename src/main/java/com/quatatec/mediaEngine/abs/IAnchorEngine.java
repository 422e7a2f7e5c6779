/*
 * Operations for the broadcasting side of a room: ear monitoring, local muting, recording and
 * playback volume, sound effects, music mixing and the room lifecycle. MediaEngine implements it
 * together with IAudienceEngine, so the lifecycle methods the two share resolve to one
 * implementation each.
 */
package com.quatatec.mediaEngine.abs;

public interface IAnchorEngine {

    int enableInEarMonitoring(boolean enabled);

    int setInEarMonitoringVolume(int volume);


    int muteLocalAudioStream(boolean mute);

    int adjustRecordingSignalVolume(int volume);

    int adjustPlaybackSignalVolume(int volume);

    int playEffect(int soundId, String filePath, int loopCount,
                   double pitch, double pan, double gain, boolean publish);

    int playEffect(int soundId, String filePath);

    int stopEffect(int soundId);

    int stopAllEffects();

    int startAudioMixing(String filePath, int loopback);

    int isPlaying();

    int adjustAudioMixingVolume(int volume);

    int setAudioMixingPosition(int pos);

    int getAudioMixingDuration();

    int getAudioMixingCurrentPosition();

    int stopAudioMixing();

    int pauseAudioMixing();

    int resumeAudioMixing();

    int resume();

    int pause();

    int release();

    int joinRoom();

    int leaveChannel();
}
