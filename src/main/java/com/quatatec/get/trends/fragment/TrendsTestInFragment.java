/*
 * Shows one list of tests whose behaviour depends on the "type" argument: 1 for untested, 2 for
 * tested. loadData asks the presenter for the current pageNum, and setExamList takes a loaded page
 * back, either replacing or appending adapter data and then choosing among the empty view, the
 * content view and load-more. For type 1, pull-to-refresh and reloadForChange advance pageNum to
 * show the next batch, and an empty batch wraps back to page 1. For type 2, refresh restarts at
 * page 1 and load-more appends the following pages. Clicking an item opens the taking page for
 * type 1 or the result page for any other type.
 */
package com.quatatec.get.trends.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.quatatec.commonbase.utils.NetworkUtils;
import com.quatatec.commonbase.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonservice.base.BaseAppFragment;
import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonservice.widget.GetPullRefreshLayout;
import com.quatatec.get.trends.activity.TrendsTestActivity;
import com.quatatec.get.trends.bean.ExamTestBean;
import com.quatatec.get.trends.presenter.TrendsTestInPresenter;
import com.quatatec.getting.R;

import java.util.ArrayList;
import java.util.List;

import app.chat.ClickUtils;
import app.chat.EventMessage;
import app.chat.ExamTestAdapter;
import app.chat.PullRefreshLayout;
import app.chat.RoutedPage;
import app.chat.StatisticsUtils;
import app.chat.StringHelper;
import app.chat.ToastUtils;

/**
 * 测试模块
 */
@RoutedPage
public class TrendsTestInFragment extends BaseAppFragment<TrendsTestInFragment, TrendsTestInPresenter> {

    private ExamTestAdapter adapter;
    /**
     * The list handed to the adapter; setExamList checks its size to choose between the empty view
     * and the content view.
     */
    private ArrayList<ExamTestBean.ListBean> examList = new ArrayList<>();
    /**
     * One-based page number shared by refresh, load-more, reloadForChange and setExamList, which
     * reads it to decide between replacing and appending.
     */
    private int pageNum = 1;
    /**
     * 测试类型：1 未测试，2 已测试
     */
    private int testType = 0;
    @BindView(R.id.pullRefreshLayout)
    GetPullRefreshLayout mPullRefreshLayout;
    @BindView(R.id.content)
    XRecyclerView content;

    @Override
    public void initVariable(Bundle savedInstanceState) {
        // Without arguments testType stays 0, which takes the non-type-1 branches: load-more on,
        // refresh back to page 1, and clicks opening the result page.
        if (getArguments() != null) testType = getArguments().getInt("type");
        adapter = new ExamTestAdapter(mActivity, examList, R.layout.item_trends_test);
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        hideTitleBar();
        mPullRefreshLayout.setHeaderViewBackground(cn.udesk.R.color.transparent);
        content.setLayoutManager(new LinearLayoutManager(mActivity));
        content.setAdapter(adapter);
        // Untested batches are swapped rather than extended, so load-more is turned off for type
        // 1.
        if (testType == 1) {
            mPullRefreshLayout.setLoadMoreEnable(false);
        } else {
            mPullRefreshLayout.setLoadMoreEnable(true);
        }

    }

    @Override
    public void setListener() {
        content.setOnItemClickLitener(
            new XRecyclerView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Repeated fast taps are ignored so one item does not open twice.
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.show(getString(R.string.no_network));
                        return;
                    }
                    // Reads the clicked item by its position in examList, so the position must
                    // index that list.
                    StatisticsUtils.reportClick(
                        NormalStatisticsEvent.question_click.setExtension(
                            "content_id",   examList.get(position).getExamineCode(),
                            "content_title",  examList.get(position).getTitle(),
                            "content_cate_name",  testType == 1 ? "not_test":"yes_test"));

                    // Both branches pass the same examineCode, Accuracy and title extras; only the
                    // route differs, and the cast requires the host to be a TrendsTestActivity.
                    if (testType == 1) {
                        // 未测试
                        Bundle bundle = new Bundle();
                        bundle.putString("examineCode", examList.get(position).getExamineCode());
                        bundle.putInt("Accuracy", examList.get(position).getAccuracy());
                        bundle.putString("title", examList.get(position).getTitle());
                        ((TrendsTestActivity) mActivity).startActivity("/trends/TestIngActivity", null, bundle);
                    } else {
                        // 已测试
                        Bundle bundle = new Bundle();
                        bundle.putString("examineCode", examList.get(position).getExamineCode());
                        bundle.putInt("Accuracy", examList.get(position).getAccuracy());
                        bundle.putString("title", examList.get(position).getTitle());
                        ((TrendsTestActivity) mActivity).startActivity("/trends/TestFinishActivity", null, bundle);
                    }
                }

                @Override
                public boolean onItemLongClick(View view, int position) {
                    return false;
                }
            });

        mPullRefreshLayout.setOnRefreshListener(
            new PullRefreshLayout.RefreshListener() {
                @Override
                public void onRefresh(PullRefreshLayout refreshLayout) {
                    if (NetworkUtils.isConnected()) {
                        // Type 1 moves to the next batch, for example from page 2 to page 3; any
                        // other type restarts at page 1.
                        if (testType == 1) {
                            pageNum ++;
                        } else {
                            pageNum = 1;
                        }
                        loadData();
                    } else {
                        // Offline, the refresh spinner is stopped here because no load will arrive
                        // to stop it.
                        mPullRefreshLayout.finishRefresh();
                        ToastUtils.show(getString(R.string.no_network));
                    }
                }

                @Override
                public void onLoadMore(PullRefreshLayout refreshLayout) {
                    // Load-more is handled only for type 2; for other types the callback does
                    // nothing.
                    if (testType == 2) {
                        if (NetworkUtils.isConnected()) {
                            mPullRefreshLayout.setLoadMoreEnable(true);
                            pageNum++;
                            loadData();
                        } else {
                            mPullRefreshLayout.finishLoadMore(true);
                            ToastUtils.show(getString(R.string.no_network));
                        }
                    }
                }
            });
    }

    @Override
    public void loadData() {
        // Offline, the error view is shown and pageNum keeps any value the caller already changed.
        if (NetworkUtils.isConnected()) {
            mPresenter.loadExamList(testType, pageNum);
        } else {
            showErrorView();
        }
    }

    public void reloadForChange() {
        // Only the untested list responds; it advances one page and loads it, like a
        // pull-to-refresh.
        if (testType == 1) {
            pageNum++;
            loadData();
        }
    }

    public void setExamList(List<ExamTestBean.ListBean> list) {
        // Returns early once the host activity is gone, so no views are touched after destruction.
        if (mActivity == null || mActivity.isDestroyed()) {
            return;
        }
        // Page 1 always replaces the adapter data; later pages append for type 2 and replace for
        // any other type.
        if (pageNum == 1) {
            mPullRefreshLayout.finishRefresh();
            adapter.setData(list);
        } else {
            if (testType == 2) {
                mPullRefreshLayout.finishLoadMore(true);
                adapter.addData(list);
            } else {
                // An empty later batch for a non-type-2 list wraps around: for example, page 4
                // empty sets pageNum to 1 and reloads, and that reload's page-1 result replaces
                // the list.
                if (list.size() == 0) {
                    pageNum = 1;
                    loadData();
                } else {
                    mPullRefreshLayout.finishRefresh();
                    adapter.setData(list);
                }
            }
        }
        // A page with fewer than 20 items counts as the last: 12 items turn load-more off, while
        // 20 keep it on.
        if (testType == 2) {
            if (list.size() < 20) {
                mPullRefreshLayout.setLoadMoreEnable(false);
            } else {
                mPullRefreshLayout.setLoadMoreEnable(true);
            }
        }
        if (examList.size() == 0) {
            setEmptyView(
                    StringHelper.createEmptyView(
                            "暂时没有数据哦~",
                            cn.udesk.R.color.transparent));
            showEmptyView();
        } else {
            if (testType == 1) {
                // A new untested batch replaces the list, so it is scrolled back to its first
                // item.
                content.scrollToPosition(0);
            }
            showContentView();
        }
    }

    @Override
    public void onReceiveEvent(EventMessage eventMessage) {
        super.onReceiveEvent(eventMessage);
        // Event code 50024 restarts the list from page 1 and reloads it.
        if (eventMessage.getCode() == 50024) {
            pageNum = 1;
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != adapter) {
            // Frees the adapter's bitmaps when the fragment is destroyed; the null check covers
            // destruction before initVariable ran.
            adapter.recycleBitmaps();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_test;
    }
}
