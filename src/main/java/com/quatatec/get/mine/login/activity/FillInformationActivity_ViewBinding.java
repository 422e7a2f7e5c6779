/*
 * Binds the fill-information screen's views from a root view into fields of the target activity,
 * and sends clicks on three of them to the activity's single onViewClicked handler. The
 * constructor looks up each view by id and fails if a required view is missing or has the wrong
 * type. It also keeps its own references to the clickable views so that unbind can later remove
 * their listeners. unbind clears the target's fields and listeners, and a second call throws.
 */
package com.quatatec.get.mine.login.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatatec.commonbase.widget.radius.RadiusImageView;
import com.quatatec.getting.R;

public class FillInformationActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value means the bindings are already
   * cleared.
   */
  private FillInformationActivity target;

  /**
   * The born-date, confirm and phone views are kept here, apart from the target's fields, because
   * unbind nulls those fields before it removes the click listeners.
   */
  private View tvBornView;

  private View ivFillOkView;

  private View rlPhoneView;

  public FillInformationActivity_ViewBinding(final FillInformationActivity target, View source) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", RadiusImageView.class);
    target.ivPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'ivPicture'", ImageView.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    target.checkMale = Utils.findRequiredViewAsType(source, R.id.check_male, "field 'checkMale'", CheckBox.class);
    target.checkFemale = Utils.findRequiredViewAsType(source, R.id.check_female, "field 'checkFemale'", CheckBox.class);
    View view;
    // The description names both the field and the handler, so a failed lookup reports which
    // binding needed this id.
    view = Utils.findRequiredView(source, R.id.tv_born, "field 'tvBorn' and method 'onViewClicked'");
    target.tvBorn = Utils.castView(view, R.id.tv_born, "field 'tvBorn'", TextView.class);
    tvBornView = view;
    // All three clickable views forward to the same handler, which tells them apart by view id;
    // the debouncing listener suppresses repeated clicks in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fill_ok, "field 'ivFillOk' and method 'onViewClicked'");
    target.ivFillOk = Utils.castView(view, R.id.iv_fill_ok, "field 'ivFillOk'", ImageView.class);
    ivFillOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_phone, "field 'rlPhone' and method 'onViewClicked'");
    target.rlPhone = Utils.castView(view, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
    rlPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lltMan = Utils.findRequiredViewAsType(source, R.id.llt_man, "field 'lltMan'", LinearLayout.class);
    target.lltWoman = Utils.findRequiredViewAsType(source, R.id.llt_woman, "field 'lltWoman'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FillInformationActivity target = this.target;
    // The field is copied to a local so it can be nulled before the clearing starts; the null
    // check makes a repeated unbind fail fast instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.ivPicture = null;
    target.editName = null;
    target.checkMale = null;
    target.checkFemale = null;
    target.tvBorn = null;
    target.ivFillOk = null;
    target.rlPhone = null;
    target.lltMan = null;
    target.lltWoman = null;

    // Removing the listeners stops the views from holding the anonymous listeners that capture the
    // activity.
    tvBornView.setOnClickListener(null);
    tvBornView = null;
    ivFillOkView.setOnClickListener(null);
    ivFillOkView = null;
    rlPhoneView.setOnClickListener(null);
    rlPhoneView = null;
  }
}
