/*
 * Adapts the Agora RtcEngine to the StreamEngineDispatch contract for audio rooms, covering join
 * and leave, client role, music mixing, sound effects, in-ear monitoring and an optional RTMP
 * bypass push to a CDN. A caller must pass a MediaInfo to setRtcInfo before joinRoom, because
 * joinRoom lazily creates the engine from that object's context and app id. After that, mMediaInfo
 * holds the shared room and playback state: the public methods write it, and the SDK event handler
 * updates it from callbacks. The handler also keeps the CDN transcoding layout in mUserList in
 * step with users joining and leaving, and passes events on to the registered
 * MediaInfoChangeListeners. Most operations check vStatus first and return -1 until the channel
 * join has been confirmed, while release tears everything down.
 */
package com.quatatec.mediaEngine.impl;

import android.text.TextUtils;
import android.util.Log;

import com.quatatec.mediaEngine.MediaInfoChangeListener;
import com.quatatec.mediaEngine.bean.MediaInfo;
import com.quatatec.mediaEngine.bean.MediaMusicInfo;
import com.quatatec.mediaEngine.dispatch.StreamEngineDispatch;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.live.LiveTranscoding;

import java.util.ArrayList;
import java.util.List;

public class AgoraStreamEngineDispatchImpl extends StreamEngineDispatch {

    private final String TAG = "AgoraEngineImpl";

    /**
     * Shared room state, set by setRtcInfo and cleared by release. Every vStatus-guarded method,
     * and most event callbacks, read or write it.
     */
    private MediaInfo mMediaInfo;

    /**
     * Created lazily by initAgora and set back to null in release, so a later joinRoom creates a
     * new engine.
     */
    private RtcEngine mRtcEngine;

    /**
     * Kept free of duplicates by the register methods, which check contains before adding, and
     * walked by each event callback.
     */
    private List<MediaInfoChangeListener> mListeners = new ArrayList<>();

    /**
     * Single transcoding config built once by getTransCoding and reused for every push.
     * onUserJoined and onUserOffline use it directly, so they rely on a push having happened
     * first.
     */
    LiveTranscoding mLiveTranscoding;

    /**
     * Starts as true, so the first setRtcInfo always logs. After that it follows
     * MediaInfo.isDebug.
     */
    private boolean isDebug = true;

    /**
     * Users that make up the CDN transcoding layout. Rebuilds clear it before adding the live uid,
     * and join and leave callbacks add or remove single users.
     */
    private ArrayList<LiveTranscoding.TranscodingUser> mUserList = new ArrayList<>(1);

    /**
     * Time in milliseconds of the last connection change with state 4 and reason 2, and 0 until
     * one happens. onConnectionStateChanged compares it with the time of a later state 3, reason 1
     * change.
     */
    private long netWorkLostTime;

    @Override
    public MediaInfo getRtcInfo() {
        return mMediaInfo;
    }

    @Override
    public void setRtcInfo(MediaInfo rtcInfo) {
        // The log is gated on the previous isDebug value, because the flag is only updated from
        // rtcInfo after it is stored.
        if (isDebug)
            Log.i(TAG, "setRtcInfo, " + rtcInfo.getRoomId() + "==" + rtcInfo.getMEngineType());
        mMediaInfo = rtcInfo;
        isDebug = mMediaInfo.isDebug();
    }

    @Override
    public int isPlaying() {
        // -1 means the channel is not ready. Otherwise the value is the flag that pause sets to 1
        // and resume sets to 0.
        if (vStatus()) return -1;
        if (isDebug)
            Log.i(TAG, "isPlaying, " + mMediaInfo.isPlaying());
        return mMediaInfo.isPlaying();
    }

    @Override
    public int getAudioMixingDuration(){
        if (vStatus()) return -1;
        return mRtcEngine.getAudioMixingDuration();
    }

    @Override
    public int getAudioMixingCurrentPosition(){
        if (vStatus()) return -1;
        return mRtcEngine.getAudioMixingCurrentPosition();
    }

    @Override
    public int setClientRole(String rooId, int role) {
        // Only needs the engine, so the role can change before the join is confirmed. It does need
        // mMediaInfo to be non-null.
        if (mRtcEngine == null) return -1;
        if (isDebug)
            Log.i(TAG, "setClientRole, rooId = " + rooId + ", role = " + role);
        // The role is stored and applied only when rooId matches the current room, so a stale room
        // id gets -1 and changes nothing.
        if (TextUtils.equals(mMediaInfo.getRoomId(), rooId)) {
            mMediaInfo.setMClientRole(role);
            return mRtcEngine.setClientRole(role);
        }
        return -1;
    }

    @Override
    public int joinRoom() {

        // Creates the engine on first use, so setRtcInfo must already have supplied the context
        // and app id.
        initAgora();

        if (isDebug)
            Log.i(TAG, "joinRoom, role = " + mMediaInfo.getMClientRole() + ", mLiveUid = " + mMediaInfo.getMLiveUid());

        mRtcEngine.setChannelProfile(1);

        mRtcEngine.setClientRole(mMediaInfo.getMClientRole());

        // Volume reports every 2000 ms drive the timing in onAudioVolumeIndication.
        mRtcEngine.enableAudioVolumeIndication(2000, 3);

        mRtcEngine.setAudioProfile(4, 4);

        // A uid of 0 lets the SDK assign one. onJoinChannelSuccess then reads the assigned uid for
        // a role-1 bypass pusher.
        int uId = 0;

        // Room mode 1 always joins as the live uid. In other modes only role 1 uses it, and other
        // roles stay at 0. For example, mode 2 with role 2 joins with 0. A live uid that is not
        // numeric makes parseInt throw NumberFormatException.
        if (mMediaInfo.getMRoomMode() == 1) {
            uId = Integer.parseInt(mMediaInfo.getMLiveUid());
        } else {
            if (mMediaInfo.getMClientRole() == 1) {
                uId = Integer.parseInt(mMediaInfo.getMLiveUid());
            }
        }
        int res = mRtcEngine.joinChannel(null, mMediaInfo.getRoomId(), "OpenVCall", uId);

        // Marked open as soon as the join is requested, whatever res is. The join counts as
        // confirmed only when onJoinChannelSuccess sets the success flag.
        mMediaInfo.setOpenStream(true);
        return res;
    }

    public void initAgora() {
        if (mRtcEngine == null) {
            try {
                // Runs only when no engine exists, so repeated joinRoom calls reuse the same
                // engine.
                mRtcEngine = RtcEngine.create(mMediaInfo.getContext(), mMediaInfo.getAppId(), mRtcEventHandler);
                mRtcEngine.setLogFile("/sdcard/agora-sdk.log");
                mRtcEngine.setLogFilter(0);
            } catch (Exception e) {
                // Any creation failure is rethrown unchecked, with the stack trace in the message,
                // instead of being returned as an error code.
                throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Appends one entry with fixed alpha, z-order, position and a 16 by 16 size, without checking
     * whether the uid is already listed. Callers that rebuild the layout clear mUserList first.
     */
    public ArrayList<LiveTranscoding.TranscodingUser> cdnLayout(int liveUid) {
        LiveTranscoding.TranscodingUser user = new LiveTranscoding.TranscodingUser();
        user.uid = liveUid;
        user.alpha = 1f;
        user.zOrder = 0;
        user.audioChannel = 0;
        user.x = 0;
        user.y = 0;
        user.width = 16;
        user.height = 16;
        mUserList.add(user);
        return mUserList;
    }

    /**
     * Sets the output size, bitrate and channel count only when the object is first created. Later
     * calls return the same instance unchanged.
     */
    private LiveTranscoding getTransCoding() {
        if (mLiveTranscoding == null) {
            mLiveTranscoding = new LiveTranscoding();
            mLiveTranscoding.width = 16;
            mLiveTranscoding.height = 16;
            mLiveTranscoding.videoBitrate = 1;
            mLiveTranscoding.audioChannels = 1;
        }
        return mLiveTranscoding;
    }

    private void removeCdnLayout(int uid) {
        // Removes every entry with this uid, stepping i back after each removal so the element
        // shifted into slot i is also checked.
        for (int i = 0; i < mUserList.size(); i++) {
            if (mUserList.get(i).uid == uid) {
                mUserList.remove(i);
                i--;
            }
        }
    }

    /**
     * The order matters when starting: the user list is attached, then the transcoding is set, and
     * only then is the push URL added. Stopping just removes the URL and leaves the layout as it
     * is.
     */
    public void onRtmpPush(boolean isPush) {
        if (isPush) {
            getTransCoding();
            mLiveTranscoding.setUsers(mUserList);
            mRtcEngine.setLiveTranscoding(mLiveTranscoding);
            mRtcEngine.addPublishStreamUrl(mMediaInfo.getMPushUrl(), false);
        } else {
            mRtcEngine.removePublishStreamUrl(mMediaInfo.getMPushUrl());
        }
    }

    /**
     * SDK callbacks that update shared state and pass events on to the listeners.
     */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        // Time in milliseconds of the last microphone recheck, and 0 before the first volume
        // report in room mode 1.
        long reCheckMicTime;

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            if (isDebug)
                Log.i(TAG, "onJoinChannelSuccess," + channel + "," + uid + "," + elapsed);
            // A callback that arrives after release has cleared the engine is ignored.
            if (mRtcEngine == null)
                return;

            mMediaInfo.setJoinAgroaSuccess(true);
            mMediaInfo.setOpenStream(true);

            mRtcEngine.adjustRecordingSignalVolume(100);
            mRtcEngine.adjustPlaybackSignalVolume(200);

            // A role-1 client with bypass push enabled takes the uid the SDK assigned as its live
            // uid, rebuilds the layout with itself alone, and starts the push.
            if (mMediaInfo.getMClientRole() == 1 && mMediaInfo.getBypassPush()) {
                mMediaInfo.setMLiveUid(String.valueOf(uid));
                mUserList.clear();
                cdnLayout(uid);
                onRtmpPush(mMediaInfo.getBypassPush());
            }

            if (mListeners == null)
                return;
            for (MediaInfoChangeListener listener : mListeners) {
                if (listener != null) {
                    listener.onLoginUserJoinChannel();
                }
            }
        }

        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            super.onNetworkQuality(uid, txQuality, rxQuality);

        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            super.onLeaveChannel(stats);
            if (isDebug)
                Log.i(TAG, "onLeaveChannel");
            if (mListeners == null)
                return;

            // Clears the open-stream flag and sets the music play status to 0, so a later rejoin
            // does not report stale playback.
            if (mMediaInfo != null) {
                mMediaInfo.setOpenStream(false);
                mMediaInfo.getMediaMusicInfo().setPlayStatus(0);
            }

            for (MediaInfoChangeListener listener : mListeners) {
                if (listener != null) {
                    listener.onLoginUserLeaveChannel();
                }
            }
        }

        @Override
        public void onConnectionBanned() {
            super.onConnectionBanned();
            if (isDebug)
                Log.i(TAG, "onConnectionBanned");
        }

        @Override
        public void onConnectionStateChanged(int state, int reason) {
            super.onConnectionStateChanged(state, reason);
            if (isDebug)
                Log.i(TAG, "onConnectionStateChanged," + state + "," + reason);
            // Music mixing is stopped on the 5 and 3 combination. It goes through vStatus, so it
            // only acts while the join is still marked successful.
            if (state == 5 && reason == 3) {
                stopAudioMixing();
            }

            if (state == 4 && reason == 2) {
                netWorkLostTime = System.currentTimeMillis();
            }

            // After a disconnect of at least 60 seconds, rebuild the CDN layout and push again
            if (state == 3 && reason == 1) {
                if (netWorkLostTime == 0)
                    return;
                // Whole seconds since the recorded loss. For example, a loss at 1,000,000 ms and
                // this event at 1,045,000 ms gives 45, so it returns. At 1,061,000 ms it gives 61,
                // and the layout is rebuilt. netWorkLostTime is not reset here.
                if ((Math.abs(netWorkLostTime - System.currentTimeMillis()) / 1000) <  60)
                    return;

                if (mMediaInfo.getMClientRole() == 1 && mMediaInfo.getBypassPush()) {
                    mUserList.clear();
                    cdnLayout(Integer.parseInt(mMediaInfo.getMLiveUid()));
                    onRtmpPush(mMediaInfo.getBypassPush());
                }
            }

        }

        @Override
        public void onUserOffline(int uid, int i) {
            if (isDebug)
                Log.i(TAG, "onUserOffline," + uid + "," + i);

            // The pusher drops the departed user from the layout and resends the transcoding, so
            // the CDN output stops showing that user.
            if (mMediaInfo.getMClientRole() == 1 && mMediaInfo.getBypassPush()) {
                removeCdnLayout(uid);
                mLiveTranscoding.setUsers(mUserList);
                mRtcEngine.setLiveTranscoding(mLiveTranscoding);
            }

            // Listeners hear only about the live uid leaving. Other users only affect the layout.
            if (uid == Integer.parseInt(mMediaInfo.getMLiveUid())) {
                if (mListeners == null)
                    return;
                for (MediaInfoChangeListener listener : mListeners) {
                    if (listener != null) {
                        listener.onRemoteUserLeaveChannel(uid);
                    }
                }
            }
        }

        @Override
        public void onUserMuteAudio(int uid, boolean b) {
            if (mListeners == null)
                return;
            for (MediaInfoChangeListener listener : mListeners) {
                if (listener != null) {
                    // The second element is 0 when muted and 1 when unmuted, which is the reverse
                    // of the SDK flag b.
                    listener.onUserMuteAudio(new int[]{uid, b ? 0 : 1});
                }
            }
        }

        @Override
        public void onUserJoined(int uid, int i) {
            if (isDebug)
                Log.i(TAG, "onUserJoined," + uid + "," + i);
            // The new user is appended and the transcoding resent. An uid already in the list gets
            // a second entry, and removeCdnLayout later removes both.
            if (mMediaInfo.getMClientRole() == 1 && mMediaInfo.getBypassPush()) {
                cdnLayout(uid);
                mLiveTranscoding.setUsers(mUserList);
                mRtcEngine.setLiveTranscoding(mLiveTranscoding);
            }
            if (uid == Integer.parseInt(mMediaInfo.getMLiveUid())) {
                if (mListeners == null)
                    return;
                for (MediaInfoChangeListener listener : mListeners) {
                    if (listener != null) {
                        listener.onRemoteUserJoinChannel(uid);
                    }
                }
            }
        }

        @Override
        public void onError(int err) {
            super.onError(err);
            if (isDebug)
                Log.i(TAG, "onError" + err);

            if (mListeners == null)
                return;

            for (MediaInfoChangeListener listener : mListeners) {
                if (listener != null) {
                    listener.onSdkError(err);
                }
            }
        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            if (vStatus()) return;

            // Both the microphone recheck and the forwarding of volume reports happen only in room
            // mode 1. In other modes the reports are dropped.
            if (mMediaInfo != null && mMediaInfo.getMRoomMode() == 1) {
                // The first report only starts the timer. With reports every 2000 ms, the check
                // first runs on the report that arrives at least 10 seconds after the timer
                // started, and the timer then restarts.
                if (reCheckMicTime == 0) {
                    reCheckMicTime = System.currentTimeMillis();
                } else {
                    if ((Math.abs((reCheckMicTime - System.currentTimeMillis()) / 1000)) >= 10) {
                        // 主播在麦上时，说话音量为0时判断主播是否在麦上
                        if (speakers != null && speakers.length == 1 && speakers[0].uid == 0) {
                            if (mListeners == null)
                                return;
                            for (MediaInfoChangeListener listener : mListeners) {
                                if (listener != null) {
                                    listener.checkLoginUserIsLive();
                                }
                            }
                        }

                        // The timer restarts after every check, whether or not listeners were
                        // asked to recheck.
                        reCheckMicTime = System.currentTimeMillis();
                    }
                }

                if (speakers != null) {
                    if (mListeners == null)
                        return;
                    for (MediaInfoChangeListener listener : mListeners) {
                        if (listener != null) {
                            listener.onAudioVolumeIndication(speakers);
                        }
                    }
                }
            }
        }

        @Override
        public void onAudioMixingFinished() {
            super.onAudioMixingFinished();
            if (isDebug)
                Log.i(TAG, "onAudioMixingFinished");

            if(vStatus()) return;

            if (mListeners == null)
                return;
            // Listeners receive the path stored by startAudioMixing.
            MediaMusicInfo info = mMediaInfo.getMediaMusicInfo();
            for (MediaInfoChangeListener listener : mListeners) {
                if (listener != null) {
                    listener.onAudioMixingFinished(info.getPath());
                }
            }
        }

        @Override
        public void onStreamPublished(String url, int error) {
            super.onStreamPublished(url, error);
            if (isDebug)
                Log.i(TAG, "onStreamPublished," + error);
            // On error 10 a role-1 bypass pusher rebuilds its layout from the live uid and pushes
            // again. Error 10 still reaches the listeners below, because every non-zero error is
            // forwarded.
            if (error == 10) {
                if (mMediaInfo.getMClientRole() == 1 && mMediaInfo.getBypassPush()) {
                    mUserList.clear();
                    cdnLayout(Integer.parseInt(mMediaInfo.getMLiveUid()));
                    onRtmpPush(mMediaInfo.getBypassPush());
                }
            }

            if (error != 0) {
                if (mListeners == null)
                    return;
                for (MediaInfoChangeListener listener : mListeners) {
                    if (listener != null) {
                        listener.onStreamPublished(url, error);
                    }
                }
            }
        }
    };

    @Override
    public int leaveChannel() {
        if (isDebug)
            Log.i(TAG, "leaveChannel");
        if (mRtcEngine == null) return -1;
        mRtcEngine.leaveChannel();
        // The open flag is cleared at once. onLeaveChannel clears it again and also resets the
        // music status when the SDK confirms.
        mMediaInfo.setOpenStream(false);
        return 0;
    }

    @Override
    public int pause() {
        if (isDebug)
            Log.i(TAG, "pause");
        if (vStatus()) return -1;
        mMediaInfo.setPlaying(1);
        mRtcEngine.muteAllRemoteAudioStreams(true);
        return 0;
    }

    @Override
    public int resume() {
        if (isDebug)
            Log.i(TAG, "resume");
        if (vStatus()) return -1;
        mMediaInfo.setPlaying(0);
        mRtcEngine.muteAllRemoteAudioStreams(false);
        return 0;
    }

    @Override
    public int release() {
        if (isDebug)
            Log.i(TAG, "release");

        // The channel is left before the static destroy. Clearing both references afterwards makes
        // every vStatus-guarded call return -1 until setRtcInfo and joinRoom run again.
        leaveChannel();

        RtcEngine.destroy();
        mRtcEngine = null;

        mMediaInfo = null;

        return 0;
    }

    @Override
    public int startAudioMixing(String filePath, int loopback) {
        if (isDebug)
            Log.i(TAG, "startAudioMixing");
        if (vStatus()) return -1;
        // loopback is only logged by name and is not passed on. Mixing always starts with false,
        // false and 1.
        mRtcEngine.startAudioMixing(filePath, false, false, 1);

        MediaMusicInfo mediaMusicInfo = mMediaInfo.getMediaMusicInfo();
        if (mediaMusicInfo != null) {
            mediaMusicInfo.setPath(filePath);
            // Play status values used here are 1 when started or resumed, 2 when paused, 3 when
            // stopped, and 0 when onLeaveChannel fires.
            mediaMusicInfo.setPlayStatus(1);
        }

        return 0;
    }

    @Override
    public int adjustAudioMixingVolume(int volume) {
        if (isDebug)
            Log.i(TAG, "adjustAudioMixingVolume volume" + volume);
        if (vStatus()) return -1;
        return mRtcEngine.adjustAudioMixingVolume(volume);
    }

    @Override
    public int setAudioMixingPosition(int pos) {
        if (isDebug)
            Log.i(TAG, "setAudioMixingPosition position" + pos);
        if(vStatus()) return -1;
        return mRtcEngine.setAudioMixingPosition(pos);
    }

    @Override
    public int stopAudioMixing() {
        if (isDebug)
            Log.i(TAG, "stopAudioMixing ");
        if (vStatus()) return -1;
        mRtcEngine.stopAudioMixing();

        MediaMusicInfo mediaMusicInfo = mMediaInfo.getMediaMusicInfo();
        if (mediaMusicInfo != null) {
            mediaMusicInfo.setPlayStatus(3);
        }

        return 0;
    }

    @Override
    public int pauseAudioMixing() {
        if (isDebug)
            Log.i(TAG, "pauseAudioMixing ");
        if (vStatus()) return -1;
        mRtcEngine.pauseAudioMixing();

        MediaMusicInfo mediaMusicInfo = mMediaInfo.getMediaMusicInfo();
        if (mediaMusicInfo != null) {
            mediaMusicInfo.setPlayStatus(2);
        }

        return 0;
    }

    @Override
    public int resumeAudioMixing() {
        if (isDebug)
            Log.i(TAG, "resumeAudioMixing ");
        if (vStatus()) return -1;
        mRtcEngine.resumeAudioMixing();

        MediaMusicInfo mediaMusicInfo = mMediaInfo.getMediaMusicInfo();
        if (mediaMusicInfo != null) {
            mediaMusicInfo.setPlayStatus(1);
        }

        return 0;
    }

    @Override
    public int enableInEarMonitoring(boolean enabled) {
        if (isDebug)
            Log.i(TAG, "enableInEarMonitoring enabled" + enabled);
        if (vStatus()) return -1;
        // The volume is set to 80 on every call, including when monitoring is turned off.
        mMediaInfo.setEarMonitoring(enabled);
        mRtcEngine.enableInEarMonitoring(enabled);
        int volume = 80;
        mRtcEngine.setInEarMonitoringVolume(volume);
        return 0;
    }

    @Override
    public int setInEarMonitoringVolume(int volume) {
        if (isDebug)
            Log.i(TAG, "setInEarMonitoringVolume volume" + volume);
        if (vStatus()) return -1;
        mRtcEngine.setInEarMonitoringVolume(volume);
        return 0;
    }

    @Override
    public int playEffect(int soundId, String resUrl) {
        if (isDebug)
            Log.i(TAG, "playEffect resUrl" + resUrl);
        // Uses loopback 0, pitch 1, pan 0.0, gain 100 and publish true.
        return playEffect(soundId, resUrl, 0, 1, 0.0, 100, true);
    }

    @Override
    public int playEffect(int soundId, String filePath, int loopback, double pitch, double pan, double gain, boolean publish) {
        if (vStatus()) return -1;
        // All running effects are stopped first, so only one effect plays at a time. The effect's
        // volume is then set to 80 after it starts, whatever gain was given.
        mRtcEngine.getAudioEffectManager().stopAllEffects();
        mRtcEngine.getAudioEffectManager().playEffect(soundId, filePath, loopback, pitch, pan, gain, publish);
        mRtcEngine.getAudioEffectManager().setVolumeOfEffect(soundId, 80);
        return 0;
    }

    @Override
    public int stopEffect(int soundId) {
        if (isDebug)
            Log.i(TAG, "stopEffect soundId" + soundId);
        if (vStatus()) return -1;
        mRtcEngine.getAudioEffectManager().stopEffect(soundId);
        return 0;
    }

    @Override
    public int stopAllEffects() {
        if (isDebug)
            Log.i(TAG, "stopAllEffects ");
        if (vStatus()) return -1;
        mRtcEngine.getAudioEffectManager().stopAllEffects();
        return 0;
    }

    @Override
    public int enableAudio(boolean enable) {
        if (isDebug)
            Log.i(TAG, "enableAudio " + enable);
        // Like the other local audio controls below, this only needs the engine to exist, not a
        // confirmed join.
        if (mRtcEngine == null) return -1;
        if (enable) {
            mRtcEngine.enableAudio();
        } else {
            mRtcEngine.disableAudio();
        }
        return 0;
    }

    @Override
    public int muteLocalAudioStream(boolean mute) {
        if (isDebug)
            Log.i(TAG, "muteLocalAudioStream " + mute);
        if (mRtcEngine == null) return -1;
        mRtcEngine.muteLocalAudioStream(mute);
        return 0;
    }

    @Override
    public int adjustRecordingSignalVolume(int volume) {
        if (isDebug)
            Log.i(TAG, "adjustRecordingSignalVolume " + volume);
        if (mRtcEngine == null) return -1;
        mRtcEngine.adjustRecordingSignalVolume(volume);
        return 0;
    }

    @Override
    public int adjustPlaybackSignalVolume(int volume) {
        if (isDebug)
            Log.i(TAG, "adjustPlaybackSignalVolume " + volume);
        if (mRtcEngine == null)
            return -1;
        mRtcEngine.adjustPlaybackSignalVolume(volume);
        return 0;
    }

    @Override
    public int reStart() {
        // Does nothing and always returns 0.
        return 0;
    }

    /**
     * Returns true when the engine is not ready: there is no engine, no MediaInfo, or the join has
     * not been confirmed. Callers treat true as a reason to return -1.
     */
    private boolean vStatus() {
        if (mRtcEngine == null) return true;
        if (mMediaInfo == null)
            return true;
        return !mMediaInfo.getJoinAgroaSuccess();
    }

    @Override
    public int registerMediaInfoChangeListener(MediaInfoChangeListener listener) {
        // A listener already registered is skipped, so it is notified once per event. The method
        // always returns 1.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
        return 1;
    }

    @Override
    public int registerMediaInfoChangeListeners(List<MediaInfoChangeListener> listeners) {
        if (listeners != null) {
            for (MediaInfoChangeListener l : listeners) {
                if (!mListeners.contains(l)) {
                    mListeners.add(l);
                }
            }
        }
        return 1;
    }

    @Override
    public int unRegisterMediaInfoChangeListener(MediaInfoChangeListener listener) {
        if (mListeners.contains(listener)) {
            mListeners.remove(listener);
        }
        return 1;
    }

    @Override
    public int unRegisterMediaInfoChangeListeners(List<MediaInfoChangeListener> listeners) {
        if (listeners != null) {
            // Removes every given listener that is present. A null list is ignored.
            mListeners.removeAll(listeners);
        }
        return 1;
    }
}
