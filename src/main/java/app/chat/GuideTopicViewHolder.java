package app.chat;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quatatec.get.chat.messagebean.ChatBaseBean;
import com.quatatec.get.chat.messagebean.ChatMessageGuideTopicBean;
import com.quatatec.get.chat.messagebean.ChatUserBean;
import com.quatatec.getting.R;

/**
 * The prompt that suggests a topic to talk about.
 */
public class GuideTopicViewHolder extends MessageViewHolder {
    private final TextView contentText;

    public GuideTopicViewHolder(View itemView) {
        super(itemView);
        contentText = itemView.findViewById(R.id.tv_content);
    }

    @Override
    public void bind(Context context, ChatBaseBean bean, ChatUserBean chatUserBean, ChatMessagePresenter presenter) {
        contentText.setText(((ChatMessageGuideTopicBean) bean).text);
    }
}
