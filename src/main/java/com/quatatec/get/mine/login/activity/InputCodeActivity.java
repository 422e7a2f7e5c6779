/*
 * Runs the SMS verification-code step of login and registration. Intent extras read in
 * initVariable pick a flow by loginType and may carry a WeChat code or an access token. loadData
 * requests a code at once, onCodeSent starts a 60-second resend timer, and the code box submits by
 * itself once all six digits are entered. submitVerifyCode either asks the presenter to log in or
 * register, or forwards to the password page. The submitting flag blocks repeat submissions until
 * onLoginSuccess or onLoginFailed clears it.
 */
package com.quatatec.get.mine.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonservice.utils.statistics.PageStatisticsEvent;
import com.quatatec.get.mine.bean.UserInfo;
import com.quatatec.get.mine.login.presenter.InputCodePresenter;
import com.quatatec.get.utils.InfoUtils;
import com.quatatec.get.utils.SPUtils;
import com.quatatec.get.view.verify.VerificationCodeEditText;
import com.quatatec.getting.R;

import app.chat.RoutedPage;
import app.chat.EventBus;
import app.chat.EventMessage;
import app.chat.AppContextHolder;
import app.chat.AgeUtils;
import app.chat.ClickUtils;
import app.chat.KeyboardUtils;
import app.chat.ToastUtils;
import app.chat.StatisticsUtils;
import app.chat.RongTokenManager;
import app.chat.StatSender;
import app.chat.TextChangeListeners;

/**
 * 类描述： 登录-验证码验证Activity
 */
@RoutedPage
@Route(path = "/login/verifyCode")
public class InputCodeActivity extends BaseAppActivity<InputCodeActivity, InputCodePresenter>{

    @BindView(R.id.verify_edit)
    VerificationCodeEditText verifyEdit;
    @BindView(R.id.tv_count_down)
    TextView tvCountDown;
    private String loginPhone;
    /**
     * Flow selector read from the "type" extra, -1 if that extra is absent. 1 logs in with the
     * code, 2 registers, 3 forwards to the password page, and 4 and 5 register with the WeChat
     * code or access token.
     */
    private int loginType;
    private ResendCountDownTimer countDownTimer;
    /**
     * Stays false while the timer ticks and becomes true only in onFinish; the resend click does
     * nothing unless it is true.
     */
    private boolean countDownFinished;
    /**
     * Code length after the previous change. It starts at -1 so the first change always differs,
     * and it is used to report a click only when digits are added.
     */
    private int lastCodeLength = -1;
    private String wxCode;
    private boolean hasWxCode;
    private String accessToken;
    private boolean hasAccessToken;
    /**
     * Guards submitVerifyCode against re-entry; only onLoginSuccess and onLoginFailed clear it.
     */
    private boolean submitting;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_input_code;
    }

    @Override
    public void initVariable(Intent savedInstanceState) {
        // Extras are read only when a phone number is present; otherwise loginType stays 0, which
        // matches no branch of submitVerifyCode.
        if (getIntent()!=null && getIntent().hasExtra("login_phone")){
            loginPhone = getIntent().getStringExtra("login_phone");
            loginType = getIntent().getIntExtra("type",-1);
            if (getIntent().hasExtra("wxcode")){
                hasWxCode = true;
                wxCode = getIntent().getStringExtra("wxcode");
            }
            if (getIntent().hasExtra("accessToken")){
                hasAccessToken = true;
                accessToken = getIntent().getStringExtra("accessToken");
            }
        }
        // Runs 60 seconds with a tick each second; it is created here but started only by
        // onCodeSent or by the resend click.
        countDownTimer =  new ResendCountDownTimer(60L*1000L,1000L);

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Focus and keyboard are requested 250 ms after initViews; focusVerifyEdit checks
        // verifyEdit for null because the view may be unbound by then.
        verifyEdit.postDelayed(this::focusVerifyEdit,250L);
    }

    private void focusVerifyEdit(){
        if (verifyEdit != null){
            verifyEdit.requestFocus();
            String text = verifyEdit.getText().toString();
            // The cursor moves to the end only when text exists, so with 3 digits already entered
            // it lands at index 3.
            if (!TextUtils.isEmpty(text)){
                verifyEdit.setSelection(text.length());
            }
            verifyEdit.showSoftInput(this);
        }
    }

    /**
     * 开启界面自动打点
     *
     * @return object
     */
    @Override
    public PageStatisticsEvent getPageEvent() {
        return PageStatisticsEvent.fillin_security_page;
    }

    @Override
    public void setListener() {
        // onText compares the code length against getFigures, so this value decides when
        // auto-submit fires.
        verifyEdit.setFigures(6);
        //监听验证码编辑框数字输入完成事件
        verifyEdit.setOnVerificationCodeChangedListener(new TextChangeListeners.TextChangeAdapter() {

            @Override
            public void onTextRange(CharSequence content, int start, int count, int after) {
                super.onTextRange(content, start, count, after);
                // Typing from 2 to 3 digits reports position 3; deleting from 3 to 2 reports
                // nothing, but lastCodeLength is still updated.
                if (lastCodeLength!=content.length()) {
                    if(lastCodeLength < content.length()) {//删除不打点
                        StatisticsUtils.reportClick(NormalStatisticsEvent.fillin_security_code_click.setExtension("content_position_id", content.length()+""));
                    }
                }
                lastCodeLength = content.length();
            }

            @Override
            public void onText(CharSequence code) {
                super.onText(code);
                boolean codeComplete = code.length() == verifyEdit.getFigures();
                //验证码位数完整时关闭键盘并提交
                if (codeComplete) {
                    KeyboardUtils.hideSoftInput(verifyEdit);
                    // onText fires on every change, so deleting and retyping the last digit calls
                    // this again; the submitting flag absorbs repeats while a request is pending.
                    submitVerifyCode();
                }
            }
        });
    }




    @Override
    public void loadData() {
        // The first code is sent as soon as the page loads, but the countdown waits for
        // onCodeSent.
        sendVerifyCode();
    }

    @OnClick({R.id.tv_count_down})
    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick()){
            return;
        }
        switch (view.getId()) {
            case R.id.tv_count_down:
                // While the timer runs, the click is ignored. On resend, the label resets to 60s
                // and the timer restarts at once, without waiting for onCodeSent.
                if (countDownFinished){
                    StatisticsUtils.reportClick(NormalStatisticsEvent.resend_click);//重新获取验证码打点
                    sendVerifyCode();
                    tvCountDown.setText("60s");
                    tvCountDown.setBackgroundResource(R.mipmap.ic_cout_down);
                    countDownTimer.start();
                }
                break;
            default:
                break;
        }
    }

    private void sendVerifyCode(){
        // Type 1 requests the code with a last argument of 1; every other type, including 3, 4 and
        // 5, passes 2.
        if (loginType == 1){
            mPresenter.requestSmsCode(loginPhone,1, 1);
        }else{
            mPresenter.requestSmsCode(loginPhone,1,2);
        }
    }

    /**
     * Updates tvCountDown each second and sets countDownFinished, the only gate for the resend
     * click.
     */
    class ResendCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public ResendCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            countDownFinished = false;
            // Integer division truncates, so 59999 ms remaining shows as 59s.
            tvCountDown.setText(millisUntilFinished/1000L+"s");
        }

        @Override
        public void onFinish() {
            // Switches the label to the resend text and image; from now on, onViewClicked resends.
            countDownFinished = true;
            tvCountDown.setText("重发");
            tvCountDown.setBackgroundResource(R.mipmap.ic_resent);
        }
    }

    /**
     * Records the user's identity, gender and age for statistics and sends login or register
     * events chosen by loginType and the credential held. It then saves the user and the login
     * flag, and opens the fill-info page for types 2 and 5 or the main page otherwise.
     */
    public void onLoginSuccess(UserInfo userInfo){
        submitting = false;
        StatSender.setUserId(userInfo.getUserCode());
        StatSender.setPhoneNum(userInfo.getPhoneNum());
        int userGender = userInfo.getGender();
        // Gender 1 maps to the male label, 2 to the female label, and any other value to the
        // unknown label.
        String gender = userGender == 1 ? "男" : userGender == 2 ? "女" : "未知";
        String age = "" + AgeUtils.getAge(userInfo.getBirthDay());
        StatSender.setGenderAndAge(gender, age);
        // For type 4, the event's login_type depends on whether a WeChat code or an access token
        // was passed; type 4 sends no register event, while type 5 gets only the register event
        // below.
        if (hasWxCode && loginType == 4){//三方登录来源区分
            StatisticsUtils.reportCustom(NormalStatisticsEvent.login.setExtension("login_type","thirdparty_login_wechat",
                    "user_id",userInfo.getUserCode(),
                    "phone_num",userInfo.getPhoneNum(),
                    "user_gender",gender));
        }
        if (hasAccessToken && loginType == 4){//三方登录来源区分
            StatisticsUtils.reportCustom(NormalStatisticsEvent.login.setExtension("login_type","qq_login",
                    "user_id",userInfo.getUserCode(),
                    "phone_num",userInfo.getPhoneNum(),
                    "user_gender",gender));
        }
        if (loginType == 1){//登录方式来源区分(验证码登录)
            StatisticsUtils.reportCustom(NormalStatisticsEvent.login.setExtension("login_type","account_login",
                    "user_id",userInfo.getUserCode(),
                    "phone_num",userInfo.getPhoneNum(),
                    "user_gender",gender));
        }
        if(loginType == 2 || loginType == 5){//注册验证码
            StatisticsUtils.reportCustom(NormalStatisticsEvent.register.setExtension("register_type","verification_code_register",
                    "user_id",userInfo.getUserCode(),
                    "phone_num",userInfo.getPhoneNum(),
                    "user_gender",gender));
        }
        // The login flag and user info are stored before the next page is started.
        SPUtils.setBoolean(AppContextHolder.getContext(), "have_login", true);
        InfoUtils.saveUserInfo(userInfo);
        if (loginType == 2 || loginType == 5) {
            startActivity("/login/fillInfo");
        } else {
            startActivity("/main/MainActivity");
            // Only the non-registration path posts event 50025.
            EventBus.post(new EventMessage(50025));
        }
        // finish closes this page after navigation, so Back does not return to code entry.
        RongTokenManager.getInstance().reconnect();
        finish();
    }

    /**
     * Clears submitting so the user can retry. Code 100012 is dropped without a message, code
     * 100016 replaces the server message with a fixed device-or-account risk warning, and any
     * other code shows msg.
     */
    public void onLoginFailed(String msg,String code){
        submitting = false;
        if ("100012".equals(code)){
            return;
        }
        if ("100016".equals(code)){
            ToastUtils.show("系统检测到您的设备或帐号存在风险，请更换设备或账号尝试");
        }else {
            ToastUtils.show(msg);
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling stops pending ticks from writing to tvCountDown after the activity is
        // destroyed.
        if (countDownTimer != null){
            countDownTimer.cancel();
        }
        KeyboardUtils.hideSoftInput(verifyEdit);
        super.onDestroy();
    }

    /**
     * The countdown for the first send in loadData starts only here.
     */
    public void onCodeSent() {
        ToastUtils.show("验证码已发送");
        countDownTimer.start();
    }

    public void submitVerifyCode() {
        String verifyCode = verifyEdit.getText().toString();
        // The code is read before the guard; only the first call since the last result goes on.
        if (submitting){
            return;
        }
        submitting = true;
        // Type 2 registers with no third-party credential in mode 1; type 1 logs in with the
        // entered code.
        if (loginType==2) {
            mPresenter.registerWithCode(loginPhone,verifyCode,"","",1,null);
        } else if(loginType == 1){
            mPresenter.loginWithCode(loginPhone, verifyEdit.getText().toString());
        }else if (loginType == 3){
            // Type 3 makes no request here: it passes the phone and code to the password page and
            // closes this one.
            Bundle bundle = new Bundle();
            bundle.putString("login_phone", loginPhone);
            bundle.putString("smsCode", verifyCode);
            startActivity("/login/inputPassword", null, bundle);
            finish();
        }else if (loginType == 5 || loginType == 4){
            // A WeChat code registers in mode 2 and an access token in mode 3, each passed in its
            // own argument slot.
            if (hasWxCode){
                mPresenter.registerWithCode(loginPhone,verifyCode,wxCode,"",2,null);
            }
            if (hasAccessToken){
                mPresenter.registerWithCode(loginPhone,verifyCode,"",accessToken,3,null);
            }
        }
    }

}
