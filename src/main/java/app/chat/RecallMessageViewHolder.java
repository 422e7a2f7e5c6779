/*
 * Shows the recall notice for a withdrawn message and reads nothing else from it. The wording
 * depends on whether the current user sent the message.
 */
package app.chat;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quatatec.get.chat.messagebean.ChatBaseBean;
import com.quatatec.get.chat.messagebean.ChatUserBean;
import com.quatatec.getting.R;

public class RecallMessageViewHolder extends MessageViewHolder {
    private TextView contentText;

    public RecallMessageViewHolder(View itemView) {
        super(itemView);
        contentText = itemView.findViewById(R.id.tv_content);
    }

    @Override
    public void bind(Context context, ChatBaseBean messageBean, ChatUserBean chatUserBean, ChatMessagePresenter presenter) {
        boolean isSelf = ChatMessageFactory.isSentByCurrentUser(messageBean);
        String tipStr = isSelf ? "你撤回了一条消息" : "对方撤回了一条消息";
        contentText.setText(tipStr);
    }
}
