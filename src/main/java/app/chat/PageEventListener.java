/*
 * Callback contract delivering named events with their source page, and plain messages.
 */
package app.chat;

public interface PageEventListener {
    void onEvent(String event, String fromPage);

    void onMessage(String msg);
}
