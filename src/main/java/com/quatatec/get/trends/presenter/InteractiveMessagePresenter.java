/*
 * Pages through the current user's interaction messages and deletes single ones for
 * InteractiveMessageActivity. loadMessages sends the message-type filter with a page number and
 * hands the bean's list to the view, calling onLoadFailed on any failure. deleteMessage sends one
 * id and asks the view to show its empty state when the server answers true or fails with
 * exception code "0". The user code comes from InfoUtils and is sent as toUserCode in both
 * requests.
 */
package com.quatatec.get.trends.presenter;

import android.util.Pair;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.trends.activity.InteractiveMessageActivity;
import com.quatatec.get.trends.bean.InteractiveMessageBean;
import com.quatatec.get.utils.InfoUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.ParamsBuilder;

public class InteractiveMessagePresenter extends BasePresenter<InteractiveMessageActivity> {



    /**
     * msgTypeString is forwarded untouched as the filter, with pageSize fixed at "20" and pageNo
     * sent as text, so page 1 goes out as "1".
     */
    public void loadMessages(String msgTypeString, int pageNo) {
        String param = ParamsBuilder.toJson(
                Pair.create("toUserCode", InfoUtils.getUserCode()),
                Pair.create("pageNo", "" + pageNo),
                Pair.create("pageSize", "20"),
                Pair.create("msgTypeString", msgTypeString)
        );
        RequestBody bodyRequest = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), param);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).msgList(bodyRequest),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        showMessages((InteractiveMessageBean) data);
                    }

                    @Override
                    public void onFailure(ApiException e, String code, String msg) {
                        mView.onLoadFailed();
                    }

                    public void showMessages(InteractiveMessageBean result) {
                        // Only the list inside the bean reaches the view; any other fields of
                        // InteractiveMessageBean are not passed on.
                        mView.showMessages(result.getList());
                    }
                });
    }

    /**
     * The id is sent together with toUserCode so the request names both the message and the user
     * it belongs to.
     */
    public void deleteMessage(String id) {
        String param = ParamsBuilder.toJson(
                Pair.create("toUserCode", InfoUtils.getUserCode()),
                Pair.create("id", id)
        );
        RequestBody bodyRequest = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), param);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).deletcActiveMsg(bodyRequest),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        onDeleted((Boolean) data);
                    }

                    @Override
                    public void onFailure(ApiException e, String code, String msg) {
                        // A failure with exception code "0" is handled like a confirmed delete and
                        // shows the empty state.
                        if ("0".equals(e.getCode())) {
                            mView.showEmptyState();
                        }
                    }

                    public void onDeleted(Boolean result) {
                        // Only a true payload shows the empty state; false leaves the view as it
                        // is.
                        if (result) {
                            mView.showEmptyState();
                        }
                    }
                });
    }


}
