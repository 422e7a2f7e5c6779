/*
 * Shows a chat-room follow prompt for the current anchor. Binding draws the anchor's header and
 * picks one of two background images from the message type. A tap on the follow button calls the
 * chat view's attention callback with the anchor's customer id, and taps that come in quick
 * succession are dropped.
 */
package app.chat;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.chat.ChatRoomContracts.ChatView;

import com.quatatec.get.live.liveim.messagebean.BaseBean;
import com.quatatec.get.live.liveim.messageview.MessageUserHeadView;
import com.quatatec.get.live.liveim.utils.ChatRoomMessageType;
import com.quatatec.get.live.liveim.utils.CurrentAnchorInfo;
import com.quatatec.get.utils.CommonUtils;
import com.quatatec.getting.R;

public class AttentionViewHolder extends ChatRoomMessageViewHolder {
    MessageUserHeadView headView;
    TextView attentionImage;
    RelativeLayout attentionLayout;//关注
    public AttentionViewHolder(View itemView) {
        super(itemView);
        headView = itemView.findViewById(R.id.view_user_head);
        attentionImage = itemView.findViewById(R.id.img_attention);
        attentionLayout = itemView.findViewById(R.id.rl_attention);
    }

    @Override
    public void bind(final Context context, BaseBean base, final ChatView listener) {
        // The header comes from UserSession at bind time, not from the message, so every follow
        // row shows whichever anchor is current when it is bound.
        final CurrentAnchorInfo anchorInfo = UserSession.getCurrentAnchor();
        headView.bind(anchorInfo, listener);
        int type=base.getType();
        // Any type other than these two leaves whatever background the recycled view last had.
        if (type== ChatRoomMessageType.ATTENTION_SENDGIFT_TYPE.getType()){
            attentionLayout.setBackgroundResource(R.mipmap.icon_attention_2);
        }else if (type==ChatRoomMessageType.ATTENTION_TYPE.getType()){
            attentionLayout.setBackgroundResource(R.mipmap.icon_attention_1);
        }
        // The listener is replaced on every bind, so it captures this bind's anchorInfo.
        attentionImage.setOnClickListener(view2 -> {
            //关注
            onAttentionClick(listener,anchorInfo,view2);
        });
    }

    //关注
    private static void onAttentionClick(ChatView listener, CurrentAnchorInfo anchorInfo, View view){
        // Returns early when isFastDoubleClick reports a repeat tap, so a quick double tap sends
        // one follow request.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        listener.attention(anchorInfo.getCustomerId());
    }
}
