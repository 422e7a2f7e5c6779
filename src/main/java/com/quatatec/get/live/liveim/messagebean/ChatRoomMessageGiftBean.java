/*
 * Gift message for a chat room, bundling the gift list, four optional display payloads (marquee,
 * banner, animation push, balloon), receivers and win details. Each of the four payload setters
 * ignores null or a payload whose type is 0, so the existing value is kept instead of being
 * cleared. The fields are public, so assigning them directly skips that check. clone returns a
 * copy with its own copies of the four payloads.
 */
package com.quatatec.get.live.liveim.messagebean;

import com.quatatec.get.live.model.ChatRoomReceiverBean;
import com.quatatec.get.live.model.GiftWrapperBean;

import java.util.List;

public class ChatRoomMessageGiftBean extends BaseBean implements Cloneable{
    public List<GiftWrapperBean> giftListMsg;//礼物列表
    public MessageGiftMarqueeBean pmdMsgVO; //跑马灯
    public MessageGiftBannerBean bannerMsgVO;//横幅
    public MessageGiftAnimationBean giftMsgVO; // 礼物推送
    public MessageGiftBalloonBean balloonMsgVO; // 气球

    public List<ChatRoomReceiverBean> receiverList; //收礼人列表
    public String dynamicIcon;//动态图标
    public boolean isSelfShowTop; // 是否展示自己 为true 显示
    public long totalAmounts;

    // 相关的中奖数字，需要,拼接在末尾前端
    public String hitMsgNo = "";

    // 相关中奖特效，0表示没有
    public int hitFlag;

    //相关收礼人数
    public int hitIndex;

    public int allMacFlag; // 全麦发送签名   1-是全麦   0-无

    public int hitHeadFlag; // 顶层消息免费显示    0 表示不免费  1 表示免费

    public long hitHeadKeepTime; // 顶层消息 展示倒计时（ms为单位）

    // 除自己方其他人发送礼物，需要展示时的具体中奖信息
    public String viewReceiveName;
    /**
     * Also starts as an empty string instead of null.
     */
    public String sendUid = "";
    public String staticIcon;//静态图标
    public int loveValue; //爱心值



    public MessageGiftMarqueeBean getPmdMsgVO() {
        return pmdMsgVO;
    }

    /**
     * A null payload or one with type 0 is a no-op: if x.type == 0, setPmdMsgVO(x) leaves pmdMsgVO
     * as it was, so this setter cannot clear the field.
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
        // Same rule as setPmdMsgVO: null or type 0 leaves bannerMsgVO unchanged.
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
     * super.clone copies fields shallowly, so giftListMsg and receiverList stay the same list
     * instances as the original. Only the four payloads are cloned again. If cloning throws, the
     * trace is printed and null is returned, so callers must handle null.
     */
    @Override
    public ChatRoomMessageGiftBean clone() {
        ChatRoomMessageGiftBean o = null;
        try {
            o = (ChatRoomMessageGiftBean) super.clone();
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
