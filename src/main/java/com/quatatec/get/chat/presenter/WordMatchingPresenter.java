/*
 * Supports WordMatchingActivity with two actions. One deletes a set of IM messages by id, and the
 * other follows a user, after which the room is exited. Callers fill the public matchedMessageIds
 * list before calling deleteMatchedMessages. followUser reports its outcome to the view through
 * exitRoom and, on success, event 50009.
 */
package com.quatatec.get.chat.presenter;

import app.chat.EventBus;
import android.util.Pair;

import com.common.im.IMManager;
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.chat.activity.WordMatchingActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.EventMessage;
import app.chat.ParamsBuilder;

public class WordMatchingPresenter extends ChatCommonPresenter<WordMatchingActivity> {

    /**
     * Ids of messages to delete; the list is filled from outside this class and is not cleared
     * after deletion.
     */
    public List<Integer> matchedMessageIds = new ArrayList<>();

    /**
     * Returns at once for an empty list. Otherwise it copies the ids into an int array in list
     * order, for example [4, 9] becomes {4, 9}, and asks the IM message manager to delete them
     * with a null callback. Each element is unboxed, so the list must hold no null entries.
     */
    public void deleteMatchedMessages() {
        if (matchedMessageIds.size() == 0) return;
        int[] data = new int[matchedMessageIds.size()];
        for (int i = 0; i < matchedMessageIds.size(); i++) {
            data[i] = matchedMessageIds.get(i);
        }
        IMManager
                .getInstance()
                .getMessageManager()
                .deleteMessages(data, null);
    }

    /**
     * Posts beUserCode with optType "1" to followOrUnFollow. A true result exits the room with
     * true and posts event 50009. A false result exits with false and posts nothing. A request
     * failure does neither, so the view stays in the room.
     */
    public void followUser(String userCode) {
        String content = ParamsBuilder.buildJson(Pair.create("beUserCode", userCode), Pair.create("optType", "1"));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).followOrUnFollow(body), new ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (result) {
                    mView.exitRoom(true);
                    EventBus.post(new EventMessage(50009));
                } else {
                    mView.exitRoom(false);
                }
            }
            @Override
            public void onFailure(ApiException e, String msg, String data) {
            }
        });
    }
}
