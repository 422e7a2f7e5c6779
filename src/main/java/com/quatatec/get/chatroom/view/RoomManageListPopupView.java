/*
 * Shows a popup listing room managers, with online or offline state, in a RecyclerView. Actions go
 * to a Handler from the caller instead of being applied here. A row's remove button remembers its
 * item and posts a message with what 1 and the item. A row tap posts what 1001 with the item and
 * closes the popup. The caller loads rows with setMemberList. After handling a removal it calls
 * notifyItemRemove to drop the remembered item. An empty-state view is shown when there are no
 * managers.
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

public class RoomManageListPopupView extends BasePopup {

    private RecyclerView mList;
    /**
     * The list given to the adapter at construction; setMemberList clears and refills it in place
     * so the reference never changes.
     */
    List<UserCardInfoBean> mMemberData = new ArrayList<>();
    private BaseQuickAdapter mAdapter;
    Handler mHandler;
    /**
     * The last item whose remove button was tapped; only one is held, so a second tap before
     * notifyItemRemove overwrites the first.
     */
    UserCardInfoBean mRemoveItem;

    public RoomManageListPopupView(Context context, Handler handler) {
        super(context);
        mHandler = handler;
        // Unlike the ban list, this constructor sets no title text.
        mList = findViewById(R.id.list);
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new BaseQuickAdapter<UserCardInfoBean, BaseViewHolder>(R.layout.item_live_room_manage, mMemberData) {
            @Override
            protected void convert(BaseViewHolder helper, UserCardInfoBean item) {
                ImageView avatar = helper.getView(R.id.img_avatar);
                loadImage(item, avatar);
                helper.setText(R.id.txt_nickName, item.nickName);
                // Level 0 hides the badge (GONE); level 9 selects icon_big_admin; 1 and every
                // other nonzero level, such as 3, use icon_admin.
                if (item.manageLevel == 0) {
                    helper.setGone(R.id.iv_iden, false);
                } else {
                    helper.setGone(R.id.iv_iden, true);
                    helper.setImageResource(R.id.iv_iden, item.manageLevel == 1 ? R.mipmap.icon_admin : item.manageLevel == 9 ? R.mipmap.icon_big_admin : R.mipmap.icon_admin);
                }
                helper.setText(R.id.tv_age, item.age + "");
                helper.setText(R.id.txt_level, item.customerLevel + "");
                helper.getView(R.id.ll_level).setBackgroundDrawable(LevelIconHelper.getLevelIcon(item.customerLevel));
                // Only sex 1 selects the male styling; 0, 2 or any other value falls to the female
                // label and icon.
                boolean isMan = item.sex == 1;
                helper.getView(R.id.ll_sex).setBackgroundResource(isMan ? R.drawable.man_label_bg : R.drawable.weman_label_bg);
                helper.setImageResource(R.id.img_sex, isMan ? R.drawable.man_icon : R.drawable.iv_woman_icon);
                // viewState 0 selects the first status string, and any other value the second.
                helper.setText(R.id.tv_status, item.viewState == 0 ? "在线" : "离线");
                // Visible only for viewState 1, and INVISIBLE otherwise, so it keeps its space. A
                // viewState of 2 therefore gets the second status string and grey text but no
                // overlay.
                helper.setVisible(R.id.iv_img_avatar_bg, item.viewState == 1);
                if (item.viewState == 0) {
                    // Online rows mix color sources: the name uses color_262626 from
                    // com.common.im.R, and the status uses the app's own color_333333.
                    helper.setTextColor(R.id.txt_nickName, getContext().getResources().getColor(com.common.im.R.color.color_262626));
                    helper.setTextColor(R.id.tv_status, getContext().getResources().getColor(R.color.color_333333));
                } else {
                    helper.setTextColor(R.id.txt_nickName, getContext().getResources().getColor(com.common.im.R.color.color_AEB0B3));
                    helper.setTextColor(R.id.tv_status, getContext().getResources().getColor(com.common.im.R.color.color_AEB0B3));
                }
                // Remove is posted with what 1; the ban list uses 2 for its remove button, and
                // both use 1001 for a row tap.
                helper.getView(R.id.tv_remove).setOnClickListener(view -> {
                    mRemoveItem = item;
                    Message msg = Message.obtain();
                    msg.what = 1;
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
        tv_title.setText("还没设置管理员哟～");
        tv_des.setVisibility(View.GONE);
        retry.setVisibility(View.GONE);
        // The cast requires img_empty to be a child of a ConstraintLayout; otherwise it throws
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
            // Removes by equality. With no remove tapped yet, mRemoveItem is null, and
            // remove(null) changes nothing unless the list holds a null, so only a redraw happens.
            mAdapter.getData().remove(mRemoveItem);
            mAdapter.notifyDataSetChanged();
        }
    }

    void loadImage(UserCardInfoBean item, ImageView avatar) {
        GlideUtils.loadImage(avatar, item.headPortraitUrl,
                R.mipmap.ic_man, R.mipmap.ic_man);
    }

    public RoomManageListPopupView setMemberList(List<UserCardInfoBean> mOnlineData) {
        mMemberData.clear();
        // Copies the given list's elements, so later edits to the caller's list do not show until
        // setMemberList runs again.
        mMemberData.addAll(mOnlineData);
        if (mList != null) {
            mList.getAdapter().notifyDataSetChanged();
        }
        return this;
    }
}
