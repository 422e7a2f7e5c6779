/*
 * Sends task requests on behalf of the task tab fragment and passes each outcome back to it
 * through its view methods. getTaskList, getTaskBonus, isShowTaskNew and redPoint share one
 * pattern. The arguments go into a String map, ApiManager.toStringJsonBody makes the JSON body,
 * HttpHelper runs the task API call, and the callback picks the view method. No fields are held,
 * so each call stands alone and needs no set-up order.
 */
package com.quatatec.get.chatroom.presenter;

import android.util.Log;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.chatroom.contact.UserTaskTabContract;
import com.quatatec.get.chatroom.fragment.UserTaskTabFragment;
import com.quatatec.get.chatroom.model.UserTaskNewPointBean;
import com.quatatec.get.chatroom.model.UserTaskNewShowBean;
import com.quatatec.get.live.model.UserTaskBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import app.chat.ToastUtils;
import app.chat.ApiManager;

public class UserTaskTabPresenter extends BasePresenter<UserTaskTabFragment> implements UserTaskTabContract.Presenter {

    @Override
    public void getTaskList(String customerId, int type, int entranceType) {
        // Every value must be a string; int arguments pass through String.valueOf, so an
        // entranceType of 2 goes out as "2".
        Map<String, String> map = new HashMap<>();
        map.put("customerId", customerId);
        map.put("type", String.valueOf(type));
        map.put("entranceType", String.valueOf(entranceType));
        RequestBody body = ApiManager.toStringJsonBody(map);
        Log.i("test", "body=" + body);
        HttpHelper.executeExtra(mView, ApiManager.getTaskApi().getTaskList(body), new ApiCallback<List<UserTaskBean>>() {
            @Override
            public void onSuccess(List<UserTaskBean> data) {
                mView.updateTaskList(data);
            }

            @Override
            public void onFailure(ApiException ex, String errorType, String errorMessage) {
                // A failed list load only shows the error message, and updateTaskList is not
                // called.
                ToastUtils.show(errorMessage);
            }
        });
    }

    @Override
    public void getTaskBonus(String customerId, final String taskId, int type, int entranceType) {
        Map<String, String> map = new HashMap<>();
        map.put("customerId", customerId);
        map.put("taskId", taskId);
        map.put("type", String.valueOf(type));
        map.put("entranceType", String.valueOf(entranceType));
        RequestBody body = ApiManager.toStringJsonBody(map);
        // Because taskId is final, the failure branch can hand it to onTaskBonusFaile, which tells
        // the view which task's bonus request failed. The error message is then shown as a toast.
        HttpHelper.executeExtra(mView, ApiManager.getTaskApi().getTaskBonus(body), new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                mView.onTaskBonusSuccess(data);
            }

            @Override
            public void onFailure(ApiException ex, String errorType, String errorMessage) {
                mView.onTaskBonusFaile(taskId);
                ToastUtils.show(errorMessage);
            }
        });
    }

    @Override
    public void isShowTaskNew(String customerId, int entranceType) {
        Map<String, String> map = new HashMap<>();
        map.put("customerId", customerId);
        map.put("entranceType", String.valueOf(entranceType));
        RequestBody body = ApiManager.toStringJsonBody(map);
        HttpHelper.executeExtra(mView, ApiManager.getTaskApi().isShowTaskNew(body), new ApiCallback<UserTaskNewShowBean>() {
            @Override
            public void onSuccess(UserTaskNewShowBean data) {
                // Success forwards the reply's status field as is.
                mView.onShowTaskNew(data.status);
            }

            @Override
            public void onFailure(ApiException ex, String errorType, String errorMessage) {
                // Failure falls back to status 0 rather than making an error call, so the view
                // handles it like a reply carrying 0.
                mView.onShowTaskNew(0);
            }
        });
    }

    @Override
    public void redPoint(String customerId, int entranceType) {
        Map<String, String> map = new HashMap<>();
        map.put("customerId", customerId);
        map.put("entranceType", String.valueOf(entranceType));
        RequestBody body = ApiManager.toStringJsonBody(map);
        HttpHelper.executeExtra(mView, ApiManager.getTaskApi().getRedPoint(body), new ApiCallback<UserTaskNewPointBean>() {
            @Override
            public void onFailure(ApiException ex, String errorType, String errorMessage) {
            }

            @Override
            public void onSuccess(UserTaskNewPointBean data) {
                // The view receives only the status of the red-point reply.
                mView.onShowRedPoint(data.status);
            }
        });
    }

    @Override
    public void shareCount(String customerId, String roomId, int entranceType) {
    }
}
