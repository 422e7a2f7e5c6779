/*
 * Sends chat-room moderation requests (listing room managers, granting or revoking manager status,
 * listing muted users, and muting or unmuting a user) and reports each outcome to the attached
 * ChatRoomListManageFragment. Each method packs its arguments into a string map and turns it into
 * a JSON body through ApiManager. It then runs that body on the signed service via HttpHelper,
 * bound to mView. Both write calls treat a failure callback carrying code "0" as success. A
 * successful mute change is also sent to the chat room as an IM message.
 */
package com.quatatec.get.chatroom.presenter;

import com.common.im.util.GsonUtil;
import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.chatroom.contact.ChatRoomManagerContract;
import com.quatatec.get.chatroom.fragment.ChatRoomListManageFragment;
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

public class ChatRoommManagePresenter extends BasePresenter<ChatRoomListManageFragment> implements ChatRoomManagerContract.Presenter {

    /**
     * 房管列表
     */
    @Override
    public void getRoomManagerList(String roomId) {
        HashMap<String, String> params = new HashMap<>();
        // Only the room id is sent, and unlike the other three calls no roomType is added.
        params.put("roomId", roomId);
        RequestBody body = ApiManager.toStringJsonBody(params);
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().getRoomManagerList(body), new ApiCallback<List<UserCardInfoBean>>() {
            @Override
            public void onSuccess(List<UserCardInfoBean> result) {
                // Failures are dropped, so the fragment gets neither a callback nor a toast.
                mView.getRoomManagerListSuccess(result);
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {

            }
        });
    }

    /**
     * 设置房管,取消房管
     */
    @Override
    public void setRoomManager(String viewUid, String viewCustomerId, String loginUid, String loginCustomerId, String roomId, String hint) {
        HashMap<String, String> params = new HashMap<>();
        params.put("viewUid", viewUid);
        params.put("viewCustomerId", viewCustomerId);
        params.put("loginUid", loginUid);
        params.put("loginCustomerId", loginCustomerId);
        params.put("roomId", roomId);
        // The caller's hint goes to the server as the state field, which selects between setting
        // and removing manager status; roomType is fixed at "2", as in getBanList and banChat.
        params.put("state", hint);
        params.put("roomType", "2");

        RequestBody body = ApiManager.toStringJsonBody(params);
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().setRoomManager(body), new ApiCallback<String>() {
            @Override
            public void onSuccess(String result) {
                mView.onSetRoomManagerResult();
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {
                // A failure result with code "0" is handled like success, so the view gets the
                // same result callback; any other code only shows the server message.
                if ("0".equals(code)) {
                    mView.onSetRoomManagerResult();
                } else {
                    ToastUtils.show(message);
                }
            }
        });

    }


    /**
     * 禁言列表
     */
    @Override
    public void getBanList(String roomId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("roomId", roomId);
        params.put("roomType", "2");
        RequestBody body = ApiManager.toStringJsonBody(params);
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().getBanList(body), new ApiCallback<List<UserCardInfoBean>>() {
            @Override
            public void onSuccess(List<UserCardInfoBean> result) {
                // The mute list is delivered through the same view callback as the manager list,
                // so the fragment renders both with one method.
                mView.getRoomManagerListSuccess(result);
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {

            }
        });
    }


    /**
     * 禁言
     */
    @Override
    public void banChat(String viewUid, String viewCustomerId, String loginUid, String loginCustomerId, String roomId, String state, String minute, String loginManageLevel) {
        HashMap<String, String> params = new HashMap<>();
        params.put("viewUid", viewUid);
        params.put("viewCustomerId", viewCustomerId);
        params.put("loginUid", loginUid);
        params.put("loginCustomerId", loginCustomerId);
        params.put("roomId", roomId);
        params.put("state", state);
        params.put("minute", minute);
        params.put("loginManageLevel", loginManageLevel);
        params.put("roomType", "2");
        RequestBody body = ApiManager.toStringJsonBody(params);
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().banChat(body), new ApiCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The view is told before the IM message is sent, so its update does not wait on
                // the broadcast.
                mView.onBanSuccess();
                MessageShutupBean message = new MessageShutupBean();
                message.customerId = viewCustomerId;
                message.categoryId = Conversation.ConversationType.CHATROOM.getValue();
                // The target comes from UserSession.roomId, not from the roomId argument, so the
                // message goes to the room held in the session.
                message.targetId = UserSession.roomId;
                // A state of "0" maps to message type 112 and any other state maps to 111; state
                // must be non-null or equals throws here.
                message.type = state.equals("0") ? 112 : 111;
                ChatRoomImClient.sendMessage((MessageContent) MessageTextBean.obtain(GsonUtil.toJson(message)));
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {
                if ("0".equals(code)) {
                    // Reuses the success path with an empty result, which also sends the mute
                    // message to the room.
                    onSuccess("");
                } else {
                    ToastUtils.show(message);
                }
            }
        });
    }
}
