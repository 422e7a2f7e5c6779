package com.quatatec.get.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import java.io.File;

import app.chat.AppContextHolder;

/** Records one voice clip at a time into the cache and plays a clip, either that file or one from a URL. */
public class RecorderManager {

    public interface AudioStateChangeListener {
        void onStartRecord();
    }

    public interface OnCompletionListener {
        void onCompletion();
    }

    public interface OnStartListener {
        void onStart();
    }

    private static final RecorderManager INSTANCE = new RecorderManager();

    private MediaRecorder recorder;
    private MediaPlayer player;
    private String fileName;
    private String currentPath;
    private String playingUrl;
    private boolean recording;
    private boolean playing;
    private AudioStateChangeListener audioStateChangeListener;
    private OnCompletionListener completionListener;

    public static RecorderManager getInstance() {
        return INSTANCE;
    }

    public void setOnAudioStateChangeListener(AudioStateChangeListener listener) {
        audioStateChangeListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void startRecordAudio() {
        release();
        File dir = new File(CommonUtils.getDiskCacheDir(AppContextHolder.getContext()), "record");
        dir.mkdirs();
        fileName = "voice_" + System.currentTimeMillis() + ".aac";
        currentPath = new File(dir, fileName).getAbsolutePath();
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(currentPath);
            recorder.prepare();
            recorder.start();
            recording = true;
            if (audioStateChangeListener != null) audioStateChangeListener.onStartRecord();
        } catch (Exception e) {
            release();
        }
    }

    public boolean isRecording() {
        return recording;
    }

    /** Stops recording and keeps the file. */
    public void release() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException ignored) {
            }
            recorder.release();
            recorder = null;
        }
        recording = false;
    }

    /** Stops recording and deletes the file. */
    public void cancel() {
        release();
        if (currentPath != null) new File(currentPath).delete();
        currentPath = null;
    }

    public String getCurrentPath() {
        return currentPath;
    }

    public String getFileName() {
        return fileName;
    }

    public boolean getIsPlay() {
        return playing;
    }

    /** Plays the recorded file; the completion listener hears its end. */
    public void playFromFile(Context context) {
        play(context, currentPath, mp -> {
            if (completionListener != null) completionListener.onCompletion();
        }, null, null);
    }

    public void playFromNet(Context context, String url) {
        play(context, url, null, null, null);
    }

    public void playFromNet(Context context, String url, MediaPlayer.OnCompletionListener onCompletion) {
        play(context, url, onCompletion, null, null);
    }

    public void playFromNet(Context context, String url, MediaPlayer.OnCompletionListener onCompletion, OnStartListener onStart) {
        play(context, url, onCompletion, null, onStart);
    }

    /** As above; when the clip is ready, urlCallback hears the URL that is playing by then. */
    public void playFromNet(Context context, String url, MediaPlayer.OnCompletionListener onCompletion,
                            CallbackUtils.CallbackString urlCallback, OnStartListener onStart) {
        play(context, url, onCompletion, urlCallback, onStart);
    }

    private void play(Context context, final String url, final MediaPlayer.OnCompletionListener onCompletion,
                      final CallbackUtils.CallbackString urlCallback, final OnStartListener onStart) {
        stopPlay();
        if (url == null) return;
        playingUrl = url;
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        try {
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mp.setDataSource(url);
            mp.setOnPreparedListener(prepared -> {
                if (urlCallback != null) urlCallback.callback(playingUrl);
                if (player != mp) return;
                mp.start();
                playing = true;
                if (onStart != null) onStart.onStart();
            });
            mp.setOnCompletionListener(done -> {
                playing = false;
                if (onCompletion != null) onCompletion.onCompletion(done);
            });
            mp.prepareAsync();
        } catch (Exception e) {
            releasePlayer();
        }
    }

    public void stopPlay() {
        if (player != null && playing) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
            }
        }
        releasePlayer();
    }

    public void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        playing = false;
        playingUrl = null;
    }
}
