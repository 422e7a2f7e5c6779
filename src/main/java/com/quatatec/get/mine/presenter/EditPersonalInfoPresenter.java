/*
 * Updates the user's birthday and avatar through the same editUserInfo endpoint used for the
 * nickname. Both methods post content plus an updType ("3" for birthday, "2" for avatar) and
 * differ only in which EidtPersonalInfoActivity methods receive the result. On success, the
 * server's echoed content is handed back to the view. On failure, code "100014" surfaces the
 * server's message, and other codes show a fixed failure text.
 */
package com.quatatec.get.mine.presenter;

import android.util.Pair;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.mine.activity.EidtPersonalInfoActivity;
import com.quatatec.get.mine.bean.EditUserInfoResponseBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.ParamsBuilder;
import app.chat.ToastUtils;

public class EditPersonalInfoPresenter extends BasePresenter<EidtPersonalInfoActivity> {

    public void updateBirthday(String content) {
        // content is sent unchanged, so the birthday string's format is whatever the view
        // supplies.
        String json = ParamsBuilder.toJson(Pair.create("content", content)
                , Pair.create("updType", "3"));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).editUserInfo(requestBody),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        showUpdatedBirthday((EditUserInfoResponseBean) response);
                    }

                    @Override
                    public void onFailure(ApiException exception, String code, String message) {
                        if (exception instanceof ApiException) {
                            if (exception.getCode().equals("100014")){
                                ToastUtils.show(exception.getMessage());
                            }else {
                                // Errors other than "100014" go to showError with a fixed text
                                // instead of a toast.
                                mView.showError("修改失败");
                            }
                        }
                    }

                    public void showUpdatedBirthday(EditUserInfoResponseBean s) {
                        // saveBirthday receives the server's content, which may differ from the
                        // string that was sent.
                        mView.saveBirthday(s.getContent());
                    }
                });
    }


    public void updateAvatar(String content) {
        // The avatar value arrives already prepared as a string. This method only forwards it with
        // updType "2".
        String json = ParamsBuilder.toJson(Pair.create("content", content)
                , Pair.create("updType", "2"));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).editUserInfo(requestBody),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        showUpdatedAvatar((EditUserInfoResponseBean) response);
                    }

                    @Override
                    public void onFailure(ApiException exception, String code, String message) {
                        if (exception instanceof ApiException) {
                            // Unlike updateBirthday, both branches call onAvatarUploadFailed, with
                            // only the text differing. This means the view always learns that an
                            // avatar update failed.
                            if (exception.getCode().equals("100014")){
                                mView.onAvatarUploadFailed(exception.getMessage());
                            }else {
                                mView.onAvatarUploadFailed("修改失败");
                            }
                        }
                    }


                    public void showUpdatedAvatar(EditUserInfoResponseBean s) {
                        // onAvatarUploaded receives the content the server returned for the
                        // avatar.
                        mView.onAvatarUploaded(s.getContent());
                    }
                });
    }

}
