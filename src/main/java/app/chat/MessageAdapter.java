/*
 * Renders a chat conversation in a RecyclerView. For each message it picks a left or right layout
 * from the numeric type and whether the current user sent it, then creates the holder that matches
 * that layout. Voice, sing and wish messages also get the shared per-position timer map, their
 * position and this adapter as click listener, so a holder can report which item is playing
 * through setPlayingPosition. The adapter then clears the previous item's play flag and stops its
 * timer. Messages are appended one at a time or removed by send time, and selectedPosition is
 * shifted on removal so it keeps pointing at the same item.
 */
package app.chat;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatatec.get.chat.messagebean.ChatBaseBean;
import com.quatatec.get.chat.messagebean.ChatMessageSingBean;
import com.quatatec.get.chat.messagebean.ChatMessageVoiceBean;
import com.quatatec.get.chat.messagebean.ChatUserBean;
import com.quatatec.get.chat.messagebean.ChatWishMessageBean;
import com.quatatec.getting.R;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter implements MessageClickListener {
    private Context context;
    private ChatMessagePresenter chatView;
    private List<ChatBaseBean> messages;

    //按位置保存的倒计时
    private SparseArray<CountDownTimer> countDownTimers;

    //记录选择正在播放的位置
    private int selectedPosition;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMessageViewHolder((MessageViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMessageViewHolder(parent, viewType);
    }

    public MessageAdapter(Context context, ChatMessagePresenter chatView) {
        this.context = context;
        this.chatView = chatView;
        messages = new ArrayList<>();
        countDownTimers = new SparseArray<>();
    }

    /**
     * The layout resource id doubles as the view type, so createMessageViewHolder can inflate
     * viewType directly. Example: a type 3 message sent by the current user gives
     * msg_item_chat_voice_right. Types 20, 7, 1000 and 1001 ignore the sender, and any type not
     * listed falls back to the left text layout.
     */
    @Override
    public int getItemViewType(int position) {
        ChatBaseBean message = messages.get(position);
        boolean isSelfMessage = ChatMessageFactory.isSentByCurrentUser(message);
        if (message.getType() == 1) {
            return isSelfMessage ? R.layout.msg_item_text_right : R.layout.msg_item_text_left;
        } else if (message.getType() == 2) {
            return isSelfMessage ? R.layout.msg_item_chat_img_right : R.layout.msg_item_chat_img_left;
        } else if (message.getType() == 3) {
            return isSelfMessage ? R.layout.msg_item_chat_voice_right : R.layout.msg_item_chat_voice_left;
        } else if (message.getType() == 4) {
            return isSelfMessage ? R.layout.msg_item_chat_sing_right : R.layout.msg_item_chat_sing_left;
        } else if (message.getType() == 20) {
            return R.layout.msg_item_text_left;
        } else if (message.getType() == 6) {
            return isSelfMessage ? R.layout.msg_item_chat_gift_right : R.layout.msg_item_chat_gift_left;
        } else if (message.getType() == 7) {
            return R.layout.msg_item_chat_guide_topic;
        } else if (message.getType() == 8) {
            return isSelfMessage ? R.layout.msg_item_wish_right : R.layout.msg_item_wish_left;
        } else if (message.getType() == 9) {
            return isSelfMessage ? R.layout.msg_item_tacit_wall_right : R.layout.msg_item_tacit_wall_left;
        } else if (message.getType() == 1000) {
            return R.layout.msg_item_chat_time;
        } else if (message.getType() == 1001) {
            return R.layout.msg_item_chat_revocation;
        } else {
            return R.layout.msg_item_text_left;
        }
    }

    /**
     * Every layout that getItemViewType can return has a case here. Each left/right pair shares
     * one holder class, which differs only in the view it is given.
     */
    public MessageViewHolder createMessageViewHolder(ViewGroup parent, int viewType) {
        MessageViewHolder messageViewHolder = null;
        switch (viewType) {
            case R.layout.msg_item_text_right:
            case R.layout.msg_item_text_left: {
                messageViewHolder = new TextMessageViewHolder(inflateItem(viewType, parent));
                break;
            }
            case R.layout.msg_item_chat_img_left:
            case R.layout.msg_item_chat_img_right: {
                messageViewHolder = new ImageViewHolder(inflateItem(viewType, parent));
                break;
            }
            case R.layout.msg_item_chat_voice_left:
            case R.layout.msg_item_chat_voice_right: {
                messageViewHolder = new VoiceMessageViewHolder(inflateItem(viewType, parent));
                break;
            }

            case R.layout.msg_item_chat_gift_left:
            case R.layout.msg_item_chat_gift_right: {
                messageViewHolder = new GiftViewHolder(inflateItem(viewType, parent));
                break;
            }


            case R.layout.msg_item_tacit_wall_left:
            case R.layout.msg_item_tacit_wall_right: {
                messageViewHolder = new TacitWallImageViewHolder(inflateItem(viewType, parent));
                break;
            }

            case R.layout.msg_item_wish_left:
            case R.layout.msg_item_wish_right: {
                messageViewHolder = new WishMessageViewHolder(inflateItem(viewType, parent));
                break;
            }

            case R.layout.msg_item_chat_sing_left:
            case R.layout.msg_item_chat_sing_right: {
                messageViewHolder = new SingMessageViewHolder(inflateItem(viewType, parent));
                break;
            }

            case R.layout.msg_item_chat_guide_topic: {
                messageViewHolder = new GuideTopicViewHolder(inflateItem(viewType, parent));
                break;
            }

            case R.layout.msg_item_chat_revocation: {
                messageViewHolder = new RecallMessageViewHolder(inflateItem(viewType, parent));
                break;
            }

            case R.layout.msg_item_chat_time: {
                messageViewHolder = new TimeMessageViewHolder(inflateItem(viewType, parent));
                break;
            }
        }
        return messageViewHolder;
    }


    /**
     * Own messages are drawn with the logged-in user and other messages with the chat partner from
     * chatView. If that lookup gives null, the message's own send user is used instead.
     */
    public void bindMessageViewHolder(MessageViewHolder holder, int position) {
        ChatBaseBean chatMessage = messages.get(position);
        ChatUserBean currentUser;
        if (ChatMessageFactory.isSentByCurrentUser(chatMessage)) {
            currentUser = CurrentUserManager.getInstance().getCurrentUser();
        } else {
            currentUser = chatView.getCurrentUser();
        }
        if (currentUser == null) {
            currentUser = chatMessage.getSendUser();
        }
        // Types 3, 4 and 8 are the playable ones that setPlayingPosition casts and stops. Only
        // they get the timer map, their position and this adapter as listener.
        if (3 == chatMessage.getType()
                || 4 == chatMessage.getType()
                || 8 == chatMessage.getType()) {
            holder.bind(context, chatMessage, currentUser, chatView, countDownTimers, position, this);
        } else {
            holder.bind(context, chatMessage, currentUser, chatView);
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Messages are only ever appended at the end; a null message is ignored and nothing is
     * notified.
     */
    public void addMessage(ChatBaseBean message) {
        if (message != null) {
            messages.add(message);
            notifyItemInserted(messages.size() - 1);
        }
    }

    /**
     * Removes only the first message whose sendTime matches and whose sendStatus is not 70; any
     * later match stays. Example with selectedPosition 5: removing index 2 moves it to 4, removing
     * index 5 resets it to -1, and removing index 7 leaves it at 5.
     */
    public void removeMessage(long longSendTime) {
        for (int i = 0; i < messages.size(); i++) {
            ChatBaseBean msg = messages.get(i);
            if (longSendTime == msg.sendTime && msg.sendStatus != 70) {
                messages.remove(i);
                if (i < selectedPosition) {
                    selectedPosition--;
                } else if (i == selectedPosition) {
                    selectedPosition = -1;
                }
                notifyItemRemoved(i);
                break;
            }
        }
    }

    /**
     * Live backing list. Changing it directly skips the notify calls and the selectedPosition
     * upkeep that addMessage and removeMessage do.
     */
    public List<ChatBaseBean> getMessages() {
        return messages;
    }


    private View inflateItem(int layoutId, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    /**
     * 点击语音等各种功能实现的事件
     */
    @Override
    public void setPlayingPosition(int playingPosition) {
        // Runs only when some other item was selected. That item's play flag is cleared and its
        // timer stopped before the new position is stored; selecting the same position again only
        // rewrites the field. Sing beans hold the flag themselves, voice beans hold it in their
        // content, and wish beans hold it in their reply voice.
        if (selectedPosition >= 0 && selectedPosition != playingPosition) {
            ChatBaseBean chatMessage = messages.get(selectedPosition);
            if (4 == chatMessage.getType()) {
                ((ChatMessageSingBean) chatMessage).setPlay(false);
                cancelTimer();
            } else if (3 == chatMessage.getType()) {
                ((ChatMessageVoiceBean) chatMessage.getMsgContent()).setPlay(false);
                cancelTimer();
            } else if (8 == chatMessage.getType()) {
                ((ChatWishMessageBean) chatMessage).getReplyVoice().setPlay(false);
                cancelTimer();
            }
        }
        selectedPosition = playingPosition;
    }

    /**
     * Looks up the timer by the old selectedPosition, so it must run before that field is
     * overwritten. onFinish is called by hand because CountDownTimer.cancel does not call it, so
     * the timer's finish work still runs.
     */
    private void cancelTimer() {
        CountDownTimer timer = countDownTimers.get(selectedPosition);
        if (timer != null) {
            timer.cancel();
            timer.onFinish();
        }
    }

    /**
     * 取消所有倒计时
     */
    public void cancelAllTimers() {
        // Walks the map by index with keyAt because SparseArray keys are sparse positions. Unlike
        // cancelTimer it does not call onFinish. The map is then emptied, so holders must register
        // their timers again.
        if (countDownTimers != null && countDownTimers.size() > 0) {
            int size = countDownTimers.size();
            for (int i = 0; i < size; i++) {
                CountDownTimer timer = countDownTimers.get(countDownTimers.keyAt(i));
                if (timer != null) {
                    timer.cancel();
                }
            }
            countDownTimers.clear();
        }
    }
}
