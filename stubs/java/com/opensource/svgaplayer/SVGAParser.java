/* Stand-in for com.opensource.svgaplayer.SVGAParser (library not served): reads an animation file from a
 * stream or a URL off the main thread and hands back an entity for it (it decodes nothing). */
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class SVGAParser {
    private final Handler main = new Handler(Looper.getMainLooper());

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public SVGAParser(Context context) {
    }

    public void decodeFromInputStream(final InputStream in, String cacheKey, final ParseCompletion callback,
                                      final boolean closeInputStream) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                read(in, closeInputStream, callback);
            }
        }).start();
    }

    public void decodeFromURL(final URL url, final ParseCompletion callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    read(url.openStream(), true, callback);
                } catch (IOException e) {
                    post(null, callback);
                }
            }
        }).start();
    }

    private void read(InputStream in, boolean close, ParseCompletion callback) {
        SVGAVideoEntity entity = null;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            if (out.size() > 0) entity = new SVGAVideoEntity();
        } catch (IOException ignored) {
            // reported as onError below
        } finally {
            if (close) {
                try {
                    in.close();
                } catch (IOException ignored) {
                    // the data is read already
                }
            }
        }
        post(entity, callback);
    }

    private void post(final SVGAVideoEntity entity, final ParseCompletion callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (entity != null) callback.onComplete(entity); else callback.onError();
            }
        });
    }
}
