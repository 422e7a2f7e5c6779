/*
 * Shows one question of a test run hosted by TestIngActivity. initVariable reads the question
 * index, the question count, the title and the question bean from the arguments and builds the
 * answer adapter; initViews then fills the header, the progress bar and the answer list. Tapping
 * an answer makes it the only selected one and calls the activity's submit, unless the activity
 * reports this index as already answered. Every activity call casts mActivity, so the fragment
 * must be hosted by TestIngActivity.
 */
package com.quatatec.get.trends.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quatatec.commonbase.widget.radius.RadiusImageView;
import com.quatatec.commonbase.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonservice.base.BaseAppFragment;
import com.quatatec.get.trends.activity.TestIngActivity;
import com.quatatec.get.trends.bean.QuestionListBean;
import com.quatatec.get.view.MarqueTextView;
import com.quatatec.getting.R;

import java.util.ArrayList;

import app.chat.AnswerAdapter;
import app.chat.ClickUtils;
import app.chat.ConfirmDialogBuilder;
import app.chat.DensityUtils;
import app.chat.StatusBarUtils;

public class AnswerFragment extends BaseAppFragment {
    @BindView(R.id.iv_answer_close)
    ImageView ivAnswerClose;
    @BindView(R.id.tv_answer_title)
    MarqueTextView tvAnswerTitle;
    @BindView(R.id.tv_answer_previous)
    TextView tvAnswerPrevious;
    @BindView(R.id.rlt)
    RelativeLayout rlt;
    @BindView(R.id.tv_answer_question)
    TextView tvAnswerQuestion;
    @BindView(R.id.rv_answer)
    XRecyclerView rvAnswer;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.iv_round_progress)
    RadiusImageView ivRoundProgress;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.iv_round_progress1)
    RadiusImageView ivRoundProgress1;

    /**
     * The same list object handed to AnswerAdapter; it is filled after the adapter is built, and
     * its select flags are rewritten in place on each tap.
     */
    private ArrayList<QuestionListBean.ListBean.AnswersBean> answers = new ArrayList<>();
    /**
     * Zero-based position of this question: shown as type + 1, compared with 0 for the first
     * screen, and passed to the activity's answered check.
     */
    private int type;
    private int total;
    private String title;
    private AnswerAdapter adapter;
    private QuestionListBean.ListBean question;
    private FrameLayout.LayoutParams progressLayoutParams;

    public int selectedPosition;

    @Override
    public void initVariable(Bundle savedInstanceState) {
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            total = getArguments().getInt("total");
            title = getArguments().getString("title");
            question = (QuestionListBean.ListBean) getArguments().getSerializable("QuestionListBean");
        }
        // hasPic 0 picks the text item layout; any other value picks the image layout and image
        // mode. With no question, adapter stays null and initViews returns before touching any
        // view.
        if (question != null) {
            if (question.getHasPic() == 0) {
                adapter = new AnswerAdapter(mActivity, answers, R.layout.item_text_anwser);
                adapter.setImageMode(false);
            } else {
                adapter = new AnswerAdapter(mActivity, answers, R.layout.item_img_anwser);
                adapter.setImageMode(true);
            }
            answers.addAll(question.getAnswers());
        }

    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        if (question == null) return;
        tvAnswerTitle.setText(title);
        tvAnswerQuestion.setText(question.getContent());

        progressLayoutParams = (FrameLayout.LayoutParams) ivRoundProgress
                .getLayoutParams();

        // Example: type 2 and total 5 show "3/5" and set progress to (3 * 100) / 5 = 60; the
        // division runs in double and is then truncated to int.
        tvProgress.setText("" + (type + 1) + "/" + total);
        progress.setProgress((int) ((((double) type + 1) * 100) / (double) total));
        // On the last question the moving marker is hidden and the second marker is shown, so no
        // margin is computed.
        if ((type + 1) == total) {
            ivRoundProgress.setVisibility(View.GONE);
            ivRoundProgress1.setVisibility(View.VISIBLE);
        } else {
            ivRoundProgress.setVisibility(View.VISIBLE);
            ivRoundProgress1.setVisibility(View.GONE);
            // move the round marker along the bar according to the progress
            progressLayoutParams.setMargins((int) ((DensityUtils.getScreenWidth() - DensityUtils.dp2px(86.0F)) * ((double) progress.getProgress() / 100)), 0, 0, 0);
            // The left margin takes effect only once the params are set back. For example, with
            // 1000 px of track (screen width minus 86 dp) and progress 60, the marker sits 600 px
            // from the left.
            ivRoundProgress.setLayoutParams(progressLayoutParams);
        }

        hideTitleBar();
        // The title bar is hidden, so the header row rlt gets a top margin equal to the status bar
        // height to sit below it.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(mActivity);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.findViewById(R.id.rlt).getLayoutParams();
        layoutParams.setMargins(0, statusBarHeight, 0, 0);
        tvAnswerPrevious.setVisibility(View.GONE);
        // A two-column grid when hasPic is exactly 1, otherwise one answer a row.
        if (question != null && question.getHasPic() == 1) {
            rvAnswer.setLayoutManager(new GridLayoutManager(mActivity, 2));
        } else {
            rvAnswer.setLayoutManager(new LinearLayoutManager(mActivity));
        }
        rvAnswer.setAdapter(adapter);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_anwser;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void setListener() {
        rvAnswer.setOnItemClickLitener(new XRecyclerView.OnItemClickListener() {
            @Override
            @SuppressLint("RtlHardcoded")
            public void onItemClick(View view, int position) {
                // Fast repeat taps, and taps on a question the activity already counts as
                // answered, return before anything changes, so the earlier choice stays marked.
                if (ClickUtils.isFastClick()) return;
                if (((TestIngActivity) mActivity).isQuestionAnswered(AnswerFragment.this.type))
                    return;
                selectedPosition = position;
                int index = AnswerFragment.this.type;
                int total = AnswerFragment.this.total;

                if (answers == null) return;
                // Single choice: every flag is cleared before the tapped one is set, and all items
                // are redrawn before submit hands control to the activity.
                for (int i = 0; i < answers.size(); i++) {
                    answers.get(i).setSelect(false);
                }
                answers.get(position).setSelect(true);
                adapter.notifyDataSetChanged();
                ((TestIngActivity) mActivity).submit();
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
    }

    @OnClick({R.id.iv_answer_close, R.id.tv_answer_previous})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_answer_close:
                // On the first question, the confirm dialog appears only after the activity's
                // started flag is set; before that, close finishes the activity at once.
                if (type == 0) { //第一屏
                    if (((TestIngActivity) mActivity).started) {
                        ConfirmDialogBuilder.create(mActivity).setButtons(getString(R.string.sure),
                                getString(R.string.cancel))
                                .setMessage("测试还未完成，确定要离开吗？")
                                .setOnConfirmListener(dialog -> {
                                    confirmExitFromCancel(dialog);
                                }).show();
                    } else {
                        mActivity.finish();
                    }


                } else {
                    // On later questions the leave confirmation always appears first.
                    ConfirmDialogBuilder.create(mActivity).setButtons(getString(R.string.sure),
                            getString(R.string.cancel))
                            .setMessage("测试还未完成，确定要离开吗？")
                            .setOnConfirmListener(dialog -> {
                                confirmExit(dialog);
                            }).show();
                }

                break;
            case R.id.tv_answer_previous:
                ((TestIngActivity) mActivity).goToPreviousPage();
                break;
        }
    }

    /**
     * Both confirm handlers end the test the same way, by finishing the host activity.
     */
    private void confirmExitFromCancel(Dialog dialog) {
        mActivity.finish();
    }

    private void confirmExit(Dialog dialog) {
        mActivity.finish();
    }

}
