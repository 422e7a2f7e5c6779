/*
 * Shows the ranking tabs listed in a separate string-array resource, with one ranking fragment per
 * title and the pager opened on the tab matching the ranking type from the intent. No tab-select
 * listener is set here, and the back button closes the screen.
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
import com.quatatec.get.chatroom.fragment.UserRankingChatFragment;
import com.quatatec.get.live.widget.SlidingTabLayout;
import com.quatatec.getting.R;

import java.util.ArrayList;

public class UserRankChatPreviousActivity extends BaseActivity {

    @BindView(R.id.sliding_tab)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    private int mPagePreIndex;
    private int mType;

    private ArrayList<Fragment> mFragments = new ArrayList<>();


    @Override
    public int getLayoutResId() {
        return R.layout.activity_user_rank_chat_previous;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        hideTitleBar();
        // Uses the same key as UserRankChatActivity's type extra, but the default here is 0 rather
        // than 1.
        mType = getIntent().getIntExtra("ranking_type", 0);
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

        String[] titleArray = getResources().getStringArray(R.array.ranking_chat_tab_previous);
        for (int i = 0; i < titleArray.length; i++) {
            // The first argument is 2 for every tab, and the second is the tab's 1-based position.
            mFragments.add(UserRankingChatFragment.newInstance(2, i + 1));
        }
        mSlidingTabLayout.setViewPager(mViewPager, titleArray, this, mFragments);

        // ranking types are 1-based, tab positions 0-based
        if (mType <= titleArray.length) {
            // With three titles, type 2 opens item 1 and type 4 falls back to item 0.
            mViewPager.setCurrentItem(mType - 1);
        } else {
            mViewPager.setCurrentItem(0);
        }
    }

    @OnClick({R.id.img_back})
    public void onClick(View view) {
        if (view.getId() == R.id.img_back) {
            finish();
        }
    }
}
