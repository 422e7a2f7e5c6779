/*
 * Opens the customer-service screen through UDeskHelper and closes itself at once, acting only as
 * a launch point with no layout of its own, since getLayoutResId returns 0.
 */
package com.quatatec.get.mine.activity;

import android.content.Intent;
import android.os.Bundle;

import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.get.utils.UDeskHelper;

public class KeFuActivity extends BaseAppActivity{
    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void initVariable(Intent savedInstanceState) {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        UDeskHelper.goRobotOrConversation(this);
        // Finishing right away removes this empty screen, so going back skips it.
        finish();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void setListener() {

    }
}
