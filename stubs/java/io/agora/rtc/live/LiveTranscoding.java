// Stand-in for Agora's io.agora.rtc.live.LiveTranscoding: the CDN layout that the stand-in RtcEngine keeps.
package io.agora.rtc.live;

import java.util.ArrayList;
import java.util.List;

public class LiveTranscoding {
    public int width;
    public int height;
    public int videoBitrate;
    public int audioChannels;
    private List<TranscodingUser> users = new ArrayList<>();

    public static class TranscodingUser {
        public int uid;
        public int x;
        public int y;
        public int width;
        public int height;
        public int zOrder;
        public float alpha;
        public int audioChannel;
    }

    public void setUsers(ArrayList<TranscodingUser> users) {
        this.users = new ArrayList<>(users);
    }
}
