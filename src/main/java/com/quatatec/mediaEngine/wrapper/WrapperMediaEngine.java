/*
 * Implements every StreamEngineDispatch operation as a no-op, so a caller gets a working engine
 * object that never touches any audio or streaming SDK. Each int-returning method returns 0
 * without reading its arguments, and the one object-returning method returns null. No fields are
 * kept, so calls can come in any order and leave nothing behind.
 */
package com.quatatec.mediaEngine.wrapper;

import com.quatatec.mediaEngine.MediaInfoChangeListener;
import com.quatatec.mediaEngine.bean.MediaInfo;
import com.quatatec.mediaEngine.dispatch.StreamEngineDispatch;

import java.util.List;

/**
 * Keeps no state, so any number of instances behave the same and share nothing.
 */
public class WrapperMediaEngine extends StreamEngineDispatch {

    @Override
    public int setClientRole(String role, int level) {
        return 0;
    }

    @Override
    public int enableInEarMonitoring(boolean enabled) {
        return 0;
    }

    @Override
    public int setInEarMonitoringVolume(int volume) {
        return 0;
    }

    /**
     * Returns 0 at once; no room is joined, so no join or leave callbacks follow from this class.
     */
    @Override
    public int joinRoom() {
        return 0;
    }

    @Override
    public int leaveChannel() {
        return 0;
    }

    @Override
    public int release() {
        return 0;
    }

    @Override
    public int reStart() {
        return 0;
    }

    @Override
    public int pause() {
        return 0;
    }

    @Override
    public int resume() {
        return 0;
    }

    @Override
    public int enableAudio(boolean enabled) {
        return 0;
    }

    @Override
    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    /**
     * The passed MediaInfo is dropped; it is not stored, so getRtcInfo cannot return it later.
     */
    @Override
    public void setRtcInfo(MediaInfo info) {
    }

    @Override
    public int startAudioMixing(String filePath, int cycleCount) {
        return 0;
    }

    @Override
    public int stopAudioMixing() {
        return 0;
    }

    @Override
    public int pauseAudioMixing() {
        return 0;
    }

    @Override
    public int resumeAudioMixing() {
        return 0;
    }

    @Override
    public int adjustRecordingSignalVolume(int volume) {
        return 0;
    }

    @Override
    public int adjustAudioMixingVolume(int volume) {
        return 0;
    }

    @Override
    public int adjustPlaybackSignalVolume(int volume) {
        return 0;
    }

    @Override
    public int playEffect(int soundId, String path) {
        return 0;
    }

    @Override
    public int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain, boolean publish) {
        return 0;
    }

    @Override
    public int stopEffect(int soundId) {
        return 0;
    }

    @Override
    public int stopAllEffects() {
        return 0;
    }

    @Override
    public int setAudioMixingPosition(int pos) {
        return 0;
    }

    /**
     * Both mixing queries report 0, because no mixing is ever started here to measure.
     */
    @Override
    public int getAudioMixingDuration() {
        return 0;
    }

    @Override
    public int getAudioMixingCurrentPosition() {
        return 0;
    }

    /**
     * Gives 0 on every call, whatever has been started, paused or resumed before.
     */
    @Override
    public int isPlaying() {
        return 0;
    }

    /**
     * Callers must handle null here, as this is the only method that returns an object instead of
     * 0.
     */
    @Override
    public MediaInfo getRtcInfo() {
        return null;
    }

    /**
     * Listeners are not kept, so none of them is ever called back; the list forms ignore their
     * lists in the same way.
     */
    @Override
    public int registerMediaInfoChangeListener(MediaInfoChangeListener listener) {
        return 0;
    }

    @Override
    public int registerMediaInfoChangeListeners(List<MediaInfoChangeListener> listeners) {
        return 0;
    }

    @Override
    public int unRegisterMediaInfoChangeListener(MediaInfoChangeListener listener) {
        return 0;
    }

    @Override
    public int unRegisterMediaInfoChangeListeners(List<MediaInfoChangeListener> listeners) {
        return 0;
    }
}
