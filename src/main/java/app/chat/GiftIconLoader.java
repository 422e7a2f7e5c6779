/*
 * Fetches a merged gift bean's icon through Glide and reports it to a callback with the bean: the
 * drawable on success, null on failure.
 */
package app.chat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.quatatec.get.live.liveim.messagebean.BaseBean;
import com.quatatec.get.live.liveim.messagebean.MessageMergeGiftBean;
import com.quatatec.get.utils.GlideUtils;

public class GiftIconLoader implements RequestListener<Drawable> {
    private GiftIconCallback callback;
    private MessageMergeGiftBean giftBean;

    /**
     * The bean must be a MessageMergeGiftBean. No request starts, and the callback is never
     * called, when the context fails GlideUtils.isValidContextForGlide, the bean is null or it has
     * no icon URL.
     */
    public GiftIconLoader(Context context, BaseBean baseBean, GiftIconCallback giftIconCallback) {
        callback = giftIconCallback;
        giftBean = (MessageMergeGiftBean)baseBean;
        if (GlideUtils.isValidContextForGlide(context)) {
            if (giftBean != null){
                if (giftBean.giftIcon != null)
                {
                    // submit(60, 60) loads into a 60 by 60 target with no view, and the result
                    // comes back through this listener.
                    Glide.with(context).load(ImageUrlUtil.resizeOssImage(giftBean.giftIcon,60)).listener(this).submit(60, 60);
                }
            }

        }
    }

    @Override
    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        callback.onIconLoaded(this.giftBean, drawable);
        // Returning false leaves Glide's own handling of the result in place.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
        callback.onIconLoaded(this.giftBean, null);
        return false;
    }

    public interface GiftIconCallback {
        void onIconLoaded(MessageMergeGiftBean messageMergeGiftBean, Drawable drawable);
    }
}
