package app.chat;

import android.content.Context;

import com.quatatec.commonbase.imageloader.core.ImageLoaderOptions;

/** What ImageLoader is set up with: the application context and the options every load starts from. */
public class ImageLoaderBinding {
    public final Context context;
    public final ImageLoaderOptions options;

    private ImageLoaderBinding(Builder builder) {
        context = builder.context;
        options = builder.options;
    }

    public static Builder create(Context context) {
        return new Builder(context.getApplicationContext());
    }

    public static class Builder {
        private final Context context;
        private ImageLoaderOptions options;

        Builder(Context context) {
            this.context = context;
            options = ImageLoaderOptions.with(context);
        }

        public Builder setOptions(ImageLoaderOptions options) {
            this.options = options;
            return this;
        }

        public ImageLoaderBinding build() {
            return new ImageLoaderBinding(this);
        }
    }
}
