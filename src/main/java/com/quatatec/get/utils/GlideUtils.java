/*
 * Loads remote or local images into ImageViews through Glide, with a default drawable used while
 * loading, on error and for a null source. The square-image overloads funnel into setImage; the
 * five-argument one can first shrink the URL to the view's width. The artwork loaders skip empty
 * URLs and views whose Activity is going away. resizeImageUrl builds a width-limited URL on its
 * own.
 */
package com.quatatec.get.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.chat.ImageUrlUtil;
import app.chat.AppContextHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtils {

    /**
     * 用户头像等正方形图片
     * 对于规则图
     */
    public static void loadImage(ImageView imageView, String uri) {
        // Passes 0 for both drawables, so no default image is set.
        loadImage(imageView, uri, 0, 0);
    }

    public static void loadImage(ImageView imageView, String uri, int placeResId) {
        // The placeholder argument lands in the errorResId slot, so it becomes the only default
        // drawable.
        loadImage(imageView, uri, 0, placeResId);
    }

    /**
     * placeResId is ignored; errorResId alone serves as placeholder, error and fallback image.
     */
    public static void loadImage(ImageView imageView, String uri, int placeResId, int errorResId) {
        setImage(uri, imageView, errorResId);
    }

    /**
     * When width is 0 it is taken from the layout width. For example, width 200 requests
     * resizeOssImage(uri, 200). MATCH_PARENT (-1) and WRAP_CONTENT (-2) are not positive, so they
     * leave the original uri.
     */
    public static void loadImage(ImageView imageView, String uri, int placeResId, int errorResId, int width) {
        if (imageView == null) {
            return;
        }
        Context context = imageView.getContext();
        if (!isValidContextForGlide(context)) {
            return;
        }
        if (width == 0) {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            if (params != null) {
                if (params.width > 0) {
                    width = params.width;
                }
            }
        }
        // With no placeholder given, the error drawable is also shown while loading.
        if (placeResId == 0) {
            placeResId = errorResId;
        }
        setImage(width > 0 ? ImageUrlUtil.resizeOssImage(uri, width) : uri, imageView, placeResId);
    }

    /**
     * Uses the application context, so the request is not tied to any Activity lifecycle. Unlike
     * the other loaders, it checks neither the view nor the context.
     */
    public static void setImage(String url, ImageView view, int defaultResId) {
        RequestOptions options = new RequestOptions()
                .placeholder(defaultResId)
                .error(defaultResId)
                .fallback(defaultResId);
        Glide.with(AppContextHolder.getContext())
                .load(url)
                .apply(options)
                .into(view);
    }


    /**
     * 非规则图！！！
     */
    public static void loadArtworkImage(ImageView imageView, String uri, int defalultResId) {
        if (imageView == null) {
            return;
        }
        // An empty uri returns without touching the view, so whatever image it held stays visible.
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        Context context = imageView.getContext();
        if (!isValidContextForGlide(context)) {
            return;
        }
        RequestOptions options = new RequestOptions()
                .placeholder(defalultResId)
                .error(defalultResId)
                .fallback(defalultResId);

        // Glide.with(view) scopes the request to the lifecycle of the view's host.
        Glide.with(imageView)
                .load(uri)
                .apply(options)
                .into(imageView);
    }

    /**
     * 非规则图， 使用本地图片填充占位图！！！
     */
    public static void loadArtworkImage(ImageView imageView, String uri, int loadingResId, int errorResId) {
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        Context context = imageView.getContext();
        if (!isValidContextForGlide(context)) {
            return;
        }
        // Loading and a null source both show loadingResId; only a failed load shows errorResId.
        RequestOptions options = new RequestOptions()
                .placeholder(loadingResId)
                .error(errorResId)
                .fallback(loadingResId);

        Glide.with(imageView)
                .load(uri)
                .apply(options)
                .into(imageView);
    }

    /**
     * Returns false for null and for a destroyed or finishing Activity. Any context that is not an
     * Activity, such as the application context, passes.
     */
    public static boolean isValidContextForGlide(final Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return false;
            }
        }
        return true;
    }


    //为OSS图片地址追加缩放参数，qlogo图片原样返回
    public static String resizeImageUrl(String url, int size) {
        // Null and empty input both give "".
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.startsWith("http")) {
            if (url.contains("qlogo.cn")) {
                return url;
            }
            return url + "?x-oss-process=image/resize,w_" + size + ",limit_1";
        }
        return url;
    }
}
