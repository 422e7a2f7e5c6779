/*
 * Shows a time separator row. bind stores the time bean, registers this holder with the presenter
 * and formats the send time. Each later onAction from the presenter reformats the same stored
 * time, so the label is recomputed without a rebind.
 */
package app.chat;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quatatec.get.chat.messagebean.ChatBaseBean;
import com.quatatec.get.chat.messagebean.ChatMessageTimeBean;
import com.quatatec.get.chat.messagebean.ChatUserBean;
import com.quatatec.getting.R;

/**
 * 显示时间的消息体
 */
public class TimeMessageViewHolder extends MessageViewHolder implements ChatMessagePresenter.ChatMessageListener {
    private TextView timeText;
    private ChatMessageTimeBean timeBean;


    public TimeMessageViewHolder(View itemView) {
        super(itemView);
        timeText = itemView.findViewById(R.id.tv_time);
    }

    @Override
    public void bind(Context context, ChatBaseBean messageBean, ChatUserBean chatUserBean, ChatMessagePresenter presenter) {
        timeBean = (ChatMessageTimeBean) messageBean;
        presenter.registerListener(this);

        updateTime();
    }

    private void updateTime() {
        // Null until the first bind, so earlier callbacks do nothing.
        if (timeBean != null) {
            String showTime = TimeFormatter.format(timeBean.getSendTime()) + "";
            timeText.setText(showTime);
        }
    }

    @Override
    public void onAction() {
        updateTime();
    }
}
