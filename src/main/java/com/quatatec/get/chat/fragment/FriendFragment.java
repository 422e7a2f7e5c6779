/*
 * Paged list of the user's relations, fetched through FriendPresenter and shown in a FriendAdapter
 * built with mode 1. pageIndex and isLoadingMore are shared by the refresh listener, event 10001
 * and showFriendList. A refresh or that event resets to page 1 and a load-more advances the page;
 * when the result arrives, the flag decides whether to append the rows or replace them.
 */
package com.quatatec.get.chat.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.quatatec.commonservice.base.BaseAppFragment;
import com.quatatec.commonservice.widget.GetPullRefreshLayout;
import com.quatatec.get.chat.adapter.FriendAdapter;
import com.quatatec.get.chat.bean.FriendBean;
import com.quatatec.get.chat.presenter.FriendPresenter;
import com.quatatec.getting.R;

import app.chat.EventMessage;
import app.chat.PullRefreshLayout;
import app.chat.RoutedPage;
import app.chat.StringHelper;

/**
 * 跟用户关系页面
 */
@RoutedPage
public class FriendFragment extends BaseAppFragment<FriendFragment, FriendPresenter> {

    @BindView(R.id.rv_friend)
    RecyclerView mRvFriend;
    @BindView(R.id.pullRefreshLayout)
    GetPullRefreshLayout mRefresh;


    private FriendAdapter adapter;

    /**
     * Page numbers start at 1, and each request asks for pageSize rows.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    /**
     * Set before every request and read when the answer reaches showFriendList.
     */
    private boolean isLoadingMore;






    @Override
    public int getLayoutResId() {
        return R.layout.fragment_friend_layout;
    }

    @Override
    public void initVariable(Bundle savedInstanceState) {

    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {

        mRvFriend.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new FriendAdapter(mActivity, 1);
        mRvFriend.setAdapter(adapter);
        hideTitleBar();
    }

    @Override
    public void setListener() {
        mRefresh.setOnRefreshListener(new PullRefreshLayout.RefreshListener() {
            @Override
            public void onRefresh(PullRefreshLayout refreshLayout) {
                pageIndex = 1;
                isLoadingMore = false;
                requestFriendList();
            }

            @Override
            public void onLoadMore(PullRefreshLayout refreshLayout) {
                pageIndex++;
                isLoadingMore = true;
                requestFriendList();
            }
        });
    }

    @Override
    public void loadData() {
        requestFriendList();
    }

    /**
     * 请求好友列表数据
     */
    private void requestFriendList() {
        mPresenter.loadFriendList(mActivity, pageIndex, pageSize);
    }

    /**
     * A nonempty page is appended after a load-more or replaces the data after a refresh. An empty
     * or null first page clears the adapter and shows the empty view, while an empty later page
     * ends load-more with false.
     */
    public void showFriendList(FriendBean friendBean) {
        if (null != friendBean && friendBean.getList() != null && friendBean.getList().size() > 0) {
            showContentView();
            if (isLoadingMore) {
                mRefresh.finishLoadMore(true);
                adapter.addData(friendBean.getList());
            } else {
                mRefresh.finishRefresh();
                adapter.setNewData(friendBean.getList());
            }
        } else {
            if (!isLoadingMore) {
                mRefresh.finishRefresh();
                adapter.setNewData(null);
                setEmptyView(StringHelper.createEmptyView("暂时没有关注哦～"));
                showEmptyView();
            } else {
                mRefresh.finishLoadMore(false);
            }
        }
    }


    @Override
    public void onReceiveEvent(EventMessage event) {
        // Event 10001 reloads from page 1 as a fresh refresh.
        if (event.getCode() == 10001) {
            pageIndex = 1;
            isLoadingMore = false;
            requestFriendList();
        }
    }
}
