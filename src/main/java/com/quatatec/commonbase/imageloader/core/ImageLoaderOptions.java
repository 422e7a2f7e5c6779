package com.quatatec.commonbase.imageloader.core;

import android.util.Size;

import app.chat.CornerFlags;
import app.chat.ImageCallback;

/**
 * What to load, where to show it and how: built by the callers in a chain and read by the image
 * loader (GlideImageLoader).
 */
public class ImageLoaderOptions {
    public enum DiskCacheStrategy {DEFAULT, NONE, All, SOURCE, RESULT}

    private final Object host;
    private Object source;
    private Object target;
    private ImageCallback callback;
    private int placeholderResId;
    private int errorResId;
    private DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.DEFAULT;
    private Size size;
    private float cornerRadius;
    private boolean circle;
    private float borderWidth;
    private int borderColor;

    private ImageLoaderOptions(Object host) {
        this.host = host;
    }

    /** host: the Activity, Fragment or Context whose life the load follows. */
    public static ImageLoaderOptions with(Object host) {
        return new ImageLoaderOptions(host);
    }

    public ImageLoaderOptions url(String url) {
        source = url;
        return this;
    }

    public ImageLoaderOptions target(Object target) {
        this.target = target;
        return this;
    }

    /** Told when the image has loaded or failed (ImageLoader.load(url, callback)). */
    public ImageLoaderOptions callback(ImageCallback callback) {
        this.callback = callback;
        return this;
    }

    public ImageLoaderOptions placeholder(int resId) {
        placeholderResId = resId;
        return this;
    }

    public ImageLoaderOptions error(int resId) {
        errorResId = resId;
        return this;
    }

    public ImageLoaderOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        diskCacheStrategy = strategy;
        return this;
    }

    public ImageLoaderOptions size(int width, int height) {
        size = new Size(width, height);
        return this;
    }

    public ImageLoaderOptions cornerRadius(float radius) {
        cornerRadius = radius;
        return this;
    }

    public ImageLoaderOptions circle(boolean circle) {
        this.circle = circle;
        return this;
    }

    public ImageLoaderOptions border(float width, int color) {
        borderWidth = width;
        borderColor = color;
        return this;
    }

    public Object getHost() {
        return host;
    }

    public Object getSource() {
        return source;
    }

    public Object getTarget() {
        return target;
    }

    public ImageCallback getCallback() {
        return callback;
    }

    public boolean isGif() {
        return false;
    }

    public boolean isCrossFade() {
        return false;
    }

    public boolean isSkipMemoryCache() {
        return false;
    }

    public int getBlurRadius() {
        return 0;
    }

    /** null: all four corners. */
    public CornerFlags getCorners() {
        return null;
    }

    public int getPlaceholderResId() {
        return placeholderResId;
    }

    public int getErrorResId() {
        return errorResId;
    }

    public DiskCacheStrategy getDiskCacheStrategy() {
        return diskCacheStrategy;
    }

    public Size getSize() {
        return size;
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    public boolean isCircle() {
        return circle;
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public int getBorderColor() {
        return borderColor;
    }
}
