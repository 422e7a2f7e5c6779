/*
 * Shows a coin total and a three-column grid of gifts loaded through CoinGiftPresenter. initViews
 * gives the adapter the gifts list, loadData asks the presenter for the gift wall only while the
 * network is connected, and showGiftWall takes a GiftWallBean to set the total, fill that list and
 * switch between the grid and the empty view.
 */
package com.quatatec.get.mine.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quatatec.commonbase.base.BaseMVPFragment;
import com.quatatec.commonbase.utils.NetworkUtils;
import com.quatatec.commonbase.widget.xrecyclerview.XRecyclerView;
import com.quatatec.get.mine.bean.GiftWallBean;
import com.quatatec.get.mine.presenter.CoinGiftPresenter;
import com.quatatec.getting.R;

import java.util.ArrayList;
import java.util.List;

import app.chat.GiftWallAdapter;

public class CoinGiftFragment extends BaseMVPFragment<CoinGiftFragment, CoinGiftPresenter> {
    private GiftWallAdapter adapter;
    /**
     * The adapter is built on this same list, so showGiftWall adds to it and then notifies the
     * adapter.
     */
    private List<GiftWallBean.ListBean> gifts;
    @BindView(R.id.tv_gift_coin)
    TextView tvGiftCoin;
    @BindView(R.id.rv_coin)
    XRecyclerView rvGift;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;

    @Override
    public void initVariable(Bundle bundle) {
        gifts = new ArrayList<>();
    }

    @Override
    public void initViews(View parentView, Bundle savedInstanceState) {

        hideTitleBar();
        adapter = new GiftWallAdapter(mActivity, gifts, R.layout.item_gift_wall);
        // The second argument is the span count, giving three gifts per row.
        GridLayoutManager manager = new GridLayoutManager(mActivity, 3);
        rvGift.setLayoutManager(manager);
        rvGift.setAdapter(adapter);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void loadData() {
        // When offline no request is made and the empty view replaces the grid.
        if (NetworkUtils.isConnected()) {
            mPresenter.loadGiftWall();
        } else {
            emptyView.setVisibility(View.VISIBLE);
            rvGift.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_coin_fragment;
    }

    public void showGiftWall(GiftWallBean bean) {
        // A null result leaves the total text and both views as they were.
        if (bean == null) {
            return;
        }
        int totalAmount = bean.getTotalAmount();
        tvGiftCoin.setText(String.valueOf(totalAmount));
        // The total is still shown even when there are no gifts to list.
        if (bean.getList() == null || bean.getList().size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            rvGift.setVisibility(View.GONE);
        } else {
            // Appends to whatever the list already holds, since nothing is cleared first.
            gifts.addAll(bean.getList());
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(View.GONE);
            rvGift.setVisibility(View.VISIBLE);
        }
    }
}
