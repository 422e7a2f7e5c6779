/*
 * Shows a paged, pull-to-refresh list of wishes and offers report and delete actions raised from
 * list items. Every load goes through the presenter with a cursor time, lastTime, and public
 * methods such as showWishList, removeWish and setWishCount take results back into the list and
 * badge. The refreshing flag must be set before each loadWishList call, because showWishList reads
 * it to decide whether to replace or extend the list and which indicator to finish. Event-bus
 * messages either mark one wish full or force a reload from the first page.
 */
package com.quatatec.get.wish.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonservice.utils.statistics.PageStatisticsEvent;
import com.quatatec.commonservice.widget.GetPullRefreshLayout;
import com.quatatec.get.wish.adapter.WishListAdapter;
import com.quatatec.get.wish.bean.WishBean;
import com.quatatec.get.wish.presenter.WishListPresenter;
import com.quatatec.getting.R;

import app.chat.BindEventBus;
import app.chat.BitmapUtils;
import app.chat.ConfirmDialog;
import app.chat.ConfirmDialogBuilder;
import app.chat.EventMessage;
import app.chat.PageEventListener;
import app.chat.PullRefreshLayout;
import app.chat.StatisticsUtils;
import app.chat.ToastUtils;

@BindEventBus
@Route(path = "/wish/activity/WishListActivity")
public class WishListActivity extends BaseAppActivity<WishListActivity, WishListPresenter> implements PageEventListener {

  @BindView(R.id.img_back)
  ImageView imgBack;
  @BindView(R.id.rl_title)
  RelativeLayout rlTitle;
  @BindView(com.common.im.R.id.recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.refreshLayout)
  GetPullRefreshLayout mRefreshLayout;
  @BindView(R.id.rl_ring)
  RelativeLayout rlRing;
  @BindView(R.id.img_add_wish)
  ImageView imgAddWish;
  @BindView(R.id.iv_wish_back)
  ImageView ivWishBack;
  @BindView(R.id.tv_number)
  TextView tvNumber;

  private WishListAdapter adapter;
  //下次访问的时间
  private String lastTime = "";
  /**
   * True when the pending load starts over, for first load, pull-to-refresh or the reload event,
   * and false for load-more. It starts true so the first page from loadData replaces the list.
   */
  private boolean refreshing = true;
  /**
   * Kept in a field so showReportConfirm and reportWish can dismiss the item-action dialog once
   * the confirm dialog is up or confirmed.
   */
  private ConfirmDialog reportDialog;
  private ConfirmDialog deleteDialog;

  /**
   * Held so onDestroy can recycle it. It stays null when decoding fails, and the resource is then
   * set on the view directly.
   */
  private Bitmap bgBitmap;

  @Override
  public void initVariable(Intent intent) {

  }

  @Override
  public void initViews(Bundle savedInstanceState) {

    setStatusBarTranslucent();
    hideTitleBar();
    bgBitmap = BitmapUtils.decodeResource(this, R.mipmap.img_wish_list_bg);
    if (bgBitmap != null) {
      ivWishBack.setImageBitmap(bgBitmap);
    } else {
      ivWishBack.setImageResource(R.mipmap.img_wish_list_bg);
    }
    mRefreshLayout.setHeaderViewBackground(cn.udesk.R.color.transparent);
    adapter = new WishListAdapter(this);
    recyclerView.setAdapter(adapter);
    adapter.setActionListener(this);
  }

  @Override
  public void setListener() {

    mRefreshLayout.setLoadMoreEnable(true);
    mRefreshLayout.setOnRefreshListener(new PullRefreshLayout.RefreshListener() {
      @Override
      public void onRefresh(PullRefreshLayout refreshLayout) {

        // An empty cursor asks for the first page. The fulfil count is fetched again only on a
        // full refresh, not on load-more.
        refreshing = true;
        lastTime = "";
        mPresenter.loadWishList(lastTime);
        //加载完成心愿更新信息
        mPresenter.loadFulfilCount();
      }

      @Override
      public void onLoadMore(PullRefreshLayout refreshLayout) {
        // Load-more reuses the cursor returned by the last response.
        refreshing = false;
        mPresenter.loadWishList(lastTime);
      }
    });

    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

      }
    });
  }

  @Override
  public void loadData() {

    // lastTime is still empty here, so the first page is requested.
    mPresenter.loadWishList(lastTime);
    //加载完成心愿更新信息
    mPresenter.loadFulfilCount();

  }

  @Override public void onReceiveEvent(EventMessage eventMessage) {
    final int code = eventMessage.getCode();
    switch (code) {
      // 50002 carries a wish release id, and that item is marked full in place without a reload.
      case 50002:
        updateWishFullType((String) eventMessage.getData());
        break;
      // 50003 reloads from the first page. Unlike pull-to-refresh, it does not fetch the fulfil
      // count again.
      case 50003:
        refreshing = true;
        lastTime = "";
        mPresenter.loadWishList(lastTime);
        break;
    }
  }

  public void showWishList(WishBean wishBean) {

    // Finishes whichever indicator the request started, chosen by refreshing, even when wishBean
    // is null.
    if (refreshing) {
      mRefreshLayout.finishRefresh();
    } else {
      mRefreshLayout.finishLoadMore(true);
    }

    // An empty or missing page leaves the list as it is, so a refresh that returns nothing keeps
    // the old items.
    if (wishBean != null && wishBean.getData() != null && wishBean.getData().size() > 0) {
      if (refreshing) {
        adapter.setNewData(wishBean.getData());
      } else {
        adapter.addData(wishBean.getData());
      }
    }

    if (wishBean != null) {
      if (wishBean.getData() != null) {
        // A page with fewer than 20 items is treated as the last one. For example, 12 items turn
        // load-more off and 20 keep it on. A null list also turns it off.
        if (wishBean.getData().size() < 20) {
          mRefreshLayout.setLoadMoreEnable(false);
        } else {
          mRefreshLayout.setLoadMoreEnable(true);
        }
      } else {
        mRefreshLayout.setLoadMoreEnable(false);
      }
      // The cursor moves only when a response object arrives. After a null response, the next
      // load-more sends the same cursor again.
      lastTime = wishBean.getLastTime();
    }
  }

  /**
   * 说明：删除心愿
   */
  public void removeWish(String wishReleaseId) {

    // The toast shows even if no item matches. Returning right after remove stops the loop from
    // reading shifted indices, and only the first matching item is removed.
    ToastUtils.show("删除成功");
    for (int i = 0; i < adapter.getData().size(); i++) {
      WishBean.DataBean dataBean = (WishBean.DataBean) adapter.getData().get(i);
      if (TextUtils.equals(dataBean.getWishReleaseId(), wishReleaseId)) {
        adapter.getData().remove(i);
        adapter.notifyDataSetChanged();
        return;
      }
    }
  }

  /**
   * 说明：更新列表中的心愿已满状态
   */
  public void updateWishFullType(String wishReleaseId) {
    for (int i = 0; i < adapter.getData().size(); i++) {
      WishBean.DataBean dataBean = (WishBean.DataBean) adapter.getData().get(i);
      if (TextUtils.equals(dataBean.getWishReleaseId(), wishReleaseId)) {
        // Only the first item whose release id matches gets fullType 1. Nothing changes when no
        // item matches.
        dataBean.setFullType(1);
        adapter.notifyDataSetChanged();
        return;
      }
    }
  }

  @Override
  public int getLayoutResId() {
    return R.layout.activity_wish_list;
  }

  @Override
  public void onMessage(final String code) {
    // rebuilt each time so the item action uses the current code
    reportDialog = new ConfirmDialog.DialogBuilder(this)
        .addTextItem(getString(R.string.report), (v) ->showReportConfirm(code, v))
        .build();
    reportDialog.show();
  }

  /**
   * The item dialog is dismissed as soon as the confirm dialog opens. reportWish dismisses it
   * again on confirm.
   */
  private void showReportConfirm(String code, View v) {
    ConfirmDialogBuilder.create(this)
        .setButtons(getString(R.string.report_it),
            getString(R.string.i_think))
        .setMessage(getString(R.string.report_bad_content))
        .setOnConfirmListener(dialog -> reportWish(code, dialog))
        .show();
    reportDialog.dismiss();
  }

  private void reportWish(String code, Dialog dialog) {
    Bundle bundle = new Bundle();
    bundle.putString("reportedUserCode", code);
    // The reported user's code reaches the report screen under the key reportedUserCode.
    startActivity("/trends/ReportActivity", null, bundle);
    reportDialog.dismiss();
    dialog.dismiss();
  }

  public void setWishCount(int counts) {
    // Counts over 99 show as 99+, so 150 gives 99+ and 7 gives 7. Zero or a negative count hides
    // the badge.
    tvNumber.setText(counts > 99 ? "99+" : "" + counts);
    tvNumber.setVisibility(counts <= 0 ? View.GONE : View.VISIBLE);
  }

  @Override
  public void onEvent(String event, String url) {
    // rebuilt each time so the item action uses the current arguments
    deleteDialog = new ConfirmDialog.DialogBuilder(this)
        .addTextItem("删除", (v) -> showDeleteConfirm(event, url, v))
        .build();
    deleteDialog.show();
  }

  /**
   * event and url are passed through unchanged to the presenter's deleteWish when the second
   * dialog is confirmed.
   */
  private void showDeleteConfirm(String event, String url, View v) {
    ConfirmDialogBuilder.create(this)
        .setButtons("确定删除", "我再想想")
        .setMessage(mContext.getString(R.string.sure_delete_wish))
        .setOnConfirmListener(dialog -> deleteWish(event, url, dialog))
        .show();
    deleteDialog.dismiss();
  }

  private void deleteWish(String event, String url, Dialog dialog) {
    // The list is not changed here. The item disappears only when removeWish is later called with
    // its id.
    dialog.dismiss();
    mPresenter.deleteWish(event, url);
  }

  @OnClick({R.id.img_back, R.id.rl_ring, R.id.img_add_wish})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.img_back:
        finish();
        break;
      case R.id.rl_ring:
        startActivity(MyWishMainActivity.class);
        //接受完成心愿后清除信息
        mPresenter.markFulfilSeen();
        StatisticsUtils.reportClick(NormalStatisticsEvent.notice_click);
        break;
      case R.id.img_add_wish:
        startActivity(PublishWishActivity.class);
        StatisticsUtils.reportClick(NormalStatisticsEvent.release_wish_click);
        break;
    }
  }

  public void hideWishCount() {
    tvNumber.setVisibility(View.GONE);
  }

  @Override public PageStatisticsEvent getPageEvent() {
    return PageStatisticsEvent.wish_page;
  }

  @Override public void onDestroy() {
    // Recycles the decoded background. The guard skips this when decoding failed or the bitmap is
    // already recycled.
    if (bgBitmap != null && !bgBitmap.isRecycled()) {
      bgBitmap.recycle();
      bgBitmap = null;
    }
    StatisticsUtils.reportClick(NormalStatisticsEvent.return_click);
    super.onDestroy();
  }
}
