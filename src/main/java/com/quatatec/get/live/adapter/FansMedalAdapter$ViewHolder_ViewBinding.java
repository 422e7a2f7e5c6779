/*
 * Binds the thirteen views of one fans-medal row into FansMedalAdapter.ViewHolder and clears them
 * again on unbind. It runs when the holder's constructor calls ButterKnife.bind. Each lookup
 * requires the id to exist in the inflated row and to be of the named type, so a layout change
 * that drops or retypes a view makes binding throw, with the quoted field name in the message.
 * unbind nulls every field and may run only once.
 */
package com.quatatec.get.live.adapter;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.get.live.widget.MedalSignView;
import com.quatatec.getting.R;

public class FansMedalAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FansMedalAdapter.ViewHolder target;

  public FansMedalAdapter$ViewHolder_ViewBinding(FansMedalAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTextShowMedal = Utils.findRequiredViewAsType(source, R.id.text_show_medal, "field 'mTextShowMedal'", TextView.class);
    target.mViewMedalSign = Utils.findRequiredViewAsType(source, R.id.view_medal, "field 'mViewMedalSign'", MedalSignView.class);
    // Looked up without a type check because the holder declares it as a plain View; the adapter
    // only toggles its visibility to mark the selected row.
    target.mViewFrame = Utils.findRequiredView(source, R.id.view_frame, "field 'mViewFrame'");
    target.mTextTodayLevel = Utils.findRequiredViewAsType(source, R.id.text_today_level, "field 'mTextTodayLevel'", TextView.class);
    target.mIconMedalHelp = Utils.findRequiredViewAsType(source, R.id.icon_medal_help, "field 'mIconMedalHelp'", ImageView.class);
    target.mTextLevelCurrent = Utils.findRequiredViewAsType(source, R.id.text_level_current, "field 'mTextLevelCurrent'", TextView.class);
    target.mTextDivider = Utils.findRequiredViewAsType(source, R.id.text_divider, "field 'mTextDivider'", TextView.class);
    target.mTextLevelTotal = Utils.findRequiredViewAsType(source, R.id.text_level_total, "field 'mTextLevelTotal'", TextView.class);
    target.mLayoutHaveMedal = Utils.findRequiredViewAsType(source, R.id.layout_have_medal, "field 'mLayoutHaveMedal'", ConstraintLayout.class);
    // Although the name suggests a text view, this id is cast to MedalSignView, so the layout must
    // use that widget here; the adapter sets its text with setNickName.
    target.mTextMedalNameNotHave = Utils.findRequiredViewAsType(source, R.id.text_medal_name_not_have, "field 'mTextMedalNameNotHave'", MedalSignView.class);
    target.mTextMedalNotHaveSign = Utils.findRequiredViewAsType(source, R.id.text_medal_not_have_sign, "field 'mTextMedalNotHaveSign'", TextView.class);
    target.mLayoutNotHaveMedal = Utils.findRequiredViewAsType(source, R.id.layout_not_have_medal, "field 'mLayoutNotHaveMedal'", ConstraintLayout.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    FansMedalAdapter.ViewHolder target = this.target;
    // target is cleared before the fields, so calling unbind a second time throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextShowMedal = null;
    target.mViewMedalSign = null;
    target.mViewFrame = null;
    target.mTextTodayLevel = null;
    target.mIconMedalHelp = null;
    target.mTextLevelCurrent = null;
    target.mTextDivider = null;
    target.mTextLevelTotal = null;
    target.mLayoutHaveMedal = null;
    target.mTextMedalNameNotHave = null;
    target.mTextMedalNotHaveSign = null;
    target.mLayoutNotHaveMedal = null;
    target.mLayoutRoot = null;
  }
}
