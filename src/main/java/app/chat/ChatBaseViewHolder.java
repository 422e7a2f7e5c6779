package app.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quatatec.get.chat.bean.ChatListBean;

/**
 * Holder of one conversation of the chat list.
 */
public abstract class ChatBaseViewHolder extends RecyclerView.ViewHolder {

    public ChatBaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(Context context, ChatListBean chatListBean, ChatListPresenter presenter);
}
