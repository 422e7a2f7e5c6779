/*
 * Connects TestFinishActivity's annotated fields and its onViewClicked handler to the inflated
 * layout. The constructor finds every view by id and either casts it into the matching field or
 * stores it privately. It then gives each of the eight clickable views a debouncing listener that
 * forwards to onViewClicked. unbind reverses this: it clears the activity's fields, detaches every
 * listener and drops the stored views, and it may run only once.
 */
package com.quatatec.get.trends.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatatec.getting.R;

public class TestFinishActivity_ViewBinding implements Unbinder {

  /**
   * Set in the constructor and cleared by unbind; a null value is how a second unbind is detected.
   */
  private TestFinishActivity target;

  /**
   * References to the clickable views are kept here so that unbind can remove their listeners even
   * from views that have no field on the activity.
   */
  private View viewIvAnswerClose;

  private View viewLltBuzhun;

  private View viewLltZhun;

  private View viewTvAnswerAgain;

  private View viewLltWx;

  private View viewLltWxPyq;

  private View viewLltQq;

  private View viewLltQqzone;

  /**
   * source is the root view searched for every id. A missing required view makes the lookup throw,
   * and the description string names the field or method for that error.
   */
  public TestFinishActivity_ViewBinding(final TestFinishActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_answer_close, "field 'ivAnswerClose' and method 'onViewClicked'");
    target.ivAnswerClose = Utils.castView(view, R.id.iv_answer_close, "field 'ivAnswerClose'", ImageView.class);
    viewIvAnswerClose = view;
    // The debouncing listener drops repeated taps that arrive in quick succession, and every
    // clickable view forwards to the same handler, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are only found and cast into their fields.
    target.tvAnswerTitle = Utils.findRequiredViewAsType(source, R.id.tv_answer_title, "field 'tvAnswerTitle'", TextView.class);
    target.rlt = Utils.findRequiredViewAsType(source, R.id.rlt, "field 'rlt'", RelativeLayout.class);
    target.imgAnswerBack = Utils.findRequiredViewAsType(source, R.id.img_answer_back, "field 'imgAnswerBack'", ImageView.class);
    target.ivTestTopBack = Utils.findRequiredViewAsType(source, R.id.iv_test_top_back, "field 'ivTestTopBack'", ImageView.class);
    target.tvAnswerTitleIn = Utils.findRequiredViewAsType(source, R.id.tv_answer_title_in, "field 'tvAnswerTitleIn'", TextView.class);
    target.tvAnswerTitleIn1 = Utils.findRequiredViewAsType(source, R.id.tv_answer_title_in1, "field 'tvAnswerTitleIn1'", TextView.class);
    target.tvAnswerContent = Utils.findRequiredViewAsType(source, R.id.tv_answer_content, "field 'tvAnswerContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llt_buzhun, "field 'lltBuzhun' and method 'onViewClicked'");
    target.lltBuzhun = Utils.castView(view, R.id.llt_buzhun, "field 'lltBuzhun'", LinearLayout.class);
    viewLltBuzhun = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llt_zhun, "field 'lltZhun' and method 'onViewClicked'");
    target.lltZhun = Utils.castView(view, R.id.llt_zhun, "field 'lltZhun'", LinearLayout.class);
    viewLltZhun = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lltAnswerFinishBack = Utils.findRequiredViewAsType(source, R.id.llt_answer_finish_back, "field 'lltAnswerFinishBack'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_answer_again, "field 'tvAnswerAgain' and method 'onViewClicked'");
    target.tvAnswerAgain = Utils.castView(view, R.id.tv_answer_again, "field 'tvAnswerAgain'", TextView.class);
    viewTvAnswerAgain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvZhunPercent = Utils.findRequiredViewAsType(source, R.id.tv_zhun_percent, "field 'tvZhunPercent'", TextView.class);
    target.tvBuzhenPercent = Utils.findRequiredViewAsType(source, R.id.tv_buzhen_percent, "field 'tvBuzhenPercent'", TextView.class);
    target.viewBuzhun = Utils.findRequiredView(source, R.id.view_buzhun, "field 'viewBuzhun'");
    target.viewZhun = Utils.findRequiredView(source, R.id.view_zhun, "field 'viewZhun'");
    target.lltAnswerZhun = Utils.findRequiredViewAsType(source, R.id.llt_answer_zhun, "field 'lltAnswerZhun'", LinearLayout.class);
    target.frameZhun = Utils.findRequiredViewAsType(source, R.id.frame_zhun, "field 'frameZhun'", FrameLayout.class);
    // The four share buttons are bound only for clicks; the activity has no fields for them, so
    // this class is the only holder of their references.
    view = Utils.findRequiredView(source, R.id.llt_wx, "method 'onViewClicked'");
    viewLltWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llt_wx_pyq, "method 'onViewClicked'");
    viewLltWxPyq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llt_qq, "method 'onViewClicked'");
    viewLltQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llt_qqzone, "method 'onViewClicked'");
    viewLltQqzone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and cleared first, so the state check fails on a second call
    // before anything else is touched.
    TestFinishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAnswerClose = null;
    target.tvAnswerTitle = null;
    target.rlt = null;
    target.imgAnswerBack = null;
    target.ivTestTopBack = null;
    target.tvAnswerTitleIn = null;
    target.tvAnswerTitleIn1 = null;
    target.tvAnswerContent = null;
    target.lltBuzhun = null;
    target.lltZhun = null;
    target.lltAnswerFinishBack = null;
    target.tvAnswerAgain = null;
    target.tvZhunPercent = null;
    target.tvBuzhenPercent = null;
    target.viewBuzhun = null;
    target.viewZhun = null;
    target.lltAnswerZhun = null;
    target.frameZhun = null;

    // Listeners are removed so that the views no longer refer back to the activity through the
    // forwarding closures.
    viewIvAnswerClose.setOnClickListener(null);
    viewIvAnswerClose = null;
    viewLltBuzhun.setOnClickListener(null);
    viewLltBuzhun = null;
    viewLltZhun.setOnClickListener(null);
    viewLltZhun = null;
    viewTvAnswerAgain.setOnClickListener(null);
    viewTvAnswerAgain = null;
    viewLltWx.setOnClickListener(null);
    viewLltWx = null;
    viewLltWxPyq.setOnClickListener(null);
    viewLltWxPyq = null;
    viewLltQq.setOnClickListener(null);
    viewLltQq = null;
    viewLltQqzone.setOnClickListener(null);
    viewLltQqzone = null;
  }
}
