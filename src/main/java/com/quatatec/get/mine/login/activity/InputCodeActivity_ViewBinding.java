/*
 * Looks up the verification-code input and the countdown label on the root view and assigns them
 * to the activity's fields. Clicks on the label are debounced and forwarded to onViewClicked,
 * which resends the code once the countdown has finished. unbind clears those fields and the
 * listener, and throws if called a second time.
 */
package com.quatatec.get.mine.login.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatatec.get.view.verify.VerificationCodeEditText;
import com.quatatec.getting.R;

public class InputCodeActivity_ViewBinding implements Unbinder {
  private InputCodeActivity target;

  /**
   * Kept so that unbind can remove the click listener after the target's tvCountDown field has
   * been nulled.
   */
  private View tvCountDownView;

  public InputCodeActivity_ViewBinding(final InputCodeActivity target, View source) {
    this.target = target;

    target.verifyEdit = Utils.findRequiredViewAsType(source, R.id.verify_edit, "field 'verifyEdit'", VerificationCodeEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_count_down, "field 'tvCountDown' and method 'onViewClicked'");
    target.tvCountDown = Utils.castView(view, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
    tvCountDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InputCodeActivity target = this.target;
    // Reading into a local lets the field be nulled first; a null value here means unbind already
    // ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.verifyEdit = null;
    target.tvCountDown = null;

    tvCountDownView.setOnClickListener(null);
    tvCountDownView = null;
  }
}
