/*
 * Renders two kinds of red-packet chat messages, chosen by getType(): a packet being sent and a
 * report that someone grabbed one. For a sent packet with sendType "1", the text highlights
 * envelopeSign between quotes, and a long press opens a small popup whose one action copies
 * envelopeSign to the clipboard. chatView.copy(false) is called when the popup opens and
 * copy(true) when it is dismissed. The popup is kept in a field so dismissPopup can close it.
 */
package app.chat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SpanUtils;
import com.quatatec.get.live.liveim.messagebean.BaseBean;
import com.quatatec.get.live.liveim.messagebean.MessageGiftRedEndPacketGetBean;
import com.quatatec.get.live.liveim.messagebean.MessageGiftRedPacketBean;
import com.quatatec.get.live.liveim.messagebean.MessageUserBean;
import com.quatatec.get.live.liveim.messageview.MessageUserHeadView;
import com.quatatec.get.live.liveim.utils.ChatRoomMessageType;
import com.quatatec.getting.R;

public class RedPacketViewHolder extends ChatRoomMessageViewHolder {
    private MessageUserHeadView userHead;
    private TextView contentText;
    /**
     * Holds the most recently opened popup; each long press replaces it with a new one.
     */
    private PopupWindow popupWindow;

    public RedPacketViewHolder(View view) {
        super(view);
        contentText = view.findViewById(R.id.tv_content);
        userHead = view.findViewById(R.id.view_user_head);
    }

    @Override
    public void bind(Context context, BaseBean baseBean, ChatRoomContracts.ChatView chatView) {
        // The colour is reset on every bind because holders are reused.
        contentText.setTextColor(Color.parseColor("#53CFB2"));
        // If the type matches neither branch, user stays null and userHead.bind still receives
        // null.
        MessageUserBean user = null;
        if (baseBean.getType() == ChatRoomMessageType.SERVICE_SEND_RAD_PACKET.getType()) {
            MessageGiftRedPacketBean data = (MessageGiftRedPacketBean) baseBean;
            // For example, msgPrefix "A", envelopeSign "B" and msgSuffix "C" give A"B"C, with B in
            // the second colour and the rest in the first.
            if (data.sendType.equals("1")) {
                SpannableStringBuilder spannableStringBuilder = new SpanUtils()
                        .append(data.msgPrefix + "\"")
                        .setForegroundColor(Color.parseColor("#53CFB2"))
                        .append(data.envelopeSign)
                        .setForegroundColor(Color.parseColor("#FFE666"))
                        .append("\"" + data.msgSuffix)
                        .setForegroundColor(Color.parseColor("#53CFB2"))
                        .create();
                contentText.setText(spannableStringBuilder);
            } else if (data.sendType.equals("2")) {
                // For any other sendType the text is not set, so it keeps what a previous bind
                // left there.
                contentText.setText(data.msgPrefix);
            }
            user = data.getSendUser();
            if (data.sendType.equals("1")) {
                contentText.setOnLongClickListener(v -> showCopyPopup(context, data, chatView, v));
            } else {
                // The listener is cleared so a reused holder cannot open a copy popup for a
                // message that has nothing to copy.
                contentText.setOnLongClickListener(null);
            }
        } else if (baseBean.getType() == ChatRoomMessageType.SERVICE_RECEIVE_RAD_PACKET.getType()) {
            MessageGiftRedEndPacketGetBean data = (MessageGiftRedEndPacketGetBean) baseBean;
            user = data.getSendUser();
            // For any sendType other than "1" or "2", no label is inserted before the amount text.
            String type = "";
            if (data.sendType.equals("1")) {
                type = "口令红包";
            } else if (data.sendType.equals("2")) {
                type = "倒计时红包";
            }
            contentText.setText("我在@" + data.sendNickName + "的" + type + "里抢到了" + data.receiveAmount + "个音符,恭喜发财~");
            // The listener is cleared so a reused holder does not keep a copy popup from an
            // earlier sent-packet bind.
            contentText.setOnLongClickListener(null);
        }
        userHead.bind(user, chatView);
    }

    /**
     * Returns false, so the long-click is not consumed.
     */
    private boolean showCopyPopup(Context context, MessageGiftRedPacketBean data, ChatRoomContracts.ChatView chatView, View anchorView) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_chat_room_copy_text2, null);
        TextView copyPopupText = contentView.findViewById(R.id.tv_copy);
        copyPopupText.setText("复制口令");
        TextView reportPopupText = contentView.findViewById(R.id.tv_report);
        View lineView = contentView.findViewById(R.id.view_line);
        // The report action and its divider are hidden, leaving copy as the only choice.
        reportPopupText.setVisibility(View.GONE);
        lineView.setVisibility(View.GONE);

        copyPopupText.setOnClickListener(view -> copyEnvelopeSign(context, data, view));

        // Horizontal offset from userHead that centres the 110dp popup over the text. For example,
        // a 310dp-wide text gives 50 + (310 − 110) / 2 = 150dp.
        int offsetX = DensityUtils.dp2px(context, 50) + ((contentText.getWidth() - DensityUtils.dp2px(context, 110)) / 2);
        popupWindow = new PopupWindow(contentView, DensityUtils.dp2px(context, 110), DensityUtils.dp2px(context, 45));
        // A background drawable is set so outside taps can dismiss the popup; it is fully
        // transparent, so only the inflated layout shows.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Showing below userHead with a −45dp vertical offset, equal to the popup height, lifts it
        // by its full height.
        popupWindow.showAsDropDown(userHead, offsetX, DensityUtils.dp2px(context, -45));
        // Every dismissal, whether from an outside tap or from copyEnvelopeSign, restores the chat
        // view through copy(true).
        popupWindow.setOnDismissListener(() -> notifyCopyFinished(chatView));
        chatView.copy(false);
        return false;
    }

    private void copyEnvelopeSign(Context context, MessageGiftRedPacketBean data, View view) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("copy", data.envelopeSign);
        cm.setPrimaryClip(mClipData);
        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
        // Dismissing here fires the dismiss listener, so copy(true) follows the copy.
        dismissPopup();
    }

    private static void notifyCopyFinished(ChatRoomContracts.ChatView chatView) {
        chatView.copy(true);
    }

    /**
     * Does nothing if no popup has been created yet.
     */
    public void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
