/*
 * Drives the egg-breaking main screen: the Presenter queries a user's hammers and breaks eggs with
 * a chosen hammer and count. The View receives the hammer query, the break result together with a
 * steel count, or an int error code.
 */
package com.quatatec.get.chatroom.contact;

import com.quatatec.commonbase.base.BaseView;
import com.quatatec.get.chatroom.model.BreakEggBean;
import com.quatatec.get.chatroom.model.QryHammerBean;

/**
 * 砸金蛋主页面接口
 */
public interface EggGameContract {

    interface Presenter {
        /**
         * 扫雷--查询道具
         */
        void qryHammer(String userId);

        /**
         * 砸金蛋
         *
         * @param roomId
         * @param id     毫秒时间戳，分总和作为唯一ID
         * @param userId
         * @param num    砸蛋个数
         */
        void breakEgg(String roomId, String id, String userId, int hammerId, int num);

    }

    interface View extends BaseView {

        void qryHammerSuccess(QryHammerBean bean);

        void changeEggSuccess();

        void breakEggSuccess(BreakEggBean bean,int steelNum);

        void breakEggError(int code);
    }
}
