/*
 * Lets the user type a new tag name, checks it against a word list read from an asset file, and
 * asks the presenter to create the tag with a "#" prefix. initVariable starts loading the word
 * list as a background task. The keyboard is raised shortly after the views are set up, and a text
 * watcher swaps the publish icon between its empty and non-empty images. The close button hides
 * the keyboard and finishes. returnTagResult posts the created tag on the event bus and closes the
 * screen.
 */
package com.quatatec.get.trends.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.get.trends.bean.TagAddBean;
import com.quatatec.get.trends.presenter.CreateTagPresenter;
import com.quatatec.get.utils.InputStreamUtils;
import com.quatatec.getting.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import app.chat.AsyncTaskUtils;
import app.chat.ClickUtils;
import app.chat.ConfirmDialogBuilder;
import app.chat.EventBus;
import app.chat.EventMessage;
import app.chat.KeyboardUtils;
import app.chat.ToastUtils;

@Route(path = "/trends/CreateTagActivity")
public class CreateTagActivity extends BaseAppActivity<CreateTagActivity, CreateTagPresenter> {

    @BindView(R.id.iv_publish_trends)
    ImageView ivPublishTrends;
    @BindView(R.id.edit_tag)
    EditText editTag;

    /**
     * Filled by readSensitiveWords on a background task. Until that finishes, the check in
     * onViewClicked compares against whatever entries have been added, possibly none.
     */
    private volatile ArrayList<String> sensitiveWords = new ArrayList<>();

    @Override
    public void initVariable(Intent intent) {
        startLoadingSensitiveWords();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_create_tag;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        hideTitleBar();

        // Run 250 ms later instead of now. The posted runnable is never cancelled, so showKeyboard
        // checks isDestroyed before touching the input field.
        editTag.postDelayed(this::showKeyboard, 250);
    }

    private void showKeyboard() {
        if (isDestroyed()) {
            return;
        }
        editTag.requestFocus();
        KeyboardUtils.showSoftInput(editTag);
    }

    public void startLoadingSensitiveWords() {
        AsyncTaskUtils.execute(this::readSensitiveWords);
    }

    /**
     * Runs through AsyncTaskUtils, off the click path. On an IOException it only prints the trace
     * and leaves the list empty, so no name will ever match.
     */
    private void readSensitiveWords() {
        try {
            InputStream inputStream = getAssets().open("minganci.txt");
            String sensitiveContent = InputStreamUtils.convertStreamToString(inputStream);
            String[] sensitiveArray = sensitiveContent.split("/n");
            sensitiveWords = new ArrayList<>(Arrays.asList(sensitiveArray));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void setListener() {
        editTag.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the length is tested, so text made only of spaces also shows the ready
                // icon.
                if (s.length() > 0) {
                    ivPublishTrends.setImageResource(R.mipmap.ic_publish_trends_ok);
                } else {
                    ivPublishTrends.setImageResource(R.mipmap.ic_publish_trends);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.iv_publish_trends, R.id.iv_publish_close})
    public void onViewClicked(View view) {
        // A click that comes too soon after the previous one is ignored, in addition to the
        // debouncing in the binding class.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_publish_trends:
                String tagName = editTag.getText().toString();
                // An empty name shows a toast and nothing is sent; a name of spaces passes this
                // test.
                if (tagName.length() == 0) {
                    ToastUtils.show("\u8bf7\u8f93\u5165\u8bdd\u9898");
                    return;
                }
                //敏感词校验
                for (int i = 0; i < tagName.length(); i++) {
                    for (int j = i; j < tagName.length() + 1; j++) {
                        String content = tagName.substring(i, j);
                        for (int k = 0; k < sensitiveWords.size(); k++) {
                            if (sensitiveWords.get(k).equalsIgnoreCase(content)) {
                                ConfirmDialogBuilder.create(this)
                                        .setConfirmText(getString(R.string.i_known))
                                        .setMessage("\u8bdd\u9898\u91cc\u5305\u542b\u654f\u611f\u8bcd\uff0c\u8bf7\u4fee\u6539\u4e00\u4e0b")
                                        .setOnConfirmListener(Dialog::dismiss).build()
                                        .show();
                                return;
                            }
                        }
                    }


                }
                if (KeyboardUtils.isSoftInputVisible()) {
                    KeyboardUtils.hideSoftInput(editTag);
                }
                // The text is read again and sent with a leading "#" and an empty second argument,
                // after the keyboard is hidden.
                mPresenter.createTag("#" + editTag.getText().toString(), "");
                break;
            case R.id.iv_publish_close:
                if (KeyboardUtils.isSoftInputVisible()) {
                    KeyboardUtils.hideSoftInput(editTag);
                }
                finish();
                break;
        }
    }

    /**
     * Posts the created tag in an EventMessage with code 2012 so that subscribers of that code
     * receive the bean, then closes the screen.
     */
    public void returnTagResult(TagAddBean bean) {
        EventBus.post(new EventMessage(2012, bean));
        finish();
    }

    public void showToast(String errMessage) {
        ToastUtils.show(errMessage);
    }
}
