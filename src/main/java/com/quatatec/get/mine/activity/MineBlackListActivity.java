/*
 * Lists the users the current user has blocked, with pull-to-refresh and paged load-more. The
 * refresh listener sets pageIndex and calls loadData, which asks the presenter for that page when
 * the network is up. The presenter answers through onDataLoaded or onLoadFailed. Each received
 * entry is given this activity as its option callback so it can report a removal to onSelected,
 * which drops the row and shows the empty view once none remain.
 */
package com.quatatec.get.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quatatec.commonbase.utils.NetworkUtils;
import com.quatatec.commonbase.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.get.mine.bean.BlacklistBean;
import com.quatatec.get.mine.presenter.MineBlacklistPresenter;
import com.quatatec.getting.R;

import java.util.ArrayList;
import java.util.List;

import app.chat.BlacklistAdapter;
import app.chat.OnIndexSelectListener;
import app.chat.PullRefreshLayout;
import app.chat.StringHelper;

/**
 * @ClassName : MineBlackListActivity
 * @Description : 个人中心-黑名单
 */
@Route(path = "/mine/MineBlackListActivity")
public class MineBlackListActivity extends BaseAppActivity<MineBlackListActivity, MineBlacklistPresenter> implements OnIndexSelectListener {

    @BindView(R.id.pullRefreshLayout)
    PullRefreshLayout mPullRefreshLayout;
    @BindView(R.id.mine_black_list)
    XRecyclerView mRecyclerView;

    /**
     * Page number starting at 1. Refresh resets it to 1 and load-more increments it before the
     * request, so onDataLoaded tells refresh from load-more by checking whether it is 1.
     */
    private int pageIndex = 1;
    /**
     * Backing list handed to the adapter when it is created; a non-empty refresh clears it.
     */
    private List<BlacklistBean.BlacklistPersonBean> blacklist;
    private BlacklistAdapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_mine_black_list;
    }

    @Override
    public void initVariable(Intent intent) {
        blacklist = new ArrayList<>();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setCenterTitle(getString(R.string.my_blacklist));
        setLeftButton(R.drawable.base_icon_back, v -> onBackClicked(v));
        setStatusBarTranslucent();
        adapter = new BlacklistAdapter(mContext, blacklist, R.layout.item_mine_blacklist);
        mRecyclerView.setAdapter(adapter);
    }

    private void onBackClicked(View v) {
        finish();
    }

    @Override
    public void setListener() {
        mPullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.RefreshListener() {
            @Override
            public void onRefresh(PullRefreshLayout refreshLayout) {
                // Refresh always restarts from the first page, for example from page 4 back to
                // page 1.
                pageIndex = 1;
                loadData();
            }

            @Override
            public void onLoadMore(PullRefreshLayout refreshLayout) {
                pageIndex++;
                loadData();
            }
        });
    }

    @Override
    public void loadData() {
        //判断当前网络是否可用
        if (NetworkUtils.isConnected()) {
            // The request carries only the page index, so after two load-mores from a fresh
            // refresh it asks for page 3.
            mPresenter.loadBlacklist(pageIndex);
        } else {
            // Offline loads never reach the presenter and show the error view instead.
            onLoadFailed();
        }
    }

    public void onLoadFailed() {
        if (pageIndex == 1) {
            mPullRefreshLayout.finishRefresh();
        } else {
            pageIndex--;
            mPullRefreshLayout.finishLoadMore(true);
        }
        showErrorView();
    }

    public void onDataLoaded(List<BlacklistBean.BlacklistPersonBean> data) {
        // A null or empty first page shows the empty view; a non-empty first page replaces the
        // list contents.
        if (pageIndex == 1) {//刷新
            mPullRefreshLayout.finishRefresh();
            if (data != null) {
                if (data.size() > 0) {
                    blacklist.clear();
                    for (BlacklistBean.BlacklistPersonBean bean : data) {
                        // Gives each entry a way to call back into onSelected on this activity.
                        bean.setMOptionInterface(this);
                    }
                    adapter.setData(data);
                } else {
                    setEmptyView(StringHelper.createEmptyView("暂时没有数据呀~"));
                    showEmptyView();
                }
            } else {
                setEmptyView(StringHelper.createEmptyView("暂时没有数据呀~"));
                showEmptyView();
            }
        } else {//加载更多
            if (data != null) {
                for (BlacklistBean.BlacklistPersonBean bean : data) {
                    bean.setMOptionInterface(this);
                }
                adapter.setData(data);
                // Load-more signals that more may follow only when a full page arrived. For
                // example, if pageSize were 20, 20 items would keep load-more open and 19 would
                // end it.
                mPullRefreshLayout.finishLoadMore(data.size() >= mPresenter.pageSize);
            } else {
                // A null load-more result is treated as the end of the list.
                mPullRefreshLayout.finishLoadMore(false);
            }
        }
    }

    @Override
    public void onSelected(int position) {
        // position is the adapter index; once removal leaves zero items, the screen switches to
        // the empty view.
        adapter.removeItem(position);
        if (adapter.getItemCount() <= 0) {
            setEmptyView(StringHelper.createEmptyView("暂时没有数据呀~"));
            showEmptyView();
        }
    }
}
