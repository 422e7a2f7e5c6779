/*
 * Builds a new MediaInfo for joining a chat room from a CRBean. It copies the room id, host
 * customer id, cover and agora user id, and fills the remaining fields with fixed values.
 */
package com.quatatec.get.chatroom.utils;

import com.quatatec.get.app.GetApplication;
import com.quatatec.get.chatroom.model.CRBean;
import com.quatatec.mediaEngine.bean.MediaInfo;
import com.quatatec.mediaEngine.bean.MediaMusicInfo;

public class MediaInfoUtil {

    /**
     * trans media info
     */
    public static MediaInfo convertCRBean(CRBean CRBean, String sourcePage) {
        MediaInfo mediaInfo = new MediaInfo();
        // The application context is used, so the result holds no Activity.
        mediaInfo.setContext(GetApplication.getInstance());
        mediaInfo.setSourcePage(sourcePage);
        //房间id
        mediaInfo.setRoomId(CRBean.roomId);
        //SDK类型
        mediaInfo.setMEngineType(1);
        //主播id
        mediaInfo.setMAttendedId(CRBean.customerId);
        mediaInfo.setMHeadPortraitUrl(CRBean.cover);
        //用户角色
        mediaInfo.setMClientRole(2);
        //房间模式
        mediaInfo.setMRoomMode(1);
        //是否在房间
        mediaInfo.setMInRoom(true);
        //声网用户id
        mediaInfo.setMLiveUid(CRBean.agoraUserId + "");

        mediaInfo.setMediaMusicInfo(new MediaMusicInfo());
        return mediaInfo;
    }

}
