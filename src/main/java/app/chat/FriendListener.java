package app.chat;

/** What a friend or fans list asks of its page. */
public interface FriendListener {
    void openPersonalCenter(String userId);

    void refreshFansForUser(String userId);
}
