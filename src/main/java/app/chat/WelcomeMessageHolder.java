/*
 * Renders one chat-room welcome entry in one of three forms, chosen in bind. The first is a count
 * of anonymous visitors. The second is a noble banner with a level color, a gradient background
 * and a level icon. The third is a normal line with an optional grade badge. Views are looked up
 * once in the constructor and reused across binds, so each branch sets the visibility of both
 * style layouts to overwrite what an earlier message left. A tap on the item opens the sender's
 * user card through the chat view, guarded against fast double taps.
 */
package app.chat;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.quatatec.get.live.liveim.messagebean.BaseBean;
import com.quatatec.get.live.liveim.messagebean.MessageUserBean;
import com.quatatec.get.live.liveim.messagebean.MessageWelcomeBean;
import com.quatatec.get.utils.CommonUtils;
import com.quatatec.getting.R;

/**

 * Sequence:
     * 1. 检查发送用户是否存在 → 如果不存在，显示匿名用户样式
     * 2. 检查用户是否为贵族 → 如果是贵族，显示贵族样式
     * 3. 显示普通等级图标和连续登录信息（如果有）
     * 4. 设置点击事件，点击查看用户卡片
 */
public class WelcomeMessageHolder extends ChatRoomMessageViewHolder {
    private LinearLayout normalStyleLayout;
    private TextView contentView;
    private TextView levelView;
    FrameLayout nobilityLayout;
    private ImageView nobilityIcon;
    private TextView nobilityContent;


    public WelcomeMessageHolder(View itemView) {
        super(itemView);

        normalStyleLayout = itemView.findViewById(R.id.normalStyle);
        contentView = itemView.findViewById(R.id.tv_content);
        levelView = itemView.findViewById(R.id.tv_level);

        nobilityLayout = itemView.findViewById(R.id.nobilityStyle);
        nobilityIcon = itemView.findViewById(R.id.ivNobilityIcon);
        nobilityContent = itemView.findViewById(R.id.tvNobilityContent);
    }

    /**
     * 绑定数据
     * @param context 上下文
     * @param message 消息数据
     * @param chatView 聊天视图
     */
    @Override
    public void bind(Context context, BaseBean message, ChatRoomContracts.ChatView chatView) {
        // The cast requires the bound message to be a MessageWelcomeBean.
        MessageWelcomeBean messageWelcomeBean = (MessageWelcomeBean) message;
        // 1. 处理匿名用户情况
        if (messageWelcomeBean.getSendUser() == null || TextUtils.isEmpty(messageWelcomeBean.getSendUser().getUid())) {
            // The anonymous form is used when the sender is missing or has an empty uid.
            normalStyleLayout.setVisibility(View.VISIBLE);
            nobilityLayout.setVisibility(View.GONE);
            levelView.setVisibility(View.GONE);
            // Content is shown as the number of anonymous users; content "3" renders "3个匿名用户" in
            // the highlight color followed by "来了" in white.
            SpannableStringBuilder builder = new SpanUtils()
                    .append(messageWelcomeBean.getContent() + "个匿名用户")
                    .setForegroundColor(Color.parseColor("#53CFB2"))
                    .append("来了")
                    .setForegroundColor(Color.parseColor("#ffffff"))
                    .create();
            contentView.setText(builder);
        } else {
            // 2. 贵族用户显示贵族样式，否则显示普通样式
            MessageUserBean user = messageWelcomeBean.getSendUser();
            // A positive nobleLevel selects the noble banner; 0 or a negative value falls through
            // to the normal style.
            if (user.getNobleLevel() > 0) {
                // 获取用户名称
                String userName = user.getName();
                SpanUtils span = new SpanUtils()
                        .append(userName)  // 名称
                        .setForegroundColor(Color.parseColor(NobleResources.getLevelColor(user.getNobleLevel())));
                if(!TextUtils.isEmpty(user.getUid())) {
                    // Example: continuousDay 5 appends "连续来了5天"; 1 or less appends "来了", in white
                    // either way.
                    if(messageWelcomeBean.getContinuousDay() > 1) {
                        span.append("连续来了" + messageWelcomeBean.getContinuousDay() + "天")
                                .setForegroundColor(context.getResources().getColor(com.common.im.R.color.white));
                    } else {
                        span.append("来了")
                                .setForegroundColor(context.getResources().getColor(com.common.im.R.color.white));
                    }
                }
                nobilityContent.setText(span.create());
                // The gradient uses the first two colors returned for the level, so the array must
                // have at least two entries.
                String[] gradientColors = NobleResources.getGradientColors(user.getNobleLevel());
                // Converts 36 dp to pixels for the device density, so the rounding matches across
                // screens.
                int cornerRadius = DensityUtils.dp2px(context, 36.0F);
                nobilityContent.setBackground(ShapeUtils.createGradientBackground(
                        cornerRadius,
                        gradientColors[0],
                        gradientColors[1]
                ));
                nobilityIcon.setImageResource(NobleResources.getWelcomeIcon(user.getNobleLevel()));
                normalStyleLayout.setVisibility(View.GONE);
                nobilityLayout.setVisibility(View.VISIBLE);
            } else {
                // Hiding the badge first ensures a badge from an earlier bind does not remain when
                // this grade does not qualify.
                levelView.setVisibility(View.GONE);
                try {
                    // 从配置中获取等级限制，默认不显示等级图标
                    int levelLimit = Integer.parseInt(UserSession.levelThreshold);
                    // The comparison is strict: with a threshold of 10, grade 10 shows no badge
                    // and grade 11 shows "11".
                    if (user.getGrade() > levelLimit) {
                        // 显示用户等级图标
                        levelView.setVisibility(View.VISIBLE);
                        levelView.setText(user.getGrade() + "");
                        levelView.setBackground(LevelIconHelper.getLevelIcon(user.getGrade()));
                    }
                } catch (Exception e) {
                    // 解析异常，不显示等级图标
                    levelView.setVisibility(View.GONE);
                }
                // 处理连续登录天数，生成欢迎文本
                String continueStr = messageWelcomeBean.getContinuousDay() > 1
                        ? "连续来了" + messageWelcomeBean.getContinuousDay() + "天" 
                        : "来了";
                // 设置样式
                SpannableStringBuilder builder = new SpanUtils()
                        .append(user.getName())
                        .setForegroundColor(Color.parseColor("#53CFB2"))
                        .append(continueStr)
                        .setForegroundColor(Color.parseColor("#ffffff"))
                        .create();
                contentView.setText(builder);
                normalStyleLayout.setVisibility(View.VISIBLE);
                nobilityLayout.setVisibility(View.GONE);
            }
        }

        // 点击事件
        itemView.setOnClickListener(v -> showUserCard(messageWelcomeBean, chatView,v));
    }

    private static void showUserCard(MessageWelcomeBean messageWelcomeBean, ChatRoomContracts.ChatView chatView, View v) {
        // Taps that isFastDoubleClick flags as too quick are ignored, so one tap opens at most one
        // dialog.
        if(!CommonUtils.isFastDoubleClick()) {
            MessageUserBean sendUser = messageWelcomeBean.getSendUser();
            if (sendUser != null) {
                // When logged in but no current user object exists, nothing opens; when logged
                // out, the identity is passed as 0.
                if (LoginSession.isLoggedIn()) {
                    if (UserSession.getCurrentUser() != null) {
                        chatView.liveUserCardDialog(sendUser.getUid(),
                                sendUser.getCustomerId()
                                , UserSession.roomId, UserSession.getCurrentUser().getIdentity());
                    }
                } else {
                    chatView.liveUserCardDialog(sendUser.getUid(), sendUser.getCustomerId()
                            , UserSession.roomId, 0);
                }
            }
        }
    }
}
