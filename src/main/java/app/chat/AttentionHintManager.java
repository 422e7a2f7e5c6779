/*
 * Schedules local follow-the-anchor prompts on a main-looper Handler, whose message 1 delivers the
 * prepared attention message to ChatRoomImClient.messageListener and then re-arms itself.
 * sendAttentionHint builds that message and arms the first prompt after attentionDelay. onSendGift
 * can deliver a one-time gift prompt and restart the cycle. setAttentionDisabled, onFollowed and
 * cancelHints each remove the pending message 1. Whether a prompt may be shown comes from
 * canShowAttention, which reads LoginSession and UserSession.
 */
package app.chat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.quatatec.get.live.liveim.utils.ChatRoomMessageType;

public class AttentionHintManager {


    public AttentionHintManager() {
    }

    //关注引导是否禁用
    private boolean attentionDisabled;

    //关注引导消息
    private io.rong.imlib.model.Message attentionMessage;
    //首次展示关注引导的延迟
    private long attentionDelay = 60 * 1000;

    /**
     * Repeat period of 5 * 60 * 1000 = 300000 ms between prompts, used after the first prompt
     * fires or after a gift prompt.
     */
    private long sendGiftDelay = 5 * 60 * 1000;

    //上次送礼时间
    private long lastSendGiftTime;

    private long hideDelay = 3 * 60 * 1000;

    /**
     * Set to false after the first gift prompt and never set back, so later gifts in this
     * manager's lifetime show no further gift prompt.
     */
    private boolean firstSendGift = true;

    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each delivery re-posts message 1, so prompts repeat until something removes it; with
            // the defaults the first appears 60 s after sendAttentionHint, then at 360 s, 660 s
            // and so on.
            if (msg.what == 1) {
                ChatRoomImClient.messageListener.onReceived(attentionMessage, 0);
                handler.sendEmptyMessageDelayed(1, sendGiftDelay);
            }
        }
    };


    /**
     * Pending prompts are dropped first, and sendAttentionHint re-arms only if canShowAttention
     * allows it; so passing true stops prompts for a logged-in viewer, while a logged-out viewer
     * is re-armed anyway.
     */
    public void setAttentionDisabled(boolean disabled) {
        handler.removeMessages(1);
        this.attentionDisabled = disabled;
        sendAttentionHint();
    }


    public void sendAttentionHint() {
        if (canShowAttention()) {
            // Removing first keeps a single prompt chain, so repeated calls do not multiply the
            // prompts.
            handler.removeMessages(1);
            attentionMessage = ChatRoomImClient.buildMessage(ChatRoomMessageSender.createTextMessage("", ChatRoomMessageType.ATTENTION_TYPE.getType()));
            handler.sendEmptyMessageDelayed(1, attentionDelay);
        }
    }

    private boolean canShowAttention() {
        boolean enabled = !attentionDisabled
                && LoginSession.isLoggedIn() && UserSession.getCurrentUser() != null
                && UserSession.getCurrentAnchor() != null
                && !UserSession.getCurrentUser().getUid().equals(UserSession.getCurrentAnchor().getUid());
        // A logged-out viewer passes regardless of the disabled flag. The computed value applies
        // only when logged in, and then it needs the flag clear, both users present and the viewer
        // not being the anchor.
        if (!LoginSession.isLoggedIn()) {//未登录时总是展示
            return true;
        }

        return enabled;
    }

    public void onSendGift(String anchor, String sender) { //送礼的主播必须要和当前直播间主播一致
        lastSendGiftTime = System.currentTimeMillis();
        // The gift's anchor name is compared with the current anchor's name, or with an empty
        // string when there is no anchor; a null anchor argument therefore never matches.
        boolean isSameAnchor = TextUtils.equals(anchor, UserSession.getCurrentAnchor() == null ? "" : UserSession.getCurrentAnchor().getName());
        if (isSameAnchor && canShowAttention()) {
            // Only gifts sent by the logged-in viewer count; the gift prompt is shown at once and
            // the repeating cycle restarts from now.
            if (LoginSession.isLoggedIn() && sender.equals(LoginSession.getCurrentUser().uid)) {
                io.rong.imlib.model.Message attentionGiftMessage = ChatRoomImClient.buildMessage(ChatRoomMessageSender.createTextMessage("", ChatRoomMessageType.ATTENTION_SENDGIFT_TYPE.getType()));

                if (firstSendGift) {
                    handler.removeMessages(1);
                    ChatRoomImClient.messageListener.onReceived(attentionGiftMessage, 0);
                    handler.sendEmptyMessageDelayed(1, sendGiftDelay);
                    firstSendGift = false;
                }
            }
        }
    }

    //关注成功
    public void onFollowed() {

        handler.removeMessages(1);
        // With the flag set, canShowAttention is false for a logged-in viewer, so later
        // sendAttentionHint calls do nothing; the anchor notice goes to the room, while the
        // success line is only delivered locally.
        attentionDisabled = true;

        ChatRoomImClient.sendMessage(ChatRoomMessageSender.createTextMessage(UserSession.getCurrentUser().getName() + "关注了你", ChatRoomMessageType.ATTENTION_ANCHOR_TYPE.getType()));
        io.rong.imlib.model.Message attentionAnchor = ChatRoomImClient.buildMessage(ChatRoomMessageSender.createTextMessage("我关注了主播", ChatRoomMessageType.ATTENTION_SUCCEED_TYPE.getType()));
        ChatRoomImClient.messageListener.onReceived(attentionAnchor, 0);

    }

    public void cancelHints() {

        handler.removeMessages(1);
    }

}
