/*
 * Finds the eight views of EidtPersonalInfoActivity in the given root view, assigns them to its
 * fields (casting the typed ones to their classes), and nulls them again on unbind.
 */
package com.quatatec.get.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.commonbase.widget.radius.RadiusImageView;
import com.quatatec.getting.R;

public class EidtPersonalInfoActivity_ViewBinding implements Unbinder {
  private EidtPersonalInfoActivity target;

  public EidtPersonalInfoActivity_ViewBinding(EidtPersonalInfoActivity target, View source) {
    this.target = target;

    // The three rows are bound as plain View. The image and text views below are checked against
    // their classes, so a layout element of another type fails at bind time rather than on first
    // use.
    target.lineEditAvatar = Utils.findRequiredView(source, R.id.line_user_avatar, "field 'lineEditAvatar'");
    target.lineEditName = Utils.findRequiredView(source, R.id.line_user_name, "field 'lineEditName'");
    target.lineUpdateBirthDay = Utils.findRequiredView(source, R.id.line_user_age, "field 'lineUpdateBirthDay'");
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatart, "field 'ivAvatar'", RadiusImageView.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.ic_gender, "field 'ivGender'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvName'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_user_age, "field 'tvAge'", TextView.class);
    target.tvConstellation = Utils.findRequiredViewAsType(source, R.id.tv_constellation, "field 'tvConstellation'", TextView.class);
  }

  @Override
  public void unbind() {
    EidtPersonalInfoActivity target = this.target;
    // Unbinding twice throws. The stored target is cleared before the fields, so the binder no
    // longer holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineEditAvatar = null;
    target.lineEditName = null;
    target.lineUpdateBirthDay = null;
    target.ivAvatar = null;
    target.ivGender = null;
    target.tvName = null;
    target.tvAge = null;
    target.tvConstellation = null;
  }
}
