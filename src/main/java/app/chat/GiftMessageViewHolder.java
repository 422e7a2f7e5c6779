/*
 * Shows a gift message as receiver, an optional inline gift drawable and a count, then the
 * sender's head. Binding casts the bean to ChatRoomMessageGiftBean and hands it to a
 * GiftMessageTarget, whose callback fills the views. boundBean records the latest bound bean so
 * that callbacks arriving late from an earlier bind are dropped.
 */
package app.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import app.chat.ChatRoomContracts.ChatView;

import com.blankj.utilcode.util.SpanUtils;
import com.quatatec.get.live.liveim.messagebean.BaseBean;
import com.quatatec.get.live.liveim.messagebean.ChatRoomMessageGiftBean;
import com.quatatec.get.live.liveim.messageview.MessageUserHeadView;
import com.quatatec.getting.R;

public class GiftMessageViewHolder extends ChatRoomMessageViewHolder {
    private TextView contentView;
    private MessageUserHeadView headView;
    /**
     * The bean of the most recent bind. The callbacks compare against it so that a recycled holder
     * is not overwritten with stale content.
     */
    private BaseBean boundBean;

    public GiftMessageViewHolder(View itemView) {
        super(itemView);
        contentView = itemView.findViewById(R.id.tv_content);
        headView = itemView.findViewById(R.id.view_user_head);
    }

    @Override
    public void bind(Context context, BaseBean baseBean, final ChatView listener) {
        final BaseBean current = baseBean;
        boundBean = current;
        // The cast throws if the bean is not a ChatRoomMessageGiftBean; BaseMessageAdapter routes
        // types 308 and 309 to this holder.
        new GiftMessageTarget(context, (ChatRoomMessageGiftBean) baseBean, new GiftMessageTarget.OnGiftDrawableReady() {
            @Override
            public void onDrawableReady(ChatRoomMessageGiftBean giftBean, Drawable drawable) {
                // If the holder was bound to A and then rebound to B before A's drawable arrives,
                // boundBean is B and current is A, so A's result is discarded.
                if (boundBean != current) {
                    return;
                }
                SpanUtils text = new SpanUtils()
                        .append("赠送给" + giftBean.viewReceiveName + " ");
                // A null drawable leaves out the image, but the receiver text and count are still
                // shown.
                if (drawable != null) {
                    text.appendImage(drawable);
                }
                contentView.setText(text
                        .append(" x" + giftBean.getGiftMsgVO().getGiftNum())
                        .create()
                );
                headView.bind(giftBean.getSendUser(), listener);
            }
        });

    }
}
