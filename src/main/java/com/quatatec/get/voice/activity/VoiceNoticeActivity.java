/*
 * Runs a two-page screen of follow-singing notices. A ViewPager holds a VoiceFollowMeFragment at
 * index 0 and a VoiceFollowOtherFragment at index 1, and a MagicIndicator tab strip is kept in
 * step with it. The solo/chorus toggle and every page change pass the current soloMode to both
 * fragments, and a page change also stops RecorderManager playback. A "清除全部" title-bar button asks
 * for confirmation, then has the presenter delete the entries of the page on screen. onDestroy
 * winds down both fragments and releases the shared player.
 */
package com.quatatec.get.voice.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.get.utils.RecorderManager;
import com.quatatec.get.voice.adapter.PublishPageAdapter;
import com.quatatec.get.voice.fragment.VoiceFollowMeFragment;
import com.quatatec.get.voice.fragment.VoiceFollowOtherFragment;
import com.quatatec.get.voice.presenter.VoiceNoticePresenter;
import com.quatatec.getting.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import app.chat.ClickUtils;
import app.chat.DensityUtils;
import app.chat.ConfirmClickListener;
import app.chat.ConfirmDialogBuilder;
import app.chat.ScaleTextView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class VoiceNoticeActivity extends BaseAppActivity<VoiceNoticeActivity, VoiceNoticePresenter> {
    @BindView(R.id.magic_indicator)
    MagicIndicator mIndicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.ll_change)
    LinearLayout mLlChange;
    @BindView(R.id.tv_sing_mode)
    TextView mTvSingMode;

    /**
     * Parallel to titles: index 0 of both lists is the "接唱我的" page and index 1 is the "我接唱的" page,
     * so the two lists must keep the same order or the tabs will label the wrong fragment.
     */
    private List<Fragment> fragments;
    private PublishPageAdapter pagerAdapter;
    private VoiceFollowMeFragment followMeFragment;
    private VoiceFollowOtherFragment followOtherFragment;
    private List<String> titles;

    /**
     * Starts false, so the screen opens out of solo mode until the toggle is tapped; every refresh
     * call passes this value on.
     */
    private boolean soloMode;//是否独唱模式
    /**
     * Starts at 0 and is changed only in onPageSelected; the clear-all confirm handler reads it to
     * choose which page's entries to delete.
     */
    private int currentPosition;//当前选定位置

    @Override
    public int getLayoutResId() {
        return R.layout.activity_voice_notice_layout;
    }

    @Override
    public void initVariable(Intent intent) {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initTitleBar();
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        titles.add("接唱我的");
        titles.add("我接唱的");

        followMeFragment = new VoiceFollowMeFragment();
        fragments.add(followMeFragment);
        followOtherFragment = new VoiceFollowOtherFragment();
        fragments.add(followOtherFragment);

        pagerAdapter = new PublishPageAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        // With only two pages, a limit of 2 keeps both fragments retained, so neither is torn down
        // while the other is shown and both can receive the refresh calls below.
        mViewPager.setOffscreenPageLimit(2);

        CommonNavigator indicatorNavigator = new CommonNavigator(this);
        // Overrides whatever width the layout gave the indicator, fixing the tab strip at 157dp.
        mIndicator.getLayoutParams().width = DensityUtils.dp2px(mContext, 157);
        indicatorNavigator.setLeftPadding(DensityUtils.dp2px(mContext, 20));
        indicatorNavigator.setAdjustMode(true);
        indicatorNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTextView simplePagerTitleView = new ScaleTextView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#4D191A38"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#2AB2EC"));
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(12);
                simplePagerTitleView.setIsScale(true);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Jumps the pager to this title's index with smooth scrolling; the pager's
                        // page-change listener below then does the stop and refresh work.
                        mViewPager.setCurrentItem(index, true);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(DensityUtils.dp2px(VoiceNoticeActivity.this, 3));
                indicator.setLineWidth(DensityUtils.dp2px(VoiceNoticeActivity.this, 10));
                indicator.setRoundRadius(DensityUtils.dp2px(VoiceNoticeActivity.this, 10));
                indicator.setColors(Color.parseColor("#2AB2EC"));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setMode(2);
                return indicator;
            }
        });
        mIndicator.setNavigator(indicatorNavigator);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {
                // The page is recorded first so that a later clear-all targets it; stopping
                // playback keeps audio from the page just left from running on over the new one.
                currentPosition = position;
                RecorderManager.getInstance().stopPlay();
                // Both fragments are refreshed, not only the selected one, and each gets the
                // current soloMode.
                if (followMeFragment != null) {
                    followMeFragment.refreshList(soloMode);
                }
                if (followOtherFragment != null) {
                    followOtherFragment.setRefreshState(soloMode);
                }
            }
        });
        // Links the indicator to the pager's scroll events, so the line and the title colours
        // follow swipes as well as title clicks.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    private void initTitleBar() {
        setCenterTitle("接唱通知", R.color.color_191A38);
        TextView textView = new TextView(VoiceNoticeActivity.this);
        textView.setText("清除全部");
        textView.setTextColor(getResources().getColor(R.color.color_FF647F));
        textView.setTextSize(12);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmDialogBuilder.create(VoiceNoticeActivity.this,
                        "确定要清除所有接唱吗？")
                        .setButtons(getString(R.string.sure_clear), getString(R.string.i_think))
                        .setOnConfirmListener(new ConfirmClickListener() {
                            @Override
                            public void onConfirmClick(Dialog dialog) {
                                // Maps the page to the argument: page 0 sends 0 and any other page
                                // sends 1. The dialog closes only after the request has been
                                // issued.
                                mPresenter.deleteVoiceFollow(VoiceNoticeActivity.this, currentPosition == 0 ? 0 : 1);
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 17dp right margin keeps the button off the right edge of the title bar.
        layoutParams.setMargins(0, 0, DensityUtils.dp2px(this, 17), 0);
        addRightButton(textView, layoutParams);
    }

    @Override
    public void setListener() {
        mLlChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that ClickUtils.isFastClick flags are dropped before soloMode flips, so a
                // quick double tap does not toggle twice and land back on the starting mode.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Flips the mode and sets the label to the new mode: false becomes true and shows
                // "独唱模式", while true becomes false and shows "合唱模式".
                if (soloMode) {
                    soloMode = false;
                    mTvSingMode.setText("合唱模式");
                } else {
                    soloMode = true;
                    mTvSingMode.setText("独唱模式");
                }

                if (followMeFragment != null) {
                    followMeFragment.refreshList(soloMode);
                }
                if (followOtherFragment != null) {
                    followOtherFragment.setRefreshState(soloMode);
                }
            }
        });
    }

    @Override
    public void loadData() {

    }

    /**
     * A current of 0 shows the empty state on followMeFragment, and any other value, such as 1 or
     * -1, targets followOtherFragment. Unlike the other callers there is no null check here, so
     * this must only run after initViews has created both fragments.
     */
    public void refreshPage(int current) {
        if (current == 0) {
            followMeFragment.showEmptyState();
        } else {
            followOtherFragment.showEmptyState();
        }
    }

    @Override
    public void onDestroy() {
        // Both fragments are wound down and the shared player released before super.onDestroy
        // runs.
        if (followOtherFragment != null) {
            followOtherFragment.finishLoading();
        }
        if (followMeFragment != null) {
            followMeFragment.resetAdapter();
        }
        RecorderManager.getInstance().releasePlayer();
        super.onDestroy();
    }
}
