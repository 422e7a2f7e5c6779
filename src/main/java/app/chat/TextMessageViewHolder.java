/*
 * Binds text messages of type 1 and the mutual-follow notice of type 20 into one bubble, with the
 * user head set from the given or derived counterpart. Long-pressing the text opens the
 * presenter's message menu for messages the current user sent. For any other message, it copies
 * the shown text to the clipboard.
 */
package app.chat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatec.get.chat.messagebean.ChatBaseBean;
import com.quatatec.get.chat.messagebean.ChatUserBean;
import com.quatatec.get.chat.messageview.MessageUserHeadView;
import com.quatatec.getting.R;

/**
 * 聊天文本消息
 */
public class TextMessageViewHolder extends MessageViewHolder {
    private TextView contentText;
    private View itemView;
    private com.quatatec.get.chat.messageview.MessageUserHeadView userHead;
    private ImageView refuseIcon;

    public TextMessageViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        contentText = itemView.findViewById(R.id.tv_content);
        userHead = (MessageUserHeadView) itemView.findViewById(R.id.view_user_head);
        refuseIcon = itemView.findViewById(R.id.img_refuse);
    }

    @Override
    public void bind(Context context, ChatBaseBean bean, ChatUserBean chatUserBean, ChatMessagePresenter presenter) {
        // Type 1 shows the content and its refuse flag. Type 20 shows fixed text, hides the refuse
        // icon and replaces the passed user with the other party of the message.
        if (bean.type == 1) {
            contentText.setText(bean.getContent() + "");
            refuseIcon.setVisibility(bean.isRefuse ? View.VISIBLE : View.GONE);
            userHead.setData(chatUserBean, presenter);
        } else if (bean.type == 20) {
            //相互关注
            refuseIcon.setVisibility(View.GONE);
            contentText.setText("我们已经相互关注啦～");
            chatUserBean = ChatMessageFactory.isSentByCurrentUser(bean) ? bean.getReceiveUser() : bean.getSendUser();
        }
        // Runs for every type, after the type 20 branch may have swapped in the counterpart.
        userHead.setData(chatUserBean, presenter);

        contentText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (ChatMessageFactory.isSentByCurrentUser(bean)) {
                    //撤回消息
                    presenter.showMessageMenu(contentText, bean);
                    // Both branches return false, leaving the long press unconsumed.
                    return false;
                }
                //复制消息
                copyToClipboard(context, contentText.getText().toString());
                return false;
            }
        });
    }

    /**
     * 复制文字到剪切版
     *
     * @param text    被复制的文字
     */
    private void copyToClipboard(Context context, String text) {
        //得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Stores the text as plain clip data labelled "copyText", then shows a success toast.
        ClipData clipData = ClipData.newPlainText("copyText", text);
        cmb.setPrimaryClip(clipData);
        ToastUtils.show("复制成功");
    }
}
