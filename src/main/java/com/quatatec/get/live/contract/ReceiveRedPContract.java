/*
 * The received red packet screen: the grab result with who got what.
 */
package com.quatatec.get.live.contract;

import com.quatatec.commonbase.base.BaseView;
import com.quatatec.get.live.model.ReceiveRedpInfoBean;

public interface ReceiveRedPContract {

    interface View extends BaseView {
        void showResult(ReceiveRedpInfoBean receiveRedpInfoBean);
    }
}
