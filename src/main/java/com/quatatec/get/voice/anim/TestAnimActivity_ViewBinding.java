/*
 * Looks up the three views of TestAnimActivity by id and stores them in its fields;
 * findRequiredViewAsType fails if a view is missing or of the wrong type. unbind sets the fields
 * back to null.
 */
package com.quatatec.get.voice.anim;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.getting.R;

public class TestAnimActivity_ViewBinding implements Unbinder {
  private TestAnimActivity target;

  public TestAnimActivity_ViewBinding(TestAnimActivity target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.path_view, "field 'mImageView'", ImageView.class);
    target.mImageView1 = Utils.findRequiredViewAsType(source, R.id.path_view1, "field 'mImageView1'", ImageView.class);
    target.mBtnStop = Utils.findRequiredViewAsType(source, R.id.btn_stop, "field 'mBtnStop'", Button.class);
  }

  @Override
  public void unbind() {
    TestAnimActivity target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mImageView1 = null;
    target.mBtnStop = null;
  }
}
