/*
 * The Presenter toggles and reads a user's switch setting for a given type; the View gets the
 * toggled type back after a switch and a SwitchOperBean after a read.
 */
package com.quatatec.get.chatroom.contact;

import com.quatatec.commonbase.base.BaseView;
import com.quatatec.get.chatroom.model.SwitchOperBean;

/**
 * 砸金蛋设置接口
 */
public interface EggGameSettingContract {

    interface Presenter {
        /**
         * 上下麦自动开关
         */
        void switchOper(String userId, int type);

        /**
         * 查询用户配置
         */
        void getSwitchOper(String userId, int type);
    }

    interface View extends BaseView {

        void switchOperSuccess(int type);

        void getSwitchOperSuccess(SwitchOperBean bean);
    }
}
