/*
 * Image view that calls one optional listener after the platform's own detach handling, whenever
 * the view leaves its window.
 */
package com.quatatec.get.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.chat.DetachFromWindowListener;

public class CustomImageView extends ImageView {
  public CustomImageView(Context context, AttributeSet attrs) {
    super( context,attrs );
  }

  private DetachFromWindowListener detachListener;

  @Override
  protected void onDetachedFromWindow() {
    //覆写onDetachedFromWindow，当DecorView remove该View时，listener回调onAction告知外部
    super.onDetachedFromWindow();
    // Read into a local, so the null check and the call use the same reference.
    DetachFromWindowListener listener = detachListener;
    if (listener != null) {
      listener.onDetachFromWindow();
    }
  }

  public void setOnDetachFromWindowListener(DetachFromWindowListener listener) {
    this.detachListener = listener;
  }
}
