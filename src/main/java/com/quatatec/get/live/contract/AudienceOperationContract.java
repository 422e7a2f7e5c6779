/*
 * The audience screen's callbacks (daily task, fan upgrade, popups, exit), and what the room chat
 * asks of the audience presenter (reload the room, join the media room).
 */
package com.quatatec.get.live.contract;

import com.quatatec.commonbase.base.BaseView;
import com.quatatec.get.live.liveim.messagebean.MessageFansUpgradeBean;

public interface AudienceOperationContract {

    interface View extends BaseView {
        void completeDailyTask(int operationType, String content);

        void onFansUpgrade(MessageFansUpgradeBean content);

        void checkLiveRoomPopup();

        void resetDailyTask();

        void onAudienceExit(int balanceCode);

        void dismissAnchorPanels();
    }

    interface OperationListener {
        void loadCurrentLiveInfo(String roomId, boolean isFive);

        void joinMediaRoom();
    }
}
