/*
 * Defines the callbacks an audience-operation screen implements for status, count, fan upgrade,
 * loading and empty states, plus a listener run with or without a target.
 */
package com.quatatec.get.live.contract;

import com.quatatec.commonbase.base.BaseView;
import com.quatatec.get.live.liveim.messagebean.MessageFansUpgradeBean;

public interface AudienceOperationContract {

    interface View extends BaseView {
        void showStatus(int what, String name);

        void showCount(int count);

        void showFansUpgrade(MessageFansUpgradeBean content);

        void showLoading();

        void showEmpty();

        void hideLoading();
    }

    interface OperationListener {
        void execute();

        void executeWith(String to, boolean isSelf);
    }
}
