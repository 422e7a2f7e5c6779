/*
 * Shows the user's own lead-sing entries in a paged, pull-to-refresh list and opens
 * VoiceInLeadActivity for a tapped entry. The base activity's hooks set it up: initViews binds
 * MyLeadSingAdapter to the RecyclerView, setListener wires taps, refresh and load-more, and
 * loadData issues the first request. Every request goes through MyLeadSingPresenter with the
 * shared pageNum and pageSize. The loadingMore flag is set just before each request, and showLeads
 * reads it to decide whether to replace the list or append to it.
 */
package com.quatatec.get.voice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.commonservice.widget.GetPullRefreshLayout;
import com.quatatec.get.utils.RecorderManager;
import com.quatatec.get.voice.adapter.MyLeadSingAdapter;
import com.quatatec.get.voice.bean.MyVoiceLeadBean;
import com.quatatec.get.voice.presenter.MyLeadSingPresenter;
import com.quatatec.getting.R;

import java.util.Random;

import app.chat.PullRefreshLayout;
import app.chat.StringHelper;

/**
 * 我领唱的
 */
public class MyLeadSingActivity extends BaseAppActivity<MyLeadSingActivity, MyLeadSingPresenter> implements MyLeadSingAdapter.EmptyListener {
    /**
     * Card background drawables; showLeads indexes this by item position modulo 2.
     */
    public static final int[] cardBackgrounds = new int[]{R.drawable.ic_voice_publish_card_bg_one,
            R.drawable.ic_voice_publish_card_bg_two, R.drawable.ic_voice_publish_card_bg_thr};

    @BindView(R.id.rv_my_lead)
    RecyclerView mRvMyLead;

    private MyLeadSingAdapter adapter;

    @BindView(R.id.pullRefreshLayout)
    GetPullRefreshLayout mRefresh;
    /**
     * Page to request next; starts at 1, is reset to 1 by refresh and onEmpty, and is incremented
     * by load-more.
     */
    private int pageNum=1;
    private int pageSize=10;
    /**
     * True while the pending request is a load-more, so showLeads appends instead of replacing.
     */
    private boolean loadingMore;
    private Random random;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_my_lead_sing_layout;
    }

    @Override
    public void initVariable(Intent intent) {
        random = new Random();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setCenterTitle("我领唱的", R.color.color_191A38);

        mRvMyLead.setLayoutManager(new LinearLayoutManager(this));
        SimpleItemAnimator animator = (SimpleItemAnimator) mRvMyLead.getItemAnimator();
        animator.setSupportsChangeAnimations(false);

        adapter = new MyLeadSingAdapter();
        adapter.bindToRecyclerView(mRvMyLead);
    }

    @Override
    public void loadData() {
        requestLeads();
    }

    @Override
    public void setListener() {
        adapter.setEmptyListener(this);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The extra carries the tapped item's div code under the key "leadDivCode".
                startActivity(new Intent(MyLeadSingActivity.this,VoiceInLeadActivity.class)
                .putExtra("leadDivCode", ((MyVoiceLeadBean.MyVoiceLeadItem)adapter.getData().get(position)).getDivCode()));
            }
        });

        mRefresh.setOnRefreshListener(new PullRefreshLayout.RefreshListener() {
            @Override
            public void onRefresh(PullRefreshLayout refreshLayout) {
                pageNum = 1;
                loadingMore = false;
                requestLeads();
            }

            @Override
            public void onLoadMore(PullRefreshLayout refreshLayout) {
                pageNum++;
                loadingMore = true;
                requestLeads();
            }
        });
    }

    private void requestLeads() {
        mPresenter.loadLeadList(mContext,pageNum,pageSize);
    }

    public void showLeads(MyVoiceLeadBean bean){
        // A null bean, null list and empty list are treated alike: on a first page or refresh the
        // old rows are cleared and the empty view is shown; on load-more only the footer is closed
        // with false, keeping the rows already shown.
        if (bean == null || bean.getList() == null || bean.getList().size() <= 0) {
            if (!loadingMore) {
                mRefresh.finishRefresh();
                adapter.setNewData(null);
                setEmptyView(StringHelper.createEmptyView("没有我的领唱哦～"));
                showEmptyView();
            } else {
                mRefresh.finishLoadMore(false);
            }
            return;
        }

        for (int i = 0; i < bean.getList().size(); i++) {
            // 卡片背景交替使用
            bean.getList().get(i).setCardBg(cardBackgrounds[i % 2]);
        }
        showContentView();

        if (loadingMore) {
            mRefresh.finishLoadMore(true);
            adapter.addData(bean.getList());
        } else {
            // Any playback is stopped before the rows it may belong to are replaced.
            RecorderManager.getInstance().stopPlay();
            mRefresh.finishRefresh();
            adapter.setNewData(bean.getList());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared RecorderManager player after the base teardown.
        RecorderManager.getInstance().releasePlayer();
    }

    @Override
    public void onEmpty() {
        pageNum = 1;
        loadingMore = false;
        requestLeads();
    }
}
