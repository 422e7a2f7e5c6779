/*
 * Drives gift sending and the long-press message menu for PrivateChatActivity. Sending a gift
 * checks for a current user and looks up the relationship. It then posts giveGift over HTTP and,
 * only after a successful answer, sends an IM gift message to chatUser. Messages sent through
 * IMManager are first given to the activity through onMessageReceived and then posted by
 * ChatMessageFactory. showMessageMenu picks menu items by message type and recalls a message by
 * sending a new timed text or voice message that carries the original send time.
 */
package com.quatatec.get.chat.presenter;

import app.chat.EventBus;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Pair;
import android.view.View;

import com.common.im.IMManager;
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.chat.activity.PrivateChatActivity;
import com.quatatec.get.chat.messagebean.ChatBaseBean;
import com.quatatec.get.chat.messagebean.ChatMessageGiftBean;
import com.quatatec.get.chat.plugins.gift.GiftBean;
import com.quatatec.get.utils.DataRequestUtils;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.EventMessage;
import app.chat.ParamsBuilder;
import app.chat.ToastUtils;
import app.chat.CurrentUserManager;
import app.chat.ChatMessageFactory;
import app.chat.ContextMenuDialog;

public class PrivateChatPresenter extends ChatCommonPresenter<PrivateChatActivity> {

    /**
     * Does nothing when CurrentUserManager has no current user. Otherwise the actual request waits
     * for the relationship lookup's callback, which forwards every original argument to
     * doSendGift.
     */
    public void sendGift(String sendUserCode, String receiveUserCode, String giftCode, int giftNum, GiftBean bean) {
        if (CurrentUserManager.getInstance().getCurrentUser() == null) return;
        DataRequestUtils.getRelationShipUser(receiveUserCode, relationUserCode -> {
            doSendGift(sendUserCode, receiveUserCode, giftCode, giftNum, bean, relationUserCode);
        });
    }

    /**
     * Passes the gift arguments unchanged to postGiftRequest.
     */
    private void doSendGift(String sendUserCode, String receiveUserCode, String giftCode, int giftNum, GiftBean bean, String relationUserCode) {
        postGiftRequest(sendUserCode, receiveUserCode, giftCode, giftNum, bean);
    }

    /**
     * The JSON body holds sender, receiver, gift code and count, all as strings; a giftNum of 5
     * becomes "5". The gift message is sent only from the success callback, so a refused charge
     * sends nothing to the chat on this path.
     */
    public void postGiftRequest(String sendUserCode, String receiveUserCode, String giftCode, int giftNum, GiftBean bean) {
        String content = ParamsBuilder.buildJson(
                Pair.create("sendUserCode", sendUserCode),
                Pair.create("receiveUserCode", receiveUserCode),
                Pair.create("giftCode", giftCode),
                Pair.create("giftNum", "" + giftNum)
        );
        // The JSON text is wrapped as a UTF-8 JSON request body for the giveGift call.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).giveGift(body), new ApiCallback<Integer>() {
            @Override
            public void onSuccess(Integer balance) {
                // Event 30005 carries the returned Integer, named balance, and is posted before
                // the IM send, so it goes out whatever the IM result is.
                EventBus.post(new EventMessage(30005, balance));
                sendGiftMessage(bean);
            }
            @Override
            public void onFailure(ApiException e, String msg, String data) {
                // The toast shows the server's data field; msg and the exception are not shown.
                ToastUtils.show("" + data);
            }
        });
    }

    /**
     * Sends nothing when chatUser is null. The gift message is addressed to chatUser's user id,
     * and the negation of isMatch is passed as the send flag.
     */
    public void sendGiftMessage(GiftBean bean) {
        if (chatUser == null) return;
        ChatMessageGiftBean message = ChatMessageFactory.createGiftMessage(chatUser, bean);
        IMManager
                .getInstance()
                .getMessageManager()
                .sendJsonMessage(chatUser.getUserId(), message, !isMatch, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                    }

                    @Override
                    public void onSuccess(Message message) {
                        ((PrivateChatActivity)mView).onMessageReceived(message);
                        ChatMessageFactory.postReceivedMessage(message);
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        // IM failures go to handleSendError with the error code's numeric value
                        // and the message.
                        handleSendError(errorCode.getValue(), message);
                    }
                });
    }

    private void refreshChatView(String relationUserCode) {
        mView.openPersonalCenter();
    }

    /**
     * Looks up the relationship for the chat user code; its callback opens the personal center
     * through refreshChatView.
     */
    public void refreshOnRelation(String chatUserCode) {
        DataRequestUtils.getRelationShipUser(chatUserCode, relationUserCode -> {
            refreshChatView(relationUserCode);
        });
    }

    /**
     * Chooses the menu by message type. Type 1 starts with item 1, gets items 1 and 2 while
     * recent, and has copy and recall handlers. Type 3 gets item 2 and a recall handler. Other
     * types get nothing here before show.
     */
    public void showMessageMenu(Context context, View view, ChatBaseBean bean) {
        ContextMenuDialog menu = new ContextMenuDialog(context);
        switch (bean.getType()) {
            case 1:
                menu.setMenuItems(new int[]{1});
                // messages can only be recalled within three minutes of sending
                if (System.currentTimeMillis() - bean.sendTime < 180000L) {
                    // Example: sent 90000 ms ago gives 90000 < 180000, so items 1 and 2 are set.
                    // Sent 240000 ms ago, only item 1 remains.
                    menu.setMenuItems(1, 2);
                }
                menu.setCallback(new ContextMenuDialog.ContextMenuCallback() {
                    @Override
                    public void onCopy() {
                        // Copies the message content to the system clipboard as plain text
                        // labelled copyText, then shows a success toast.
                        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clipData = ClipData.newPlainText("copyText", bean.getContent());
                        cmb.setPrimaryClip(clipData);
                        ToastUtils.show("复制成功");
                    }
                    @Override
                    public void onRecall() {
                        // Checks the age again at the moment recall is chosen, since the menu may
                        // have stayed open. Past 180000 ms only a failure toast appears.
                        if (System.currentTimeMillis() - bean.sendTime > 180000L) {
                            ToastUtils.show("撤回失败");
                        } else {
                            // The recall sends a new timed text message built from the original
                            // content, receiver and send time, to that new message's target id
                            // with false as the flag.
                            ChatBaseBean message = ChatMessageFactory.createTimedTextMessage(bean.getContent(), bean.getReceiveUser(), bean.getSendTime());
                            IMManager
                                    .getInstance()
                                    .getMessageManager()
                                    .sendJsonForYamiMessage(message.getTargetId(), message, false, new IRongCallback.ISendMessageCallback() {
                                        @Override
                                        public void onAttached(Message message) {
                                        }
                                        @Override
                                        public void onSuccess(Message message) {
                                            ((PrivateChatActivity)mView).onMessageReceived(message);
                                            ChatMessageFactory.postReceivedMessage(message);
                                        }
                                        @Override
                                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                            // A failed text recall first passes the error code and
                                            // message to handleSendError, then shows the failure
                                            // toast.
                                            handleSendError(errorCode.getValue(), message);
                                            ToastUtils.show("撤回失败");
                                        }
                                    });
                        }
                    }
                    @Override
                    public void onDelete() {
                    }
                });
                break;
            case 3:
                // Voice messages offer item 2 only; their copy and delete handlers are empty.
                menu.setMenuItems(new int[]{2});
                menu.setCallback(new ContextMenuDialog.ContextMenuCallback() {
                    @Override
                    public void onRecall() {
                        if (System.currentTimeMillis() - bean.sendTime > 180000L) {
                            ToastUtils.show("撤回失败");
                        } else {
                            // The voice recall message carries the original content, the bean's
                            // extra value, the receiver and the original send time.
                            ChatBaseBean message = ChatMessageFactory.createTimedVoiceMessage(bean.getContent(), bean.getExtra(), bean.getReceiveUser(), bean.getSendTime());
                            IMManager
                                    .getInstance()
                                    .getMessageManager()
                                    .sendJsonForYamiMessage(message.getTargetId(), message, false, new IRongCallback.ISendMessageCallback() {
                                        @Override
                                        public void onAttached(Message message) {
                                        }
                                        @Override
                                        public void onSuccess(Message message) {
                                            ((PrivateChatActivity)mView).onMessageReceived(message);
                                            ChatMessageFactory.postReceivedMessage(message);
                                        }
                                        @Override
                                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                            // A failed voice recall only shows the failure toast;
                                            // the error code is not used.
                                            ToastUtils.show("撤回失败");
                                        }
                                    });
                        }
                    }
                    @Override
                    public void onDelete() {
                    }
                    @Override
                    public void onCopy() {
                    }
                });
                break;
        }
        // The menu is shown for the pressed view whatever the type, even when the switch set
        // nothing.
        menu.show(view);
    }
}
