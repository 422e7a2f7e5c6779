package app.chat;

/** Whether page tracking is running; the client turns it on when sessions start. */
public class ActivityTracker {
    private volatile boolean active;

    public void setActive(boolean active) {
        this.active = active;
    }
}
