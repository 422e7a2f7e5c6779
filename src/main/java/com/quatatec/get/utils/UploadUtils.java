/*
 * Builds multipart upload requests from local files and sends them through HttpHelper.execute on
 * an EHttp-created HttpApi, passing the outcome to a listener. uploadSingle sends one file part
 * under the form key "file", plus a plain-text description built from path. uploadMulti sends a
 * list of such parts with the same kind of description. Both callbacks check that the listener is
 * non-null before forwarding the error code and message or the result.
 */
package com.quatatec.get.utils;

import android.text.TextUtils;

import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.utils.interfaces.CallBackListener;
import com.quatatec.get.utils.interfaces.CallBackMultiListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadUtils {

    public static void uploadSingle(File file, String path, String fileName, final CallBackListener listener) {

        // With a null file and a listener, failure code "-1" is reported and no request is built.
        if(file == null && listener != null) {
            listener.uploadFailed("-1","失败");
            return;
        }

        //创建 RequestBody，用于封装 构建RequestBody
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        //MultipartBody.Part  和后端约定好Key，这里的partName是用file
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", TextUtils.isEmpty(fileName)?file.getName():fileName, requestFile);
        //添加描述
        RequestBody description = RequestBody.create(MediaType.parse("text/plain"), path);
        // The ApiCallback type String matches what uploadSuccess receives, so the server result is
        // passed through unchanged.
        HttpHelper.execute(listener, EHttp.create(HttpApi.class).upload(body,description), new ApiCallback<String>() {

            @Override
            public void onFailure(ApiException e, String errorCode, String msg) {
                if (listener != null) {
                    listener.uploadFailed(errorCode,msg);
                }
            }

            @Override
            public void onSuccess(String result) {
                if (listener != null) {
                    listener.uploadSuccess(result);
                }
            }
        });
    }


    /**
     * Null entries in files are skipped, but fileNames is still read at the same index i, so a
     * non-empty fileNames must be at least as long as files. For example, files [a, null, c] with
     * names ["x", "", ""] give two parts, named "x" and c's own file name.
     */
    public static void uploadMulti(List<File> files, String path, List<String> fileNames, final CallBackMultiListener listener) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        // files itself must be non-null, since its size is read here.
        for (int i = 0; i < files.size(); i++) {
            //MultipartBody.Part  和后端约定好Key，这里的partName是用file
            if (files.get(i) != null) {
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), files.get(i));
                MultipartBody.Part body = MultipartBody.Part.createFormData("file", (fileNames == null || fileNames.size() == 0 || TextUtils.isEmpty(fileNames.get(i))) ? files.get(i).getName() : fileNames.get(i), requestFile);
                parts.add(body);
            }
        }
        //添加描述
        RequestBody description = RequestBody.create(MediaType.parse("text/plain"), path);
        // Every part shares the single description body; the List<String> result goes straight to
        // uploadSuccessMulti.
        HttpHelper.execute(listener, EHttp.create(HttpApi.class).uploadMulti(parts, description), new ApiCallback<List<String>>() {

            @Override
            public void onFailure(ApiException e, String errorCode, String msg) {
                if (listener != null) {
                    listener.uploadFailed(errorCode,msg);
                }
            }

            @Override
            public void onSuccess(List<String> result) {
                if (listener != null) {
                    listener.uploadSuccessMulti(result);
                }

            }
        });


    }


}
