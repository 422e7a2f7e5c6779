package app.chat;

/**
 * The room whose audio the app plays; only one at a time. Its callers tell it when the room's state was
 * refreshed on the server.
 */
public class PlayerManager {
    private static final PlayerManager INSTANCE = new PlayerManager();
    private String roomId = "";

    public static PlayerManager getInstance() {
        return INSTANCE;
    }

    public void refresh(String roomId) {
        this.roomId = roomId == null ? "" : roomId;
    }

    public void leaveRoom(String roomId) {
        if (this.roomId.equals(roomId)) {
            release();
        }
    }

    public void release() {
        roomId = "";
    }
}
