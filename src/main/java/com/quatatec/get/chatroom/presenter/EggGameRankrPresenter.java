/*
 * Loads the egg game's ranking board and its rolling message list for one customer from the
 * activity service and passes each result to the view. Both methods send only the customer id. On
 * failure they show the server message as a toast, with no view callback.
 */
package com.quatatec.get.chatroom.presenter;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.chatroom.contact.EggGameRankContract;
import com.quatatec.get.chatroom.model.QryBoardBean;
import com.quatatec.get.chatroom.model.QryRollMsgBean;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import app.chat.ToastUtils;
import app.chat.ApiManager;

public class EggGameRankrPresenter extends BasePresenter<EggGameRankContract.View> implements EggGameRankContract.Presenter {
    public EggGameRankrPresenter(EggGameRankContract.View view) {
    }


    @Override
    public void qryBoard(String customerId) {
        HashMap<String, String> map = new HashMap<>();
        // qryRollMsg below builds the same single-field body.
        map.put("customerId", customerId);
        RequestBody body = ApiManager.toStringJsonBody(map);
        HttpHelper.executeExtra(mView, ApiManager.getActivityService().qryBoard(body), new ApiCallback<QryBoardBean>() {
            @Override
            public void onSuccess(QryBoardBean result) {
                // The whole board bean goes to the view unchanged.
                mView.qryBoardSuccess(result);
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {
                ToastUtils.show(message);
            }
        });
    }

    @Override
    public void qryRollMsg(String customerId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("customerId", customerId);
        RequestBody body = ApiManager.toStringJsonBody(map);
        HttpHelper.executeExtra(mView, ApiManager.getActivityService().qryRollMsg(body), new ApiCallback<List<QryRollMsgBean>>() {
            @Override
            public void onSuccess(List<QryRollMsgBean> result) {
                // The list reaches the view as returned; qryBoard and qryRollMsg are independent
                // requests, so the view may receive their results in either order.
                mView.qryRollMsgSuccess(result);
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {
                ToastUtils.show(message);
            }
        });
    }
}
