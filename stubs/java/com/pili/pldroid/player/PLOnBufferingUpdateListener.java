// Stand-in for Qiniu PLDroid's com.pili.pldroid.player.PLOnBufferingUpdateListener, called by the stand-in PLMediaPlayer.
package com.pili.pldroid.player;

public interface PLOnBufferingUpdateListener {
    void onBufferingUpdate(int percent);
}
