/*
 * Sends this chat room's HTTP requests through HttpHelper.executeExtra, always tagged with
 * RoomHttpRequester.class, using LoginSession for the current user's ids. mCheckTime checks the
 * stay time and the login, then checkFollow fetches the attended user's home data and, if that
 * user is not yet followed, shows the exit dialog, whose cancel button calls follow.
 * addOrCancelCollect and leaveChatRoom each build a JSON body from a string map and post it to the
 * signed service.
 */
package com.quatatec.get.chatroom.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.live.model.CustomerHomeBean;
import com.quatatec.get.live.model.FocusBean;

import java.util.HashMap;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.Observable;
import app.chat.ApiManager;
import app.chat.DialogUtils;
import app.chat.FollowHelper;
import app.chat.ToastUtils;
import app.chat.LoginSession;

public class RoomHttpRequester {

    /**
     * enterTime must be in the same epoch milliseconds as System.currentTimeMillis(); the follow
     * check only runs for logged-in users who stayed at least 10 minutes.
     */
    public void mCheckTime(long enterTime, String mAttendedId, Activity mActivity) {
        //停留不足10分钟不提示关注
        long stayedSeconds = (System.currentTimeMillis() - enterTime) / 1000;
        if (stayedSeconds <= 0 && stayedSeconds / 60 >= 10) {
            return;
        }
        // Integer division truncates, so 599 seconds gives 9 and returns, while 600 seconds gives
        // 10 and goes on; a negative stay also gives a value under 10 and returns.
        if (stayedSeconds / 60 < 10) {
            return;
        }
        if (LoginSession.isLoggedIn()) {
            checkFollow(mAttendedId, mActivity);
        }
    }


    /**
     * Stops without any request when the user is logged out, has no customer id, or no attended id
     * is given.
     */
    private void checkFollow(String mAttendedId, Activity mActivity) {
        if (!LoginSession.isLoggedIn()) { //未登录
            return;
        }
        if (TextUtils.isEmpty(LoginSession.getCustomerIdOrCode())) {
            return;
        }
        if (TextUtils.isEmpty(mAttendedId)) {
            return;
        }
        String customerId = !TextUtils.isEmpty(LoginSession.getCustomerIdOrCode()) ? LoginSession.getCustomerIdOrCode() : "";
        String attendId = !TextUtils.isEmpty(mAttendedId) ? mAttendedId : "";
        // The attended id comes first and the current customer id second, followed by the fixed
        // argument 1.
        HttpHelper.executeExtra(RoomHttpRequester.class, ApiManager.getMainService().getCustomerHome(attendId, customerId, 1),
                new ApiCallback<CustomerHomeBean>() {
                    @Override
                    public void onFailure(ApiException e, String errCode, String errMsg) {
                        // On failure only the server's message is toasted and no dialog appears.
                        ToastUtils.show(errMsg);
                    }

                    @Override
                    public void onSuccess(CustomerHomeBean mHomeBean) {
                        if (mHomeBean.attentionStatus == 0) {//未关注
                            // The cancel button, not the OK button, sends the follow request; OK
                            // only closes the dialog.
                            DialogUtils.showExitRoomDialog(mActivity, new DialogUtils.DialogClickListener() {
                                @Override
                                public void clickOKBtn() {
                                }

                                @Override
                                public void cancelBtn() {
                                    follow(mAttendedId);
                                }
                            });

                        }
                    }


                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * Posts the follow with the fixed first argument "1", the current customer id and the attended
     * id; the user card is sent only when the response is non-null and needPush equals 1.
     */
    private void follow(final String mAttendedId) {
        HttpHelper.executeExtra(RoomHttpRequester.class, ApiManager.getMainService().followUser("1", LoginSession.getCustomerIdOrCode(), mAttendedId), new ApiCallback<FocusBean>() {
            @Override
            public void onSuccess(FocusBean focusBean) {
                if (focusBean != null && focusBean.getNeedPush() == 1) {
                    FollowHelper.sendUserCard(RoomHttpRequester.class, mAttendedId);
                }
            }

            @Override
            public void onFailure(ApiException e, String errCode, String errMsg) {
                ToastUtils.show(errMsg);
            }
        });
    }

    /**
     * The type string is passed through unchanged, and the caller's callback receives the result
     * or the failure directly.
     */
    public <T extends Object> void addOrCancelCollect(String roomId, String type, ApiCallback<T> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("roomId", roomId);
        map.put("customerId", LoginSession.getCustomerIdOrCode());
        map.put("type", type);
        RequestBody body = ApiManager.toStringJsonBody(map);
        HttpHelper.executeExtra(RoomHttpRequester.class, ApiManager.getSignedService().addCollect(body), callback);
    }





    /**
     * The body carries the login uid, the login customer id and the room id.
     */
    public void leaveChatRoom(String roomId,int type) {
        HashMap<String, String> map = new HashMap<>();

        map.put("loginUid", LoginSession.getUid());
        map.put("loginCustomerId", LoginSession.getCustomerIdOrCode());
        map.put("roomId", roomId);
        RequestBody body = ApiManager.toStringJsonBody(map);
        Observable<ResponseBody> call;
        // Only type 1 uses exitRoom; every other value uses quitRoom.
        if (type == 1) {
            call = ApiManager.getSignedService().exitRoom(body);
        } else {
            call = ApiManager.getSignedService().quitRoom(body);
        }
        // The callback ignores both success and failure, so leaving never reports anything to the
        // user.
        HttpHelper.executeExtra(RoomHttpRequester.class, call,
                new ApiCallback<Void>() {
                    @Override
                    public void onSuccess(Void mCheckRoomBean) {
                    }

                    @Override
                    public void onFailure(ApiException e, String errCode, String errMsg) {
                    }
                });
    }
}
