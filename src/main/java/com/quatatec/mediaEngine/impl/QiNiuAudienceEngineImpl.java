/*
 * Plays a live stream for the audience side through PLMediaPlayer, driven by a MediaInfo that
 * supplies the context, pull URL, debug flag and shared playback state. setRtcInfo must be called
 * before the other engine calls, since joinRoom and most callbacks dereference mMediaInfo.
 * joinRoom builds player options, takes audio focus and calls prepare, which creates the player
 * once, sets the URL and starts async preparation; onPrepared then starts playback. Player
 * callbacks update MediaInfo's open-stream flag and pass events to registered listeners, and
 * errors with code -2 are retried on a Handler. release tears down the player, audio focus and
 * pending retries, then tells listeners the user left.
 */
package com.quatatec.mediaEngine.impl;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.quatatec.mediaEngine.MediaInfoChangeListener;
import com.quatatec.mediaEngine.bean.MediaInfo;
import com.quatatec.mediaEngine.wrapper.WrapperMediaEngine;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 七牛播放器实现的观众端拉流引擎
 */
public class QiNiuAudienceEngineImpl extends WrapperMediaEngine {
    private static final String TAG = "QiNiuAudienceEngineImpl";
    /**
     * Listeners are notified in registration order; duplicates are rejected on registration and
     * null entries are skipped when notifying.
     */
    private List<MediaInfoChangeListener> mListeners = new ArrayList<>();
    /**
     * Copied from MediaInfo in setRtcInfo; gates every log call except the Log.e calls in prepare.
     */
    private boolean isDebug = false;
    private MediaInfo mMediaInfo;

    @Override
    public MediaInfo getRtcInfo() {
        return mMediaInfo;
    }

    @Override
    public void setRtcInfo(MediaInfo mMediaInfo) {

        // This check still sees the flag from the previous MediaInfo, because isDebug is refreshed
        // only after the log, so the first call never logs.
        if (isDebug)
            Log.i(TAG, "setRtcInfo, " + mMediaInfo.getRoomId() + "==" + mMediaInfo.getMEngineType());

        this.mMediaInfo = mMediaInfo;
        isDebug = this.mMediaInfo.isDebug();
    }

    @Override
    public int isPlaying() {
        // The value comes straight from MediaInfo; this class sets it to 1 in pause and to 0 in
        // resume.
        return mMediaInfo.isPlaying();
    }

    private AVOptions mAVOptions;
    private PLMediaPlayer mMediaPlayer;
    private Context mApplicationContext;
    /**
     * URL last handed to the player; joinRoom compares against it to choose between resuming and a
     * fresh prepare, and release clears it.
     */
    private String mTempPullUrl;

    /**
     * join the room 进入房间
     * 1. PLMediaPlayer 配置
     * 2. 申请音频焦点
     * 3. 设置 URL ，调用 prepare 接口
     */
    @Override
    public int joinRoom() {
        if (isDebug)
            Log.i(TAG, "joinRoom, " + mMediaInfo.getRoomId() + "==" + mMediaInfo.getMPullUrl());
        // A null or empty URL returns -1 without touching the player.
        if (TextUtils.isEmpty(mMediaInfo.getMPullUrl())) {
            return -1;
        } else {
            //相同直接播放
            if (TextUtils.equals(mMediaInfo.getMPullUrl(), mTempPullUrl)) {
                resume();
                return -1;
            }
        }
        // Reset so each new join gets the full retry budget in mOnErrorListener.
        errorCount = 0;
        // Options are rebuilt on every join but only reach a player when prepare constructs one,
        // which happens while mMediaPlayer is null: on the first join or after release.
        mAVOptions = new AVOptions();
        mAVOptions.setInteger("timeout", 10 * 1000);
        // 1 -> hw codec enable, 0 -> disable [recommended]
        int codec = 0;
        mAVOptions.setInteger("mediacodec", codec);
        mAVOptions.setInteger("log-level", 10);// 10 debug 40 err
        //从头开始播放
        mAVOptions.setInteger("start-position", 0);
        // release uses this context to abandon focus and checks it for null, since joinRoom may
        // never have got this far.
        mApplicationContext = mMediaInfo.getContext();

        AudioManager audioManager = (AudioManager) mApplicationContext.getSystemService(Context.AUDIO_SERVICE);
        // With a null listener, focus changes caused by other apps are not reported back to this
        // engine; release abandons focus with the same null.
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        prepare();
        return 0;
    }


    private void prepare() {
        if (isDebug)
            Log.i(TAG, "prepare, " + mMediaInfo.getRoomId() + "==" + mMediaInfo.getMPullUrl());
        // The player is reused across prepare calls, including retries, so listeners and wake mode
        // are set only once per player.
        if (mMediaPlayer == null) {
            mMediaPlayer = new PLMediaPlayer(mApplicationContext, mAVOptions);
            // 设置是否开启循环播放
            mMediaPlayer.setLooping(false);
            mMediaPlayer.setOnPreparedListener(mOnPreparedListener);
            mMediaPlayer.setOnCompletionListener(mOnCompletionListener);

            mMediaPlayer.setOnErrorListener(mOnErrorListener);
            mMediaPlayer.setOnInfoListener(mOnInfoListener);
            mMediaPlayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
            mMediaPlayer.setWakeMode(mApplicationContext, PowerManager.PARTIAL_WAKE_LOCK);
        }

        try {
            // Recorded before setDataSource, so it holds the URL even if setting the source fails.
            mTempPullUrl = mMediaInfo.getMPullUrl();
            mMediaPlayer.setDataSource(mTempPullUrl);

            try {
                mMediaPlayer.prepareAsync();
            } catch (IllegalStateException e) {
                Log.e(TAG, "prepareAsync failed", e);
                // The open-stream flag is false on either failure; on success it is set true
                // below, before the async preparation has finished.
                mMediaInfo.setOpenStream(false);
                return;
            }

        } catch (IOException e) {
            Log.e(TAG, "setDataSource failed", e);
            mMediaInfo.setOpenStream(false);
            return;
        }
        mMediaInfo.setOpenStream(true);
    }

    /**
     * left the channel  离开房间
     */
    @Override
    public int leaveChannel() {
        if (isDebug)
            Log.d(TAG, "leaveChannel !");
        // Leaving does the same as release, including the listener notification.
        release();
        return 0;
    }

    /**
     * pause playing 暂停播放
     */
    @Override
    public int pause() {
        if (isDebug)
            Log.d(TAG, "pause");
        // Acts only while the player is actually playing, so pausing an idle or missing player
        // leaves the playing state untouched.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaInfo.setPlaying(1);
            mMediaPlayer.pause();
        }
        return 0;
    }

    /**
     * resume playing 恢复播放
     */
    @Override
    public int resume() {
        if (isDebug)
            Log.d(TAG, "resume");
        // The flag is set true even when there is no player to start.
        mMediaInfo.setOpenStream(true);
        if (mMediaPlayer != null) {
            mMediaInfo.setPlaying(0);
            mMediaPlayer.start();
        }
        return 0;
    }

    /**
     * resume playing from the exemption of an error 从发生错误中恢复播放
     */
    @Override
    public int reStart() {
        if (isDebug)
            Log.d(TAG, "reStart");
        if (mMediaPlayer != null) {
            // Re-prepares the current data source without setting it again, and onPrepared then
            // calls start; this does nothing after release has nulled the player.
            mMediaPlayer.prepareAsync();
        }
        return 0;
    }

    /**
     * release 释放
     * 1. 释放 PLMediaPlayer 对象 ;
     * 2. 通知监听者已离开房间;
     */

    @Override
    public int release() {
        if (isDebug)
            Log.d(TAG, "release");
        errorCount = 0;
        // Drops pending retry runnables so a queued retry cannot call prepare and build a new
        // player after release.
        mHandler.removeCallbacksAndMessages(null);
        mMediaInfo.setOpenStream(false);
        mTempPullUrl = null;
        if (mApplicationContext != null) {
            AudioManager audioManager = (AudioManager) mApplicationContext.getSystemService(Context.AUDIO_SERVICE);
            audioManager.abandonAudioFocus(null);
        }
        if (mMediaPlayer != null) {
            // stop runs before release; any exception from release is swallowed so the listener
            // notification below still happens.
            mMediaPlayer.stop();
            try {
                mMediaPlayer.release();
            } catch (Exception e) {
            }
            mMediaPlayer = null;
        }
        for (MediaInfoChangeListener l : mListeners) {
            if (l != null) {
                l.onLoginUserLeaveChannel();
            }
        }
        return 0;
    }

    private boolean vStatus() {
        return !(mMediaInfo != null &&
                mMediaInfo.getJoinAgroaSuccess())
                ;
    }

    /**
     * registration the listener 注册监听
     */
    @Override
    public int registerMediaInfoChangeListener(MediaInfoChangeListener l) {
        // contains uses equals, so an equal listener is added only once; the method always returns
        // 1.
        if (!mListeners.contains(l)) {
            mListeners.add(l);
        }
        return 1;
    }


    @Override
    public int registerMediaInfoChangeListeners(List<MediaInfoChangeListener> list) {
        if (list != null) {
            for (MediaInfoChangeListener l : list) {
                if (!mListeners.contains(l)) {
                    mListeners.add(l);
                }
            }
        }
        return 1;
    }

    /**
     * Unregistration monitoring listener 取消注册监听
     */
    @Override
    public int unRegisterMediaInfoChangeListener(MediaInfoChangeListener l) {
        if (mListeners.contains(l)) {
            mListeners.remove(l);
        }
        return 1;
    }

    @Override
    public int unRegisterMediaInfoChangeListeners(List<MediaInfoChangeListener> list) {
        if (list != null) {
            // removeAll drops every occurrence of each listed listener; a null list is ignored.
            mListeners.removeAll(list);
        }
        return 1;
    }

    private int errorCount;//当前播放器发生的错误次数
    /**
     * Compared in mOnErrorListener with an exact equality check against errorCount.
     */
    private final int MAX_ERROR_COUNT = 5;//最大错误次数

    /**
     * The no-arg Handler binds to the Looper of the thread that constructs the engine, so delayed
     * retries run on that thread.
     */
    Handler mHandler = new Handler();


    private PLOnInfoListener mOnInfoListener = new PLOnInfoListener() {

        @Override
        public void onInfo(int what, int extra) {
            // Any info event, whatever its code, marks the stream open and reports the live user
            // as joined, so listeners may get onRemoteUserJoinChannel many times per session.
            mMediaInfo.setOpenStream(true);
            for (MediaInfoChangeListener l : mListeners) {
                if (l != null) {
                    // getMLiveUid must be a decimal integer string, otherwise Integer.parseInt
                    // throws NumberFormatException inside the callback.
                    l.onRemoteUserJoinChannel(Integer.parseInt(mMediaInfo.getMLiveUid()));
                }
            }
            switch (what) {
                case PLOnInfoListener.MEDIA_INFO_BUFFERING_START: {
                    // 此时不一定加载了，so 还需要判断在那种实现逻辑上
                    if (isDebug)
                        Log.d(TAG, "onInfo:" + "mLoadingView.setVisibility(View.VISIBLE) ");
                }
                break;
                // Buffering end and code 10002 share this branch and only log.
                case PLOnInfoListener.MEDIA_INFO_BUFFERING_END:
                case 10002: // 音频开始渲染
                    if (isDebug)
                        Log.d(TAG, "onInfo: " + " mLoadingView.setVisibility(View.GONE)");
                    break;
            }
        }
    };
    private PLOnBufferingUpdateListener mOnBufferingUpdateListener = new PLOnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(int percent) {
            if (isDebug)
                Log.d(TAG, "onBufferingUpdate: " + percent + "%");
        }
    };
    private PLOnCompletionListener mOnCompletionListener = new PLOnCompletionListener() {
        @Override
        public void onCompletion() {
            if (isDebug)
                Log.d(TAG, "Play Completed !");
        }
    };
    private PLOnErrorListener mOnErrorListener = new PLOnErrorListener() {
        @Override
        public boolean onError(int errorCode) {
            if (isDebug)
                Log.d(TAG, "Play onError !" + errorCode);
            // Every error is passed to listeners first, before any retry handling.
            if (mListeners != null) {
                for (MediaInfoChangeListener l : mListeners) {
                    if (l != null) {
                        l.onQiNiuSdkError(errorCode);
                    }
                }
            }
            // Retry for -2: counts 1 to 4 each schedule prepare one second later; when the count
            // reaches 5 the method returns true at once and skips the switch below. No retry is
            // scheduled if mMediaInfo is null.
            if (errorCode == -2) {
                errorCount++;
                if (mMediaInfo != null) {
                    if (errorCount == MAX_ERROR_COUNT) {
                        //达到最大错误次数，不再重试
                        return true;
                    }
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            prepare();
                        }
                    }, 1000);
                }

            }

            if (isDebug)
                Log.e(TAG, "Error happened, errorCode = " + errorCode);
            switch (errorCode) {
                // Handled as the remote stream ending: listeners get onRemoteUserLeaveChannel and
                // the method returns false, its only false return.
                case PLOnErrorListener.ERROR_CODE_IO_ERROR:
                    //推流结束移除
                    mMediaInfo.setOpenStream(false);
                    for (MediaInfoChangeListener l : mListeners) {
                        if (l != null) {
                            l.onRemoteUserLeaveChannel(Integer.parseInt(mMediaInfo.getMLiveUid()));
                        }
                    }
                    if (isDebug)
                        Log.d(TAG, "IO Error !");
                    return false;
                case PLOnErrorListener.ERROR_CODE_OPEN_FAILED:
                    if (isDebug)
                        Log.d(TAG, "failed to open player !");
                    //已在上面尝试重新播放
                    break;
                case PLOnErrorListener.ERROR_CODE_SEEK_FAILED:
                    if (isDebug)
                        Log.d(TAG, "failed to seek !");
                    break;
                default:
                    if (isDebug)
                        Log.d(TAG, "unknown error !");
                    break;
            }
            // Reached by every code except ERROR_CODE_IO_ERROR and a -2 error at the retry limit.
            return true;
        }
    };

    private PLOnPreparedListener mOnPreparedListener = new PLOnPreparedListener() {
        @Override
        public void onPrepared(int preparedId) {
            if (isDebug)
                Log.i(TAG, "On Prepared !");
            // Second half of prepare's async flow: playback begins as soon as preparation
            // completes, whether it came from a join, a retry or reStart.
            mMediaPlayer.start();
        }
    };

}
