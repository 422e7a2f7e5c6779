/*
 * Shows the test module as two swipeable pages, each a TrendsTestInFragment: the first is built
 * with type 1 (untested) and the second with type 2 (tested), under a title strip reading "未测试"
 * and "已测试". initVariable must run before initViews, because initPager and initIndicator fill the
 * lists it creates. The pager's page events are forwarded to the indicator so the strip follows
 * swipes, and each selection is reported as a category click. The change button is visible only on
 * the first page, and a click on it makes that page load another batch through reloadForChange.
 */
package com.quatatec.get.trends.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quatatec.commonbase.base.BaseMVPFragment;
import com.quatatec.commonbase.utils.NetworkUtils;
import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.get.view.NoScrollViewPager;
import com.quatatec.get.voice.adapter.PublishPageAdapter;
import com.quatatec.getting.R;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;

import app.chat.ScaleTextView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import app.chat.DensityUtils;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import app.chat.StatisticsUtils;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import app.chat.ToastUtils;

/**
 * 测试模块
 */
public class TrendsTestFragment extends BaseMVPFragment {

    /**
     * Pages in pager order; index 0 is always the type-1 page, which onViewClicked relies on.
     */
    private ArrayList<Fragment> fragments;
    private ArrayList<String> titles;
    /**
     * Title strip whose selection state is driven by the pager listener in setListener.
     */
    @BindView(R.id.test_indicator)
    MagicIndicator mIndicator;
    @BindView(R.id.test_view_pager)
    NoScrollViewPager mViewPager;

    private PublishPageAdapter pagerAdapter;

    @BindView(R.id.tv_test_change)
    TextView tvTestChange;

    /**
     * Creates the empty page and title lists; initPager and initIndicator append to them, so this
     * must run first.
     */
    @Override
    public void initVariable(Bundle savedInstanceState) {
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        hideTitleBar();
        initPager();
        initIndicator();
    }

    private void initPager() {
        // Builds two pages, passing type i + 1 so page 0 gets type 1 and page 1 gets type 2.
        for (int i = 0; i < 2; i++) {
            TrendsTestInFragment trendsTestInFragment = new TrendsTestInFragment();
            Bundle args = new Bundle();
            args.putInt("type", i + 1);
            trendsTestInFragment.setArguments(args);
            fragments.add(trendsTestInFragment);
        }
        pagerAdapter = new PublishPageAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps the other page alive while one is shown, so its list and paging state
        // survive switching.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setNoScroll(false);
    }

    private void initIndicator() {
        titles.add("未测试");
        titles.add("已测试");

        // The cast assumes the indicator sits inside a RelativeLayout and throws
        // ClassCastException otherwise; clearing its left margin lets the 10 dp navigator padding
        // set the inset alone.
        final CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        ((RelativeLayout.LayoutParams) mIndicator.getLayoutParams()).leftMargin = 0;
        commonNavigator.setLeftPadding(DensityUtils.dp2px(mActivity, 10.0F));
        // With adjust mode off the titles keep their own widths instead of splitting the strip
        // evenly.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Tied to titles, so the strip has exactly as many tabs as titles were added, two
                // here.
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTextView clipPagerTitleView = new ScaleTextView(context);
                // Unselected titles use white at reduced alpha and the selected title full white;
                // scaling is turned off, so only the color marks the selection.
                clipPagerTitleView.setNormalColor(Color.parseColor("#99FFFFFF"));
                clipPagerTitleView.setSelectedColor(Color.parseColor("#FFFFFF"));
                clipPagerTitleView.setText(titles.get(index));
                clipPagerTitleView.setTextSize(15);
                clipPagerTitleView.setIsScale(false);
                clipPagerTitleView.setOnClickListener(view -> onTitleClick(index, view));
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is drawn under the titles.
                return null;
            }

            private void onTitleClick(int index, View view) {
                // Tab index equals page index, so a tab click scrolls smoothly to the matching
                // page.
                mViewPager.setCurrentItem(index, true);
            }
        });
        mIndicator.setNavigator(commonNavigator);
    }

    @Override
    public void setListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 is reported as "not_test" and any other position as "yes_test".
                StatisticsUtils.reportClick(
                    NormalStatisticsEvent.cate_click.setExtension(
                        "content_cate_name",position == 0 ? "not_test":"yes_test"));
                // The change button is hidden on the tested page because reloadForChange only acts
                // on type 1.
                if (position == 1) {
                    tvTestChange.setVisibility(View.GONE);
                } else {
                    tvTestChange.setVisibility(View.VISIBLE);
                }
                // The indicator learns of selections only through these forwarded calls, so
                // removing them leaves the strip out of step with the pager.
                mIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.tv_test_change})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_test_change) {
            // Offline, the click only shows a toast, so no reload is attempted.
            if (!NetworkUtils.isConnected()) {
                ToastUtils.show(getString(R.string.no_network));
                return;
            }
            StatisticsUtils.reportClick(
                NormalStatisticsEvent.change_click);
            // Index 0 holds the type-1 page created first in initPager; the cast would fail if the
            // page order changed.
            TrendsTestInFragment fragment = (TrendsTestInFragment) fragments.get(0);
            fragment.reloadForChange();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_trends_test_layout;
    }
}
