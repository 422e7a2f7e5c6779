/*
 * Lists notices with pull-to-refresh and load-more paging. Every request goes through
 * requestNotices with the current pageNo. showNotices replaces the list after a refresh and
 * appends after a load-more, as chosen by isLoadMore. A refresh also stops any recording playback,
 * and the adapter's empty callback starts a reload from page 1.
 */
package com.quatatec.get.voice.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import butterknife.BindView;

import com.quatatec.commonservice.base.BaseAppFragment;
import com.quatatec.commonservice.widget.GetPullRefreshLayout;
import com.quatatec.get.utils.RecorderManager;
import com.quatatec.get.voice.adapter.VoiceNoticeAdapter;
import com.quatatec.get.voice.bean.VoiceNoticeBean;
import com.quatatec.get.voice.presenter.VoiceFollowMePresenter;
import com.quatatec.getting.R;

import app.chat.PullRefreshLayout;
import app.chat.StringHelper;

public class VoiceFollowMeFragment extends BaseAppFragment<VoiceFollowMeFragment,VoiceFollowMePresenter> implements VoiceNoticeAdapter.EmptyListener {

    @BindView(R.id.rv_voice_notice)
    RecyclerView mRvNotice;
    @BindView(R.id.pullRefreshLayout)
    GetPullRefreshLayout mRefresh;

    private int pageNo = 1;
    private VoiceNoticeAdapter noticeAdapter;
    /**
     * Decides in showNotices whether to append or replace, and whether to finish a load-more or a
     * refresh.
     */
    private boolean isLoadMore;
    /**
     * Either 1 or 2, passed to the adapter's stopPlaying by refreshList.
     */
    private int refreshMode = 1;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_voice_notice_layout;
    }

    @Override
    public void initVariable(Bundle savedInstanceState) { }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        mRvNotice.setLayoutManager(new LinearLayoutManager(mActivity));
        noticeAdapter = new VoiceNoticeAdapter(1);
        ((SimpleItemAnimator)mRvNotice.getItemAnimator()).setSupportsChangeAnimations(false);
        noticeAdapter.bindToRecyclerView(mRvNotice);
        hideTitleBar();
    }

    @Override
    public void setListener() {
        noticeAdapter.setEmptyListener(this);
        mRefresh.setOnRefreshListener(new PullRefreshLayout.RefreshListener() {
            @Override
            public void onRefresh(PullRefreshLayout refreshLayout) {
               VoiceFollowMeFragment.this.pageNo = 1;
               VoiceFollowMeFragment.this.isLoadMore = false;
               // Playback is stopped before the list is reloaded.
               RecorderManager.getInstance().stopPlay();
               requestNotices();
            }

            @Override
            public void onLoadMore(PullRefreshLayout refreshLayout) {
                VoiceFollowMeFragment.this.pageNo++;
                VoiceFollowMeFragment.this.isLoadMore = true;
                requestNotices();
            }
        });
    }

    @Override
    public void loadData() {
        requestNotices();
    }

    private void requestNotices() {
        mPresenter.loadFollowList(mActivity,0,pageNo);
    }

    /**
     * Resets paging to page 1 without making a request; needRefresh true sends mode 2 to
     * stopPlaying, and false sends 1.
     */
    public void refreshList(boolean needRefresh) {
        pageNo = 1;
        isLoadMore = false;
        if (needRefresh)
            refreshMode = 2;
        else
            refreshMode = 1;
        noticeAdapter.stopPlaying(refreshMode);
    }

    public void showEmptyState(){
        setEmptyView(StringHelper.createEmptyView("暂时没有接唱～", R.drawable.ic_voice_empty));
        showEmptyView();
        // Passing null clears the adapter's data.
        noticeAdapter.setNewData(null);
    }

    public void showNotices(VoiceNoticeBean bean){
        // Only a non-empty page is shown; a null bean, a null list or an empty list falls to the
        // else branch.
        if(bean != null && bean.getList() != null && bean.getList().size() > 0){
            showContentView();
            if(isLoadMore){
                mRefresh.finishLoadMore(true);
                noticeAdapter.addData(bean.getList());
            }else{
                mRefresh.finishRefresh();
                noticeAdapter.setNewData(bean.getList());
            }
        }else{
            // An empty first page clears the list and shows the empty view; an empty later page
            // only ends the load-more with false.
            if(!isLoadMore){
                mRefresh.finishRefresh();
                noticeAdapter.setNewData(null);
                setEmptyView(StringHelper.createEmptyView("暂时没有接唱～", R.drawable.ic_voice_empty));
                showEmptyView();
            }else{
                mRefresh.finishLoadMore(false);
            }
        }
    }


    @Override
    public void onEmpty() {
        pageNo = 1;
        isLoadMore = false;
        requestNotices();
    }

    public void resetAdapter(){
        // The check allows calls before initViews has created the adapter.
        if (null != noticeAdapter)
            noticeAdapter.cancelAllTimers();
    }
}
