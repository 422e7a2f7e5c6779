/*
 * Pairs a view callback that shows a timed bubble on a seat with a presenter callback receiving
 * the chosen bubble's session, cost and expiry details.
 */
package com.quatatec.get.live.contract;

import com.quatatec.commonbase.base.BaseView;

public interface BubbleContract {

    interface View extends BaseView {
        void onBubbleColorUpdated(int bubbleColor, long time, int type);
    }

    interface BubblePresenterContract {
        void sendBubble(String customerId, String roomId, int bubbleModel, int bubbleColor, long bubbleId);
    }
}
