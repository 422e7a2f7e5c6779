/*
 * Groups incoming gift messages first by sender and then by banner number, and turns them into
 * merged messages of type 67 that go to a callback. GiftMessageCount finds or creates a
 * PersonGiftMessage for each sender's customer id. That object routes each message by type: type
 * 240 ends a streak, messages that carry banner info feed a MessageListBean keyed by banner
 * number, and other messages are converted and sent at once. MessageListBean forwards a streak
 * only when its count reaches 1, 5, 10 or a multiple of 10, and fills in any skipped milestones
 * first. All state sits in plain unsynchronized lists, and the callback runs inside addMessage
 * itself.
 */
package com.quatatec.get.chatroom.view.im;

import android.text.TextUtils;

import com.quatatec.get.live.liveim.messagebean.BaseBean;
import com.quatatec.get.live.liveim.messagebean.ChatRoomMessageGiftBean;
import com.quatatec.get.live.liveim.messagebean.MessageGiftBannerBean;
import com.quatatec.get.live.liveim.messagebean.MessageGiftBean;
import com.quatatec.get.live.liveim.messagebean.MessageGiftSendEndBean;
import com.quatatec.get.live.liveim.messagebean.MessageMergeGiftBean;
import com.quatatec.get.live.model.ChatRoomReceiverBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.chat.UserSession;

/**
 * Desc 礼物消息管理类
 */
public class GiftMessageCount {
    //横幅(连击)礼物消息管理
    public List<PersonGiftMessage> personGiftMessageList;
    /**
     * One callback is shared by every sender tracker and banner tracker, and it is handed down to
     * each of them when they are built.
     */
    private GiftMessageCountCallback mMessageCallback;

    public GiftMessageCount(GiftMessageCountCallback messageCallback) {
        personGiftMessageList = new ArrayList<>();
        mMessageCallback = messageCallback;
    }

    /**
     * 按发送者分发消息
     */
    public void addMessage(BaseBean baseBean) {
        PersonGiftMessage currentPersonMessageListBean = null;
        // The scan does not stop at the first match, so the last matching entry wins. The
        // message's sender customer id must be non-null, because equals is called on it.
        for (int i = 0; i < personGiftMessageList.size(); i++) {
            if (baseBean.getSendUser().getCustomerId().equals(personGiftMessageList.get(i).customerId)) {
                currentPersonMessageListBean = personGiftMessageList.get(i);
            }
        }
        // A sender's first message creates that sender's tracker. This class adds entries to the
        // list and never removes them.
        if (currentPersonMessageListBean == null) {
            currentPersonMessageListBean = new PersonGiftMessage(baseBean.getSendUser().getCustomerId(), mMessageCallback);
            personGiftMessageList.add(currentPersonMessageListBean);
        }
        currentPersonMessageListBean.addMessage(baseBean);
    }

    /**
     * 不同横幅编号消息管理
     */
    public static class MessageListBean {
        //横幅编号
        public String bannerMsgNo;
        //当前正在送的礼物数量
        private int giftSize;
        //上一个礼物数量
        private int lastGiftSize;
        //收到最后一个消息
        private BaseBean lastMessage;
        //是否收到了 送礼物结束消息
        private boolean isSendEnd;
        //横幅信息
        private MessageGiftBannerBean mBannerBean;

        private GiftMessageCountCallback mMessageCallback;

        public MessageListBean(String bannerMsgNo, GiftMessageCountCallback messageCallback) {
            this.bannerMsgNo = bannerMsgNo;
            mMessageCallback = messageCallback;
        }

        /**
         * Sets lastMessage before any inserts are sent, so the filled-in milestone messages carry
         * this message's gift data.
         */
        public void addMessage(BaseBean baseBean, MessageGiftBannerBean bannerBean) {
            lastMessage = baseBean;
            mBannerBean = bannerBean;
            // giftSize only grows, so a late message with a lower count (say 7 arriving after 9)
            // cannot move the streak backwards.
            if (bannerBean.getBannerCount() > giftSize) {
                giftSize = bannerBean.getBannerCount();
            }
            //连击到特殊的数字 1，5，10，20，30，40，50.....时发出一条横幅礼物消息
            if ((giftSize == 1 || giftSize == 5 || giftSize == 10 || (giftSize > 10 && giftSize % 10 == 0)) && !isSendEnd &&
                    giftSize > lastGiftSize) {
                // A lastGiftSize of 0 means nothing has been sent yet, so the first milestone goes
                // out alone. Example: lastGiftSize 5 and a new count of 30 send 10 and 20 first,
                // then 30.
                if (lastGiftSize > 0) {
                    //例如上一条数量是10，这一条是21，当收到21的时候我们需要发送一条20的消息给ui层刷新
                    List<Integer> list = getInsertNumber(lastGiftSize, giftSize);
                    sendInsertMessage(list);
                }
                //发送礼物
                MessageMergeGiftBean messageMergeGiftBean = createMessageMergeGiftBean(baseBean);
                mMessageCallback.giftMessageCountCallback(messageMergeGiftBean);
                // Recording the sent count makes a duplicate message with the same count fail the
                // giftSize > lastGiftSize check, so it is not sent twice.
                lastGiftSize = giftSize;
            }
        }

        /**
         * The end count does not have to be a milestone and is sent anyway. Example: lastGiftSize
         * 10 and an end count of 23 send 20, then 23.
         */
        public void sendEnd(MessageGiftSendEndBean messageGiftSendEndBean) {
            // If no streak message has arrived (lastMessage is null), nothing is emitted, but the
            // banner is still marked as ended.
            if (!isSendEnd && lastMessage != null) {
                if (messageGiftSendEndBean.bannerCount > lastGiftSize) {
                    if (lastGiftSize > 0) {
                        //例如上一条数量是10，这一条是31，当收到31的时候我们需要发送20、30的消息给ui层刷新
                        List<Integer> list = getInsertNumber(lastGiftSize, messageGiftSendEndBean.bannerCount);
                        sendInsertMessage(list);
                    }

                    MessageMergeGiftBean messageMergeGiftBean = createMessageMergeGiftBean(lastMessage);
                    // createMessageMergeGiftBean fills in giftSize, which can be lower than the
                    // final count, so the final count is written over it.
                    messageMergeGiftBean.bannerCount = messageGiftSendEndBean.bannerCount;
                    mMessageCallback.giftMessageCountCallback(messageMergeGiftBean);
                }
            }
            // Once this flag is set, later addMessage calls for this banner emit nothing.
            isSendEnd = true;
        }

        /**
         * 获取需要插入的连击特殊数字 例如 5，10，20，30，40，50
         */
        private List<Integer> getInsertNumber(int lastNumber, int giftNumber) {
            // Returns the milestones strictly between the two counts. Example: (3, 20) adds 5,
            // then scans 4 to 19 and adds 10, giving [5, 10]. The milestone 1 is never inserted.
            List<Integer> list = new ArrayList<>();
            if (giftNumber > lastNumber) {
                if (lastNumber < 5 && giftNumber > 5) {
                    list.add(5);
                }
                for (int i = lastNumber + 1; i < giftNumber; i++) {
                    if (i % 10 == 0) {
                        list.add(i);
                    }
                }
            }
            return list;
        }

        /**
         * 为每个插入的连击数字发送一条横幅消息
         */
        private void sendInsertMessage(List<Integer> insertNumbers) {
            // Each inserted message is built from lastMessage, and only its bannerCount is
            // changed.
            for (int i = 0; i < insertNumbers.size(); i++) {
                MessageMergeGiftBean messageMergeGiftBean = createMessageMergeGiftBean(lastMessage);
                messageMergeGiftBean.bannerCount = insertNumbers.get(i);
                mMessageCallback.giftMessageCountCallback(messageMergeGiftBean);
            }
        }

        /**
         * Callers must pass only types 210, 212, 308 or 309. Any other type leaves bannerBean
         * null, and it is dereferenced below. PersonGiftMessage creates trackers only when banner
         * info was found, which limits it to these types.
         */
        private MessageMergeGiftBean createMessageMergeGiftBean(BaseBean baseBean) {
            MessageMergeGiftBean bBean = new MessageMergeGiftBean();
            MessageGiftBannerBean bannerBean = null;
            if (baseBean.getType() == 210 || baseBean.getType() == 212) {
                MessageGiftBean giftBean = (MessageGiftBean) baseBean;
                bannerBean = giftBean.getBannerMsgVO();
                bBean.receiveNickName = bannerBean.receiveUserNickName;
                bBean.giftIcon = giftBean.giftMsgVO.giftIcon;

                // A receiver whose name matches the current user's name is shown as "主播". With no
                // current user, the comparison is against an empty string.
                String name = UserSession.getCurrentUser() == null ? "" : UserSession.getCurrentUser().getName();
                if (TextUtils.equals(bBean.receiveNickName, name)) {
                    bBean.receiveNickName = "主播";
                }
            } else if (baseBean.getType() == 308 || baseBean.getType() == 309) {
                ChatRoomMessageGiftBean chatRoomMessageGiftBean = (ChatRoomMessageGiftBean) baseBean;
                bannerBean = chatRoomMessageGiftBean.getBannerMsgVO();
                bBean.giftIcon = chatRoomMessageGiftBean.giftMsgVO.giftIcon;

                // When allMacFlag is 1 and there is not exactly one receiver, "全麦" is shown.
                // Otherwise the receiver nicknames are joined with "、".
                if (chatRoomMessageGiftBean.allMacFlag == 1 && chatRoomMessageGiftBean.receiverList.size() != 1) {
                    bBean.receiveNickName = "全麦";
                } else {
                    StringBuilder sb = new StringBuilder();
                    Iterator iterator = chatRoomMessageGiftBean.receiverList.iterator();
                    while (iterator.hasNext()) {
                        String content = ((ChatRoomReceiverBean) iterator.next()).receiveNickName + "、";
                        sb.append(content);
                    }
                    // Removes the trailing separator, so "A、B、" becomes "A、B". This needs
                    // receiverList to be non-empty.
                    sb.delete(sb.length() - 1, sb.length());
                    bBean.receiveNickName = sb.toString();
                }
            }
            bBean.type = 67;
            bBean.giftNum = bannerBean.giftNum;
            // The bannerCount is taken from giftSize. Callers that send a different count
            // overwrite it afterwards.
            bBean.bannerCount = this.giftSize;
            bBean.bannerMsgNo = this.bannerMsgNo;
            bBean.giftName = bannerBean.giftName;
            bBean.sendUser = baseBean.sendUser;
            return bBean;
        }

    }


    /**
     * 单个发送者的礼物消息管理
     */
    public static class PersonGiftMessage {
        public String customerId;
        private List<MessageListBean> messageList;

        private GiftMessageCountCallback mMessageCallback;

        public PersonGiftMessage(String customerId, GiftMessageCountCallback messageCallback) {
            this.customerId = customerId;
            mMessageCallback = messageCallback;
            messageList = new ArrayList<>();
        }

        /**
         * The banner info is read for all types first, but type 240 is checked before it, so end
         * messages never start a streak.
         */
        public void addMessage(BaseBean baseBean) {
            int type = baseBean.getType();

            MessageGiftBannerBean bannerBean = null;
            if (type == 210 || type == 212) {
                bannerBean = ((MessageGiftBean) baseBean).getBannerMsgVO();
            } else if (type == 308 || type == 309) {
                bannerBean = ((ChatRoomMessageGiftBean) baseBean).getBannerMsgVO();
            }
            if (type == 240) {
                //送礼结束
                MessageGiftSendEndBean sendEndBean = (MessageGiftSendEndBean) baseBean;
                // An end message for a banner number this sender has no tracker for is ignored.
                MessageListBean currentMessageListBean = getCurrentMessageListBean(sendEndBean.bannerMsgNo);
                if (currentMessageListBean != null) {
                    currentMessageListBean.sendEnd(sendEndBean);
                }
            } else if (bannerBean != null) {
                //连击礼物
                MessageListBean currentMessageListBean = getCurrentMessageListBean(bannerBean.bannerMsgNo);
                // Each new banner number starts its own streak, with its own counts and its own
                // end flag.
                if (currentMessageListBean == null) {
                    currentMessageListBean = new MessageListBean(bannerBean.bannerMsgNo, mMessageCallback);
                    messageList.add(currentMessageListBean);
                }
                currentMessageListBean.addMessage(baseBean, bannerBean);
            } else {
                //礼物
                MessageMergeGiftBean bBean = new MessageMergeGiftBean();
                // Messages without banner info go straight to the callback with fields taken from
                // giftMsgVO, and with no bannerCount or bannerMsgNo set. A type outside 210, 212,
                // 308, 309 and 240 still emits a type-67 bean that has only sendUser filled in.
                if (baseBean.getType() == 210 || baseBean.getType() == 212) {
                    MessageGiftBean giftBean = (MessageGiftBean) baseBean;
                    bBean.giftNum = giftBean.giftMsgVO.giftNum;
                    bBean.giftName = giftBean.giftMsgVO.giftName;
                    bBean.giftIcon = giftBean.giftMsgVO.giftIcon;
                    bBean.receiveNickName = giftBean.giftMsgVO.receiveNickName;

                    String name = UserSession.getCurrentUser() == null ? "" : UserSession.getCurrentUser().getName();
                    if (TextUtils.equals(bBean.receiveNickName, name)) {
                        bBean.receiveNickName = "主播";
                    }
                } else if (baseBean.getType() == 308 || baseBean.getType() == 309) {
                    ChatRoomMessageGiftBean chatRoomMessageGiftBean = (ChatRoomMessageGiftBean) baseBean;
                    bBean.giftNum = chatRoomMessageGiftBean.giftMsgVO.giftNum;
                    bBean.giftName = chatRoomMessageGiftBean.giftMsgVO.giftName;
                    bBean.giftIcon = chatRoomMessageGiftBean.giftMsgVO.giftIcon;

                    if (chatRoomMessageGiftBean.allMacFlag == 1 && chatRoomMessageGiftBean.receiverList.size() != 1) {
                        bBean.receiveNickName = "全麦";
                    } else {
                        // Same receiver naming rules as in createMessageMergeGiftBean: "全麦" for
                        // all-mic gifts with several receivers, otherwise nicknames joined with
                        // "、", with the trailing separator removed.
                        StringBuilder sb = new StringBuilder();
                        Iterator iterator = chatRoomMessageGiftBean.receiverList.iterator();
                        while (iterator.hasNext()) {
                            String content = ((ChatRoomReceiverBean) iterator.next()).receiveNickName + "、";
                            sb.append(content);
                        }
                        sb.delete(sb.length() - 1, sb.length());
                        bBean.receiveNickName = sb.toString();
                    }
                }
                bBean.type = 67;
                bBean.sendUser = baseBean.sendUser;
                mMessageCallback.giftMessageCountCallback(bBean);
            }

        }

        /**
         * A linear scan where the last match wins. TextUtils.equals treats two null banner numbers
         * as equal, so it returns null only when no entry matches.
         */
        private MessageListBean getCurrentMessageListBean(String bannerMsgNo) {
            MessageListBean currentMessageListBean = null;
            for (int j = 0; j < messageList.size(); j++) {
                if (TextUtils.equals(messageList.get(j).bannerMsgNo, bannerMsgNo)) {
                    currentMessageListBean = messageList.get(j);
                }
            }
            return currentMessageListBean;
        }
    }

    /**
     * 用来传递礼物合并消息
     */
    public interface GiftMessageCountCallback {
        /**
         * Receives every merged bean, both immediate gifts and streak milestones, synchronously
         * from within addMessage.
         */
        void giftMessageCountCallback(BaseBean messageMergeGiftBean);
    }
}
