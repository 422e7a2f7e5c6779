/*
 * Presenter for GetMainActivity that fetches the user's match counts over HTTP and checks four
 * runtime permissions. fetchMateCount builds a JSON body from two fields and hands the call to
 * HttpHelper together with the view, so the result reaches the caller's ApiCallback as a
 * GetMateTimesInfo. checkPermissions answers through a boolean callback, either at once or after
 * the permission request completes.
 */
package com.quatatec.get.get.presenter;

import io.reactivex.functions.Consumer;
import android.Manifest;
import android.util.Pair;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.get.activity.GetMainActivity;
import com.quatatec.get.get.bean.GetMateTimesInfo;
import com.quatatec.get.utils.CallbackUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.ParamsBuilder;
import app.chat.PermissionChecker;

public class GetMainPresenter extends BasePresenter<GetMainActivity> {
    /**
     * The body is the JSON object {bizCode, userCode}; the caller's callback gets the parsed
     * result or the error directly.
     */
    public void fetchMateCount(String bizCode, String userCode, ApiCallback<GetMateTimesInfo> callback) {
        String js = ParamsBuilder.build(
                Pair.create("bizCode", bizCode),
                Pair.create("userCode", userCode));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), js);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).getMateCount(body), callback);
    }

    public void checkPermissions(CallbackUtils.CallbackBoolean cb) {
        PermissionChecker pc = new PermissionChecker(mView);
        // If any one of the four is missing, all four are requested together and the callback
        // fires later with the emitted flag; if all are already granted it fires at once with
        // true.
        if (!pc.isGranted(Manifest.permission.RECORD_AUDIO)
                || !pc.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
                || !pc.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                || !pc.isGranted(Manifest.permission.READ_PHONE_STATE)
        ) {
            pc.request(Manifest.permission.RECORD_AUDIO
                    , Manifest.permission.READ_EXTERNAL_STORAGE
                    , Manifest.permission.WRITE_EXTERNAL_STORAGE
                    , Manifest.permission.READ_PHONE_STATE)
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // The raw Consumer receives Object, so the emitted value is cast to
                            // Boolean before use.
                            onResult((Boolean) o);
                        }

                        public void onResult(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                cb.callback(true);
                            } else {
                                cb.callback(false);
                            }
                        }
                    });
        } else {
            cb.callback(true);
        }
    }
}
