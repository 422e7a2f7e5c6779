// Stand-in for Agora's io.agora.rtc.IAudioEffectManager: keeps the effects that are playing and their volumes.
package io.agora.rtc;

import java.util.HashMap;
import java.util.Map;

public class IAudioEffectManager {
    final Map<Integer, Double> playing = new HashMap<>();

    public int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain, boolean publish) {
        playing.put(soundId, gain);
        return 0;
    }

    public int setVolumeOfEffect(int soundId, double volume) {
        if (!playing.containsKey(soundId)) {
            return -1;
        }
        playing.put(soundId, volume);
        return 0;
    }

    public int stopEffect(int soundId) {
        playing.remove(soundId);
        return 0;
    }

    public int stopAllEffects() {
        playing.clear();
        return 0;
    }
}
