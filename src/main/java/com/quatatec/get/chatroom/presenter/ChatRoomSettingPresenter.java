/*
 * Reads and writes a chat room's settings and cover image for the settings activity.
 * getChatRoomSettingInfo loads the current settings and saveChatRoomSetting posts edited values
 * together with the logged-in uid and customer id from LoginSession. uploadFile sends a local
 * image through ImageUploader and reports the first hosted URL through uploadFileSuccess, while
 * uploadChatRoomCover records a given URL as the room cover. All request bodies are String maps
 * built with ApiManager.toStringJsonBody. Failures show the server's message as a toast, except
 * that error code "0" counts as success in the two write calls.
 */
package com.quatatec.get.chatroom.presenter;

import app.chat.Logger;
import android.text.TextUtils;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.base.BaseResponse;
import com.quatatec.get.chatroom.activity.ChatRoomSettingActivity;
import com.quatatec.get.chatroom.contact.ChatRoomSettingContract;
import com.quatatec.get.chatroom.model.ChatRoomSettingBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import app.chat.ToastUtils;
import app.chat.ImageUploader;
import app.chat.LoginSession;
import app.chat.ApiManager;

/**
 * Description:  房间设置
 */
public class ChatRoomSettingPresenter extends BasePresenter<ChatRoomSettingActivity> implements ChatRoomSettingContract.Presenter {

    @Override
    public void getChatRoomSettingInfo(String roomId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("roomId", roomId);
        RequestBody body = ApiManager.toStringJsonBody(params);

        HttpHelper.executeExtra(mView, ApiManager.getSignedService().getChatRoomSettingInfo(body), new ApiCallback<ChatRoomSettingBean>() {
            @Override
            public void onSuccess(ChatRoomSettingBean result) {
                // The settings bean goes to the view as received.
                mView.getChatRoomSettingInfoSuccess(result);
            }

            @Override
            public void onFailure(ApiException e, String errorCode, String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    @Override
    public void saveChatRoomSetting(String roomNo, String roomTitle, String lockState, String password,
                                    String recommendState, String guestMicState, String chatState,
                                    String announcementTitle, String announcementContent, int linkMicMode) {
        HashMap<String, String> params = new HashMap<>();
        params.put("loginUid", LoginSession.getUid());
        params.put("loginCustomerId", LoginSession.getCustomerIdOrCode());
        params.put("roomId", roomNo);
        params.put("roomTitle", roomTitle);
        params.put("lockState", lockState);
        // The password is sent only when lockState is "1"; for any other state, e.g. "0" with
        // password "abc", an empty string is sent instead.
        params.put("password", TextUtils.equals("1", lockState) ? password : "");
        params.put("recommendState", recommendState);
        // The guest mic argument is sent under the key "micMode", and the two announcement
        // arguments under "roomNoticeTitle" and "roomNotice".
        params.put("micMode", guestMicState);
        params.put("chatState", chatState);
        params.put("roomNoticeTitle", announcementTitle);
        params.put("roomNotice", announcementContent);
        // linkMicMode becomes a String because the map holds only String values; it is not passed
        // back to the view on success.
        params.put("linkMicMode", String.valueOf(linkMicMode));
        RequestBody body = ApiManager.toStringJsonBody(params);
        // 日志中不输出房间密码
        HashMap<String, String> logParams = new HashMap<>(params);
        logParams.remove("password");
        Logger.log(logParams.toString());
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().saveChatRoomSetting(body), new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                // The view gets the caller's arguments, not server data, and receives the original
                // password even when an empty one was sent because the room was unlocked.
                mView.saveChatRoomSettingSuccess(roomNo, roomTitle, lockState, password, recommendState, guestMicState, chatState, announcementTitle, announcementContent);
            }

            @Override
            public void onFailure(ApiException e, String errorCode, String msg) {
                if ("0".equals(errorCode)) {
                    // Error code "0" reuses onSuccess with a null result, which onSuccess never
                    // reads.
                    onSuccess(null);
                } else {
                    ToastUtils.show(msg);
                }
            }
        });
    }

    @Override
    public void uploadFile(String path, String roomId) {
        ImageUploader uploader = ImageUploader.create();
        uploader.setCallback(new ImageUploader.UploadCallback() {
            @Override
            public void onUploadSuccess(List<String> filePaths) {

                // Only the first uploaded URL is used; a null or empty list produces no callback
                // and no toast.
                if (filePaths != null && filePaths.size() > 0) {
                    // The local path is passed back alongside the hosted URL.
                    mView.uploadFileSuccess(path, filePaths.get(0));
                }
            }

            @Override
            public void onUploadFaile() {
                // Upload failures show a fixed message rather than a server one.
                ToastUtils.show("图片上传失败");
            }
        });
        List<String> list = new ArrayList<>();
        list.add(path);
        // The single path is wrapped in a one-item list and uploaded together with the room id.
        uploader.upload(list, roomId);
    }

    @Override
    public void uploadChatRoomCover(String roomNo, String imageUrl) {
        HashMap<String, String> params = new HashMap<>();
        params.put("loginUid", LoginSession.getUid());
        params.put("loginCustomerId", LoginSession.getCustomerIdOrCode());
        params.put("roomId", roomNo);
        params.put("imgUrl", imageUrl);
        RequestBody body = ApiManager.toStringJsonBody(params);
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().uploadChatRoomCover(body), new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                mView.uploadChatRoomCoverSuccess(imageUrl);
            }

            @Override
            public void onFailure(ApiException e, String errorCode, String msg) {
                // As in saveChatRoomSetting, code "0" is treated as success, and the view receives
                // the URL that was sent.
                if ("0".equals(errorCode)) {
                    mView.uploadChatRoomCoverSuccess(imageUrl);
                } else {
                    ToastUtils.show(msg);
                }
            }
        });
    }
}
