package app.chat;

import com.common.im.model.LiveMusicCacheEntity;

/** Gets each song that the scan of the device finds. */
public interface MusicLoadCallback {
    void onLoaded(LiveMusicCacheEntity entity);
}
