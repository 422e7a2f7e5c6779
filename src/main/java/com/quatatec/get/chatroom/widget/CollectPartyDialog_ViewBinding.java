/*
 * Connects the view fields of CollectPartyDialog to views in a layout by id, and can release them
 * again. Each lookup goes through ButterKnife's Utils, which finds the view in the source tree and
 * casts it to the field's type. If a view is missing, the error names the field in quotes. unbind
 * clears every field once and rejects a second call.
 */
package com.quatatec.get.chatroom.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.getting.R;

public class CollectPartyDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the binding has already been
   * released.
   */
  private CollectPartyDialog target;

  public CollectPartyDialog_ViewBinding(CollectPartyDialog target) {
    // Searches the dialog window's decor view, so the dialog's content must already be set. The
    // two-argument form takes an explicit root view instead.
    this(target, target.getWindow().getDecorView());
  }

  public CollectPartyDialog_ViewBinding(CollectPartyDialog target, View source) {
    this.target = target;

    // The quoted string names the field in the error that is raised when the id is missing or the
    // view has the wrong type.
    target.tvTitleDialog = Utils.findRequiredViewAsType(source, R.id.tv_title_dialog, "field 'tvTitleDialog'", TextView.class);
    target.ivPartyLogo = Utils.findRequiredViewAsType(source, R.id.iv_party_logo, "field 'ivPartyLogo'", ImageView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.tvPartyName = Utils.findRequiredViewAsType(source, R.id.tv_party_name, "field 'tvPartyName'", TextView.class);
    target.tvPartyId = Utils.findRequiredViewAsType(source, R.id.tv_party_id, "field 'tvPartyId'", TextView.class);
    target.tvPartyType = Utils.findRequiredViewAsType(source, R.id.tv_party_type, "field 'tvPartyType'", TextView.class);
    target.follows = Utils.findRequiredViewAsType(source, R.id.follows, "field 'follows'", LinearLayout.class);
    target.ivFollows = Utils.findRequiredViewAsType(source, R.id.ivFollows, "field 'ivFollows'", ImageView.class);
    target.tvFollows = Utils.findRequiredViewAsType(source, R.id.tvFollows, "field 'tvFollows'", TextView.class);
    // vLine1 and vLine2 are plain View fields, so they are looked up without a cast.
    target.vLine1 = Utils.findRequiredView(source, R.id.vLine1, "field 'vLine1'");
    target.tvRoomer = Utils.findRequiredViewAsType(source, R.id.tv_roomer, "field 'tvRoomer'", TextView.class);
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView.class);
    target.tvUserSign = Utils.findRequiredViewAsType(source, R.id.tv_userSign, "field 'tvUserSign'", TextView.class);
    target.vLine2 = Utils.findRequiredView(source, R.id.vLine2, "field 'vLine2'");
    target.tvPartyAd = Utils.findRequiredViewAsType(source, R.id.tv_party_ad, "field 'tvPartyAd'", TextView.class);
    target.tvPartyTitle = Utils.findRequiredViewAsType(source, R.id.tv_party_title, "field 'tvPartyTitle'", TextView.class);
    target.tvPartyContent = Utils.findRequiredViewAsType(source, R.id.tv_party_content, "field 'tvPartyContent'", TextView.class);
    target.userFocusView = Utils.findRequiredView(source, R.id.userFocusView, "field 'userFocusView'");
    target.mImgSpecialNumber = Utils.findRequiredViewAsType(source, R.id.img_special_number, "field 'mImgSpecialNumber'", ImageView.class);
  }

  @Override
  public void unbind() {
    CollectPartyDialog target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field so the dialog no longer holds references to its views.
    target.tvTitleDialog = null;
    target.ivPartyLogo = null;
    target.ivClose = null;
    target.tvPartyName = null;
    target.tvPartyId = null;
    target.tvPartyType = null;
    target.follows = null;
    target.ivFollows = null;
    target.tvFollows = null;
    target.vLine1 = null;
    target.tvRoomer = null;
    target.ivUserHead = null;
    target.tvUserName = null;
    target.tvUserSign = null;
    target.vLine2 = null;
    target.tvPartyAd = null;
    target.tvPartyTitle = null;
    target.tvPartyContent = null;
    target.userFocusView = null;
    target.mImgSpecialNumber = null;
  }
}
