/*
 * The Presenter asks for a rank list by user, type and limit, and the View either renders the
 * returned UserRankingDTO or shows an error state.
 */
package com.quatatec.get.chatroom.contact;

import com.quatatec.commonbase.base.BaseView;
import com.quatatec.get.chatroom.model.UserRankingDTO;

public interface ChatRankingCharmContract{

    interface View extends BaseView {

        void updateRankView(UserRankingDTO data);

        void updateError();

    }

    interface Presenter {

        void getRankList(String userId,int type,int limit);
    }
}
