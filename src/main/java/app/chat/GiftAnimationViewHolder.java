/*
 * Shows a gift message as "赠送给 <receiver> <gift image> x<count>" beside the sender's head. Binding
 * creates a GiftAnimationTarget with the bean and a callback, and the target delivers the gift
 * bean, user and drawable that fill the views. With a drawable, the image is drawn inline only if
 * its bitmap is not recycled; a null drawable gives a text-only line. Any exception in the
 * callback is swallowed and the views keep their previous content.
 */
package app.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import app.chat.ChatRoomContracts.ChatView;

import com.blankj.utilcode.util.SpanUtils;
import com.quatatec.get.live.liveim.messagebean.BaseBean;
import com.quatatec.get.live.liveim.messagebean.MessageGiftAnimationBean;
import com.quatatec.get.live.liveim.messagebean.MessageUserBean;
import com.quatatec.get.live.liveim.messageview.MessageUserHeadView;
import com.quatatec.getting.R;

public class GiftAnimationViewHolder extends ChatRoomMessageViewHolder {

    private TextView contentView;
    private MessageUserHeadView headView;

    public GiftAnimationViewHolder(View itemView) {
        super(itemView);

        contentView = itemView.findViewById(R.id.tv_content);
        headView = itemView.findViewById(R.id.view_user_head);
    }

    @Override
    public void bind(Context context, BaseBean baseBean, final ChatView listener) {
       // The target is not stored. The callback fills this holder's views whenever it fires, using
       // only its own arguments, with no check that the holder still shows the same bean.
       new GiftAnimationTarget(context, baseBean, new GiftAnimationTarget.OnGiftAnimationReady() {
            @Override
            public void onDrawableReady(MessageGiftAnimationBean animationBean, MessageUserBean userBean, Drawable drawable) {
                try {
                    if (drawable != null) {
                        // This cast expects a BitmapDrawable; any other drawable type throws, the
                        // catch below absorbs it, and the views stay unchanged.
                        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                        // A recycled bitmap cannot be drawn, so neither the head nor the text is
                        // updated in that case.
                        if (!bitmap.isRecycled()) { //已经回收的Bitmap不可重用
                            headView.bind(userBean, listener);
                            contentView.setText(new SpanUtils()
                                    .append("赠送给" + animationBean.viewReceiveName + " ")
                                    .appendImage(bitmap)
                                    .append(" x" + animationBean.giftNum)
                                    .create()
                            );
                        }
                    } else {
                        headView.bind(userBean, listener);
                        contentView.setText("赠送给" + animationBean.viewReceiveName + " x" + animationBean.giftNum);
                    }
                } catch (Exception e) {
                }
            }
        });

    }


}
