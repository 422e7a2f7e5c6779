package app.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quatatec.getting.R;

/** The pinned first row of the chat list: the official notices, with the time of the latest one; a click opens them. */
public class OfficialMessageView extends FrameLayout {
    private final TextView timeText;

    public OfficialMessageView(final Context context, ChatListPresenter presenter) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.item_chat_main_list, this, true);
        ((TextView) findViewById(R.id.tv_nick)).setText("官方通知");
        ((TextView) findViewById(R.id.tv_content)).setText("系统消息");
        findViewById(R.id.iv_sex).setVisibility(GONE);
        findViewById(R.id.tv_age).setVisibility(GONE);
        findViewById(R.id.red_dot).setVisibility(GONE);
        timeText = findViewById(R.id.tv_time);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.navigate(context, "/chat/NoticeActivity", null, null, -1);
            }
        });
    }

    public void setReceivedTime(long receivedTime) {
        timeText.setText(TimeFormatter.format(receivedTime));
    }
}
