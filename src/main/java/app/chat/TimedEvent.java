package app.chat;

import android.os.SystemClock;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** A running timer of a statistics event: time counted while the app is in the foreground, on SystemClock.elapsedRealtime. */
public class TimedEvent {
    private final TimeUnit unit;
    private long startTime;
    private long accumulatedTime;

    public TimedEvent(TimeUnit unit, long startTime) {
        this.unit = unit;
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getAccumulatedTime() {
        return accumulatedTime;
    }

    public void setAccumulatedTime(long accumulatedTime) {
        this.accumulatedTime = accumulatedTime;
    }

    public long getElapsedMillis() {
        return accumulatedTime + SystemClock.elapsedRealtime() - startTime;
    }

    /** The elapsed time in seconds, as "12.345". */
    public String getDurationText() {
        return String.format(Locale.US, "%.3f", getElapsedMillis() / 1000.0);
    }
}
