/*
 * Covers room management: the Presenter lists managers, bans chat, reads a ban list and sets
 * managers, and the View takes the manager list plus two completion signals.
 */
package com.quatatec.get.chatroom.contact;

import com.quatatec.commonbase.base.BaseView;
import com.quatatec.get.live.model.UserCardInfoBean;

import java.util.List;

public interface ChatRoomManagerContract {

    interface View extends BaseView {

        void getRoomManagerListSuccess(List<UserCardInfoBean> userList);

        void onBanSuccess();

        void onSetRoomManagerResult();
    }

    interface Presenter {

        void getRoomManagerList(String roomId);

        /**
         * All eight arguments are Strings, time and type included, so numeric values must arrive
         * already as text.
         */
        void banChat(String userId, String roomId, String targetUserId, String time, String type, String reason, String sendUserId, String imTxt);

        void getBanList(String userId);

        void setRoomManager(String userId, String roomId, String targetUserId, String type, String sendUserId, String imTxt);


    }
}
