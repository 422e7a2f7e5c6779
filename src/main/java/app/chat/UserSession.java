package app.chat;

import com.quatatec.get.live.liveim.messagebean.MessageUserBean;
import com.quatatec.get.live.liveim.utils.CurrentAnchorInfo;
import com.quatatec.get.live.model.CurrentMedalInfo;

/**
 * The logged-in user as the current live or chat room shows them (the sender of this user's room messages),
 * the room's anchor and the room's ids and settings. The login itself is LoginSession's.
 */
public class UserSession {
    /** The room the app is in; only one at a time. */
    public static String roomId = "";
    /** The room whose IM chat room has been joined. */
    public static String joinedRoomId = "";
    public static String topRankCustomerId = "";
    public static String levelThreshold;
    public static int highLevelFlag;

    private static MessageUserBean currentUser;
    private static CurrentAnchorInfo currentAnchor;
    private static final CurrentMedalInfo medal = new CurrentMedalInfo();
    private static int nobleLevel;
    private static String nobleIcon = "";
    private static String nobleName = "";

    public static MessageUserBean getCurrentUser() {
        return currentUser;
    }

    public static void setCurrentUser(MessageUserBean user) {
        currentUser = user;
        applyNoble();
    }

    public static CurrentAnchorInfo getCurrentAnchor() {
        return currentAnchor;
    }

    public static void setCurrentAnchor(CurrentAnchorInfo anchor) {
        currentAnchor = anchor;
    }

    public static String getAnchorCustomerId() {
        return currentAnchor == null ? "" : currentAnchor.getCustomerId();
    }

    public static void setHighLevelFlag(int flag) {
        highLevelFlag = flag;
    }

    public static void setBubbleColor(int color) {
        if (currentUser != null) currentUser.setBubbleColor(color);
    }

    public static void setBubbleModel(int model) {
        if (currentUser != null) currentUser.setBubbleModel(model);
    }

    /** The noble rank the user wears in this room; it goes with each of the user's messages. */
    public static void setNobleWear(int level, String icon, String name) {
        nobleLevel = level;
        nobleIcon = icon;
        nobleName = name;
        applyNoble();
    }

    private static void applyNoble() {
        if (currentUser == null) return;
        currentUser.setNobleLevel(nobleLevel);
        currentUser.setNobleIcon(nobleIcon);
        currentUser.setNobleName(nobleName);
    }

    public static void setMedal(String url, String name) {
        medal.setMedalUrl(url);
        medal.setName(name);
    }

    public static CurrentMedalInfo getMedal() {
        return medal;
    }
}
