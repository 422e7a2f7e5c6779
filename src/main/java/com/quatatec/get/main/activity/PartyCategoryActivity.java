/*
 * Shows party categories as swipeable tabs. Each category from the presenter becomes one tab in
 * the indicator and one PartyListFragment page in the pager. The fragment adapter is created
 * first, and the indicator and pager are wired to it when the views are set up. After loadData
 * asks the presenter for categories, showCategories fills both the tab titles and the pages from
 * the same list. The back icon closes the screen.
 */
package com.quatatec.get.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.commonservice.utils.statistics.PageStatisticsEvent;
import com.quatatec.get.main.adapter.PartyAndLiveFragmentPagerAdapter;
import com.quatatec.get.main.bean.LiveCategoryBean;
import com.quatatec.get.main.fragment.PartyListFragment;
import com.quatatec.get.main.presenter.PartyCategoryPresenter;
import com.quatatec.getting.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import app.chat.ClickUtils;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import app.chat.LiveCategoryIndicatorAdapter;

/**
 * 在线派对分类
 */

public class PartyCategoryActivity extends BaseAppActivity<PartyCategoryActivity, PartyCategoryPresenter> {

    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    /**
     * Supplies the tab titles, filled from the same category list as the pages so that tab i
     * matches page i.
     */
    private LiveCategoryIndicatorAdapter indicatorAdapter;
    private PartyAndLiveFragmentPagerAdapter fragmentAdapter;
    private CommonNavigator commonNavigator;

    @Override
    public void initVariable(Intent intent) {
        // Created here because setupIndicator hands it to the pager, so it must already exist when
        // initViews runs; its pages only arrive later through showCategories.
        fragmentAdapter = new PartyAndLiveFragmentPagerAdapter(getSupportFragmentManager());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_party_category;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        hideTitleBar();
        setupIndicator();
    }
    private void setupIndicator(){
        commonNavigator = new CommonNavigator(this);
        // With adjust mode off, tabs keep their own widths and can scroll instead of being
        // stretched to share the bar.
        commonNavigator.setAdjustMode(false);
        indicatorAdapter = new LiveCategoryIndicatorAdapter();
        indicatorAdapter.setup(false, mViewPager);
        commonNavigator.setAdapter(indicatorAdapter);
        mMagicIndicator.setNavigator(commonNavigator);

        mViewPager.setAdapter(fragmentAdapter);
        // Keeps the selected tab in step with pager swipes and page changes.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void loadData() {
        mPresenter.loadCategories();
    }

    @OnClick({R.id.ic_back})
    public void onViewClicked(View view) {
        // Rapid repeat taps are dropped before the id is even checked.
        if (ClickUtils.isFastClick()) return;
        if(view.getId() == R.id.ic_back){
            finish();
        }
    }

    public void showCategories(List<LiveCategoryBean> categories) {
        // A null or empty reply leaves the current tabs and pages untouched.
        if(categories != null && categories.size() > 0){
            indicatorAdapter.setCategories(categories);
            ArrayList<Fragment> fragments = new ArrayList<>();
            for(LiveCategoryBean bean : categories){
                PartyListFragment fragment = new PartyListFragment();
                Bundle bundle = new Bundle();
                // Each page receives its category's type id and name as arguments under these two
                // keys, for PartyListFragment to read.
                bundle.putString("extra_live_type",bean.liveTypeId);
                bundle.putString("extra_type_name",bean.typeName);
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
            fragmentAdapter.setFragments(fragments);
        }
    }

    @Override
    public PageStatisticsEvent getPageEvent() {
        return PageStatisticsEvent.home_party_view_page;
    }
}
