/*
 * Renders system-style chat messages by matching getType() against one branch per message kind.
 * Most branches write a white label followed by green content into contentText. Type 330 writes
 * nothing itself and hands the bean to MedalBadgeLoader, whose callback fills the text through
 * showFansUpgrade. Type 403 also updates the logged-in user's noble state and, when the level is
 * positive, posts an event three seconds later. A static set makes sure each such bean does this
 * at most once.
 */
package app.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.quatatec.get.live.liveim.messagebean.BaseBean;
import com.quatatec.get.live.liveim.messagebean.ChatRoomMessageEntity;
import com.quatatec.get.live.liveim.messagebean.MessageFansUpgradeBean;
import com.quatatec.get.live.liveim.messagebean.MessageLikeValueBean;
import com.quatatec.get.live.liveim.messagebean.MessageOpenEggBean;
import com.quatatec.get.live.liveim.messagebean.MessageSystamKickOutBean;
import com.quatatec.get.live.liveim.messagebean.MessageSystemBean;
import com.quatatec.get.live.liveim.messagebean.MessageSystemNobleBean;
import com.quatatec.get.live.liveim.messagebean.MessageTopicBean;
import com.quatatec.get.live.liveim.utils.ChatRoomMessageType;
import com.quatatec.getting.R;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class SystemNoticeViewHolder extends ChatRoomMessageViewHolder {
    TextView contentText;
    /**
     * Shared by every holder, so rebinding the same bean on scroll does not repeat the session
     * update. The WeakHashMap backing compares beans by their equals and hashCode, and drops an
     * entry once its bean is no longer referenced elsewhere.
     */
    private static final Set<BaseBean> HANDLED_NOBLE_NOTICES = Collections.newSetFromMap(new WeakHashMap<>());

    public SystemNoticeViewHolder(View view) {
        super(view);
        contentText = view.findViewById(R.id.tv_content);
    }

    @Override
    public void bind(Context context, BaseBean item, ChatRoomContracts.ChatView chatView) {
        // A type matching no branch leaves contentText as a previous bind set it.
        if (item.getType() == ChatRoomMessageType.SYSTEMNOTICE_TYPE.getType()) {
            ChatRoomMessageEntity systemMessage = (ChatRoomMessageEntity) item;
            SpannableStringBuilder spannableStringBuilder = new SpanUtils()
                    .append("系统公告: ")
                    .setForegroundColor(Color.parseColor("#FFFFFF"))
                    .append(systemMessage.getContent())
                    .setForegroundColor(Color.parseColor("#53CFB2"))
                    .create();
            contentText.setText(spannableStringBuilder);
        } else if (item.getType() == ChatRoomMessageType.SERVICE_SYSTEM.getType()) {
            MessageSystemBean data = (MessageSystemBean) item;
            SpannableStringBuilder spannableStringBuilder = new SpanUtils()
                    .append("系统公告: ")
                    .setForegroundColor(Color.parseColor("#FFFFFF"))
                    .append(data.notice)
                    .setForegroundColor(Color.parseColor("#53CFB2"))
                    .create();
            contentText.setText(spannableStringBuilder);
        } else if (item.getType() == ChatRoomMessageType.LOCAL_TOPIC_TYPE.getType()|| item.getType() == ChatRoomMessageType.SERVICE_TOPIC.getType()) {
            MessageTopicBean data = (MessageTopicBean) item;
            String topicTitle = data.isNew ? "新话题: " : "直播话题: ";
            SpannableStringBuilder spannableStringBuilder = new SpanUtils()
                    .append(topicTitle)
                    .setForegroundColor(Color.parseColor("#FFFFFF"))
                    .append(data.topic)
                    .setForegroundColor(Color.parseColor("#53CFB2"))
                    .create();
            contentText.setText(spannableStringBuilder);
        } else if (item.getType() == ChatRoomMessageType.EGG.getType()) {
            MessageOpenEggBean systemMessage = (MessageOpenEggBean) item;
            SpannableStringBuilder spannableStringBuilder = new SpanUtils()
                    .append("系统公告: ")
                    .setForegroundColor(Color.parseColor("#FFFFFF"))
                    .append(systemMessage.getContent())
                    .setForegroundColor(Color.parseColor("#53CFB2"))
                    .create();
            contentText.setText(spannableStringBuilder);
        } else if (item.getType() == 65) {
            MessageTopicBean data = (MessageTopicBean) item;
            SpannableStringBuilder spannableStringBuilder = new SpanUtils()
                    .append("派对公告: ")
                    .setForegroundColor(Color.parseColor("#FFFFFF"))
                    .append(data.topic)
                    .setForegroundColor(Color.parseColor("#53CFB2"))
                    .create();
            contentText.setText(spannableStringBuilder);
        } else if (item.getType() == 317) {
            MessageLikeValueBean data = (MessageLikeValueBean) item;
            SpannableStringBuilder spannableStringBuilder = new SpanUtils()
                    .append("派对公告: ")
                    .setForegroundColor(Color.parseColor("#FFFFFF"))
                    .append(data.notice)
                    .setForegroundColor(Color.parseColor("#53CFB2"))
                    .create();
            contentText.setText(spannableStringBuilder);
        } else if (item.getType() == 330) {
            // The loader is not kept; contentText changes only when the callback hands a
            // fans-upgrade bean and bitmap to showFansUpgrade.
            new MedalBadgeLoader(context, item, (fansUpgradeBean, bitmap) -> showFansUpgrade(fansUpgradeBean, bitmap));
        } else if (item.getType() == 318) {
            MessageSystamKickOutBean data = (MessageSystamKickOutBean) item;
            SpanUtils spanUtils = new SpanUtils();
            // The loop is driven by the size of colorList, pairing entry i of dataList with colour
            // i, with "#" prefixed. For example, colours ["FFFFFF","53CFB2"] and data ["a","b"]
            // give "a" in white and "b" in green. dataList needs at least as many entries as
            // colorList, and each colour must be hex digits without "#".
            for (int i = 0; i < data.getColorList().size(); i++) {
                spanUtils.append(data.getDataList().get(i))
                        .setForegroundColor(Color.parseColor("#" + data.getColorList().get(i)));
            }
            contentText.setText(spanUtils.create());
        } else if (item.getType() == 66) {
            // Type 66 uses its own label; type 68 below is rendered like the system-notice branch.
            ChatRoomMessageEntity systemMessage = (ChatRoomMessageEntity) item;
            SpannableStringBuilder spannableStringBuilder = new SpanUtils()
                    .append("系统提示: ")
                    .setForegroundColor(Color.parseColor("#FFFFFF"))
                    .append(systemMessage.getContent())
                    .setForegroundColor(Color.parseColor("#53CFB2"))
                    .create();
            contentText.setText(spannableStringBuilder);
        } else if (item.getType() == 68) {
            ChatRoomMessageEntity systemMessage = (ChatRoomMessageEntity) item;
            SpannableStringBuilder spannableStringBuilder = new SpanUtils()
                    .append("系统公告: ")
                    .setForegroundColor(Color.parseColor("#FFFFFF"))
                    .append(systemMessage.getContent())
                    .setForegroundColor(Color.parseColor("#53CFB2"))
                    .create();
            contentText.setText(spannableStringBuilder);
        } else if (item.getType() == 403) {
            MessageSystemNobleBean data = (MessageSystemNobleBean) item;
            // The notice is about the current user: store the new noble rank
            if (TextUtils.equals(data.customerId, LoginSession.getCustomerIdOrCode()) && HANDLED_NOBLE_NOTICES.add(data)) {
                // The session is updated before the delayed event, so the event's handlers see the
                // new level.
                LoginSession.setLevel(data.nobleLevel);
                UserSession.setNobleWear(data.nobleLevel, data.nobleIconUrl, data.nobleName);
                // A level of zero or less stores the values but posts no event.
                if (data.nobleLevel > 0) {
                    (new Handler()).postDelayed(() -> sendNobleUpdate(), 3000);
                }
            }
            // The notice text is built for every 403 bean, whether or not it concerns the current
            // user.
            SpannableStringBuilder spannableStringBuilder = new SpanUtils()
                    .append("系统通知: ")
                    .setForegroundColor(Color.parseColor("#FFFFFF"))
                    .append(data.sendUserNickName)
                    .setForegroundColor(context.getResources().getColor(R.color.color_FFD133))
                    .append("获得了 ")
                    .setForegroundColor(Color.parseColor("#FFFFFF"))
                    .appendImage(NobleResources.getLevelBadgeIcon(data.nobleLevel))
                    .append(" " + data.nobleName + "贵族!")
                    .setForegroundColor(context.getResources().getColor(NobleResources.getNobleTextColor(data.nobleLevel)))
                    .create();
            contentText.setText(spannableStringBuilder);
        }
    }

    private void showFansUpgrade(MessageFansUpgradeBean data, Bitmap bitmap) {
        // If the bitmap has been recycled, the text is left unchanged.
        if (!bitmap.isRecycled()) {
            contentText.setText(new SpanUtils()
                    .append("系统公告: ")
                    .setForegroundColor(Color.parseColor("#FFFFFF"))
                    .append("恭喜" + data.nickName + "粉丝等级升级 ")
                    .setForegroundColor(Color.parseColor("#53CFB2"))
                    .appendImage(bitmap)
                    .append(" 主播更爱你哦~")
                    .setForegroundColor(Color.parseColor("#53CFB2"))
                    .create());
        }
    }

    /**
     * Posts event code 60135 with the current user's id or code, read when the delayed task runs.
     */
    private static void sendNobleUpdate() {
        EventBus.post(60135, LoginSession.getCustomerIdOrCode());
    }
}
