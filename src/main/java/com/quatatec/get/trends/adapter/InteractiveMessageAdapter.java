/*
 * Binds each interactive-message entry to a row and routes taps on the row and the avatar.
 * bindViewHolder fills in the sender's details and then makes two choices. The first comes from
 * parsing the entry's JSON message content into MsgContent, and decides between comment text and a
 * thumbnail. The second comes from the entry's msgType, and decides among a like icon, a reply
 * line and a charm-value counter. Every tap first checks the network and then opens a page. Some
 * taps first wait for a DataRequestUtils callback, and the page is skipped if the hosting Activity
 * is already destroyed.
 */
package com.quatatec.get.trends.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.im.util.GsonUtil;
import com.quatatec.commonbase.utils.NetworkUtils;
import com.quatatec.get.trends.activity.InteractiveMessageActivity;
import com.quatatec.get.trends.activity.MySelfCenterActivity;
import com.quatatec.get.trends.activity.PersonalCenterActivity;
import com.quatatec.get.trends.bean.InteractiveMessageBean;
import com.quatatec.get.utils.DataRequestUtils;
import com.quatatec.get.utils.GlideUtils;
import com.quatatec.get.utils.InfoUtils;
import com.quatatec.getting.R;

import java.io.Serializable;
import java.util.List;

import app.chat.BaseRecyclerAdapter;
import app.chat.AgeUtils;
import app.chat.ImageLoader;
import app.chat.TimeFormatter;
import app.chat.ToastUtils;
import app.chat.RecyclerViewHolder;

/**
 * Rows hold InteractiveMessageBean.ListBean items, and the base class supplies context and the
 * item for each position.
 */
public class InteractiveMessageAdapter extends BaseRecyclerAdapter<InteractiveMessageBean.ListBean> {

    /**
     * resLayout is the row layout handed to the base adapter, and it must contain every view id
     * that bindViewHolder looks up.
     */
    public InteractiveMessageAdapter(Context context, List<InteractiveMessageBean.ListBean> list, int resLayout) {
        super(context, list, resLayout);
    }

    /**
     * Gson target for the entry's msgContent JSON. type picks the row's content: 1 shows content
     * as text, 2 treats content as an image URL, 3 and 4/5 show fixed placeholder icons, and any
     * other value falls back to text.
     */
    public class MsgContent implements Serializable {
        int type;
        String content;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * Rows are reused by RecyclerView, so each branch below sets the visibility of the views it
     * touches rather than relying on their previous state.
     */
    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, InteractiveMessageBean.ListBean item, final int position) {
        //主体链接
        holder.itemView.findViewById(R.id.llt_content_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // msgType 6 ignores the association code and always opens the current user's own
                // center, after the connectivity check.
                if (item.getMsgType() == 6) {  //缘分值动态处理,点击跳转个人动态页面
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.show(context.getString(R.string.no_network));
                        return;
                    }
                    MySelfCenterActivity.start(context, InfoUtils.getUserCode());
                } else {
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.show(context.getString(R.string.no_network));
                        return;
                    }
                    //点击打开主体页面
                    if (!TextUtils.isEmpty(item.getAssociationCode())) {
                        openMomentComment(item, 1);
                    }
                }
            }
        });


        //头像
        ImageView userAvatar_new_iv = (ImageView) holder.itemView.findViewById(R.id.iv_inter_head);
        // user_like and give together form the like or charm-value block, and moment_pic_iv is the
        // thumbnail that MsgContent types 2 to 5 use.
        ImageView user_like = (ImageView) holder.itemView.findViewById(R.id.iv_inter_give);
        ImageView moment_pic_iv = (ImageView) holder.itemView.findViewById(R.id.iv_inter_pic);
        //昵称
        TextView moment_nickname_tv = (TextView) holder.itemView.findViewById(R.id.tv_inter_name);
        //年龄
        TextView moment_age_tv = (TextView) holder.itemView.findViewById(R.id.tv_inter_age);
        //评论内容
        TextView comment_txt = (TextView) holder.itemView.findViewById(R.id.tv_inter_comment);
        //评论时间
        TextView moment_time_tv = (TextView) holder.itemView.findViewById(R.id.tv_inter_comment_time);
        //回复主体内容
        TextView reply_txt = (TextView) holder.itemView.findViewById(R.id.tv_inter_comment_answer);
        //点赞或缘分值
        TextView give = (TextView) holder.itemView.findViewById(R.id.tv_inter_zan);

        //圆形图片
        ImageLoader
                .displayCircle(GlideUtils.resizeImageUrl(item.getUserAvatar(), 100),
                        userAvatar_new_iv, item.getGender() == 1 ? R.mipmap.ic_man : R.mipmap.ic_women);
        // The avatar tap has its own routing, which depends on msgType and on who sent the
        // message.
        userAvatar_new_iv.setOnClickListener(v -> openSenderProfile(item, v));
        moment_nickname_tv.setText(item.getNickname());
        // Gender 1 selects the male icon, and any other value, including 0 or missing, selects the
        // female icon. The same test also picks the avatar placeholder above.
        moment_age_tv.setCompoundDrawablesWithIntrinsicBounds(
                item.getGender() == 1 ? context.getResources().getDrawable(R.drawable.ic_male) : context.getResources().getDrawable(R.drawable.ic_female),
                null, null, null);

        // An empty or null birthday clears the age text rather than passing it to AgeUtils.
        if (!TextUtils.isEmpty(item.getBirthDay()))
            moment_age_tv.setText(AgeUtils.getAge(item.getBirthDay()) + "");
        else
            moment_age_tv.setText("");
        moment_time_tv.setText(TimeFormatter.format(item.getCreateTimeLong()));

        // The parsed object decides the content area first. The msgType block below runs
        // afterwards and may override it.
        MsgContent msgContent = GsonUtil.parse(item.getMsgContent(), MsgContent.class);
        // Examples: {"type":2,"content":"<url>"} hides the text and loads a rounded, resized
        // image. {"type":7,...} falls through to the text branch.
        if (msgContent.getType() == 1) {
            comment_txt.setVisibility(View.VISIBLE);
            comment_txt.setText(msgContent.getContent());
            moment_pic_iv.setVisibility(View.GONE);
        } else if (msgContent.getType() == 2) {
            comment_txt.setVisibility(View.GONE);
            moment_pic_iv.setVisibility(View.VISIBLE);
            ImageLoader.loadRound(GlideUtils.resizeImageUrl(msgContent.getContent(), 100), moment_pic_iv, 9, R.mipmap.ic_default);
        } else if (msgContent.getType() == 3) {
            comment_txt.setVisibility(View.GONE);
            moment_pic_iv.setVisibility(View.VISIBLE);
            moment_pic_iv.setImageResource(R.mipmap.ic_voice_small);
        } else if (msgContent.getType() == 4 || msgContent.getType() == 5) {
            comment_txt.setVisibility(View.GONE);
            moment_pic_iv.setVisibility(View.VISIBLE);
            moment_pic_iv.setImageResource(R.mipmap.ic_jiechang_small);
        } else {
            comment_txt.setVisibility(View.VISIBLE);
            comment_txt.setText(msgContent.getContent());
            moment_pic_iv.setVisibility(View.GONE);
        }

        // This runs after the content block, so for msgType 6 it hides the thumbnail and comment
        // text that the content block may have just shown.
        if (item.getMsgType() == 3) {
            reply_txt.setVisibility(View.GONE);
            user_like.setVisibility(View.VISIBLE);
            user_like.setImageResource(R.mipmap.ic_trends_like);
            give.setVisibility(View.GONE);
        } else if (item.getMsgType() == 4) {
            reply_txt.setText(item.getMsgTitle());
            reply_txt.setVisibility(View.VISIBLE);
            user_like.setVisibility(View.GONE);
            give.setVisibility(View.GONE);
        } else if (item.getMsgType() == 6) {
            user_like.setVisibility(View.VISIBLE);
            give.setVisibility(View.VISIBLE);
            moment_pic_iv.setVisibility(View.GONE);
            // A likeCount of 12 displays as "魅力值 12".
            give.setText("魅力值 " + item.getLikeCount());
            user_like.setImageResource(R.mipmap.ic_expand_like);
            reply_txt.setVisibility(View.GONE);
            comment_txt.setVisibility(View.GONE);
        } else {
            reply_txt.setVisibility(View.GONE);
            user_like.setVisibility(View.VISIBLE);
            user_like.setImageResource(R.mipmap.ic_trends_like);
            give.setVisibility(View.GONE);
        }

    }

    /**
     * The connectivity check comes first, so an offline tap shows a toast and opens nothing.
     */
    private void openSenderProfile(InteractiveMessageBean.ListBean item, View v) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(context.getString(R.string.no_network));
            return;
        }
        if (item.getMsgType() == 6) {//缘分值主播主页 当前用户时跳转动态个人中心
            // For msgType 6, a sender equal to the current user opens that user's own center
            // directly. Anyone else goes through the relationship lookup.
            if (InfoUtils.getUserCode().equals(item.getFromUserCode())) {
                MySelfCenterActivity.start(context, InfoUtils.getUserCode());
            } else {
                openUserProfile(item.getFromUserCode());
            }
        } else {
            openUserProfile(item.getFromUserCode());
        }
    }

    /**
     * Navigation waits for momentExit's callback on the association code, and only then runs
     * openCommentPage.
     */
    private void openMomentComment(InteractiveMessageBean.ListBean item, int index) {
        if (item == null) return;
        DataRequestUtils.momentExit(item.getAssociationCode(), s -> {
            openCommentPage(index, item, s);
        });
    }

    /**
     * The callback can arrive after the screen has closed. In that case the null-context and
     * isDestroyed guards stop any navigation.
     */
    private void openCommentPage(int flag, InteractiveMessageBean.ListBean item, String momentCode) {
        if (context == null) return;
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        Bundle bundle = null;
        // Flag 1 opens the comment route with the association code under "momentCode". This casts
        // context to InteractiveMessageActivity, so the adapter must be hosted by that activity.
        // Any other flag opens the sender's profile.
        if (flag == 1) {
            bundle = new Bundle();
            bundle.putString("momentCode", item.getAssociationCode());
            ((InteractiveMessageActivity) context).startActivity("/trends/CommentActivity", null, bundle);
        } else {//主播主页
            openUserProfile(item.getFromUserCode());
        }

    }

    /**
     * Every item type uses the same plain holder, and views are looked up again on each bind.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(int itemType, View itemView) {
        return new RecyclerViewHolder(itemView);
    }

    /**
     * getRelationShipUser resolves the code asynchronously, and its callback's string is the user
     * code that opens the personal center.
     */
    public void openUserProfile(String userCode) {
        DataRequestUtils.getRelationShipUser(userCode, s -> {
            openPersonalCenter(s);
        });
    }

    //跳转主播个人中心
    private void openPersonalCenter(String userCode) {
        // Same destroyed-activity guard as openCommentPage, because this also runs from an
        // asynchronous callback.
        if (context == null) return;
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        //主播用主播主页
        PersonalCenterActivity.start(context, userCode);
    }


}
