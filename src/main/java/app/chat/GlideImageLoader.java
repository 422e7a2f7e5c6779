/*
 * Implements the image loading engine on top of Glide. bind supplies the context used for the
 * fallback request manager and for blur. Each load turns ImageLoaderOptions into a Glide request:
 * buildRequest picks a lifecycle-bound RequestManager from the host, and buildOptions maps the
 * placeholder, error image, cache policy, size and transformations. attachListener then forwards
 * success or failure to the options' callback before into starts the request.
 */
package app.chat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.quatatec.commonbase.imageloader.core.ImageLoaderOptions;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

/**
 * 描述：基于Glide图片加载器
 */
public class GlideImageLoader implements ImageLoaderEngine {
    private Context context;
    private ImageLoaderBinding binding;

    @Override
    public void bind(@NonNull ImageLoaderBinding binding) {
        this.binding = binding;
        this.context = binding.context;
    }

    @Override
    public void load(@NonNull ImageLoaderOptions options) {
        RequestBuilder<Drawable> builder = buildRequest(options);
        attachListener(builder, options.getCallback());
        // The target is cast to ImageView, so any other target type throws ClassCastException
        // here.
        builder.into((ImageView) options.getTarget());//into方法一定要放在最后面！
    }

    @Override
    public void loadWithoutCallback(@NonNull ImageLoaderOptions options) {
//      requestManagerFor根据不同的binding获得不同的RequestManager
        RequestBuilder<Drawable> builder = buildRequest(options);
        attachListener(builder, options.getCallback());
        // The empty SimpleTarget discards the drawable, so the loaded image reaches only the
        // ImageCallback attached above, if one was given.
        builder.into(new SimpleTarget<Drawable>() {

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {

            }
        });
    }

    private void attachListener(RequestBuilder<Drawable> builder, final ImageCallback callback) {
        builder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (callback != null) {
                    callback.onLoadFailed(e);
                }
                // Returning false lets Glide continue its normal handling, so the error drawable
                // is still shown on the target.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (callback != null) {
                    callback.onLoadSuccess(resource);
                }
                // Returning false here too means Glide still delivers the drawable to the target
                // after the callback runs.
                return false;
            }
        });
    }

    private RequestBuilder<Drawable> buildRequest(ImageLoaderOptions options) {
        RequestManager manager = requestManagerFor(options.getHost());
        RequestOptions requestOptions = buildOptions(options);
        // Raw type because asGif and asDrawable return builders for different resource types; it
        // is still returned as RequestBuilder<Drawable>.
        RequestBuilder builder;
        if (options.isGif()) {
            builder = manager.asGif();
        } else {
            builder = manager.asDrawable();
        }
        // Integer sources go through load(Integer) so Glide treats them as resource ids; anything
        // else uses the general load overload.
        if (options.getSource() instanceof Integer) {
            builder.load((Integer) options.getSource());
        } else {
            builder.load(options.getSource());
        }
        builder.apply(requestOptions);

        if (options.isCrossFade())
            builder.transition(DrawableTransitionOptions.withCrossFade());
        return builder;
    }

    private RequestManager requestManagerFor(Object binding) {
        // FragmentActivity is checked before Activity, and both before Context, because each is a
        // subtype of the later ones. This picks the most specific Glide.with overload, which ties
        // the request to that host's lifecycle. A null or unrecognised host falls back to the
        // bound context.
        if (binding instanceof FragmentActivity)
            return Glide.with((FragmentActivity) binding);
        if (binding instanceof Activity)
            return Glide.with((Activity) binding);
        if (binding instanceof Fragment)
            return Glide.with((Fragment) binding);
        if (binding instanceof Context)
            return Glide.with((Context) binding);
        return Glide.with(context);
    }

    @NonNull
    private RequestOptions buildOptions(ImageLoaderOptions options) {
        // Placeholder and error ids are applied only when positive, so 0 means none. Any option
        // left unset keeps Glide's default.
        RequestOptions requestOptions = new RequestOptions();

//        占位
        if (options.getPlaceholderResId() > 0)
            requestOptions.placeholder(options.getPlaceholderResId());
//        加载错误
        if (options.getErrorResId() > 0)
            requestOptions.error(options.getErrorResId());

        // DEFAULT leaves Glide's own disk cache strategy in place.
        if (options.getDiskCacheStrategy() != ImageLoaderOptions.DiskCacheStrategy.DEFAULT) {
            if (ImageLoaderOptions.DiskCacheStrategy.NONE == options.getDiskCacheStrategy()) {
//                加载NONE缓存，则不存在磁盘缓存，单纯走内存
                requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
            } else if (ImageLoaderOptions.DiskCacheStrategy.All == options.getDiskCacheStrategy()) {
//                将对应的原始数据和转换后的图片都缓存到硬盘中。
                requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
            } else if (ImageLoaderOptions.DiskCacheStrategy.SOURCE == options.getDiskCacheStrategy()) {
                // SOURCE maps to Glide's DATA, which caches the original data, and RESULT below
                // maps to RESOURCE, which caches the transformed image.
                requestOptions.diskCacheStrategy(DiskCacheStrategy.DATA);
            } else if (ImageLoaderOptions.DiskCacheStrategy.RESULT == options.getDiskCacheStrategy()) {
                requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            }

        }

//       是否跳过缓存
        if (options.isSkipMemoryCache())
            requestOptions.skipMemoryCache(true);

//        缩放(指定宽/高)
        if (options.getSize() != null)
            requestOptions.override(options.getSize().getWidth(), options.getSize().getHeight());

        // Transformations run in list order, so the blur comes before the corner and border pass.
        List<Transformation<Bitmap>> transformations = new ArrayList<>();

        if (options.getBlurRadius() > 0)
            transformations.add(new BlurTransform(context, options.getBlurRadius()));

        // Corners, circle and border need the ImageView's scale type to fit the bitmap first, so
        // they are applied only when the target is an ImageView.
        if ((options.getCornerRadius() > 0.f || options.isCircle() || options.getBorderWidth() > 0.f) && options.getTarget() instanceof ImageView) {
            ImageView imageView = (ImageView) options.getTarget();
            RoundedCornerTransform transform = RoundedCornerTransform.create(options.getCornerRadius(), imageView.getScaleType());
            transform.setBorderColor(options.getBorderColor());
            transform.setBorderWidth(options.getBorderWidth());
            transform.setOval(options.isCircle());
            transform.setCorners(options.getCorners());
            transformations.add(transform);
        }

        // With several entries Glide chains them in order; an empty list leaves the image
        // untransformed.
        if (transformations.size() > 0)
            requestOptions.transforms(transformations.toArray(new Transformation[transformations.size()]));

        return requestOptions;
    }

}
