/*
 * Shows a popup that lists banned users in a RecyclerView and passes user actions to a Handler
 * from the caller instead of acting on them. A row's remove button remembers its item and posts a
 * message with what 2 and the item. Tapping a row posts what 1001 with the item and closes the
 * popup. The caller fills the list through setMemberList. After handling a removal it calls
 * notifyItemRemove, which drops the remembered item. An empty-state view is shown when there are
 * no rows.
 */
package com.quatatec.get.chatroom.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatatec.commonbase.widget.radius.RadiusTextView;
import com.quatatec.get.live.model.UserCardInfoBean;
import com.quatatec.get.utils.GlideUtils;
import com.quatatec.getting.R;

import java.util.ArrayList;
import java.util.List;

import app.chat.LevelIconHelper;
import app.chat.BasePopup;

public class RoomBanListPopupView extends BasePopup {

    private RecyclerView mList;
    /**
     * The list given to the adapter at construction; setMemberList refills it in place rather than
     * replacing the reference.
     */
    List<UserCardInfoBean> mMemberData = new ArrayList<>();
    private BaseQuickAdapter mAdapter;
    Handler mHandler;
    /**
     * The last item whose remove button was tapped; only one is held, so a second tap before
     * notifyItemRemove replaces the first.
     */
    UserCardInfoBean mRemoveItem;

    public RoomBanListPopupView(Context context, Handler handler) {
        super(context);
        mHandler = handler;
        mList = findViewById(R.id.list);
        TextView mTitle = findViewById(R.id.tv_title);
        mTitle.setText("禁言名单");
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        // convert runs each time a row is bound and maps one UserCardInfoBean onto the
        // item_live_room_ban_chat row views.
        mAdapter = new BaseQuickAdapter<UserCardInfoBean, BaseViewHolder>(R.layout.item_live_room_ban_chat, mMemberData) {
            @Override
            protected void convert(BaseViewHolder helper, UserCardInfoBean item) {
                ImageView avatar = helper.getView(R.id.img_avatar);
                loadImage(item, avatar);
                helper.setText(R.id.txt_nickName, item.nickName);
                // Level 0 hides the badge: setGone with false sets it to GONE.
                if (item.manageLevel == 0) {
                    helper.setGone(R.id.iv_iden, false);
                } else {
                    helper.setGone(R.id.iv_iden, true);
                    // Level 9 selects icon_big_admin; 1 and any other nonzero level use
                    // icon_admin, so level 5 also shows icon_admin.
                    helper.setImageResource(R.id.iv_iden, item.manageLevel == 1 ? R.mipmap.icon_admin : item.manageLevel == 9 ? R.mipmap.icon_big_admin : R.mipmap.icon_admin);
                }
                helper.setText(R.id.tv_age, item.age + "");
                helper.setText(R.id.txt_level, item.customerLevel + "");
                helper.getView(R.id.ll_level).setBackgroundDrawable(LevelIconHelper.getLevelIcon(item.customerLevel));
                // Only sex 1 picks the male label and icon; any other value, 0 included, gets the
                // female pair.
                boolean isMan = item.sex == 1;
                helper.getView(R.id.ll_sex).setBackgroundResource(isMan ? R.drawable.man_label_bg : R.drawable.weman_label_bg);
                helper.setImageResource(R.id.img_sex, isMan ? R.drawable.man_icon : R.drawable.iv_woman_icon);
                helper.setText(R.id.tv_time, "禁言至 "+item.banEndTime);
                // Posts the item to the handler but leaves the list unchanged; the row goes away
                // only when notifyItemRemove is called.
                helper.getView(R.id.tv_remove).setOnClickListener(v -> {
                    mRemoveItem = item;
                    Message msg = Message.obtain();
                    msg.what = 2;
                    msg.obj = item;
                    mHandler.sendMessage(msg);
                });
            }
        };
        mList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UserCardInfoBean item = (UserCardInfoBean) mAdapter.getData().get(position);
                Message msg = Message.obtain();
                msg.what = 1001;
                msg.obj = item;
                mHandler.sendMessage(msg);
                dismiss();
            }
        });
        // While the adapter's data is empty, this view is shown in place of rows.
        mAdapter.setEmptyView(getEmptyView());
        if (mList != null) {
            mList.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_fragment_room_manage_list);
    }

    private View getEmptyView() {
        View emptyView = View.inflate(getContext(), R.layout.base_empty_view, null);
        TextView tv_title = emptyView.findViewById(R.id.tv_title);
        TextView tv_des = emptyView.findViewById(R.id.tv_des);
        RadiusTextView retry = emptyView.findViewById(R.id.btn_retry);
        tv_title.setText("还没有人被禁言哟～");
        tv_des.setVisibility(View.GONE);
        retry.setVisibility(View.GONE);
        // The cast requires img_empty to sit in a ConstraintLayout; otherwise it throws
        // ClassCastException.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) emptyView.findViewById(R.id.img_empty).getLayoutParams();
        params.verticalBias = 0.7f;
        return emptyView;
    }

    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    public void notifyItemRemove() {
        if (mAdapter != null) {
            // Removes by equality. Before any remove tap, mRemoveItem is null, and remove(null)
            // changes nothing unless the list holds a null, so the list is only redrawn.
            mAdapter.getData().remove(mRemoveItem);
            mAdapter.notifyDataSetChanged();
        }
    }

    void loadImage(UserCardInfoBean item, ImageView avatar) {
        GlideUtils.loadImage(avatar, item.headPortraitUrl,
                R.mipmap.ic_man, R.mipmap.ic_man);
    }

    public RoomBanListPopupView setMemberList(List<UserCardInfoBean> mOnlineData) {
        mMemberData.clear();
        // Copies the given list's elements, so later changes to the caller's list do not appear
        // here until the next call.
        mMemberData.addAll(mOnlineData);
        if (mList != null) {
            mList.getAdapter().notifyDataSetChanged();
        }
        return this;
    }
}
