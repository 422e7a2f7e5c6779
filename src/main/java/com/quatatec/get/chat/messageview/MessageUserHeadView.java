/*
 * Shows a chat participant's avatar and opens that user's personal page on tap. If the presenter
 * reports avatars loaded, setData loads the picture at once. Otherwise it shows a sex-based
 * placeholder and registers with the presenter, whose onRefresh callback loads the picture later.
 * onRefresh is the one loading path; for the current user it uses the avatar stored under
 * userAvatar. Taps are ignored offline (with a toast), for the current user, or while the
 * presenter is restricted.
 */
package com.quatatec.get.chat.messageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quatatec.commonbase.utils.NetworkUtils;
import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.get.chat.messagebean.ChatUserBean;
import com.quatatec.get.trends.activity.PersonalCenterActivity;
import com.quatatec.get.utils.DataRequestUtils;
import com.quatatec.get.utils.GlideUtils;
import com.quatatec.get.utils.SPUtils;
import com.quatatec.getting.R;

import app.chat.ChatMessageFactory;
import app.chat.ChatMessagePresenter;
import app.chat.ImageLoader;
import app.chat.StatisticsUtils;
import app.chat.ToastUtils;

public class MessageUserHeadView extends RelativeLayout implements ChatMessagePresenter.ChatViewCallback {

    private ImageView headImage;
    private View rootView;
    private ChatUserBean user;
    private Context context;

    public MessageUserHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.msg_user_head, this);
        headImage = rootView.findViewById(R.id.img_head);
    }

    public void setData(ChatUserBean user, ChatMessagePresenter presenter) {
        this.user = user;
        if (presenter.isAvatarLoaded()) {
            onRefresh();
        } else {
            // Sex 1 shows the boy placeholder; any other value, 0 included, shows the girl one.
            if (user.getSex() == 1) {
                headImage.setImageResource(R.drawable.icon_get_chat_boy);
            } else {
                headImage.setImageResource(R.drawable.icon_get_chat_girl);
            }
            presenter.bindView(this);
        }
        // The listener captures this call's user and presenter, so each setData replaces it with
        // one for the new user.
        this.headImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.show(context.getString(R.string.no_network));
                    return;
                }
                boolean isMine = ChatMessageFactory.isCurrentUser(user);
                if (isMine || presenter.isRestricted()) {
                    return;
                }
                onHeadClick(user.getUserId());
            }
        });
    }

    public void onHeadClick(String userId) {
        // The page opens with the id the callback hands back, not with userId directly, and the
        // click is then reported with that id.
        DataRequestUtils.getRelationShipUser(userId, code -> openPersonalCenter(code));
    }

    private void openPersonalCenter(String userId) {
        PersonalCenterActivity.start(context, userId);
        StatisticsUtils.reportClick(NormalStatisticsEvent.head_icon_click.put("other_user_id",userId));
    }

    @Override
    public void onRefresh() {
        String userAvatar = user.getPortrait();
        if (ChatMessageFactory.isCurrentUser(user)) {
            userAvatar = SPUtils.getString(context, "userAvatar", "");
        }
        // The third argument picks ic_man for sex 1 and ic_women otherwise.
        ImageLoader.load(GlideUtils.resizeImageUrl(userAvatar, 140), headImage,
                (user.getSex() == 1 ? R.mipmap.ic_man : R.mipmap.ic_women));
    }
}
