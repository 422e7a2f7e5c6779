package app.chat;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Puts a local file to an upload URL that the server signed; the listener is told on the main thread. */
public class FileUploader {
    private static final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void upload(final String uploadUrl, String localPath, final UploadListener listener) {
        Request request = new Request.Builder()
                .url(uploadUrl)
                .put(RequestBody.create(MediaType.parse("application/octet-stream"), new File(localPath)))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(listener, false, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                post(listener, response.isSuccessful(), response.isSuccessful() ? uploadUrl : response.message());
                response.close();
            }
        });
    }

    private void post(final UploadListener listener, final boolean success, final String text) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    listener.onSuccess(text);
                } else {
                    listener.onFailure(text);
                }
            }
        });
    }

    public interface UploadListener {
        void onSuccess(String key);

        void onFailure(String msg);
    }
}
