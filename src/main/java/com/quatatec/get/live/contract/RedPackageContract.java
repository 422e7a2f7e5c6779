/*
 * A red packet form: the result of sending it, and a fresh balance.
 */
package com.quatatec.get.live.contract;

import com.quatatec.commonbase.base.BaseView;
import com.quatatec.get.live.model.LiveSendRedPBean;

public interface RedPackageContract {

    interface View extends BaseView {
        void onSendResult(LiveSendRedPBean bean);

        void refreshBalance();
    }
}
