// Stand-in for Agora's io.agora.rtc.RtcEngine (the real SDK runs only in native code): an audio engine that keeps
// its channel, role, mutes, volumes and audio mixing state, and reports to the IRtcEngineEventHandler on the main
// thread as the real engine does. No sound is captured, sent or played.
package io.agora.rtc;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import io.agora.rtc.live.LiveTranscoding;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

public class RtcEngine {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final IRtcEngineEventHandler events;
    private final IAudioEffectManager effects = new IAudioEffectManager();
    private final Set<String> publishUrls = new HashSet<>();
    private LiveTranscoding transcoding;
    private String channel;
    private int uid;
    private long joinedAt;
    private int channelProfile;
    private int clientRole = 2;
    private boolean audioEnabled = true;
    private boolean localMuted;
    private boolean remoteMuted;
    private boolean inEarMonitoring;
    private int inEarVolume = 100;
    private int recordingVolume = 100;
    private int playbackVolume = 100;
    private int volumeInterval;
    private String logFile;
    private int logFilter;

    private String mixingPath;
    private int mixingDuration;
    private int mixingOffset;
    private long mixingStartedAt;
    private boolean mixingPaused;
    private int mixingCyclesLeft;
    private int mixingVolume = 100;

    private final Runnable mixingEnd = new Runnable() {
        @Override
        public void run() {
            if (mixingCyclesLeft != 1) {
                if (mixingCyclesLeft > 1) {
                    mixingCyclesLeft--;
                }
                mixingOffset = 0;
                mixingStartedAt = SystemClock.elapsedRealtime();
                handler.postDelayed(this, mixingDuration);
                return;
            }
            mixingPath = null;
            events.onAudioMixingFinished();
        }
    };

    private final Runnable volumeReport = new Runnable() {
        @Override
        public void run() {
            IRtcEngineEventHandler.AudioVolumeInfo local = new IRtcEngineEventHandler.AudioVolumeInfo();
            events.onAudioVolumeIndication(new IRtcEngineEventHandler.AudioVolumeInfo[]{local}, 0);
            handler.postDelayed(this, volumeInterval);
        }
    };

    private RtcEngine(IRtcEngineEventHandler handler) {
        events = handler;
    }

    private static RtcEngine instance;

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        instance = new RtcEngine(handler);
        return instance;
    }

    /** As the real SDK's: the engine made last is let go; its pending callbacks (a leave's too) never come. */
    public static synchronized void destroy() {
        if (instance != null) {
            instance.handler.removeCallbacksAndMessages(null);
            instance = null;
        }
    }

    public int setLogFile(String filePath) {
        logFile = filePath;
        return 0;
    }

    public int setLogFilter(int filter) {
        logFilter = filter;
        return 0;
    }

    public int setChannelProfile(int profile) {
        channelProfile = profile;
        return 0;
    }

    public int setClientRole(int role) {
        clientRole = role;
        return 0;
    }

    public int setAudioProfile(int profile, int scenario) {
        return 0;
    }

    public int enableAudioVolumeIndication(int interval, int smooth) {
        volumeInterval = interval;
        handler.removeCallbacks(volumeReport);
        if (channel != null && interval > 0) {
            handler.postDelayed(volumeReport, interval);
        }
        return 0;
    }

    public int joinChannel(String token, final String channelName, String optionalInfo, int optionalUid) {
        if (channel != null) {
            return -17;
        }
        channel = channelName;
        uid = optionalUid != 0 ? optionalUid : new Random().nextInt(Integer.MAX_VALUE - 1) + 1;
        joinedAt = SystemClock.elapsedRealtime();
        final int joinedUid = uid;
        handler.post(new Runnable() {
            @Override
            public void run() {
                events.onJoinChannelSuccess(channelName, joinedUid, (int) (SystemClock.elapsedRealtime() - joinedAt));
            }
        });
        if (volumeInterval > 0) {
            handler.postDelayed(volumeReport, volumeInterval);
        }
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) {
            return 0;
        }
        stopAudioMixing();
        effects.stopAllEffects();
        handler.removeCallbacks(volumeReport);
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((SystemClock.elapsedRealtime() - joinedAt) / 1000);
        channel = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                events.onLeaveChannel(stats);
            }
        });
        return 0;
    }

    public int enableAudio() {
        audioEnabled = true;
        return 0;
    }

    public int disableAudio() {
        audioEnabled = false;
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        localMuted = muted;
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        remoteMuted = muted;
        return 0;
    }

    public int adjustRecordingSignalVolume(int volume) {
        recordingVolume = volume;
        return 0;
    }

    public int adjustPlaybackSignalVolume(int volume) {
        playbackVolume = volume;
        return 0;
    }

    public int enableInEarMonitoring(boolean enabled) {
        inEarMonitoring = enabled;
        return 0;
    }

    public int setInEarMonitoringVolume(int volume) {
        inEarVolume = volume;
        return 0;
    }

    public IAudioEffectManager getAudioEffectManager() {
        return effects;
    }

    public int setLiveTranscoding(LiveTranscoding transcoding) {
        this.transcoding = transcoding;
        return 0;
    }

    public int addPublishStreamUrl(String url, boolean transcodingEnabled) {
        return publishUrls.add(url) ? 0 : -2;
    }

    public int removePublishStreamUrl(String url) {
        publishUrls.remove(url);
        return 0;
    }

    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        int duration = readDuration(filePath);
        if (duration <= 0) {
            return -1;
        }
        stopAudioMixing();
        mixingPath = filePath;
        mixingDuration = duration;
        mixingCyclesLeft = cycle;
        mixingOffset = 0;
        mixingPaused = false;
        mixingStartedAt = SystemClock.elapsedRealtime();
        handler.postDelayed(mixingEnd, duration);
        return 0;
    }

    public int stopAudioMixing() {
        handler.removeCallbacks(mixingEnd);
        mixingPath = null;
        return 0;
    }

    public int pauseAudioMixing() {
        if (mixingPath == null || mixingPaused) {
            return -1;
        }
        mixingOffset = getAudioMixingCurrentPosition();
        mixingPaused = true;
        handler.removeCallbacks(mixingEnd);
        return 0;
    }

    public int resumeAudioMixing() {
        if (mixingPath == null || !mixingPaused) {
            return -1;
        }
        mixingPaused = false;
        mixingStartedAt = SystemClock.elapsedRealtime();
        handler.postDelayed(mixingEnd, mixingDuration - mixingOffset);
        return 0;
    }

    public int setAudioMixingPosition(int pos) {
        if (mixingPath == null || pos < 0 || pos > mixingDuration) {
            return -1;
        }
        mixingOffset = pos;
        mixingStartedAt = SystemClock.elapsedRealtime();
        if (!mixingPaused) {
            handler.removeCallbacks(mixingEnd);
            handler.postDelayed(mixingEnd, mixingDuration - pos);
        }
        return 0;
    }

    public int adjustAudioMixingVolume(int volume) {
        mixingVolume = volume;
        return 0;
    }

    public int getAudioMixingDuration() {
        return mixingPath == null ? -1 : mixingDuration;
    }

    public int getAudioMixingCurrentPosition() {
        if (mixingPath == null) {
            return -1;
        }
        if (mixingPaused) {
            return mixingOffset;
        }
        return (int) Math.min(mixingDuration, mixingOffset + SystemClock.elapsedRealtime() - mixingStartedAt);
    }

    // Milliseconds of an audio file: the platform's metadata, else a PCM WAV header.
    private static int readDuration(String path) {
        if (path == null || !new File(path).isFile()) {
            return -1;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (ms != null) {
                return Integer.parseInt(ms);
            }
        } catch (RuntimeException e) {
            // not a format that the platform reads: try WAV below
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        try (RandomAccessFile f = new RandomAccessFile(path, "r")) {
            byte[] h = new byte[44];
            f.readFully(h);
            if (!new String(h, 0, 4, "US-ASCII").equals("RIFF") || !new String(h, 8, 4, "US-ASCII").equals("WAVE")) {
                return -1;
            }
            long byteRate = le32(h, 28);
            return byteRate == 0 ? -1 : (int) ((f.length() - 44) * 1000 / byteRate);
        } catch (Exception e) {
            return -1;
        }
    }

    private static long le32(byte[] b, int i) {
        return (b[i] & 0xffL) | (b[i + 1] & 0xffL) << 8 | (b[i + 2] & 0xffL) << 16 | (b[i + 3] & 0xffL) << 24;
    }
}
