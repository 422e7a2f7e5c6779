/*
 * Shows the current customer's egg-game rewards as a paged list in a bottom dialog half the screen
 * high. onCreateView wires a load-more listener, binds an adapter to the mListBean list it
 * creates, and requests page 1. Each reply to qryMyBonusSuccess is appended to that same list, and
 * then the adapter is refreshed. Pulling up for more increments pageIndex before the next request,
 * so pages pile up in the order they are asked for.
 */
package com.quatatec.get.chatroom.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quatatec.get.chatroom.adapter.EggGameRewardsAdapter;
import com.quatatec.get.chatroom.contact.EggGameRewardsContract;
import com.quatatec.get.chatroom.model.QryMyBonusBean;
import com.quatatec.get.chatroom.presenter.EggGameRewardsPresenter;
import com.quatatec.getting.R;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import app.chat.DensityUtils;
import app.chat.LoginSession;

/**
 * 砸蛋活动我的奖励
 */
public class EggGameRewardsFragment extends DialogFragment implements EggGameRewardsContract.View {
    private RecyclerView recyclerView;
    private EggGameRewardsPresenter mPresenter;
    private EggGameRewardsAdapter mAdapter;
    private List<QryMyBonusBean> mListBean;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * One-based number of the page most recently requested; it only ever increases.
     */
    private int pageIndex = 1;
    /**
     * Number of rows asked for in each request.
     */
    private int pageSize = 20;

    public static EggGameRewardsFragment newInstance() {
        return new EggGameRewardsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_egg_game_rewards_fragment, container, false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setWindowAnimations(R.style.BottomDialogAnimation);
        recyclerView = (RecyclerView) view.findViewById(com.common.im.R.id.recyclerView);
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The load-more spinner closes after 300 ms, whether or not the next page has
                // arrived.
                mRefreshLayout.finishLoadMore(300);
                // Incremented before the query so the request asks for the following page; for
                // example, the first pull-up after the initial load asks for page 2.
                pageIndex++;
                qryMyBonus();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        // The adapter keeps this list instance, so later pages are added to it in place rather
        // than replacing it.
        mListBean = new ArrayList<QryMyBonusBean>();
        mAdapter = new EggGameRewardsAdapter(getContext(), mListBean);
        recyclerView.setAdapter(mAdapter);
        view.findViewById(R.id.img_close).setOnClickListener(v -> dismiss());
        mPresenter = new EggGameRewardsPresenter(this);
        mPresenter.attachView(this);
        qryMyBonus();
        return view;
    }

    private void qryMyBonus() {
        mPresenter.qryMyBonus(LoginSession.getCustomerIdOrCode(), pageIndex, pageSize);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.dimAmount = 0f;
        window.setAttributes(windowParams);
        // Height is half the screen height in pixels, and the width fills the screen.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getScreenHeight() / 2);
    }

    @Override
    public void qryMyBonusSuccess(List<QryMyBonusBean> list) {
        // The footer is switched on only when rows are already shown and the new page is null or
        // empty. An empty first page does not set it.
        if (mListBean.size() > 0) {
            if (list == null || list.size() == 0) {
                mAdapter.setfoot(true);
            }
        }
        if (list != null) {
            mListBean.addAll(list);
        }
        // Refreshes the whole list, even when nothing was appended.
        mAdapter.notifyDataSetChanged();

    }
}
