// Stand-in for Qiniu PLDroid's com.pili.pldroid.player.PLOnInfoListener, called by the stand-in PLMediaPlayer.
package com.pili.pldroid.player;

public interface PLOnInfoListener {
    int MEDIA_INFO_BUFFERING_START = 701;
    int MEDIA_INFO_BUFFERING_END = 702;

    void onInfo(int what, int extra);
}
