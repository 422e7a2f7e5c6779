/*
 * The Presenter loads a room's user list page by page in a given sort order and submits a defriend
 * action with a type and reason. The View shows the UserCardInfoBean list and reacts once a
 * defriend completes.
 */
package com.quatatec.get.chatroom.contact;

import com.quatatec.commonbase.base.BaseView;
import com.quatatec.get.live.model.UserCardInfoBean;

import java.util.List;

public interface ChatRoomDefrendsContract{

    interface View extends BaseView {

        void updateUserList(List<UserCardInfoBean> data);

        void updateDefriend();
    }

    interface Presenter {

        void getChatUserList(String userId,String roomId,int sort,int currentPage);

        void toDefriend(String userId,String roomId,int type,String reason);
    }
}
