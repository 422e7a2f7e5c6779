package app.chat;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatec.get.chat.messagebean.ChatBaseBean;
import com.quatatec.get.chat.messagebean.ChatMessageGiftBean;
import com.quatatec.get.chat.messagebean.ChatUserBean;
import com.quatatec.get.chat.messageview.MessageUserHeadView;
import com.quatatec.getting.R;

/**
 * A gift sent in a one-to-one chat: the sender's head, the gift's icon and name.
 */
public class GiftViewHolder extends MessageViewHolder {
    private final MessageUserHeadView userHead;
    private final ImageView giftIcon;
    private final TextView contentText;
    private final ImageView refuseIcon;

    public GiftViewHolder(View itemView) {
        super(itemView);
        userHead = itemView.findViewById(R.id.view_user_head);
        giftIcon = itemView.findViewById(R.id.img_gift);
        contentText = itemView.findViewById(R.id.tv_content);
        refuseIcon = itemView.findViewById(R.id.img_refuse);
    }

    @Override
    public void bind(Context context, ChatBaseBean bean, ChatUserBean chatUserBean, ChatMessagePresenter presenter) {
        userHead.setData(chatUserBean, presenter);
        refuseIcon.setVisibility(bean.isRefuse ? View.VISIBLE : View.GONE);
        ChatMessageGiftBean.GiftBean gift = ((ChatMessageGiftBean) bean).gift;
        if (gift == null) {
            contentText.setText("");
            giftIcon.setImageResource(R.mipmap.ic_default);
            return;
        }
        contentText.setText("送出 " + gift.giftName);
        ImageLoader.load(gift.giftIcon, giftIcon, R.mipmap.ic_default);
    }
}
