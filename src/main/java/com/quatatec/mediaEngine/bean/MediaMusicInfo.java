/*
 * Music playback state held inside MediaInfo: an int status code and a file path, both stored
 * through setters without checks.
 */
package com.quatatec.mediaEngine.bean;

public class MediaMusicInfo {
    /**
     * 0 未开始
     */
    int playStatus = 0;

    /**
     * 播放路径
     */
    String path = null;

    public int getPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
