package com.quatatec.get.chat.activity;

import android.content.Intent;
import android.os.Bundle;

import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.commonservice.utils.statistics.PageStatisticsEvent;
import com.quatatec.get.chat.presenter.AddFriendPresenter;
import com.quatatec.get.main.activity.SearchActivity;
import com.quatatec.getting.R;

/** Add a friend: find users by search. */
public class AddFriendActivity extends BaseAppActivity<AddFriendActivity, AddFriendPresenter> {

    @Override
    public void initVariable(Intent intent) {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_add_friend;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setCenterTitle("添加好友", R.color.color_191A38);
    }

    @Override
    public void setListener() {
        findViewById(R.id.tv_search_user).setOnClickListener(v -> startActivity(SearchActivity.class));
    }

    @Override
    public void loadData() {
    }

    @Override
    public PageStatisticsEvent getPageEvent() {
        return PageStatisticsEvent.ADD_FRIEND_PAGE_VIEW_PAGE;
    }
}
