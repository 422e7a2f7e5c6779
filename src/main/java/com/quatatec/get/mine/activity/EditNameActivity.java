/*
 * Lets the user change a nickname. The current name arrives as an intent extra, and a word list is
 * loaded from an asset on a background task. On save, the name is matched substring by substring
 * against that list before being handed to the presenter. The submitting flag blocks repeat
 * requests until saveNickname or onSaveFailed runs. On success the name is written to preferences
 * and the current user, and event 20001 is posted for the profile screen before the activity
 * finishes.
 */
package com.quatatec.get.mine.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quatatec.commonbase.utils.NetworkUtils;
import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.get.mine.presenter.EditNamePresenter;
import com.quatatec.get.utils.InputStreamUtils;
import com.quatatec.get.utils.SPUtils;
import com.quatatec.getting.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import app.chat.AsyncTaskUtils;
import app.chat.ClickUtils;
import app.chat.ConfirmDialogBuilder;
import app.chat.CurrentUserManager;
import app.chat.EventBus;
import app.chat.EventMessage;
import app.chat.ToastUtils;

@Route(path = "/mine/EditNameActivity")
public class EditNameActivity extends BaseAppActivity<EditNameActivity, EditNamePresenter> {
    @BindView(R.id.btn_return_back)
    View btnReturnBack;
    @BindView(R.id.btn_save)
    ImageView btnSave;
    @BindView(R.id.edit_name)
    EditText editName;


    /**
     * Replaced as a whole by the background load rather than changed in place; volatile makes the
     * new list visible to the UI thread. Until the load finishes the list is empty and the save
     * check matches nothing.
     */
    private volatile ArrayList<String> sensitiveWords = new ArrayList<>();

    String nickname;


    /**
     * True from the moment a request is sent until saveNickname or onSaveFailed runs, so taps in
     * between send nothing.
     */
    private boolean submitting;

    @Override
    public void initVariable(Intent intent) {
        hideTitleBar();
        // Same extra key the profile screen uses when it sends its stored nickname.
        nickname = intent.getStringExtra("UserNickName");
        editName.setText(nickname);
        if (!TextUtils.isEmpty(nickname)) {
            // Puts the cursor after the last character; skipped for a null or empty name, where
            // there is nothing to place it after.
            editName.setSelection(nickname.length());
        }

        loadSensitiveWordsAsync();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_edit_name;
    }


    @Override
    public void initViews(Bundle savedInstanceState) {

    }

    @Override
    public void loadData() {


    }

    public void loadSensitiveWordsAsync() {
        AsyncTaskUtils.execute(() -> {
            loadSensitiveWords();
        });
    }

    /**
     * Reads the whole asset into one string, splits it and swaps in the new list; on an
     * IOException the list keeps its previous contents and the error is only printed.
     */
    private void loadSensitiveWords() {
        try {
            InputStream inputStream = getAssets().open("minganci.txt");
            String readTxt = InputStreamUtils.convertStreamToString(inputStream);
            String[] words = readTxt.split("/n");
            sensitiveWords = new ArrayList<>(Arrays.asList(words));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setListener() {
        btnReturnBack.setOnClickListener(this::onBackClick);
        btnSave.setOnClickListener(this::onSaveClick);

        editName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The icon follows the field: blue for any text, gray when empty, matching the
                // empty check in onSaveClick.
                if (s.length() > 0) {
                    btnSave.setImageResource(R.mipmap.btn_save_blue);
                } else {
                    btnSave.setImageResource(R.mipmap.btn_save_gray);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onSaveClick(View view) {
        String newName = editName.getText().toString();
        if (newName.length() <= 0) return;

        // Drops taps that ClickUtils counts as following the last one too quickly.
        if (ClickUtils.isFastClick()) return;

        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(mContext.getString(R.string.no_network));
            return;
        }
        //逐个子串匹配敏感词
        for (int i = 0; i < newName.length(); i++) {
            // Every substring is tried: for "ab" this gives "a", "ab" and "b", plus the empty
            // string whenever j equals i. Each one is compared case-insensitively with every word,
            // so the cost grows with the square of the name length times the list size.
            for (int j = i; j < newName.length() + 1; j++) {
                String nick = newName.substring(i, j);
                for (int k = 0; k < sensitiveWords.size(); k++) {
                    if (sensitiveWords.get(k).equalsIgnoreCase(nick)) {
                        ConfirmDialogBuilder.create(this)
                                .setConfirmText(getString(R.string.i_known))
                                .setMessage("昵称里包含敏感词，请修改一下")
                                .setOnConfirmListener(Dialog::dismiss).show();
                        // Stops at the first hit, so only one dialog shows and nothing is
                        // submitted.
                        return;
                    }
                }

            }
        }

        // Checked after the word scan, so a repeated tap still rescans but sends no second
        // request.
        if (submitting) return;
        submitting = true;

        mPresenter.editName(newName);
    }


    public void saveNickname(String nickname) {
        // Once the activity is destroyed nothing is stored or posted.
        if (isDestroyed()) return;

        // Code 20001 is what the profile screen's onReceiveEvent checks to refresh its nickname.
        EventMessage nicknameModifyEvent = new EventMessage<String>(20001);
        nicknameModifyEvent.setData(nickname);

        SPUtils.setString(mContext, "nickname", nickname);
        CurrentUserManager.getInstance().setNickname(nickname);

        EventBus.post(nicknameModifyEvent);

        submitting = false;

        finish();

    }

    public void onSaveFailed(String message) {
        // Clearing the flag lets the user tap save again after the failure toast.
        submitting = false;

        ToastUtils.show(message);
    }

}
