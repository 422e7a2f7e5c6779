package app.chat;

import android.content.Context;
import android.view.View;

import com.quatatec.get.live.liveim.messagebean.BaseBean;
import com.quatatec.get.live.liveim.messageview.MessageUserHeadView;
import com.quatatec.getting.R;

/** A picture message in a room (type 23): its sender's head; MsgImageEntity carries no picture to show. */
public class ImageMessageViewHolder extends ChatRoomMessageViewHolder {
    private MessageUserHeadView userHead;

    public ImageMessageViewHolder(View view) {
        super(view);
        userHead = view.findViewById(R.id.view_user_head);
    }

    @Override
    public void bind(Context context, BaseBean baseBean, ChatRoomContracts.ChatView chatView) {
        userHead.bind(baseBean.getSendUser(), chatView);
    }
}
