package app.chat;

import com.quatatec.get.live.liveim.messagebean.BaseBean;

/**
 * Decides which room messages to show after joining: those sent from the join on, and, from before it (the
 * history the IM room hands over), only chat texts and only when the room is new to this screen.
 */
public class LiveStateHelper {
    private long joinTime;
    private boolean sameRoom;

    public void prepare(long joinTime, boolean sameRoom) {
        this.joinTime = joinTime;
        this.sameRoom = sameRoom;
    }

    public void reset() {
        joinTime = 0;
        sameRoom = false;
    }

    public boolean isValidMessage(BaseBean bean, long sentTime) {
        return sentTime >= joinTime || (!sameRoom && bean.getType() == 1);
    }
}
