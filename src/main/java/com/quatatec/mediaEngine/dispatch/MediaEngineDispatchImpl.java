/*
 * Forwards a single app-wide MediaEngine, created by MediaEngine.create, to whichever stream
 * engine joinRoom selected. Before the first joinRoom there is no engine: most calls then return
 * -1 and do nothing. Room state lives in one MediaInfo, which is stamped with the app id, context
 * and debug flag and handed to the engine. Listeners are kept here as well, so those registered
 * early reach the engine created later. Calls must therefore follow setRtcInfo, then joinRoom,
 * then the audio and mixing methods.
 */
package com.quatatec.mediaEngine.dispatch;

import android.content.Context;

import com.quatatec.mediaEngine.MediaEngine;
import com.quatatec.mediaEngine.MediaInfoChangeListener;
import com.quatatec.mediaEngine.bean.MediaInfo;
import com.quatatec.mediaEngine.bean.MediaMusicInfo;

import java.util.ArrayList;
import java.util.List;

public class MediaEngineDispatchImpl extends MediaEngine {
    private Context context;
    private String agoraKey;
    private boolean isDebug;
    /**
     * Replaced wholesale by setRtcInfo; joinRoom throws if it has become null.
     */
    private MediaInfo rtcInfo;
    /**
     * Null until the first joinRoom. It is never cleared afterwards, not even by release.
     */
    private StreamEngineDispatch mStreamEngineDispatch;
    /**
     * Holds each listener at most once, because both register methods check contains before
     * adding.
     */
    private ArrayList<MediaInfoChangeListener> mListeners = new ArrayList<>();

    /**
     * The initial MediaInfo gets a fresh MediaMusicInfo, but its appId, context and debug flag
     * stay unset until setRtcInfo.
     */
    public MediaEngineDispatchImpl(Context context, String agoraKey, boolean isDebug) {
        this.context = context;
        this.agoraKey = agoraKey;
        this.isDebug = isDebug;
        rtcInfo = new MediaInfo();
        rtcInfo.setMediaMusicInfo(new MediaMusicInfo());
    }

    @Override
    public MediaInfo getRtcInfo() {
        return rtcInfo;
    }

    @Override
    public void setRtcInfo(MediaInfo info) {
        // 补全应用配置后同步到当前引擎
        rtcInfo = info;
        // These three are overwritten on every call, so values the caller put in them are
        // discarded. A null info is stored before setAppId throws, which later makes joinRoom
        // throw.
        rtcInfo.setAppId(agoraKey);
        rtcInfo.setContext(context);
        rtcInfo.setDebug(isDebug);
        // With no engine yet, the info is applied later by joinRoom's own setRtcInfo call.
        if (mStreamEngineDispatch == null) {
            return;
        }
        mStreamEngineDispatch.setRtcInfo(info);
    }

    @Override
    public int isPlaying() {
        // Returns 0 here, unlike the -1 that the other forwarding methods return when no engine
        // exists.
        if (mStreamEngineDispatch == null) {
            return 0;
        }
        return mStreamEngineDispatch.isPlaying();
    }

    @Override
    public int getAudioMixingDuration() {
        if (mStreamEngineDispatch == null) {
            return -1;
        } else {
            return mStreamEngineDispatch.getAudioMixingDuration();
        }
    }

    @Override
    public int getAudioMixingCurrentPosition() {
        if (mStreamEngineDispatch == null) {
            return -1;
        } else {
            return mStreamEngineDispatch.getAudioMixingCurrentPosition();
        }
    }

    @Override
    public int setClientRole(String rtcCertificate, int role) {
        if (mStreamEngineDispatch == null) {
            return -1;
        }
        return mStreamEngineDispatch.setClientRole(rtcCertificate, role);
    }

    @Override
    public int joinRoom() {
        //按引擎类型创建引擎，类型不变时复用当前引擎，否则释放被替换的引擎
        if (rtcInfo == null) {
            throw new NullPointerException("MediaInfo should not be null or empty");
        } else {
            // Example: the current engine is Agora. With type 2, create returns a new QiNiu
            // engine, and the Agora engine is released. With type 1, create returns the same
            // object, so the identity check skips release.
            StreamEngineDispatch previousDispatch = mStreamEngineDispatch;
            mStreamEngineDispatch = StreamEngineDispatch.create(rtcInfo.getMEngineType(), previousDispatch);
            if (previousDispatch != null && previousDispatch != mStreamEngineDispatch) {
                previousDispatch.release();
            }
        }
        // The engine receives the room info before listeners are attached and the join is issued.
        mStreamEngineDispatch.setRtcInfo(rtcInfo);
        //把监听器关联到引擎
        mStreamEngineDispatch.registerMediaInfoChangeListeners(mListeners);
        // The engine's own joinRoom result is ignored; this method returns 0 whenever it gets this
        // far.
        mStreamEngineDispatch.joinRoom();
        //标记已加入频道
        rtcInfo.setStatus(true);
        return 0;
    }

    @Override
    public int leaveChannel() {
        if (mStreamEngineDispatch == null) {
            return -1;
        }
        // Status is cleared before the engine call, so it reads false even if the engine reports
        // failure.
        rtcInfo.setStatus(false);
        return mStreamEngineDispatch.leaveChannel();
    }

    @Override
    public int pause() {
        if (mStreamEngineDispatch == null) {
            return -1;
        }
        return mStreamEngineDispatch.pause();
    }

    @Override
    public int reStart() {
        if (mStreamEngineDispatch == null) {
            return -1;
        }
        return mStreamEngineDispatch.reStart();
    }

    @Override
    public int resume() {
        if (mStreamEngineDispatch == null) {
            return -1;
        }
        return mStreamEngineDispatch.resume();
    }

    @Override
    public int release() {
        if (mStreamEngineDispatch == null) {
            return -1;
        }
        // The engine reference is kept after release. A later joinRoom with the same type gets
        // this object back from create instead of a new one.
        rtcInfo.setStatus(false);
        return mStreamEngineDispatch.release();
    }

    @Override
    public int startAudioMixing(String filePath, int loopback) {
        if (mStreamEngineDispatch == null) {
            return -1;
        }
        return mStreamEngineDispatch.startAudioMixing(filePath, loopback);
    }

    @Override
    public int adjustAudioMixingVolume(int volume) {
        if (mStreamEngineDispatch == null) {
            return -1;
        }
        return mStreamEngineDispatch.adjustAudioMixingVolume(volume);
    }

    @Override
    public int setAudioMixingPosition(int pos) {
        if (mStreamEngineDispatch == null) {
            return -1;
        }
        return mStreamEngineDispatch.setAudioMixingPosition(pos);
    }

    @Override
    public int stopAudioMixing() {
        if (mStreamEngineDispatch == null) {
            return -1;
        }
        return mStreamEngineDispatch.stopAudioMixing();
    }

    @Override
    public int pauseAudioMixing() {
        if (mStreamEngineDispatch == null) {
            return -1;
        }
        return mStreamEngineDispatch.pauseAudioMixing();
    }

    @Override
    public int resumeAudioMixing() {
        if (mStreamEngineDispatch == null) {
            return -1;
        }
        return mStreamEngineDispatch.resumeAudioMixing();
    }

    @Override
    public int enableInEarMonitoring(boolean enabled) {
        if (mStreamEngineDispatch == null) {
            return -1;
        }
        return mStreamEngineDispatch.enableInEarMonitoring(enabled);
    }

    @Override
    public int setInEarMonitoringVolume(int volume) {
        if (mStreamEngineDispatch == null) {
            return -1;
        }
        return mStreamEngineDispatch.setInEarMonitoringVolume(volume);
    }

    @Override
    public int playEffect(int soundId, String filePath) {
        if (mStreamEngineDispatch == null) {
            return -1;
        }
        return mStreamEngineDispatch.playEffect(soundId, filePath);
    }

    @Override
    public int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain, boolean publish) {
        if (mStreamEngineDispatch == null) {
            return -1;
        }
        //其余参数不转发，按默认方式播放
        return mStreamEngineDispatch.playEffect(soundId, filePath);
    }

    @Override
    public int stopEffect(int soundId) {
        if (mStreamEngineDispatch == null) {
            return -1;
        }
        return mStreamEngineDispatch.stopEffect(soundId);
    }

    @Override
    public int stopAllEffects() {
        if (mStreamEngineDispatch == null) {
            return -1;
        }
        return mStreamEngineDispatch.stopAllEffects();
    }

    @Override
    public int enableAudio(boolean enable) {
        if (mStreamEngineDispatch == null) {
            return -1;
        }
        return mStreamEngineDispatch.enableAudio(enable);
    }

    @Override
    public int muteLocalAudioStream(boolean mute) {
        if (mStreamEngineDispatch == null) {
            return -1;
        }
        return mStreamEngineDispatch.muteLocalAudioStream(mute);
    }

    @Override
    public int adjustRecordingSignalVolume(int volume) {
        if (mStreamEngineDispatch == null) {
            return -1;
        }
        return mStreamEngineDispatch.adjustRecordingSignalVolume(volume);
    }

    @Override
    public int adjustPlaybackSignalVolume(int volume) {
        if (mStreamEngineDispatch == null) {
            return -1;
        }
        return mStreamEngineDispatch.adjustPlaybackSignalVolume(volume);
    }

    /**
     * The whole registry is forwarded, not just this listener. The listener is stored even when -1
     * is returned, so the next joinRoom still attaches it.
     */
    @Override
    public int registerMediaInfoChangeListener(MediaInfoChangeListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
        if (mStreamEngineDispatch == null) {
            return -1;
        } else {
            mStreamEngineDispatch.registerMediaInfoChangeListeners(mListeners);
            return 1;
        }
    }

    @Override
    public int registerMediaInfoChangeListeners(List<MediaInfoChangeListener> listener) {
        // A null list adds nothing. Only the list passed in, not the full registry, is forwarded
        // to the engine, and that includes a null list when an engine exists.
        if (listener != null) {
            for (MediaInfoChangeListener l : listener) {
                if (!mListeners.contains(l)) {
                    mListeners.add(l);
                }
            }
        }
        if (mStreamEngineDispatch == null) {
            return -1;
        } else {
            mStreamEngineDispatch.registerMediaInfoChangeListeners(listener);
            return 1;
        }
    }

    @Override
    public int unRegisterMediaInfoChangeListener(MediaInfoChangeListener listener) {
        // At most one equal entry exists, so this single remove clears it.
        mListeners.remove(listener);
        if (mStreamEngineDispatch == null) {
            return -1;
        } else {
            mStreamEngineDispatch.unRegisterMediaInfoChangeListener(listener);
            return 1;
        }

    }

    @Override
    public int unRegisterMediaInfoChangeListeners(List<MediaInfoChangeListener> listener) {
        // A null list makes removeAll throw NullPointerException before the engine is reached.
        mListeners.removeAll(listener);
        if (mStreamEngineDispatch == null) {
            return -1;
        } else {
            mStreamEngineDispatch.unRegisterMediaInfoChangeListeners(listener);
            return 1;
        }
    }

}
