/*
 * Shows a paged list of UserCardInfoBean entries for one chat room and lets the user release each
 * entry through the presenter. The room id comes from the arguments. loadData asks the presenter
 * for page mPageIndex of mPageSize entries, and the presenter answers through updateUserList,
 * which replaces the rows on page 0 and appends them on later pages. Tapping an entry's relieve
 * action records it in mRemoveItem and sends toUserWorkOut; updateWorkOutSuccessful then removes
 * that recorded entry. Pull-to-refresh goes back to page 0, and pull-up moves on to the next page.
 */
package com.quatatec.get.chatroom.fragment;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.quatatec.commonbase.base.BaseMVPFragment;
import com.quatatec.commonbase.widget.radius.RadiusTextView;
import com.quatatec.get.chatroom.adapter.ChatRoomWorkOutApdater;
import com.quatatec.get.chatroom.contact.ChatRoomWorkOutListContract;
import com.quatatec.get.chatroom.presenter.ChatRoomWorkOutPresenter;
import com.quatatec.get.live.model.UserCardInfoBean;
import com.quatatec.get.utils.GlideUtils;
import com.quatatec.getting.R;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import app.chat.ToastUtils;
import app.chat.LoginSession;

public class ChatRoomWorkOutListFragment extends BaseMVPFragment<ChatRoomWorkOutListFragment, ChatRoomWorkOutPresenter>
        implements ChatRoomWorkOutListContract.View {

    @BindView(R.id.list) RecyclerView mList;
    @BindView(R.id.refreshLayout) RefreshLayout mRefreshLayout;

    /**
     * Read from the "room_id" argument; it is the empty string when the argument is absent.
     */
    private String mRoomId;
    private ChatRoomWorkOutApdater mAdapter;
    /**
     * Handed to the adapter when it is built; updateUserList changes it in place and then
     * notifies, so it must not be replaced with a new list.
     */
    List<UserCardInfoBean> mMemberData = new ArrayList<>();
    /**
     * Zero-based page number. Refresh sets it to 0 and load-more raises it before loadData reads
     * it.
     */
    private int mPageIndex = 0;
    private int mPageSize = 20;
    /**
     * 移除对象
     */
    UserCardInfoBean mRemoveItem;


    /**
     * Stores the room id under "room_id", the key initVariable reads back.
     */
    public static ChatRoomWorkOutListFragment newInstance(String ext) {
        ChatRoomWorkOutListFragment roomListFragment = new ChatRoomWorkOutListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("room_id", ext);
        roomListFragment.setArguments(bundle);
        return roomListFragment;
    }

    @Override public int getLayoutResId() {
        return R.layout.activity_chat_room_list_manage;
    }

    @Override public void initVariable(Bundle bundle) {
        mRoomId = bundle.getString("room_id","");
    }

    @Override public void initViews(View view, Bundle savedInstanceState) {
        hideTitleBar();
        onInitilizeView();
    }

    /**
     * Uses the current mPageIndex, so callers set the page first; results arrive later through
     * updateUserList.
     */
    @Override public void loadData() {
        mPresenter.getUserWorkOutList(LoginSession.getCustomerIdOrCode(), mRoomId, mPageIndex, mPageSize);
    }

    @Override public void setListener() {
    }

    public void onInitilizeView() {
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ChatRoomWorkOutApdater(getContext(), mMemberData);
        mList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListenerAdapter(new ChatRoomWorkOutApdater.OnItemClickListenerAdapter() {
            @Override public void onRelieve(UserCardInfoBean userCardInfoBean) {
                mRemoveItem = userCardInfoBean;
                // The entry is remembered before the request so notifyItemRemove can drop it once
                // the presenter reports success.
                mPresenter.toUserWorkOut(LoginSession.getCustomerIdOrCode(), String.valueOf(userCardInfoBean.customerId),
                        String.valueOf(0), mRoomId, 0);
            }
        });

        // The empty view is set before any data arrives, so the adapter can show it while the list
        // is empty.
        View emptyView = getEmptyView();
        mAdapter.setEmptyView(emptyView);
        if (mList != null) {
            mList.getAdapter().notifyDataSetChanged();
        }

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override public void onRefresh(RefreshLayout refreshLayout) {
                // Back to the first page, so updateUserList clears the old rows instead of
                // appending to them.
                mPageIndex = 0;
                loadData();
                // The indicator closes as soon as the request is handed to the presenter, not when
                // the data arrives.
                mRefreshLayout.finishRefresh();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before loadData. For example, after page 0, load-more
                // requests page 1 and updateUserList appends it.
                mPageIndex++;
                loadData();
                mRefreshLayout.finishLoadMore();
            }
        });
    }

    private void loadImage(UserCardInfoBean customerVo, ImageView imageView) {
        GlideUtils.loadImage(imageView, customerVo.headPortraitUrl, R.mipmap.ic_man,
                R.mipmap.ic_man);
    }

    /*
     * 用户空状态
     * */
    public View getEmptyView() {
        View emptyView = View.inflate(getContext(), R.layout.base_empty_view, null);
        TextView tv_title = emptyView.findViewById(R.id.tv_title);
        TextView tv_des = emptyView.findViewById(R.id.tv_des);
        RadiusTextView btnRetry = emptyView.findViewById(R.id.btn_retry);
        ImageView img_empty = emptyView.findViewById(R.id.img_empty);

        img_empty.setImageResource(R.drawable.common_bg_no_data);
        tv_title.setText("还没有人被踢出呦~");
        tv_des.setVisibility(View.GONE);
        btnRetry.setVisibility(View.GONE);

        ConstraintLayout.LayoutParams params =
                (ConstraintLayout.LayoutParams) emptyView.findViewById(R.id.img_empty).getLayoutParams();
        // Moves the image lower in its constraint layout; a bias of 0.5 would centre it.
        params.verticalBias = 0.7f;

        return emptyView;
    }

    /*
     * 更新数据
     * */
    public void notifyItemRemove() {
        if (mAdapter != null) {
            // Removes by equals on the remembered object; when it is null or not in the list,
            // nothing is removed.
            mAdapter.getData().remove(mRemoveItem);
            // When a single entry is left, mMemberData is cleared too. That entry may be the
            // itemType -1 marker that updateUserList adds to a short page.
            if (mAdapter.getData().size() == 1) {
                mMemberData.clear();
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /*
     * 更新数据
     * */
    @Override public void updateUserList(List<UserCardInfoBean> list) {
        // Page 0 means a fresh load, so earlier rows are dropped before the new ones are added.
        if (mPageIndex == 0) {
            mMemberData.clear();
        }
        // A non-empty page shorter than mPageSize gets an extra itemType -1 entry appended to the
        // incoming list. For example, 7 of 20 becomes 8 entries, while a full page of 20 or an
        // empty page gets none.
        if (list.size() > 0 && list.size() < mPageSize) {
            UserCardInfoBean userCardInfoBean = new UserCardInfoBean();
            userCardInfoBean.itemType = -1;
            list.add(userCardInfoBean);
            mRefreshLayout.setNoMoreData(false);
        }
        mMemberData.addAll(list);
        if (mList != null) {
            mList.getAdapter().notifyDataSetChanged();
        }
    }

    /*
     * 更新数据
     * */
    @Override public void updateWorkOutSuccessful() {
        ToastUtils.show("解禁成功");
        // Runs after a successful release and removes mRemoveItem from the list.
        notifyItemRemove();
    }
}
