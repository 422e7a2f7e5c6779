/*
 * Shows a two-page gift wall: a ViewPager holding a CoinGiftFragment and a NoteGiftFragment, with
 * a MagicIndicator tab strip above it. initVariable fills the title list, and initViews builds the
 * indicator from that list and attaches the pager adapter. setListener forwards every pager scroll
 * event to the indicator so it follows swipes, and tapping a title moves the pager, so these two
 * one-way links keep tabs and pages in step. Titles and fragments are both addressed by the same
 * index, so their order must match.
 */
package com.quatatec.get.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.get.mine.fragment.CoinGiftFragment;
import com.quatatec.get.mine.fragment.NoteGiftFragment;
import com.quatatec.get.mine.presenter.GiftWallPresenter;
import com.quatatec.get.voice.adapter.PublishPageAdapter;
import com.quatatec.getting.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import app.chat.ClickUtils;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import app.chat.DensityUtils;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import app.chat.ScaleTextView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * @Description: <p>我的-礼物墙</p>
 */
@Route(path = "/mine/GiftWallActivity")
public class GiftWallActivity extends BaseAppActivity<GiftWallActivity, GiftWallPresenter> {

    @BindView(R.id.viewpager_gift)
    ViewPager viewpagerGift;
    @BindView(R.id.gift_indicator)
    MagicIndicator magicIndicator;

    /**
     * Tab labels, where index i labels the fragment at index i in initViewPager, so adding a page
     * means adding an entry both here and there. The list must be filled before the indicator
     * adapter is queried, or getCount fails on a null list.
     */
    private List<String> titles;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_gift_wall;
    }

    @Override
    public void initVariable(Intent intent) {
        titles = new ArrayList<>();
        titles.add("金币礼物");
        titles.add("音符礼物");
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        hideTitleBar();
        initMagicIndicator();
        initViewPager();
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // The indicator width is fixed at 200dp, converted to pixels for the current screen,
        // whatever the layout declared.
        magicIndicator.getLayoutParams().width = DensityUtils.dp2px(mContext, 200);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ScaleTextView titleView = new ScaleTextView(context);
                // Normal and selected colors come from the same colour resource family, so the
                // selected tab differs from the others only in shade; the 1.25 scale and
                // setIsScale(true) set up the enlarged title look.
                titleView.setNormalColor(getResources().getColor(R.color.color_191A38_60));
                titleView.setSelectedColor(getResources().getColor(R.color.color_191A38));
                titleView.setText(titles.get(index));
                titleView.setTextSize(20);
                titleView.setScaleX(1.25f);
                titleView.setScaleY(1.25f);
                titleView.setIsScale(true);
                // index is captured per title view, so each title always jumps to its own page.
                titleView.setOnClickListener(v -> onTitleClick(index, v));
                return titleView;
            }

            private void onTitleClick(final int position, View v) {
                // The page change animates, and the page-change listener added in setListener then
                // updates the indicator, so no direct indicator call is needed here.
                viewpagerGift.setCurrentItem(position,true);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                final LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The underline is 6dp wide and 4dp tall with a 2dp corner radius, which is half
                // the height, so its ends are fully rounded.
                indicator.setLineHeight(DensityUtils.dp2px(GiftWallActivity.this, 4f));
                indicator.setLineWidth(DensityUtils.dp2px(GiftWallActivity.this, 6f));
                indicator.setRoundRadius(DensityUtils.dp2px(GiftWallActivity.this, 2));
                indicator.setColors(getResources().getColor(R.color.color_191A38));
                // Separate interpolators for the start and end edges make the two edges of the
                // line move at different rates while switching tabs.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setMode(2);
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // Returns the adapter's default weight unchanged.
                return super.getTitleWeight(context, index);
            }
        });
        magicIndicator.setNavigator(commonNavigator);
    }

    private void initViewPager() {
        // Fragments are created fresh on each call, in the same order as titles.
        List<Fragment> fragments = new ArrayList<>();
        CoinGiftFragment coinGiftFragment = new CoinGiftFragment();
        NoteGiftFragment noteGiftFragment = new NoteGiftFragment();
        fragments.add(coinGiftFragment);
        fragments.add(noteGiftFragment);
        PublishPageAdapter pageAdapter = new PublishPageAdapter(getSupportFragmentManager(), fragments);
        viewpagerGift.setAdapter(pageAdapter);
        // With only two pages, an offscreen limit of 2 keeps both fragments attached once created,
        // so switching tabs never recreates either one.
        viewpagerGift.setOffscreenPageLimit(2);
    }

    /**
     * Left empty because the activity fetches nothing itself.
     */
    @Override
    public void loadData() {
    }

    @Override
    public void setListener() {
        // Without this forwarding the indicator would stay still during swipes, and only title
        // taps would move it.
        viewpagerGift.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    @OnClick({R.id.icon_back})
    public void onViewClicked(View view) {
        // Repeated taps that come too fast are dropped before finish can run again.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (view.getId() == R.id.icon_back) {
            finish();
        }
    }
}
