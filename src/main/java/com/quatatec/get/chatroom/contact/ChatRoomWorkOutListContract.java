/*
 * The Presenter pages through a room's users in a sort order and submits a work-out action against
 * one target with a reason and int type; the View shows the list and a success signal.
 */
package com.quatatec.get.chatroom.contact;

import com.quatatec.commonbase.base.BaseView;
import com.quatatec.get.live.model.UserCardInfoBean;

import java.util.List;

public interface ChatRoomWorkOutListContract {

    interface View extends BaseView {

        void updateUserList(List<UserCardInfoBean> data);

        void updateWorkOutSuccessful();
    }

    interface Presenter {

        void getUserWorkOutList(String userId,String roomId,int sort,int page);

        void toUserWorkOut(String userId,String roomId,String targetId,String reason,int type);

    }
}
