/*
 * Shows the system notice list with paging. loadData and the pull-to-refresh callbacks request a
 * page from NoticePresenter using page and pageSize. Results arrive through showNotices, which
 * replaces the list for a first page and appends for a later one. A title-bar button, shown only
 * while the list has items, asks for confirmation and then has the presenter delete all notices,
 * with the outcome handled in onClearResult.
 */
package com.quatatec.get.chat.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonservice.utils.statistics.PageStatisticsEvent;
import com.quatatec.commonservice.widget.GetPullRefreshLayout;
import com.quatatec.get.chat.adapter.NoticeAdapter;
import com.quatatec.get.chat.bean.NoticeBean;
import com.quatatec.get.chat.presenter.NoticePresenter;
import com.quatatec.getting.R;

import app.chat.DensityUtils;
import app.chat.ToastUtils;
import app.chat.ConfirmClickListener;
import app.chat.ConfirmDialogBuilder;
import app.chat.PullRefreshLayout;
import app.chat.StringHelper;
import app.chat.StatisticsUtils;

/**
 * Registers this screen under the given ARouter path so it can be opened by path.
 */
@Route(path = "/chat/NoticeActivity")
public class NoticeActivity extends BaseAppActivity<NoticeActivity, NoticePresenter> {

    @BindView(R.id.rv_notice)
    RecyclerView mRvNotice;
    @BindView(R.id.pullRefreshLayout)
    GetPullRefreshLayout mRefresh;
    private TextView clearButton;

    /**
     * 1-based page number for the next request; refresh resets it and load-more advances it before
     * requesting.
     */
    private int page = 1;
    private int pageSize = 10;
    private NoticeAdapter adapter;
    /**
     * Tells showNotices whether the pending result answers a load-more, which decides append
     * versus replace and which finish call runs.
     */
    private boolean loadingMore;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_notice_layout;
    }

    @Override
    public void initVariable(Intent intent) {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setupClearButton();
        mRvNotice.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NoticeAdapter(this);
        mRvNotice.setAdapter(adapter);
    }


    private void setupClearButton() {
        setCenterTitle("系统消息", R.color.color_191A38);
        clearButton = new TextView(this);
        clearButton.setText("清除全部");
        clearButton.setTextColor(getResources().getColor(R.color.color_191A38_60));
        clearButton.setTextSize(12);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.reportClick(NormalStatisticsEvent.clear_all_msg_click);
                ConfirmDialogBuilder.create(NoticeActivity.this, "确定要清除全部通知？")
                        .setButtons(getString(R.string.sure_clear),
                                getString(R.string.i_think))
                        .setOnConfirmListener(new ConfirmClickListener() {
                            @Override
                            public void onConfirmClick(Dialog dialog) {
                                // Deletion is requested before the dialog closes; the list is
                                // cleared only later, in onClearResult.
                                mPresenter.deleteAllNotices(NoticeActivity.this);
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, DensityUtils.dp2px(this, 17), 0);
        addRightButton(clearButton, layoutParams);
        // Hidden until showNotices receives a non-empty list, so there is nothing to clear on an
        // empty screen.
        clearButton.setVisibility(View.GONE);
    }

    @Override
    public void setListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        mRefresh.setOnRefreshListener(new PullRefreshLayout.RefreshListener() {
            @Override
            public void onRefresh(PullRefreshLayout refreshLayout) {
                // A refresh restarts from page 1 and clears the load-more flag so the result
                // replaces the list.
                page = 1;
                loadingMore = false;
                loadNotices();
            }

            @Override
            public void onLoadMore(PullRefreshLayout refreshLayout) {
                // The page is advanced before the request; after pages 1 and 2, the next load-more
                // asks for page 3 with pageSize 10.
                page++;
                loadingMore = true;
                loadNotices();
            }
        });
    }

    @Override
    public void loadData() {
        loadNotices();
    }

    private void loadNotices() {
        mPresenter.loadNoticeList(this, page, pageSize);
    }

    public void showNotices(NoticeBean bean) {
        // A null bean, a null list and an empty list are all treated as no data.
        if (bean == null || bean.getList() == null || bean.getList().size() <= 0) {
            // On a first page or refresh, no data shows the empty placeholder; during load-more
            // the current rows stay and finishLoadMore(false) ends the load.
            if (!loadingMore) {
                clearButton.setVisibility(View.GONE);
                mRefresh.finishRefresh();
                adapter.setNewData(null);
                setEmptyView(StringHelper.createEmptyView("暂时没有数据呀~"));
                showEmptyView();
            } else {
                mRefresh.finishLoadMore(false);
            }
            return;
        }
        clearButton.setVisibility(View.VISIBLE);
        showContentView();
        // A refresh returning 10 rows replaces the list with those 10; a following load-more
        // returning 3 appends them, giving 13 rows.
        if (loadingMore) {
            mRefresh.finishLoadMore(true);
            adapter.addData(bean.getList());
        } else {
            mRefresh.finishRefresh();
            adapter.setNewData(bean.getList());
        }
    }

    /**
     * A failed clear is ignored here: nothing is shown and the list stays as is.
     */
    public void onClearResult(boolean success) {
        if (success) {
            ToastUtils.show("清除成功");
            // Resets paging so a later load-more asks for page 2 again.
            page = 1;
            clearButton.setVisibility(View.GONE);
            adapter.setNewData(null);
            setEmptyView(StringHelper.createEmptyView("暂时没有数据呀~"));
            showEmptyView();
        }
    }

    @Override
    public PageStatisticsEvent getPageEvent() {
        return PageStatisticsEvent.SYSTEM_MSG_PAGE_VIEW_PAGE;
    }
}
