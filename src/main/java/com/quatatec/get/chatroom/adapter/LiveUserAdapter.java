/*
 * Lists room users, with each row's layout chosen by the bean's own itemType: FOOTER inflates a
 * footer row with a fixed message on white, and any other value inflates a user row. User rows
 * show the avatar, a shortened nickname, age, level, a sex badge, an optional avatar frame and an
 * anchor or VIP tag, and forward taps to the listener if one is set. Data grows only through
 * modifyData, which appends and refreshes. clear empties the list without notifying, so the view
 * updates only on a later notify.
 */
package com.quatatec.get.chatroom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatatec.get.chatroom.model.LiveUserBean;
import com.quatatec.get.live.widget.CircleImageView;
import com.quatatec.get.utils.GlideUtils;
import com.quatatec.getting.R;

import java.util.LinkedList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

import app.chat.LevelIconHelper;

public class LiveUserAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * getLists returns this same list, so a caller's edits change what is shown, without any
     * notification.
     */
    private List<LiveUserBean> lists = new LinkedList<>();
    private OnItemClickListener onItemClickListener;

    /**
     * 构造器，初始化上下文
     */
    public LiveUserAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * 清空数据
     */
    public void clear() {
        lists.clear();
    }

    /**
     * 获取数据源
     */
    public List<LiveUserBean> getLists() {
        return lists;
    }

    /**
     * A null list is ignored with no refresh; an empty list still triggers notifyDataSetChanged.
     */
    public void modifyData(List<LiveUserBean> userList) {
        if (userList == null) {
            return;
        }
        lists.addAll(userList);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == ItemType.FOOTER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_homefoot, parent, false);
            holder = new ViewHolderFooter(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_live_user, parent, false);
            holder = new ViewHolderContent(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Fetched before the type check because footer rows are also beans in the list.
        final LiveUserBean itemBean = getLists().get(position);
        if (holder.getClass() == ViewHolderFooter.class) {
            ViewHolderFooter viewHolderFooter = (ViewHolderFooter) holder;
            viewHolderFooter.mTxtContent.setText(mContext.getString(R.string.msg_list_room_user_max));
            viewHolderFooter.mRLContent.setBackgroundColor(mContext.getResources().getColor(com.common.im.R.color.white));
        } else if (holder.getClass() == ViewHolderContent.class) {
            ViewHolderContent viewHolderContent = (ViewHolderContent) holder;
            // Sex 1 selects the male icons here and below; every other value, including 0, selects
            // the female ones.
            int defaultUserIcon = itemBean.sex == 1 ? R.mipmap.ic_man : R.mipmap.ic_women;
            GlideUtils.loadImage(viewHolderContent.mImgAvatar, itemBean.headPortraitUrl, defaultUserIcon);
            StringBuilder nickName = new StringBuilder();
            // Names over 10 characters become the first 9 plus "...", e.g. a 12-character name
            // shows 9 characters and "..."; a name of exactly 10 stays whole.
            if (itemBean.nickName.length() > 10) {
                nickName.append(itemBean.nickName.substring(0, 9) + "...");
            } else {
                nickName.append(itemBean.nickName);
            }
            viewHolderContent.mTxtNickName.setText(nickName.toString());
            viewHolderContent.mTxtAge.setText(String.valueOf(itemBean.age));
            viewHolderContent.mTxtLevel.setText(String.valueOf(itemBean.customerLevel));

            viewHolderContent.mLLSex.setBackgroundResource(itemBean.sex == 1 ? R.drawable.man_label_bg : R.drawable.weman_label_bg);
            viewHolderContent.mImgSex.setImageResource(itemBean.sex == 1 ? R.drawable.man_icon : R.drawable.iv_woman_icon);

            viewHolderContent.mLLLevel.setBackground(LevelIconHelper.getLevelIcon(itemBean.customerLevel));
            // With no frame URL the pendant is made INVISIBLE, so it still keeps its space in the
            // layout.
            if (TextUtils.isEmpty(itemBean.headFrameUrl)) {
                viewHolderContent.mImgAvatarPendant.setVisibility(View.INVISIBLE);
                GlideUtils.loadImage(viewHolderContent.mImgAvatarPendant, itemBean.headFrameUrl, cn.udesk.R.color.transparent);
            } else {
                viewHolderContent.mImgAvatarPendant.setVisibility(View.VISIBLE);
                GlideUtils.loadImage(viewHolderContent.mImgAvatarPendant, itemBean.headFrameUrl);
            }

            // Anchor takes precedence: a user with both anchorStatus 2 and vStatus 2 shows only
            // the anchor tag.
            if (itemBean.anchorStatus == 2) {
                viewHolderContent.mImgTag.setVisibility(View.VISIBLE);
                viewHolderContent.mImgTag.setImageResource(R.drawable.icon_user_label_anchor);
            } else if (itemBean.vStatus == 2) {
                viewHolderContent.mImgTag.setVisibility(View.VISIBLE);
                viewHolderContent.mImgTag.setImageResource(R.mipmap.icon_vip_no_padding);
            } else {
                viewHolderContent.mImgTag.setVisibility(View.GONE);
            }
            // The listener is read at click time, so one set after binding still receives taps.
            viewHolderContent.mRLContent.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(itemBean);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes straight from the bean; only 2 yields a footer, any other value a
        // content row.
        return getLists().get(position).itemType;
    }

    /**
     * View type values returned by getItemViewType and tested in onCreateViewHolder.
     */
    public interface ItemType {
        int CONTENT = 1;
        int FOOTER = 2;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(LiveUserBean liveUserBean);
    }

    /**
     * 底部ViewHolder
     */
    class ViewHolderFooter extends RecyclerView.ViewHolder {
        RelativeLayout mRLContent;
        TextView mTxtContent;

        public ViewHolderFooter(View itemView) {
            super(itemView);
            mRLContent = (RelativeLayout) itemView.findViewById(R.id.MotivationView);
            mTxtContent = (TextView) itemView.findViewById(R.id.txt_content);
        }
    }

    /**
     * 内容ViewHolder
     */
    class ViewHolderContent extends RecyclerView.ViewHolder {
        CircleImageView mImgAvatar;
        TextView mTxtNickName;
        ImageView mImgTag;

        private TextView mTxtAge;
        private TextView mTxtLevel;
        private LinearLayout mLLSex;
        private ImageView mImgSex;
        private RelativeLayout mRLContent;

        private LinearLayout mLLLevel;
        //头像挂件
        private GifImageView mImgAvatarPendant;

        public ViewHolderContent(View itemView) {
            super(itemView);
            mImgAvatar = (CircleImageView) itemView.findViewById(R.id.img_avatar);
            mTxtNickName = (TextView) itemView.findViewById(R.id.txt_nickName);
            mImgTag = (ImageView) itemView.findViewById(R.id.img_tag);
            mImgSex = itemView.findViewById(R.id.img_sex);
            mTxtAge = itemView.findViewById(R.id.txt_age);
            mTxtLevel = itemView.findViewById(R.id.txt_level);
            mLLSex = itemView.findViewById(R.id.ll_sex);
            mRLContent = (RelativeLayout) itemView.findViewById(R.id.rl_content);

            mLLLevel = itemView.findViewById(R.id.ll_level);
            mImgAvatarPendant = itemView.findViewById(R.id.img_avatar_pendant);
        }
    }
}
