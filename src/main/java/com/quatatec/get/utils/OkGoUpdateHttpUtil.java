/*
 * Connects the update library's HttpManager interface to OkGo, so the library's GET, POST and
 * file-download calls run as OkGo asynchronous requests. Each method starts one request and turns
 * OkGo's callbacks into calls on the HttpManager callback it was given. On success the caller gets
 * the response body, either as a string or as the saved File. On failure the response details are
 * dropped after OkGo's own handling, and the caller always receives the same fixed message.
 */
package com.quatatec.get.utils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.vector.update_app.HttpManager;

import java.io.File;
import java.util.Map;

public class OkGoUpdateHttpUtil implements HttpManager {

    @Override
    public void asyncGet(String url, Map<String, String> params, final HttpManager.Callback callBack) {
        ((GetRequest)OkGo.get(url).params(params)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                callBack.onResponse(response.body());
            }

            @Override
            public void onError(Response<String> response) {
                // The base handler runs first so OkGo's default error handling still happens, and
                // then the caller gets only the fixed message.
                super.onError(response);
                callBack.onError("异常");
            }
        });
    }

    @Override
    public void asyncPost(String url, Map<String, String> params, final HttpManager.Callback callBack) {
        ((PostRequest)OkGo.post(url).params(params)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                callBack.onResponse(response.body());
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callBack.onError("异常");
            }
        });
    }

    @Override
    public void download(String url, String path, String fileName, final HttpManager.FileCallback callback) {
        // FileCallback saves the body under the given folder and file name, so onSuccess gets the
        // File that was written.
        OkGo.<File>get(url).execute(new com.lzy.okgo.callback.FileCallback(path, fileName) {
            @Override
            public void onSuccess(Response<File> response) {
                callback.onResponse(response.body());
            }

            @Override
            public void onStart(Request<File, ? extends Request> request) {
                super.onStart(request);
                // The caller is told the download has begun as soon as OkGo starts the request,
                // before any progress is reported.
                callback.onBefore();
            }

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                callback.onError("异常");
            }

            @Override
            public void downloadProgress(Progress progress) {
                super.downloadProgress(progress);
                // The fraction runs from 0 to 1, so 0.25 with a totalSize of 4,000,000 means about
                // 1,000,000 bytes have arrived.
                callback.onProgress(progress.fraction, progress.totalSize);
            }
        });
    }
}
