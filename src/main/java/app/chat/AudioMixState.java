package app.chat;

import com.common.im.model.LiveMusicCacheEntity;

/** The song that the room's audio mixing plays; null when none. */
public class AudioMixState {
    private static final AudioMixState instance = new AudioMixState();
    public LiveMusicCacheEntity currentMusic;

    public static AudioMixState getInstance() {
        return instance;
    }
}
