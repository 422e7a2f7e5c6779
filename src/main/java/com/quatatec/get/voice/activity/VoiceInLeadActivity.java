/*
 * Shows a paged list of sing-along records for the item named by the "leadDivCode" intent extra.
 * Both loadData and the pull-to-refresh listener call requestList, which passes the current page
 * and page size to the presenter. The presenter's result comes back through onNoticesLoaded. The
 * page number and the isLoadingMore flag are set before each request, and the callback reads them
 * to decide whether the result replaces the list or is added to it. The audio player reached
 * through RecorderManager is released when the screen is destroyed.
 */
package com.quatatec.get.voice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.commonservice.widget.GetPullRefreshLayout;
import com.quatatec.get.utils.RecorderManager;
import com.quatatec.get.voice.adapter.VoiceInLeadAdapter;
import com.quatatec.get.voice.bean.VoiceNoticeBean;
import com.quatatec.get.voice.presenter.VoiceInLeasPresenter;
import com.quatatec.getting.R;

import app.chat.PullRefreshLayout;
import app.chat.StringHelper;

public class VoiceInLeadActivity extends BaseAppActivity<VoiceInLeadActivity, VoiceInLeasPresenter> {

    @BindView(R.id.rv_voice_list)
    RecyclerView mRvNotice;
    @BindView(R.id.pullRefreshLayout)
    GetPullRefreshLayout mRefresh;

    private VoiceInLeadAdapter adapter;
    /**
     * One-based page index. A refresh resets it to 1 and each load-more adds one, so two
     * load-mores after a refresh request page 3.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * True while the pending request is a load-more, which makes onNoticesLoaded append rather
     * than replace.
     */
    private boolean isLoadingMore;
    private String leadDivCode = "";

    @Override
    public void initVariable(Intent intent) {
        // Overwrites the empty default. getStringExtra gives null when the extra is absent.
        leadDivCode = intent.getStringExtra("leadDivCode");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_voice_in_lead_layout;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setCenterTitle("接唱记录" , R.color.color_191A38);
        mRvNotice.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) mRvNotice.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new VoiceInLeadAdapter();
        adapter.bindToRecyclerView(mRvNotice);
    }

    @Override
    public void setListener() {
        mRefresh.setOnRefreshListener(new PullRefreshLayout.RefreshListener() {
            @Override
            public void onRefresh(PullRefreshLayout refreshLayout) {
                page = 1;
                isLoadingMore = false;
                requestList();
            }

            @Override
            public void onLoadMore(PullRefreshLayout refreshLayout) {
                page = page + 1;
                isLoadingMore = true;
                requestList();
            }
        });
    }

    @Override
    public void loadData() {
        requestList();
    }

    private void requestList() {
        mPresenter.loadFollowVoiceList(this , leadDivCode , page , pageSize);
    }

    public void onNoticesLoaded(VoiceNoticeBean data) {
        // A null response, a null list and an empty list are all treated as no data.
        if (data == null || data.getList() == null || data.getList().size() <= 0) {
            // On a refresh with no data, the list is cleared and the empty view is shown. On a
            // load-more, only the footer is finished, with false.
            if (!isLoadingMore) {
                mRefresh.finishRefresh();
                adapter.setNewData(null);
                setEmptyView(StringHelper.createEmptyView("暂时没有接唱～", R.drawable.ic_voice_empty));
                showEmptyView();
            } else {
                mRefresh.finishLoadMore(false);
            }
        } else {
            showContentView();
            if (isLoadingMore) {
                mRefresh.finishLoadMore(true);
                adapter.addData(data.getList());
            } else {
                mRefresh.finishRefresh();
                // A refresh replaces the whole list and drops any pages loaded earlier.
                adapter.setNewData(data.getList());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player shared through RecorderManager, so playback through it ends with
        // this screen.
        RecorderManager.getInstance().releasePlayer();
    }
}
