/*
 * Backs the background-card screen with three network calls: load a page of cards, select a card,
 * and upload an image. Each call builds a request body, hands it to HttpHelper with an
 * ApiCallback, and forwards the result to a ChangeBackgroundActivity method. The upload result
 * goes to checkImageAndSubmit, so the view continues from the server's reply. The list call takes
 * an explicit Context, while the select and upload calls pass mView.
 */
package com.quatatec.get.mine.presenter;

import android.content.Context;
import android.util.Pair;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.mine.activity.ChangeBackgroundActivity;
import com.quatatec.get.mine.bean.BackgroundCardBean;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import app.chat.ParamsBuilder;
import app.chat.ToastUtils;

public class ChangeBackgroundPresenter extends BasePresenter<ChangeBackgroundActivity> {

    // 加载背景卡片列表
    public void loadBackgroundCards(Context context, int page) {
        // The page number is sent as a string and the page size is fixed. For example, page 2
        // gives pageNo "2" and pageSize "20". The caller tracks which page comes next.
        String json = ParamsBuilder.toJson(
                Pair.create("pageNo", String.valueOf(page)),
                Pair.create("pageSize", "20"));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // The Context argument, not mView, is what HttpHelper receives for this request.
        HttpHelper.execute(context, EHttp.create(HttpApi.class).getBackgroundCardList(requestBody),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        showBackgroundCards((BackgroundCardBean) response);
                    }

                    // Every failure shows the same fixed toast and then calls onLoadFailed, so the
                    // view can leave its loading state.
                    @Override
                    public void onFailure(ApiException exception, String code, String message) {
                        // 失败处理
                        ToastUtils.show("加载失败");
                        mView.onLoadFailed();
                    }

                    public void showBackgroundCards(BackgroundCardBean response) {
                        // 展示背景卡片列表
                        mView.showCardList(response);
                    }
                });
    }

    // 切换背景卡片
    public void setBackgroundCard(String cardId, String backgroundCard) {
        // Both ids are sent, but the callbacks report only backgroundCard back to the view,
        // captured from the method parameter.
        String json = ParamsBuilder.toJson(
                Pair.create("cardId", cardId),
                Pair.create("backgroundCard", backgroundCard));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).setBackgroundCard(requestBody),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        // The response body is ignored. The view receives the backgroundCard value
                        // that was requested.
                        mView.onChangeSuccess(backgroundCard);
                    }

                    @Override
                    public void onFailure(ApiException exception, String code, String message) {
                        // A failure that carries code "0" is still handled as a completed change.
                        // Any other code is dropped without a message or view callback.
                        if("0".equals(code)){
                            mView.onChangeSuccess(backgroundCard);
                        }
                    }
                });
    }

    // 上传背景图片
    public void uploadBackground(File image, int i) {
        // The image file is the body of a multipart part named "file", and the file's own name is
        // used as the part's filename.
        RequestBody file = RequestBody.create(MediaType.parse("multipart/form-data"), image);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", image.getName(), file);
        // The integer i is sent as a separate plain-text part. The shown code places no limits on
        // its value.
        RequestBody type = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(i));
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).upload(body, type),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        showUploadResult((String) response);
                    }

                    // A failed upload shows a fixed toast only. The view gets no callback, so
                    // checkImageAndSubmit is not reached.
                    @Override
                    public void onFailure(ApiException exception, String code, String message) {
                        // 失败处理
                        ToastUtils.show("发送失败");
                    }

                    public void showUploadResult(String response) {
                        // 显示上传结果
                        mView.checkImageAndSubmit(response);
                    }
                });
    }

}
