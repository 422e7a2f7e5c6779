/*
 * ButterKnife binder for AnswerFragment. The constructor looks up each required view in the
 * inflated layout, stores it in the fragment's package-private field, and wires the close and
 * previous views to onViewClicked. unbind later clears the same fields and listeners, so the
 * binder holds the fragment only between those two calls.
 */
package com.quatatec.get.trends.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatatec.commonbase.widget.radius.RadiusImageView;
import com.quatatec.commonbase.widget.xrecyclerview.XRecyclerView;
import com.quatatec.get.view.MarqueTextView;
import com.quatatec.getting.R;

public class AnswerFragment_ViewBinding implements Unbinder {
  private AnswerFragment target;

  /**
   * The two click views are kept only so that unbind can remove their listeners after the fragment
   * fields are cleared.
   */
  private View viewAnswerClose;

  private View viewAnswerPrevious;

  public AnswerFragment_ViewBinding(final AnswerFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_answer_close, "field 'ivAnswerClose' and method 'onViewClicked'");
    target.ivAnswerClose = Utils.castView(view, R.id.iv_answer_close, "field 'ivAnswerClose'", ImageView.class);
    viewAnswerClose = view;
    // ButterKnife's DebouncingOnClickListener filters rapid repeat clicks before doClick forwards
    // the view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAnswerTitle = Utils.findRequiredViewAsType(source, R.id.tv_answer_title, "field 'tvAnswerTitle'", MarqueTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_answer_previous, "field 'tvAnswerPrevious' and method 'onViewClicked'");
    target.tvAnswerPrevious = Utils.castView(view, R.id.tv_answer_previous, "field 'tvAnswerPrevious'", TextView.class);
    viewAnswerPrevious = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlt = Utils.findRequiredViewAsType(source, R.id.rlt, "field 'rlt'", RelativeLayout.class);
    target.tvAnswerQuestion = Utils.findRequiredViewAsType(source, R.id.tv_answer_question, "field 'tvAnswerQuestion'", TextView.class);
    target.rvAnswer = Utils.findRequiredViewAsType(source, R.id.rv_answer, "field 'rvAnswer'", XRecyclerView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.ivRoundProgress = Utils.findRequiredViewAsType(source, R.id.iv_round_progress, "field 'ivRoundProgress'", RadiusImageView.class);
    target.ivRoundProgress1 = Utils.findRequiredViewAsType(source, R.id.iv_round_progress1, "field 'ivRoundProgress1'", RadiusImageView.class);
  }

  @Override
  public void unbind() {
    AnswerFragment target = this.target;
    // A second unbind throws instead of passing silently, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAnswerClose = null;
    target.tvAnswerTitle = null;
    target.tvAnswerPrevious = null;
    target.rlt = null;
    target.tvAnswerQuestion = null;
    target.rvAnswer = null;
    target.progress = null;
    target.tvProgress = null;
    target.ivRoundProgress = null;
    target.ivRoundProgress1 = null;

    // Removing the listeners drops their references to the fragment, so the released views no
    // longer reach it.
    viewAnswerClose.setOnClickListener(null);
    viewAnswerClose = null;
    viewAnswerPrevious.setOnClickListener(null);
    viewAnswerPrevious = null;
  }
}
