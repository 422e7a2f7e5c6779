/*
 * Tells the user the account cannot be cancelled. Its only action is the close control, which
 * finishes the activity unless ClickUtils reports the tap as too fast.
 */
package com.quatatec.get.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.getting.R;

import app.chat.ClickUtils;

public class AccountUncancelableActivity extends BaseAppActivity{

    @Override
    public int getLayoutResId() {
        return R.layout.activity_account_uncancelable_layout;
    }

    @Override
    public void initVariable(Intent intent) {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setCenterTitle("注销账号", R.color.color_191A38);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void setListener() {

    }

    @OnClick(R.id.iv_close)
    public void onViewClicked(View view) {
        if(ClickUtils.isFastClick()){//点击过快过滤
            return;
        }
        // Only the close control's id finishes the screen; any other id does nothing.
        if (view.getId() == R.id.iv_close) {
            finish();
        }
    }
}
