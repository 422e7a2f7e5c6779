package app.chat;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quatatec.commonbase.imageloader.core.ImageLoaderOptions;

/** The app's image loading: each call becomes an ImageLoaderOptions that GlideImageLoader hands to Glide. */
public class ImageLoader {
    private static ImageLoaderBinding binding;
    private static ImageLoaderEngine loader;

    public static void init(ImageLoaderBinding binding) {
        ImageLoader.binding = binding;
        loader = new GlideImageLoader();
        loader.bind(binding);
    }

    public static void load(ImageLoaderOptions options) {
        loader.load(options);
    }

    public static void load(String url, ImageView view) {
        load(url, view, 0);
    }

    public static void load(String url, ImageView view, int placeholder) {
        load(options(view.getContext()).url(url).target(view).placeholder(placeholder).error(placeholder));
    }

    /** The Drawable comes to callback, not to a view. */
    public static void load(String url, ImageCallback callback) {
        loader.loadWithoutCallback(options(binding.context).url(url).callback(callback));
    }

    public static void loadRound(String url, ImageView view, float radius) {
        loadRound(url, view, radius, 0);
    }

    public static void loadRound(String url, ImageView view, float radius, int placeholder) {
        load(options(view.getContext()).url(url).target(view).cornerRadius(radius).placeholder(placeholder).error(placeholder));
    }

    public static void displayCircle(String url, ImageView view, int placeholder) {
        load(options(view.getContext()).url(url).target(view).circle(true).placeholder(placeholder).error(placeholder));
    }

    /** The image blurred by blurRadius. */
    public static void loadBackground(String url, ImageView view, int blurRadius) {
        Glide.with(view).load(url)
                .apply(RequestOptions.bitmapTransform(new BlurTransform(view.getContext(), blurRadius)))
                .into(view);
    }

    private static ImageLoaderOptions options(Context host) {
        return ImageLoaderOptions.with(host).diskCacheStrategy(binding.options.getDiskCacheStrategy());
    }
}
