/*
 * Defines a view that shows or hides medals, and a presenter callback receiving a medal result
 * code, message and toggle state.
 */
package com.quatatec.get.live.contract;

import com.quatatec.commonbase.base.BaseView;

public interface FansMedalContract {

    interface View extends BaseView {
        void refreshMedalInfo();

        void toggleMedalShow();
    }

    interface MedalPresenterContract {
        void setMedalWear(int wearFlag, String anchorCustomerId);

        void setAutoWear(boolean isChecked);
    }
}
