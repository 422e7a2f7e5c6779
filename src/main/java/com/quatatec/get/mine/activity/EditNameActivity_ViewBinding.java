/*
 * Looks up the three views of EditNameActivity in the given root view, assigns them to its fields,
 * and clears them again on unbind.
 */
package com.quatatec.get.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.getting.R;

public class EditNameActivity_ViewBinding implements Unbinder {
  private EditNameActivity target;

  public EditNameActivity_ViewBinding(EditNameActivity target, View source) {
    this.target = target;

    // The quoted field name goes into the error raised when the id is missing from the layout.
    target.btnReturnBack = Utils.findRequiredView(source, R.id.btn_return_back, "field 'btnReturnBack'");
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", ImageView.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
  }

  @Override
  public void unbind() {
    EditNameActivity target = this.target;
    // A second unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnReturnBack = null;
    target.btnSave = null;
    target.editName = null;
  }
}
