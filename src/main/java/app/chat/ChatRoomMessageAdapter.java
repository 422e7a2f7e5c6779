/*
 * Concrete chat-room adapter that binds each message to its holder with the ChatView given at
 * construction and reports first-time reads to it.
 */
package app.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import app.chat.ChatRoomContracts.ChatView;

import com.quatatec.get.live.liveim.messagebean.BaseBean;

public class ChatRoomMessageAdapter extends BaseMessageAdapter {
    
    ChatView listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMessage((ChatRoomMessageViewHolder) holder, position);
    }

    public ChatRoomMessageAdapter(Context context, ChatView listener) {
        super(context);
        this.listener = listener;
    }
    
    public void bindMessage(ChatRoomMessageViewHolder holder, int position) {
        BaseBean base = messages.get(position);
        holder.bind(context, base, listener);
        // Runs after binding. Setting the read flag on the bean means later rebinds during
        // scrolling do not call readMessage again for the same message.
        markAsRead(base);
    }

    public void markAsRead(BaseBean base) {
        if (!base.isRead()) {
            listener.readMessage();
            base.setRead(true);
        }
    }
}
