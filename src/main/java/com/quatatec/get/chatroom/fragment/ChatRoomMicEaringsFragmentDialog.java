/*
 * Shows a bottom-anchored dialog listing the mic earnings of one room, fetched in pages of 50.
 * Pull-to-refresh resets mPageIndex to 0 and load-more increments it; both then call loadData,
 * which asks the presenter for that page using the logged-in customer id and the room id. The
 * presenter answers through updateMicEaringsView, which on page 0 clears the adapter and toggles
 * the empty view, pads a short page with a placeholder item, and turns load-more off once a page
 * comes back short. mPageIndex is the state shared between request and reply, so a reply is read
 * against whatever index is current when it arrives.
 */
package com.quatatec.get.chatroom.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quatatec.get.chatroom.adapter.ChatRoomMicEarningsAdapter;
import com.quatatec.get.chatroom.contact.ChatRoomMicEarningsContract;
import com.quatatec.get.chatroom.model.ChatRoomMicEarningBean;
import com.quatatec.get.chatroom.presenter.MicEarningPresenter;
import com.quatatec.get.chatroom.view.FixLinearLayoutManager;
import com.quatatec.get.live.base.BaseDialogFragment;
import com.quatatec.get.utils.UIUtil;
import com.quatatec.getting.R;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import app.chat.LoginSession;

public class ChatRoomMicEaringsFragmentDialog extends BaseDialogFragment<MicEarningPresenter> implements
    ChatRoomMicEarningsContract.View {

  @BindView(R.id.ll_tab) LinearLayout mLLTab;

  @BindView(R.id.ll_empty_view) LinearLayout mLLEmptyView;

  @BindView(R.id.base_recycler_view) RecyclerView mRecyclerView;

  @BindView(R.id.refreshLayout) SmartRefreshLayout mSmartRefreshLayout;

  /**
   * Rows requested per page; also the threshold that decides whether load-more stays enabled.
   */
  private int mPageSize = 50;

  /**
   * Zero-based page number; defaults to 0 and is reset to 0 on every pull-to-refresh.
   */
  private int mPageIndex;

  private ChatRoomMicEarningsAdapter mMicEarningsAdapter;

  private String mRoomId;


  public static ChatRoomMicEaringsFragmentDialog newInstance(String roomId) {
    ChatRoomMicEaringsFragmentDialog fragment = new ChatRoomMicEaringsFragmentDialog();
    Bundle bundle = new Bundle();
    bundle.putString("roomId", roomId);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public int setLayoutId() {
    return R.layout.dialog_chat_room_mic_earnings;
  }

  @Override
  public void onStart() {
    super.onStart();
    getDialog().getWindow().setGravity(Gravity.BOTTOM);
    int screenHeight = UIUtil.getScreenHeight(mContext);

    // Multiplying before dividing keeps integer precision: a 1920 px screen gives 1920 * 375 / 544
    // = 1323 px, about 69% of the height.
    int height = screenHeight * 375 / 544;
    getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
    getDialog().getWindow().setWindowAnimations(R.style.ActionSheetStyle);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The presenter is attached only after the view exists, so loadData must not run before this
    // point.
    mPresenter.attachView(this);
  }

  @Override
  public void onReceiveArguments(Bundle bundle) {
    super.onReceiveArguments(bundle);
    // A missing argument leaves the room id empty rather than null.
    mRoomId = bundle.getString("roomId", "");
  }

  @Override
  public void initPresenter() {

  }

  @Override
  public void initializeView(View view) {
    mMicEarningsAdapter = new ChatRoomMicEarningsAdapter(mContext);
    mRecyclerView.setAdapter(mMicEarningsAdapter);
    FixLinearLayoutManager fixLinearLayoutManager = new FixLinearLayoutManager(mContext);
    mRecyclerView.setLayoutManager(fixLinearLayoutManager);


//下拉刷新
    mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshlayout) {
        // Page 0 is what makes updateMicEaringsView clear the adapter and end the refresh
        // animation.
        mPageIndex = 0;
        loadData();
      }
    });
//加载更多
    mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshlayout) {
        mPageIndex++;
        loadData();
      }
    });
  }

  /**
   * Close only hides the tab row; the dialog itself stays open.
   */
  @OnClick({R.id.ll_close}) public void onClick(View v) {
    int viewId = v.getId();
    if (viewId == R.id.ll_close) {
      if (mLLTab != null) {
        mLLTab.setVisibility(View.GONE);
      }
    }
  }

  @Override public void loadData() {
    mPresenter.getMicEaringsList(LoginSession.getCustomerIdOrCode(), mRoomId, mPageIndex,
        mPageSize);
  }

  @Override public void updateMicEaringsView(ChatRoomMicEarningBean earningBean) {
    // Whether to show the empty view is decided from the first page alone; later pages never
    // change it.
    if (mPageIndex == 0) {
      if (mLLEmptyView != null) {
        mLLEmptyView.setVisibility(earningBean.giftIncomeList.size() > 0 ? View.GONE : View.VISIBLE);
      }
    }
//下拉刷新
    if (mPageIndex == 0) {
      mMicEarningsAdapter.clear();
      mSmartRefreshLayout.finishRefresh();//完成刷新
    } else {
      mSmartRefreshLayout.finishLoadMore();//完成加载更多
    }
    // Size is taken before any placeholder is appended, so the load-more decision below uses the
    // real row count.
    int size = earningBean.giftIncomeList.size();
    // 不足一页时在末尾追加一个 id 为 -1 的占位项
    if(size > 0 && size < mPageSize) {
      // With 12 rows returned, size stays 12, the adapter receives 13 entries, and load-more is
      // switched off below; an empty page gets no placeholder.
      ChatRoomMicEarningBean.GiftBean bean = new ChatRoomMicEarningBean.GiftBean();
      bean.id = -1;
      earningBean.giftIncomeList.add(bean);
    }
    mMicEarningsAdapter.modifyData(earningBean.giftIncomeList);

    // 按本页条数切换加载更多状态
    if (size < mPageSize) {
      // A page of exactly 50 rows leaves load-more on, so the next request may come back with zero
      // rows.
      mSmartRefreshLayout.setEnableLoadMore(false);
    } else {
      mSmartRefreshLayout.setEnableLoadMore(true);
    }
  }

  @Override public void updateErrorView() {

  }
}
