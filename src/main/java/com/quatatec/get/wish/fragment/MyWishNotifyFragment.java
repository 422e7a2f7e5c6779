/*
 * Lists wish notices fetched through MyWishNotifyPresenter page by page, with pull-to-refresh,
 * automatic load-more, a chat button on each row and a confirmed clear-all. Requests go through
 * mPresenter, which answers through onNotifyListLoaded and onClearResult. Each trigger sets
 * pageIndex before its request, and onNotifyListLoaded reads pageIndex to choose between replacing
 * and appending rows, so it must match the page that was asked for.
 */
package com.quatatec.get.wish.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatec.commonbase.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonservice.base.BaseAppFragment;
import com.quatatec.commonservice.widget.GetPullRefreshLayout;
import com.quatatec.get.chat.activity.ChatActivity;
import com.quatatec.get.utils.GlideUtils;
import com.quatatec.get.wish.bean.WishNotifyConfig;
import com.quatatec.get.wish.bean.WishNotifyInfo;
import com.quatatec.get.wish.presenter.MyWishNotifyPresenter;
import com.quatatec.getting.R;

import app.chat.BaseRecyclerAdapter;
import app.chat.ConfirmClickListener;
import app.chat.ConfirmDialogBuilder;
import app.chat.ImageLoader;
import app.chat.PullRefreshLayout;
import app.chat.RecyclerViewHolder;
import app.chat.TimeFormatter;
import app.chat.ToastUtils;

public class MyWishNotifyFragment extends BaseAppFragment<MyWishNotifyFragment, MyWishNotifyPresenter> {

    private GetPullRefreshLayout refreshLayout;
    private XRecyclerView recyclerView;
    private BaseRecyclerAdapter<WishNotifyInfo> adapter;
    private int pageIndex = 1;
    private int pageSize = 20;
    private int totalPages = 1;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_my_wish_notify;
    }

    @Override
    public void initVariable(Bundle bundle) {
        setEmptyView("暂时没有通知哦~");
    }

    @Override
    public void initViews(View view, Bundle bundle) {
        hideTitleBar();
        refreshLayout = view.findViewById(R.id.pullRefreshLayout);
        recyclerView = view.findViewById(com.common.im.R.id.recyclerView);
        recyclerView.setNoMoreText("没有更多通知了");
    }

    @Override
    public void setListener() {
        recyclerView.setAutoLoadingEnabled(true);
        // Load-more advances pageIndex first and sends a request only while pageIndex is within
        // totalPages. Beyond that it only turns has-more off.
        recyclerView.setOnLoadListener(new XRecyclerView.OnLoadListener() {
            @Override
            public void onLoadMore(XRecyclerView xRecyclerView) {
                pageIndex++;
                if (pageIndex <= totalPages) {
                    mPresenter.loadFulfilList(pageIndex, pageSize);
                } else xRecyclerView.setHasMore(false);
            }
        });

        // The refresh layout's own load-more is off and its onLoadMore is empty, because paging
        // comes from the recycler view.
        refreshLayout.setLoadMoreEnable(false);
        refreshLayout.setOnRefreshListener(new PullRefreshLayout.RefreshListener() {
            @Override
            public void onRefresh(PullRefreshLayout refreshLayout) {
                // Going back to page 1 means the result replaces every row.
                pageIndex = 1;
                mPresenter.loadFulfilList(pageIndex, pageSize);
            }

            @Override
            public void onLoadMore(PullRefreshLayout refreshLayout) {
            }
        });
    }

    @Override
    public void loadData() {
        // The first request is sent just before the adapter it fills is created and attached.
        mPresenter.loadFulfilList(pageIndex, pageSize);
        adapter = new BaseRecyclerAdapter<WishNotifyInfo>(mActivity, R.layout.item_wish_notify) {
            @Override
            public void bindViewHolder(RecyclerView.ViewHolder holder, final WishNotifyInfo wishNotifyInfo, int position) {
                RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;
                TextView tvCreateTime = (TextView) viewHolder.getView(R.id.tvCreateTime);
                TextView tvContent = (TextView) viewHolder.getView(R.id.tvWishContent);
                ImageView ivAvatar = (ImageView) viewHolder.getView(R.id.iv_avatar);
                ImageView ivGender = (ImageView) viewHolder.getView(R.id.iv_sex);
                TextView tvNick = (TextView) viewHolder.getView(R.id.tv_nick);
                final TextView tvBtnSee = (TextView) viewHolder.getView(R.id.btnSee);
                tvContent.setText(wishNotifyInfo.wishReleaseContent);
                tvCreateTime.setText(TimeFormatter.format(wishNotifyInfo.createTime));
                // Gender 1 picks the male default avatar and icon; any other value, including 0,
                // picks the female ones.
                ImageLoader.load(GlideUtils.resizeImageUrl(wishNotifyInfo.userAvatar, 100), ivAvatar, wishNotifyInfo.gender == 1 ? R.mipmap.ic_man : R.mipmap.ic_women);
                if (wishNotifyInfo.gender == 1) {
                    ivGender.setImageResource(R.drawable.icon_male_solid);
                } else {
                    ivGender.setImageResource(R.drawable.icon_female_solid);
                }
                tvNick.setText(wishNotifyInfo.nickname);
                tvBtnSee.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a fulfilUserCode the button does nothing. Otherwise the chat
                        // opens with that code and an empty string as the third argument.
                        if (!TextUtils.isEmpty(wishNotifyInfo.fulfilUserCode)) {
                            ChatActivity.start(mActivity, wishNotifyInfo.fulfilUserCode,"");
                        }
                    }
                });
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(int position, View view) {
                return new RecyclerViewHolder(view);
            }
        };
        recyclerView.setAdapter(adapter);
    }

    /**
     * 获取完成列表回调
     */
    public void onNotifyListLoaded(WishNotifyConfig config) {
        if (config != null && config.totalSize > 0) {
            // This is the same ceiling division as in the wish list: a totalSize of 21 with a
            // pageSize of 20 gives 40 / 20 = 2 pages.
            totalPages = (config.totalSize + pageSize - 1) / pageSize;
            // Page 1, whether from the first load or a refresh, replaces the rows; later pages
            // append.
            if (pageIndex > 1) {
                adapter.addData(config.data);
            } else {
                adapter.setData(config.data);
            }
            showContentView();
        } else if (config == null && pageIndex > 1) {
            // A later page that failed keeps the shown notices and is asked for again at the next load-more
            pageIndex--;
        } else {
            // Reached when page 1 comes back null, or when any page reports a totalSize of zero or
            // less.
            showEmptyView();
        }

        // Has-more stays on while pages remain; with 2 pages it turns off once page 2 has loaded.
        if (pageIndex < totalPages) {
            recyclerView.setHasMore(true);
        } else {
            recyclerView.setHasMore(false);
        }
        // Always runs, so the refresh indicator stops after a failure too.
        refreshLayout.finishRefresh();
    }

    /**
     * 清空通知事件
     */
    public void confirmClearNotify() {
        // With no rows or no host activity this only shows a toast and returns, so no dialog or
        // request follows.
        if (adapter.getItemCount() <= 0 || mActivity == null) {
            ToastUtils.show("无通知可清理");
            return;
        }

        // Nothing is cleared until the dialog's confirm button is pressed; the outcome of
        // emptyFulfilList then arrives in onClearResult.
        ConfirmDialogBuilder.create(mActivity)
                .setButtons("确定删除", mActivity.getString(R.string.i_think))
                .setMessage(mActivity.getString(R.string.sure_delete_wish))
                .setOnConfirmListener(new ConfirmClickListener() {
                    @Override
                    public void onConfirmClick(Dialog dialog) {
                        dialog.dismiss();
                        mPresenter.emptyFulfilList();
                    }
                })
                .show();
    }

    /**
     * 清空通知回调
     */
    public void onClearResult(boolean isSuccess) {
        // Rows are removed locally only after the presenter reports success; a failure keeps every
        // row.
        if (isSuccess) {
            adapter.clearData();
            showEmptyView();
        } else {
            ToastUtils.show("清除失败");
        }
    }
}
