/*
 * Shows the followed-users list as a paged, pull-to-refresh RecyclerView. The first load, the
 * refresh gesture, the load-more gesture and an event with code 10001 all go through
 * requestFriendList, which asks the presenter for page pageNum of pageSize rows. Each caller sets
 * pageNum and isLoadingMore before the request. When a result arrives, showFriendList reads
 * isLoadingMore to decide between replacing and appending adapter data, so both fields must stay
 * unchanged until that result is shown.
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
import com.quatatec.get.chat.presenter.MyFollowPresenter;
import com.quatatec.getting.R;

import app.chat.EventMessage;
import app.chat.PullRefreshLayout;
import app.chat.RoutedPage;
import app.chat.StringHelper;

@RoutedPage
public class MyFollowFragment extends BaseAppFragment<MyFollowFragment, MyFollowPresenter> {

    @BindView(R.id.rv_friend)
    RecyclerView mRvFriend;
    @BindView(R.id.pullRefreshLayout)
    GetPullRefreshLayout mRefresh;

    private FriendAdapter adapter;
    /**
     * Pages count from 1 and load-more adds one, so two load-mores after a refresh request page 3.
     */
    private int pageNum = 1;
    private int pageSize = 10;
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
        adapter = new FriendAdapter(mActivity, 2);
        mRvFriend.setAdapter(adapter);
        hideTitleBar();
    }

    @Override
    public void setListener() {
        mRefresh.setOnRefreshListener(new PullRefreshLayout.RefreshListener() {
            @Override
            public void onRefresh(PullRefreshLayout refreshLayout) {
                // Going back to page 1 and clearing the flag makes the next result replace the
                // list instead of appending to it.
                pageNum = 1;
                isLoadingMore = false;
                requestFriendList();
            }

            @Override
            public void onLoadMore(PullRefreshLayout refreshLayout) {
                pageNum++;
                isLoadingMore = true;
                requestFriendList();
            }
        });
    }

    @Override
    public void loadData() {
        requestFriendList();
    }

    private void requestFriendList() {
        mPresenter.loadFollowList(mActivity, pageNum, pageSize);
    }

    public void showFriendList(FriendBean bean) {
        // A null bean, a null list and an empty list are all handled as no data.
        if (bean == null || bean.getList() == null || bean.getList().size() <= 0) {
            if (!isLoadingMore) {
                mRefresh.finishRefresh();
                // The adapter is cleared before the empty view is shown, so no rows from an
                // earlier result stay behind it.
                adapter.setNewData(null);
                setEmptyView(StringHelper.createEmptyView("暂时没有关注哦～"));
                showEmptyView();
            } else {
                mRefresh.finishLoadMore(false);//加载结束
            }
            return;
        }
        showContentView();
        if (isLoadingMore) {
            mRefresh.finishLoadMore(true);
            adapter.addData(bean.getList());
        } else {
            mRefresh.finishRefresh();
            adapter.setNewData(bean.getList());
        }
    }

    @Override
    public void onReceiveEvent(EventMessage eventMessage) {
        if (eventMessage.getCode() == 10001) {
            pageNum = 1;
            isLoadingMore = false;
            requestFriendList();
        }
    }
}
