package app.chat;

/** Called when the voice or picture of a reply is deleted, so the text input opens again. */
public interface ReplyCallback {
    void onReplyCancelled();
}
