/*
 * Uploads up to nine local images in two steps. upload first posts the file type and each file's
 * extension to the FileUploadAction endpoint, whose answer holds one entry per file. Each entry is
 * then passed to FileUploader with the local path at the same index. When the success count
 * reaches the number of entries, the callback gets the entries with any query string cut off, in
 * request order.
 */
package app.chat;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.model.shumei.http.ActivityLifeCycleEvent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.subjects.PublishSubject;

public class ImageUploader {

    private static PublishSubject<ActivityLifeCycleEvent> lifecycleSubject = PublishSubject.create();

    /**
     * Successes counted for the current upload call; reset at its start and compared with the
     * number of returned entries.
     */
    private int uploadedCount = 0;

    private UploadCallback callback;


    public static ImageUploader create() {
        return new ImageUploader();
    }

    public void upload(final List<String> images, String fileType) {
        // With no paths or more than nine, the call returns without a request or a callback.
        if (images == null || images.size() == 0 || images.size() > 9)
            return;

        uploadedCount = 0;

        final String[] resultUrls = new String[images.size()];

        List<String> imageList = new ArrayList<>();
        final List<String> validPaths = new ArrayList<>();

        for (String path : images) {
            // Empty paths and paths with no dot are left out of both lists, which keeps extensions
            // and paths index-aligned; "/sdcard/a.jpg" adds ".jpg".
            if (!TextUtils.isEmpty(path) && path.indexOf(".") != -1) {
                imageList.add(path.substring(path.lastIndexOf(".")));
                validPaths.add(path);
            }
        }
        JSONObject json = new JSONObject();
        json.put("fileType", fileType);
        json.put("filePostfixs", imageList);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json.toJSONString());

        // uploadFiles pairs the i-th returned entry with validPaths.get(i), so the response must
        // keep request order and have no more entries than valid paths.
        HttpHelper.executeExtra("FileUploadAction", ApiManager.getMainService().fileUpload(body), new ApiCallback() {
            @Override
            public void onSuccess(Object res) {
                uploadFiles((List<String>) res);
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {
                ToastUtils.show(message);
                if (callback != null) {
                    callback.onUploadFaile();
                }
            }
            public void uploadFiles(List<String> list) {
                FileUploader fileUploader = new FileUploader();

                for (int i = 0; i < list.size(); i++) {
                    int finalI = i;
                    fileUploader.upload(list.get(i), validPaths.get(i), new FileUploader.UploadListener() {
                        @Override
                        public void onSuccess(String key) {
                            // The entry is cut at its first "?", so "img/a.jpg?sig=1" is stored as
                            // "img/a.jpg". It goes into the slot of its own index, so the final
                            // order does not depend on which upload finishes first.
                            String str = list.get(finalI);
                            if (TextUtils.isEmpty(str))
                                return;
                            if (str.indexOf("?") != -1) {
                                resultUrls[finalI] = str.substring(0, str.indexOf("?"));
                            } else {
                                resultUrls[finalI] = str;
                            }

                            uploadedCount++;

                            if (uploadedCount == list.size() && callback != null) {
                                callback.onUploadSuccess(nonEmptyUrls(resultUrls));
                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                            // Each failing file calls onUploadFaile separately. The success
                            // callback does not follow, because the count can no longer reach the
                            // total.
                            if (callback != null) {
                                callback.onUploadFaile();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Drops slots that stayed null or empty.
     */
    private List<String> nonEmptyUrls(String[] urls) {
        List<String> result = new ArrayList<>();
        if (urls != null) {
            for (String str : urls) {
                if (!TextUtils.isEmpty(str))
                    result.add(str);
            }
        }
        return result;
    }

    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }


    public interface UploadCallback {

        void onUploadSuccess(List<String> urls);

        void onUploadFaile();
    }
}
