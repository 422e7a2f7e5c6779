// Stand-in for Qiniu PLDroid's com.pili.pldroid.player.AVOptions: integer options of the stand-in PLMediaPlayer.
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {
    final Map<String, Integer> values = new HashMap<>();

    public void setInteger(String key, int value) {
        values.put(key, value);
    }
}
