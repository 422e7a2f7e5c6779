/*
 * Shows one UserRankingListFragment per title in the ranking_lis_tab array, paged by a ViewPager
 * and a SlidingTabLayout. It opens on the tab picked by the ranking type from the launch intent.
 * initVariable parses that type and then builds the tabs, so the bound views must already exist
 * when it runs. Tab taps move the pager with animation, and the back image closes the screen.
 */
package com.quatatec.get.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.quatatec.commonbase.base.BaseActivity;
import com.quatatec.commonbase.base.BaseFragment;
import com.quatatec.get.live.fragment.UserRankingListFragment;
import com.quatatec.get.live.widget.SlidingTabLayout;
import com.quatatec.getting.R;

import java.util.ArrayList;

import app.chat.OnTabSelectListener;

public class UserRankingListActivity extends BaseActivity {
    @BindView(R.id.sliding_tab)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Filled once in initTabs, in the same order as the titles array.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private int currentPosition;
    /**
     * 1-based tab number: a value of 1 selects the first tab.
     */
    private int rankingType;

    @OnClick({R.id.img_back})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.img_back:
                BaseFragment baseFragment = (BaseFragment) fragments.get(currentPosition);
                finish();

                break;
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BaseFragment baseFragment = (BaseFragment) fragments.get(currentPosition);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_user_ranking_list;
    }

    @Override
    public void initVariable(Intent intent) {
        parseRankingType(intent.getExtras());
        initTabs();
    }

    /**
     * Prefers a string extra "ranking_type" parsed as an integer. If that string is empty, missing
     * or its lookup throws, it falls back to an int extra of the same key in bundle, defaulting to
     * 1. Example: the string "2" gives 2, and an int extra 3 with no string gives 3. A string such
     * as "abc" fails to parse and leaves rankingType at its current value, 0 on first use.
     */
    public void parseRankingType(Bundle bundle) {
        if (getIntent()!=null){
            String roomId = "";
            try {
                roomId = getIntent().getStringExtra("ranking_type");
            } catch (Exception e) {
            } finally {
                if (!TextUtils.isEmpty(roomId)) {
                    try {
                        rankingType = Integer.parseInt(roomId);
                    } catch (Exception e) {
                    }
                } else {
                    rankingType = bundle != null ? bundle.getInt("ranking_type", 1) : 1;
                }
            }
        }
    }

    public void initTabs() {
        String[] titles =getResources().getStringArray(R.array.ranking_lis_tab);
        for (int i = 0; i < titles.length; i++) {
            // Passes i + 1, so tab indices 0 to n-1 go in as 1 to n.
            UserRankingListFragment fragment = UserRankingListFragment.newInstance(1, i + 1);
            fragments.add(fragment);
        }

        mSlidingTabLayout.setViewPager(mViewPager, titles, this, fragments);
        mSlidingTabLayout.setOnTabSelectListener(tabSelectListener);

        // Example with three titles: rankingType 2 opens index 1, and rankingType 5 exceeds the
        // count and opens index 0.
        if (rankingType<=titles.length){
            mViewPager.setCurrentItem(rankingType-1);
        }else {
            mViewPager.setCurrentItem(0);
        }
    }

    /**
     * Tab taps scroll the pager with animation; reselecting or leaving a tab needs no action.
     */
    OnTabSelectListener tabSelectListener = new OnTabSelectListener() {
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

    @Override
    public void setListener() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        hideTitleBar();

    }

    @Override
    public void loadData() {

    }
}
