package app.chat;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a JSON object from a URL on a background thread (connection defaults from HttpConfig).
 */
public class JsonRequester {

    public abstract static class Callback {
        public abstract void onSuccess(JSONObject res);

        abstract void onError();
    }

    public static void request(final String url, final Callback callback) {
        new Thread(() -> {
            JSONObject res;
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                c.setRequestMethod(HttpConfig.method);
                c.setUseCaches(HttpConfig.useCaches);
                c.setInstanceFollowRedirects(HttpConfig.followRedirects);
                c.setConnectTimeout(10000);
                c.setReadTimeout(10000);
                try (InputStream in = c.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                    res = new JSONObject(out.toString("UTF-8"));
                } finally {
                    c.disconnect();
                }
            } catch (Exception e) {
                callback.onError();
                return;
            }
            callback.onSuccess(res);
        }, "JsonRequester").start();
    }
}
