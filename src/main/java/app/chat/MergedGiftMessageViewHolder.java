package app.chat;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quatatec.get.live.liveim.messagebean.BaseBean;
import com.quatatec.get.live.liveim.messagebean.MessageMergeGiftBean;
import com.quatatec.get.live.liveim.messageview.MessageUserHeadView;
import com.quatatec.getting.R;

/**
 * A chat-room message telling of a gift given: the giver's head and the message text.
 */
public class MergedGiftMessageViewHolder extends ChatRoomMessageViewHolder {
    private final TextView contentView;
    private final MessageUserHeadView headView;

    public MergedGiftMessageViewHolder(View itemView) {
        super(itemView);
        contentView = itemView.findViewById(R.id.tv_content);
        headView = itemView.findViewById(R.id.view_user_head);
    }

    @Override
    public void bind(Context context, BaseBean baseBean, ChatRoomContracts.ChatView listener) {
        // type 67 is the merged gift (GiftBannerManager, ChatRoomModel)
        MessageMergeGiftBean gift = (MessageMergeGiftBean) baseBean;
        contentView.setText("赠送给" + gift.receiveNickName + " " + gift.giftName + " x" + gift.giftNum);
        headView.bind(gift.getSendUser(), listener);
    }
}
