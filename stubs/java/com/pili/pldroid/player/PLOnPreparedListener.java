// Stand-in for Qiniu PLDroid's com.pili.pldroid.player.PLOnPreparedListener, called by the stand-in PLMediaPlayer.
package com.pili.pldroid.player;

public interface PLOnPreparedListener {
    void onPrepared(int preparedTime);
}
