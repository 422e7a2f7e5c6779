/*
 * Collects user feedback text and a phone number, then hands both to `FeedBackPresenter` for
 * submission; the presenter reports back through `onFeedbackSuccess`. `setListener` installs two
 * watchers: one reformats the phone field with spaces as the user types, the other updates the
 * submit button's background and a character counter. The click handler checks network state and
 * input before calling the presenter.
 */
package com.quatatec.get.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quatatec.commonbase.utils.NetworkUtils;
import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.get.mine.presenter.FeedBackPresenter;
import com.quatatec.getting.R;

import app.chat.ToastUtils;

/**
 * ARouter can open this screen by the path string.
 */
@Route(path = "/mine/FeedBackActivity")
public class FeedBackActivity extends BaseAppActivity<FeedBackActivity, FeedBackPresenter> {

    @BindView(R.id.tv_feedback)
    TextView tvFeedback;
    @BindView(R.id.edit_feedback)
    EditText editFeedback;
    @BindView(R.id.tv_feedback_num)
    TextView tvFeedbackNum;
    @BindView(R.id.edit_feedback_phone)
    EditText editFeedbackPhone;

    @Override
    public void loadData() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        this.hideTitleBar();
    }

    @OnClick({R.id.btnLeft, R.id.tv_feedback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnLeft:
                finish();
                break;
            case R.id.tv_feedback:
                // The offline check comes first, so nothing is validated or sent without a
                // connection.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.show(getString(R.string.no_network));
                    return;
                }
                String phoneNum = editFeedbackPhone.getText().toString();
                String content = editFeedback.getText().toString();
                // Spaces inserted by the phone watcher are stripped before validation and before
                // sending. For "138 1234 5678" this gives "13812345678", 11 characters, which
                // passes.
                String temp = phoneNum.replace(" ", "");
                if (content.length() > 0) {
                    // Only the length of the stripped number is tested; any 11 or more characters
                    // pass. An empty number with non-empty content also hits this branch.
                    if (temp.length() < 11) {
                        ToastUtils.show("请输入正确的手机号码");
                        return;
                    } else {
                        mPresenter.submitFeedBack(content, temp);
                    }
                } else {
                    ToastUtils.show("请输入反馈内容");
                }
                break;
        }
    }

    @Override
    public void setListener() {
        editFeedbackPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The buffer copies the current text so spaces can be inserted without editing the
                // `Editable` in place.
                StringBuffer sb = new StringBuffer(editable);
                // A space is forced at index 3 and again at index 8, giving a 3-4-4 grouping.
                // Typing "1381" gives "138 1". `setPhoneText` fires this watcher again, where
                // index 3 is now a space, so it stops.
                if (editable.length() >= 4) {
                    if (editable.toString().toCharArray()[3] != ' ') {
                        sb.insert(3, ' ');
                        setPhoneText(sb);
                    }
                }
                // This is checked against `sb`, which already holds any space added above. With
                // "138 12345" (length 9) the character at index 8 is '5', so a space goes there,
                // giving "138 1234 5".
                if (sb.length() >= 9) {
                    if (sb.charAt(8) != ' ') {
                        sb.insert(8, ' ');
                        setPhoneText(sb);
                    }
                }
            }
        });
        editFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any content switches the submit button to its active background. Clearing the
                // field restores the default background.
                if (charSequence.length() > 0) {
                    tvFeedback.setBackgroundResource(R.mipmap.ic_feedback_commit);
                } else {
                    tvFeedback.setBackgroundResource(R.mipmap.ic_feedback);
                }
                // This only displays the count against 200; no limit is applied by this code.
                tvFeedbackNum.setText(charSequence.length() + "/200");

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * `setText` replaces the whole text and re-triggers the phone watcher. Moving the cursor to
     * the end keeps typing appending after the inserted spaces.
     */
    private void setPhoneText(StringBuffer sb) {
        editFeedbackPhone.setText(sb.toString());
        editFeedbackPhone.setSelection(sb.length());//光标位置重置
    }


    @Override
    public void initVariable(Intent intent) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_feed_back;
    }

    /**
     * Called by the presenter after a successful submission. It shows a toast and closes the
     * screen.
     */
    public void onFeedbackSuccess() {
        ToastUtils.show("反馈成功");
        finish();
    }
}
