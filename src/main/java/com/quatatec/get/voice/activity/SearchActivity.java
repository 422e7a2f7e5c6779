/*
 * Runs a keyword search and shows paged results; tapping a result closes the screen and hands the
 * item back through EventBus. The keyword, search type and source page come from the launching
 * Intent in initVariable, and the keyword serves as both the centered title and the query.
 * Requests go through SearchPresenter.search with pageNum and searchType, and showResults takes
 * each result page, using loadingMore to decide between replacing and appending rows. A title-bar
 * button opens SingUploadActivity unless the account is marked forbidden.
 */
package com.quatatec.get.voice.activity;

import app.chat.EventBus;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonservice.widget.GetPullRefreshLayout;
import com.quatatec.get.mine.bean.ForbiddenBean;
import com.quatatec.get.utils.InfoUtils;
import com.quatatec.get.voice.adapter.SearchAdapter;
import com.quatatec.get.voice.bean.SearchResultBean;
import com.quatatec.get.voice.presenter.SearchPresenter;
import com.quatatec.getting.R;

import app.chat.ClickUtils;
import app.chat.DensityUtils;
import app.chat.EventMessage;
import app.chat.PullRefreshLayout;
import app.chat.StatisticsUtils;
import app.chat.StringHelper;
import app.chat.ToastUtils;

/**
 * 搜索
 */
public class SearchActivity extends BaseAppActivity<SearchActivity, SearchPresenter> {
    @BindView(R.id.rv_my_lead)
    RecyclerView mRvSearch;

    private SearchAdapter adapter;

    @BindView(R.id.pullRefreshLayout)
    GetPullRefreshLayout mRefresh;
    /**
     * 入参
     */
    private String keyword = "";
    /**
     * From the "SEARCH_TYPE" extra, default 0, passed unchanged to every search request.
     */
    private int searchType;
    /**
     * Read from the "fromPage" extra, default 0; 0 selects event 10007 on a tap, any other value
     * selects 10008.
     */
    private int sourcePage;//来源页面，决定点击结果后发送的事件

    private int pageNum = 1;
    private boolean loadingMore;

    private TextView uploadButton;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_search_layout;
    }

    @Override
    public void initVariable(Intent intent) {
        keyword = intent.getStringExtra("SEARCH_TITLE_KEY");
        searchType = intent.getIntExtra("SEARCH_TYPE", 0);
        sourcePage = intent.getIntExtra("fromPage", 0);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initRightUploadButton();

        mRvSearch.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchAdapter();
        adapter.bindToRecyclerView(mRvSearch);
    }

    private void initRightUploadButton() {
        setCenterTitle(keyword, R.color.color_191A38_80);

        uploadButton = new TextView(this);
        uploadButton.setText("歌词上传");
        uploadButton.setTextColor(getResources().getColor(R.color.color_1DE5DA));
        uploadButton.setTextSize(12f);
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps, as judged by ClickUtils, are dropped before anything is
                // reported.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // The click is reported even when the forbidden check below then blocks
                // navigation.
                StatisticsUtils.reportClick(NormalStatisticsEvent.LYRICS_UPLOAD_CLICK);

                // When forbidden, status -1 gets the permanent-ban text and status 1 a text naming
                // getForbiddenEndTime; the upload screen never opens in this branch, and with no
                // ForbiddenBean no toast is shown.
                if (InfoUtils.isForbidden()) {
                    String toast = "";
                    ForbiddenBean forbidden = InfoUtils.getForbidden();
                    if (forbidden != null) {
                        if (forbidden.getForbiddenStatus() == -1) {
                            toast = "由于您的账号发布违规内容，被永久禁言";
                        } else if (forbidden.getForbiddenStatus() == 1) {
                            toast = "您的账号违反平台规则，暂时无法使用此功能，\n请在" + forbidden.getForbiddenEndTime() + "后尝试。";
                        }
                        ToastUtils.show(toast);
                    }
                    return;
                }
                startActivity(new Intent(SearchActivity.this, SingUploadActivity.class));
            }
        });

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        // 17 dp right margin, converted to pixels for this screen's density.
        layoutParams.setMargins(0, 0, DensityUtils.dp2px(this, 17f), 0);

        addRightButton(uploadButton, layoutParams);
    }

    @Override
    public void loadData() {
        requestResults();
    }

    @Override
    public void setListener() {
        mRefresh.setOnRefreshListener(new PullRefreshLayout.RefreshListener() {
            @Override
            public void onRefresh(PullRefreshLayout refreshLayout) {
                // Refresh restarts at page 1 and clears loadingMore so showResults replaces the
                // list.
                pageNum = 1;
                loadingMore = false;
                requestResults();
            }

            @Override
            public void onLoadMore(PullRefreshLayout refreshLayout) {
                // Load-more asks for the next page and sets loadingMore so showResults appends.
                pageNum++;
                loadingMore = true;
                requestResults();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // finish only schedules the close, so the lines below still run and post their
                // events.
                finish();

                SearchResultBean.SearchResultItem resultItem = (SearchResultBean.SearchResultItem) adapter.getItem(position);
                // Event 10006 is always posted first, then one of 10007 or 10008 carrying the
                // tapped item, chosen by sourcePage.
                EventBus.post(new EventMessage(10006));
                if (sourcePage == 0) {
                    EventBus.post(new EventMessage(10007, resultItem));
                } else {
                    EventBus.post(new EventMessage(10008, resultItem));
                }
            }
        });

    }

    private void requestResults() {
        mPresenter.search(this, keyword, pageNum, searchType);
    }

    public void showResults(SearchResultBean bean) {
        // Null bean, null list and empty list are treated alike: on a first page or refresh the
        // rows are cleared and a "no results" empty view is shown; on load-more only the footer
        // closes with false, keeping earlier rows.
        if (bean == null || bean.getList() == null || bean.getList().size() <= 0) {
            if (!loadingMore) {
                mRefresh.finishRefresh();
                adapter.setNewData(null);
                setEmptyView(StringHelper.createEmptyView("没有搜索结果哦～"));
                showEmptyView();
            } else {
                mRefresh.finishLoadMore(false);
            }
            return;
        }
        showContentView();

        if (loadingMore) {
            mRefresh.finishLoadMore(true);
            adapter.addData(bean.getList());
        } else {
            mRefresh.finishRefresh();
            adapter.setNewData(bean.getList());
        }
    }
}
