/*
 * Gift message for a single receiver, identified by uid. It bundles the gift list and four
 * optional display payloads (marquee, banner, animation push, balloon). Each payload setter
 * ignores null or a payload with type 0, so the field keeps its old value. clone copies the four
 * payloads but shares the gift list.
 */
package com.quatatec.get.live.liveim.messagebean;

import com.quatatec.get.live.model.GiftWrapperBean;

import java.util.List;

public class MessageGiftBean extends BaseBean implements Cloneable{
    public List<GiftWrapperBean> giftListMsg;//礼物列表
    public MessageGiftMarqueeBean pmdMsgVO; //跑马灯
    public MessageGiftBannerBean bannerMsgVO;//横幅
    public MessageGiftAnimationBean giftMsgVO; // 礼物推送
    public MessageGiftBalloonBean balloonMsgVO; // 气球

    /**
     * Has a setter but no getter, so it is read through the public field.
     */
    public String receiveUserUid;//收礼用户Uid


    public void setReceiveUserUid(String receiveUserUid) {
        this.receiveUserUid = receiveUserUid;
    }

    public MessageGiftMarqueeBean getPmdMsgVO() {
        return pmdMsgVO;
    }

    /**
     * A null payload or one with type 0 is ignored: passing a payload with type 0 leaves pmdMsgVO
     * unchanged. Assigning the public field directly bypasses this check.
     */
    public void setPmdMsgVO(MessageGiftMarqueeBean pmdMsgVO) {
        if (pmdMsgVO != null && pmdMsgVO.type != 0) {
            this.pmdMsgVO = pmdMsgVO;
        }
    }

    public MessageGiftBannerBean getBannerMsgVO() {
        return bannerMsgVO;
    }

    public void setBannerMsgVO(MessageGiftBannerBean bannerMsgVO) {
        // Same rule: null or type 0 leaves bannerMsgVO unchanged.
        if (bannerMsgVO != null&&bannerMsgVO.type != 0) {
            this.bannerMsgVO = bannerMsgVO;
        }

    }

    public MessageGiftAnimationBean getGiftMsgVO() {
        return giftMsgVO;
    }

    public void setGiftMsgVO(MessageGiftAnimationBean giftMsgVO) {
        // Same rule: null or type 0 leaves giftMsgVO unchanged.
        if (giftMsgVO != null&&giftMsgVO.type != 0) {
            this.giftMsgVO = giftMsgVO;
        }

    }

    public MessageGiftBalloonBean getBalloonMsgVO() {
        return balloonMsgVO;
    }

    public void setBalloonMsgVO(MessageGiftBalloonBean balloonMsgVO) {
        // Same rule: null or type 0 leaves balloonMsgVO unchanged.
        if (balloonMsgVO != null&&balloonMsgVO.type!=0) {
            this.balloonMsgVO = balloonMsgVO;
        }

    }

    /**
     * giftListMsg is still the same list instance in the copy. On a clone failure the trace is
     * printed and null is returned.
     */
    @Override
    public MessageGiftBean clone() {
        MessageGiftBean o = null;
        try {
            o = (MessageGiftBean) super.clone();
            if (o.pmdMsgVO != null) {
                o.pmdMsgVO = o.pmdMsgVO.clone();
            }
            if (o.bannerMsgVO != null) {
                o.bannerMsgVO = o.bannerMsgVO.clone();
            }
            if (o.giftMsgVO != null) {
                o.giftMsgVO = o.giftMsgVO.clone();
            }
            if (o.balloonMsgVO!= null) {
                o.balloonMsgVO = o.balloonMsgVO.clone();
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }


}
