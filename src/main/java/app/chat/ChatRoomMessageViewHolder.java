/*
 * Abstract RecyclerView row holder for chat room messages; each subclass fills its row from one
 * message bean.
 */
package app.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.chat.ChatRoomContracts.ChatView;

import com.quatatec.get.live.liveim.messagebean.BaseBean;

public abstract class ChatRoomMessageViewHolder extends RecyclerView.ViewHolder {
    public ChatRoomMessageViewHolder(View itemView) {
        super(itemView);
    }


    /**
     * Subclasses fill itemView from baseBean; listener hands them the chat room's ChatView.
     */
    public abstract void bind(Context context, BaseBean baseBean, ChatView listener);

}
