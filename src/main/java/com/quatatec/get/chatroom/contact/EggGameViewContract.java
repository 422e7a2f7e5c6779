/*
 * One request checks the jump status for an egg id, break id, user and two bonus strings, and the
 * View receives the answer as a JumpStatusBean.
 */
package com.quatatec.get.chatroom.contact;

import com.quatatec.commonbase.base.BaseView;
import com.quatatec.get.chatroom.model.JumpStatusBean;

/**
 * 砸金蛋动画跳转接口
 */
public interface EggGameViewContract {

    interface Presenter {
        /**
         * 查询跳转状态
         */
        void qryJumpStatus(String eggId, String breakId, String userId, String gnBonus, String changeBonus);
    }

    interface View extends BaseView {
        void qryJumpStatusSuccess(JumpStatusBean bean);
    }
}
