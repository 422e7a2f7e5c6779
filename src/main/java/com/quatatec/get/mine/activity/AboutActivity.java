/*
 * Shows a static about screen. initViews sets the title and a version label read from the package,
 * and the two rows wired up by AboutActivity_ViewBinding each open a fixed web page in
 * SimpleWebActivity.
 */
package com.quatatec.get.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.get.webview.SimpleWebActivity;
import com.quatatec.getting.R;

import app.chat.AppInfoUtils;

@Route(path = "/mine/AboutActivity")
public class AboutActivity extends BaseAppActivity{

    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initVariable(Intent intent) {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setCenterTitle("关于我们", R.color.color_191A38);
        // The label is a capital V followed by the version name that AppInfoUtils finds for this
        // app's own package, so version 2.3.0 shows as V2.3.0.
        tvVersion.setText("V" + AppInfoUtils.getVersionName(this, getPackageName()));
    }

    @Override
    public void loadData() {

    }

    @Override
    public void setListener() {

    }

    @OnClick({R.id.llt_user_yinsi, R.id.llt_user_prompt})
    public void onViewClicked(View view) {
        // Both rows share this handler, so the view id decides which page opens; any other id does
        // nothing.
        switch (view.getId()) {
            case R.id.llt_user_yinsi://隐私
                SimpleWebActivity.start(this, "http://h5.app.example/privacy/policy", "", true);
                break;
            case R.id.llt_user_prompt://服务条款
                SimpleWebActivity.start(this, "http://h5.app.example/service/register", "", true);
                break;
        }
    }
}
