/*
 * Shows a paged list of interaction messages with pull-to-refresh, load-more and a clear-all
 * action. loadData asks the presenter for the page held in the page field. Refresh resets page to
 * 1 and sets refreshing; load-more increments page and clears refreshing. showMessages,
 * showEmptyState and onLoadFailed then update the list, using those two fields to choose between
 * replacing and appending. Clear-all goes through a confirm dialog to the presenter's
 * deleteMessage, and destroying the screen posts event code 10022.
 */
package com.quatatec.get.trends.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quatatec.commonbase.utils.NetworkUtils;
import com.quatatec.commonbase.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.commonservice.widget.GetPullRefreshLayout;
import com.quatatec.get.trends.adapter.InteractiveMessageAdapter;
import com.quatatec.get.trends.bean.InteractiveMessageBean;
import com.quatatec.get.trends.presenter.InteractiveMessagePresenter;
import com.quatatec.getting.R;

import java.util.ArrayList;
import java.util.List;

import app.chat.ConfirmDialogBuilder;
import app.chat.EventBus;
import app.chat.EventMessage;
import app.chat.PullRefreshLayout;
import app.chat.StringHelper;
import app.chat.ToastUtils;

@Route(path = "/trends/InteractiveMessageActivity")
public class InteractiveMessageActivity extends BaseAppActivity<InteractiveMessageActivity, InteractiveMessagePresenter> {
    @BindView(R.id.tvCenterTitle)
    TextView tvCenterTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.pullRefreshLayout)
    GetPullRefreshLayout pullRefreshLayout;
    @BindView(R.id.rv_message)
    XRecyclerView rvMessage;

    /**
     * The adapter is built on this same list object, so the list is changed in place and followed
     * by notifyDataSetChanged rather than replaced.
     */
    private List<InteractiveMessageBean.ListBean> messages;
    private InteractiveMessageAdapter adapter;

    private Dialog clearDialog;

    /**
     * page is the number requested next and starts at 1. refreshing is true when the next result
     * should replace the list instead of extending it, and starts true so the first load replaces.
     */
    private int page = 1;
    private boolean refreshing = true;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_interactive_msg;
    }

    /**
     * When offline it does not call the presenter; it shows the error view and hides the clear
     * action, which also disables load-more.
     */
    @Override
    public void loadData() {
        if (NetworkUtils.isConnected()) {
            mPresenter.loadMessages("3,4,6",page);
        } else {
            showErrorView();
            tvRight.setVisibility(View.GONE);
            pullRefreshLayout.setLoadMoreEnable(false);
        }
    }

    @OnClick({R.id.btnLeft, R.id.tvRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnLeft:
                finish();
                break;
            case R.id.tvRight:
                // clearDialog is built in initViews, so this relies on initViews having run before
                // any click.
                clearDialog.show();
                break;
        }
    }

    @Override
    public void initVariable(Intent intent) {
        messages = new ArrayList<>();
        adapter = new InteractiveMessageAdapter(this,messages, R.layout.item_inter_msg);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        hideTitleBar();

        clearDialog = ConfirmDialogBuilder.create(this)
                .setButtons(getString(R.string.sure_clear), getString(R.string.i_think))
                .setMessage("\u786e\u5b9a\u8981\u6e05\u9664\u5168\u90e8\u6d88\u606f\uff1f")
                .setOnConfirmListener(dialog -> onClearConfirmed(dialog)).build();

        rvMessage.setNoMoreText("\u6ca1\u6709\u66f4\u591a\u6d88\u606f\u4e86");
        rvMessage.setLayoutManager(new LinearLayoutManager(this));
        rvMessage.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        pullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.RefreshListener() {
            @Override
            public void onRefresh(PullRefreshLayout refreshLayout) {
                // When offline, the refresh indicator is stopped and a toast is shown, with page
                // and refreshing left unchanged.
                if (NetworkUtils.isConnected()) {
                    refreshLayout.setLoadMoreEnable(true);
                    refreshing = true;
                    page = 1;
                    loadData();
                } else {
                    refreshLayout.finishRefresh();
                    ToastUtils.show(getString(R.string.no_network));
                }
            }

            @Override
            public void onLoadMore(PullRefreshLayout refreshLayout) {
                if (NetworkUtils.isConnected()) {
                    refreshLayout.setLoadMoreEnable(true);
                    refreshing = false;
                    // page is advanced before the request. onLoadFailed steps it back when items
                    // are already on screen.
                    page++;
                    loadData();
                } else {
                    refreshLayout.finishLoadMore(true);
                    ToastUtils.show(getString(R.string.no_network));
                }
            }
        });
    }

    private void onClearConfirmed(Dialog dialog) {
        // The dialog is dismissed first, so it closes even when there is no network.
        dialog.dismiss();
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(getString(R.string.no_network));
            return;
        }
        mPresenter.deleteMessage("");
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Delivering a new intent to the running screen reloads from the first page.
        refreshing = true;
        page = 1;
        loadData();
    }

    /**
     * Hides the list and the clear action and shows the empty view. The backing list and adapter
     * are also reset, so a later showMessages starts from nothing.
     */
    public void showEmptyState() {
        pullRefreshLayout.setVisibility(View.GONE);
        setEmptyView(StringHelper.createEmptyView(getString(R.string.no_msg)));
        showEmptyView();
        tvRight.setVisibility(View.GONE);
        messages.clear();
        adapter.clearData();
        adapter.notifyDataSetChanged();

    }

    public void showMessages(List<InteractiveMessageBean.ListBean> list) {
        pullRefreshLayout.setLoadMoreEnable(true);
        showContentView();

        // An empty result on page 1 switches to the empty view. An empty result on a later page
        // falls through and only marks the end.
        if (page == 1 && list.size() == 0) {
            pullRefreshLayout.setVisibility(View.GONE);
            setEmptyView(StringHelper.createEmptyView(getString(R.string.no_msg)));
            showEmptyView();
            tvRight.setVisibility(View.GONE);
        } else {
            pullRefreshLayout.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.VISIBLE);
            // Fewer than 20 items is taken as the last page. With 15 items, load-more is disabled
            // and the recycler is told there is no more. With exactly 20, load-more stays on, so
            // one more request may return 0 items.
            if (list.size() < 20) {
                pullRefreshLayout.setLoadMoreEnable(false);
                rvMessage.setAutoLoadingEnabled(true);
                rvMessage.setHasMore(false);
            } else {
                pullRefreshLayout.setLoadMoreEnable(true);
                rvMessage.setAutoLoadingEnabled(false);
                rvMessage.setHasMore(true);
            }

            // A refresh result replaces the current items and a load-more result is appended; both
            // end by notifying the adapter.
            if (refreshing) {
                pullRefreshLayout.finishRefresh();
                messages.clear();
                adapter.clearData();
            } else {
                pullRefreshLayout.finishLoadMore(true);
            }
            messages.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posts event code 10022 after the activity is destroyed, for any subscriber of that code.
        EventBus.post(new EventMessage(10022));
    }

    /**
     * Stops both indicators and disables load-more. When items are already shown, page is stepped
     * back so the next load-more asks for the same page again; otherwise the empty view is shown.
     */
    public void onLoadFailed() {
        pullRefreshLayout.finishRefresh();
        pullRefreshLayout.setLoadMoreEnable(false);
        pullRefreshLayout.finishLoadMore(true);

        if (messages.size() > 0) {
            page--;
        } else {
            showEmptyView();
        }
    }
}
