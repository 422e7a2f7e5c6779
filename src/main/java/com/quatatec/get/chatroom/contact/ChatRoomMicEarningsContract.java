/*
 * A presenter interface asks for a room's mic earnings for a user, page by page with a limit, and
 * the View renders either a ChatRoomMicEarningBean or an error view.
 */
package com.quatatec.get.chatroom.contact;

import com.quatatec.commonbase.base.BaseView;
import com.quatatec.get.chatroom.model.ChatRoomMicEarningBean;

/**
 * 麦位数据统计
 */
public interface ChatRoomMicEarningsContract {

    interface View extends BaseView {

        void updateMicEaringsView(ChatRoomMicEarningBean data);

        void updateErrorView();
    }

    interface presenter {

        void getMicEaringsList(String roomId,String userId,int page,int limit);
    }
}
