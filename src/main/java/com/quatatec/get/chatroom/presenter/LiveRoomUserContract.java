/*
 * Declares the contract for a room's online user list. The presenter side loads users for a room
 * with an optional extra value, and the view side has callbacks for the list, an error and the
 * empty state.
 */
package com.quatatec.get.chatroom.presenter;

import com.quatatec.commonbase.base.BaseView;
import com.quatatec.get.chatroom.model.LiveUserBean;

import java.util.List;

public interface LiveRoomUserContract {
    interface Preseneter {
        void getUserList(String RoomId, String... isRoomUser);
    }

    interface View extends BaseView {
        void updateError();
        void updateUserListView(List<LiveUserBean> list);
        void showEmptyUsersView();
    }
}
