/*
 * Binds one chat-room message row by choosing the bubble background, padding, text and text colour
 * from the message type and its sender, and by showing the refusal markers for refused text
 * messages. A long press on the text opens a small popup near the sender head view. The popup
 * offers copy, and it offers report unless the message comes from the current user. The popup
 * lives in one field that the touch listener, the copy and report handlers and dismissPopup all
 * use. Opening it calls chatView.copy(false) and dismissing it calls chatView.copy(true).
 */
package app.chat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.quatatec.get.live.liveim.messagebean.BaseBean;
import com.quatatec.get.live.liveim.messagebean.ChatRoomMessageEntity;
import com.quatatec.get.live.liveim.messagebean.MessageUserBean;
import com.quatatec.get.live.liveim.messageview.MessageUserHeadView;
import com.quatatec.get.live.liveim.utils.ChatRoomMessageType;
import com.quatatec.getting.R;

public class ChatRoomTextMessageViewHolder extends ChatRoomMessageViewHolder {
    private MessageUserHeadView userHead;
    /**
     * Raw Y of the last ACTION_DOWN on the text. A value of 0 means no down has been recorded, so
     * the movement check is skipped.
     */
    private int touchStartY = 0;
    /**
     * Holds the most recently shown popup. Each long press replaces it, so dismissPopup closes
     * only the latest one.
     */
    private PopupWindow popupWindow;
    private TextView contentText;
    private TextView refuseTipText;
    private ImageView refuseImage;

    public ChatRoomTextMessageViewHolder(View view) {
        super(view);
        contentText = view.findViewById(R.id.tv_content);
        userHead = view.findViewById(R.id.view_user_head);
        refuseTipText = view.findViewById(R.id.tv_refuse_tip);
        refuseImage = view.findViewById(R.id.img_refuse);
    }

    @Override
    public void bind(Context context, BaseBean baseBean, ChatRoomContracts.ChatView chatView) {
        // The cast requires a ChatRoomMessageEntity, and the sender must be non-null because it is
        // read straight away at the bubble check.
        ChatRoomMessageEntity entity = (ChatRoomMessageEntity) baseBean;
        MessageUserBean user = entity.getSendUser();
        int type = baseBean.getType();
        // Both refusal views are hidden first so that a row bound earlier to a refused message
        // does not keep them. Only refused TEXT_TYPE messages turn them back on.
        refuseTipText.setVisibility(View.GONE);
        refuseImage.setVisibility(View.GONE);
        // bubbleType 1 picks a background by noble level. Otherwise, type 1 uses the sender's
        // bubble colour and every other type uses the default shape.
        if (user.getBubbleType() == 1) {
            contentText.setBackgroundResource(NobleResources.getMessageBgIcon(user.getNobleLevel()));
        } else {
            contentText.setBackgroundResource(type == 1 ? LevelIconHelper.getBubbleColorResId(user.getBubbleColor()) : R.drawable.shape_chat_room_text_message);
        }
        // Padding is set after the background because setBackgroundResource can replace the view's
        // padding with the drawable's own.
        int paddingVertical = DensityUtils.dp2px(context, 10);
        int paddingHorizontal = DensityUtils.dp2px(context, 15);
        contentText.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        if (type == ChatRoomMessageType.TEXT_TYPE.getType()) {
            if(entity.isRankTop()){
                contentText.setTextColor(Color.parseColor("#FFE666"));
            }else{
                contentText.setTextColor(Color.parseColor("#FFFFFF"));
            }
            if(entity.isRefuse()){
                refuseTipText.setVisibility(View.VISIBLE);
                refuseImage.setVisibility(View.VISIBLE);
            }
            contentText.setText(entity.getContent());
        } else if (type == ChatRoomMessageType.ATTENTION_ANCHOR_TYPE.getType() ||
                type == ChatRoomMessageType.ATTENTION_SUCCEED_TYPE.getType() ||
                type == ChatRoomMessageType.SHARE_TYPE.getType() ||
                type == ChatRoomMessageType.SYSTEMNOTICE_SET_MANAGEMENTE.getType() ||
                type == ChatRoomMessageType.SYSTEMNOTICE_CANCEL_MANAGEMENT.getType()) {
            // Share and follow-anchor notices build their text from the sender name, while the
            // manager notices show the entity content. All of these are drawn in green.
            if(type == ChatRoomMessageType.SHARE_TYPE.getType()){
                contentText.setText(entity.getSendUser().getName()+ "分享了本次直播间~");
            }else if(type == ChatRoomMessageType.ATTENTION_ANCHOR_TYPE.getType()){
                contentText.setText(entity.getSendUser().getName() + "关注了你");
            }else{
                contentText.setText(entity.getContent());
            }
            contentText.setTextColor(Color.parseColor("#53CFB2"));

        }
        userHead.bind(user, chatView);
        // showPopupMenu returns false, so the long click is reported as not consumed.
        contentText.setOnLongClickListener(v -> showPopupMenu(context, entity, chatView, v));
        // Cleared so that a down position from an earlier bind cannot trigger a dismiss.
        touchStartY = 0;
        // Dismiss the popup once the finger moves more than a few pixels from where it went down
        contentText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    default:
                        return false;
                    case MotionEvent.ACTION_CANCEL:
                        // dy is the raw Y now minus the raw Y at down. For example, down at 400
                        // and an event at 407 gives dy 7, which is over 5, so the popup closes.
                        // Each case returns false and leaves the touch to other handlers.
                        int dy = (int) motionEvent.getRawY() - touchStartY;
                        if (touchStartY > 0) {
                            if (Math.abs(dy) > 5) {
                                dismissPopup();
                            }
                        }

                        return false;
                    case MotionEvent.ACTION_DOWN:
                        touchStartY = (int) motionEvent.getRawY();
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        dy = (int) motionEvent.getRawY() - touchStartY;
                        if (touchStartY > 0) {
                            if (Math.abs(dy) > 5) {
                                dismissPopup();
                            }
                        }

                        return false;
                }
            }
        });
    }

    private boolean showPopupMenu(Context context, ChatRoomMessageEntity entity, ChatRoomContracts.ChatView chatView, View anchorView) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_chat_room_copy_text2, null);
        TextView copyPopupText = contentView.findViewById(R.id.tv_copy);
        TextView reportPopupText = contentView.findViewById(R.id.tv_report);
        View lineView = contentView.findViewById(R.id.view_line);

        // Report and its divider are hidden only when both the sender and the current user exist
        // and their uids are equal.
        if (entity.getSendUser() == null || UserSession.getCurrentUser() == null || !TextUtils.equals(entity.getSendUser().getUid()
                , UserSession.getCurrentUser().getUid())) {
            reportPopupText.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
        } else {
            reportPopupText.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }

        copyPopupText.setOnClickListener(view -> copyContent(context, view));
        reportPopupText.setOnClickListener(view -> reportMessage(context, entity, view));

        // This places the popup's centre at 50dp plus half the text width from the head's left
        // edge. For a 210dp-wide text the offset is 50 + (210 − 110) / 2 = 100dp.
        int offsetX = DensityUtils.dp2px(context, 50) + ((contentText.getWidth() - DensityUtils.dp2px(context, 110)) / 2);
        popupWindow = new PopupWindow(contentView, DensityUtils.dp2px(context, 110), DensityUtils.dp2px(context, 45));
        // A background drawable is set, even a transparent one, so that the outside-touch setting
        // can close the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The y offset of −45dp equals the popup height, which raises the popup by its own height
        // from the spot just below the head.
        popupWindow.showAsDropDown(userHead, offsetX, DensityUtils.dp2px(context, -45));
        popupWindow.setOnDismissListener(() -> notifyCopyFinished(chatView));
        // This tells the view that a popup is open. The dismiss listener registered just above
        // reports the close.
        chatView.copy(false);
        return false;
    }

    private void copyContent(Context context, View view) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text is copied from the displayed, trimmed text rather than from the entity content,
        // so share and follow rows copy the sentence that was built for display.
        ClipData mClipData = ClipData.newPlainText("copy", contentText.getText().toString().trim());
        cm.setPrimaryClip(mClipData);
        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
        dismissPopup();
    }

    private void reportMessage(Context context, ChatRoomMessageEntity entity, View view) {
        // Reporting needs a login. A logged-out user is sent to the login screen instead, and the
        // popup closes in both cases.
        if (LoginSession.isLoggedIn()) {
            Bundle extras = new Bundle();
            extras.putString("reportedUserCode", entity.getSendUser().getCustomerId());
            Router.navigate(context, "/trends/ReportActivity", extras, null, -1);
        } else {
            Router.navigate(context, "/login/LoginActivity", null, null, -1);
        }
        dismissPopup();
    }

    /**
     * Declared static so that the dismiss listener captures only chatView.
     */
    private static void notifyCopyFinished(ChatRoomContracts.ChatView chatView) {
        chatView.copy(true);
    }

    /**
     * Public so that code owning the holder can close the popup. It does nothing until a popup has
     * been shown.
     */
    public void dismissPopup() {
        if (popupWindow != null)
            popupWindow.dismiss();
    }
}
