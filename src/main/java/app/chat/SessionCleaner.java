package app.chat;

/** Forgets, at logout, the room the user was in and how they showed there. */
public class SessionCleaner {
    public static void clean() {
        UserSession.setCurrentUser(null);
        UserSession.setCurrentAnchor(null);
        UserSession.setNobleWear(0, "", "");
        UserSession.setMedal("", "");
        UserSession.roomId = "";
        UserSession.joinedRoomId = "";
        UserSession.topRankCustomerId = "";
    }
}
