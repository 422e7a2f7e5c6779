/*
 * Renders a chat message's sender header from a MessageUserBean: avatar, optional head frame,
 * name, level badge, role icons, fan-club medal, noble badge and special-number marker. The
 * constructor inflates the layout and looks up the child views. bind then fills them, but returns
 * without changing anything when the user or portrait is null, or when the context is not a live
 * Activity. Avatar taps call back into the ChatView to open a user card, and long presses call
 * back to @ the user. Every optional element is set to VISIBLE or GONE on each bind, so the same
 * view can be rebound for another user.
 */
package com.quatatec.get.live.liveim.messageview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatatec.commonbase.widget.radius.RadiusImageView;
import com.quatatec.get.live.liveim.messagebean.MessageUserBean;
import com.quatatec.get.utils.CommonUtils;
import com.quatatec.getting.R;

import app.chat.ChatRoomContracts;
import app.chat.ImageLoader;
import app.chat.LevelIconHelper;
import app.chat.NobleResources;
import app.chat.UserSession;
import app.chat.LoginSession;

public class MessageUserHeadView extends RelativeLayout {

    private Context context;
    private View rootView;
    private RadiusImageView headImage;
    private TextView nameText;
    private TextView levelText;
    private TextView anchorLevelText;
    private TextView fansText;

    private ImageView nobleIcon;
    private ImageView anchorIcon;
    private ImageView adminIcon;
    private ImageView bigAdminIcon;
    private ImageView headFrameImage;
    private ImageView fansMedalImage;
    private RelativeLayout fansLayout;
    private ImageView specialNumberIcon;


    public MessageUserHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        initViews();
    }

    private void initViews() {
        // Inflates with this view as parent, so the layout's children are attached directly.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.msg_chat_room_user_head, this);

        headImage = (RadiusImageView) rootView.findViewById(R.id.img_head);
        nameText = (TextView) rootView.findViewById(R.id.tv_name);
        levelText = (TextView) rootView.findViewById(R.id.tv_level);
        fansText = (TextView) rootView.findViewById(R.id.tv_fans);

        fansLayout = rootView.findViewById(R.id.rl_fans);
        fansMedalImage = rootView.findViewById(R.id.img_fans);

        nobleIcon = (ImageView) rootView.findViewById(R.id.img_noble);
        anchorIcon = (ImageView) rootView.findViewById(R.id.img_anchor);
        adminIcon = (ImageView) rootView.findViewById(R.id.img_admin);
        bigAdminIcon = (ImageView) rootView.findViewById(R.id.img_big_admin);

        anchorLevelText = (TextView) rootView.findViewById(R.id.tv_anchor_level);
        headFrameImage = (ImageView) rootView.findViewById(R.id.iv_user_headFrameUrl);
        specialNumberIcon = (ImageView) rootView.findViewById(R.id.img_special_number);


    }


    /**
     * @param user 聊天用户
     * @param view 聊天界面
     */
    public void bind(MessageUserBean user, ChatRoomContracts.ChatView view) {
        //用户或头像为空，则不渲染
        if (user == null) {
            return;
        }
        // A null portrait aborts the whole bind. An empty portrait continues and only skips the
        // avatar load below.
        if (user.getPortrait() == null) {
            return;
        }

        //判断context是否为可用状态
        if (context == null) {
            return;
        }

        // Rendering goes ahead only for an Activity context that has not been destroyed, so no
        // images are loaded for a dead screen.
        if (!(context instanceof Activity)) {
            return;
        }

        Activity activity = (Activity) context;

        if (activity == null) {
            return;
        }

        if (activity.isDestroyed()) {
            return;
        }

        // 设置头像
        if (!TextUtils.isEmpty(user.getPortrait())) {
            ImageLoader.load(user.getPortrait(), headImage, R.mipmap.ic_man);
        }

        //如果有头像框，则显示
        if (!TextUtils.isEmpty(user.getHeadFrameUrl())) {
            headFrameImage.setVisibility(VISIBLE);
            // Passes 0 as the placeholder here, unlike the avatar, which uses the default man
            // icon.
            ImageLoader.load(user.getHeadFrameUrl(), headFrameImage, 0);
        } else {
            headFrameImage.setVisibility(GONE);
        }

        //设置用户名称
        nameText.setText("" + user.getName());
        //用户等级
        levelText.setText("" + user.getGrade());
        // The badge background is chosen from the grade, and the grade number is drawn on top of
        // it.
        levelText.setBackground(LevelIconHelper.getLevelIcon(user.getGrade()));

        //长按头像，@用户
        headImage.setOnLongClickListener(v -> {
            view.atUser(user.getName());
            // Returning true consumes the long press, so the click listener does not also open the
            // user card.
            return true;
        });

        //点击头像，弹出用户卡片
        headImage.setOnClickListener(v -> {
            //防止快速点击
            if (CommonUtils.isFastDoubleClick()) {
                // Ignores rapid repeated taps so only one card dialog opens.
                return;
            }
            // A logged-in viewer's own identity is passed. If no current user object exists, the
            // tap does nothing. Logged-out viewers pass identity 0.
            if (LoginSession.isLoggedIn()) {
                if (UserSession.getCurrentUser() != null)
                    view.liveUserCardDialog(user.getUid(), user.getCustomerId() ,UserSession.roomId, UserSession.getCurrentUser().getIdentity());
            } else {
                view.liveUserCardDialog(user.getUid(), user.getCustomerId() ,UserSession.roomId, 0);
            }
        });

        //设置特殊身份标识
        adminIcon.setVisibility(GONE);
        bigAdminIcon.setVisibility(GONE);
        anchorIcon.setVisibility(GONE);
        anchorLevelText.setVisibility(GONE);

        int identity = user.getIdentity();

        // Identity 1 shows the admin icon, 9 the big-admin icon, and 5 the anchor icon plus an
        // anchor-level badge. Other values show none of them.
        if (identity == 1) {
            //如果用户是管理员，则显示管理员标志
            adminIcon.setVisibility(VISIBLE);
        } else if (identity == 9) {
            bigAdminIcon.setVisibility(VISIBLE);
        } else if (identity == 5) {
            anchorIcon.setVisibility(VISIBLE);
            anchorLevelText.setVisibility(VISIBLE);
            anchorLevelText.setBackground(LevelIconHelper.getAnchorLevelIcon(user.getAnchorLevel()));
            int anchorLevel = user.getAnchorLevel();
            anchorLevelText.setText(anchorLevel + "");
        }

        //粉丝团信息
        if (!TextUtils.isEmpty(user.getFansMedalUrl()) && !TextUtils.isEmpty(user.getFansAlias())) {
            fansLayout.setVisibility(VISIBLE);
            fansText.setText(user.getFansAlias());
            ImageLoader.load(user.getFansMedalUrl(), fansMedalImage);
        } else {
            fansLayout.setVisibility(GONE);
        }

        //如果用户是贵族，则显示贵族信息
        if (user.getNobleLevel() > 0) {
            nobleIcon.setVisibility(VISIBLE);
            nobleIcon.setImageResource(NobleResources.getLevelBadgeIcon(user.getNobleLevel()));
        } else {
            nobleIcon.setVisibility(GONE);
        }

        // 如果应用ID不为空且不等于用户的UID，则显示靓号
        if (TextUtils.isEmpty(user.getAppId()) || TextUtils.equals(user.getUid(), user.getAppId())) {
            specialNumberIcon.setVisibility(GONE);
        } else {
            specialNumberIcon.setVisibility(VISIBLE);
        }
    }

}
