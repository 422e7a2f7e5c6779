/*
 * Lists the users blocked in a chat room, paging through the presenter 20 at a time, and lets each
 * row unblock its user. Refresh resets to page 0 and load-more advances the page. Page 0 replaces
 * the rows, later pages append, and a short page appends an end marker and disables load-more.
 * After a successful unblock, the clicked row is dropped locally and page 0 is fetched again.
 * mMemberData is handed to the adapter at construction and edited in place before each
 * notifyDataSetChanged.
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
import com.quatatec.get.chatroom.adapter.ChatRoomDefriendsApdater;
import com.quatatec.get.chatroom.contact.ChatRoomDefrendsContract;
import com.quatatec.get.chatroom.presenter.ChatRoomDefrendsPresenter;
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

public class ChatRoomDefriendsFragment extends BaseMVPFragment<ChatRoomDefriendsFragment, ChatRoomDefrendsPresenter> implements ChatRoomDefrendsContract.View {

    @BindView(R.id.list)
    RecyclerView mList;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;

    List<UserCardInfoBean> mMemberData = new ArrayList<>();

    /**
     * Zero-based page index. It is reset to 0 on refresh and after an unblock, and page 0 tells
     * updateUserList to replace rather than append.
     */
    private int mPageIndex = 0;
    private int mPageSize = 20;
    private ChatRoomDefriendsApdater mAdapter;

    private   String   mRoomId;



    public static ChatRoomDefriendsFragment newInstance(String roomId) {
        ChatRoomDefriendsFragment fragment = new ChatRoomDefriendsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("room_id",roomId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initVariable(Bundle parms) {
        // Falls back to "" when no room id was stored.
        mRoomId = parms.getString("room_id", "");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_chat_room_list_manage;
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        hideTitleBar();
        onInitilizeView();
    }

    @Override
    public void setListener() {

    }

    @Override
    public void loadData() {
        // Requests the current page of this room's blocked users for the logged-in user's customer
        // id or code.
        mPresenter.getChatUserList(LoginSession.getCustomerIdOrCode(), mRoomId, mPageIndex, mPageSize);

    }

    public void onInitilizeView() {
        mList.setLayoutManager(new LinearLayoutManager(getContext()));

        mAdapter = new ChatRoomDefriendsApdater(getContext(), mMemberData);
        mList.setAdapter(mAdapter);

        mAdapter.setOnItemClickListenerAdapter(new ChatRoomDefriendsApdater.OnItemClickListenerAdapter() {
            @Override
            public void onRelieve(UserCardInfoBean item) {
                // Remembered so that notifyItemRemove can drop this row once updateDefriend
                // reports success.
                mRemoveItem = item;
                mPresenter.toDefriend(LoginSession.getCustomerIdOrCode(),String.valueOf(item.customerId),0,mRoomId);
            }
        });




        View emptyView = getEmptyView();
        //默认可以展示，只是没有内容
        mAdapter.setEmptyView(emptyView);
        if (mList!=null)
        mList.getAdapter().notifyDataSetChanged();


        // Setup pull event.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPageIndex = 0;
                loadData();
                // The indicator is ended as soon as loadData returns, not in updateUserList.
                mRefreshLayout.finishRefresh();
            }
        });
        // Setup load more event.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mPageIndex++;
                loadData();
                mRefreshLayout.finishLoadMore();
            }
        });
    }

    private void loadImage(UserCardInfoBean item, ImageView headImg) {
        GlideUtils.loadImage(headImg, item.headPortraitUrl, R.mipmap.ic_man, R.mipmap.ic_man);
    }

    /**
     * Inflates the shared empty layout, keeps only the title, and sets the image's vertical bias
     * to 0.7, which places it 70% of the way down its constrained range. The cast assumes
     * img_empty sits inside a ConstraintLayout.
     */
    public View getEmptyView() {
        View emptyView = View.inflate(getContext(), R.layout.base_empty_view, null);
        TextView tvTitle = emptyView.findViewById(R.id.tv_title);
        TextView tvDes = emptyView.findViewById(R.id.tv_des);
        RadiusTextView btnRetry = emptyView.findViewById(R.id.btn_retry);
        tvTitle.setText("还没有人被拉黑呦~");
        tvDes.setVisibility(View.GONE);
        btnRetry.setVisibility(View.GONE);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) emptyView.findViewById(R.id.img_empty).getLayoutParams();
        layoutParams.verticalBias = 0.7f;
        return emptyView;
    }

    /**
     * 返回用户列表
     *
     * @param lists
     */
    @Override
    public void updateUserList(List<UserCardInfoBean> lists) {
        // Page 0 drops earlier rows and re-enables load-more, which an earlier short page may have
        // turned off.
        if (mPageIndex == 0) {
            mMemberData.clear();
            mRefreshLayout.setEnableLoadMore(true);
        }
        // 不足一页时追加末尾标记项
        if (lists.size() > 0 && lists.size() < mPageSize) {
            UserCardInfoBean item = new UserCardInfoBean();
            item.itemType = -1;
            lists.add(item);
            mRefreshLayout.setEnableLoadMore(false);
        }
        mMemberData.addAll(lists);
        if (mList!=null)
        mList.getAdapter().notifyDataSetChanged();
    }


    UserCardInfoBean mRemoveItem;
    public void notifyItemRemove() {
        if (mAdapter != null) {
            mAdapter.getData().remove(mRemoveItem);
            // When a single row remains after the removal, such as the marker added by
            // updateUserList, the whole backing list is cleared.
            if (mAdapter.getData().size() == 1) {
                mMemberData.clear();
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 解除拉黑后操作
     */
    @Override
    public void updateDefriend() {
        ToastUtils.show("解禁成功");
        // The local removal updates the rows at once, before the page 0 reload replaces them.
        notifyItemRemove();
        mPageIndex = 0;
        loadData();
    }
}
