/*
 * Prepares a gift chat message for display. When no receiver label is set it builds one, then
 * loads the gift icon through Glide at a fixed square pixel size. It passes the message, with the
 * loaded drawable or null on failure, to the OnGiftDrawableReady callback. The two Glide listener
 * methods are the only path to the callback, and both return false so that Glide keeps its default
 * handling.
 */
package app.chat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.quatatec.get.live.liveim.messagebean.ChatRoomMessageGiftBean;
import com.quatatec.get.live.model.ChatRoomReceiverBean;
import com.quatatec.get.utils.GlideUtils;

public class GiftMessageTarget implements RequestListener<Drawable> {
    /**
     * Shared by all instances and computed once, from the first valid context, as 20 dp in pixels.
     */
    private static int avatarSize;

    private ChatRoomMessageGiftBean giftMessage;

    private OnGiftDrawableReady callback;

    public GiftMessageTarget(Context context, ChatRoomMessageGiftBean data, OnGiftDrawableReady callback) {
        this.giftMessage = data;
        this.callback = callback;

        if (TextUtils.isEmpty(giftMessage.viewReceiveName)) {
            // An allMacFlag of 1 uses a fixed label unless there is exactly one receiver; a single
            // receiver's name is shown through the normal path.
            if (data.allMacFlag == 1 && data.receiverList.size() != 1) {
                giftMessage.viewReceiveName = "全麦";
            } else {
                StringBuilder receiverNames = new StringBuilder();
                for (ChatRoomReceiverBean receiver : data.receiverList) {
                    receiverNames.append(receiver.receiveNickName + "、");
                }
                // Drops the trailing separator, so receivers A and B give A、B.
                receiverNames.delete(receiverNames.length() - 1, receiverNames.length());
                giftMessage.viewReceiveName = receiverNames.toString();
            }
        }

        // With a context that Glide cannot use, nothing is loaded and the callback is never
        // called.
        if (GlideUtils.isValidContextForGlide(context)) {


            if (avatarSize == 0) {
                avatarSize = DensityUtils.dp2px(context, 20.0F);
            }
            if (giftMessage.getGiftMsgVO() != null) {
                String url = ImageUrlUtil.resizeOssImage(giftMessage.getGiftMsgVO().giftIcon, 60);
                // submit loads without a view target, so the result reaches the callback only
                // through this listener.
                Glide.with(context).load(url).listener(this)
                        .submit(avatarSize, avatarSize);
            }
        }
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        callback.onDrawableReady(giftMessage, resource);
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        callback.onDrawableReady(giftMessage, null);
        return false;
    }

    public interface OnGiftDrawableReady {
        void onDrawableReady(ChatRoomMessageGiftBean bean, Drawable drawable);
    }

}
