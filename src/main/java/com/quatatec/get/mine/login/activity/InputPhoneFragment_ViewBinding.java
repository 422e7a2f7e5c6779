/*
 * Looks up the phone input and the next arrow on the root view and stores them in the fragment.
 * Clicks on the arrow are debounced and forwarded to onViewClicked. unbind nulls both fields and
 * removes the arrow's listener; calling it twice throws IllegalStateException.
 */
package com.quatatec.get.mine.login.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatatec.getting.R;

public class InputPhoneFragment_ViewBinding implements Unbinder {
  private InputPhoneFragment target;

  /**
   * Held separately because unbind nulls target.ivGoNext before removing the listener, so the view
   * is reached through this reference.
   */
  private View ivGoNextView;

  public InputPhoneFragment_ViewBinding(final InputPhoneFragment target, View source) {
    this.target = target;

    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_go_next, "field 'ivGoNext' and method 'onViewClicked'");
    target.ivGoNext = Utils.castView(view, R.id.iv_go_next, "field 'ivGoNext'", ImageView.class);
    ivGoNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InputPhoneFragment target = this.target;
    // A null target means unbind already ran; the local copy lets the field be cleared before the
    // views are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPhone = null;
    target.ivGoNext = null;

    ivGoNextView.setOnClickListener(null);
    ivGoNextView = null;
  }
}
