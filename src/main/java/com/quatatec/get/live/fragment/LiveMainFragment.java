/*
 * Shows the live home page: a search bar, a row of top rooms, category tabs over a pager with one
 * list page per category, pull-to-refresh, and a floating room entry. The lifecycle hooks build
 * the pager adapter, tie the tab indicator to the pager and start loading through the presenter,
 * which answers through the public show and set methods. refreshData serves both the first load
 * and every pull. With no pages yet it requests categories, and showCategories then creates the
 * list pages; once pages exist, it reloads only the visible page's list. A bus event can hide the
 * floating entry again.
 */
package com.quatatec.get.live.fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quatatec.commonbase.widget.radius.RadiusImageView;
import com.quatatec.commonbase.widget.radius.RadiusTextView;
import com.quatatec.commonservice.base.BaseAppFragment;
import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonservice.utils.statistics.PageStatisticsEvent;
import com.quatatec.get.live.activity.AudienceActivity;
import com.quatatec.get.main.activity.PartyCategoryActivity;
import com.quatatec.get.main.activity.SearchActivity;
import com.quatatec.get.main.adapter.PartyAndLiveFragmentPagerAdapter;
import com.quatatec.get.main.bean.LiveCategoryBean;
import com.quatatec.get.main.bean.LiveChatRoomBean;
import com.quatatec.get.main.bean.MyLiveCollectBean;
import com.quatatec.get.main.fragment.LiveListFragment;
import com.quatatec.get.main.presenter.LiveMainPresenter;
import com.quatatec.get.main.widget.PartyItemView;
import com.quatatec.get.utils.GlideUtils;
import com.quatatec.getting.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import app.chat.RoutedPage;
import app.chat.EventMessage;
import app.chat.ClickUtils;
import app.chat.StatusBarUtils;
import app.chat.StatisticsUtils;
import app.chat.LiveCategoryIndicatorAdapter;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

@RoutedPage
public class LiveMainFragment extends BaseAppFragment<LiveMainFragment, LiveMainPresenter> {

    @BindView(R.id.live_search_rtv)
    RadiusTextView mSearchRTv;

    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.pullRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.party_top_two_ll)
    LinearLayout mPartyTopTwoLl;
    @BindView(R.id.content_coordinator_ly)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.container_constraint_layout)
    ConstraintLayout mContainerConstraintLy;
    @BindView(R.id.rl_float)
    RelativeLayout mRlFloat;
    @BindView(R.id.iv_float_avatar)
    RadiusImageView mIvFloatAvatar;

    /**
     * Tabs get their titles from this adapter once showCategories supplies the categories.
     */
    private LiveCategoryIndicatorAdapter indicatorAdapter;
    private CommonNavigator navigator;
    /**
     * Created in initVariable and attached to the pager in initIndicator, so initVariable has to
     * run before initViews.
     */
    private PartyAndLiveFragmentPagerAdapter pagerAdapter;

    public SmartRefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }

    @Override
    public void initVariable(@Nullable Bundle savedInstanceState) {
        pagerAdapter = new PartyAndLiveFragmentPagerAdapter(getChildFragmentManager());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_live_main_layout;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // The status bar becomes translucent so content can draw beneath it. The container is then
        // padded down by exactly the status bar's height to keep its children visible.
        hideTitleBar();
        setStatusBarTranslucent();
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(mActivity);
        mContainerConstraintLy.setPadding(0, statusBarHeight, 0, 0);

        initIndicator();
    }

    /**
     * 初始化指示器
     */
    private void initIndicator() {
        final Context context = getContext();
        mRefreshLayout.setHeaderHeight(50F);
        navigator = new CommonNavigator(context);
        // With adjust mode off, each tab keeps its own width and the strip scrolls, instead of
        // splitting the width evenly.
        navigator.setAdjustMode(false);
        //适配器
        indicatorAdapter = new LiveCategoryIndicatorAdapter();
        indicatorAdapter.setup(true, mViewPager);
        //绑定适配器
        navigator.setAdapter(indicatorAdapter);
        mMagicIndicator.setNavigator(navigator);
        //绑定ViewPager
        mViewPager.setAdapter(pagerAdapter);
        //绑定MagicIndicator
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    @Override
    public void setListener() {
        // Every pull runs the same refreshData as the initial load.
        mRefreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> {
            onRefresh(refreshLayout);
        });
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        refreshData();
    }

    @Override
    public void loadData() {
        refreshData();
    }

    @Override
    public void onVisibleToUser(boolean isVisible) {
        super.onVisibleToUser(isVisible);
        // Customer info is reloaded every time the page becomes visible, not only the first time.
        if (isVisible)
            mPresenter.loadCustomerInfo();
    }

    /**
     * Example: on the first call the adapter has 0 pages, so loadCategories runs. After
     * showCategories has set three pages and the user is on the second, a pull reloads only that
     * page's list and leaves the other two as they are.
     */
    private void refreshData() {
        mPresenter.loadLiveConfig();
        mPresenter.loadTopLives();
        //刷新列表
        if (pagerAdapter.getCount() > 0) {
            // The cast holds because showCategories fills the adapter only with LiveListFragment
            // pages. The null checks skip a page whose presenter is not set.
            LiveListFragment listFragment = (LiveListFragment) pagerAdapter.getItem(mViewPager.getCurrentItem());
            if (listFragment != null && listFragment.mPresenter != null) {
                listFragment.mPresenter.loadLiveList(true);
            }
        } else {
            mPresenter.loadCategories();
        }
    }

    @OnClick({R.id.live_search_rtv, R.id.live_treaty_tv, R.id.look_all_tv})
    public void onViewClicked(View view) {
        // A tap arriving too soon after the last one is dropped, so one quick double tap opens a
        // page once.
        if (ClickUtils.isFastClick())
            return;

        switch (view.getId()) {
            case R.id.live_search_rtv: {
                //搜索
                startActivity(SearchActivity.class);
                StatisticsUtils.reportClick(NormalStatisticsEvent.search_home_click);
                break;
            }
            case R.id.live_treaty_tv: {
                // Opens a routed web page with its title bar shown.
                ARouter.getInstance()
                        .build("/main/SimpleWebActivity")
                        .withString("url", "https://live-treaty.example/article")
                        .withBoolean("NEED_TITLE", true)
                        .navigation();
                break;
            }
            case R.id.look_all_tv: {
                //查看全部派对
                startActivity(PartyCategoryActivity.class);
                StatisticsUtils.reportClick(NormalStatisticsEvent.more_hot_party_room_recommended_home_click);
                break;
            }
        }
    }

    public void setSearchText(String searchText) {
        mSearchRTv.setText(searchText);
    }

    public void showTopLives(final List<LiveChatRoomBean> lives) {
        Context context = getContext();
        // Returns early when the fragment is detached, since each item view needs a Context.
        if (context == null) {
            return;
        }
        // Old items are removed first, so each call replaces the row; a null list leaves it empty.
        mPartyTopTwoLl.removeAllViews();
        if (lives != null) {
            for (LiveChatRoomBean room : lives) {
                PartyItemView liveRoomItemView = new PartyItemView(context);

                liveRoomItemView.bindParty(room, "", "", -1);
                mPartyTopTwoLl.addView(liveRoomItemView);
            }
        }
    }

    /**
     * 初始化分类
     */
    public void showCategories(final List<LiveCategoryBean> categories) {
        // The refresh indicator is closed after a 500 ms delay even when no categories arrive.
        // Pages and tabs are replaced only for a non-empty list, so a null or empty response keeps
        // the current ones.
        mRefreshLayout.finishRefresh(500);
        if (categories != null && categories.size() > 0) {
            indicatorAdapter.setCategories(categories);
            //初始化每个指示器对应的Fragment
            ArrayList<Fragment> fragments = new ArrayList<>();
            for (LiveCategoryBean category : categories) {
                LiveListFragment fragment = new LiveListFragment();
                Bundle bundle = new Bundle();
                // Each page learns its category from these two arguments.
                bundle.putString("extra_live_type", category.liveTypeId);
                bundle.putString("extra_live_type_name", category.typeName);
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
            pagerAdapter.setFragments(fragments);
        }
    }


    public void showFloatEntry(final MyLiveCollectBean collectBean) {

        if (mRlFloat != null) {
            mRlFloat.setVisibility(View.VISIBLE);
            mRlFloat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The room id is read from the bean captured when the entry was shown, at the
                    // moment of the click.
                    String data = String.valueOf(collectBean.roomId);
                    AudienceActivity.start(getContext(), null, data, "9");
                }
            });
        }
        if (mIvFloatAvatar != null) {
            // The default image serves as placeholder while the avatar loads.
            GlideUtils.loadImage(mIvFloatAvatar, collectBean.headPortraitUrl, R.mipmap.ic_man);
        }
    }

    @Override
    public void onReceiveEvent(EventMessage msg) {
        // Only bus code 10024 is handled here. It hides the floating entry that showFloatEntry
        // made visible.
        if (10024 == (msg.getCode())) {
            mRlFloat.setVisibility(View.GONE);
        }
    }

    @Override
    public PageStatisticsEvent getPageEvent() {
        // Identifies this screen for page statistics reporting.
        return PageStatisticsEvent.live_page;
    }
}
