// Stand-in for Qiniu PLDroid's com.pili.pldroid.player.PLOnCompletionListener, called by the stand-in PLMediaPlayer.
package com.pili.pldroid.player;

public interface PLOnCompletionListener {
    void onCompletion();
}
