/*
 * Plays an SVGA gift from an http or https URL in an SVGAImageView, looking first in the shared
 * memory cache, then in the svgaGift disk cache, then on the network. loadGift stores the URL and
 * calls startLoad, which fetches the cache and passes the parsed URL to loadUrl. Decodes finish in
 * the callback from createCallback, which caches the entity by URL path and plays it with the
 * configured loop count. Network loads also copy the file to disk in the background, and each
 * source is logged under the tag VoiceGiftStaticUtil.
 */
package app.chat;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import android.content.Context;
import android.net.http.HttpResponseCache;
import android.text.TextUtils;
import android.util.Log;

import com.opensource.svgaplayer.SVGAImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class SvgaGiftLoader {
    private SVGAImageView svgaView;
    private SVGAParser loader;
    private int loops = 1;
    private String giftUrl;
    private Context context;
    SvgaBitmapCache cache = null;

    public SvgaGiftLoader(Context context, SVGAImageView svgaView) {
        initialize(context, svgaView, null);
    }

    private void initialize(Context context, SVGAImageView imageView, String url) {
        this.context = context;
        this.svgaView = imageView;
        this.giftUrl = url;

        // Installs a 128 MiB HTTP response cache in a "GIFT" folder under the given context's
        // cache dir. Failures are printed and ignored.
        File httpCacheDir = new File(context.getCacheDir(), "GIFT");
        try {
            HttpResponseCache.install(httpCacheDir, 1024 * 1024 * 128);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public SvgaGiftLoader loadGift(String giftUrl) {
        this.giftUrl = giftUrl;
        startLoad();
        return this;
    }

    public SvgaGiftLoader startLoad() {
        cache = SvgaBitmapCache.getInstance();
        if (TextUtils.isEmpty(this.giftUrl)) {
            return this;
        } else if (giftUrl.startsWith("http://") || giftUrl.startsWith("https://")) {
            loadUrlString(giftUrl);
        }
        return this;
    }

    public SvgaGiftLoader setLoops(int loops) {
        this.loops = loops;
        return this;
    }

    /**
     * Changes the target view; later showBitmap and play calls use the new one.
     */
    public SvgaGiftLoader setSvgaView(SVGAImageView svgaImageView) {
        this.svgaView = svgaImageView;
        return this;
    }

    private void loadUrlString(String giftUrl) {
        try {
            URL url = new URL(giftUrl);
            loadUrl(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    public SvgaGiftLoader loadUrl(URL url) {
        if (this.loader == null) {
            this.loader = new SVGAParser(this.context);
        }

        // cache is set by startLoad, so calling loadUrl directly needs startLoad to have run
        // first. Lookups are keyed by URL path.
        SVGAVideoEntity bitmap = cache.getCachedGift(url.getPath());
        if (bitmap != null) {
            Log.d("VoiceGiftStaticUtil", "prepareAsync: 内存");
            showBitmap(bitmap);
        } else {
            // "" comes back when no disk file exists, which sends the load to the network.
            String filePath = SvgaCache.getCachedSvgaPath(context, url.getPath());
            File file = new File(filePath);
            if (!FileUtil.isFileExists(filePath)) {
                loadFromNetwork(url);
            } else {
                loadFromDisk(url, file);
            }

        }
        return this;
    }

    private void loadFromDisk(URL url, File file) {
        Log.d("VoiceGiftStaticUtil", "prepareAsync: 磁盘");

        try {
            final String filashName = file.getName();
            SVGAParser.ParseCompletion parserCallback = createCallback(url.getPath(), url);
            // This callback carries the URL, so a file that fails to parse falls back to the
            // network through onError.
            this.loader.decodeFromInputStream(new FileInputStream(file), filashName, parserCallback, true);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void loadFromNetwork(URL url) {
        Log.d("VoiceGiftStaticUtil", "prepareAsync: 网络");
        try {
            // Passing a null URL makes onError do nothing, so a failed network decode is not
            // retried.
            this.loader.decodeFromURL(url, createCallback(url.getPath(), null));
            downloadInBackground(url.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void downloadInBackground(String url) {
        Log.d("VoiceGiftStaticUtil", "downLoadTask: " + url);
        if (TextUtils.isEmpty(url))
            return;

        // Only lowercase "svga" endings are saved. The file name is the URL's last segment,
        // including its leading "/".
        if (!url.endsWith("svga")) {
            return;
        }
        String nameStr = url.substring(url.lastIndexOf("/"), url.length());
        String destPath = SvgaCache.getSvgaCacheDir() + nameStr;
        if (FileUtil.isFileExists(destPath)) {
            return;
        }

        new Thread() {
            @Override
            public void run() {
                super.run();

                downloadFile();


            }

            private void downloadFile() {
                try {
                    // Existence is rechecked on the worker thread. Download results and exceptions
                    // are ignored.
                    String s = url.substring(url.lastIndexOf("/"), url.length());
                    boolean exist = FileUtil.isFileExists(SvgaCache.getSvgaCacheDir() + s);
                    if (!exist) {
                        FileDownloader.getInstance().download(url, SvgaCache.getSvgaCacheDir(), s, new FileDownloader.DownloadCallback() {
                            @Override
                            public void onDownloadSuccess(File file) {
                            }

                            @Override
                            public void onDownloading(int progress) {
                            }

                            @Override
                            public void onDownloadFailed(Exception e) {
                            }
                        });
                    }
                } catch (Exception e) {

                }


            }
        }.start();

    }

    private SVGAParser.ParseCompletion createCallback(String urlPath, URL url) {
        return new SVGAParser.ParseCompletion() {
            @Override
            public void onError() {
                Log.d("VoiceGiftStaticUtil", "onError: ");
                if (url != null) {
                    loadFromNetwork(url);
                }
            }

            @Override
            public void onComplete(SVGAVideoEntity giftEntry) {
                Log.d("VoiceGiftStaticUtil", "onComplete: ");

                try {
                    // Keeps the first entity cached for a path. showBitmap in finally plays even
                    // when caching throws IllegalStateException.
                    if (!cache.snapshot().containsKey(urlPath)) {
                        cache.put(urlPath, giftEntry);
                    }
                } catch (IllegalStateException e) {
                } finally {
                    showBitmap(giftEntry);
                }
            }
        };
    }

    private void showBitmap(SVGAVideoEntity info) {
        this.setDrawable(new SVGADrawable(info));
        this.play();
    }

    public SvgaGiftLoader play() {
        if (this.svgaView != null) {
            // The loop count is 1 unless setLoops was called before the decode completes.
            this.svgaView.setLoops(this.loops);
            this.svgaView.startAnimation();
        }

        return this;
    }

    public SvgaGiftLoader setDrawable(SVGADrawable drawable) {
        if (this.svgaView != null) {
            this.svgaView.setImageDrawable(drawable);
        }

        return this;
    }


}
