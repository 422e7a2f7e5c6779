/*
 * Saves a new nickname through the shared editUserInfo endpoint with updType "1". On success, the
 * nickname returned by the server goes to EditNameActivity.saveNickname. On failure, code "100014"
 * shows the exception's message, and any other code reports a fixed failure text to the view.
 */
package com.quatatec.get.mine.presenter;

import android.util.Pair;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.mine.activity.EditNameActivity;
import com.quatatec.get.mine.bean.EditUserInfoResponseBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.ParamsBuilder;
import app.chat.ToastUtils;

public class EditNamePresenter extends BasePresenter<EditNameActivity> {

    public void editName(String content) {
        // updType "1" is the value this class sends. EditPersonalInfoPresenter sends "3" and "2"
        // to the same endpoint, so the value selects which update the server applies.
        String json = ParamsBuilder.toJson(
                Pair.create("content", content),
                Pair.create("updType", "1"));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).editUserInfo(requestBody),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        showEditedName((EditUserInfoResponseBean) response);
                    }

                    @Override
                    public void onFailure(ApiException exception, String code, String message) {
                        if (exception instanceof ApiException) {
                            // This check reads the code parameter. EditPersonalInfoPresenter makes
                            // the same check on exception.getCode().
                            if (code.equals("100014")) {
                                ToastUtils.show(exception.getMessage());
                            } else {
                                mView.onSaveFailed("修改失败");
                            }
                        }
                    }

                    public void showEditedName(EditUserInfoResponseBean s) {
                        // The view stores the content returned by the server, not the text the
                        // user typed.
                        mView.saveNickname(s.getContent());
                    }
                });
    }
}
