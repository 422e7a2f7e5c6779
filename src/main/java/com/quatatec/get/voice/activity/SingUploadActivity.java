/*
 * Collects a song name, a singer, a previous line and a next line of lyrics, each line with up to
 * three extra rows, and submits them through SingUploadPresenter.uploadLyric. Every text field,
 * fixed or added, runs refreshCommitState after each change. That method rebuilds the preLyrics
 * and nextLyrics buffers and enables the commit button only when all four parts are filled. The
 * commit click sends whatever those buffers held after the latest rebuild. Extra rows are added by
 * the two plus icons through addWordRow and removed by each row's delete icon through
 * removeWordRow, with preWordRows and nextWordRows mirroring the two containers.
 */
package com.quatatec.get.voice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.get.voice.presenter.SingUploadPresenter;
import com.quatatec.getting.R;

import java.util.ArrayList;
import java.util.List;

import app.chat.ClickUtils;
import app.chat.StatisticsUtils;
import app.chat.ToastUtils;

/**
 * 歌词上传
 */
public class SingUploadActivity extends BaseAppActivity<SingUploadActivity, SingUploadPresenter> {
    @BindView(R.id.et_song_name)
    EditText mEtSongName;
    @BindView(R.id.et_singer)
    EditText mEtSinger;
    @BindView(R.id.tv_commit)
    TextView mTvCommit;
    @BindView(R.id.ll_pre)
    LinearLayout mPreContainer;
    @BindView(R.id.iv_pre_add)
    ImageView mIvPreAdd;
    @BindView(R.id.ll_next)
    LinearLayout mNextContainer;
    @BindView(R.id.iv_next_add)
    ImageView mIvNextAdd;
    @BindView(R.id.et_pre)
    EditText mEtPre;
    @BindView(R.id.et_next)
    EditText mEtNext;

    /**
     * The four fixed inputs; initViews must fill this array before setListener loops over it, or
     * the loop meets null entries.
     */
    private EditText[] wordInputs = new EditText[4];
    /**
     * Extra rows under the previous line, in on-screen order; that order sets the line order in
     * preLyrics.
     */
    private List<View> preWordRows = new ArrayList<>();
    private List<View> nextWordRows = new ArrayList<>();
    /**
     * Rebuilt from scratch by refreshCommitState; the commit click reads it directly.
     */
    private StringBuilder preLyrics = new StringBuilder();//上一句及其追加的句子
    private StringBuilder nextLyrics = new StringBuilder();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_sing_upload_layout;
    }

    @Override
    public void initVariable(Intent intent) {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setCenterTitle("歌词上传");
        wordInputs[0] = mEtSongName;
        wordInputs[1] = mEtSinger;
        wordInputs[2] = mEtPre;
        wordInputs[3] = mEtNext;
    }

    @Override
    public void loadData() {

    }

    private void addWordRow(int type) {
        // The row is inflated before the limit check, so once the limit is reached it is simply
        // dropped.
        View child = LayoutInflater.from(this).inflate(R.layout.item_upload_word_layout, null);
        // type 1 targets the previous-line rows and type 2 the next-line rows; any other value
        // adds nothing.
        if (type == 1) {
            // At most three extra rows per side: at counts 0 and 1 a row is added quietly, at
            // count 2 the third row is added while the icon greys and the limit toast shows, and
            // at count 3 nothing is added.
            if (preWordRows.size() < 3) {
                ImageView ivDel = child.findViewById(R.id.iv_item_delete);
                EditText editText = child.findViewById(R.id.et_item_word);
                if (preWordRows.size() == 2) {//+到上限了，添加按钮变灰
                    mIvPreAdd.setImageResource(R.drawable.ic_add_word_item_unable);

                    ToastUtils.show("添加已达上限");
                }

                ivDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener keeps this row's type and view, so deleting removes exactly
                        // this row.
                        removeWordRow(type, child);
                    }
                });

                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Text in an added row feeds the same commit check as the fixed fields.
                        refreshCommitState();
                    }
                });

                mPreContainer.addView(child);
                preWordRows.add(child);
            }
        } else if (type == 2) {
            if (nextWordRows.size() < 3) {
                ImageView ivDel = child.findViewById(R.id.iv_item_delete);
                EditText editText = child.findViewById(R.id.et_item_word);
                // Same three-row limit as the previous-line side.
                if (nextWordRows.size() == 2) {
                    mIvNextAdd.setImageResource(R.drawable.ic_add_word_item_unable);

                    ToastUtils.show("添加已达上限");
                }

                ivDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeWordRow(type, child);
                    }
                });

                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        refreshCommitState();
                    }
                });

                mNextContainer.addView(child);
                nextWordRows.add(child);
            }
        }
    }

    private void removeWordRow(int type, View child) {
        if (type == 1) {
            preWordRows.remove(child);
            mPreContainer.removeView(child);

            // Removing any row brings the count under three, so the add icon is restored
            // unconditionally.
            mIvPreAdd.setImageResource(R.drawable.ic_pre_word_add);
        } else if (type == 2) {
            nextWordRows.remove(child);
            mNextContainer.removeView(child);

            mIvNextAdd.setImageResource(R.drawable.ic_pre_word_add);
        }
        refreshCommitState();
    }

    @Override
    public void setListener() {
        mTvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                StatisticsUtils.reportClick(NormalStatisticsEvent.SUBMISSION_CLICK);
                String songName = mEtSongName.getText().toString();
                String singer = mEtSinger.getText().toString();

                // Argument order is singer first, then song name, then the two lyric buffers.
                mPresenter.uploadLyric(singer, songName, preLyrics.toString(), nextLyrics.toString());
            }
        });

        for (EditText editText : wordInputs) {
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    refreshCommitState();
                }
            });
        }
    }

    private void refreshCommitState() {
        // Clearing both buffers first keeps each call from appending onto text from the previous
        // call.
        preLyrics.setLength(0);
        nextLyrics.setLength(0);

        if (!TextUtils.isEmpty(mEtPre.getText().toString())) {//上一句
            // A filled main line always ends with a newline so extra rows start on new lines.
            preLyrics.append(mEtPre.getText().toString() + "\n");
        }
        // Rows are joined by newlines with none after the last row, and empty rows are skipped.
        // Example: main "A" with rows "B","C" gives "A\nB\nC"; rows "B","" gives "A\nB\n", because
        // only the last index omits the newline.
        for (int i = 0; i < preWordRows.size(); i++) {
            EditText etWord = preWordRows.get(i).findViewById(R.id.et_item_word);
            if (!TextUtils.isEmpty(etWord.getText())) {
                if (i == preWordRows.size() - 1) {
                    preLyrics.append(etWord.getText().toString());
                } else {
                    preLyrics.append(etWord.getText().toString() + "\n");
                }
            }
        }
        if (!TextUtils.isEmpty(mEtNext.getText().toString())) {//下一句
            nextLyrics.append(mEtNext.getText().toString() + "\n");
        }
        for (int i = 0; i < nextWordRows.size(); i++) {
            EditText etWord = nextWordRows.get(i).findViewById(R.id.et_item_word);
            if (!TextUtils.isEmpty(etWord.getText())) {
                if (i == nextWordRows.size() - 1) {
                    nextLyrics.append(etWord.getText().toString());
                } else {
                    nextLyrics.append(etWord.getText().toString() + "\n");
                }
            }
        }

        // A side counts as filled if its main line or any extra row has text; all four checks must
        // pass to enable the button.
        if (!TextUtils.isEmpty(mEtSongName.getText().toString()) && !TextUtils.isEmpty(mEtSinger.getText().toString())
                && !TextUtils.isEmpty(preLyrics.toString()) && !TextUtils.isEmpty(nextLyrics.toString())) {
            mTvCommit.setEnabled(true);
            mTvCommit.setBackgroundResource(R.drawable.shape_song_upload_btn_enable_bg);
        } else {
            mTvCommit.setEnabled(false);
            mTvCommit.setBackgroundResource(R.drawable.shape_song_upload_btn_unable_bg);
        }
    }

    @OnClick({R.id.iv_pre_add, R.id.iv_next_add})
    public void onViewClicked(View view) {
        // ClickUtils2 is checked here on top of the debouncing listener that calls this method.
        if (ClickUtils.isFastClick())
            return;
        switch (view.getId()) {
            case R.id.iv_pre_add:
                addWordRow(1);
                break;
            case R.id.iv_next_add:
                addWordRow(2);
                break;
        }
    }

    /**
     * Shows a thank-you toast and closes the screen.
     */
    public void thankAndClose(){
        ToastUtils.show("感谢你贡献的歌词，\n我们的词库会越来越丰富的~");
        finish();
    }
}
