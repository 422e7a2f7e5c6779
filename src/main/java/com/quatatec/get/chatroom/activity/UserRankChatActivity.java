/*
 * Shows a tabbed ranking screen with one ranking fragment per title in a string-array resource,
 * paged by a ViewPager and driven by a sliding tab strip. initViews reads the requested ranking
 * type from the launching intent, then builds the fragments, wires the tabs and opens the page
 * matching that type. Tab taps move the pager, and the back button closes the activity.
 */
package com.quatatec.get.chatroom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.quatatec.commonbase.base.BaseActivity;
import com.quatatec.commonbase.base.BaseFragment;
import com.quatatec.get.chatroom.fragment.UserRankingChatFragment;
import com.quatatec.get.live.widget.SlidingTabLayout;
import com.quatatec.getting.R;

import java.util.ArrayList;

import app.chat.OnTabSelectListener;

public class UserRankChatActivity extends BaseActivity {

    /**
     * Intent extra holding the 1-based ranking type, read with a default of 1, which opens the
     * first tab. The other ranking activity reads the same literal key.
     */
    public final static String PARAMS_USER_RANKING_TYPE = "ranking_type";
    public final static String PARAMS_USER_RANKING_TITLE = "params_user_ranking_title";
    public final static String PARAMS_ROOM_ID = "params_room_id";

    @BindView(R.id.sliding_tab)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Assigned only from onPageSelected after onInitilizeViewListener registers its listener, and
     * stays 0 until then.
     */
    private int mPagePreIndex;
    private int mType;

    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_user_rank_chat;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        hideTitleBar();
        // Must be read before onInitilizeView, which uses it to choose the starting page.
        mType = getIntent().getIntExtra(PARAMS_USER_RANKING_TYPE, 1);
        onInitilizeView();
    }

    @Override
    public void initVariable(Intent intent) {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void setListener() {

    }

    public void onInitilizeView() {
        String[] titleArray = getResources().getStringArray(R.array.ranking_chat_tab);
        for (int i = 0; i < titleArray.length; i++) {
            // Every tab gets the fixed first argument 1 and its own 1-based position as the
            // second, so the third title gives newInstance(1, 3).
            UserRankingChatFragment userRankingChatFragment = UserRankingChatFragment.newInstance(1, i + 1);
            mFragments.add(userRankingChatFragment);
        }
        mSlidingTabLayout.setViewPager(mViewPager, titleArray, this, mFragments);
        mSlidingTabLayout.setOnTabSelectListener(onTabSelectListener);

        // ranking types are 1-based, tab positions 0-based
        if (mType <= titleArray.length) {
            // With four titles, type 3 opens item 2, while type 5 exceeds the count and falls back
            // to item 0.
            mViewPager.setCurrentItem(mType - 1);
        } else {
            mViewPager.setCurrentItem(0);
        }
    }

    /**
     * Built as a field initializer, so it exists before initViews registers it. Taps animate the
     * pager to the chosen tab, and reselect and unselect do nothing.
     */
    OnTabSelectListener onTabSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            mViewPager.setCurrentItem(position, true);
        }

        @Override
        public void onTabReselect(int position) {
        }

        @Override
        public void onTabUnselected(int position) {

        }
    };

    public void onInitilizeViewListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                mPagePreIndex = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @OnClick({R.id.img_back})
    public void onClick(View view) {
        if (view.getId() == R.id.img_back) {
            BaseFragment baseFragment = (BaseFragment) mFragments.get(mPagePreIndex);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BaseFragment baseFragment = (BaseFragment) mFragments.get(mPagePreIndex);
    }
}
