package app.chat;

import com.quatatec.commonbase.imageloader.core.ImageLoaderOptions;

/** The engine behind ImageLoader (GlideImageLoader). */
public interface ImageLoaderEngine {

    void bind(ImageLoaderBinding binding);

    void load(ImageLoaderOptions options);

    void loadWithoutCallback(ImageLoaderOptions options);
}
