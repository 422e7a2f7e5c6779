/*
 * Screen where the user requests and enters a 4-digit verification code, then confirms account
 * cancellation through a dialog. `GetAccountCancelCodePresenter` sends the code request and the
 * cancellation. It reports back via `onSendCodeResult` and `onCancelResult`. A 60-second
 * `CodeCountDownTimer` gates resending through the shared `canResend` flag. The code-entry
 * listener enables the confirm button only when all digits are present.
 */
package com.quatatec.get.mine.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.get.mine.presenter.GetAccountCancelCodePresenter;
import com.quatatec.get.view.verify.VerificationCodeEditText;
import com.quatatec.getting.R;

import app.chat.ClickUtils;
import app.chat.ConfirmClickListener;
import app.chat.ConfirmDialogBuilder;
import app.chat.EventBus;
import app.chat.EventMessage;
import app.chat.KeyboardUtils;
import app.chat.OnDialogCancelListener;
import app.chat.TextChangeListeners;
import app.chat.ToastUtils;

public class GetAccountCancelCodeActivity extends BaseAppActivity<GetAccountCancelCodeActivity, GetAccountCancelCodePresenter> {

    /**
     * Created in `initVariable` and started only after a successful send; cancelled in
     * `onDestroy`.
     */
    private CodeCountDownTimer countDownTimer;
    @BindView(R.id.verify_edit)
    VerificationCodeEditText verifyEdit;
    @BindView(R.id.iv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;
    /**
     * Checked before requesting a new code; the timer clears it on each tick and sets it again
     * when finished.
     */
    private boolean canResend = true;
    /**
     * Starts at -1 so the first length report, even 0, differs and disables the confirm button.
     */
    private int lastCodeLength = -1;

    @Override
    public void initVariable(Intent intent) {
        // This sets a 60-second countdown ticking once per second.
        countDownTimer = new CodeCountDownTimer(60000, 1000);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_get_account_cancel_code_layout;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setCenterTitle("注销账号", R.color.color_191A38);
        // Focus and the keyboard are requested after 250 ms, posted on the view, rather than
        // immediately in `initViews`.
        verifyEdit.postDelayed(this::focusVerifyEdit, 250);

    }

    @Override
    public void loadData() {

    }

    private void focusVerifyEdit() {
        // The null check covers the case where the posted call runs after the views have been
        // unbound.
        if (null != verifyEdit) {
            verifyEdit.requestFocus();
            //设置光标到最后
            String content = verifyEdit.getText().toString();
            if (!TextUtils.isEmpty(content)) {
                verifyEdit.setSelection(content.length());
            }
            verifyEdit.showSoftInput(this);
        }
    }

    @OnClick({R.id.iv_confirm, R.id.tv_get_code})
    public void onViewClicked(View view) {
        // Taps that `ClickUtils.isFastClick` reports as too quick are ignored before any branch
        // runs.
        if (ClickUtils.isFastClick()) return;
        switch (view.getId()) {
            case R.id.iv_confirm:
                KeyboardUtils.hideSoftInput(verifyEdit);
                ConfirmDialogBuilder.create(this).setCancelable(false)
                        .setTitle("账号注销最后确认")
                        .setMessage("你申请注销后，APP会自动关闭。期间有100天等待期，如期间你继续使用该账号注册手机号登录，则自动取消注销。")
                        .setButtons("不注销了", "确认注销")
                        .setOnConfirmListener(new ConfirmClickListener() {
                            @Override
                            public void onConfirmClick(Dialog dialog) {
                                if (ClickUtils.isFastClick()) return;
                                dialog.dismiss();
                                finish();
                            }
                        })
                        .setOnCancelListener(new OnDialogCancelListener() {
                            @Override
                            public void onCancelClick(Dialog dialog) {
                                if (ClickUtils.isFastClick()) return;
                                //请求账号注销
                                mPresenter.confirmAccountCancel(verifyEdit.getText().toString(), dialog);
                            }
                        })
                        .show();
                break;
            case R.id.tv_get_code:
                // While the countdown is running, taps on the resend text do nothing.
                if (canResend) {
                    mPresenter.requestAccountCancelCode();
                }
                break;
        }
    }

    @Override
    public void setListener() {
        // The number of digits is set to 4 here, and `onText` compares against this value.
        verifyEdit.setFigures(4);
        verifyEdit.setOnVerificationCodeChangedListener(new TextChangeListeners.TextChangeAdapter() {
            @Override
            public void onTextRange(CharSequence s, int start, int before, int count) {
                super.onTextRange(s, start, before, count);
                //避免多次进入该方法
                if (lastCodeLength != s.length()) {
                    mTvConfirm.setClickable(false);
                    mTvConfirm.setEnabled(false);
                    mTvConfirm.setBackgroundResource(R.drawable.ic_account_cancle_confirm);
                }
                lastCodeLength = s.length();
            }

            @Override
            public void onText(CharSequence s) {
                super.onText(s);

                // Only an exact match enables confirm. With 4 figures, "123" keeps it disabled and
                // "1234" enables it and hides the keyboard.
                boolean completed = s.length() == verifyEdit.getFigures();
                if (completed) {
                    KeyboardUtils.hideSoftInput(verifyEdit);
                    mTvConfirm.setClickable(true);
                    mTvConfirm.setEnabled(true);
                    mTvConfirm.setBackgroundResource(R.drawable.ic_account_cancel_confirm_enable);
                }
            }
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks that would otherwise keep updating `mTvGetCode` after
        // destruction.
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        KeyboardUtils.hideSoftInput(verifyEdit);
    }

    public void onSendCodeResult(boolean isSuccess) {
        if (isSuccess) {
            ToastUtils.show("验证码已发送");
            // The label is set to 60 seconds immediately. Later ticks overwrite it with
            // `millisUntilFinished / 1000`, which truncates, for example 59999 becomes 59.
            countDownTimer.start();
            mTvGetCode.setText("60秒后重新获取");
            mTvGetCode.setTextColor(getResources().getColor(R.color.color_191A38_30));
        } else {
            ToastUtils.show("验证码发送失败");
        }
    }

    public void onCancelResult(boolean isSuccess, Dialog dialog) {
        if (isSuccess) {
            ToastUtils.show("注销成功");
        } else {
            ToastUtils.show("注销失败");
        }
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The event with code 10013 is posted and the screen closed on both success and failure.
        EventBus.post(new EventMessage(10013));
        finish();
    }

    /**
     * An inner class, so its callbacks write the activity's `canResend` and `mTvGetCode` directly.
     */
    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            canResend = false;
            mTvGetCode.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }

        @Override
        public void onFinish() {
            canResend = true;
            mTvGetCode.setText("发送验证码");
            mTvGetCode.setTextColor(getResources().getColor(R.color.color_191A38_80));
        }
    }

}
