/*
 * Carries room-settings work: the Presenter loads settings by room key, uploads files or a cover,
 * and saves the edited fields with a room category. The View receives the loaded
 * ChatRoomSettingBean, the upload results and the saved values.
 */
package com.quatatec.get.chatroom.contact;

import com.quatatec.commonbase.base.BaseView;
import com.quatatec.get.chatroom.model.ChatRoomSettingBean;

public interface ChatRoomSettingContract {

    interface View extends  BaseView{
        void getChatRoomSettingInfoSuccess(ChatRoomSettingBean data);

        void uploadFileSuccess(String url, String path);

        /**
         * Reports the saved fields as Strings; next to the fields the save request sends, it also
         * carries playId, and it drops userKey and roomCategory.
         */
        void saveChatRoomSettingSuccess(String name, String coverUrl, String tag , String welcomeMsg, String announcement, String publicityUrl, String publicityJumpUrl, String playId, String password);

        void uploadChatRoomCoverSuccess(String path);
    }

    interface Presenter {
        void getChatRoomSettingInfo(String roomKey);

        void uploadFile(String fileType, String path);

        void saveChatRoomSetting(String userKey, String roomName, String coverUrl, String tag , String welcomeMsg, String announcement, String publicityUrl, String publicityJumpUrl, String password, int roomCategory);

        void uploadChatRoomCover(String filePath, String type);
    }
}
