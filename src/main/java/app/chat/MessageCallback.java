package app.chat;

import com.quatatec.get.live.liveim.messagebean.BaseBean;

/** Gets a room's gift messages, by type, for the views that show them (marquee, banner, animation). */
public interface MessageCallback {
    void callback(int type, BaseBean message);
}
