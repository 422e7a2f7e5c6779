/*
 * Holds the mutable state of one room session, one field per setting. Each field starts at zero,
 * false or null and has one plain getter and setter with no checks. MediaEngineDispatchImpl keeps
 * one instance and passes that same object to the active stream engine in setRtcInfo and joinRoom.
 * It overwrites appId, context and isDebug whenever it is handed a new instance. It also sets
 * status on join, leave and release.
 */
package com.quatatec.mediaEngine.bean;

import android.content.Context;

import java.io.Serializable;

public class MediaInfo implements Serializable {
    int mRoomMode = 0;

    /**
     * StreamEngineDispatch.create reads this during joinRoom. Any value other than 1 or 2,
     * including the default 0, also yields the Agora engine, but a new instance rather than a
     * reused one.
     */
    int mEngineType = 0;//引擎类型：1 声网，2 七牛

    int mClientRole = 0;

    boolean isOpenStream = false;

    /**
     * Set true at the end of MediaEngineDispatchImpl.joinRoom. Set false by its leaveChannel and
     * release, but only when an engine exists; with no engine those calls leave it unchanged.
     */
    boolean status = false;

    boolean bypassPush = false;

    boolean mobileNet = false;
    //表示音乐状态
    int isPlaying = 0;

    String roomId = null;

    String mPullUrl = null;

    String mPushUrl = null;

    String mHeadPortraitUrl = null;

    String mLiveUid = null;

    String mAttendedId = null; //连麦id

    String mLoginUid = null;

    long joinTime = 0;

    boolean mInRoom = false;

    boolean isPublish = false;

    boolean earMonitoring = false;

    /**
     * Like appId and context, this is overwritten from the dispatcher's constructor arguments on
     * every setRtcInfo call. The dispatcher's initial instance leaves all three at their defaults.
     */
    boolean isDebug = false;

    boolean joinAgroaSuccess = false;

    int mLinkCount = 0;

    /**
     * Not written by the dispatcher's constructor, so it stays null until setRtcInfo is called.
     */
    Context context = null;
    String appId = null;

    String sourcePage = null;

    /**
     * The dispatcher's initial instance gets an empty MediaMusicInfo. An instance passed to
     * setRtcInfo keeps whatever the caller put here, which may be null.
     */
    MediaMusicInfo mediaMusicInfo = null;

    public int getMRoomMode() {
        return mRoomMode;
    }

    public void setMRoomMode(int mRoomMode) {
        this.mRoomMode = mRoomMode;
    }

    public int getMEngineType() {
        return mEngineType;
    }

    public void setMEngineType(int mEngineType) {
        this.mEngineType = mEngineType;
    }

    public int getMClientRole() {
        return mClientRole;
    }

    public void setMClientRole(int mClientRole) {
        this.mClientRole = mClientRole;
    }

    public boolean isOpenStream() {
        return isOpenStream;
    }

    public void setOpenStream(boolean openStream) {
        isOpenStream = openStream;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public boolean getBypassPush() {
        return bypassPush;
    }

    public void setBypassPush(boolean bypassPush) {
        this.bypassPush = bypassPush;
    }

    public boolean isMobileNet() {
        return mobileNet;
    }

    public void setMobileNet(boolean mobileNet) {
        this.mobileNet = mobileNet;
    }

    /**
     * Returns the raw int music state despite the boolean-style name; no range is enforced, and
     * the dispatcher's isPlaying also uses 0 when no engine exists.
     */
    public int isPlaying() {
        return isPlaying;
    }

    public void setPlaying(int playing) {
        isPlaying = playing;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getMPullUrl() {
        return mPullUrl;
    }

    public void setMPullUrl(String mPullUrl) {
        this.mPullUrl = mPullUrl;
    }

    public String getMPushUrl() {
        return mPushUrl;
    }

    public void setMPushUrl(String mPushUrl) {
        this.mPushUrl = mPushUrl;
    }

    public String getMHeadPortraitUrl() {
        return mHeadPortraitUrl;
    }

    public void setMHeadPortraitUrl(String mHeadPortraitUrl) {
        this.mHeadPortraitUrl = mHeadPortraitUrl;
    }

    public String getMLiveUid() {
        return mLiveUid;
    }

    public void setMLiveUid(String mLiveUid) {
        this.mLiveUid = mLiveUid;
    }

    public String getMAttendedId() {
        return mAttendedId;
    }

    public void setMAttendedId(String mAttendedId) {
        this.mAttendedId = mAttendedId;
    }

    public String getMLoginUid() {
        return mLoginUid;
    }

    public void setMLoginUid(String mLoginUid) {
        this.mLoginUid = mLoginUid;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    public boolean isMInRoom() {
        return mInRoom;
    }

    public void setMInRoom(boolean mInRoom) {
        this.mInRoom = mInRoom;
    }

    public boolean isPublish() {
        return isPublish;
    }

    public void setPublish(boolean publish) {
        isPublish = publish;
    }

    public boolean getEarMonitoring() {
        return earMonitoring;
    }

    public void setEarMonitoring(boolean earMonitoring) {
        this.earMonitoring = earMonitoring;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    public boolean getJoinAgroaSuccess() {
        return joinAgroaSuccess;
    }

    public void setJoinAgroaSuccess(boolean joinAgroaSuccess) {
        this.joinAgroaSuccess = joinAgroaSuccess;
    }

    public int getMLinkCount() {
        return mLinkCount;
    }

    public void setMLinkCount(int mLinkCount) {
        this.mLinkCount = mLinkCount;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSourcePage() {
        return sourcePage;
    }

    public void setSourcePage(String sourcePage) {
        this.sourcePage = sourcePage;
    }

    public MediaMusicInfo getMediaMusicInfo() {
        return mediaMusicInfo;
    }

    public void setMediaMusicInfo(MediaMusicInfo mediaMusicInfo) {
        this.mediaMusicInfo = mediaMusicInfo;
    }
}
