/*
 * Hosts two tabs, a test list and a "tacit wall" page, in a pager that cannot be swiped, with a
 * MagicIndicator tab strip on top. initViews looks up the views, decodes the background bitmap,
 * builds the pages and then the indicator. setListener passes the pager's scroll events to the
 * indicator, reports a click event for each tab change and shows the top background only on the
 * second tab. Tapping a tab title is the only way to switch pages, and onDestroy recycles the
 * decoded bitmap.
 */
package com.quatatec.get.trends.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonservice.utils.statistics.PageStatisticsEvent;
import com.quatatec.get.trends.fragment.TacitWallFragment;
import com.quatatec.get.trends.fragment.TrendsTestFragment;
import com.quatatec.get.view.NoScrollViewPager;
import com.quatatec.get.voice.adapter.PublishPageAdapter;
import com.quatatec.getting.R;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;

import app.chat.BitmapUtils;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import app.chat.DensityUtils;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import app.chat.ScaleTextView;
import app.chat.StatisticsUtils;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

@Route(path = "/trends/TrendsTestActivity")
public class TrendsTestActivity extends BaseAppActivity {
    /**
     * These views are looked up by id in initViews and are not bound by annotation.
     */
    MagicIndicator magicIndicator;
    NoScrollViewPager viewPager;
    ImageView topBgImage;
    ImageView testBackImage;

    private ArrayList<Fragment> fragments;
    private ArrayList<String> tabTitles;
    /**
     * The decoded bitmap is kept so that onDestroy can recycle it.
     */
    private Bitmap backgroundBitmap; // 保存背景bitmap引用

    @Override
    public void loadData() {

    }

    @Override
    public void initVariable(Intent intent) {
        fragments = new ArrayList<>();
        tabTitles = new ArrayList<>();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        magicIndicator = (MagicIndicator) findViewById(R.id.test_indicator);
        viewPager = (NoScrollViewPager) findViewById(R.id.test_view_pager);
        topBgImage = (ImageView) findViewById(R.id.iv_top_bg);
        testBackImage = (ImageView) findViewById(R.id.iv_test_back);
        hideTitleBar();
        setStatusBarTranslucent();

        // If decoding returns null, the image falls back to the same drawable set as a resource.
        backgroundBitmap = BitmapUtils.decodeResource(this, R.drawable.trends_test_bg);
        if (backgroundBitmap != null) {
            testBackImage.setImageBitmap(backgroundBitmap);
        } else {
            // fallback，保险
            testBackImage.setImageResource(R.drawable.trends_test_bg);
        }

        // initPages must run first, because the indicator adapter's getCount and titles read
        // tabTitles, which initPages fills.
        initPages();
        initMagicIndicator();
    }

    @Override
    public void setListener() {
        // The indicator follows the pager only through these forwarded calls, so removing any of
        // them makes the tab strip fall out of step.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
                // Position 0 is the test tab, which reports "try_test" and hides the top
                // background; any other position reports "tacit_wall" and shows it.
                if (position == 0) {
                    StatisticsUtils.reportClick(NormalStatisticsEvent.cate_click
                            .setExtension("content_cate_name", "try_test"));
                    if (topBgImage != null) {
                        topBgImage.setVisibility(View.GONE);
                    }
                } else {
                    StatisticsUtils.reportClick(NormalStatisticsEvent.cate_click
                            .setExtension("content_cate_name", "tacit_wall"));
                    if (topBgImage != null) {
                        topBgImage.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        ((RelativeLayout.LayoutParams) magicIndicator.getLayoutParams()).leftMargin = 0;
        commonNavigator.setLeftPadding(DensityUtils.dp2px(this, 10));
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ScaleTextView titleView = new ScaleTextView(context);
                titleView.setNormalColor(Color.parseColor("#99FFFFFF"));
                titleView.setSelectedColor(Color.parseColor("#FFFFFF"));
                titleView.setText(tabTitles.get(index));
                titleView.setTextSize(16);
                // Starting at 1.125 scale with setIsScale on lets the title view grow or shrink as
                // it is selected or deselected.
                titleView.setScaleX(1.125f);
                titleView.setScaleY(1.125f);
                titleView.setIsScale(true);
                // Swiping is disabled, so tapping a title is the only way to change tab, and it
                // scrolls the pager smoothly.
                titleView.setOnClickListener(v -> selectTab(index, v));
                return titleView;
            }

            private void selectTab(int index, View v) {
                viewPager.setCurrentItem(index, true);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // Each size is given in dp and turned into pixels, so the line is 4 dp high, 6 dp
                // wide and rounded with a 2 dp radius.
                linePagerIndicator.setLineHeight(DensityUtils.dp2px(TrendsTestActivity.this, 4));
                linePagerIndicator.setLineWidth(DensityUtils.dp2px(TrendsTestActivity.this, 6));
                linePagerIndicator.setRoundRadius(DensityUtils.dp2px(TrendsTestActivity.this, 2));
                linePagerIndicator.setColors(Color.parseColor("#FFFFFF"));
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2f));
                linePagerIndicator.setMode(2);
                return linePagerIndicator;
            }

        });
        magicIndicator.setNavigator(commonNavigator);

    }

    private void initPages() {
        TrendsTestFragment testFrag = new TrendsTestFragment();
        TacitWallFragment quietWallFrag = new TacitWallFragment();
        fragments.add(testFrag);
        fragments.add(quietWallFrag);
        PublishPageAdapter pagerAdapter = new PublishPageAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // With the limit equal to the page count, both tabs stay alive while the user switches
        // between them.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setNoScroll(true);
        // Titles are added in the same order as the fragments, so each index names its own page.
        tabTitles.add("测一测");
        tabTitles.add("默契墙");
    }

    @OnClick({R.id.iv_close})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_close) {
            StatisticsUtils.reportClick(NormalStatisticsEvent.return_click);
            finish();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_trends_test_layout;
    }

    @Override
    public PageStatisticsEvent getPageEvent() {
        return PageStatisticsEvent.test_page;
    }

    @Override
    public void onDestroy() {
        // 防止内存泄漏，activity销毁时释放bitmap
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
        super.onDestroy();
    }
}
