/*
 * Paged fans list that follows the same pattern as FriendFragment but builds FriendAdapter in mode
 * 3 with a last-viewed time. initVariable reads the stored FocusLastTime before initViews creates
 * the adapter, so the adapter gets the time of the previous visit. showFansList overwrites the
 * stored time whenever a nonempty page arrives. The fragment passes itself to the adapter as a
 * FriendListener, and it forwards refreshFansForUser to the presenter.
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
import com.quatatec.get.chat.presenter.MyFansPresenter;
import com.quatatec.get.trends.activity.PersonalCenterActivity;
import com.quatatec.get.utils.SPUtils;
import com.quatatec.getting.R;

import app.chat.EventMessage;
import app.chat.FriendListener;
import app.chat.PullRefreshLayout;
import app.chat.RoutedPage;
import app.chat.StringHelper;

/**
 * 跟用户关系页面
 */
@RoutedPage
public class MyFansFragment extends BaseAppFragment<MyFansFragment, MyFansPresenter> implements FriendListener {

    @BindView(R.id.rv_friend)
    RecyclerView mRvFriend;
    @BindView(R.id.pullRefreshLayout)
    GetPullRefreshLayout mRefresh;


    private FriendAdapter adapter;

    /**
     * Refresh and event 10001 reset pageIndex to 1, and load-more increments it before the
     * request.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    private boolean isLoadingMore;
    /**
     * Millisecond timestamp from the previous visit, 0 when none was stored; it is read once and
     * never updated during this fragment's life.
     */
    private long lastFocusTime;


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_friend_layout;
    }

    @Override
    public void initVariable(Bundle savedInstanceState) {
        //获取上次查看列表的时间
        lastFocusTime = SPUtils.getLong(mActivity, "FocusLastTime", 0L);
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        mRvFriend.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new FriendAdapter(mActivity, 3, lastFocusTime, this);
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
                requestFansList();
            }

            @Override
            public void onLoadMore(PullRefreshLayout refreshLayout) {
                pageIndex++;
                isLoadingMore = true;
                requestFansList();
            }
        });
    }

    @Override
    public void loadData() {
        requestFansList();
    }

    /**
     * 请求我的粉丝列表数据
     */
    private void requestFansList() {
        mPresenter.loadFansList(mActivity, pageIndex, pageSize);
    }

    public void showFansList(FriendBean friendBean) {

        // The stored time changes only for nonempty pages, including load-more pages, and an empty
        // result keeps the old value. For example, a refresh that returns 10 fans stores the
        // current time, and the next launch passes that time to the adapter.
        if (null != friendBean && friendBean.getList() != null && friendBean.getList().size() > 0) {

            //记录当前时间
            SPUtils.setLong(mActivity, "FocusLastTime", System.currentTimeMillis());
            showContentView();
            if (isLoadingMore) {
                mRefresh.finishLoadMore(true);
                adapter.addData(friendBean.getList());
            } else {
                mRefresh.finishRefresh();
                adapter.setNewData(friendBean.getList());
            }
        } else {
            // An empty first page clears the rows and shows the empty view; an empty later page
            // only ends load-more with false.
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
            requestFansList();
        }
    }

    @Override
    public void refreshFansForUser(String userId) {
        mPresenter.refreshOnRelation(userId);
    }

    public void openPersonalCenter(String userId) {
        PersonalCenterActivity.start(mActivity, userId);
    }


}
