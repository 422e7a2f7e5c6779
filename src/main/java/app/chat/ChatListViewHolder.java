/*
 * Binds one conversation row of the chat list. The other party of the last message is the receiver
 * when the current user sent it, otherwise the sender. That party fills the nickname, age, sex
 * icon, avatar, time, a one-line preview and an unread dot, and a locally stored UserEntity takes
 * priority over the name and portrait carried in the message. The holder registers itself with the
 * presenter and keeps the bound bean in listBean, so onAction can re-render the time label later.
 * A tap clears the unread state and opens a chat screen; a long press offers to delete the
 * conversation and its history and then calls loadMore on the presenter.
 */
package app.chat;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.im.IMManager;
import com.common.im.dao.DbManager;
import com.common.im.dao.UserEntity;
import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.get.chat.activity.ChatActivity;
import com.quatatec.get.chat.activity.PrivateChatActivity;
import com.quatatec.get.chat.bean.ChatListBean;
import com.quatatec.get.chat.messagebean.ChatBaseBean;
import com.quatatec.get.chat.messagebean.ChatUserBean;
import com.quatatec.get.chat.messagebean.ChatWishMessageBean;
import com.quatatec.get.utils.GlideUtils;
import com.quatatec.getting.R;

/**
 * 聊天列表的 {@link RecyclerView.ViewHolder}
 */
public class ChatListViewHolder extends ChatBaseViewHolder implements
        ChatListPresenter.ChatListListener {
    RelativeLayout rootView;
    ImageView avatar;
    TextView nickName;
    TextView contentText;
    ImageView sexIcon;
    TextView ageText;
    TextView timeText;
    /**
     * Last bean passed to bind; onAction reads it to reformat the received time, and it stays null
     * until the first bind.
     */
    ChatListBean listBean;
    View redDot;

    public ChatListViewHolder(View itemView) {
        super(itemView);
        rootView = itemView.findViewById(R.id.root_view);
        avatar = itemView.findViewById(R.id.iv_avatar);
        nickName = itemView.findViewById(R.id.tv_nick);
        contentText = itemView.findViewById(R.id.tv_content);
        sexIcon = itemView.findViewById(R.id.iv_sex);
        ageText = itemView.findViewById(R.id.tv_age);
        timeText = itemView.findViewById(R.id.tv_time);
        redDot = itemView.findViewById(R.id.red_dot);
    }

    @Override
    public void bind(Context context, ChatListBean chatListBean, ChatListPresenter presenter) {
        // Registering this holder lets the presenter call onAction on it to refresh the time
        // label.
        presenter.setCallback(this);
        listBean = chatListBean;
        final ChatBaseBean lastMessage = chatListBean.getChatBaseBean();
        final ChatUserBean chatUserBean;
        // The counterpart is whoever is not the current user: the receiver for a message we sent,
        // the sender for an incoming one.
        final boolean isSelf = ChatMessageFactory.isSentByCurrentUser(lastMessage);
        if (isSelf) {
            chatUserBean = lastMessage.getReceiveUser();
        } else {
            chatUserBean = lastMessage.getSendUser();
        }
        // A row with no counterpart is hidden instead of bound; holders are recycled, so the
        // visibility reset below is needed to show the row again for the next bean.
        if (chatUserBean == null) {
            //过滤空数据
            rootView.setVisibility(View.GONE);
            return;
        }
        rootView.setVisibility(View.VISIBLE);
        // Looked up by the counterpart's id; when present, its name and portrait override the
        // values from the message.
        final UserEntity userEntity = DbManager.getInstance().getUserEntity(chatUserBean.getUserId());
        String nick = "";
        if (userEntity != null) {
            nick = userEntity.getUserName();
        } else {
            nick = chatUserBean.getName();
        }
        final String nickStr = nick;
        // Concatenating "" turns a null nickname into the text "null" instead of passing null; age
        // and time use the same concatenation.
        nickName.setText(nickStr + "");
        ageText.setText(chatUserBean.getAge() + "");
        timeText.setText(TimeFormatter.format(chatListBean.getReceivedTime()) + "");
        // A sex value of 1 selects the male icon and male placeholder; every other value falls
        // through to female.
        if (chatUserBean.getSex() == 1) {
            sexIcon.setImageResource(R.drawable.ic_male);
        } else {
            sexIcon.setImageResource(R.drawable.ic_female);
        }
        String url = chatUserBean.getPortrait();
        if (userEntity != null) {
            url = userEntity.getPortrait();
        }
        // Loads the portrait URL resized by GlideUtils with 140 as the size argument, showing the
        // sex-based placeholder until it arrives.
        ImageLoader.load(GlideUtils.resizeImageUrl(url, 140), avatar, chatUserBean.getSex() == 1 ? R.mipmap.ic_man : R.mipmap.ic_women);

        // Maps the last message's type to the preview text. Text shows its content, media and
        // special types show a bracketed label, and unrecognised types set an empty string so a
        // recycled row shows no stale preview.
        if (lastMessage.getType() == 1) {
            //文字
            contentText.setText(lastMessage.getContent() + "");
        } else if (lastMessage.getType() == 2) {
            // 图片
            contentText.setText("[图片]");
        } else if (lastMessage.getType() == 3) {
            //语音
            contentText.setText("[语音]");
        } else if (lastMessage.getType() == 4) {
            //接唱
            contentText.setText("[接唱]");
        } else if (lastMessage.getType() == 20) {
            //相互关注消息
            contentText.setText("我们已经相互关注啦～");
        } else if (lastMessage.getType() == 6) {
            //礼物消息
            contentText.setText("[礼物]");
        } else if (lastMessage.getType() == 8) {
            //愿望消息
            ChatWishMessageBean msgBean = (ChatWishMessageBean) lastMessage;
            // Wish replies are checked in priority order: non-empty reply text, then a reply image
            // label, then a voice label, else empty.
            if (!TextUtils.isEmpty(msgBean.replyText)) {
                contentText.setText(msgBean.replyText + "");
            } else if (msgBean.replyImg != null) {
                contentText.setText("[图片]");
            } else if (msgBean.replyVoice != null) {
                contentText.setText("[语音]");
            } else {
                contentText.setText("");
            }
        } else if (lastMessage.getType() == 9) {
            //按图片显示
            contentText.setText("[图片]");
        } else if (lastMessage.getType() == 1001) {
            //撤回消息
            contentText.setText(isSelf ? "你撤回了一条消息" : "对方撤回了一条消息");
        } else {
            //不支持消息类型
            contentText.setText("");
        }

        // Any positive unread count shows the dot. INVISIBLE rather than GONE keeps the dot's
        // space reserved in the layout.
        if (chatListBean.getUnreadMessageCount() > 0) {
            redDot.setVisibility(View.VISIBLE);
        } else {
            redDot.setVisibility(View.INVISIBLE);
        }

        // Listeners are set again on every bind, so they capture this bean, counterpart and
        // nickname rather than those of an earlier item.
        rootView.setOnClickListener(view -> onItemClick(chatListBean, presenter, context, chatUserBean, nickStr, view));
        rootView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // On confirm, the handler removes the conversation and then deletes its messages
                // for the counterpart's id, calls loadMore on the presenter, and dismisses the
                // dialog.
                ConfirmDialogBuilder.create(context, "确定要删除这个会话吗?").
                        setButtons(context.getString(R.string.sure), context.getString(R.string.cancel)).
                        setOnConfirmListener(new ConfirmClickListener() {
                            @Override
                            public void onConfirmClick(Dialog dialog) {
                                //删除会话
                                IMManager.getInstance().getMessageManager().removeConversation(chatUserBean.getUserId(), null);
                                //删除聊天记录
                                IMManager.getInstance().getMessageManager().deleteMessages(chatUserBean.getUserId(), null);
                                presenter.loadMore();
                                dialog.dismiss();
                            }
                        }).show();
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });
    }

    /**
     * Clears the unread count in the bean as well as on screen, so the dot stays hidden if the row
     * is rebound from the same bean.
     */
    private void onItemClick(ChatListBean chatListBean, ChatListPresenter presenter, Context context, ChatUserBean chatUserBean, String nickStr, View view) {
        chatListBean.setUnreadMessageCount(0);
        redDot.setVisibility(View.INVISIBLE);
        // When presenter.isEmpty() is true, the private chat screen opens; otherwise the regular
        // chat screen opens. Both receive the counterpart id and the displayed nickname.
        if (presenter.isEmpty()) {
            PrivateChatActivity.start(context, chatUserBean.getUserId(), nickStr);
        } else {
            ChatActivity.start(context, chatUserBean.getUserId(), nickStr);
        }

        // Reports the click as a statistics event tagged with the other user's id.
        StatisticsUtils.reportClick(NormalStatisticsEvent.user_msg_click.put("other_user_id", chatUserBean.getUserId()));
    }

    @Override
    public void onAction() {
        // Ignores callbacks that arrive before the first bind.
        if (listBean != null && timeText != null) {
            timeText.setText(TimeFormatter.format(listBean.getReceivedTime()) + "");
        }
    }
}
