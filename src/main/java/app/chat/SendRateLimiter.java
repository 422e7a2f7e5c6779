package app.chat;

import android.os.SystemClock;

/** Keeps a user from sending room messages too fast: at most 3 within any 5 seconds. */
public class SendRateLimiter {
    private static final int MAX_SENDS = 3;
    private static final long WINDOW_MS = 5000;
    private final long[] sendTimes = new long[MAX_SENDS];
    private int next;

    /** True when this send would be one too many; otherwise the send is counted. */
    public boolean isTooFrequent() {
        long now = SystemClock.elapsedRealtime();
        if (sendTimes[next] != 0 && now - sendTimes[next] < WINDOW_MS) return true;
        sendTimes[next] = now;
        next = (next + 1) % MAX_SENDS;
        return false;
    }
}
