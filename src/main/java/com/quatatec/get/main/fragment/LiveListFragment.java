/*
 * Shows a paged two-column grid of live rooms for one live type, which is taken from the fragment
 * arguments, and leaves fetching and the empty header to LiveListPresenter. loadData starts with a
 * refresh, and the list's load listener asks for the next page. Both go through the presenter,
 * which calls back onLiveListLoaded with the refresh flag and the response. initVariable must run
 * before initViews, because the adapter it builds is attached there.
 */
package com.quatatec.get.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.quatatec.commonbase.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonservice.base.BaseAppFragment;
import com.quatatec.get.live.fragment.LiveMainFragment;
import com.quatatec.get.main.bean.HomeLiveListBean;
import com.quatatec.get.main.presenter.LiveListPresenter;
import com.quatatec.get.main.widget.LiveRecycleView;
import com.quatatec.getting.R;

import app.chat.DensityUtils;
import app.chat.LiveRoomAdapter;

public class LiveListFragment extends BaseAppFragment<LiveListFragment, LiveListPresenter> {

    @BindView(R.id.recycler_view)
    LiveRecycleView mRecyclerView;

    private LiveRoomAdapter adapter;

    @Override
    public void initVariable(Bundle bundle) {
        // The type id is stored on the presenter because loadLiveList sends it as liveTypeId with
        // every page request. It replaces the presenter's default of "100".
        mPresenter.liveTypeId = bundle.getString("extra_live_type");
        String typeName = bundle.getString("extra_live_type_name");
        adapter = new LiveRoomAdapter(getContext(), mPresenter.liveTypeId, typeName);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_live_list;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        hideTitleBar();
        setStatusBarTranslucent();
        mPresenter.setupGridLayout(mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        // A blank 60dp footer adds empty space below the last row of the grid.
        View v = new View(mActivity);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(60.0F)));
        v.setBackgroundColor(getResources().getColor(cn.udesk.R.color.transparent));
        mRecyclerView.setFooterView(v);
    }

    @Override
    public void setListener() {
        mRecyclerView.setOnLoadListener((XRecyclerView xRecyclerView) -> onLoadMore(xRecyclerView));
    }

    private void onLoadMore(XRecyclerView xRecyclerView) {
        mPresenter.loadLiveList(false);
    }

    @Override
    public void loadData() {
        mPresenter.loadLiveList(true);
    }

    public void onLiveListLoaded(boolean refresh, HomeLiveListBean bean) {
        // Ends the enclosing LiveMainFragment's pull-to-refresh on every result, including
        // failures, which arrive with a null bean.
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null && parentFragment instanceof LiveMainFragment) {
            LiveMainFragment fragment = (LiveMainFragment) parentFragment;
            if (fragment != null && fragment.getRefreshLayout() != null) {
                fragment.getRefreshLayout().finishRefresh(500);
            }
        }

        // Removes the list header, such as an earlier empty view, before deciding what to show.
        mPresenter.hideLoadingView(mRecyclerView);
        // A non-empty page either replaces the rows on a refresh, re-enabling auto loading, or is
        // appended. A page of 20 or more rows (the presenter's page size) keeps loading on, while
        // a page of 12 marks the end.
        if (bean != null && bean.liveList != null && bean.liveList.size() > 0) {
            if (refresh) {
                adapter.setData(bean.liveList);
                mRecyclerView.setAutoLoadingEnabled(true);
                mRecyclerView.setHasMore(bean.liveList.size() >= 20);
            } else {
                adapter.addData(bean.liveList);
                mRecyclerView.setHasMore(bean.liveList.size() >= 20);
            }
        } else {
            // On an empty or failed result, a refresh clears the rows and shows the empty header.
            // A later page shows the empty header only if nothing is listed; otherwise it just
            // stops further loading.
            if (refresh) {
                adapter.clearData();
                mPresenter.setEmptyView(mRecyclerView);
            } else {
                if (adapter.getItemCount() == 0) {
                    mPresenter.setEmptyView(mRecyclerView);
                } else {
                    mRecyclerView.setHasMore(false);
                }
            }
        }
    }
}
