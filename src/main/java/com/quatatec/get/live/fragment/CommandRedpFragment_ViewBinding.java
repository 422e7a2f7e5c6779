/*
 * Binds each annotated view of CommandRedpFragment by id from the given root view, casting it to
 * the field's type and failing with a message that names the field if it is missing. The send
 * button is also wired to onViewClicked. unbind reverses this by clearing the fields and the click
 * listener, and it may run only once.
 */
package com.quatatec.get.live.fragment;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatatec.getting.R;

/**
 * Holds the target and the send button view so that unbind can release both.
 */
public class CommandRedpFragment_ViewBinding implements Unbinder {
  private CommandRedpFragment target;

  private View sendRedpView;

  public CommandRedpFragment_ViewBinding(final CommandRedpFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has the wrong type, naming the field in
    // its message.
    target.tvTopHint = Utils.findRequiredViewAsType(source, R.id.tv_top_hint, "field 'tvTopHint'", TextView.class);
    target.tvRedSymbolTitle = Utils.findRequiredViewAsType(source, R.id.tv_red_symbol_title, "field 'tvRedSymbolTitle'", TextView.class);
    target.tvRedSymbolCount = Utils.findRequiredViewAsType(source, R.id.tv_red_symbol_count, "field 'tvRedSymbolCount'", EditText.class);
    target.tvTotalSymbolBalance = Utils.findRequiredViewAsType(source, R.id.tv_total_symbol_balance, "field 'tvTotalSymbolBalance'", TextView.class);
    target.tvRedpTitle = Utils.findRequiredViewAsType(source, R.id.tv_redp_title, "field 'tvRedpTitle'", TextView.class);
    target.tvRedpCount = Utils.findRequiredViewAsType(source, R.id.tv_redp_count, "field 'tvRedpCount'", EditText.class);
    target.tvInputHint = Utils.findRequiredViewAsType(source, R.id.tv_input_hint, "field 'tvInputHint'", TextView.class);
    target.tvInputCommand = Utils.findRequiredViewAsType(source, R.id.tv_input_command, "field 'tvInputCommand'", EditText.class);
    // The send button is looked up untyped first so the same view can be assigned to the field and
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.tv_sendRedp, "field 'tvSendRedp' and method 'onViewClicked'");
    target.tvSendRedp = Utils.castView(view, R.id.tv_sendRedp, "field 'tvSendRedp'", TextView.class);
    sendRedpView = view;
    // Suppresses rapid repeated clicks before calling onViewClicked, which also applies its own
    // fast-double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.clRootView = Utils.findRequiredViewAsType(source, R.id.clRootView, "field 'clRootView'", ConstraintLayout.class);
    target.hintCount1 = Utils.findRequiredViewAsType(source, R.id.hintCount1, "field 'hintCount1'", TextView.class);
    target.tvHintSymbol = Utils.findRequiredViewAsType(source, R.id.tv_hint_symbol, "field 'tvHintSymbol'", TextView.class);
    target.tvHintCount = Utils.findRequiredViewAsType(source, R.id.tv_hint_count, "field 'tvHintCount'", TextView.class);
    target.tvInputCommandCount = Utils.findRequiredViewAsType(source, R.id.tv_input_command_count, "field 'tvInputCommandCount'", TextView.class);
  }

  @Override
  public void unbind() {
    CommandRedpFragment target = this.target;
    // A second unbind call throws, because the target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopHint = null;
    target.tvRedSymbolTitle = null;
    target.tvRedSymbolCount = null;
    target.tvTotalSymbolBalance = null;
    target.tvRedpTitle = null;
    target.tvRedpCount = null;
    target.tvInputHint = null;
    target.tvInputCommand = null;
    target.tvSendRedp = null;
    target.clRootView = null;
    target.hintCount1 = null;
    target.tvHintSymbol = null;
    target.tvHintCount = null;
    target.tvInputCommandCount = null;

    // Detaching the listener lets the view stop holding a reference back to the fragment.
    sendRedpView.setOnClickListener(null);
    sendRedpView = null;
  }
}
