/*
 * Shows the result screen after a recharge. For a logged-in user it renders a two-color line with
 * the nickname and the amount from the "money" intent extra. It always posts an event on the app's
 * EventBus, and it finishes when the lucky-draw text is tapped.
 */
package com.quatatec.get.mine.activity;

import app.chat.EventBus;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SpanUtils;
import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.get.utils.InfoUtils;
import com.quatatec.getting.R;

import app.chat.LoginSession;

public class RechargeSuccessActivity extends BaseAppActivity {

    @BindView(R.id.tv_yf)
    TextView tvVf;
    @BindView(R.id.tv_luckyDraw)
    TextView tvLuckyDraw;
    @Override
    public void initVariable(Intent intent) {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_recharge_success;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        if (LoginSession.getCurrentUser() != null) {
            // If the extra is absent, string concatenation prints it as "null" in the message.
            String money = getIntent().getStringExtra("money");

            SpanUtils spanUtils = new SpanUtils();
            tvVf.setText(spanUtils
                    .append(InfoUtils.getNickName() + "获得")
                    .setForegroundColor(Color.parseColor("#767676"))
                    .append(money + "音符")
                    .setForegroundColor(Color.parseColor("#FA6400")).create());
        }

        // Posted whether or not a user is logged in, once for each initViews call.
        EventBus.post(60126, "");
    }

    private void closePage(View view) {
        finish();
    }


    @Override
    public void loadData() {
    }

    @Override
    public void setListener() {
        tvLuckyDraw.setOnClickListener(view -> closePage(view));
    }
}
