/*
 * Sends the user's chosen chat bubble style and color for a room to the signed service. On success
 * it reports the chosen color, bubble id and style back to the view.
 */
package com.quatatec.get.live.presenter;

import android.text.TextUtils;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.live.contract.BubbleContract;

import java.util.HashMap;

import okhttp3.RequestBody;

import app.chat.ApiManager;

/**
 * 更换气泡的P层
 */
public class BubblePresenter extends BasePresenter<BubbleContract.View> implements BubbleContract.BubblePresenterContract {

    /**
     * Registers the view through attachView, so the request helper and the callback below can
     * reach it as mView.
     */
    public BubblePresenter(BubbleContract.View view) {
        attachView(view);
    }

    /**
     * 提交气泡样式和颜色设置
     */
    @Override
    public void sendBubble(String customerId, String roomId, int bubbleModel, int bubbleColor, long bubbleId) {

        // A null or empty customerId returns before any request is made, so the view gets no
        // callback.
        if (TextUtils.isEmpty(customerId)) {
            return;
        }
        final HashMap<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        params.put("roomId", roomId);
        // The map holds only strings, so the ints are turned into text. For example, bubbleColor 3
        // is sent as "3".
        params.put("bubbleModel", bubbleModel + "");
        params.put("bubbleColor", bubbleColor + "");
        RequestBody body = ApiManager.toStringJsonBody(params);

        HttpHelper.executeExtra(mView,
                ApiManager.getSignedService().updateBubble(body), new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        // The response is cast to String and passed on, but showBubble reports the
                        // values captured from the method arguments, not the response.
                        showBubble((String) data);
                    }

                    @Override
                    public void onFailure(ApiException e, String errCode, String errMsg) {
                    }

                    public void showBubble(String userBubble) {
                        //更新UI
                        mView.onBubbleColorUpdated(bubbleColor, bubbleId, bubbleModel);
                    }

                });
    }
}
