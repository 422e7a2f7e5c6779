/*
 * Keeps the chat-room message list behind a RecyclerView and maps each message's numeric type to a
 * layout resource, which also serves as the view type. onCreateViewHolder passes that layout id to
 * createMessageViewHolder, which inflates the layout and builds the matching holder, while
 * subclasses supply binding. Messages are appended with single-item insert notifications, trimmed
 * to the newest 1000, or removed by type with a full refresh. The context and list are
 * package-private fields shared with subclasses.
 */
package app.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatatec.get.live.liveim.messagebean.BaseBean;
import com.quatatec.get.live.liveim.utils.ChatRoomMessageType;
import com.quatatec.getting.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Left abstract so that subclasses such as ChatRoomMessageAdapter provide onBindViewHolder.
 */
public abstract class BaseMessageAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * trimMessages replaces this list object, so a reference taken earlier from getMessages no
     * longer tracks the adapter's contents after a trim.
     */
    List<BaseBean> messages;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMessageViewHolder(parent, viewType);
    }

    BaseMessageAdapter(Context context) {
        this.context = context;
        this.messages = new ArrayList<>();
    }

    /**
     * Returns the live list, so changes made through it trigger no adapter notifications.
     */
    public List<BaseBean> getMessages() {
        return messages;
    }

    public void addMessage(BaseBean base) {
        messages.add(base);
        // Only the appended position is notified; for example, with 5 messages after the add,
        // position 4 is inserted.
        notifyItemInserted(messages.size() - 1);
    }

    public void clearMessages() {
        messages.clear();
        notifyDataSetChanged();
    }

    public void trimMessages() {
        // With 1003 messages, subList(3, 1003) keeps indices 3 to 1002 and drops the three oldest;
        // the copy into a new ArrayList stops the result from being a view of the old list.
        if (messages.size() > 1000) {
            messages = new ArrayList<>(messages.subList(messages.size() - 1000, messages.size()));
            notifyDataSetChanged();
        }
    }

    public void removeAttentionMessages() {
        // A removal shifts later items left, so j-- makes the next pass recheck the same index.
        // For [60, 62, 1], index 0 is removed, j goes to -1 and then back to 0, 62 is removed, and
        // 1 is kept.
        for (int j = 0; j >= 0 && j < messages.size(); j++) {
            int type = messages.get(j).getType();
            if (type == ChatRoomMessageType.ATTENTION_TYPE.getType()
                    || type == ChatRoomMessageType.ATTENTION_SENDGIFT_TYPE.getType()) {

                messages.remove(j);
                j--;
            }
        }

        // A full refresh, because removals can be scattered across many positions.
        notifyDataSetChanged();
    }

    public void removeMessagesOfTypes(int... types) {
        // Uses the same index rewind as removeAttentionMessages, checking each message's type
        // against every value passed in.
        for (int j = 0; j >= 0 && j < messages.size(); j++) {
            int type = messages.get(j).getType();
            for (int t: types) {
                if (type == t) {
                    messages.remove(j);
                    j--;
                }
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        BaseBean baseBean =messages.get(position);
        int type = baseBean.getType();
        // Each group of type codes maps to one layout id, which is returned as the view type, so
        // all types that share a layout share one pool of recycled holders.
        if (type == 1 || type == 22 || type == 21 || type == 61 || type == 54 || type == 55 || type == 305) {//文本信息
            return R.layout.msg_item_chat_room_text;
        } else if (type == 60 || type == 62) {//关注
            return R.layout.msg_item_chat_room_attention;
        } else if (type == 112 || type == 24 || type == 25 || type == 63 || type == 110 || type == 403
                || type == 64 || type == 107 || type == 315
                || type == 65 || type == 317  ||type ==330
                || type == 318 || type == 66 || type == 68) {
            return R.layout.msg_item_chat_room_system;
        } else if (type == 23){
            return R.layout.msg_item_chat_room_img;
        }else if (type == 210
                || type == 203
                || type == 212){
            return R.layout.msg_item_chat_room_gift;
        } else if (type == 205
                || type == 206) {
            return R.layout.msg_item_chat_room_red_packet;
        } else if (type == 301) {
            return R.layout.msg_item_chat_room_welcome_2;
        } else if (type == 308
                || type == 309) {
            return R.layout.msg_item_chat_room_gift2;
        }else if (type == 204){
            return R.layout.msg_item_chat_room_record;
        }else if (type == 67){//赠送
            return R.layout.msg_item_chat_room_gift3;
        }else if (type == 235){
            return R.layout.msg_item_chat_room_question;
        }
        // An unlisted type returns -1, which matches no case in createMessageViewHolder, so that
        // method returns null for it.
        return -1;
    }

    /**
     * Switches on the layout id received as the view type, and each case inflates the same layout
     * it matched.
     */
    public ChatRoomMessageViewHolder createMessageViewHolder(ViewGroup parent, int viewType) {
        ChatRoomMessageViewHolder holder = null;
        switch (viewType) {
            case R.layout.msg_item_chat_room_text:
                holder = new ChatRoomTextMessageViewHolder(inflateView(R.layout.msg_item_chat_room_text, parent));
                break;
            case R.layout.msg_item_chat_room_attention:
                holder = new AttentionViewHolder(inflateView(R.layout.msg_item_chat_room_attention, parent));
                break;
            case R.layout.msg_item_chat_room_system:
                holder = new SystemNoticeViewHolder(inflateView(R.layout.msg_item_chat_room_system, parent));
                break;
            case R.layout.msg_item_chat_room_red_packet:
                holder = new RedPacketViewHolder(inflateView(R.layout.msg_item_chat_room_red_packet, parent));
                break;
            case R.layout.msg_item_chat_room_gift2:
                holder = new GiftMessageViewHolder(inflateView(R.layout.msg_item_chat_room_gift2, parent));
                break;
            case R.layout.msg_item_chat_room_welcome_2:
                holder = new WelcomeMessageHolder(inflateView(R.layout.msg_item_chat_room_welcome_2, parent));
                break;

            case R.layout.msg_item_chat_room_gift:
                holder = new GiftAnimationViewHolder(inflateView(R.layout.msg_item_chat_room_gift, parent));
                break;
            case R.layout.msg_item_chat_room_img:
                holder = new ImageMessageViewHolder(inflateView(R.layout.msg_item_chat_room_img, parent));
                break;
            case R.layout.msg_item_chat_room_record:
                holder = new GiftBalloonViewHolder(inflateView(R.layout.msg_item_chat_room_record, parent));
                break;
            case R.layout.msg_item_chat_room_gift3:
                holder = new MergedGiftMessageViewHolder(inflateView(R.layout.msg_item_chat_room_gift3, parent));
                break;
            case R.layout.msg_item_chat_room_question:
                holder = new QuestionMessageViewHolder(inflateView(R.layout.msg_item_chat_room_question, parent));
                break;
        }

        return holder;
    }

    private View inflateView(int layout, ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches item views itself; parent is still
        // used to build the layout params.
        return LayoutInflater.from(context).inflate(layout, parent, false);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }
}
