/*
 * Callbacks for the balloon (泡泡) view: hide it, and show the customer's balloon info, the
 * popularity ratio or the gift details. Gift balloons are shown, updated or dismissed from a
 * MessageGiftBalloonBean. getBalloonInfoData is a no-argument request for balloon data.
 */
package app.chat;

import com.quatatec.get.live.liveim.bean.CustomerToQueryBalloonInfo;
import com.quatatec.get.live.liveim.bean.FullBall5MinGetPopularityRatioBean;
import com.quatatec.get.live.liveim.bean.RangeGetGiftDetailBean;
import com.quatatec.get.live.liveim.messagebean.MessageGiftBalloonBean;

/**
 * description 泡泡
 */

public interface BalloonListener {

    void hideBalloon();

    void showCustomerBalloonInfo(CustomerToQueryBalloonInfo balloonInfo);

    void showPopularityRatio(FullBall5MinGetPopularityRatioBean popularityRatioBean);

    void showGiftDetail(RangeGetGiftDetailBean giftDetailBean);

    void showGiftBalloon(MessageGiftBalloonBean giftBalloonBean);

    void dismissGiftBalloon();

    void updateGiftBalloon(MessageGiftBalloonBean giftBalloonBean);

    void getBalloonInfoData();
}
