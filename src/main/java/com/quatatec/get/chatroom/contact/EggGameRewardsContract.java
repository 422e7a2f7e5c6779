/*
 * Makes one paged request for a user's bonuses, filtered by an int type, and the View receives the
 * results as a list of QryMyBonusBean.
 */
package com.quatatec.get.chatroom.contact;

import com.quatatec.commonbase.base.BaseView;
import com.quatatec.get.chatroom.model.QryMyBonusBean;

import java.util.List;

/**
 * 砸金蛋奖励弹窗接口
 */
public interface EggGameRewardsContract {

    interface Presenter {
        /**
         * 我的爆金币
         */
        void qryMyBonus(String userId, int type, int page);

    }

    interface View extends BaseView {
        void qryMyBonusSuccess(List<QryMyBonusBean> bonusList);
    }
}
