/*
 * Collects an 11-digit phone number and then routes to the verification-code page, carrying a
 * WeChat code or access token taken from the fragment arguments. The next arrow becomes active at
 * exactly 11 characters, and a click asks the presenter whether the phone is registered.
 * onLoginCheckResult then requests a bind check for each credential held, or opens code entry with
 * type 5. onRegisterCheckResult opens code entry with type 4, or hides the fragment when the
 * number is taken. The credentials are read again each time the fragment becomes visible.
 */
package com.quatatec.get.mine.login.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.commonservice.base.BaseAppFragment;
import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonservice.utils.statistics.PageStatisticsEvent;
import com.quatatec.get.mine.login.presenter.InputPhonePresenter;
import com.quatatec.getting.R;

import java.util.ArrayList;

import app.chat.RoutedPage;
import app.chat.ClickUtils;
import app.chat.ToastUtils;
import app.chat.StatisticsUtils;

/**
 * 类描述： 登录-输入手机号页面Fragment
 */
@RoutedPage
public class InputPhoneFragment extends BaseAppFragment<InputPhoneFragment, InputPhonePresenter>{

    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.iv_go_next)
    ImageView ivGoNext;
    /**
     * Each flag records whether its string was non-empty in the arguments; the flags decide which
     * credential is forwarded and which bind check runs.
     */
    private boolean hasWxCode;
    private String wxCode;
    private boolean hasAccessToken;
    private String accessToken;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_input_phone;
    }

    @Override
    public void initVariable(Bundle savedInstanceState) {

    }

    @Override
    public void onVisibleToUser(boolean isVisibleToUser) {
        super.onVisibleToUser(isVisibleToUser);
        // Arguments are reread on every visible transition, so a bundle set before showing
        // replaces the stored credentials; a null bundle keeps the previous values.
        if (isVisibleToUser){
            Bundle bundle = getArguments();
            if (bundle != null){
                wxCode = bundle.getString("wxcode");
                hasWxCode = !TextUtils.isEmpty(wxCode);
                accessToken = bundle.getString("accessToken");
                hasAccessToken = !TextUtils.isEmpty(accessToken);
            }
        }
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        hideTitleBar();
    }

    /**
     * 开启界面自动打点
     *
     * @return object
     */
    @Override
    public PageStatisticsEvent getPageEvent() {
        return PageStatisticsEvent.input_phone_num_page;
    }

    @Override
    public void setListener() {
        editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Only the character count is tested, so 10 or 12 characters show the inactive
                // arrow.
                if (charSequence.length() == 11){
                    ivGoNext.setImageResource(R.mipmap.ic_login_right_input);
                }else {
                    ivGoNext.setImageResource(R.mipmap.ic_login_right_no_input);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The listener is a reference to a static method, so it captures no fragment instance and
        // only reports the click.
        editPhone.setOnClickListener(InputPhoneFragment::onEditPhoneClick);
    }

    private static void onEditPhoneClick(View v) {
        StatisticsUtils.reportClick(NormalStatisticsEvent.phone_input_click1);
    }



    @Override
    public void loadData() {

    }

    @OnClick(R.id.iv_go_next)
    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick()){
            return;
        }
        // The click is reported before the length check, so every tap that passes the fast-click
        // check is counted, whether or not the number is valid.
        StatisticsUtils.reportClick(NormalStatisticsEvent.phone_login_click);
        switch (view.getId()) {
            case R.id.iv_go_next:
                // Uses the same length-only rule as the arrow image: exactly 11 characters go to
                // the presenter, anything else shows a toast.
                if (editPhone.getText().toString().length()==11){
                    mPresenter.checkPhoneRegistered(editPhone.getText().toString());
                }else {
                    ToastUtils.show("请填写正确的手机号");
                }
                break;
            default:
                break;
        }
    }

    public void onLoginCheckResult(boolean isRegistered){
        // For a registered number, a bind check runs for each credential present: 1 for the access
        // token and 2 for the WeChat code; with neither, nothing happens.
        if (isRegistered){
            if (hasAccessToken) {
                mPresenter.checkPhoneBindThirdParty(editPhone.getText().toString(), 1);
            }
            if (hasWxCode) {
                mPresenter.checkPhoneBindThirdParty(editPhone.getText().toString(), 2);
            }
        }else {
            Bundle bundle = new Bundle();
            bundle.putString("login_phone",editPhone.getText().toString());
            // With type 5, InputCodeActivity requests the code with purpose 2, registers with the
            // forwarded credential and then opens the fill-info page.
            bundle.putInt("type", 5);
            if (hasAccessToken) {
                bundle.putString("accessToken",accessToken);
            }
            if (hasWxCode) {
                bundle.putString("wxcode",wxCode);
            }
            startActivity("/login/verifyCode",null,bundle);
        }
    }

    public void onRegisterCheckResult(boolean isRegistered,int code) {
        // A taken number shows a toast and hides this fragment. Otherwise code entry opens with
        // type 4, which registers with the forwarded credential and then goes to the main page.
        if (isRegistered){
            ToastUtils.show("该手机号已注册");
            hideFragment();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("login_phone",editPhone.getText().toString());
            if (hasWxCode) {
                bundle.putString("wxcode",wxCode);
            }
            if (hasAccessToken) {
                bundle.putString("accessToken",accessToken);
            }
            bundle.putInt("type", 4);
            startActivity("/login/verifyCode",null,bundle);
        }
    }

    private void hideFragment(){
        // Does nothing when mActivity is null; otherwise it passes this fragment in a one-element
        // list to the host's hideFragments.
        if (mActivity != null){
            ArrayList<Fragment> fragments=new ArrayList<>();
            fragments.add(this);
            ((BaseAppActivity)mActivity).hideFragments(fragments);
        }
    }
}
