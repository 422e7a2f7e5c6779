/*
 * Shows a list of ChatListBean rows in a RecyclerView using one row layout. Each holder gets the
 * context, its row and the presenter, and the row handles its own binding. setItems replaces the
 * adapter's whole copy and redraws every row; getItems returns the live backing list.
 */
package app.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatatec.get.chat.bean.ChatListBean;
import com.quatatec.getting.R;

import java.util.ArrayList;
import java.util.List;

public class ChatListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ChatListBean> items;

    private ChatListPresenter listener;

    public ChatListAdapter(Context context, ChatListPresenter listener) {
        this.context = context;
        this.listener = listener;
        items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createChatViewHolder(parent, viewType);
    }

    /**
     * viewType is not used, because getItemViewType returns the same layout for every row, so
     * every holder is a ChatListViewHolder.
     */
    public ChatBaseViewHolder createChatViewHolder(ViewGroup parent, int viewType) {
        return new ChatListViewHolder(inflateItem(R.layout.item_chat_main_list, parent));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindChatViewHolder((ChatBaseViewHolder) holder, position);
    }

    public void bindChatViewHolder(ChatBaseViewHolder holder, int position) {
        ChatListBean chatItem = items.get(position);
        holder.bind(context, chatItem, listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_chat_main_list;
    }


    /**
     * A null list is ignored and the current rows stay. An empty list clears them. Rows are copied
     * into the adapter's own list, so later changes to chatList do not show.
     */
    public void setItems(List<ChatListBean> chatList) {
        if (chatList != null) {
            items.clear();
            items.addAll(chatList);
            notifyDataSetChanged();
        }
    }

    /**
     * This is the backing list itself, so changes made through it are not followed by any notify
     * call.
     */
    public List<ChatListBean> getItems() {
        return items;
    }

    private View inflateItem(int layoutId, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

}
