/*
 * Connects GiftDailyDialog's annotated fields and click handlers to views in its inflated layout,
 * and undoes that on unbind. The constructor looks each view up by id and casts it to the field's
 * type, and it attaches click listeners that call onViewClicked and onCloseViewClicked. It keeps
 * the two clickable views so unbind can later detach their listeners.
 */
package com.quatatec.get.live.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatatec.getting.R;

public class GiftDailyDialog_ViewBinding implements Unbinder {
  private GiftDailyDialog target;

  private View viewSendGift;

  private View viewClose;

  @UiThread
  public GiftDailyDialog_ViewBinding(final GiftDailyDialog target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent from the layout, naming the field in its
    // message.
    target.mImageGift = Utils.findRequiredViewAsType(source, R.id.image_gift, "field 'mImageGift'", ImageView.class);
    target.mTextGiftNumber = Utils.findRequiredViewAsType(source, R.id.text_gift_number, "field 'mTextGiftNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_send_gift, "field 'mTextSendGift' and method 'onViewClicked'");
    target.mTextSendGift = Utils.castView(view, R.id.text_send_gift, "field 'mTextSendGift'", TextView.class);
    viewSendGift = view;
    // A debouncing listener collapses rapid repeat taps into one call, so the dialog is not
    // dismissed twice from one burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTextGiftName = Utils.findRequiredViewAsType(source, R.id.text_right_sign_name, "field 'mTextGiftName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.icon_close, "method 'onCloseViewClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftDailyDialog target = this.target;
    // Calling unbind a second time throws, so it must run once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared first, so a repeated call fails at the check above instead
    // of touching the fields again.
    this.target = null;

    target.mImageGift = null;
    target.mTextGiftNumber = null;
    target.mTextSendGift = null;
    target.mTextGiftName = null;

    viewSendGift.setOnClickListener(null);
    viewSendGift = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
