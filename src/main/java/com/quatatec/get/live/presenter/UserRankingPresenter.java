/*
 * Loads a ranking list for the fragment and chooses between a per-user ranking and a per-room
 * ranking by whether a room id is given. The same test shapes the JSON body and selects the
 * service method, so the two checks must stay in step. Both success paths pass the UserRankingDTO
 * to the view, and both failure paths only end the view's refresh.
 */
package com.quatatec.get.live.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.live.fragment.UserRankingListFragment;
import com.quatatec.get.live.model.UserRankingDTO;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.ApiManager;

public class UserRankingPresenter extends BasePresenter<UserRankingListFragment> {

    /**
     * Holds the latest per-user ranking. Room rankings do not update it.
     */
    private UserRankingDTO lastRanking;
    /**
     * An empty or null roomID selects the user ranking, which sends customerId, rankType and
     * rankingType as rankBizType. A non-empty roomID selects the room ranking, which sends only
     * roomId and rankingType as type. In that case customerId and rankType are not used.
     */
    public void loadRanking(String roomID,String customerId,int rankType,int rankingType) {
        JSONObject jsonObject = new JSONObject();
        if (TextUtils.isEmpty(roomID)) {
            jsonObject.put("customerId", customerId);
            jsonObject.put("rankType", rankType);
            jsonObject.put("rankBizType", rankingType);
        } else {
            jsonObject.put("roomId", roomID);
            jsonObject.put("type", rankingType);
        }
        // fastjson serializes the object, and the body is tagged as UTF-8 JSON here directly
        // rather than through ApiManager.toStringJsonBody.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toJSONString());
        if (TextUtils.isEmpty(roomID)) {
            HttpHelper.executeExtra(mView, ApiManager.getSignedService().getUserRanking(requestBody),
                    new ApiCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            showRanking((UserRankingDTO) data);
                        }

                        @Override
                        public void onFailure(ApiException e, String errorCode, String errorMessage) {
                            // Failure shows no message and only tells the view to finish its
                            // refresh.
                            mView.finishRefresh();
                        }

                        public void showRanking(UserRankingDTO ranking){
                            // Only this user-ranking branch keeps the result before showing it.
                            lastRanking = ranking;
                            mView.onRankingLoaded(ranking);
                        }
                    });
        } else {
            HttpHelper.executeExtra(mView, ApiManager.getSignedService().getRoomRanking(requestBody),
                    new ApiCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            showRanking((UserRankingDTO) data);
                        }

                        @Override
                        public void onFailure(ApiException e, String errorCode, String errorMessage) {
                            mView.finishRefresh();
                        }

                        // This room branch passes the ranking straight to the view and leaves
                        // lastRanking unchanged.
                        public void showRanking(UserRankingDTO ranking){
                            mView.onRankingLoaded(ranking);
                        }
                    });
        }
    }
}
