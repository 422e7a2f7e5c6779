/*
 * Shows a screen of previous rankings as a set of swipeable tabs. initVariable reads the requested
 * tab from the launching intent. initViews then builds one UserRankingListFragment per title in
 * the ranking_list_tab_previous array, hands them to the SlidingTabLayout together with the
 * ViewPager, and opens the tab chosen from rankingType. Tapping a tab scrolls the pager with
 * animation, and the back image closes the activity.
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

import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.get.live.fragment.UserRankingListFragment;
import com.quatatec.get.live.widget.SlidingTabLayout;
import com.quatatec.getting.R;

import java.util.ArrayList;

import app.chat.OnTabSelectListener;

public class UserRankingPreviousActivity extends BaseAppActivity {

    @BindView(R.id.sliding_tab)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * One-based tab number read from the "ranking_type" extra; it stays 0 when there is no intent
     * or when the string extra does not parse.
     */
    private int rankingType;
    private ArrayList<Fragment> fragments = new ArrayList<>();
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
    public int getLayoutResId() {
        return R.layout.activity_user_ranking_previous;
    }

    @Override
    public void initVariable(Intent intent) {
        if(intent != null) {
            // The extra may arrive as a String or an int. The String form is tried first, and the
            // int form, defaulting to 1, is read only when the string is null or empty; a
            // non-numeric string leaves rankingType unchanged.
            String rankingTypeStr = "";
            try {
                rankingTypeStr = intent.getStringExtra("ranking_type");
            } catch (Exception e) {

            } finally {
                if(!TextUtils.isEmpty(rankingTypeStr)){
                    try {
                        rankingType = Integer.parseInt(rankingTypeStr);
                    } catch (Exception e) {

                    }
                } else {
                    rankingType = intent.getIntExtra("ranking_type", 1);
                }
            }
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        hideTitleBar();
        String[] titles = getResources().getStringArray(R.array.ranking_list_tab_previous);
        for (int i = 0; i < titles.length; i++) {
            // Each fragment gets the constant 2 and its one-based tab number, so the second title
            // gets newInstance(2, 2).
            UserRankingListFragment fragment = UserRankingListFragment.newInstance(2, (i + 1));
            fragments.add(fragment);
        }
        mSlidingTabLayout.setViewPager(mViewPager, titles, this, fragments);
        mSlidingTabLayout.setOnTabSelectListener(tabSelectListener);
        // The pager index is one less than rankingType, so 3 opens index 2, while 5 falls back to
        // index 0.
        if(rankingType <= 3) {//大于3时默认显示第一个tab
            mViewPager.setCurrentItem((rankingType - 1));
        } else {
            mViewPager.setCurrentItem(0);
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void setListener() {

    }


    @OnClick({R.id.img_back})
    public void onClick(View view) {
        if (view.getId() == R.id.img_back) {
            finish();
        }
    }
}
