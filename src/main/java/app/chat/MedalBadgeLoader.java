/*
 * Builds a fan-medal badge image. The constructor loads the bean's background image through
 * ImageLoader, and on success onResourceReady draws the medal name onto a copy of that bitmap. The
 * result goes to the callback together with the bean. A failed load, or a context rejected by
 * GlideUtils.isValidContextForGlide, produces no callback.
 */
package app.chat;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.quatatec.get.live.liveim.messagebean.BaseBean;
import com.quatatec.get.live.liveim.messagebean.MessageFansUpgradeBean;
import com.quatatec.get.utils.GlideUtils;

public class MedalBadgeLoader implements RequestListener<Drawable> {

    private MessageFansUpgradeBean fansBean;
    private Context context;
    private BadgeCallback callback;

    public MedalBadgeLoader(Context context, BaseBean fansBean, BadgeCallback callback) {
        super();
        // The bean must be a MessageFansUpgradeBean; context and bean are kept for drawing once
        // the image arrives.
        this.fansBean = (MessageFansUpgradeBean) fansBean;
        this.context = context;
        this.callback = callback;
        if (GlideUtils.isValidContextForGlide(context)) {
            ImageLoader.load(this.fansBean.backgroundImageURL, new ImageCallback() {


                @Override
                public void onLoadSuccess(Drawable drawable) {
                    // The ImageCallback result is passed straight into the Glide listener method
                    // with null Glide arguments, which onResourceReady does not read.
                    onResourceReady(drawable, null, null, null, false);
                }

                @Override
                public void onLoadFailed(Exception e) {

                }
            });
        }

    }


    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                   DataSource dataSource,
                                   boolean isFirstResource) {

        // The drawable must be a BitmapDrawable, since the cast fails otherwise.
        BitmapDrawable bd = (BitmapDrawable) resource;

        Bitmap bitmap = drawMedalName(context, bd.getBitmap(), fansBean.medalName);

        callback.callbackDrawable(this.fansBean, bitmap);

        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model,
                                Target<Drawable> target, boolean isFirstResource) {
        return false;
    }


    public Bitmap drawMedalName(Context context, Bitmap srcBitmap, String text) {
        context.getResources();
        // Canvas needs a mutable bitmap, so a mutable copy is drawn on and returned. ARGB_4444 is
        // used when the source reports no config.
        srcBitmap = srcBitmap.copy(srcBitmap.getConfig() != null ? srcBitmap.getConfig() : Bitmap.Config.ARGB_4444,
                true);
        Canvas canvas = new Canvas(srcBitmap);

        //设置文字画笔
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(DensityUtils.dp2px(this.context, 7.0F));
        paint.setDither(true);
        paint.setFilterBitmap(true);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // The text is white and 7dp high, starts 18dp from the left, and has its baseline 12dp
        // from the top; DensityUtils.dp2px converts all three values to pixels.
        canvas.drawText(text, DensityUtils.dp2px(this.context, 18.0F), DensityUtils.dp2px(this.context, 12.0F), paint);
        return srcBitmap;
    }




    public interface BadgeCallback {

        /**
         * @param drawable               画好的文字
         */
        void callbackDrawable(MessageFansUpgradeBean messageFansUpgradeBean, Bitmap drawable);
    }

}
