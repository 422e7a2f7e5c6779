/*
 * Connects LoginActivity's annotated fields and click method to the views of a layout. The
 * constructor looks up each required view, stores it on the activity and routes clicks on the QQ,
 * WeChat and go-next views to onViewClicked. unbind reverses this and may run only once.
 */
package com.quatatec.get.mine.login.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatatec.getting.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private LoginActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the activity's
   * fields are cleared.
   */
  private View viewWxLogin;

  private View viewQqLogin;

  private View viewGoNext;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or has another type, naming the field in the
    // message.
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_qq_login, "field 'ivQqLogin' and method 'onViewClicked'");
    target.ivQqLogin = Utils.castView(view, R.id.iv_qq_login, "field 'ivQqLogin'", ImageView.class);
    viewQqLogin = view;
    // The debouncing listener drops a click that arrives before an earlier bound click has been
    // handled, on top of the ClickUtils guard in onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wx_login, "field 'ivWxLogin' and method 'onViewClicked'");
    target.ivWxLogin = Utils.castView(view, R.id.iv_wx_login, "field 'ivWxLogin'", ImageView.class);
    viewWxLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_go_next, "field 'ivGoNext' and method 'onViewClicked'");
    target.ivGoNext = Utils.castView(view, R.id.iv_go_next, "field 'ivGoNext'", ImageView.class);
    viewGoNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvUserPrompt = Utils.findRequiredViewAsType(source, R.id.tv_user_prompt, "field 'tvUserPrompt'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPhone = null;
    target.ivQqLogin = null;
    target.ivWxLogin = null;
    target.ivGoNext = null;
    target.tvUserPrompt = null;

    // Removing the listeners means these views no longer hold the activity through the click
    // callbacks.
    viewQqLogin.setOnClickListener(null);
    viewQqLogin = null;
    viewWxLogin.setOnClickListener(null);
    viewWxLogin = null;
    viewGoNext.setOnClickListener(null);
    viewGoNext = null;
  }
}
