/*
 * Pairs a view callback that shows a timed bubble on a seat with a presenter callback receiving
 * the chosen bubble's session, cost and expiry details.
 */
package com.quatatec.get.live.contract;

import com.quatatec.commonbase.base.BaseView;

public interface BubbleContract {

    interface View extends BaseView {
        void showBubble(int seat, long timeMillis, int seconds);
    }

    interface BubblePresenterContract {
        void onBubbleSelected(String sessionId,
                              String phone,
                              int receivingType,
                              int costType,
                              long expireTimeMillis);
    }
}
