/*
 * Loads an SVGA animation from a URL and plays it in an SVGAImageView, trying the in-memory cache,
 * then a file in the SVGA disk cache, then the network. bind stores the layouts to reveal and the
 * URL, then startLoad parses the URL and loadUrl picks the source. Each successful decode goes
 * through the callback from createCallback, which stores the entity in the shared SvgaBitmapCache
 * and calls showBitmap to set the drawable and play it. A network load also starts a background
 * download so a later load can use the disk copy. loadImageOrSvga is a separate entry point that
 * loops SVGA endlessly or hands other URLs to Glide.
 */
package app.chat;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import android.content.Context;
import android.net.http.HttpResponseCache;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.opensource.svgaplayer.SVGAImageView;
import com.quatatec.get.app.GetApplication;
import com.quatatec.get.utils.GlideUtils;
import com.quatatec.get.utils.UIUtil;
import com.quatatec.getting.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class LiveSvgaLoader {
    /**
     * Layouts made visible when playback starts. They are set by bind and may stay null.
     */
    LinearLayout containerLayout;
    private SVGAImageView svgaView;
    private SVGAParser loader;
    private int loops = 1;
    private String giftUrl;
    private Context context;
    /**
     * Shared memory cache, assigned in startLoad or loadImageOrSvga. loadUrl needs one of those to
     * have run first.
     */
    SvgaBitmapCache cache = null;
    RelativeLayout overlayLayout;
    public LiveSvgaLoader.LoadListener listener;
    /**
     * Only the finish event is forwarded, to listener.loadFinished. This callback is attached to
     * the view only by bind.
     */
    SVGACallback callback = new SVGACallback() {
        @Override
        public void onStep(int i, double v) {
        }

        @Override
        public void onRepeat() {
        }

        @Override
        public void onFinished() {
            if(listener!=null) {
                listener.loadFinished();
            }
        }
    };

    public LiveSvgaLoader(Context context, SVGAImageView svgaView) {
        initialize(context, svgaView, null);
    }

    private void initialize(Context context, SVGAImageView imageView, String url) {
        this.context = context;
        this.svgaView = imageView;
        this.giftUrl = url;

        // Installs a 128 MiB (1024 * 1024 * 128 bytes) HTTP response cache in a "GIFT" folder
        // under the cache dir of AppContextHolder's context. A failure is only printed, and
        // loading continues.
        File httpCacheDir = new File(AppContextHolder.getContext().getCacheDir(), "GIFT");
        try {
            HttpResponseCache.install(httpCacheDir, 1024 * 1024 * 128);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public void setListener(LoadListener listener) {
        this.listener = listener;
    }

    public LiveSvgaLoader startLoad() {
        cache = SvgaBitmapCache.getInstance();
        if (TextUtils.isEmpty(this.giftUrl)) {
            return this;
        } else if (giftUrl.startsWith("http://") || giftUrl.startsWith("https://")) {
            loadUrlString(giftUrl);
        }
        return this;
    }

    public LiveSvgaLoader bind(RelativeLayout container, LinearLayout containerLayout, String url) {
        this.containerLayout = containerLayout;
        this.overlayLayout = container;
        if (this.svgaView != null) {
            // An existing view callback is left in place; in that case listener.loadFinished is
            // not fired through this loader.
            if (this.svgaView.getCallback() == null) {
                this.svgaView.setCallback(callback);
            }
        }
        this.giftUrl = url;
        startLoad();
        return this;
    }

    public LiveSvgaLoader setLoops(int loops) {
        this.loops = loops;
        return this;
    }

    private void loadUrlString(String giftUrl) {
        try {
            URL url = new URL(giftUrl);
            loadUrl(url);
        } catch (MalformedURLException e) {
            // A malformed URL is printed and nothing plays.
            e.printStackTrace();
        }
    }

    public LiveSvgaLoader loadUrl(URL url) {
        if (this.loader == null) {
            this.loader = new SVGAParser(this.context);
        }
        // Both caches are keyed by the URL path only, so the same path on another host or with
        // another query hits the same entry.
        SVGAVideoEntity bitmap = cache.getCachedGift(url.getPath());
        if (bitmap != null) {
            showBitmap(bitmap);
        } else {
            // getCachedSvgaPath returns the path only when the file exists and "" otherwise, so
            // the check below chooses between disk and network.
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

        try {
            final String filashName = file.getName();
            SVGAParser.ParseCompletion parserCallback = createCallback(url.getPath(), url);
            // A file that fails to parse reaches onError of the callback, which falls back to
            // loadFromNetwork.
            this.loader.decodeFromInputStream(new FileInputStream(file), filashName, parserCallback, true);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void loadFromNetwork(URL url) {
        try {
            final SVGAParser.ParseCompletion completion = createCallback(url.getPath(), url);
            // The wrapper forwards successes to the caching callback but ignores errors, so a
            // failed network decode ends here instead of calling loadFromNetwork again.
            this.loader.decodeFromURL(url, new SVGAParser.ParseCompletion() {
                @Override
                public void onError() {
                }

                @Override
                public void onComplete(SVGAVideoEntity giftEntry) {
                    completion.onComplete(giftEntry);
                }
            });
            // Saves the raw file into the disk cache so later loadUrl calls take the disk path.
            downloadInBackground(url.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void downloadInBackground(String url) {
        if (TextUtils.isEmpty(url))
            return;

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
                    // Existence is checked again on the worker thread before downloading. Download
                    // callbacks and exceptions are all ignored.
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
                // Decode errors retry through loadFromNetwork, whose own wrapper does not retry
                // again.
                loadFromNetwork(url);
            }

            @Override
            public void onComplete(SVGAVideoEntity giftEntry) {
                try {
                    // The first entity decoded for a path stays cached. An IllegalStateException
                    // from the cache is swallowed, and showBitmap in finally still plays the
                    // animation.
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

    public LiveSvgaLoader play() {
        if (this.svgaView != null) {
            // The loop count from setLoops is applied on each play. The layouts are shown only
            // when a view is present.
            this.svgaView.setLoops(this.loops);
            this.svgaView.startAnimation();
            if (containerLayout != null) {
                containerLayout.setVisibility(View.VISIBLE);
            }
            if (overlayLayout != null) {
                overlayLayout.setVisibility(View.VISIBLE);
            }
        }

        return this;
    }

    public LiveSvgaLoader setDrawable(SVGADrawable drawable) {
        if (this.svgaView != null) {
            this.svgaView.setImageDrawable(drawable);
        }

        return this;
    }

    public void loadImageOrSvga(String url) {
        // Uses the same case-only suffix check as ImageUrlUtil.isSvgaUrl. Anything else is loaded
        // by Glide at screen width with a placeholder.
        if (url.endsWith("svga") || url.endsWith("SVGA")) {
            //播放svga
            URL giftUrl;
            try {
                giftUrl = new URL(url);
                if (this.loader == null) {
                    this.loader = new SVGAParser(context);
                }
                if (cache == null) {
                    cache = SvgaBitmapCache.getInstance();
                }
                SVGAVideoEntity bitmap = cache.getCachedGift(giftUrl.getPath());
                // Endless looping is stored on this loader and applies to any later play too. This
                // path skips the disk cache and the background download.
                setLoops(Integer.MAX_VALUE);
                if (bitmap != null) {
                    showBitmap(bitmap);
                } else {
                    loader.decodeFromURL(giftUrl, createCallback(giftUrl.getPath(), giftUrl));
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
                // A malformed SVGA URL shows the placeholder background instead.
                svgaView.setImageResource(R.drawable.shape_fragment_live_layer_bg);
            }
        } else {
            //播放图片
            GlideUtils.loadImage(svgaView, url,
                    R.drawable.shape_fragment_live_layer_bg,
                    R.drawable.shape_fragment_live_layer_bg,
                    UIUtil.getScreenWidth(GetApplication.getInstance()));
        }
    }

    /**
     * Implemented by callers to learn when an animation started through bind finishes.
     */
    public interface LoadListener {
        void loadFinished();
    }


}
