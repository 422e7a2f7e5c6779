package com.common.im.model;

/**
 * 类描述：直播伴奏列表中的本地音乐（表见 LiveMusicCacheEntityDao，主键 displayName）
 */
public class LiveMusicCacheEntity {
    private String title;
    private int index;
    private String displayName;
    private String artist;
    private String album;
    private String path;
    private int duration;
    private int size;
    private boolean favorite;
    /** 列表中是否选中，不入库 */
    public boolean isSelect;

    public LiveMusicCacheEntity(String title, int index, String displayName, String artist, String album, String path,
                                int duration, int size, boolean favorite) {
        this.title = title;
        this.index = index;
        this.displayName = displayName;
        this.artist = artist;
        this.album = album;
        this.path = path;
        this.duration = duration;
        this.size = size;
        this.favorite = favorite;
    }

    public String getTitle() {
        return title;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getArtist() {
        return artist;
    }

    public String getAlbum() {
        return album;
    }

    public String getPath() {
        return path;
    }

    public int getDuration() {
        return duration;
    }

    public int getSize() {
        return size;
    }

    public boolean getFavorite() {
        return favorite;
    }
}
