/*
 * Runs room manager and chat ban actions for the silent list fragment against the signed service,
 * each request built from a String map via ApiManager.toStringJsonBody. getRoomManagerList and
 * getBanList both fill the view through getRoomManagerListSuccess. setRoomManager and banChat post
 * a change and report it to the view; banChat then sends a shut-up notice into the chat room over
 * ChatRoomImClient to announce the mute state change. In these two write calls, error code "0" is
 * handled as success.
 */
package com.quatatec.get.chatroom.presenter;

import com.common.im.util.GsonUtil;
import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.chatroom.contact.ChatRoomManagerContract;
import com.quatatec.get.chatroom.fragment.ChatRoomSilentLisFragment;
import com.quatatec.get.live.liveim.messagebean.MessageShutupBean;
import com.quatatec.get.live.liveim.messagebean.MessageTextBean;
import com.quatatec.get.live.model.UserCardInfoBean;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import app.chat.ToastUtils;
import app.chat.ChatRoomImClient;
import app.chat.UserSession;
import app.chat.ApiManager;

public class ChatRoomSilentListPresenter extends BasePresenter<ChatRoomSilentLisFragment> implements ChatRoomManagerContract.Presenter {

    @Override
    public void getRoomManagerList(String roomId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("roomId", roomId);
        RequestBody body = ApiManager.toStringJsonBody(params);
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().getRoomManagerList(body), new ApiCallback<List<UserCardInfoBean>>() {
            @Override
            public void onSuccess(List<UserCardInfoBean> result) {
                // The manager list goes to the view as received.
                mView.getRoomManagerListSuccess(result);
            }

            @Override
            public void onFailure(ApiException e, String errorCode, String msg) {
            }
        });
    }

    @Override
    public void setRoomManager(String viewUid, String viewCustomerId, String loginUid, String loginCustomerId, String roomId, String state) {
        HashMap<String, String> params = new HashMap<>();
        params.put("viewUid", viewUid);
        params.put("viewCustomerId", viewCustomerId);
        params.put("loginUid", loginUid);
        params.put("loginCustomerId", loginCustomerId);
        params.put("roomId", roomId);
        params.put("state", state);
        // roomType is fixed to "2" here, in getBanList and in banChat, but getRoomManagerList does
        // not send it.
        params.put("roomType", "2");
        RequestBody body = ApiManager.toStringJsonBody(params);
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().setRoomManager(body), new ApiCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The String result is not read; the view only learns that the change went
                // through.
                mView.onSetRoomManagerResult();
            }

            @Override
            public void onFailure(ApiException e, String errorCode, String msg) {
                if ("0".equals(errorCode)) {
                    // Code "0" goes through onSuccess with an empty string, which the handler
                    // ignores.
                    onSuccess("");
                } else {
                    ToastUtils.show(msg);
                }
            }
        });
    }

    @Override
    public void getBanList(String roomId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("roomId", roomId);
        params.put("roomType", "2");
        RequestBody body = ApiManager.toStringJsonBody(params);
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().getBanList(body), new ApiCallback<List<UserCardInfoBean>>() {
            @Override
            public void onSuccess(List<UserCardInfoBean> result) {
                // Ban list results go to the same view method as the manager list, so the fragment
                // fills one list from either call.
                mView.getRoomManagerListSuccess(result);
            }

            @Override
            public void onFailure(ApiException e, String errorCode, String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    @Override
    public void banChat(String viewUid, String viewCustomerId, String loginUid, String loginCustomerId, String roomId, String state, String minute, String loginManageLevel) {
        HashMap<String, String> params = new HashMap<>();
        params.put("viewUid", viewUid);
        params.put("viewCustomerId", viewCustomerId);
        params.put("loginUid", loginUid);
        params.put("loginCustomerId", loginCustomerId);
        params.put("roomId", roomId);
        params.put("state", state);
        // minute and loginManageLevel are forwarded as Strings with no checks here; state also
        // decides the notice type below.
        params.put("minute", minute);
        params.put("loginManageLevel", loginManageLevel);
        params.put("roomType", "2");
        RequestBody body = ApiManager.toStringJsonBody(params);
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().banChat(body), new ApiCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The view is told first, then the notice is built and sent, so a notice goes out
                // only after the server accepted the ban change or answered with code "0".
                mView.onBanSuccess();
                MessageShutupBean messageShutupBean = new MessageShutupBean();
                // The notice names the affected customer and marks the conversation as the IM
                // library's chat room type.
                messageShutupBean.customerId = viewCustomerId;
                messageShutupBean.categoryId = Conversation.ConversationType.CHATROOM.getValue();
                // targetId comes from UserSession.roomId at callback time, not from the roomId
                // argument, so the notice goes to the session's current room.
                messageShutupBean.targetId = UserSession.roomId;
                // state "0" maps to type 112 and any other value to 111; state must not be null,
                // or this line throws a NullPointerException.
                messageShutupBean.type = state.equals("0") ? 112 : 111;
                //通知聊天室禁言状态变化
                MessageTextBean messageTextBean = MessageTextBean.obtain(GsonUtil.toJson(messageShutupBean));
                // The notice travels as JSON text from GsonUtil inside a MessageTextBean, cast to
                // the IM library's MessageContent for sending.
                ChatRoomImClient.sendMessage((MessageContent) messageTextBean);
            }

            @Override
            public void onFailure(ApiException e, String errorCode, String msg) {
                if ("0".equals(errorCode)) {
                    // Passing through onSuccess means the shut-up notice is also sent for code
                    // "0".
                    onSuccess("");
                } else {
                    ToastUtils.show(msg);
                }
            }
        });
    }
}
