package app.chat;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import com.quatatec.get.chat.messagebean.ChatBaseBean;
import com.quatatec.get.chat.messagebean.ChatUserBean;

/**
 * Holder of one message of a one-to-one chat. Plain messages bind with the shown user; voice,
 * sing and wish messages also get the adapter's timers, their position and the click listener.
 */
public abstract class MessageViewHolder extends RecyclerView.ViewHolder {

    public MessageViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(Context context, ChatBaseBean bean, ChatUserBean chatUserBean, ChatMessagePresenter presenter) {
    }

    public void bind(Context context, ChatBaseBean bean, ChatUserBean chatUserBean, ChatMessagePresenter presenter,
                     SparseArray<CountDownTimer> timers, int position, MessageClickListener listener) {
        bind(context, bean, chatUserBean, presenter);
    }
}
