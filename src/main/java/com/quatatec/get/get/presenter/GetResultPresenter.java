/*
 * Drives one matching attempt for GetResultActivity: startMatch posts a join request, and a
 * 30-second timeout then waits for a match while status is ROOM. status moves from NORMAL to ROOM
 * when the join succeeds, to FAILED when the join fails or the timeout fires, to SUCCESS through
 * markSuccess, and back to NORMAL on cancelMatch. The static lastRequestId links later MQTT
 * messages to the latest request, because MatchClientInfo reads it when built.
 */
package com.quatatec.get.get.presenter;

import android.util.Pair;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.get.activity.GetResultActivity;
import com.quatatec.get.get.bean.JoinMatchBean;
import com.quatatec.get.get.bean.MatchClientInfo;
import com.quatatec.get.utils.MQTTUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.AsyncTaskUtils;
import app.chat.ParamsBuilder;

public class GetResultPresenter extends BasePresenter<GetResultActivity> {
    private String matchedUserCode;
    /**
     * Static, so all presenter instances share it; each startMatch overwrites it.
     */
    public static String lastRequestId = "";
    private MateStatus status = MateStatus.NORMAL;
    /**
     * Acts only while status is still ROOM, so it does nothing if markSuccess or cancelMatch runs
     * first; after showing failure it calls cancelMatch, which sets status to NORMAL and publishes
     * the cancel message.
     */
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (status == MateStatus.ROOM) {
                status = MateStatus.FAILED;
                mView.showFailed();
                cancelMatch();
            }
        }
    };

    public void setMatchedUserCode(String code) {
        this.matchedUserCode = code;
    }

    public void markSuccess() {
        this.status = MateStatus.SUCCESS;
    }


    public enum MateStatus {
        NORMAL, SUCCESS, FAILED, ROOM
    }

    public MateStatus getStatus() {
        return status;
    }

    private void startTimeout() {
        // ROOM is set before scheduling so the task finds it when it runs; 30000L is 30 seconds.
        status = MateStatus.ROOM;
        AsyncTaskUtils.executeDelayed(timeoutTask, 30000L);
    }

    public void startMatch(String wantCallType) {
        // The id is the current time in milliseconds as text, for example a clock of 1234567 ms
        // gives "1234567".
        lastRequestId = System.currentTimeMillis() + "";
        String js = ParamsBuilder.build(
                Pair.create("requestId", lastRequestId),
                Pair.create("chatType", wantCallType));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), js);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).joinMatch(body), new ApiCallback<JoinMatchBean>() {
            @Override
            public void onSuccess(JoinMatchBean data) {
                handleJoinResult(data);
            }

            @Override
            public void onFailure(ApiException ex, String code, String msg) {
                status = MateStatus.FAILED;
                mView.showFailed();
            }

            public void handleJoinResult(JoinMatchBean data) {
                // The timeout starts only after the server has accepted the join; a failed join
                // never schedules it.
                startTimeout();
                mView.showBullets(data.getBarrages());
            }
        });
    }

    public void cancelMatch() {
        // The pending task is removed first so a queued timeout cannot fire after the cancel.
        AsyncTaskUtils.removeCallbacks(timeoutTask);
        status = MateStatus.NORMAL;
        MQTTUtils.getInstance().publish(new MatchClientInfo(4));
    }
}
