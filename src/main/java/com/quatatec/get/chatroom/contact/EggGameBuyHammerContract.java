package com.quatatec.get.chatroom.contact;

import com.quatatec.commonbase.base.BaseView;

/**
 * 购买锤子弹窗接口
 */
public interface EggGameBuyHammerContract {

    interface Presenter {
        /**
         * 扫雷--购买锤子
         *
         * @param roomId
         * @param id     毫秒时间戳，分总和作为唯一ID
         * @param userId
         * @param num    数量，默认1
         */
        void changeEgg(String roomId, String id, String userId, int hammerId, int num);

    }

    interface View extends BaseView {

        void changeEggSuccess();

        void noMoney();

        void onCompleted();
    }
}
