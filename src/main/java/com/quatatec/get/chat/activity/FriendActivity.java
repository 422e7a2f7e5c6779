/*
 * Shows a three-tab list screen. initViews builds one fragment per tab and hands them to a
 * FriendPageAdapter on the ViewPager. It also builds a MagicIndicator tab strip whose titles come
 * from the titles list, so index i of titles, fragments and the statistics names refers to one
 * tab. ViewPagerHelper keeps strip and pager in step, a page-change listener reports each selected
 * tab, and the screen opens on the third tab. A right-hand title-bar button opens
 * AddFriendActivity.
 */
package com.quatatec.get.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonservice.utils.statistics.PageStatisticsEvent;
import com.quatatec.get.chat.adapter.FriendPageAdapter;
import com.quatatec.get.chat.fragment.FriendFragment;
import com.quatatec.get.chat.fragment.MyFansFragment;
import com.quatatec.get.chat.fragment.MyFollowFragment;
import com.quatatec.getting.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import app.chat.ClickUtils;
import app.chat.DensityUtils;
import app.chat.StatisticsUtils;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class FriendActivity extends BaseAppActivity {

    @BindView(R.id.magic_indicator)
    MagicIndicator mIndicator;
    @BindView(R.id.friend_view_pager)
    ViewPager mViewPager;
    /**
     * Tab pages in display order; the adapter gets this list, and its order must match titles and
     * the index mapping in onPageSelected.
     */
    private List<Fragment> fragments;
    private FriendPageAdapter pageAdapter;
    /**
     * Tab labels; its size is the count the navigator reports, so it needs exactly one entry per
     * fragment.
     */
    private List<String> titles;

    private TextView addFriendButton;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_friend_activity;
    }

    @Override
    public void initVariable(Intent intent) {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        setupAddFriendButton();

        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        // Labels are listed in the order the fragments are added below: index 0 pairs with
        // FriendFragment, 1 with MyFollowFragment, 2 with MyFansFragment.
        String[] title = new String[]{
                "互关好友", "我关注的", "关注我的"
        };
        Collections.addAll(titles, title);
        FriendFragment friendFragment = new FriendFragment();
        fragments.add(friendFragment);
        MyFollowFragment myFollowFragment = new MyFollowFragment();
        fragments.add(myFollowFragment);
        MyFansFragment myFansFragment = new MyFansFragment();
        fragments.add(myFansFragment);
        pageAdapter = new FriendPageAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pageAdapter);
        // With three pages, a limit of 2 keeps every page's fragment attached whichever tab is
        // selected, since even from index 0 the page at index 2 is within two steps.
        mViewPager.setOffscreenPageLimit(2);
        final CommonNavigator commonNavigator = new CommonNavigator(this);
        // The strip is made full width before the navigator is attached, and adjust mode then
        // splits that width evenly across the three titles instead of letting them scroll.
        mIndicator.getLayoutParams().width = WindowManager.LayoutParams.MATCH_PARENT;
        commonNavigator.setAdjustMode(true);
        //设置tab的属性
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(Color.parseColor("#4D191A38"));
                titleView.setSelectedColor(Color.parseColor("#2AB2EC"));
                titleView.setText(titles.get(index));
                titleView.setTextSize(12);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // Sizes are given in dp and converted to pixels: a bar 3dp high and 10dp wide,
                // with a 10dp corner radius that rounds its ends fully.
                linePagerIndicator.setLineHeight(DensityUtils.dp2px(FriendActivity.this, 3));
                linePagerIndicator.setLineWidth(DensityUtils.dp2px(FriendActivity.this, 10));
                linePagerIndicator.setRoundRadius(DensityUtils.dp2px(FriendActivity.this, 10));
                linePagerIndicator.setColors(Color.parseColor("#2AB2EC"));
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                // Mode 2 is the library's exact-width mode, which makes the fixed 10dp line width
                // above take effect instead of the bar spanning the title.
                linePagerIndicator.setMode(2);
                return linePagerIndicator;
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Maps the selected page to its statistics name: 0 gives each_other, 1 gives
                // my_concern, and any other position, here 2, gives concern_me.
                String cateName = position == 0
                        ? "each_other"
                        : position == 1
                        ? "my_concern"
                        : "concern_me";
                StatisticsUtils.reportClick(NormalStatisticsEvent.VOICE_CATE_CLICK.setExtension("content_cate_name", cateName));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Binding after the navigator is attached lets pager scrolling move the indicator, while
        // title clicks already drive the pager through setCurrentItem.
        mIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mIndicator, mViewPager);
        // Opens on index 2, the tab named concern_me in statistics; the listener above is already
        // registered, so any selection event this raises is reported too.
        mViewPager.setCurrentItem(2);
    }

    private void setupAddFriendButton() {
        setCenterTitle("朋友", R.color.color_191A38);
        addFriendButton = new TextView(this);
        addFriendButton.setText("添加好友");
        addFriendButton.setTextColor(getResources().getColor(R.color.color_2AB2EC));
        addFriendButton.setTextSize(12);
        addFriendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickUtils judges too close to the previous one are dropped with no
                // report and no new activity.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                StatisticsUtils.reportClick(NormalStatisticsEvent.ADD_FRIEND_CLICK);
                Intent intent = new Intent(FriendActivity.this, AddFriendActivity.class);
                startActivity(intent);
            }
        });
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A right margin of 17dp, converted to pixels, keeps the button off the bar's edge.
        layoutParams.setMargins(0, 0, DensityUtils.dp2px(this, 17), 0);
        addRightButton(addFriendButton, layoutParams);
    }

    /**
     * Left empty: this screen makes no request of its own, and the lists shown come from the
     * fragments in the pager.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public PageStatisticsEvent getPageEvent() {
        return PageStatisticsEvent.ADDRESS_BOOK_PAGE_VIEW_PAGE;
    }
}
