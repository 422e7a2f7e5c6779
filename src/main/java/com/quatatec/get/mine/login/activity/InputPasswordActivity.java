package com.quatatec.get.mine.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonservice.utils.statistics.PageStatisticsEvent;
import com.quatatec.get.mine.bean.UserInfo;
import com.quatatec.get.mine.login.presenter.InputPassWordPresenter;
import com.quatatec.get.utils.InfoUtils;
import com.quatatec.get.utils.SPUtils;
import com.quatatec.get.view.PasswordView;
import com.quatatec.getting.R;

import app.chat.AppContextHolder;
import app.chat.ClickUtils;
import app.chat.EventBus;
import app.chat.EventMessage;
import app.chat.RongTokenManager;
import app.chat.RoutedPage;
import app.chat.StatisticsUtils;
import app.chat.ToastUtils;

/**
 * 登录-输入密码：密码登录；带着验证码（忘记密码）时先重置密码再登录
 */
@RoutedPage
@Route(path = "/login/inputPassword")
public class InputPasswordActivity extends BaseAppActivity<InputPasswordActivity, InputPassWordPresenter> {
    public static boolean isSubmitting;
    private PasswordView passwordView;
    private String phone;
    private String smsCode;

    @Override
    public void initVariable(Intent intent) {
        phone = intent.getStringExtra("login_phone");
        smsCode = intent.getStringExtra("smsCode");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_input_password;
    }

    @Override
    public PageStatisticsEvent getPageEvent() {
        return PageStatisticsEvent.pwd_input_page;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        isSubmitting = false;
        passwordView = findViewById(R.id.password_view);
        ((TextView) findViewById(R.id.tv_phone)).setText(phone);
        findViewById(R.id.tv_forget).setVisibility(smsCode == null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setListener() {
        findViewById(R.id.tv_forget).setOnClickListener(v -> onForgetClick());
        findViewById(R.id.tv_submit).setOnClickListener(v -> onSubmitClick());
    }

    @Override
    public void loadData() {
    }

    private void onForgetClick() {
        StatisticsUtils.reportClick(NormalStatisticsEvent.fogot_pwd_click);
        Bundle bundle = new Bundle();
        bundle.putString("login_phone", phone);
        bundle.putInt("type", 3);
        startActivity("/login/verifyCode", null, bundle);
        finish();
    }

    private void onSubmitClick() {
        if (ClickUtils.isFastClick() || isSubmitting) {
            return;
        }
        if (passwordView.getPasswordLength() == 0) {
            ToastUtils.show("请输入密码");
            return;
        }
        isSubmitting = true;
        if (smsCode == null) {
            submitLogin();
        } else {
            mPresenter.resetPassword(phone, passwordView.getPassword(), smsCode);
        }
    }

    public void submitLogin() {
        mPresenter.login(phone, passwordView.getPassword());
    }

    public void onLoginSuccess(UserInfo userInfo) {
        isSubmitting = false;
        SPUtils.setBoolean(AppContextHolder.getContext(), "have_login", true);
        InfoUtils.saveUserInfo(userInfo);
        RongTokenManager.getInstance().reconnect();
        startActivity("/main/MainActivity");
        EventBus.post(new EventMessage(50025));
        finish();
    }

    public void onLoginError(String msg, int code) {
        isSubmitting = false;
        if (code == 100016) {
            ToastUtils.show("系统检测到您的设备或帐号存在风险，请更换设备或账号尝试");
        } else if (code != 100012) {
            ToastUtils.show(msg);
        }
    }
}
