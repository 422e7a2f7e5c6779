/*
 * The Presenter fetches a room's scrolling notice messages and a user's leaderboard, and the View
 * receives each result through its own callback, as a QryRollMsgBean list and a QryBoardBean.
 */
package com.quatatec.get.chatroom.contact;

import com.quatatec.commonbase.base.BaseView;
import com.quatatec.get.chatroom.model.QryBoardBean;
import com.quatatec.get.chatroom.model.QryRollMsgBean;

import java.util.List;

/**
 * 砸金蛋排行榜接口
 */
public interface EggGameRankContract {

    interface Presenter {
        /**
         * 砸金蛋公告跑马灯
         */
        void qryRollMsg(String roomId);
        /**
         * 查询榜单
         */
        void qryBoard(String userId);

    }

    interface View extends BaseView {
        void qryRollMsgSuccess(List<QryRollMsgBean> rollMsgList);

        void qryBoardSuccess(QryBoardBean bean);

    }
}
