/*
 * Declares a view interface adding nothing beyond BaseView's own methods.
 */
package com.quatatec.get.live.contract;

import com.quatatec.commonbase.base.BaseView;

public interface ReceiveRedPContract {

    interface View extends BaseView {
    }
}
