package app.chat;

/** A callback with no arguments. */
public interface ActionCallback {
    void onAction();
}
