/*
 * Binds an InteractiveMessageActivity's views from a source view and undoes that binding. The
 * constructor stores the title, right text, message list and refresh layout on the target. Taps on
 * tvRight and btnLeft both go to onViewClicked. Call unbind once, after construction; a second
 * call throws.
 */
package com.quatatec.get.trends.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatatec.commonbase.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonservice.widget.GetPullRefreshLayout;
import com.quatatec.getting.R;

public class InteractiveMessageActivity_ViewBinding implements Unbinder {
  private InteractiveMessageActivity target;

  private View viewTvRight;

  /**
   * btnLeft has no field on the target, so this reference is the only way unbind can reach it.
   */
  private View viewBtnLeft;

  public InteractiveMessageActivity_ViewBinding(final InteractiveMessageActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tvCenterTitle, "field 'tvCenterTitle'", TextView.class);
    // The message names both the field and the method because both depend on this one lookup.
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
    viewTvRight = view;
    // Butterknife's debouncing listener ignores a click that comes right after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rvMessage = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'rvMessage'", XRecyclerView.class);
    target.pullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullRefreshLayout, "field 'pullRefreshLayout'", GetPullRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btnLeft, "method 'onViewClicked'");
    viewBtnLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    InteractiveMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail the check above.
    this.target = null;

    target.tvCenterTitle = null;
    target.tvRight = null;
    target.rvMessage = null;
    target.pullRefreshLayout = null;

    // Removing the listeners stops these views holding anonymous classes that reference the
    // activity.
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewBtnLeft.setOnClickListener(null);
    viewBtnLeft = null;
  }
}
