/*
 * Turns a stream of gift messages into merged gift beans of type 67 for a BannerListener. dispatch
 * files each message under a per-sender UserBannerGroup keyed by customer id. That group either
 * emits a merged bean at once for a gift without banner info, or routes the message to a
 * GiftBannerGroup keyed by bannerMsgNo. Each GiftBannerGroup tracks the highest combo count seen
 * and emits only at milestone counts, back-filling skipped milestones, until an end-of-send
 * message closes it.
 */
package app.chat;

import android.text.TextUtils;

import com.quatatec.get.live.liveim.messagebean.BaseBean;
import com.quatatec.get.live.liveim.messagebean.ChatRoomMessageGiftBean;
import com.quatatec.get.live.liveim.messagebean.MessageGiftBannerBean;
import com.quatatec.get.live.liveim.messagebean.MessageGiftBean;
import com.quatatec.get.live.liveim.messagebean.MessageGiftSendEndBean;
import com.quatatec.get.live.liveim.messagebean.MessageMergeGiftBean;
import com.quatatec.get.live.model.ChatRoomReceiverBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物横幅管理
 */
public class GiftBannerManager {

    /**
     * One entry per sender customer id, created on that sender's first gift and reused for later
     * messages.
     */
    public List<UserBannerGroup> groups = new ArrayList<>();

    private BannerListener listener;

    public GiftBannerManager(BannerListener listener) {
        this.listener = listener;
    }

    /**
     * Finds the sender's group by a linear scan, creating and appending one on a miss, then hands
     * the message to it. getSendUser() and its customer id must be non-null, because equals is
     * called on the id.
     */
    public void dispatch(BaseBean giftBean) {
        UserBannerGroup userBannerGroup = null;

        for (int i = 0; i < this.groups.size(); i++) {
            if (giftBean.getSendUser().getCustomerId().equals(this.groups.get(i).customerId)) {
                userBannerGroup = this.groups.get(i);
            }
        }

        if (userBannerGroup == null) {
            userBannerGroup = new UserBannerGroup(giftBean.getSendUser().getCustomerId(), this.listener);
            this.groups.add(userBannerGroup);
        }

        userBannerGroup.onGift(giftBean);
    }


    public static class UserBannerGroup {
        public String customerId;
        private List<GiftBannerGroup> banners;
        private BannerListener listener;

        public UserBannerGroup(String customerId, BannerListener listener) {
            this.customerId = customerId;
            this.listener = listener;
            this.banners = new ArrayList<>();
        }


        public void onGift(BaseBean giftBean) {

            MessageGiftBannerBean bannerMsg = null;

            // Banner info is read only from types 210/212 (MessageGiftBean) and 308/309
            // (ChatRoomMessageGiftBean); for any other type bannerMsg stays null.
            if (giftBean.getType() == 210 || giftBean.getType() == 212) {
                bannerMsg = ((MessageGiftBean) giftBean).getBannerMsgVO();
            } else if (giftBean.getType() == 308 || giftBean.getType() == 309) {
                bannerMsg = ((ChatRoomMessageGiftBean) giftBean).getBannerMsgVO();
            }

            // 赠送结束消息
            if (giftBean.getType() == 240) {
                // An end-of-send message only closes an existing banner; if its bannerMsgNo
                // matches none of this sender's banners, it is dropped.
                MessageGiftSendEndBean sendEndBean = (MessageGiftSendEndBean) giftBean;

                GiftBannerGroup bannerGroup = this.findBanner(sendEndBean.bannerMsgNo);

                if (bannerGroup != null)
                    bannerGroup.onSendEnd(sendEndBean);

            } else if (bannerMsg != null) {
                GiftBannerGroup bannerGroup = this.findBanner(bannerMsg.bannerMsgNo);

                // The first message with a new bannerMsgNo opens a banner group, and later
                // messages with that number update it.
                if (bannerGroup == null) {
                    bannerGroup = new GiftBannerGroup(bannerMsg.bannerMsgNo, this.listener);
                    this.banners.add(bannerGroup);
                }

                bannerGroup.onBannerUpdate(giftBean, bannerMsg);
            } else {
                // Without banner info the gift is not counted. One merged bean built from the gift
                // fields is sent at once, and for types outside the four above it carries only
                // type and sender.
                MessageMergeGiftBean messageMergeGiftBean = new MessageMergeGiftBean();


                if (giftBean.getType() == 210 || giftBean.getType() == 212) {
                    MessageGiftBean bean = (MessageGiftBean) giftBean;
                    messageMergeGiftBean.giftNum = bean.giftMsgVO.giftNum;
                    messageMergeGiftBean.giftName = bean.giftMsgVO.giftName;
                    messageMergeGiftBean.giftIcon = bean.giftMsgVO.giftIcon;
                    messageMergeGiftBean.receiveNickName = bean.giftMsgVO.receiveNickName;

                    String name = UserSession.getCurrentUser() == null ? "" : UserSession.getCurrentUser().getName();

                    // When the receiver nickname equals the current user's name (empty if nobody
                    // is signed in), it is shown as the fixed label "主播".
                    if (TextUtils.equals(messageMergeGiftBean.receiveNickName, name)) {
                        messageMergeGiftBean.receiveNickName = "主播";
                    }
                } else if (giftBean.getType() == 308 || giftBean.getType() == 309) {
                    ChatRoomMessageGiftBean bean = (ChatRoomMessageGiftBean) giftBean;
                    messageMergeGiftBean.giftNum = bean.giftMsgVO.giftNum;
                    messageMergeGiftBean.giftName = bean.giftMsgVO.giftName;
                    messageMergeGiftBean.giftIcon = bean.giftMsgVO.giftIcon;

                    // With allMacFlag 1 and a receiver count other than one, the label "全麦" is
                    // used. Otherwise nicknames are joined with "、" and the trailing separator is
                    // removed, so receivers A and B give "A、B".
                    if (bean.allMacFlag == 1 && bean.receiverList.size() != 1) {
                        messageMergeGiftBean.receiveNickName = "全麦";
                    } else {
                        StringBuilder sb = new StringBuilder();
                        for (ChatRoomReceiverBean chatRoomReceiverBean : bean.receiverList) {
                            sb.append(chatRoomReceiverBean.receiveNickName + "、");
                        }
                        sb.delete(sb.length() - 1, sb.length());
                        messageMergeGiftBean.receiveNickName = sb.toString();
                    }
                }

                messageMergeGiftBean.type = 67;
                messageMergeGiftBean.sendUser = giftBean.sendUser;

                this.listener.onGiftEvent(messageMergeGiftBean);
            }
        }


        /**
         * Linear search by bannerMsgNo using TextUtils.equals, which also matches two nulls;
         * returns null when nothing matches.
         */
        private GiftBannerGroup findBanner(String bannerMsgNo) {
            GiftBannerGroup bannerGroup = null;

            for (int i = 0; i < this.banners.size(); i++) {
                if (TextUtils.equals(this.banners.get(i).bannerMsgNo, bannerMsgNo)) {
                    bannerGroup = this.banners.get(i);
                }
            }

            return bannerGroup;
        }
    }


    /**
     * Tracks one combo banner. bannerCount is the highest count reported and never goes down.
     * lastBannerCount is the count of the last bean emitted, 0 before the first one. ended is set
     * by onSendEnd and blocks all later output.
     */
    public static class GiftBannerGroup {

        public String bannerMsgNo;

        private int bannerCount;
        private int lastBannerCount;
        private BannerListener listener;
        private MessageGiftBannerBean bannerMsg;
        private BaseBean baseBean;

        private boolean ended;

        public GiftBannerGroup(String bannerMsgNo, BannerListener listener) {
            this.bannerMsgNo = bannerMsgNo;
            this.listener = listener;
        }

        public void onBannerUpdate(BaseBean giftBean, MessageGiftBannerBean bannerMsg) {

            // The newest message is kept so buildMergeBean and onSendEnd can rebuild beans from
            // it, even when this update emits nothing.
            this.baseBean = giftBean;
            this.bannerMsg = bannerMsg;

            if (bannerMsg.getBannerCount() > this.bannerCount) {
                this.bannerCount = bannerMsg.getBannerCount();
            }

            /**
             * 1:首次上屏
             * 5:固定显示
             * 10:固定显示
             * 10+:每+10次显示
             */
            boolean requirement = this.bannerCount == 1 || this.bannerCount == 5 || this.bannerCount == 10 ||
                    (this.bannerCount > 10 && this.bannerCount % 10 == 0);

            // Emits only when the count is a milestone and higher than the last one emitted.
            // Example: after emitting 1, a message reports 30; the gap back-fills 5, 10 and 20,
            // then 30 is sent and becomes lastBannerCount. A first count of 7 emits nothing, and a
            // later 10 is then sent with no back-fill because lastBannerCount is still 0.
            if (requirement && !ended && this.bannerCount > this.lastBannerCount) {
                if (this.lastBannerCount > 0) {
                    List<Integer> milstones = this.collectMilestones(this.lastBannerCount, this.bannerCount);
                    this.sendMilestones(milstones);
                }
                this.listener.onGiftEvent(this.buildMergeBean(giftBean));
                this.lastBannerCount = this.bannerCount;
            }

        }

        /**
         * Sends a final bean with the end message's count even when that count is not a milestone,
         * after back-filling skipped milestones. Example: last emitted 10 and end count 35 send
         * 20, 30 and 35. Nothing is sent if no banner update has arrived or the count did not
         * grow.
         */
        public void onSendEnd(MessageGiftSendEndBean sendEndBean) {
            if (!ended && baseBean != null) {
                if (sendEndBean.bannerCount > this.lastBannerCount) {

                    if (this.lastBannerCount > 0) {
                        List<Integer> milstones = this.collectMilestones(this.lastBannerCount, sendEndBean.bannerCount);
                        this.sendMilestones(milstones);
                    }

                    MessageMergeGiftBean messageMergeGiftBean = this.buildMergeBean(baseBean);
                    messageMergeGiftBean.bannerCount = sendEndBean.bannerCount;

                    this.listener.onGiftEvent(messageMergeGiftBean);
                }
            }
            // Set on every call, so later updates or end messages for this banner are ignored.
            this.ended = true;
        }

        /**
         * Returns the milestones strictly between the two counts, in ascending order: 5 if it lies
         * inside, then each multiple of 10. (1, 30) yields [5, 10, 20]; (10, 12) yields an empty
         * list.
         */
        private List<Integer> collectMilestones(int lastBannerCount, int bannerCount) {

            List<Integer> milstones = new ArrayList<>();

            if (bannerCount > lastBannerCount) {
                if (lastBannerCount < 5 && bannerCount > 5) {
                    milstones.add(5);
                }

                int from = lastBannerCount;

                // The pre-increment starts at lastBannerCount + 1 and stops before bannerCount, so
                // neither endpoint is added.
                while (++from < bannerCount) {
                    if (from % 10 == 0) {
                        milstones.add(from);
                    }
                }
            }

            return milstones;
        }

        private void sendMilestones(List<Integer> milstones) {
            for (int i = 0; i < milstones.size(); i++) {
                MessageMergeGiftBean messageMergeGiftBean = this.buildMergeBean(baseBean);
                messageMergeGiftBean.bannerCount = milstones.get(i);

                this.listener.onGiftEvent(messageMergeGiftBean);
            }
        }

        /**
         * Rebuilds a merged bean from a stored message. Only types 210/212/308/309 yield banner
         * info, and only such messages reach a GiftBannerGroup, so bannerMsg is set before giftNum
         * and giftName are read. Unlike the no-banner path in onGift, the receiver, gift number
         * and name come from the banner info, and the count and banner number come from this
         * group.
         */
        private MessageMergeGiftBean buildMergeBean(BaseBean giftBean2) {
            MessageMergeGiftBean messageMergeGiftBean = new MessageMergeGiftBean();

            MessageGiftBannerBean bannerMsg = null;

            if (giftBean2.getType() == 210 || giftBean2.getType() == 212) {
                MessageGiftBean bean = (MessageGiftBean) giftBean2;
                bannerMsg = bean.getBannerMsgVO();
                messageMergeGiftBean.receiveNickName = bannerMsg.receiveUserNickName;
                messageMergeGiftBean.giftIcon = bean.giftMsgVO.giftIcon;

                String name = UserSession.getCurrentUser() == null ? "" : UserSession.getCurrentUser().getName();

                if (TextUtils.equals(messageMergeGiftBean.receiveNickName, name)) {
                    messageMergeGiftBean.receiveNickName = "主播";
                }

            } else if (giftBean2.getType() == 308 || giftBean2.getType() == 309) {
                ChatRoomMessageGiftBean bean = (ChatRoomMessageGiftBean) giftBean2;
                bannerMsg = bean.getBannerMsgVO();
                messageMergeGiftBean.giftIcon = bean.giftMsgVO.giftIcon;

                if (bean.allMacFlag == 1 && bean.receiverList.size() != 1) {
                    messageMergeGiftBean.receiveNickName = "全麦";
                } else {
                    StringBuilder sb = new StringBuilder();
                    for (ChatRoomReceiverBean chatRoomReceiverBean : bean.receiverList) {
                        sb.append(chatRoomReceiverBean.receiveNickName + "、");
                    }
                    sb.delete(sb.length() - 1, sb.length());
                    messageMergeGiftBean.receiveNickName = sb.toString();
                }
            }

            messageMergeGiftBean.type = 67;
            messageMergeGiftBean.giftNum = bannerMsg.giftNum;
            messageMergeGiftBean.bannerCount = this.bannerCount;
            messageMergeGiftBean.bannerMsgNo = this.bannerMsgNo;
            messageMergeGiftBean.giftName = bannerMsg.giftName;
            messageMergeGiftBean.sendUser = giftBean2.sendUser;
            return messageMergeGiftBean;
        }
    }


    public interface BannerListener {
        void onGiftEvent(BaseBean giftBean);
    }
}
