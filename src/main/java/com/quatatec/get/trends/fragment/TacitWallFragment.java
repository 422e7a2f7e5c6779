/*
 * Pages through a horizontal card wall. loadData asks TacitWallPresenter for the current
 * pageIndex, and onDataLoaded either builds the card pager from the first page or appends later
 * pages to its adapter. Loading more from the horizontal refresh layout increments pageIndex
 * before reloading, and an event with code 2001 resets it to 1. currentPosition tracks the
 * selected card so that an event with code 10011 can step to the next one.
 */
package com.quatatec.get.trends.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.scwang.smartrefresh.horizontal.SmartRefreshHorizontal;
import com.quatatec.commonservice.base.BaseAppFragment;
import com.quatatec.get.trends.adapter.TacitWallPagerAdapter;
import com.quatatec.get.trends.bean.TacitWallBean;
import com.quatatec.get.trends.presenter.TacitWallPresenter;
import com.quatatec.get.view.cardviewpager.TransformerVideoPager;
import com.quatatec.getting.R;

import java.util.List;

import app.chat.DensityUtils;
import app.chat.EventMessage;
import app.chat.PermissionChecker;
import app.chat.RoutedPage;
import app.chat.HorizontalRefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

@RoutedPage
public class TacitWallFragment extends BaseAppFragment<TacitWallFragment, TacitWallPresenter> implements TransformerVideoPager.OnPageSelectedListener {
    @BindView(R.id.trans_pager)
    TransformerVideoPager mCardViewPager;
    @BindView(R.id.refreshLayout)
    SmartRefreshHorizontal mRefreshLayout;

    private int currentPosition;
    private TacitWallPagerAdapter pagerAdapter;
    /**
     * One-based page number sent to the presenter; while it is 1, a non-empty result rebuilds the
     * pager and adapter.
     */
    private int pageIndex = 1;
    private PermissionChecker
            helper;

    @Override
    public void initVariable(Bundle savedInstanceState) {
        helper = new PermissionChecker(mActivity);
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        hideTitleBar();

        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setRefreshHeader(new HorizontalRefreshHeader(mActivity));

    }

    private void initCardPager() {
        int screenWidth = DensityUtils.getScreenWidth();
        int screenHeight = DensityUtils.getScreenHeight();
        // The pager takes 80% of the screen width and 70% of the height, so a 1080 x 1920 screen
        // gives 864 x 1344 px; each card is 280 x 250 dp converted to pixels.
        int pagerWidth = screenWidth * 8 / 10;
        int pagerHeight = screenHeight * 7 / 10;

        int itemWidth = DensityUtils.dp2px(280.0F);
        int itemHeight = DensityUtils.dp2px(250.0F);
        pagerAdapter = new TacitWallPagerAdapter(mActivity, itemWidth, itemHeight, helper);
        mCardViewPager.setPageAdapter(pagerAdapter);
        mCardViewPager.setPageSize(pagerWidth, pagerHeight);
        // Two pages on each side stay loaded off screen.
        mCardViewPager.setOffscreenPageLimit(2);
    }

    @Override
    public void setListener() {
        mCardViewPager.setOnOnPageSelectedListener(this);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageIndex++;
                loadData();
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_tacit_wall_layout;
    }

    @Override
    public void loadData() {
        mPresenter.loadTacitList(mActivity, pageIndex);
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
    }

    public void onDataLoaded(List<TacitWallBean> list) {
        // A null or empty list leaves the pager as it was, but b() on the refresh layout still
        // runs, the same call finishRefresh makes.
        if (list != null && list.size() > 0) {
            if (pageIndex == 1 || pagerAdapter == null) {
                initCardPager();
                pagerAdapter.setItems(list);
            } else {
                pagerAdapter.addItems(list);
            }
        }
        mRefreshLayout.finishLoadMore();
    }

    public void finishRefresh() {
        mRefreshLayout.finishLoadMore();
    }


    @Override
    public void onReceiveEvent(EventMessage event) {
        if (event == null) return;
        if (2001 == event.getCode()) {
            pageIndex = 1;
            loadData();
        } else if (10011 == event.getCode()) {
            // pagerAdapter exists only after a non-empty first page has been handled. The step is
            // skipped on the last card, for example with 5 cards and currentPosition 4.
            int count = pagerAdapter == null ? 0 : pagerAdapter.getCount();
            if (count > this.currentPosition + 1) {
                mCardViewPager.setCurItem(this.currentPosition + 1);
            }
        }
    }

}
