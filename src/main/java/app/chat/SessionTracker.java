package app.chat;

/** Whether the statistics session is running; the client turns it on when sessions start. */
public class SessionTracker {
    private volatile boolean active;

    public void setActive(boolean active) {
        this.active = active;
    }
}
