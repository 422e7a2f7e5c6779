/*
 * Renders a gift-balloon chat message as the sender's avatar row plus a fixed caption. When Glide
 * can run on the given context, the gift icon is loaded as a bitmap and appended inline after the
 * caption. Otherwise the caption is shown alone, with no icon.
 */
package app.chat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.quatatec.get.live.liveim.messagebean.BaseBean;
import com.quatatec.get.live.liveim.messagebean.MessageGiftBalloonBean;
import com.quatatec.get.live.liveim.messageview.MessageUserHeadView;
import com.quatatec.get.utils.GlideUtils;
import com.quatatec.getting.R;

public class GiftBalloonViewHolder extends ChatRoomMessageViewHolder {
    private MessageUserHeadView userHead;
    private TextView contentText;
    private ImageView giftImage;
    private TextView numberText;

    public GiftBalloonViewHolder(View view) {
        super(view);
        contentText = view.findViewById(R.id.tv_content);
        giftImage = view.findViewById(R.id.img_gift);
        userHead = view.findViewById(R.id.view_user_head);
        numberText = view.findViewById(R.id.tv_number);
    }

    @Override
    public void bind(Context context, BaseBean baseBean, ChatRoomContracts.ChatView chatView) {
        MessageGiftBalloonBean data = (MessageGiftBalloonBean) baseBean;
        // A null bean changes nothing, so a reused holder keeps whatever its previous bind set.
        if(data != null){
            userHead.bind(data.getSendUser(), chatView);
            // The caption is written in both branches, so the text always appears, with or without
            // the icon.
            if (GlideUtils.isValidContextForGlide(context)) {
                Glide.with(context)
                        .asBitmap()
                        .load(data.giftIcon)
                        .into(new ViewTarget(giftImage) {
                            @Override
                            public void onResourceReady(Object resource, Transition transition) {
                                // The caption is set only here, once the bitmap is ready, so until
                                // then the text view shows its previous content.
                                setGiftText((Bitmap) resource, transition);
                            }
                            // The transition argument is ignored; the bitmap is appended as an
                            // inline image span after the caption.
                            public void setGiftText(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                contentText.setText(new SpanUtils()
                                        .append("赠送给主播唱片")
                                        .appendImage(bitmap)
                                        .create());
                            }
                        });
            }else{
                contentText.setText(new SpanUtils()
                        .append("赠送给主播唱片")
                        .create());
            }
        }
    }
}
