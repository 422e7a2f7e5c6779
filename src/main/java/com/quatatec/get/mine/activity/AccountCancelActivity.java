/*
 * Shows the account-cancellation notice and starts the request. initViews builds five partly bold
 * tip paragraphs and a colored consent line. The continue button asks AccountCancelPresenter to
 * request cancellation, and the presenter answers through showCancelResult or openUncancelable.
 * Both open the next screen and finish this one, so Back does not return to the notice.
 */
package com.quatatec.get.mine.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.get.mine.presenter.AccountCancelPresenter;
import com.quatatec.getting.R;

import app.chat.ClickUtils;

public class AccountCancelActivity extends BaseAppActivity<AccountCancelActivity, AccountCancelPresenter> {

    @BindView(R.id.tv_tip1)
    TextView mTvTip1;
    @BindView(R.id.tv_tip2)
    TextView mTvTip2;
    @BindView(R.id.tv_tip3)
    TextView mTvTip3;
    @BindView(R.id.tv_privacy)
    TextView mTvPrivacy;
    @BindView(R.id.tv_tip4)
    TextView mTvTip4;
    @BindView(R.id.tv_tip5)
    TextView mTvTip5;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_account_cancel_layout;
    }

    @Override
    public void initVariable(Intent intent) {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setCenterTitle("注销账号", R.color.color_191A38);
        initTipText();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void setListener() {

    }

    /**
     * Each paragraph is a plain prefix plus an appended phrase. The bold span starts at the
     * prefix's character count and ends at the builder's length at that moment. In the first
     * paragraph the prefix has 37 characters and the phrase 11, so the span runs from 37 to 48.
     * Any change to the text means recounting these hard-coded offsets.
     */
    private void initTipText() {
        // One StyleSpan instance is attached to the first, second, third and fifth builders; each
        // builder is a separate text that keeps its own range for it.
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        SpannableStringBuilder builder1 = new SpannableStringBuilder("我们需要你确认在注销前，已消耗完毕所剩的账户余额。你需要知悉在申请注销后，");
        builder1.append("账户内的余额是不可兑现");
        builder1.setSpan(styleSpan, 37, builder1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder1.append("，也不可返回的。");
        mTvTip1.setText(builder1);

        SpannableStringBuilder builder2 = new SpannableStringBuilder("你需要了解，在申请注销前，你的账号未处于封禁状态。如");
        builder2.append("处于封禁状态，暂时是不可被注销的");
        builder2.setSpan(styleSpan, 26, builder2.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mTvTip2.setText(builder2);

        SpannableStringBuilder builder3 = new SpannableStringBuilder("你需要知道，在你注销之后，你所具备的标识身份，以及等级等，");
        builder3.append("在猫腻的所有信息均会被清空");
        builder3.setSpan(styleSpan, 29, builder3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder3.append("，在注销成功后无法再获取相关的信息。");
        mTvTip3.setText(builder3);

        SpannableStringBuilder builder4 = new SpannableStringBuilder("你需要了解，你在申请注销后的");
        builder4.append("100天内");
        // The 14-character prefix puts the bold on the five-character day count, indexes 14 to 19,
        // before the rest of the sentence is appended.
        builder4.setSpan(styleSpan, 14, builder4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder4.append("，是等待期。期间如使用账号登录，则会自动取消你的注销申请。");
        // a span object covers only one range per text, so the second range needs its own
        builder4.setSpan(new StyleSpan(Typeface.BOLD), 42, builder4.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mTvTip4.setText(builder4);

        SpannableStringBuilder builder5 = new SpannableStringBuilder("你需要了解，你注销猫腻的同时，");
        builder5.append("也将同步注销使用该手机号注册的YamiLive账号。");
        builder5.setSpan(styleSpan, 15, builder5.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mTvTip5.setText(builder5);

        SpannableString spannableString = new SpannableString("申请注销即代表已阅读并同意《本页提示内容》");
        // Only the bracketed title, from index 13 (the length of the leading consent phrase) to
        // the end, gets the accent color.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_1DE5DA)), 13, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mTvPrivacy.setText(spannableString);
    }

    @OnClick({R.id.iv_continue})
    public void onViewClicked(View view) {
        // Taps that ClickUtils judges too close to the previous one return before any request is
        // sent.
        if(ClickUtils.isFastClick()){//点击过快过滤
            return;
        }
        if (view.getId() == R.id.iv_continue) {
            mPresenter.requestAccountCancel();
        }
    }

    /**
     * A true result opens GetAccountCancelCodeActivity and false opens
     * AccountUncancelableActivity; either way this activity finishes.
     */
    public void showCancelResult(boolean fill) {
        if (fill) {
            startActivity(new Intent(this, GetAccountCancelCodeActivity.class));
        } else {
            startActivity(new Intent(this, AccountUncancelableActivity.class));
        }
        finish();
    }

    public void openUncancelable(){
        startActivity(new Intent(this, AccountUncancelableActivity.class));
        finish();
    }
}
