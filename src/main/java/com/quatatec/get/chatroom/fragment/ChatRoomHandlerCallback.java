/*
 * Dispatches Handler messages for the chat room fragment, turning each message code into a
 * presenter call, an event-bus post or closing the hosting activity. Each branch reads shared
 * state from the fragment (presenter, room id, room bean, user number, activity), and most
 * branches also pass the logged-in user's uid and customer id from LoginSession. A payload arrives
 * either as a UserCardInfoBean in obj or as user and customer id strings in the data Bundle. Every
 * path returns false, so the Handler still goes on to run its own handleMessage afterwards.
 */
package com.quatatec.get.chatroom.fragment;

import app.chat.PermissionChecker;
import io.reactivex.functions.Consumer;
import app.chat.Logger;
import app.chat.EventBus;
import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.quatatec.get.live.model.UserCardEvent;
import com.quatatec.get.live.model.UserCardInfoBean;

import app.chat.LoginSession;

class ChatRoomHandlerCallback implements Handler.Callback {
    /**
     * Fields such as mPresenter and mCRBean are dereferenced without null checks, so they must be
     * set before any message is dispatched here.
     */
    final ChatRoomFragment chatRoomFragment;

    ChatRoomHandlerCallback(final ChatRoomFragment chatRoomFragment) {
        super();
        this.chatRoomFragment = chatRoomFragment;
    }

    @Override
    public boolean handleMessage(Message message) {
        if(message != null) {
            switch(message.what) {
                case 1: {
                    // Only a UserCardInfoBean payload is acted on; a null or other obj is silently
                    // ignored. The bean's customerId is turned into a String for the presenter.
                    if((message.obj == null) || !(message.obj instanceof UserCardInfoBean)) {
                    } else {
                        UserCardInfoBean managerBean = (UserCardInfoBean) message.obj;
                        this.chatRoomFragment.mPresenter.setRoomManager(managerBean.uid, String.valueOf(managerBean.customerId), LoginSession.getUid(), LoginSession.getCustomerIdOrCode(), this.chatRoomFragment.mRoomId, "0");
                    }
                    return false;
                }
                case 2: {
                    if((message.obj == null) || !(message.obj instanceof UserCardInfoBean)) {
                    } else {
                        UserCardInfoBean banBean = (UserCardInfoBean) message.obj;
                        this.chatRoomFragment.mPresenter.banChat(banBean.uid, String.valueOf(banBean.customerId), LoginSession.getUid(), LoginSession.getCustomerIdOrCode(), this.chatRoomFragment.mRoomId, "0", "", "5");
                    }
                    return false;
                }
                case 1001: {
                    // Without a bean, the user card is fetched by ids taken from the Bundle, and
                    // both must be non-empty. This path uses mCRBean.roomId rather than mRoomId.
                    if((message.obj == null) || !(message.obj instanceof UserCardInfoBean)) {
                        Bundle data = message.getData();
                        if(data == null) {
                        } else {
                            String userId = data.getString("extra_user_id");
                            String customerId = data.getString("extra_customer_id");
                            if((TextUtils.isEmpty(userId)) || (TextUtils.isEmpty(customerId))) {
                            } else {
                                this.chatRoomFragment.mPresenter.getUserCard(userId, customerId, LoginSession.getUid(), LoginSession.getCustomerIdOrCode(), this.chatRoomFragment.mCRBean.roomId, this.chatRoomFragment.mCRBean.loginManageLevel);
                            }
                        }
                    } else {
                        // With a bean, no request is made: its ids, the room id and the manage
                        // level are packed into a Bundle and posted as a UserCardEvent under event
                        // code 458784.
                        UserCardInfoBean cardBean = (UserCardInfoBean) message.obj;
                        Bundle bundle = new Bundle();
                        bundle.putString("view_user_uid", cardBean.uid);
                        bundle.putString("view_customer_id", String.valueOf(cardBean.customerId));
                        bundle.putString("room_id", this.chatRoomFragment.mRoomId);
                        bundle.putInt("login_manage_level", this.chatRoomFragment.mCRBean.loginManageLevel);
                        UserCardEvent event = new UserCardEvent();
                        event.setDatas(bundle);
                        EventBus.post(458784, event);
                    }
                    return false;
                }
                case 1003: {
                    return false;
                }
                case 2001: {
                    // arg2 == 1 needs RECORD_AUDIO first. Any other value is passed straight
                    // through as the third argument, e.g. arg2 = 2 calls
                    // getChatMicUserOperate(roomId, userNumber, 2, 1) with no permission check.
                    if(message.arg2 != 1) {
                    } else {
                        String[] permissions = new String[1];
                        permissions[0] = Manifest.permission.RECORD_AUDIO;
                        // The presenter call runs inside the subscription, only after the
                        // permission result arrives; a denial instead posts a text message under
                        // code 28679.
                        new PermissionChecker(this.chatRoomFragment.mActivity).request(permissions).subscribe((Consumer<Boolean>) granted -> {
                            if(granted) {
                                this.chatRoomFragment.mPresenter.getChatMicUserOperate(this.chatRoomFragment.mRoomId, this.chatRoomFragment.mUserNumber, 1, 1);
                                return;
                            }
                            EventBus.post(28679, "Yami需要获您的录音权限");
                        });
                        // Returns at once, before the permission result, so the direct call below
                        // is skipped for arg2 == 1.
                        return false;
                    }
                    this.chatRoomFragment.mPresenter.getChatMicUserOperate(this.chatRoomFragment.mRoomId, this.chatRoomFragment.mUserNumber, message.arg2, 1);
                    return false;
                }
                case 2002: {
                    // Both ids from the Bundle must be non-empty, otherwise nothing is sent.
                    Bundle data = message.getData();
                    if(data == null) {
                    } else {
                        String userId = data.getString("extra_user_id");
                        String customerId = data.getString("extra_customer_id");
                        if((TextUtils.isEmpty(userId)) || (TextUtils.isEmpty(customerId))) {
                        } else {
                            this.chatRoomFragment.mPresenter.getChatMicHostOperate(this.chatRoomFragment.mRoomId, 0, userId, customerId, 7);
                        }
                    }
                    return false;
                }
                case 2003: {
                    Bundle data = message.getData();
                    if(data == null) {
                    } else {
                        // Only the customer id is required here; the user id key is not read.
                        String customerId = data.getString("extra_customer_id");
                        if(TextUtils.isEmpty(customerId)) {
                        } else {
                            this.chatRoomFragment.mPresenter.queueRemoveMic(this.chatRoomFragment.mRoomId, customerId, LoginSession.getCustomerIdOrCode());
                        }
                    }
                    return false;
                }
                case 2004: {
                    // Needs no payload; the logged-in user's ids identify who clears the mic list.
                    this.chatRoomFragment.mPresenter.clearChatMic(this.chatRoomFragment.mRoomId, LoginSession.getUid(), LoginSession.getCustomerIdOrCode());
                    return false;
                }
                case 9999: {
                    Logger.log("9999: exit", new Object[0]);
                    // getActivity() is null once the fragment is detached, so the guard avoids a
                    // NullPointerException on finish().
                    if(this.chatRoomFragment.getActivity() == null) {
                    } else {
                        this.chatRoomFragment.getActivity().finish();
                    }
                    return false;
                }
            }
        }

        // Reached for a null message or any code with no case, which is ignored.
        return false;
    }
}
