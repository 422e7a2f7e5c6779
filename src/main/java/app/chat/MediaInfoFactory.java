package app.chat;

import android.text.TextUtils;

import com.quatatec.get.live.model.CurrentLiveInfoBean;
import com.quatatec.mediaEngine.bean.MediaInfo;
import com.quatatec.mediaEngine.bean.MediaMusicInfo;

/** What the media engine needs to play a live room to its audience: the Qiniu player on the room's play URL. */
public class MediaInfoFactory {
    public static MediaInfo create(CurrentLiveInfoBean live, String sourcePage) {
        MediaInfo mediaInfo = new MediaInfo();
        mediaInfo.setContext(AppContextHolder.getContext());
        mediaInfo.setSourcePage(sourcePage);
        mediaInfo.setRoomId(live.roomId);
        mediaInfo.setMEngineType(2);
        mediaInfo.setMClientRole(2);
        mediaInfo.setMRoomMode(2);
        mediaInfo.setMInRoom(true);
        mediaInfo.setMPullUrl(!TextUtils.isEmpty(live.rtmpPlayUrl) ? live.rtmpPlayUrl
                : !TextUtils.isEmpty(live.hdlPlayUrl) ? live.hdlPlayUrl : live.hlsPlayUrl);
        mediaInfo.setMLiveUid(live.anchorUid);
        mediaInfo.setMHeadPortraitUrl(live.headPortraitUrl);
        mediaInfo.setMediaMusicInfo(new MediaMusicInfo());
        return mediaInfo;
    }
}
