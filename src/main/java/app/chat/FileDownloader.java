/*
 * Downloads a URL to a local file with OkHttp, streaming the body to disk and reporting progress,
 * success or failure through DownloadCallback. A single shared instance holds one OkHttpClient, so
 * all downloads reuse it. The request is enqueued, so download returns at once and the callbacks
 * run on OkHttp's background thread rather than the UI thread, leaving any UI updates for the
 * caller to post.
 */
package app.chat;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloader {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static FileDownloader instance;
    private final OkHttpClient client = new OkHttpClient();

    // 单例模式
    public static FileDownloader getInstance() {
        if (instance == null) {
            instance = new FileDownloader();
        }
        return instance;
    }

    // 对外暴露的下载调用方法
    public void download(String url, String savePath, String saveName, DownloadCallback callback) {
        // An empty URL, or one not starting with "http" (https also passes), returns without
        // calling the callback, so the caller is never told.
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) return;

        Request request = new Request.Builder().url(url).build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buffer = new byte[2048];
                int len;
                FileOutputStream fos = null;

                // The target directory is created before the response status is checked, so it may
                // exist even when the download fails.
                File dir = new File(savePath);
                if (!dir.exists()) dir.mkdirs();
                File file = new File(dir, saveName);

                try {
                    // A non-2xx status is turned into an IOException that the catch below reports
                    // through onDownloadFailed.
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new IOException("Unexpected code " + response.code());
                    }
                    is = response.body().byteStream();
                    // contentLength is -1 when the server sends no length; the total > 0 check
                    // then skips all progress callbacks.
                    long total = response.body().contentLength();
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                        sum += len;
                        if (total > 0) {
                            // Progress is a whole percentage: 1024 of 4096 bytes gives 25. Several
                            // chunks can yield the same value, so onDownloading may repeat it.
                            int progress = (int) (sum * 1.0f / total * 100);
                            callback.onDownloading(progress);
                        }
                    }
                    fos.flush();
                    // Success is reported only after the whole stream has been written and
                    // flushed.
                    callback.onDownloadSuccess(file);
                } catch (Exception e) {
                    callback.onDownloadFailed(e);
                } finally {
                    // Close errors are swallowed so they never cause a second callback after
                    // success or failure has already been reported.
                    try {
                        if (is != null) is.close();
                        if (fos != null) fos.close();
                    } catch (IOException e) {
                        // ignore
                    }
                }
            }
        });
    }

    // 回调接口
    public interface DownloadCallback {
        /**
         * Exactly one of onDownloadSuccess or onDownloadFailed ends each enqueued download;
         * onDownloading may come before either.
         */
        void onDownloadSuccess(File file);
        void onDownloadFailed(Exception e);
        void onDownloading(int progress);
    }
}
