/*
 * Pages through the user's egg game rewards. qryMyBonus posts the customer id with a page index
 * and size and passes the returned list to the view, showing a toast if the request fails.
 */
package com.quatatec.get.chatroom.presenter;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.chatroom.contact.EggGameRewardsContract;
import com.quatatec.get.chatroom.model.QryMyBonusBean;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import app.chat.ToastUtils;
import app.chat.ApiManager;

public class EggGameRewardsPresenter extends BasePresenter<EggGameRewardsContract.View> implements EggGameRewardsContract.Presenter{
    public EggGameRewardsPresenter(EggGameRewardsContract.View view){}

    @Override
    public void qryMyBonus(String customerId, int pageNo, int pageSize) {
        HashMap<String, String> map = new HashMap<>();
        map.put("customerId", customerId);
        // The page number goes out under the key pageIndex, e.g. pageNo 2 with pageSize 20 sends
        // "pageIndex":"2" and "pageSize":"20".
        map.put("pageIndex", pageNo + "");
        map.put("pageSize", pageSize + "");
        RequestBody body = ApiManager.toStringJsonBody(map);
        HttpHelper.executeExtra(mView, ApiManager.getActivityService().qryMyBonus(body), new ApiCallback<List<QryMyBonusBean>>() {
            @Override
            public void onSuccess(List<QryMyBonusBean> result) {
                // Only the requested page is passed on; the presenter keeps no earlier pages.
                mView.qryMyBonusSuccess(result);
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {
                // The view gets no failure callback, only the toast.
                ToastUtils.show(message);
            }
        });
    }
}
