/*
 * Defines the callbacks a user-card view implements to display a user's level, follow count with
 * the current uid, current medal, full card data and nickname.
 */
package com.quatatec.get.live.contract;

import com.quatatec.commonbase.base.BaseView;
import com.quatatec.get.live.model.CurrentMedalInfo;
import com.quatatec.get.live.model.LiveUserCardBean;

public interface LiveUserCardContract {

    interface View extends BaseView {
        void showManageLevel(int level);

        void onMicHeartResult(int type, long timestamp);

        void showCurrentMedal(CurrentMedalInfo medalInfo);

        void showUserCard(LiveUserCardBean liveCardInfo);

        void onFollowSuccess(String customerId);
    }
}
