/*
 * Lists released wishes fetched through MyWishListPresenter page by page, with pull-to-refresh,
 * automatic load-more, a two-step delete and a tap that opens the wish detail. Requests go through
 * mPresenter, which answers through onWishListLoaded and onDeleteResult. Each load trigger sets
 * pageIndex before it requests, and the callback reads pageIndex to choose between replacing and
 * appending rows, so it must still match the page that was requested. Event-bus messages can
 * remove a single wish or reload from the first page.
 */
package com.quatatec.get.wish.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatec.commonbase.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonservice.base.BaseAppFragment;
import com.quatatec.commonservice.widget.GetPullRefreshLayout;
import com.quatatec.get.wish.activity.WishDetailActivity;
import com.quatatec.get.wish.bean.WishListConfig;
import com.quatatec.get.wish.bean.WishListInfo;
import com.quatatec.get.wish.presenter.MyWishListPresenter;
import com.quatatec.getting.R;

import java.util.List;

import app.chat.BaseRecyclerAdapter;
import app.chat.BindEventBus;
import app.chat.ConfirmClickListener;
import app.chat.ConfirmDialog;
import app.chat.ConfirmDialogBuilder;
import app.chat.EventMessage;
import app.chat.PullRefreshLayout;
import app.chat.RecyclerViewHolder;
import app.chat.TimeFormatter;
import app.chat.ToastUtils;

@BindEventBus
public class MyWishListFragment extends BaseAppFragment<MyWishListFragment, MyWishListPresenter> {

    private GetPullRefreshLayout refreshLayout;
    private XRecyclerView recyclerView;
    private BaseRecyclerAdapter<WishListInfo> adapter;
    /**
     * Page numbers start at 1. Until a result sets totalPages it stays 1, so a load-more before
     * the first result only turns has-more off.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private int totalPages = 1;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_my_wish_list;
    }

    @Override
    public void initVariable(Bundle bundle) {
        setEmptyView("暂时没有心愿哦~");
    }

    @Override
    public void initViews(View view, Bundle bundle) {
        hideTitleBar();
        refreshLayout = view.findViewById(R.id.pullRefreshLayout);
        recyclerView = view.findViewById(com.common.im.R.id.recyclerView);
        recyclerView.setNoMoreText("没有更多心愿了");
    }

    @Override
    public void setListener() {

        recyclerView.setAutoLoadingEnabled(true);
        // Each load-more advances pageIndex before checking it. Past the last page no request is
        // sent and has-more is switched off instead.
        recyclerView.setOnLoadListener(new XRecyclerView.OnLoadListener() {
            @Override
            public void onLoadMore(XRecyclerView xRecyclerView) {
                pageIndex++;
                if (pageIndex <= totalPages) {
                    mPresenter.loadWishReleaseList(pageIndex, pageSize);
                } else xRecyclerView.setHasMore(false);
            }
        });

        // Paging comes from the recycler view's auto loading, which is why the refresh layout's
        // own load-more is disabled and its onLoadMore is empty.
        refreshLayout.setLoadMoreEnable(false);
        refreshLayout.setOnRefreshListener(new PullRefreshLayout.RefreshListener() {
            @Override
            public void onRefresh(PullRefreshLayout refreshLayout) {
                // Resetting to page 1 makes onWishListLoaded replace the rows instead of appending
                // to them.
                pageIndex = 1;
                mPresenter.loadWishReleaseList(pageIndex, pageSize);
            }

            @Override
            public void onLoadMore(PullRefreshLayout refreshLayout) {

            }
        });
    }

    @Override
    public void loadData() {
        // The first request is sent here; the adapter it will fill is created and attached later
        // in the same call.
        mPresenter.loadWishReleaseList(pageIndex, pageSize);
        adapter = new BaseRecyclerAdapter<WishListInfo>(mActivity, R.layout.item_wish_my) {
            @Override
            public void bindViewHolder(RecyclerView.ViewHolder holder, final WishListInfo wishListInfo, int position) {
                RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;
                TextView tvCreateTime = (TextView) viewHolder.getView(R.id.tvCreateTime);
                TextView tvContent = (TextView) viewHolder.getView(R.id.tvWishContent);
                ImageView ivMore = (ImageView) viewHolder.getView(R.id.ivMore);
                tvContent.setText(wishListInfo.wishReleaseContent);
                tvCreateTime.setText(TimeFormatter.format(wishListInfo.createTime));
                ivMore.setOnClickListener(new View.OnClickListener() {
                    // Kept on the listener so the delete item's handler can dismiss the menu it
                    // belongs to. Each tap builds a new menu.
                    private ConfirmDialog confirmDialog;

                    @Override
                    public void onClick(View v) {
                        confirmDialog = new ConfirmDialog.DialogBuilder(mActivity)
                                .addTextItem("删除", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        confirmDialog.dismiss();
                                        // Deleting takes a second confirmation. Only its confirm
                                        // button calls deleteWish, and the outcome arrives in
                                        // onDeleteResult.
                                        ConfirmDialogBuilder.create(mActivity)
                                                .setButtons(mActivity.getString(R.string.sure_delete), mActivity.getString(R.string.i_think))
                                                .setMessage(mActivity.getString(R.string.sure_delete_wish))
                                                .setOnConfirmListener(new ConfirmClickListener() {
                                                    @Override
                                                    public void onConfirmClick(Dialog dialog) {
                                                        dialog.dismiss();
                                                        mPresenter.deleteWish(wishListInfo.wishReleaseId);
                                                    }
                                                })
                                                .show();
                                    }
                                })
                                .build();
                        confirmDialog.show();
                    }
                });

                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // WishListInfo is Serializable, so the whole row record goes to
                        // WishDetailActivity under the key wishInfo.
                        bundle.putSerializable("wishInfo", wishListInfo);
                        startActivity(WishDetailActivity.class, bundle);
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

    public void onWishListLoaded(WishListConfig config) {
        if (config != null && config.totalSize > 0) {
            // Ceiling division: a totalSize of 45 with a pageSize of 20 gives (45 + 19) / 20 = 3
            // pages.
            totalPages = (config.totalSize + pageSize - 1) / pageSize;
            // Page 1 replaces the rows, which covers both the first load and a refresh; later
            // pages append.
            if (pageIndex > 1) {
                adapter.addData(config.data);
            } else {
                adapter.setData(config.data);
            }
            showContentView();
        } else if (config == null && pageIndex > 1) {
            // A later page that failed keeps the shown wishes and is asked for again at the next load-more
            pageIndex--;
        } else {
            // Reached when page 1 comes back null, or when any page reports a totalSize of zero or
            // less.
            showEmptyView();
        }

        // With 3 pages, has-more stays on after pages 1 and 2 and goes off once page 3 has loaded.
        if (pageIndex < totalPages) {
            recyclerView.setHasMore(true);
        } else {
            recyclerView.setHasMore(false);
        }

        // Runs on every branch, so the refresh indicator stops even when the request failed.
        refreshLayout.finishRefresh();
    }

    /**
     * 删除心愿请求结果
     *
     * @param wishId 心愿ID（null是删除失败）
     */
    public void onDeleteResult(String wishId) {
        if (wishId != null) {
            removeWishById(wishId);
        } else {
            ToastUtils.show("删除失败");
        }
    }

    /**
     * Removes the first row whose wishReleaseId equals wishId and skips null rows. An unknown id
     * leaves the list unchanged, but the empty view still shows if no rows remain.
     */
    private void removeWishById(String wishId) {
        List<WishListInfo> list = adapter.getData();
        for (int i = 0; i < list.size(); i++) {
            WishListInfo wishListInfo = list.get(i);
            if (wishListInfo != null && wishId.equals(wishListInfo.wishReleaseId)) {
                adapter.removeItem(i);
                break;
            }
        }
        if (adapter.getItemCount() <= 0)
            showEmptyView();
    }

    @Override
    public void onReceiveEvent(EventMessage eventMessage) {
        super.onReceiveEvent(eventMessage);

        // Code 50001 carries a wish id as its data and removes that row; code 50003 reloads from
        // page 1, which replaces the list.
        if (eventMessage.getCode() == 50001) {
            removeWishById((String) eventMessage.getData());
        }else if(eventMessage.getCode() == 50003){
            pageIndex = 1;
            mPresenter.loadWishReleaseList(pageIndex, pageSize);
        }
    }
}
