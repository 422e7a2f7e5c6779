/*
 * Backs the introduction screen with one request for the prize pool gifts, which the View receives
 * as a list of PoolGiftBean.
 */
package com.quatatec.get.chatroom.contact;

import com.quatatec.commonbase.base.BaseView;
import com.quatatec.get.chatroom.model.PoolGiftBean;

import java.util.List;

/**
 * 砸金蛋玩法介绍接口
 */
public interface EggGameIntroduceContract {

    interface Presenter {
        /**
         * 可赢奖励礼物查询
         */
        void qryPoolGift();

    }

    interface View extends BaseView {
        void qryPoolGiftSuccess(List<PoolGiftBean> poolGiftList);
    }
}
