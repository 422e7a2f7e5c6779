/*
 * Runs the login screen, which offers three paths: phone number, QQ authorization and WeChat
 * authorization. Each path first asks the presenter whether the phone number, WeChat code or QQ
 * access token is registered. The public loginBy, jumpToVerifyCode, success and error methods take
 * the outcome of those checks and logins. The WeChat code and the QQ token are stored in fields
 * when they arrive and read back later by loginByWechat and loginByQq, so they must be set before
 * those methods run. A single phone-input fragment is shown for unregistered third-party accounts
 * and is hidden again by the back button.
 */
package com.quatatec.get.mine.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.quatatec.commonbase.utils.NetworkUtils;
import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonservice.utils.statistics.PageStatisticsEvent;
import com.quatatec.get.mine.bean.QQLoginInfo;
import com.quatatec.get.mine.bean.UserInfo;
import com.quatatec.get.mine.login.presenter.LoginPresenter;
import com.quatatec.get.utils.InfoUtils;
import com.quatatec.get.utils.IsInstallThird;
import com.quatatec.get.utils.SPUtils;
import com.quatatec.getting.R;

import java.util.ArrayList;
import java.util.List;

import app.chat.AgeUtils;
import app.chat.AppContextHolder;
import app.chat.ClickUtils;
import app.chat.EventMessage;
import app.chat.KeyboardUtils;
import app.chat.RongTokenManager;
import app.chat.RoutedPage;
import app.chat.StatSender;
import app.chat.StatisticsUtils;
import app.chat.ToastUtils;

@Route(path = "/login/LoginActivity")
@RoutedPage
public class LoginActivity extends BaseAppActivity<LoginActivity, LoginPresenter> {

    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.iv_qq_login)
    ImageView ivQqLogin;
    @BindView(R.id.iv_wx_login)
    ImageView ivWxLogin;
    @BindView(R.id.tv_user_prompt)
    TextView tvUserPrompt;
    @BindView(R.id.iv_go_next)
    ImageView ivGoNext;

    /**
     * Created once in initViews and reused; addFragmentWithArg replaces its arguments on each
     * call, and hideInputFragment checks its state.
     */
    private InputPhoneFragment phoneFragment;
    private IWXAPI wxApi;
    /**
     * Set only from event 50027 in onReceiveEvent and read by loginByWechat, so a call before that
     * event passes null.
     */
    private String wxCode;
    /**
     * Static, so it is shared by every instance: true from initViews and onResume, false after
     * onPause or onDestroy.
     */
    public static boolean isShowing = false;
    private Tencent tencent;
    /**
     * Replaced on each QQ button tap, so onActivityResult always reports to the latest one; it
     * stays null if QQ was never tapped.
     */
    private QQLoginListener qqListener;
    /**
     * Written by QQLoginListener.onComplete and read by loginByQq.
     */
    private String accessToken;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        phoneFragment = new InputPhoneFragment();
        haveShowDialog = false;
        isShowing = true;
        initWxApi();
        initTencent();
    }

    private void initTencent() {
        //初始化腾讯实例
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
    }



    @Override
    public PageStatisticsEvent getPageEvent() {
        return PageStatisticsEvent.login_page;
    }

    private void initWxApi() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        // Registers the same id passed to createWXAPI, so the sendReq in onViewClicked goes out
        // under that app id.
        wxApi.registerApp("YOUR_WX_APP_ID");
    }

    @Override
    public void initVariable(Intent intent) {
    }

    @Override
    public void loadData() {
    }

    /**
     * Back first hides the phone-input fragment if it is showing; only a second press, or a press
     * with it hidden, finishes the activity.
     */
    private void onBackClicked(View v) {
        hideInputFragment();
    }

    @Override
    public void setListener() {
        setLeftButton(R.mipmap.ic_person_back_black, v -> onBackClicked(v));
        editPhone.setOnClickListener(v -> onPhoneInputClicked(v));
        findViewById(R.id.tv_pwd_login).setOnClickListener(v -> onPasswordLoginClicked());
        editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the length is checked, not the characters: "1380013800" (10 chars) shows
                // the no-input icon, and any 11 characters show the ready icon.
                if (s.length() == 11) {
                    ivGoNext.setImageResource(R.mipmap.ic_login_right_input);
                } else {
                    ivGoNext.setImageResource(R.mipmap.ic_login_right_no_input);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Applies the same 11-character rule as the go-next button and passes the number to the
     * password screen under "login_phone".
     */
    private void onPasswordLoginClicked() {
        StatisticsUtils.reportClick(NormalStatisticsEvent.pwd_login_click);
        if (editPhone.getText().toString().length() == 11) {
            Bundle bundle = new Bundle();
            bundle.putString("login_phone", editPhone.getText().toString());
            startActivity("/login/inputPassword", null, bundle);
        } else {
            ToastUtils.show("请填写正确的手机号");
        }
    }

    /**
     * Only records the click statistic; focus and keyboard are left to the EditText itself.
     */
    private static void onPhoneInputClicked(View v) {
        StatisticsUtils.reportClick(NormalStatisticsEvent.phone_input_click);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the soft keyboard whenever the screen stops, including when another login screen
        // is started on top.
        KeyboardUtils.hideSoftInput(editPhone);
    }

    @OnClick({R.id.iv_qq_login, R.id.iv_wx_login, R.id.iv_go_next,})
    public void onViewClicked(View view) {
        // Connectivity is checked before the fast-click guard, so offline taps show the toast
        // without reaching ClickUtils.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(getString(R.string.no_network));
            return;
        }
        if (ClickUtils.isFastClick()){
            return;
        }
        switch (view.getId()) {
            case R.id.iv_qq_login:
                StatisticsUtils.reportClick(NormalStatisticsEvent.qq_login_click);
                if (IsInstallThird.isQQClientAvailable(this)) {
                    // The listener gets a fresh instance here and is also the one handed to the
                    // SDK in onActivityResult.
                    qqListener = new QQLoginListener();
                    // QQ授权登录
                    tencent.login(this, "get_user_info", qqListener);
                } else {
                    ToastUtils.show("未安装QQ");
                }
                break;
            case R.id.iv_wx_login:
                StatisticsUtils.reportClick(NormalStatisticsEvent.wechat_login_click);
                if (IsInstallThird.isWeixinAvilible(this)) {
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_get_微信登录";
                    // The WeChat result is not returned here; the code this activity uses arrives
                    // only as String data of event 50027.
                    wxApi.sendReq(req);
                } else {
                    ToastUtils.show("未安装微信");
                }
                break;
            case R.id.iv_go_next:
                StatisticsUtils.reportClick(NormalStatisticsEvent.phone_login_click);
                if (editPhone.getText().toString().length() == 11) {
                    // The presenter only checks registration here; what happens next is left to
                    // the public callbacks below.
                    mPresenter.checkPhoneRegistered(editPhone.getText().toString());
                } else {
                    ToastUtils.show("请填写正确的手机号");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 将QQ登录结果交给腾讯SDK处理
        Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);

        // For request 10100 with one of these three result codes, the data is also passed to
        // handleResultData with the same listener, so both calls can reach it.
        if (requestCode == 10100) {
            if (resultCode == 10103 ||
                    resultCode == 10104 ||
                    resultCode == 11103) {
                Tencent.handleResultData(data, qqListener);
            }
        }
    }

    /**
     * Passes type 1 for a registered number and 2 otherwise, e.g. isRegistered false gives type 2
     * and the same "login_phone" key.
     */
    public void jumpToVerifyCode(boolean isRegistered) {
        Bundle bundle = new Bundle();
        bundle.putString("login_phone", editPhone.getText().toString());
        if (isRegistered) {
            bundle.putInt("type", 1);
        } else {
            bundle.putInt("type", 2);
        }
        startActivity("/login/verifyCode", null, bundle);
    }

    @Override
    public void onReceiveEvent(EventMessage event) {
        switch (event.getCode()) {
            case 50025:
                finish();
                break;
            case 50027:
                // Only String data is accepted; any other payload leaves wxCode unchanged and
                // starts no check.
                Object object = event.getData();
                if (object instanceof String) {
                    wxCode = (String) object;
                    mPresenter.checkWxRegistered(wxCode);
                }
                break;
            case 50026:
                StatisticsUtils.reportClick(NormalStatisticsEvent.return_click);
                break;
            default:
                break;
        }
    }

    /**
     * A registered account logs in with the stored wxCode; otherwise the phone-input fragment
     * opens with that code under the "wxcode" key.
     */
    public void loginByWechat(boolean isRegistered) {
        if (isRegistered) {
            mPresenter.loginWithWx(wxCode);
        } else {
            addFragmentWithArg("wxcode", wxCode);
        }
    }

    /**
     * Mirrors loginByWechat for QQ, using the token from QQLoginListener under the "accessToken"
     * key.
     */
    public void loginByQq(boolean isRegistered) {
        if (isRegistered) {
            mPresenter.loginWithQq(accessToken);
        } else {
            addFragmentWithArg("accessToken", accessToken);
        }
    }

    private void addFragmentWithArg(String type, String code) {
        Bundle bundle = new Bundle();
        bundle.putString(type, code);
        // A new bundle replaces the previous one, so a WeChat code and a QQ token are never passed
        // together.
        phoneFragment.setArguments(bundle);
        if (!phoneFragment.isAdded()) {
            addFragment(R.id.content, phoneFragment, true);
        } else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.show(phoneFragment);
            // If the fragment is already added it is only shown again. Allowing state loss lets
            // this commit run after state is saved, at the cost of the show being lost on restore.
            transaction.commitAllowingStateLoss();
        }
    }

    private void hideInputFragment() {
        // Only an added, visible fragment counts as open; a hidden or never-added one lets back
        // finish the activity.
        if (phoneFragment.isAdded() && !phoneFragment.isHidden()) {
            List<Fragment> fragmentList = new ArrayList<>();
            fragmentList.add(phoneFragment);
            hideFragments(fragmentList);
        } else {
            finish();
        }
    }

    public void onWechatLoginSuccess(UserInfo userInfo) {
        StatSender.setUserId(userInfo.getUserCode());
        StatSender.setPhoneNum(userInfo.getPhoneNum());
        int sex = userInfo.getGender();
        // Maps gender 1 and 2 to fixed labels and any other value, e.g. 0, to the unknown label;
        // the raw number is still reported as "user_gender".
        String sexType = sex == 1 ? "男" : sex == 2 ? "女" : "未知";
        StatSender.setGenderAndAge(sexType, "" + AgeUtils.getAge(userInfo.getBirthDay()));
        StatisticsUtils.reportCustom(NormalStatisticsEvent.login.setExtension("login_type", "thirdparty_login_wechat",
                "user_id", userInfo.getUserCode(), "phone_num", userInfo.getPhoneNum(), "user_gender", "" + userInfo.getGender()));
        // The login flag and user info are saved and reconnect is called before MainActivity
        // starts, and this screen is then finished.
        SPUtils.setBoolean(AppContextHolder.getContext(), "have_login", true);
        InfoUtils.saveUserInfo(userInfo);
        RongTokenManager.getInstance().reconnect();
        startActivity("/main/MainActivity");
        finish();
    }

    /**
     * Same steps as onWechatLoginSuccess; only the login_type value in the report differs.
     */
    public void onQqLoginSuccess(UserInfo userInfo) {
        StatSender.setUserId(userInfo.getUserCode());
        StatSender.setPhoneNum(userInfo.getPhoneNum());
        int sex = userInfo.getGender();
        String sexType = sex == 1 ? "男" : sex == 2 ? "女" : "未知";
        StatSender.setGenderAndAge(sexType, "" + AgeUtils.getAge(userInfo.getBirthDay()));
        StatisticsUtils.reportCustom(NormalStatisticsEvent.login.setExtension("login_type","qq_login"
                ,"user_id",userInfo.getUserCode(),"phone_num"
                ,userInfo.getPhoneNum(),"user_gender",""+userInfo.getGender()));
        SPUtils.setBoolean(AppContextHolder.getContext(), "have_login", true);
        InfoUtils.saveUserInfo(userInfo);
        RongTokenManager.getInstance().reconnect();
        startActivity("/main/MainActivity");
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        isShowing = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isShowing = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isShowing = false;
        if (KeyboardUtils.isSoftInputVisible()) {
            KeyboardUtils.hideSoftInput(editPhone);
        }
    }

    public void onLoginError(String msg, String code) {
        // Code "100012" is dropped silently, "100016" shows a fixed risk message, and any other
        // code shows the message as given.
        if ("100012".equals(code)) {
            return;
        } else if ("100016".equals(code)) {
            ToastUtils.show("系统检测到您的设备或帐号存在风险，请更换设备或账号尝试");
        } else {
            ToastUtils.show(msg);
        }
    }

    /**
     * 自定义QQ登录
     */
    public class QQLoginListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            // The SDK result is turned into a string and parsed with Gson, so its JSON must carry
            // an access_token field or the token stays null.
            String temp = String.valueOf(o);
            QQLoginInfo qqLoginInfo = new Gson().fromJson(temp, QQLoginInfo.class);
            accessToken = qqLoginInfo.getAccess_token();
            mPresenter.checkQqRegistered(accessToken);
        }

        @Override
        public void onError(UiError uiError) {
        }

        @Override
        public void onCancel() {
            // Cancelling reports the same return_click event as event 50026 in onReceiveEvent.
            StatisticsUtils.reportClick(NormalStatisticsEvent.return_click);
        }
    }

}
