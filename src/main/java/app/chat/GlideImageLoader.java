package app.chat;

import android.app.Activity;
import android.content.Context;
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

import app.chat.aaq;
import app.chat.acs;
import app.chat.act;
import app.chat.adb;
import app.chat.add;
import app.chat.adi;
import app.chat.uz;
import app.chat.vc;
import app.chat.vd;
import app.chat.vv;
import app.chat.ww;

/**
 * 描述：基于Glide图片加载器
 */
public class GlideImageLoader implements ImageLoader2 {
    private Context context;
    private ImageLoaderBinding binding;

    @Override
    public void bind(@NonNull ImageLoaderBinding binding) {
        this.binding = binding;
        this.context = binding.context;
    }

    @Override
    public void load(@NonNull ImageLoaderOptions options) {
        vc<Drawable> builder = buildRequest(options);
        attachListener(builder, options.getCallback());
        builder.a((ImageView) options.getTarget());//into方法一定要放在最后面！
    }

    @Override
    public void loadWithoutCallback(@NonNull ImageLoaderOptions options) {
//      requestManagerFor根据不同的binding获得不同的RequestManager
        vc<Drawable> builder = buildRequest(options);
        attachListener(builder, options.getCallback());
        builder.a(new adb<Drawable>() {

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable adi<? super Drawable> transition) {

            }
        });
    }

    private void attachListener(vc<Drawable> builder, final ImageCallback callback) {
        builder.a(new acs<Drawable>() {
            @Override
            public boolean a(@Nullable GlideException e, Object model, add<Drawable> target, boolean isFirstResource) {
                if (callback != null) {
                    callback.onLoadFailed(e);
                }
                return false;
            }

            @Override
            public boolean a(Drawable resource, Object model, add<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (callback != null) {
                    callback.onLoadSuccess(resource);
                }
                return false;
            }
        });
    }

    private vc<Drawable> buildRequest(ImageLoaderOptions options) {
        vd manager = requestManagerFor(options.getHost());
        act requestOptions = buildOptions(options);
        vc builder;
        if (options.isGif()) {
            builder = manager.d();
        } else {
            builder = manager.e();
        }
        if (options.getSource() instanceof Integer) {
            builder.a((Integer) options.getSource());
        } else {
            builder.a(options.getSource());
        }
        builder.a(requestOptions);

        if (options.isCrossFade())
            builder.a(aaq.c());
        return builder;
    }

    private vd requestManagerFor(Object binding) {
        if (binding instanceof FragmentActivity)
            return uz.a((FragmentActivity) binding);
        if (binding instanceof Activity)
            return uz.a((Activity) binding);
        if (binding instanceof Fragment)
            return uz.a((Fragment) binding);
        if (binding instanceof Context)
            return uz.b((Context) binding);
        return uz.b(context);
    }

    @NonNull
    private act buildOptions(ImageLoaderOptions options) {
        act requestOptions = new act();

//        占位
        if (options.getPlaceholderResId() > 0)
            requestOptions.a(options.getPlaceholderResId());
//        加载错误
        if (options.getErrorResId() > 0)
            requestOptions.c(options.getErrorResId());

        if (options.getDiskCacheStrategy() != ImageLoaderOptions.DiskCacheStrategy.DEFAULT) {
            if (ImageLoaderOptions.DiskCacheStrategy.NONE == options.getDiskCacheStrategy()) {
//                加载NONE缓存，则不存在磁盘缓存，单纯走内存
                requestOptions.b(ww.b);
            } else if (ImageLoaderOptions.DiskCacheStrategy.All == options.getDiskCacheStrategy()) {
//                将对应的原始数据和转换后的图片都缓存到硬盘中。
                requestOptions.b(ww.a);
            } else if (ImageLoaderOptions.DiskCacheStrategy.SOURCE == options.getDiskCacheStrategy()) {
                requestOptions.b(ww.d);
            } else if (ImageLoaderOptions.DiskCacheStrategy.RESULT == options.getDiskCacheStrategy()) {
                requestOptions.b(ww.c);
            }

        }

//       是否跳过缓存
        if (options.isSkipMemoryCache())
            requestOptions.b(true);

//        缩放(指定宽/高)
        if (options.getSize() != null)
            requestOptions.a(options.getSize().getWidth(), options.getSize().getHeight());

        List<vv> transformations = new ArrayList<>();

        if (options.getBlurRadius() > 0)
            transformations.add(new BlurTransform(context, options.getBlurRadius()));

        if ((options.getCornerRadius() > 0.f || options.isCircle() || options.getBorderWidth() > 0.f) && options.getTarget() instanceof ImageView) {
            ImageView imageView = (ImageView) options.getTarget();
            RoundedCornerTransform transform = RoundedCornerTransform.create(options.getCornerRadius(), imageView.getScaleType());
            transform.setBorderColor(options.getBorderColor());
            transform.setBorderWidth(options.getBorderWidth());
            transform.setOval(options.isCircle());
            transform.setCorners(options.getCorners());
            transformations.add(transform);
        }

        if (transformations.size() > 0)
            requestOptions.a(transformations.toArray(new vv[transformations.size()]));

        return requestOptions;
    }

}
