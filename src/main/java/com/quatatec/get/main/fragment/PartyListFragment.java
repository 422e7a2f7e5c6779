/*
 * Lists party rooms of one type inside a pull-to-refresh layout, and leaves fetching to
 * PartyListPresenter. A pull-to-refresh and loadData both call loadParties(true), while reaching
 * the end of the list calls loadParties(false); the results come back through onPartyListLoaded.
 * The layout's own load-more is switched off and its onLoadMore is empty, so paging happens only
 * through the recycler view's load listener. The empty view is shown from the start and is swapped
 * for the content view once a non-empty page arrives.
 */
package com.quatatec.get.main.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.quatatec.commonbase.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonservice.base.BaseAppFragment;
import com.quatatec.commonservice.widget.GetPullRefreshLayout;
import com.quatatec.get.main.bean.LiveChatRoomBean;
import com.quatatec.get.main.presenter.PartyListPresenter;
import com.quatatec.getting.R;

import java.util.ArrayList;
import java.util.List;

import app.chat.PartyRoomAdapter;
import app.chat.PullRefreshLayout;

public class PartyListFragment extends BaseAppFragment<PartyListFragment, PartyListPresenter> {

    @BindView(R.id.pullRefreshLayout)
    GetPullRefreshLayout mRefreshLayout;

    @BindView(R.id.recycler_view)
    XRecyclerView mRecyclerView;

    private PartyRoomAdapter adapter;

    @Override
    public void initVariable(Bundle bundle) {
        mPresenter.liveTypeId = bundle.getString("extra_live_type");
        String typeName = bundle.getString("extra_type_name");
        adapter = new PartyRoomAdapter(getContext(), mPresenter.liveTypeId, typeName);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_party_list;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        hideTitleBar();
        setStatusBarTranslucent();

        mPresenter.initLayoutManager(mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        showEmptyView();

        mRefreshLayout.setLoadMoreEnable(false);
    }

    @Override
    public void setListener() {
        mRefreshLayout.setOnRefreshListener(new PullRefreshLayout.RefreshListener() {

            @Override
            public void onRefresh(PullRefreshLayout refreshLayout) {
                mPresenter.loadParties(true);
            }

            @Override
            public void onLoadMore(PullRefreshLayout refreshLayout) {

            }
        });


        mRecyclerView.setOnLoadListener((XRecyclerView xRecyclerView) -> onLoadMore(xRecyclerView));
    }

    private void onLoadMore(XRecyclerView xRecyclerView) {
        mPresenter.loadParties(false);
    }

    @Override
    public void loadData() {
        mPresenter.loadParties(true);
    }

    public void onPartyListLoaded(boolean refresh, List<LiveChatRoomBean> beans) {
        // The refresh indicator is finished for every result, whether it came from a refresh or
        // from a next page.
        mRefreshLayout.finishRefresh();
        // A non-empty list switches to the content view. A refresh replaces the rows and
        // re-enables auto loading, while a next page appends them. Fewer than 20 rows marks the
        // last page.
        if (beans != null && beans.size() > 0) {
            showContentView();
            if (refresh) {
                adapter.setData(beans);
                mRecyclerView.setAutoLoadingEnabled(true);
                mRecyclerView.setHasMore(beans.size() >= 20);
            } else {
                adapter.addData(beans);
                mRecyclerView.setHasMore(beans.size() >= 20);
            }
        } else {
            // An empty refresh first clears the rows, so the empty message is then shown. An empty
            // next page after existing rows only stops further loading.
            if (refresh) {
                adapter.setData(new ArrayList<>());
            }
            if (adapter.getItemCount() == 0) {
                setEmptyView("这边什么都没有哦～");
                showEmptyView();
            } else {
                mRecyclerView.setHasMore(false);
            }
        }
    }
}
