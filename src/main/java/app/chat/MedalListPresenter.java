/*
 * Asks the signed service for the medal list and passes the resulting MedalListBean to the
 * MedalListCallback given at construction. The body always carries customerId from
 * LoginSession.getCustomerIdOrCode. It adds the current anchor's anchorCustomerId only when
 * isShowUserEquip is true. Failures are ignored, and release does no work.
 */
package app.chat;

import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.live.model.MedalListBean;

import java.util.HashMap;

import okhttp3.RequestBody;

public class MedalListPresenter {

    // 回调接口
    private MedalListCallback callback;

    public MedalListPresenter(MedalListCallback callback) {
        this.callback = callback;
    }

    /**
     * 获取勋章列表
     */
    public void fetchMedalList(boolean isShowUserEquip) {
        HashMap<String, String> objectObjectHashMap = new HashMap<>();
        if (isShowUserEquip){
            // With the flag set, the current anchor is read without a null check, so an anchor
            // must be present.
            objectObjectHashMap.put("anchorCustomerId", UserSession.getCurrentAnchor().getCustomerId());
        }
        objectObjectHashMap.put("customerId", LoginSession.getCustomerIdOrCode());
        RequestBody body = ApiManager.toStringJsonBody(objectObjectHashMap);
        HttpHelper.executeExtra("FloatingInputViewPresen", ApiManager.getSignedService().getMedalList(body),
                new ApiCallback() {
                    // A failure is dropped, with no retry and no callback.
                    @Override
                    public void onFailure(ApiException e, String eCode, String eMsg) {

                    }

                    @Override
                    public void onSuccess(Object data) {
                        // The cast assumes the service returns a MedalListBean; any other type
                        // throws ClassCastException.
                        MedalListBean medalListBean = (MedalListBean) data;
                        handleMedalList(medalListBean);
                    }

                    public void handleMedalList(MedalListBean medalListBean) {
                       // The callback is not null-checked before use.
                       callback.showMedalList(medalListBean);
                    }
                });
    }

    /**
     * Empty, and the callback stays referenced, so a response arriving after release still reaches
     * it.
     */
    public void release() {
    }
}
