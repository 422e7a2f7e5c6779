/*
 * Sends four signed requests about balloon gifts for the current live room and passes each parsed
 * result to the BalloonListener given at construction. Each request builds a string map from
 * UserSession data: the current user, roomId and the current anchor, with empty strings when there
 * is no anchor. ApiManager.toStringJsonBody turns the map into the body, and
 * HttpHelper.executeExtra sends it under the "BalloonPresenter" tag. The popularity, balloon-info
 * and gift-detail requests retry two seconds after a failure. All three share one retryCount, so
 * failures in one request use up the retry budget of the others until a success or resetRetryCount
 * sets it back to zero.
 */
package app.chat;

import android.os.Handler;

import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.live.liveim.bean.CustomerToQueryBalloonInfo;
import com.quatatec.get.live.liveim.bean.FullBall5MinGetPopularityRatioBean;
import com.quatatec.get.live.liveim.bean.RangeGetGiftDetailBean;
import com.quatatec.get.live.liveim.messagebean.MessageGiftBalloonBean;
import com.quatatec.get.live.liveim.utils.CurrentAnchorInfo;

import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * 气球相关请求的Presenter
 */
public class BalloonPresenter {

    // 回调接口
    private BalloonListener callback;
    /**
     * Counts failures for fetchPopularityRatio, fetchBalloonInfo and fetchGiftDetail together; a
     * retry is scheduled only while it reads 0 to 3 before being incremented.
     */
    private int retryCount;

    public BalloonPresenter(BalloonListener callback) {
        // Stored as given; only the popularity success path checks it for null, the other success
        // paths call it directly.
        this.callback = callback;
    }

    /**
     * 获取气球礼物信息
     */
    public void fetchGiftBalloon() {
        HashMap<String, String> objectObjectHashMap = new HashMap<>();
        // The current user is read without a null check, so this request needs a signed-in user
        // object, unlike fetchBalloonInfo, which sends empty ids when logged out.
        objectObjectHashMap.put("customerId", UserSession.getCurrentUser().getCustomerId());
        objectObjectHashMap.put("uid", UserSession.getCurrentUser().getUid());
        objectObjectHashMap.put("roomId", UserSession.roomId);
        // getCurrentAnchor is called again for each anchor field; each field becomes "" when no
        // anchor is set.
        objectObjectHashMap.put("anchorUid", UserSession.getCurrentAnchor() != null ? UserSession.getCurrentAnchor().getUid() : "");
        objectObjectHashMap.put("anchorId", UserSession.getCurrentAnchor() != null ? UserSession.getCurrentAnchor().getCustomerId() : "");
        RequestBody body = ApiManager.toStringJsonBody(objectObjectHashMap);
        HttpHelper.executeExtra("BalloonPresenter",
                ApiManager.getSignedService().getGiftBalloon(body),
                new ApiCallback() {
                    // A failure of this request is dropped: no retry, no callback, and retryCount
                    // is left as it is.
                    @Override
                    public void onFailure(ApiException e, String eCode, String eMsg) {
                    }

                    @Override
                    public void onSuccess(Object data) {
                        // The cast assumes the service delivers a MessageGiftBalloonBean; any
                        // other type throws ClassCastException here.
                        MessageGiftBalloonBean giftBalloon = (MessageGiftBalloonBean) data;
                        handleGiftBalloon(giftBalloon);
                    }

                    public void handleGiftBalloon(MessageGiftBalloonBean messageGiftBalloonBean) {
                        callback.showGiftBalloon(messageGiftBalloonBean);
                    }
                });
    }

    /**
     * 获取人气比例
     */
    public void fetchPopularityRatio() {
        // The anchor is read once into a local, so both anchor fields come from the same snapshot.
        CurrentAnchorInfo roomInfo = UserSession.getCurrentAnchor();
        HashMap<String, String> objectObjectHashMap = new HashMap<>();
        objectObjectHashMap.put("roomId", UserSession.roomId);
        objectObjectHashMap.put("anchorUid", roomInfo != null ? roomInfo.getUid() : "");
        objectObjectHashMap.put("anchorId", roomInfo != null ? roomInfo.getCustomerId() : "");
        RequestBody body = ApiManager.toStringJsonBody(objectObjectHashMap);
        HttpHelper.executeExtra("BalloonPresenter",
                ApiManager.getSignedService().getPopularityRatio(body),
                new ApiCallback() {
                    @Override
                    public void onFailure(ApiException e, String eCode, String eMsg) {
                        // Example: the first failure sees 0, sets it to 1 and schedules a retry;
                        // the fifth consecutive failure sees 4 and stops, so at most four retries
                        // follow the first failure.
                        if (retryCount <= 3) {
                            retryCount++;
                            // The no-argument Handler binds to the Looper of the thread delivering
                            // the failure, so the retry runs 2000 ms later on that thread, and
                            // that thread must have a Looper.
                            new Handler().postDelayed(this::retryFetch, 2000L);
                        }
                    }

                    private void retryFetch() {
                        // A retry rebuilds the whole request, so it rereads UserSession and picks
                        // up any room or anchor change made in between.
                        fetchPopularityRatio();
                    }

                    @Override
                    public void onSuccess(Object data) {
                        FullBall5MinGetPopularityRatioBean data1 = (FullBall5MinGetPopularityRatioBean) data;
                        handlePopularityRatio(data1);
                    }

                    public void handlePopularityRatio(FullBall5MinGetPopularityRatioBean popularityRatioBean) {
                        // A success clears the shared counter, which restores the full budget for
                        // all three retrying requests.
                        retryCount = 0;
                        if (callback != null) {
                            callback.showPopularityRatio(popularityRatioBean);
                        }
                    }
                });
    }

    /**
     * 查询用户气球信息
     */
    public void fetchBalloonInfo() {
        HashMap<String, String> objectObjectHashMap = new HashMap<>();
        // When logged out, the user fields are sent as empty strings, so the current user is not
        // read.
        if (LoginSession.isLoggedIn()) {
            objectObjectHashMap.put("customerId", UserSession.getCurrentUser().getCustomerId());
            objectObjectHashMap.put("uid", UserSession.getCurrentUser().getUid());
        } else {
            objectObjectHashMap.put("customerId", "");
            objectObjectHashMap.put("uid", "");
        }
        objectObjectHashMap.put("roomId", UserSession.roomId);
        objectObjectHashMap.put("anchorUid", UserSession.getCurrentAnchor() != null ? UserSession.getCurrentAnchor().getUid() : "");
        objectObjectHashMap.put("anchorId", UserSession.getCurrentAnchor() != null ? UserSession.getCurrentAnchor().getCustomerId() : "");
        RequestBody body = ApiManager.toStringJsonBody(objectObjectHashMap);
        HttpHelper.executeExtra("BalloonPresenter",
                ApiManager.getSignedService().queryBalloonInfo(body),
                new ApiCallback() {
                    @Override
                    public void onFailure(ApiException e, String eCode, String eMsg) {
                        if (retryCount <= 3) {
                            retryCount++;
                            new Handler().postDelayed(this::retryFetch, 2000L);
                        }
                    }

                    private void retryFetch() {
                        fetchBalloonInfo();
                    }

                    @Override
                    public void onSuccess(Object data) {
                        CustomerToQueryBalloonInfo data1 = (CustomerToQueryBalloonInfo) data;
                        handleBalloonInfo(data1);
                    }

                    public void handleBalloonInfo(CustomerToQueryBalloonInfo customerToQueryBalloonInfo) {
                        // Resets the shared counter like the popularity path, but calls the
                        // callback without a null check.
                        retryCount = 0;
                        callback.showCustomerBalloonInfo(customerToQueryBalloonInfo);
                    }
                });
    }

    /**
     * 按进度获取礼物详情
     */
    public void fetchGiftDetail(String percentage) {
        HashMap<String, String> objectObjectHashMap = new HashMap<>();
        objectObjectHashMap.put("customerId", UserSession.getCurrentUser().getCustomerId());
        objectObjectHashMap.put("uid", UserSession.getCurrentUser().getUid());
        // Sends the FreeGiftScheduler idle time divided by 1000 as text; for an integral value
        // such as 65999, this sends "65".
        objectObjectHashMap.put("onLineSecond", "" + FreeGiftScheduler.getInstance().getIdleTime() / 1000L);
        objectObjectHashMap.put("percentage", percentage);
        objectObjectHashMap.put("roomId", UserSession.roomId);
        objectObjectHashMap.put("anchorUid", UserSession.getCurrentAnchor() != null ? UserSession.getCurrentAnchor().getUid() : "");
        objectObjectHashMap.put("anchorId", UserSession.getCurrentAnchor() != null ? UserSession.getCurrentAnchor().getCustomerId() : "");
        RequestBody body = ApiManager.toStringJsonBody(objectObjectHashMap);
        HttpHelper.executeExtra("BalloonPresenter",
                ApiManager.getSignedService().getGiftDetail(body),
                new ApiCallback() {
                    @Override
                    public void onFailure(ApiException e, String eCode, String eMsg) {
                        if (retryCount <= 3) {
                            retryCount++;
                            new Handler().postDelayed(this::retryFetch, 2000L);
                        }
                    }

                    private void retryFetch() {
                        // The retry reuses the percentage captured from the original call.
                        fetchGiftDetail(percentage);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        RangeGetGiftDetailBean data1 = (RangeGetGiftDetailBean) data;
                        handleGiftDetail(data1);
                    }

                    // On success this path leaves retryCount unchanged, unlike the other two
                    // retrying requests.
                    public void handleGiftDetail(RangeGetGiftDetailBean rangeGetGiftDetailBean) {
                        callback.showGiftDetail(rangeGetGiftDetailBean);
                    }
                });
    }

    /**
     * 重置重试计数
     */
    public void resetRetryCount() {
        // Restores the four-retry budget shared by the popularity, balloon-info and gift-detail
        // requests.
        retryCount = 0;
    }
}
