package app.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.quatatec.get.live.liveim.messagebean.BaseBean;
import com.quatatec.get.live.liveim.messagebean.MessageGiftAnimationBean;
import com.quatatec.get.live.liveim.messagebean.MessageUserBean;
import com.quatatec.get.utils.GlideUtils;

/** Loads the icon of an animated gift's message and hands it, with the message and its sender, to the row that shows it. */
public class GiftAnimationTarget implements RequestListener<Drawable> {
    private static int iconSize;
    private final MessageGiftAnimationBean message;
    private final OnGiftAnimationReady callback;

    public GiftAnimationTarget(Context context, BaseBean baseBean, OnGiftAnimationReady callback) {
        this.message = (MessageGiftAnimationBean) baseBean;
        this.callback = callback;
        if (TextUtils.isEmpty(message.viewReceiveName)) {
            message.viewReceiveName = message.receiveNickName;
        }
        if (GlideUtils.isValidContextForGlide(context) && !TextUtils.isEmpty(message.giftIcon)) {
            if (iconSize == 0) {
                iconSize = DensityUtils.dp2px(context, 20.0F);
            }
            Glide.with(context).load(ImageUrlUtil.resizeOssImage(message.giftIcon, 60)).listener(this)
                    .submit(iconSize, iconSize);
        }
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        callback.onDrawableReady(message, message.sendUser, resource);
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        callback.onDrawableReady(message, message.sendUser, null);
        return false;
    }

    public interface OnGiftAnimationReady {
        void onDrawableReady(MessageGiftAnimationBean animationBean, MessageUserBean userBean, Drawable drawable);
    }
}
