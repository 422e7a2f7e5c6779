/*
 * Makes one rank request by type, user, time count and data type, and the View renders the
 * UserRankingDTO, an error, or an empty-users state.
 */
package com.quatatec.get.chatroom.contact;

import com.quatatec.commonbase.base.BaseView;
import com.quatatec.get.chatroom.model.UserRankingDTO;

public interface UserRankingChatContract{

    interface View extends BaseView {

        void updateRankView(UserRankingDTO data);

        void updateError();

        void showEmptyUsersView();
    }

    interface Presenter {

        void getRank(String type,String userId,int timeNum,int dataType);
    }
}
