/*
 * Shows the room's manager list inside a refreshable `RecyclerView` and lets the user remove a
 * manager from that list. `loadData` asks the presenter for the room's managers. The presenter
 * calls back into `getRoomManagerListSuccess`, which replaces the list contents. A tap on a row's
 * remove button stores that row in `mRemoveItem` and posts a message to `mChatRoomHandler`; the
 * handler then asks the presenter to change that user's manager setting. When the presenter
 * reports the result through `onSetRoomManagerResult`, the stored row is dropped from the adapter
 * and the list is fetched again.
 */
package com.quatatec.get.chatroom.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatatec.commonbase.base.BaseMVPFragment;
import com.quatatec.commonbase.widget.radius.RadiusTextView;
import com.quatatec.get.chatroom.contact.ChatRoomManagerContract;
import com.quatatec.get.chatroom.presenter.ChatRoommManagePresenter;
import com.quatatec.get.live.model.UserCardInfoBean;
import com.quatatec.get.utils.GlideUtils;
import com.quatatec.getting.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import app.chat.LevelIconHelper;
import app.chat.LoginSession;

public class ChatRoomListManageFragment extends BaseMVPFragment<ChatRoomListManageFragment, ChatRoommManagePresenter> implements ChatRoomManagerContract.View {
     /**
      * Backing list handed to the adapter; it is cleared and refilled in place on each successful
      * fetch rather than replaced.
      */
     List<UserCardInfoBean> mMemberData;
     @BindView(R.id.list)
     RecyclerView mList;
     @BindView(R.id.refreshLayout)
     RefreshLayout mRefreshLayout;
    private BaseQuickAdapter mAdapter;
    /**
     * The row whose remove button was tapped last. `notifyItemRemove` deletes this exact object,
     * so it must still be the one the server call was made for.
     */
    UserCardInfoBean mRemoveItem;
    private String mRoomId;

    @Override
    public void onBanSuccess() {

    }

    @Override
    public void setListener() {
    }

    /**
     * Routes row actions through messages instead of calling the presenter directly from the click
     * listener.
     */
    Handler mChatRoomHandler;

    public ChatRoomListManageFragment() {
        this.mMemberData = new ArrayList();
        // Built with a callback and no explicit `Looper`, so it binds to the looper of the thread
        // that constructs the fragment.
        this.mChatRoomHandler = new Handler(new Handler.Callback(){
            @Override
            public boolean handleMessage(Message msg) {
                UserCardInfoBean userCardInfoBean;
                if (msg != null) {
                    switch (msg.what) {
                        // `what` 1 comes from the remove button. Its payload must be a
                        // `UserCardInfoBean`; any other payload is dropped before it reaches the
                        // presenter.
                        case 1:
                            if(msg.obj == null || !(msg.obj instanceof UserCardInfoBean)){
                                return false;
                            }
                            userCardInfoBean = (UserCardInfoBean) msg.obj;
                            // Sends the target's uid and customer ID as a string, then the
                            // signed-in session's uid and customer ID or code, the room ID and the
                            // flag "0".
                            mPresenter.setRoomManager(userCardInfoBean.uid,userCardInfoBean.customerId+"", LoginSession.getUid(), LoginSession.getCustomerIdOrCode(), mRoomId,"0");
                            break;
                        case 2:
                            if(msg.obj == null || !(msg.obj instanceof UserCardInfoBean)){
                                return false;
                            }
                            userCardInfoBean = (UserCardInfoBean) msg.obj;
                            break;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_chat_room_list_manage;
    }

    final void loadImage(UserCardInfoBean userCardInfoBean, ImageView imageView) {
            GlideUtils.loadImage(imageView, userCardInfoBean.headPortraitUrl, (int) R.mipmap.ic_man, (int) R.mipmap.ic_man);
    }

    /**
     * Stores the room ID under "room_id", which `initVariable` reads back; fragment arguments
     * survive recreation, unlike constructor parameters.
     */
    public static ChatRoomListManageFragment newInstance(String roomId) {
        ChatRoomListManageFragment chatRoomListFragment = new ChatRoomListManageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("room_id", roomId);
        chatRoomListFragment.setArguments(bundle);
        return chatRoomListFragment;
    }

    @Override
    public void initVariable(Bundle bundle) {
        // Falls back to an empty string when no ID was passed, so `mRoomId` is never null when
        // requests are built.
        this.mRoomId = bundle.getString("room_id", "");
    }

    @Override
    public void initViews(View root, Bundle savedInstanceState) {
        hideTitleBar();
        onInitilizeView();
    }


    public void onInitilizeView() {
        this.mList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each row is bound by `convert` from one `UserCardInfoBean`. Every visual property is set
        // on every call, so a recycled holder carries nothing over from a previous row.
        this.mAdapter = new BaseQuickAdapter<UserCardInfoBean, BaseViewHolder>(R.layout.item_live_room_manage, mMemberData) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, UserCardInfoBean userCardInfoBean) {
                TextView txt_remove = baseViewHolder.getView(R.id.tv_remove);
                txt_remove.setTextColor(this.mContext.getResources().getColor(R.color.color_FF2F31));
                txt_remove.setBackgroundResource(R.drawable.search_item_select);
                txt_remove.setClickable(true);
                ImageView img_avatar = (ImageView) baseViewHolder.getView(R.id.img_avatar);
                ChatRoomListManageFragment.this.loadImage(userCardInfoBean, img_avatar);
                baseViewHolder.setText(R.id.txt_nickName, userCardInfoBean.nickName);
                TextView txt_time = (TextView) baseViewHolder.getView(R.id.txt_time);
                txt_time.setVisibility(View.GONE);
                baseViewHolder.setGone(R.id.iv_iden, true);
                // Only `manageLevel` 9 selects the big admin icon; 1 and every other value show
                // the regular admin icon.
                baseViewHolder.setImageResource(R.id.iv_iden, userCardInfoBean.manageLevel != 1 && userCardInfoBean.manageLevel == 9 ? R.mipmap.icon_big_admin : R.mipmap.icon_admin);
                baseViewHolder.setText(R.id.tv_age, userCardInfoBean.age + "");
                baseViewHolder.setText(R.id.txt_level, userCardInfoBean.customerLevel + "");
                baseViewHolder.getView(R.id.ll_level).setBackgroundDrawable(LevelIconHelper.getLevelIcon(userCardInfoBean.customerLevel));
                // Sex code 1 picks the male background and icon; any other value, including unset,
                // picks the female ones.
                boolean sex = userCardInfoBean.sex == 1;
                baseViewHolder.getView(R.id.ll_sex).setBackgroundResource(sex ? R.drawable.man_label_bg : R.drawable.weman_label_bg);
                baseViewHolder.setImageResource(R.id.img_sex, sex ? R.drawable.man_icon : R.drawable.iv_woman_icon);
                // `viewState` 0 means the first status label and dark text colors. Any other value
                // shows the second label with grey text. The avatar overlay is visible only when
                // `viewState` is exactly 1.
                baseViewHolder.setText(R.id.tv_status, userCardInfoBean.viewState == 0 ? "在线" : "离线");
                baseViewHolder.setVisible(R.id.iv_img_avatar_bg, userCardInfoBean.viewState == 1);
                if (userCardInfoBean.viewState == 0) {
                    baseViewHolder.setTextColor(R.id.txt_nickName, ChatRoomListManageFragment.this.getContext().getResources().getColor(com.common.im.R.color.color_262626));
                    baseViewHolder.setTextColor(R.id.tv_status, ChatRoomListManageFragment.this.getContext().getResources().getColor(R.color.color_333333));
                } else {
                    baseViewHolder.setTextColor(R.id.txt_nickName, ChatRoomListManageFragment.this.getContext().getResources().getColor(com.common.im.R.color.color_AEB0B3));
                    baseViewHolder.setTextColor(R.id.tv_status, ChatRoomListManageFragment.this.getContext().getResources().getColor(com.common.im.R.color.color_AEB0B3));
                }
                // The listener captures this row's bean, so the handler receives the row that was
                // tapped, not whatever the holder shows after recycling.
                baseViewHolder.getView(R.id.tv_remove).setOnClickListener(view -> {
                    mRemoveItem = userCardInfoBean;
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = userCardInfoBean;
                    mChatRoomHandler.sendMessage(msg);
                });
            }
        };
        this.mList.setAdapter(this.mAdapter);
        this.mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // `position` indexes the adapter's current data, so the bean matches the tapped
                // row. The message uses `what` 1001, which the handler's switch does not list.
                UserCardInfoBean userCardInfoBean = (UserCardInfoBean) ChatRoomListManageFragment.this.mAdapter.getData().get(position);
                Message msg = Message.obtain();
                msg.what = 1001;
                msg.obj = userCardInfoBean;
                mChatRoomHandler.sendMessage(msg);
            }
        });
        // The placeholder view is shown by the adapter whenever its data is empty, for example
        // before the first fetch returns.
        View emptyView = getEmptyView();
        this.mAdapter.setEmptyView(emptyView);
        // 刷新
        if (mList != null) {
            mList.getAdapter().notifyDataSetChanged();
        }
        // Pull-to-refresh re-runs the same presenter request as the initial load.
        this.mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData();
                mRefreshLayout.finishRefresh();
            }
        });
    }


    @Override
    public void loadData() {
        // Result arrives asynchronously in `getRoomManagerListSuccess`; nothing here changes the
        // list.
        this.mPresenter.getRoomManagerList(this.mRoomId);
    }

    public View getEmptyView() {
        View emptyView = View.inflate(getContext(), R.layout.base_empty_view, null);
        TextView mTvTitle = (TextView) emptyView.findViewById(R.id.tv_title);
        ImageView mImgEmpty = (ImageView) emptyView.findViewById(R.id.img_empty);
        TextView mTvDes = (TextView) emptyView.findViewById(R.id.tv_des);
        RadiusTextView mBtnRetry = (RadiusTextView) emptyView.findViewById(R.id.btn_retry);
        mTvTitle.setText("还没有设置房管呦~～");
        mImgEmpty.setImageResource(R.drawable.common_bg_no_data);
        mTvDes.setVisibility(View.GONE);
        mBtnRetry.setVisibility(View.GONE);
        ((ConstraintLayout.LayoutParams) emptyView.findViewById(R.id.img_empty).getLayoutParams()).verticalBias = 0.7f;
        return emptyView;
    }

    public BaseQuickAdapter getAdapter() {
        return this.mAdapter;
    }

    /**
     * Does nothing before `onInitilizeView` has built the adapter. If `mRemoveItem` is null or no
     * longer in the data, the removal finds nothing and the list is only redrawn.
     */
    public void notifyItemRemove() {
        BaseQuickAdapter baseQuickAdapter = this.mAdapter;
        if (baseQuickAdapter != null) {
            baseQuickAdapter.getData().remove(this.mRemoveItem);
            this.mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getRoomManagerListSuccess(List<UserCardInfoBean> list) {
        // Clearing and then adding keeps the same list object, so the adapter built over
        // `mMemberData` sees the new rows after the redraw below.
        this.mMemberData.clear();
        this.mMemberData.addAll(list);
        // 刷新
        if (mList != null) {
            mList.getAdapter().notifyDataSetChanged();
        }

    }

    @Override
    public void onSetRoomManagerResult() {
        // Removing the row first updates the screen at once; the reload that follows then replaces
        // it with the server's list.
        notifyItemRemove();
        loadData();
    }
}
