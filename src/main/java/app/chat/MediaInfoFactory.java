package app.chat;

import android.text.TextUtils;

import com.quatatec.get.live.model.CurrentLiveInfoBean;
import com.quatatec.mediaEngine.bean.MediaInfo;
import com.quatatec.mediaEngine.bean.MediaMusicInfo;

/**
 * What the media engine needs to play a live room (room mode 0) to its audience: a voice room (channel 1) through
 * Agora (engine type 1), a video room (channel 2) through the Qiniu player (engine type 2) on the room's play URL.
 */
public class MediaInfoFactory {
    public static MediaInfo create(CurrentLiveInfoBean live, String sourcePage) {
        MediaInfo mediaInfo = new MediaInfo();
        mediaInfo.setContext(AppContextHolder.getContext());
        mediaInfo.setSourcePage(sourcePage);
        mediaInfo.setRoomId(live.roomId);
        mediaInfo.setMEngineType(live.channel);
        mediaInfo.setMClientRole(2);
        mediaInfo.setMRoomMode(0);
        mediaInfo.setMInRoom(true);
        mediaInfo.setMPullUrl(!TextUtils.isEmpty(live.rtmpPlayUrl) ? live.rtmpPlayUrl
                : !TextUtils.isEmpty(live.hdlPlayUrl) ? live.hdlPlayUrl : live.hlsPlayUrl);
        mediaInfo.setMLiveUid(live.anchorUid);
        mediaInfo.setMHeadPortraitUrl(live.headPortraitUrl);
        mediaInfo.setMediaMusicInfo(new MediaMusicInfo());
        return mediaInfo;
    }
}
