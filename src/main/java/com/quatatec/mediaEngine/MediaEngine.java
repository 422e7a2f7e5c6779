package com.quatatec.mediaEngine;

import android.content.Context;

import com.quatatec.mediaEngine.abs.IAnchorEngine;
import com.quatatec.mediaEngine.abs.IAudienceEngine;
import com.quatatec.mediaEngine.bean.MediaInfo;
import com.quatatec.mediaEngine.dispatch.MediaEngineDispatchImpl;

import java.util.List;

public abstract class MediaEngine implements IAnchorEngine, IAudienceEngine {

    public static MediaEngine getInstance() {
        return mInstance;
    }

    static MediaEngineDispatchImpl mInstance;

    //步骤： 1、创建
    public static MediaEngine create(Context context, String appId, boolean isDebug) {
        if (context != null) {
            if (mInstance == null) {
                mInstance = new MediaEngineDispatchImpl(context, appId, isDebug);
            }
            return mInstance;
        } else {
            return null;
        }
    }
    //获取当前房间的信息 MediaInfo
    public abstract MediaInfo getRtcInfo();

    //设置房间信息 MediaInfo
    public abstract void setRtcInfo(MediaInfo info);

    //设置角色 ，主播 或者连麦用户
    public abstract int setClientRole(String rtcCertificate, int role);

    //设置是否启用音频模块
    public abstract int enableAudio(boolean enable);

    /**
     * 禁本地音频讯号发送
     *
     * @param mute true禁止发送
     */
    public abstract int muteLocalAudioStream(boolean mute);

    /**
     * 调节录音音量
     *
     * @param volume
     *            录音信号音量
     */
    public abstract int adjustRecordingSignalVolume(int volume);

    /**
     * 调节所有远程用户的声音信号音量播放
     *
     * @param volume
     *            播放信号音量
     */
    public abstract int adjustPlaybackSignalVolume(int volume);

    //设置耳返效果
    public abstract int enableInEarMonitoring(boolean enabled);

    //设置耳返音量
    public abstract int setInEarMonitoringVolume(int volume);

    public abstract int resume();

    public abstract int pause();

    public abstract int release();

    //加入房间，按 MediaInfo 中的引擎类型创建引擎
    public abstract int joinRoom();

    public abstract int leaveChannel();

    public abstract int reStart();

    public abstract int startAudioMixing(String filePath, int loopback);

    /**
     * 调节混音音量
     *
     * @param volume
     *            音乐文件音量
     */
    public abstract int adjustAudioMixingVolume(int volume);

    //停止混音
    public abstract int stopAudioMixing();

    //暂停混音状态
    public abstract int pauseAudioMixing();

    public abstract int resumeAudioMixing();

    //混音 跳转进度
    public abstract int setAudioMixingPosition(int pos);

    //获取混音的时间总长度
    public abstract int getAudioMixingDuration();

    //获取混音的当前播放进度
    public abstract int getAudioMixingCurrentPosition();

    //是否在播放
    public abstract int isPlaying();

    /**
     * 播放音效文件
     *
     * @param soundId
     *            设置音效文件的 ID
     * @param filePath
     *            指定需要混音的本地音效文件的绝对路径
     * @param loopCount
     *            设置音效文件的循环播放次数
     * @param pitch
     *            调节音效文件的音调
     * @param pan
     *            调节音效文件立体声效果
     * @param gain
     *            调节音效文件的音量
     * @param publish
     *            是否发送声音到远端
     */
    public abstract int playEffect(int soundId, String filePath, int loopCount,
                                   double pitch, double pan, double gain, boolean publish);

    /**
     * 播放音效文件
     *
     * @param soundId
     *            设置音效文件的 ID
     * @param filePath
     *            指定需要混音的本地音效文件的绝对路径
     */
    public abstract int playEffect(int soundId, String filePath);

    /**
     * 停止播放音效文件
     *
     * @param soundId
     *            设置音效文件的 ID
     */
    public abstract int stopEffect(int soundId);

    /**
     * 停止播放所有音效文件
     */
    public abstract int stopAllEffects();
    public abstract int registerMediaInfoChangeListener(MediaInfoChangeListener listener);

    public abstract int registerMediaInfoChangeListeners(List<MediaInfoChangeListener> listener);

    public abstract int unRegisterMediaInfoChangeListener(MediaInfoChangeListener listener);

    public abstract int unRegisterMediaInfoChangeListeners(List<MediaInfoChangeListener> listener);

}
