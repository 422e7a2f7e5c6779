/*
 * Runs a one-question-per-page quiz: loadData asks the presenter for the exam, and bindQuestions
 * builds one AnswerFragment per question inside a pager that cannot be swiped, so pages change
 * only through submit, goToNextPage and goToPreviousPage. currentIndex is kept in step with the
 * pager by hand, and questionAnswered flags the page just submitted until the delayed move to the
 * next page clears it. On the last question, submit reads every fragment's selected answer, pairs
 * it with its question code, opens the finish screen and closes this one. The back key asks for
 * confirmation unless the user is on the first page and has never submitted. bindQuestions must
 * run before submit or isQuestionAnswered, because questionList and questionAnswered stay null
 * until then.
 */
package com.quatatec.get.trends.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quatatec.commonbase.utils.NetworkUtils;
import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.get.trends.bean.QuestionListBean;
import com.quatatec.get.trends.fragment.AnswerFragment;
import com.quatatec.get.trends.presenter.TestIngPresenter;
import com.quatatec.get.view.NoScrollViewPager;
import com.quatatec.get.voice.adapter.PublishPageAdapter;
import com.quatatec.getting.R;

import java.io.Serializable;
import java.util.ArrayList;

import app.chat.ConfirmDialogBuilder;
import app.chat.ToastUtils;

@Route(path = "/trends/TestIngActivity")

public class TestIngActivity extends BaseAppActivity<TestIngActivity, TestIngPresenter> {
    /**
     * Filled in by TestIngActivity_ViewBinding and set back to null when that binding is unbound.
     */
    @BindView(R.id.content)
    NoScrollViewPager mViewPager;
    private PublishPageAdapter pagerAdapter;
    private ArrayList<Fragment> fragments;
    /**
     * Index of the question on screen; swiping is disabled, so only the page methods below change
     * it.
     */
    private int currentIndex = 0;
    private String examineCode;
    private int accuracy;
    private String title;
    private QuestionListBean questionList;
    /**
     * One flag per question, created in bindQuestions; submit sets the current flag and
     * goToNextPage clears it about 300 ms later.
     */
    private boolean[] questionAnswered;
    /**
     * Set by the first submit; onBackPressed reads it to decide whether leaving from the first
     * page needs confirmation.
     */
    public boolean started;

    @Override
    public void initVariable(Intent intent) {
        examineCode = intent.getStringExtra("examineCode");
        title = intent.getStringExtra("title");
        // Holds -1 when the extra is absent, and is passed on unchanged to the finish page.
        accuracy = intent.getIntExtra("Accuracy", -1);
        fragments = new ArrayList<>();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        hideTitleBar();
        setStatusBarTranslucent();
        mViewPager.setNoScroll(true);
        // The adapter wraps the still-empty list and is attached to the pager only in
        // bindQuestions, once the fragments exist.
        pagerAdapter = new PublishPageAdapter(getSupportFragmentManager(), fragments);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void loadData() {
        // When offline, the exam is never requested and only the error view is shown.
        if (NetworkUtils.isConnected()) {
            mPresenter.loadExamDetail(examineCode);
            mViewPager.setVisibility(View.VISIBLE);
        } else {
            showErrorView();
        }
    }

    //最后一题时带入参数跳转到结果页，否则延迟后进入下一题
    public void submit() {
        started = true;
        String[] answers = new String[fragments.size()];
        String[] questionCodes = new String[fragments.size()];
        // This branch runs only on the last page; with 5 questions, that is index 4.
        if (currentIndex == fragments.size() - 1) {
            if (!NetworkUtils.isConnected()) {
                ToastUtils.show(getString(R.string.no_network));
                return;
            }
            for (int i = 0; i < fragments.size(); i++) {
                AnswerFragment fragment = (AnswerFragment) fragments.get(i);
                // The fragment's selected position indexes the question's answer list, and the ""
                // + prefix turns the answer code into a String.
                answers[i] = "" + questionList.getList().get(i).getAnswers().get(fragment.getSelectedPosition()).getAnswerCode();
                questionCodes[i] = questionList.getList().get(i).getQuestionCode();
            }
            Bundle bundle = new Bundle();
            bundle.putString("examineCode", examineCode);
            bundle.putInt("Accuracy", accuracy);
            bundle.putString("title", title);
            bundle.putStringArray("answers", answers);
            bundle.putStringArray("questionCode", questionCodes);
            startActivity("/trends/TestFinishActivity", null, bundle);
            // The quiz is closed, so pressing back on the finish page does not return to it.
            finish();
        } else {
            questionAnswered[currentIndex] = true;
            pagerAdapter.notifyDataSetChanged();
            // The 300 ms delay leaves the answered state on screen briefly before the pager moves
            // on.
            new Handler().postDelayed(() -> goToNextPage(), 300);
        }
    }

    private void goToNextPage() {
        //设置当前页的回答情况为未回答
        questionAnswered[currentIndex] = false;
        currentIndex += 1;
        // The delayed call can run after unbind has set the field to null, so the pager is checked
        // first.
        if (null != mViewPager) {
            mViewPager.setCurrentItem(currentIndex);
        }
    }

    public void goToPreviousPage() {
        // Does nothing on the first question, so currentIndex never goes below 0.
        if (currentIndex == 0) return;
        currentIndex -= 1;
        pagerAdapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(currentIndex);
    }

    /**
     * Throws if called before bindQuestions or with an index outside the question count.
     */
    public boolean isQuestionAnswered(int index) {
        return questionAnswered[index];
    }

    @Override
    public void onBackPressed() {
        // Reads the pager's own position rather than currentIndex.
        if (mViewPager.getCurrentItem() == 0) {
            if (started) {
                ConfirmDialogBuilder.create(this).setButtons(getString(R.string.sure), getString(R.string.cancel))
                        .setMessage("测试还未完成，确定要离开吗？")
                        .setOnConfirmListener(dialog -> exitFromFirstPage(dialog))
                        .show();
            } else {
                finish();
            }
        } else {
            ConfirmDialogBuilder.create(this).setButtons(getString(R.string.sure), getString(R.string.cancel))
                    .setMessage("测试还未完成，确定要离开吗？")
                    .setOnConfirmListener(dialog -> exitFromLaterPage(dialog))
                    .show();
        }
    }

    private void exitFromFirstPage(Dialog dialog) {
        finish();
    }

    private void exitFromLaterPage(Dialog dialog) {
        finish();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_testing;
    }

    public void bindQuestions(QuestionListBean questionList) {
        // A null, missing or empty question list closes the activity instead of showing an empty
        // quiz.
        if (null != questionList && null != questionList.getList() && questionList.getList().size() > 0) {
            questionAnswered = new boolean[questionList.getList().size()];
            this.questionList = questionList;
            for (int i = 0; i < questionList.getList().size(); i++) {
                AnswerFragment fragment = new AnswerFragment();
                Bundle bundle = new Bundle();
                // The "type" argument carries the question's index.
                bundle.putInt("type", i);
                bundle.putSerializable("QuestionListBean", (Serializable) questionList.getList().get(i));
                bundle.putInt("total", questionList.getList().size());
                bundle.putString("title", title);
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
            mViewPager.setAdapter(pagerAdapter);
            // The offscreen limit equals the page count, so no question page is torn down while
            // the user moves through the quiz.
            mViewPager.setOffscreenPageLimit(fragments.size());
        } else {
            finish();
        }
    }
}
