/*
 * Shows a paged, pull-to-refresh list of follow-singing notices, reading a page from the presenter
 * and showing either the list or an empty view. Pulling down and the adapter's empty callback both
 * restart at page 1, and pulling up moves to the next page; each of these calls requestList, and
 * the presenter answers through onListLoaded. pageNo and isLoadMore are set before each request
 * and read again when its reply arrives, which is how the reply knows whether to replace the list
 * or add to it. The adapter is created in initViews, so it must exist before setListener,
 * setRefreshState or any load callback runs.
 */
package com.quatatec.get.voice.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.quatatec.commonservice.base.BaseAppFragment;
import com.quatatec.commonservice.widget.GetPullRefreshLayout;
import com.quatatec.get.voice.adapter.VoiceNoticeAdapter;
import com.quatatec.get.voice.bean.VoiceNoticeBean;
import com.quatatec.get.voice.presenter.VoiceFollowOtherPresenter;
import com.quatatec.getting.R;

import app.chat.PullRefreshLayout;
import app.chat.StringHelper;
import android.support.v7.widget.SimpleItemAnimator;

public class VoiceFollowOtherFragment extends BaseAppFragment<VoiceFollowOtherFragment, VoiceFollowOtherPresenter> implements VoiceNoticeAdapter.EmptyListener {

    @BindView(R.id.rv_voice_notice)
    RecyclerView mRvNotice;
    @BindView(R.id.pullRefreshLayout)
    GetPullRefreshLayout mRefresh;

    private VoiceNoticeAdapter adapter;

    /**
     * 1-based page number sent with each request: set back to 1 on refresh and raised by one for
     * each load-more.
     */
    private int pageNo = 1;
    /**
     * True while the pending request is a load-more, so onListLoaded adds the reply to the list
     * instead of replacing it.
     */
    private boolean isLoadMore;
    /**
     * Only ever 1 or 2, set in setRefreshState and passed to the adapter's stopPlaying.
     */
    private int refreshState = 1;

    @Override
    public void initVariable(Bundle bundle) {

    }

    @Override
    public void initViews(View contentView, Bundle bundle) {
        mRvNotice.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new VoiceNoticeAdapter(2);
        //去除RecycleView条目默认动画效果
        ((SimpleItemAnimator) mRvNotice.getItemAnimator()).setSupportsChangeAnimations(false);
        // Binding comes after the layout manager and animator setup, so the list is fully set up
        // before it gets any data.
        adapter.bindToRecyclerView(mRvNotice);
        hideTitleBar();
    }

    @Override
    public void setListener() {
        adapter.setEmptyListener(this);
        mRefresh.setOnRefreshListener(new PullRefreshLayout.RefreshListener() {
            @Override
            public void onRefresh(PullRefreshLayout refreshLayout) {
                // Paging is reset before the request so the reply takes the replace path and
                // starts again from page 1.
                pageNo = 1;
                isLoadMore = false;
                requestList();
            }

            @Override
            public void onLoadMore(PullRefreshLayout refreshLayout) {
                // The page goes up before the request. For example, page 3 becomes 4, and the
                // reply is added below the rows already shown.
                pageNo++;
                isLoadMore = true;
                requestList();
            }
        });
    }

    @Override
    public void loadData() {
        requestList();
    }

    private void requestList() {
        // followStatus is always 1 from this screen; only pageNo changes between calls.
        mPresenter.loadFollowList(mActivity, 1, pageNo);
    }

    /**
     * Resets paging without sending a request. isScrolled true gives state 2 and false gives state
     * 1, and that value is passed to the adapter to stop playback.
     */
    public void setRefreshState(boolean isScrolled) {
        pageNo = 1;
        isLoadMore = false;
        if (isScrolled) {
            refreshState = 2;
        } else {
            refreshState = 1;
        }
        adapter.stopPlaying(refreshState);
    }

    public void showEmptyState() {
        setEmptyView(StringHelper.createEmptyView("暂时没有接唱～", R.drawable.ic_voice_empty));
        showEmptyView();
        adapter.setNewData(null);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_voice_notice_layout;
    }

    /**
     * A null bean, a null list and an empty list all count as no data. Data that arrives either
     * extends the list or replaces it, depending on isLoadMore, and closes the matching spinner.
     */
    public void onListLoaded(VoiceNoticeBean voiceLeadBean) {
        if (voiceLeadBean != null && voiceLeadBean.getList() != null && voiceLeadBean.getList().size() > 0) {
            showContentView();
            if (isLoadMore) {
                mRefresh.finishLoadMore(true);
                adapter.addData(voiceLeadBean.getList());
            } else {
                mRefresh.finishRefresh();
                adapter.setNewData(voiceLeadBean.getList());
            }
        } else {
            //若在加载第一页数据，没有数据就显示空页面，否则直接提示无更多数据
            if (!isLoadMore) {
                mRefresh.finishRefresh();
                adapter.setNewData(null);
                setEmptyView(StringHelper.createEmptyView("暂时没有接唱～", R.drawable.ic_voice_empty));
                showEmptyView();
            } else {
                // Passes false, where a page that has data passes true; the rows already loaded
                // stay as they are.
                mRefresh.finishLoadMore(false);
            }
        }
    }

    @Override
    public void onEmpty() {
        // Called by the adapter through EmptyListener; it reloads from page 1 so that fresh data
        // or the empty view takes the place of the emptied list.
        pageNo = 1;
        isLoadMore = false;
        requestList();
    }

    public void finishLoading() {
        // The adapter is null until initViews runs, so this can be called safely before the views
        // exist.
        if (adapter != null) {
            adapter.cancelAllTimers();
        }
    }
}
