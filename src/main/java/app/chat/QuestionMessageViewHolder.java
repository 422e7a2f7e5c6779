package app.chat;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quatatec.get.live.liveim.messagebean.BaseBean;
import com.quatatec.get.live.liveim.messagebean.MessageQuestionBean;
import com.quatatec.get.live.liveim.messageview.MessageUserHeadView;
import com.quatatec.getting.R;

/**
 * A question asked in a chat room: the asker's head and the question.
 */
public class QuestionMessageViewHolder extends ChatRoomMessageViewHolder {
    private final TextView contentView;
    private final MessageUserHeadView headView;

    public QuestionMessageViewHolder(View itemView) {
        super(itemView);
        contentView = itemView.findViewById(R.id.tv_content);
        headView = itemView.findViewById(R.id.view_user_head);
    }

    @Override
    public void bind(Context context, BaseBean baseBean, ChatRoomContracts.ChatView listener) {
        MessageQuestionBean question = (MessageQuestionBean) baseBean;
        contentView.setText(question.getContent());
        headView.bind(question.getSendUser(), listener);
    }
}
